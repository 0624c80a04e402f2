/*
 * Binds the views of the picea_input_dialog layout to typed fields, so callers reach the title,
 * the info texts, the input field and its edit text, the two text buttons and a plain view without
 * doing their own lookups. A caller gets an instance from inflate, which inflates the layout and
 * hands its root to bind, or calls bind directly on a view already inflated from that layout. bind
 * resolves every child by ID before the private constructor runs. A returned binding therefore has
 * all eight child fields set, and bind throws an exception otherwise.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syneto.piceamobilesdk.Resources2;

public final class PiceaInputDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogButtonCancel;

  @NonNull
  public final TextView dialogButtonOk;

  @NonNull
  public final TextView dialogInfoText;

  @NonNull
  public final TextInputLayout dialogInputField;

  @NonNull
  public final TextView dialogInputInfo;

  @NonNull
  public final TextInputEditText dialogInputText;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View view;

  private PiceaInputDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogButtonCancel, @NonNull TextView dialogButtonOk,
      @NonNull TextView dialogInfoText, @NonNull TextInputLayout dialogInputField,
      @NonNull TextView dialogInputInfo, @NonNull TextInputEditText dialogInputText,
      @NonNull TextView dialogTitle, @NonNull View view) {
    this.rootView = rootView;
    this.dialogButtonCancel = dialogButtonCancel;
    this.dialogButtonOk = dialogButtonOk;
    this.dialogInfoText = dialogInfoText;
    this.dialogInputField = dialogInputField;
    this.dialogInputInfo = dialogInputInfo;
    this.dialogInputText = dialogInputText;
    this.dialogTitle = dialogTitle;
    this.view = view;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PiceaInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PiceaInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs, while passing parent still lets its layout params apply.
    View root = inflater.inflate(Resources2.layout.picea_input_dialog, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PiceaInputDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A break from this labeled block skips the return and lands on the throw below, with id still
    // holding the ID whose lookup failed.
    missingId: {
      id = Resources2.Id.dialogButtonCancel;
      TextView dialogButtonCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonCancel == null) {
        break missingId;
      }

      id = Resources2.Id.dialogButtonOk;
      TextView dialogButtonOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonOk == null) {
        break missingId;
      }

      id = Resources2.Id.dialogInfoText;
      TextView dialogInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoText == null) {
        break missingId;
      }

      id = Resources2.Id.dialogInputField;
      TextInputLayout dialogInputField = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogInputField == null) {
        break missingId;
      }

      id = Resources2.Id.dialogInputInfo;
      TextView dialogInputInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogInputInfo == null) {
        break missingId;
      }

      id = Resources2.Id.dialogInputText;
      TextInputEditText dialogInputText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogInputText == null) {
        break missingId;
      }

      id = Resources2.Id.dialogTitle;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = Resources2.Id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new PiceaInputDialogBinding((ConstraintLayout) rootView, dialogButtonCancel,
          dialogButtonOk, dialogInfoText, dialogInputField, dialogInputInfo, dialogInputText,
          dialogTitle, view);
    }
    // Turns the numeric ID into its resource name for the message, so a missing dialogTitle is
    // reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
