/*
 * Provides typed access to the picea_dialog layout: a ConstraintLayout root with four text views
 * for the title, message, OK and cancel, plus a plain View. The inflate overloads create the view
 * tree and pass its root to bind. bind resolves all five children by id in a fixed order and only
 * then builds the holder of final references. Any child that cannot be found stops binding with a
 * NullPointerException naming that resource.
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

import com.syneto.piceamobilesdk.R;

/**
 * A view from a <code>picea_dialog</code> XML file.
 */
public final class PiceaDialogBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogButtonCancel;

  @NonNull
  public final TextView dialogButtonOk;

  @NonNull
  public final TextView dialogInfoText;

  @NonNull
  public final TextView dialogTitle;

  /**
   * This child is typed as View, so no cast or subtype is assumed for it.
   */
  @NonNull
  public final View view;

  private PiceaDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogButtonCancel, @NonNull TextView dialogButtonOk,
      @NonNull TextView dialogInfoText, @NonNull TextView dialogTitle, @NonNull View view) {
    this.rootView = rootView;
    this.dialogButtonCancel = dialogButtonCancel;
    this.dialogButtonOk = dialogButtonOk;
    this.dialogInfoText = dialogInfoText;
    this.dialogTitle = dialogTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PiceaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PiceaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. attachToParent is applied by the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.picea_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PiceaDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of lookups decides which id is reported. dialogButtonCancel is checked first, so
    // if both it and dialogTitle are absent, the message names dialogButtonCancel.
    missingId: {
      id = R.id.dialogButtonCancel;
      TextView dialogButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonCancel == null) {
        break missingId;
      }

      id = R.id.dialogButtonOk;
      TextView dialogButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonOk == null) {
        break missingId;
      }

      id = R.id.dialogInfoText;
      TextView dialogInfoText = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoText == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout raises ClassCastException
      // only after every child has been found.
      return new PiceaDialogBinding((ConstraintLayout) rootView, dialogButtonCancel, dialogButtonOk,
          dialogInfoText, dialogTitle, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
