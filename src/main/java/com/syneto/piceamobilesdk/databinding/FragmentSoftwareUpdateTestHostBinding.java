/*
 * Wraps fragment_software_update_test_host, whose root is a FragmentContainerView; inflate builds
 * it and bind null-checks and casts the root, which the binding exposes as both the root and
 * navHostFragment.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.syneto.piceamobilesdk.R;

/**
 * Binds the views of fragment_software_update_test_host.
 */
public final class FragmentSoftwareUpdateTestHostBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  private FragmentSoftwareUpdateTestHostBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoftwareUpdateTestHostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoftwareUpdateTestHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params; addView runs only when attachToParent is true
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_software_update_test_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoftwareUpdateTestHostBinding bind(@NonNull View rootView) {
    // A null root fails here with message rootView; a non-null root of another type fails at the
    // cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new FragmentSoftwareUpdateTestHostBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
