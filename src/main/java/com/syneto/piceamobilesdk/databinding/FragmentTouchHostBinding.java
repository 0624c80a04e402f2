/*
 * Wraps the fragment_touch_host layout, whose root is a FragmentContainerView, so bind does no
 * child lookups. inflate inflates the layout, attaches it when asked, and passes it to bind. bind
 * casts the root and stores it both as rootView and as navHostFragment.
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

public final class FragmentTouchHostBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private FragmentTouchHostBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    // Receives the same object as rootView.
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTouchHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouchHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_touch_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTouchHostBinding bind(@NonNull View rootView) {
    // A null root would otherwise get through the cast below, since a cast accepts null, and end
    // up in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type throws a ClassCastException here.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new FragmentTouchHostBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
