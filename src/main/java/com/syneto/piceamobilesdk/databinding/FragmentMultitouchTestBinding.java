/*
 * Wraps an inflated fragment_multitouch_test layout whose only view is a FrameLayout root. bind
 * does no child lookups; it rejects a null root and casts the rest.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syneto.piceamobilesdk.R;

/**
 * Binds the views of fragment_multitouch_test.
 */
public final class FragmentMultitouchTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout flWhole;

  private FragmentMultitouchTestBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flWhole) {
    this.rootView = rootView;
    this.flWhole = flWhole;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultitouchTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultitouchTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the root is added to the parent only on request, and then the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_multitouch_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultitouchTestBinding bind(@NonNull View rootView) {
    // Without child lookups nothing else would catch a null root, so it is rejected here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails this cast with ClassCastException.
    FrameLayout flWhole = (FrameLayout) rootView;

    return new FragmentMultitouchTestBinding((FrameLayout) rootView, flWhole);
  }
}
