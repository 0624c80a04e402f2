/*
 * Collects typed references to the item_verification_check card: a MaterialCardView root holding a
 * ConstraintLayout, a text view and two images. The inflate overloads produce the view tree and
 * delegate to bind, which finds childText, clWhole, ivIcon and ivVerification by id and stores
 * them in final fields. The card root here is not exposed as a public field and is reachable only
 * through getRoot.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.syneto.piceamobilesdk.R;

/**
 * A view from a <code>item_verification_check</code> XML file.
 */
public final class ItemVerificationCheckBinding implements ViewBinding {

  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView childText;

  @NonNull
  public final ConstraintLayout clWhole;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivVerification;

  private ItemVerificationCheckBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView childText, @NonNull ConstraintLayout clWhole, @NonNull ImageView ivIcon,
      @NonNull ImageView ivVerification) {
    this.rootView = rootView;
    this.childText = childText;
    this.clWhole = clWhole;
    this.ivIcon = ivIcon;
    this.ivVerification = ivVerification;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVerificationCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerificationCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the explicit addView below rather than by inflate, so a true
    // flag with a null parent is not allowed.
    View root = inflater.inflate(R.layout.item_verification_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerificationCheckBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so breaking out leaves it at the first missing view's
    // identifier. The code after the block resolves that id to a resource name for the exception.
    // If childText and ivIcon were both missing, only childText would be reported.
    missingId: {
      id = R.id.child_text;
      TextView childText = ViewBindings.findChildViewById(rootView, id);
      if (childText == null) {
        break missingId;
      }

      id = R.id.clWhole;
      ConstraintLayout clWhole = ViewBindings.findChildViewById(rootView, id);
      if (clWhole == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivVerification;
      ImageView ivVerification = ViewBindings.findChildViewById(rootView, id);
      if (ivVerification == null) {
        break missingId;
      }

      return new ItemVerificationCheckBinding((MaterialCardView) rootView, childText, clWhole,
          ivIcon, ivVerification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
