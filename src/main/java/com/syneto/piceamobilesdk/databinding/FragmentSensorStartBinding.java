/*
 * Holds typed references to the views of fragment_sensor_start: a start MaterialButton, two
 * TextViews and the root ConstraintLayout. inflate turns the layout into a view tree and bind
 * resolves btnStart, tvInstruction and tvTitle under the root, returning the binding or throwing
 * for the first missing one.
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

/**
 * Binds the views of fragment_sensor_start.
 */
public final class FragmentSensorStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStart;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout clWhole;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvTitle;

  private FragmentSensorStartBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnStart, @NonNull ConstraintLayout clWhole, @NonNull TextView tvInstruction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.clWhole = clWhole;
    this.tvInstruction = tvInstruction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSensorStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSensorStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand means the returned root is the inflated view
    // either way; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sensor_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSensorStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before each lookup so the failure path can name it; a missing btnStart
      // stops the search at once with id equal to R.id.btnStart.
      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // Cast rather than searched, since the root is this view; a root of another type throws
      // ClassCastException.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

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

      return new FragmentSensorStartBinding((ConstraintLayout) rootView, btnStart, clWhole, tvInstruction, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
