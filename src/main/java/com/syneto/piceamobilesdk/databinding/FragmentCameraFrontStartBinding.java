/*
 * Binds the fragment_camera_front_start layout to typed fields for a MaterialButton, a root
 * ConstraintLayout and two text views. Either inflate overload creates the root and passes it to
 * bind. bind checks the three child views in order and uses the root itself as clWhole. A missing
 * child ends binding with an exception naming its resource. Otherwise the private constructor
 * stores all fields once.
 */
package com.syneto.piceamobilesdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceamobilesdk.Resources2;

public final class FragmentCameraFrontStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStart;

  /**
   * The same object as the root view, because bind takes clWhole from the root instead of looking
   * it up.
   */
  @NonNull
  public final ConstraintLayout clWhole;

  @NonNull
  public final TextView tvInstructionTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentCameraFrontStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnStart, @NonNull ConstraintLayout clWhole,
      @NonNull TextView tvInstructionTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.clWhole = clWhole;
    this.tvInstructionTitle = tvInstructionTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraFrontStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraFrontStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, which bind expects.
    // Attaching is done explicitly and needs a non-null parent.
    View root = inflater.inflate(Resources2.layout.fragment_camera_front_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraFrontStartBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Checked first, so a layout missing both btnStart and tvTitle reports btnStart.
      id = Resources2.Id.btnStart;
      MaterialButton btnStart = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException before the remaining text views are checked.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

      id = Resources2.Id.tvInstructionTitle;
      TextView tvInstructionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionTitle == null) {
        break missingId;
      }

      id = Resources2.Id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentCameraFrontStartBinding((ConstraintLayout) rootView, btnStart, clWhole,
          tvInstructionTitle, tvTitle);
    }
    // Only a break leads here, so id names the first child whose lookup returned null. Its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
