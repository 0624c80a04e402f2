/*
 * Wraps the dialog_combine_result layout in an object with typed final fields for its card, two
 * status icons, a container and the speaker and microphone text views. The root of this layout is
 * a MaterialCardView. Callers either inflate the layout through one of the two inflate overloads
 * or pass an already inflated view to bind. Both paths end in bind, which resolves every child
 * once and hands them to the private constructor. Views are found by id only when the binding is
 * created, never when a field is read, and the binding holds no other state.
 */
package com.syneto.piceamobilesdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.syneto.piceamobilesdk.Resources2;

public final class DialogCombineResultBinding implements ViewBinding {
  /**
   * After bind this is the same object as cardView, because bind casts the root itself to get the
   * card. Callers reach it only through getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView ivLoudSpeakerStatus;

  @NonNull
  public final ImageView ivMicStatus;

  @NonNull
  public final LinearLayout llWhole;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvLoudStatus;

  @NonNull
  public final TextView tvLoudTestCount;

  @NonNull
  public final TextView tvLoudTitle;

  @NonNull
  public final TextView tvMicCount;

  @NonNull
  public final TextView tvMicStatus;

  @NonNull
  public final TextView tvMicTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so every field is non-null
   * when the object is built.
   */
  private DialogCombineResultBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView ivLoudSpeakerStatus,
      @NonNull ImageView ivMicStatus, @NonNull LinearLayout llWhole, @NonNull TextView tvClose,
      @NonNull TextView tvLoudStatus, @NonNull TextView tvLoudTestCount,
      @NonNull TextView tvLoudTitle, @NonNull TextView tvMicCount, @NonNull TextView tvMicStatus,
      @NonNull TextView tvMicTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivLoudSpeakerStatus = ivLoudSpeakerStatus;
    this.ivMicStatus = ivMicStatus;
    this.llWhole = llWhole;
    this.tvClose = tvClose;
    this.tvLoudStatus = tvLoudStatus;
    this.tvLoudTestCount = tvLoudTestCount;
    this.tvLoudTitle = tvLoudTitle;
    this.tvMicCount = tvMicCount;
    this.tvMicStatus = tvMicStatus;
    this.tvMicTitle = tvMicTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCombineResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout parameters from a container and
    // is not attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCombineResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // parameters, and the returned View is the layout root rather than the parent, so bind
    // receives the right view. If attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(Resources2.layout.dialog_combine_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCombineResultBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The card is the root view itself, so it needs no lookup and can never be reported missing.
      // A root of any other type throws ClassCastException here.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // Lookups run in field order and stop at the first absent id. A layout missing both
      // ivMicStatus and tvClose reports only ivMicStatus.
      id = Resources2.Id.ivLoudSpeakerStatus;
      ImageView ivLoudSpeakerStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoudSpeakerStatus == null) {
        break missingId;
      }

      id = Resources2.Id.ivMicStatus;
      ImageView ivMicStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMicStatus == null) {
        break missingId;
      }

      id = Resources2.Id.llWhole;
      LinearLayout llWhole = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llWhole == null) {
        break missingId;
      }

      id = Resources2.Id.tvClose;
      TextView tvClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = Resources2.Id.tvLoudStatus;
      TextView tvLoudStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoudStatus == null) {
        break missingId;
      }

      id = Resources2.Id.tvLoudTestCount;
      TextView tvLoudTestCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoudTestCount == null) {
        break missingId;
      }

      id = Resources2.Id.tvLoudTitle;
      TextView tvLoudTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoudTitle == null) {
        break missingId;
      }

      id = Resources2.Id.tvMicCount;
      TextView tvMicCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMicCount == null) {
        break missingId;
      }

      id = Resources2.Id.tvMicStatus;
      TextView tvMicStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMicStatus == null) {
        break missingId;
      }

      id = Resources2.Id.tvMicTitle;
      TextView tvMicTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMicTitle == null) {
        break missingId;
      }

      return new DialogCombineResultBinding((MaterialCardView) rootView, cardView,
          ivLoudSpeakerStatus, ivMicStatus, llWhole, tvClose, tvLoudStatus, tvLoudTestCount,
          tvLoudTitle, tvMicCount, tvMicStatus, tvMicTitle);
    }
    // Control reaches this line only through a break, so id holds the resource id of the first
    // child that was not found. getResourceName turns it into a package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
