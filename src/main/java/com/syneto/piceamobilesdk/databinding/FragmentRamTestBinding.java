/*
 * Holds typed references to the views of fragment_ram_test: the root ConstraintLayout, a
 * ProgressBar and two TextViews. The inflate overloads create the tree and bind resolves each
 * child by id, so a returned instance always has all four fields filled; otherwise bind throws.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syneto.piceamobilesdk.R;

/**
 * Binds the views of fragment_ram_test.
 */
public final class FragmentRamTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout clWhole;

  @NonNull
  public final ProgressBar testCaseProgressBar;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvTitle;

  private FragmentRamTestBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clWhole, @NonNull ProgressBar testCaseProgressBar, @NonNull TextView tvInstruction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clWhole = clWhole;
    this.testCaseProgressBar = testCaseProgressBar;
    this.tvInstruction = tvInstruction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRamTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRamTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps control of when the root is added; with attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_ram_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRamTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken as clWhole by cast, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is searched.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

      // Search stops at the first missing child: if testCaseProgressBar is absent, id stays
      // R.id.testCaseProgressBar and neither text view is looked up.
      id = R.id.testCaseProgressBar;
      ProgressBar testCaseProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (testCaseProgressBar == null) {
        break missingId;
      }

      id = R.id.tvInstruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentRamTestBinding((ConstraintLayout) rootView, clWhole, testCaseProgressBar, tvInstruction, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
