/*
 * Holds typed references to the views of fragment_software_update_test: the root ConstraintLayout,
 * the ProgressBar pb and two TextViews. inflate builds the view tree and bind finds pb,
 * tvInstruction and tvTitle under the root in that order, so an instance is built only when all
 * three exist.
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
 * Binds the views of fragment_software_update_test.
 */
public final class FragmentSoftwareUpdateTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself.
   */
  @NonNull
  public final ConstraintLayout clWhole;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvTitle;

  private FragmentSoftwareUpdateTestBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clWhole, @NonNull ProgressBar pb, @NonNull TextView tvInstruction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clWhole = clWhole;
    this.pb = pb;
    this.tvInstruction = tvInstruction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoftwareUpdateTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoftwareUpdateTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done explicitly after inflating; when attachToParent is true, a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.fragment_software_update_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoftwareUpdateTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException before any
      // child is searched.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

      // Each found view moves the search on; the first null breaks out with id still naming that
      // view, so a missing pb, for example, leaves id equal to R.id.pb.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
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

      return new FragmentSoftwareUpdateTestBinding((ConstraintLayout) rootView, clWhole, pb, tvInstruction, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
