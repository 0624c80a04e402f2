/*
 * Binds the dialog_testcase_cancellation layout to typed fields. The layout has a MaterialCardView
 * root holding two text-view buttons, a title, a subtitle and a LinearLayout container. Both
 * inflate overloads lead into bind, which checks each required child in turn and builds the
 * immutable binding once all of them are present.
 */
package com.syneto.piceamobilesdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.syneto.piceamobilesdk.Resources2;

public final class DialogTestcaseCancellationBinding implements ViewBinding {
  /**
   * Refers to the same view as cardView, because bind uses the root for both fields.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout clWhole;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogTestcaseCancellationBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView btn1, @NonNull TextView btn2, @NonNull MaterialCardView cardView,
      @NonNull LinearLayout clWhole, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.cardView = cardView;
    this.clWhole = clWhole;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestcaseCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestcaseCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done separately so that the
    // layout root, not the parent, is what gets bound. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(Resources2.layout.dialog_testcase_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestcaseCancellationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // btn1 is checked first. When several children are absent, the exception names btn1 ahead of
      // any later one.
      id = Resources2.Id.btn1;
      TextView btn1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = Resources2.Id.btn2;
      TextView btn2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      // This is taken between the button and container lookups but is never searched for, because
      // it is the root cast. Only a root that is not a MaterialCardView can make this step fail,
      // and it fails with ClassCastException rather than the missing-view exception.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = Resources2.Id.clWhole;
      LinearLayout clWhole = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clWhole == null) {
        break missingId;
      }

      id = Resources2.Id.tvSubTitle;
      TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = Resources2.Id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogTestcaseCancellationBinding((MaterialCardView) rootView, btn1, btn2,
          cardView, clWhole, tvSubTitle, tvTitle);
    }
    // A break is the only way out of the labelled block without returning. id therefore still
    // holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
