/*
 * Gives typed, fixed references to the views of the settings fragment layout, so screen code reads
 * and wires them through public final fields. The inflate overloads create the view tree from the
 * layout resource and hand its root to bind. bind checks each required id in turn beneath that
 * root, then hands every view to the private constructor. The first id that cannot be found aborts
 * the build with a NullPointerException naming that id, so no half-filled binding is ever
 * returned. After construction the fields never change, so a binding is tied to the one tree it
 * was built from; a fresh inflate is needed for a new tree.
 */
package com.synetec.tbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synetec.tbn.R;

/**
 * Implements ViewBinding so generic code can handle it through getRoot alone. All other access
 * goes through the fields, which are assigned once in the constructor.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot. bind casts the root to
   * ConstraintLayout, so a layout whose root has another type cannot produce a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds only the view reference. No click listener is set in this class, so wiring its behaviour
   * falls to whoever uses the binding.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout feqll;

  @NonNull
  public final LinearLayout feqll2;

  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView15;

  /**
   * The numbered image fields skip values (there is no imageView9, 10 or 14). Code must reach each
   * one by its own name rather than by computing a name from a number.
   */
  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * The radio buttons are looked up from the root independently of the RadioGroup fields. The
   * binding records no link between a button and a group, so selection state has to be read from
   * the views themselves.
   */
  @NonNull
  public final RadioButton radioEarphone;

  @NonNull
  public final RadioButton radioFm;

  @NonNull
  public final RadioButton radioSpeaker;

  @NonNull
  public final RadioButton radioStreaming;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RadioGroup rgRadioListener;

  @NonNull
  public final RadioGroup rgRadioOutput;

  /**
   * A view nested inside this ScrollView is found by bind the same way as one outside it, because
   * each lookup searches the whole subtree below the root.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final ImageButton settingAutoLauncherBtn;

  @NonNull
  public final ImageButton settingEndBtn;

  @NonNull
  public final ImageView settingEndClock;

  @NonNull
  public final TextView settingEndTimeTv;

  @NonNull
  public final ImageButton settingLteOnoffBtn;

  @NonNull
  public final ImageButton settingPushOnoffBtn;

  @NonNull
  public final ImageButton settingStartBtn;

  @NonNull
  public final ImageView settingStartClock;

  @NonNull
  public final TextView settingStartTimeTv;

  @NonNull
  public final TextView settingVersionText;

  /**
   * Typed as Spinner only through the cast in bind. Whatever view carries the spinner id must be a
   * Spinner, or binding fails with ClassCastException.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * The parameter order must match the argument list in bind exactly. Many parameters share a type
   * (eight ImageViews in a row), so swapping two of them still compiles and silently binds the
   * wrong views. Keep both lists aligned when a view is added or removed.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout feqll, @NonNull LinearLayout feqll2,
      @NonNull ImageButton homeButton, @NonNull ImageView imageView11, @NonNull ImageView imageView12,
      @NonNull ImageView imageView13, @NonNull ImageView imageView15, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull ImageView imageView7, @NonNull ImageView imageView8,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull RadioButton radioEarphone, @NonNull RadioButton radioFm,
      @NonNull RadioButton radioSpeaker, @NonNull RadioButton radioStreaming,
      @NonNull RelativeLayout relativeLayout, @NonNull RadioGroup rgRadioListener,
      @NonNull RadioGroup rgRadioOutput, @NonNull ScrollView scroll,
      @NonNull ImageButton settingAutoLauncherBtn, @NonNull ImageButton settingEndBtn,
      @NonNull ImageView settingEndClock, @NonNull TextView settingEndTimeTv,
      @NonNull ImageButton settingLteOnoffBtn, @NonNull ImageButton settingPushOnoffBtn,
      @NonNull ImageButton settingStartBtn, @NonNull ImageView settingStartClock,
      @NonNull TextView settingStartTimeTv, @NonNull TextView settingVersionText,
      @NonNull Spinner spinner, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.feqll = feqll;
    this.feqll2 = feqll2;
    this.homeButton = homeButton;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView15 = imageView15;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.radioEarphone = radioEarphone;
    this.radioFm = radioFm;
    this.radioSpeaker = radioSpeaker;
    this.radioStreaming = radioStreaming;
    this.relativeLayout = relativeLayout;
    this.rgRadioListener = rgRadioListener;
    this.rgRadioOutput = rgRadioOutput;
    this.scroll = scroll;
    this.settingAutoLauncherBtn = settingAutoLauncherBtn;
    this.settingEndBtn = settingEndBtn;
    this.settingEndClock = settingEndClock;
    this.settingEndTimeTv = settingEndTimeTv;
    this.settingLteOnoffBtn = settingLteOnoffBtn;
    this.settingPushOnoffBtn = settingPushOnoffBtn;
    this.settingStartBtn = settingStartBtn;
    this.settingStartClock = settingStartClock;
    this.settingStartTimeTv = settingStartTimeTv;
    this.settingVersionText = settingVersionText;
    this.spinner = spinner;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  /**
   * Returns the same root that bind received. It is the view to hand back from the fragment or to
   * add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the returned root has no parent until the caller places it
   * somewhere.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. This keeps bind working on the right view even when a parent is supplied.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // The parent is only needed here. A true flag with a null parent throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in the lexical order of the field names and fills a local for each. A single
   * null sends control to the error path with id set to that lookup's id.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out of this block, skipping the constructor call. The only normal
    // exit from inside is the return at its end.
    missingId: {
      id = R.id.back_button;
      // The result type is inferred from the variable. A view under this id that is not an
      // ImageButton throws ClassCastException here rather than being reported as missing.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.feqll;
      LinearLayout feqll = ViewBindings.findChildViewById(rootView, id);
      if (feqll == null) {
        break missingId;
      }

      id = R.id.feqll2;
      LinearLayout feqll2 = ViewBindings.findChildViewById(rootView, id);
      if (feqll2 == null) {
        break missingId;
      }

      id = R.id.home_button;
      ImageButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      // Lexical order puts imageView11 before imageView5. If both ids were missing, the error
      // would name imageView11, and the imageView5 check would never run.
      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.radio_earphone;
      RadioButton radioEarphone = ViewBindings.findChildViewById(rootView, id);
      if (radioEarphone == null) {
        break missingId;
      }

      id = R.id.radio_fm;
      RadioButton radioFm = ViewBindings.findChildViewById(rootView, id);
      if (radioFm == null) {
        break missingId;
      }

      id = R.id.radio_speaker;
      RadioButton radioSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (radioSpeaker == null) {
        break missingId;
      }

      id = R.id.radio_streaming;
      RadioButton radioStreaming = ViewBindings.findChildViewById(rootView, id);
      if (radioStreaming == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The two RadioGroups are fetched like any other child. Their checked state is not read or
      // changed during binding.
      id = R.id.rg_radio_listener;
      RadioGroup rgRadioListener = ViewBindings.findChildViewById(rootView, id);
      if (rgRadioListener == null) {
        break missingId;
      }

      id = R.id.rg_radio_output;
      RadioGroup rgRadioOutput = ViewBindings.findChildViewById(rootView, id);
      if (rgRadioOutput == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.setting_auto_launcher_btn;
      ImageButton settingAutoLauncherBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingAutoLauncherBtn == null) {
        break missingId;
      }

      id = R.id.setting_end_btn;
      ImageButton settingEndBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingEndBtn == null) {
        break missingId;
      }

      id = R.id.setting_end_clock;
      ImageView settingEndClock = ViewBindings.findChildViewById(rootView, id);
      if (settingEndClock == null) {
        break missingId;
      }

      id = R.id.setting_end_time_tv;
      TextView settingEndTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (settingEndTimeTv == null) {
        break missingId;
      }

      id = R.id.setting_lte_onoff_btn;
      ImageButton settingLteOnoffBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingLteOnoffBtn == null) {
        break missingId;
      }

      id = R.id.setting_push_onoff_btn;
      ImageButton settingPushOnoffBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingPushOnoffBtn == null) {
        break missingId;
      }

      id = R.id.setting_start_btn;
      ImageButton settingStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingStartBtn == null) {
        break missingId;
      }

      id = R.id.setting_start_clock;
      ImageView settingStartClock = ViewBindings.findChildViewById(rootView, id);
      if (settingStartClock == null) {
        break missingId;
      }

      id = R.id.setting_start_time_tv;
      TextView settingStartTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (settingStartTimeTv == null) {
        break missingId;
      }

      id = R.id.setting_version_text;
      TextView settingVersionText = ViewBindings.findChildViewById(rootView, id);
      if (settingVersionText == null) {
        break missingId;
      }

      // A lookup that finds a view but of the wrong class does not reach the break. Only a truly
      // absent id leads to the missing-view message.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast of rootView happens here,
      // so a root that is not a ConstraintLayout fails only after all child lookups succeed.
      return new FragmentSettingBinding((ConstraintLayout) rootView, backButton, feqll, feqll2,
          homeButton, imageView11, imageView12, imageView13, imageView15, imageView5, imageView6,
          imageView7, imageView8, linearLayout3, linearLayout4, radioEarphone, radioFm,
          radioSpeaker, radioStreaming, relativeLayout, rgRadioListener, rgRadioOutput, scroll,
          settingAutoLauncherBtn, settingEndBtn, settingEndClock, settingEndTimeTv,
          settingLteOnoffBtn, settingPushOnoffBtn, settingStartBtn, settingStartClock,
          settingStartTimeTv, settingVersionText, spinner, textView2, textView3);
    }
    // getResourceName returns the full "package:type/entry" form, e.g. "com.synetec.tbn:id/spinner",
    // so the message names the layout id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name lookup runs only on this failure path. The normal binding path never pays
    // for it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
