/*
 * Builds a typed handle over the views of the main fragment layout, so callers reach each widget
 * through a final field instead of repeated id lookups. The inflate overloads turn the layout
 * resource into a view tree and hand its root to bind. bind looks up every required child by id,
 * stops at the first one that is absent, and otherwise passes them all to the private constructor.
 * A binding therefore only exists once every field is filled. Holding it keeps the whole view tree
 * reachable.
 */
package com.synetec.tbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synetec.tbn.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bStartEndTimeTv;

  @NonNull
  public final TextView bTitleTv;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by a child lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ImageView ibRecvIc;

  @NonNull
  public final ImageView ibReq;

  @NonNull
  public final ImageView mainBgImage;

  @NonNull
  public final TextView mainHzTv;

  @NonNull
  public final TextView mainMcTv;

  @NonNull
  public final ImageView mainOnairImg;

  @NonNull
  public final TextView mainSmsArea;

  @NonNull
  public final LinearLayout mainViewFm;

  @NonNull
  public final ImageButton menuOpenBtn;

  @NonNull
  public final ImageButton midMenu4Btn;

  @NonNull
  public final RelativeLayout navigationLayout;

  @NonNull
  public final ImageButton selectRegionBtn;

  @NonNull
  public final ImageButton settingBtn;

  @NonNull
  public final LinearLayout topLogo;

  @NonNull
  public final TextView tvFreq;

  /**
   * Private so that a binding can only come from bind, which has already null-checked every
   * argument before this runs.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bStartEndTimeTv,
      @NonNull TextView bTitleTv, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout contentView, @NonNull ImageView ibRecvIc, @NonNull ImageView ibReq,
      @NonNull ImageView mainBgImage, @NonNull TextView mainHzTv, @NonNull TextView mainMcTv,
      @NonNull ImageView mainOnairImg, @NonNull TextView mainSmsArea,
      @NonNull LinearLayout mainViewFm, @NonNull ImageButton menuOpenBtn,
      @NonNull ImageButton midMenu4Btn, @NonNull RelativeLayout navigationLayout,
      @NonNull ImageButton selectRegionBtn, @NonNull ImageButton settingBtn,
      @NonNull LinearLayout topLogo, @NonNull TextView tvFreq) {
    this.rootView = rootView;
    this.bStartEndTimeTv = bStartEndTimeTv;
    this.bTitleTv = bTitleTv;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.ibRecvIc = ibRecvIc;
    this.ibReq = ibReq;
    this.mainBgImage = mainBgImage;
    this.mainHzTv = mainHzTv;
    this.mainMcTv = mainMcTv;
    this.mainOnairImg = mainOnairImg;
    this.mainSmsArea = mainSmsArea;
    this.mainViewFm = mainViewFm;
    this.menuOpenBtn = menuOpenBtn;
    this.midMenu4Btn = midMenu4Btn;
    this.navigationLayout = navigationLayout;
    this.selectRegionBtn = selectRegionBtn;
    this.settingBtn = settingBtn;
    this.topLogo = topLogo;
    this.tvFreq = tvFreq;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach, so the returned root
   * starts detached.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attachToRoot to false lets the inflater build layout params
    // for the root from the parent. The call still returns the root itself rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true and parent is null,
    // this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sits inside this labeled block. The first null breaks out to the error path
    // below, with id still holding the id that failed; success leaves only through the return.
    missingId: {
      id = R.id.b_start_end_time_tv;
      // The view's type comes from the variable it is assigned to. A view of another class under
      // this id fails with ClassCastException, not with the missing-view error.
      TextView bStartEndTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (bStartEndTimeTv == null) {
        break missingId;
      }

      id = R.id.b_title_tv;
      TextView bTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bTitleTv == null) {
        break missingId;
      }

      // The child lookup only searches below rootView, so the root is taken by a cast here. If the
      // layout's root is not a ConstraintLayout, bind fails at this line.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.ib_recv_ic;
      ImageView ibRecvIc = ViewBindings.findChildViewById(rootView, id);
      if (ibRecvIc == null) {
        break missingId;
      }

      id = R.id.ib_req;
      ImageView ibReq = ViewBindings.findChildViewById(rootView, id);
      if (ibReq == null) {
        break missingId;
      }

      id = R.id.main_bg_image;
      ImageView mainBgImage = ViewBindings.findChildViewById(rootView, id);
      if (mainBgImage == null) {
        break missingId;
      }

      id = R.id.main_hz_tv;
      TextView mainHzTv = ViewBindings.findChildViewById(rootView, id);
      if (mainHzTv == null) {
        break missingId;
      }

      id = R.id.main_mc_tv;
      TextView mainMcTv = ViewBindings.findChildViewById(rootView, id);
      if (mainMcTv == null) {
        break missingId;
      }

      id = R.id.main_onair_img;
      ImageView mainOnairImg = ViewBindings.findChildViewById(rootView, id);
      if (mainOnairImg == null) {
        break missingId;
      }

      id = R.id.main_sms_area;
      TextView mainSmsArea = ViewBindings.findChildViewById(rootView, id);
      if (mainSmsArea == null) {
        break missingId;
      }

      id = R.id.main_view_fm;
      LinearLayout mainViewFm = ViewBindings.findChildViewById(rootView, id);
      if (mainViewFm == null) {
        break missingId;
      }

      id = R.id.menu_open_btn;
      ImageButton menuOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuOpenBtn == null) {
        break missingId;
      }

      id = R.id.mid_menu4_btn;
      ImageButton midMenu4Btn = ViewBindings.findChildViewById(rootView, id);
      if (midMenu4Btn == null) {
        break missingId;
      }

      id = R.id.navigation_layout;
      RelativeLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.select_region_btn;
      ImageButton selectRegionBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectRegionBtn == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      ImageButton settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.top_logo;
      LinearLayout topLogo = ViewBindings.findChildViewById(rootView, id);
      if (topLogo == null) {
        break missingId;
      }

      // Lookups run in field-name order, so only the first absent id is reported. For example, if
      // both main_hz_tv and tv_freq are missing, the message names main_hz_tv and this check is
      // never reached.
      id = R.id.tv_freq;
      TextView tvFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvFreq == null) {
        break missingId;
      }

      // The root object is passed twice, once as rootView and once as contentLayout.
      return new FragmentMainBinding((ConstraintLayout) rootView, bStartEndTimeTv, bTitleTv,
          contentLayout, contentView, ibRecvIc, ibReq, mainBgImage, mainHzTv, mainMcTv,
          mainOnairImg, mainSmsArea, mainViewFm, menuOpenBtn, midMenu4Btn, navigationLayout,
          selectRegionBtn, settingBtn, topLogo, tvFreq);
    }
    // getResourceName gives the full "package:type/entry" form, e.g. "com.synetec.tbn:id/tv_freq",
    // so the message names the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null. Callers of bind or of either inflate get a fully
    // filled binding or an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
