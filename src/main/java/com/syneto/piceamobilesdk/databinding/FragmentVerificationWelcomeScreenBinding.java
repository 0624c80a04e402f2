/*
 * Exposes a start button, a title and a subtitle under a ConstraintLayout root. inflate builds the
 * layout and forwards the root to bind. bind resolves btnStart, tvSubtitle and tvTitle in that
 * order and stops at the first one missing, throwing NullPointerException with its resource name.
 * clWhole is the root view itself, so it and getRoot refer to the same object.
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

/** Linked to fragment_verification_welcome_screen.xml */
public final class FragmentVerificationWelcomeScreenBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final MaterialButton btnStart;

  @NonNull public final ConstraintLayout clWhole;

  @NonNull public final TextView tvSubtitle;

  @NonNull public final TextView tvTitle;

  private FragmentVerificationWelcomeScreenBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialButton btnStart,
      @NonNull ConstraintLayout clWhole, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.clWhole = clWhole;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view as the layout root; the parent, if any, only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_verification_welcome_screen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationWelcomeScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // btnStart is checked first, so a layout missing every child reports btnStart.
      id = R.id.btnStart;
      MaterialButton btnStart = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // The root is cast, not searched for. If rootView is not a ConstraintLayout this throws
      // ClassCastException, and only after btnStart was found.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded, so all four view fields are non-null.
      return new FragmentVerificationWelcomeScreenBinding((ConstraintLayout) rootView, btnStart,
          clWhole, tvSubtitle, tvTitle);
    }
    // id names the failed lookup. For example, if tvSubtitle is absent, the message carries
    // R.id.tvSubtitle's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
