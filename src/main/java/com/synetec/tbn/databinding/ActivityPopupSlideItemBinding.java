/*
 * Binds the activity_popup_slide_item layout that makes up one page of a slider. Its root is a
 * FrameLayout holding an ImageView with the id image_slider, and both are held as fields once they
 * are found.
 */
package com.synetec.tbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synetec.tbn.R;

/**
 * Holds direct references to the views of R.layout.activity_popup_slide_item.
 */
public final class ActivityPopupSlideItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageSlider;

  private ActivityPopupSlideItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageSlider) {
    this.rootView = rootView;
    this.imageSlider = imageSlider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupSlideItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no layout parameters from its XML until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupSlideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout parameters; when attachToParent is true the root is
    // added by hand, so the parent must not be null.
    View root = inflater.inflate(R.layout.activity_popup_slide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupSlideItemBinding bind(@NonNull View rootView) {
    int id = R.id.image_slider;
    ImageView imageSlider = ViewBindings.findChildViewById(rootView, id);
    // bind throws instead of returning a binding with a null image view, and the message names the
    // missing id.
    if (imageSlider == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root view itself is cast, so a different root type throws ClassCastException.
    return new ActivityPopupSlideItemBinding((FrameLayout) rootView, imageSlider);
  }
}
