/*
 * Holds typed references to the views of the fragment_touch_test layout, whose root is a
 * TouchscreenInterceptorLayout. inflate inflates the layout, optionally attaches it, and passes it
 * to bind. bind looks up cvInfo, flImages, scl and toolbar by ID, then casts the root. The root is
 * stored both as rootView and as tsil. A missing child makes bind throw, so a returned binding has
 * all five fields set.
 */
package com.syneto.piceamobilesdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.syneto.piceamobilesdk.R;
import com.syneto.piceamobilesdk.common.widget.TouchscreenInterceptorLayout;
import com.syneto.piceamobilesdk.common.widget.scratchcard.ui.ScratchCardLayout;

public final class FragmentTouchTestBinding implements ViewBinding {
  @NonNull
  private final TouchscreenInterceptorLayout rootView;

  @NonNull
  public final CardView cvInfo;

  @NonNull
  public final FrameLayout flImages;

  @NonNull
  public final ScratchCardLayout scl;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Same object as rootView and getRoot; bind casts the root rather than searching for this ID.
   */
  @NonNull
  public final TouchscreenInterceptorLayout tsil;

  private FragmentTouchTestBinding(@NonNull TouchscreenInterceptorLayout rootView,
      @NonNull CardView cvInfo, @NonNull FrameLayout flImages,
      @NonNull ScratchCardLayout scl, @NonNull Toolbar toolbar,
      @NonNull TouchscreenInterceptorLayout tsil) {
    this.rootView = rootView;
    this.cvInfo = cvInfo;
    this.flImages = flImages;
    this.scl = scl;
    this.toolbar = toolbar;
    this.tsil = tsil;
  }

  @Override
  @NonNull
  public TouchscreenInterceptorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTouchTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouchTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the root view itself and uses parent only for
    // layout params; attaching happens below.
    View root = inflater.inflate(R.layout.fragment_touch_test, parent, false);
    // parent is dereferenced only on this branch, so a true flag with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTouchTestBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in order; the first missing one is reported by ID.
    int id;
    missingId: {
      id = R.id.cvInfo;
      CardView cvInfo = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvInfo == null) {
        break missingId;
      }

      id = R.id.flImages;
      FrameLayout flImages = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flImages == null) {
        break missingId;
      }

      id = R.id.scl;
      // If a view with this ID exists but is a different type, the cast throws a
      // ClassCastException instead of reaching the missing-ID path.
      ScratchCardLayout scratchCardLayout =
          (ScratchCardLayout) ViewBindings.findChildViewById(rootView, id);
      if (scratchCardLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast comes after all four lookups. A ViewGroup root of the wrong type that holds every
      // child therefore fails here with a ClassCastException, not the missing-view error.
      TouchscreenInterceptorLayout tsil = (TouchscreenInterceptorLayout) rootView;

      return new FragmentTouchTestBinding((TouchscreenInterceptorLayout) rootView, cvInfo, flImages,
          scratchCardLayout, toolbar, tsil);
    }
    // For example, if flImages is absent, id is R.id.flImages, the message ends with id/flImages,
    // and scl and toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
