/*
 * Gives typed access to the fragment_camera_rear_start layout: a MaterialButton, six text views
 * and the ConstraintLayout root, which is exposed twice, privately as rootView and publicly as
 * clWhole. Both inflate overloads funnel into bind, which searches the tree for each required
 * child in declaration order and stops at the first one it cannot find. The resulting object holds
 * no other state; its fields are fixed at construction and none of them is null.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceamobilesdk.R;

public final class FragmentCameraRearStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStart;

  /**
   * Same object as the root, so any change made through clWhole applies to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clWhole;

  @NonNull
  public final TextView tvInstruction1;

  @NonNull
  public final TextView tvInstruction2;

  @NonNull
  public final TextView tvInstructionNum1;

  @NonNull
  public final TextView tvInstructionNum2;

  @NonNull
  public final TextView tvInstructionTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentCameraRearStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnStart, @NonNull ConstraintLayout clWhole,
      @NonNull TextView tvInstruction1, @NonNull TextView tvInstruction2,
      @NonNull TextView tvInstructionNum1, @NonNull TextView tvInstructionNum2,
      @NonNull TextView tvInstructionTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.clWhole = clWhole;
    this.tvInstruction1 = tvInstruction1;
    this.tvInstruction2 = tvInstruction2;
    this.tvInstructionNum1 = tvInstructionNum1;
    this.tvInstructionNum2 = tvInstructionNum2;
    this.tvInstructionTitle = tvInstructionTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraRearStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent layout params apply; the caller adds getRoot to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraRearStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, and bind
    // then runs on the same root either way. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_camera_rear_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraRearStartBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // clWhole is the root cast rather than a child lookup, since ViewBindings.findChildViewById
      // searches only the root's children; it cannot be missing, and a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

      id = R.id.tvInstruction1;
      TextView tvInstruction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction1 == null) {
        break missingId;
      }

      id = R.id.tvInstruction2;
      TextView tvInstruction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction2 == null) {
        break missingId;
      }

      id = R.id.tvInstructionNum1;
      TextView tvInstructionNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionNum1 == null) {
        break missingId;
      }

      id = R.id.tvInstructionNum2;
      TextView tvInstructionNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionNum2 == null) {
        break missingId;
      }

      id = R.id.tvInstructionTitle;
      TextView tvInstructionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentCameraRearStartBinding((ConstraintLayout) rootView, btnStart, clWhole,
          tvInstruction1, tvInstruction2, tvInstructionNum1, tvInstructionNum2, tvInstructionTitle,
          tvTitle);
    }
    // id still holds the failed lookup's value: with btnStart present but tvInstruction2 absent,
    // the exception reports the resource name for R.id.tvInstruction2, and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
