/*
 * Binds the activity_popup layout. Its root must be a FrameLayout holding a ViewPager2 with the id
 * vp_image_slider, and both are kept as fields once bind has checked that they exist.
 */
package com.synetec.tbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.synetec.tbn.R;

/**
 * Holds direct references to the views of R.layout.activity_popup.
 */
public final class ActivityPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 vpImageSlider;

  private ActivityPopupBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 vpImageSlider) {
    this.rootView = rootView;
    this.vpImageSlider = vpImageSlider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout_ attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so the binding wraps the inflated
    // root and not the parent; passing attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupBinding bind(@NonNull View rootView) {
    int id = R.id.vp_image_slider;
    ViewPager2 vpImageSlider = ViewBindings.findChildViewById(rootView, id);
    // A layout variant without the pager fails here, and the message carries the resource name of
    // the id.
    if (vpImageSlider == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast fails if the root of the layout is not a FrameLayout.
    return new ActivityPopupBinding((FrameLayout) rootView, vpImageSlider);
  }
}
