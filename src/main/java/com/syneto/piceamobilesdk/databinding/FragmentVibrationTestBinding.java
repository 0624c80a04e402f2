/*
 * Binds a progress screen whose ConstraintLayout root holds a ProgressBar and two TextViews.
 * inflate builds the tree and passes the root to bind. bind casts the root to clWhole, then finds
 * pb, tvInstruction and tvTitle in order. It returns a populated instance, or throws
 * NullPointerException naming the first id not found. clWhole and getRoot refer to one object.
 */
package com.syneto.piceamobilesdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syneto.piceamobilesdk.R;

/** Linked to fragment_vibration_test.xml */
public final class FragmentVibrationTestBinding {

  @NonNull private final ConstraintLayout rootView;

  /**
   * Set from the root by cast in bind, so it is never null when built through bind.
   */
  public final ConstraintLayout clWhole;

  @NonNull public final ProgressBar pb;

  @NonNull public final TextView tvInstruction;

  @NonNull public final TextView tvTitle;

  private FragmentVibrationTestBinding(
      @NonNull ConstraintLayout rootView, ConstraintLayout clWhole, @NonNull ProgressBar pb,
      @NonNull TextView tvInstruction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clWhole = clWhole;
    this.pb = pb;
    this.tvInstruction = tvInstruction;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVibrationTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVibrationTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root; attaching is done separately so bind still
    // gets that root.
    View root = inflater.inflate(R.layout.fragment_vibration_test, parent, false);
    // A true attachToParent with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVibrationTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before any id is checked.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

      // pb, tvInstruction, tvTitle: the first absent one in this order is the one reported.
      id = R.id.pb;
      ProgressBar pb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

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

      // All lookups succeeded, so pb, tvInstruction and tvTitle are non-null.
      return new FragmentVibrationTestBinding((ConstraintLayout) rootView, clWhole, pb,
          tvInstruction, tvTitle);
    }
    // id still holds the failed lookup; getResourceName expands it to package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
