/*
 * Binds fragment_hwbutton_test_host, whose root is itself a FragmentContainerView; the binding
 * exposes that single view both as navHostFragment and through getRoot. There are no child
 * lookups, so bind cannot report a missing view.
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

public final class FragmentHwbuttonTestHostBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private FragmentHwbuttonTestHostBinding(@NonNull FragmentContainerView rootView,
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
  public static FragmentHwbuttonTestHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHwbuttonTestHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_hwbutton_test_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHwbuttonTestHostBinding bind(@NonNull View rootView) {
    // An explicit null check, since without any child lookups nothing else here would stop a null
    // root early.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; a root of any other view type throws ClassCastException.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new FragmentHwbuttonTestHostBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
