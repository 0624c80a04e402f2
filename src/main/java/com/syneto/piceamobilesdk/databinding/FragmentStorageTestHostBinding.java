/*
 * Wraps the fragment_storage_test_host layout, whose root view is a FragmentContainerView with no
 * child lookups. inflate inflates the layout, attaches it when asked, and passes it to bind. bind
 * casts the root and stores it as both rootView and navHostFragment.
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

public final class FragmentStorageTestHostBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private FragmentStorageTestHostBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    // Holds the very object stored in rootView.
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStorageTestHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStorageTestHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_storage_test_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStorageTestHostBinding bind(@NonNull View rootView) {
    // An explicit check is needed because no lookup would otherwise fail on a null root; the cast
    // below accepts null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is any other view type.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new FragmentStorageTestHostBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
