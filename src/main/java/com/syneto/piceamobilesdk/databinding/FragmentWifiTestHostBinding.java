/*
 * Wraps the fragment_wifi_test_host layout, whose only view is a FragmentContainerView that is
 * both the root and navHostFragment. inflate builds the view tree and calls bind. bind needs no
 * child lookups, so it can fail only on a null root or on a root of another type.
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
 * A view from a <code>fragment_wifi_test_host</code> XML file.
 */
public final class FragmentWifiTestHostBinding implements ViewBinding {

  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private FragmentWifiTestHostBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiTestHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiTestHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params here. The false flag defers attaching to the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wifi_test_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiTestHostBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root, so navHostFragment and rootView reference the same view.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new FragmentWifiTestHostBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
