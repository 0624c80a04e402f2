/*
 * Binds the fragment_base_test_host layout, whose only element is a FragmentContainerView. The
 * root itself serves as navHostFragment, so no child lookup is done. Both inflate overloads end in
 * bind, which cannot fail on a missing view. It fails only on a null or wrongly typed root.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.syneto.piceamobilesdk.Resources2;

public final class FragmentBaseTestHostBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private FragmentBaseTestHostBinding(@NonNull FragmentContainerView rootView,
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
  public static FragmentBaseTestHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseTestHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Resources2.layout.fragment_base_test_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseTestHostBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime. This explicit test makes a null argument
    // raise an exception named rootView instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // After this line, navHostFragment and rootView refer to the same object.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new FragmentBaseTestHostBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
