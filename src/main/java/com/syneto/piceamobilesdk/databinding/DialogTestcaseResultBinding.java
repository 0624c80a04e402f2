/*
 * Binds the dialog_testcase_result layout to typed fields. The layout is a MaterialCardView root
 * containing a ConstraintLayout, an icon, title, subtitle and success text, and close, continue
 * and repeat text-view buttons. Either inflate overload produces the root view and passes it to
 * bind. bind looks up the nine required children in a fixed order, throws on the first one absent,
 * and otherwise builds the binding through the private constructor. Fields are final and set once,
 * so the binding reflects the view tree as it was when bind ran.
 */
package com.syneto.piceamobilesdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.syneto.piceamobilesdk.Resources2;

public final class DialogTestcaseResultBinding implements ViewBinding {
  /**
   * Holds the same MaterialCardView as cardView, since bind passes the root for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView btnRepeat;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout clWhole;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views that bind has already confirmed exist. Nothing here checks for null, so this
   * constructor stays private.
   */
  private DialogTestcaseResultBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView btnClose, @NonNull TextView btnContinue, @NonNull TextView btnRepeat,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout clWhole,
      @NonNull ImageView ivIcon, @NonNull TextView tvSubTitle, @NonNull TextView tvSuccess,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.btnRepeat = btnRepeat;
    this.cardView = cardView;
    this.clWhole = clWhole;
    this.ivIcon = ivIcon;
    this.tvSubTitle = tvSubTitle;
    this.tvSuccess = tvSuccess;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestcaseResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container layout parameters are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestcaseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here. When attachToParent is set, addView below does the
    // attaching, and the returned root is still the dialog card itself. That path needs parent to
    // be non-null.
    View root = inflater.inflate(Resources2.layout.dialog_testcase_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestcaseResultBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The three button lookups come first. For example, if both btnRepeat and tvTitle are
      // absent, the message names btnRepeat.
      id = Resources2.Id.btnClose;
      TextView btnClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = Resources2.Id.btnContinue;
      TextView btnContinue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = Resources2.Id.btnRepeat;
      TextView btnRepeat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      // The card comes from the root rather than from a lookup, so it can never trigger the
      // missing-view path.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = Resources2.Id.clWhole;
      // In this layout clWhole is a ConstraintLayout, unlike the LinearLayout with the same name
      // in the cancellation dialog. The cast must match this layout's own element type.
      ConstraintLayout clWhole = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clWhole == null) {
        break missingId;
      }

      id = Resources2.Id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = Resources2.Id.tvSubTitle;
      TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = Resources2.Id.tvSuccess;
      TextView tvSuccess = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = Resources2.Id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogTestcaseResultBinding((MaterialCardView) rootView, btnClose, btnContinue,
          btnRepeat, cardView, clWhole, ivIcon, tvSubTitle, tvSuccess, tvTitle);
    }
    // id is the resource id of the first missing child. It is turned into its full resource name
    // so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
