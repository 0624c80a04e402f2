/*
 * Wraps a layout whose root is a FragmentContainerView, which serves both as getRoot and as
 * navHostFragment. inflate builds the layout and calls bind. bind looks up no children: it throws
 * on a null root and otherwise casts the root.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.syneto.piceamobilesdk.R;

/** Linked to fragment_vibration_test_host.xml */
public final class FragmentVibrationTestHostBinding {

  @NonNull private final FragmentContainerView rootView;

  @NonNull public final FragmentContainerView navHostFragment;

  private FragmentVibrationTestHostBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVibrationTestHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVibrationTestHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the inflated root instead of the parent; the optional attach step
    // follows.
    View root = inflater.inflate(R.layout.fragment_vibration_test_host, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVibrationTestHostBinding bind(@NonNull View rootView) {
    // Fails early with the message "rootView" rather than letting the cast or constructor meet a
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FragmentContainerView throws ClassCastException here.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new FragmentVibrationTestHostBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
