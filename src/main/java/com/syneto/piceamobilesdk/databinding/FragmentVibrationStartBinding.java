/*
 * Gives typed access to a start screen with one MaterialButton and two TextViews in a
 * ConstraintLayout root. inflate builds the layout and passes the root to bind. bind looks up
 * btnStart, tvInstruction and tvTitle in order, returning an instance when all exist and otherwise
 * throwing NullPointerException that names the first missing id. clWhole and getRoot both return
 * the root view.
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

import com.google.android.material.button.MaterialButton;
import com.syneto.piceamobilesdk.R;

/** Linked to fragment_vibration_start.xml */
public final class FragmentVibrationStartBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final MaterialButton btnStart;

  @NonNull public final ConstraintLayout clWhole;

  @NonNull public final TextView tvInstruction;

  @NonNull public final TextView tvTitle;

  private FragmentVibrationStartBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialButton btnStart,
      @NonNull ConstraintLayout clWhole, @NonNull TextView tvInstruction,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.clWhole = clWhole;
    this.tvInstruction = tvInstruction;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVibrationStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVibrationStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the call return the layout root rather than the parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.fragment_vibration_start, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVibrationStartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: btnStart first, then tvInstruction, then
      // tvTitle.
      id = R.id.btnStart;
      MaterialButton btnStart = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // clWhole is the root by cast; a root of another type throws ClassCastException once
      // btnStart has been found.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

      id = R.id.tvInstruction;
      TextView tvInstruction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only if all three children were found.
      return new FragmentVibrationStartBinding((ConstraintLayout) rootView, btnStart, clWhole,
          tvInstruction, tvTitle);
    }
    // getResourceName gives package:type/entry. For example, a missing tvInstruction yields a
    // message ending in its id/tvInstruction entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
