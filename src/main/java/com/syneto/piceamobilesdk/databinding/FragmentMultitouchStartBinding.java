/*
 * Wraps an inflated fragment_multitouch_start layout: a ConstraintLayout root with a start button,
 * a title, a subtitle and an instruction text. The inflate overloads build the tree and hand it to
 * bind. bind finds the four children in a fixed order and throws on the first one missing; the
 * root is reused as clWhole rather than looked up.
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
 * Binds the views of fragment_multitouch_start.
 */
public final class FragmentMultitouchStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStart;

  /**
   * The same object as rootView, obtained by casting the root rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout clWhole;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentMultitouchStartBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnStart, @NonNull ConstraintLayout clWhole, @NonNull TextView tvInstruction, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.clWhole = clWhole;
    this.tvInstruction = tvInstruction;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultitouchStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attaching off, so the root is returned detached and without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultitouchStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does so only when asked, and fails on a
    // null parent.
    View root = inflater.inflate(R.layout.fragment_multitouch_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultitouchStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked before the root cast, so a missing btnStart is reported even if the
      // root has the wrong type.
      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // No lookup is needed for clWhole; a root of another type throws ClassCastException here,
      // once btnStart has been found.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

      id = R.id.tvInstruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // tvTitle is the final lookup, so it is named in the message only when the other three
      // children exist.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentMultitouchStartBinding((ConstraintLayout) rootView, btnStart, clWhole, tvInstruction, tvSubTitle, tvTitle);
    }
    // Converts the failed ID to its resource name so the exception identifies the missing view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
