/*
 * Wraps an inflated activity_testcase_runner layout: a ConstraintLayout root with a fragment
 * container, a logo, a progress bar, a title and a toolbar. inflate creates the view tree and
 * calls bind. bind finds the five children in order and throws on the first one absent, so callers
 * can use every field without null checks.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syneto.piceamobilesdk.R;

/**
 * Binds the views of activity_testcase_runner.
 */
public final class ActivityTestcaseRunnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by its own ID, distinct from the root; fragments are placed into this container.
   */
  @NonNull
  public final FragmentContainerView fcv;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTestcaseRunnerBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView fcv, @NonNull ImageView ivLogo, @NonNull ProgressBar pb, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fcv = fcv;
    this.ivLogo = ivLogo;
    this.pb = pb;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestcaseRunnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestcaseRunnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the parent only supplies layout parameters. The root is
    // added to the parent afterwards only when requested, and then a null parent would make
    // addView throw.
    View root = inflater.inflate(R.layout.activity_testcase_runner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestcaseRunnerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup, and id tells the error path
    // which view was missing.
    missingId: {
      id = R.id.fcv;
      FragmentContainerView fcv = ViewBindings.findChildViewById(rootView, id);
      if (fcv == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // title is searched after pb, so when both are absent the message reports pb.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout happens last, after all five lookups have succeeded.
      return new ActivityTestcaseRunnerBinding((ConstraintLayout) rootView, fcv, ivLogo, pb, title, toolbar);
    }
    // The numeric ID is turned into its resource name so the exception message names the missing
    // view, for example one ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
