/*
 * Resolves the views of item_welcome_test_case into a holder of final fields. The layout is a card
 * with a text view, a ConstraintLayout and two images under a MaterialCardView root, which is also
 * published as cardView. Callers either inflate the layout, optionally attaching it to a parent,
 * or pass an existing root to bind. bind checks each required child and, at the first absent one,
 * throws a NullPointerException carrying that child's resource name.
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
 * A view from a <code>item_welcome_test_case</code> XML file.
 */
public final class ItemWelcomeTestCaseBinding implements ViewBinding {

  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView childText;

  @NonNull
  public final ConstraintLayout clWhole;

  @NonNull
  public final ImageView testCaseCheck;

  @NonNull
  public final ImageView testCaseIcon;

  private ItemWelcomeTestCaseBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView childText,
      @NonNull ConstraintLayout clWhole, @NonNull ImageView testCaseCheck,
      @NonNull ImageView testCaseIcon) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.childText = childText;
    this.clWhole = clWhole;
    this.testCaseCheck = testCaseCheck;
    this.testCaseIcon = testCaseIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWelcomeTestCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelcomeTestCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent provide only layout params. Attaching follows below when
    // requested, and then parent is required.
    View root = inflater.inflate(R.layout.item_welcome_test_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelcomeTestCaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The card is the root itself, so it is taken by cast rather than by id. A root of another
      // type throws ClassCastException.
      MaterialCardView cardView = (MaterialCardView) rootView;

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

      id = R.id.test_case_check;
      ImageView testCaseCheck = ViewBindings.findChildViewById(rootView, id);
      if (testCaseCheck == null) {
        break missingId;
      }

      id = R.id.test_case_icon;
      ImageView testCaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (testCaseIcon == null) {
        break missingId;
      }

      // All four children were found at this point, so every field of the holder is non-null,
      // matching its annotation.
      return new ItemWelcomeTestCaseBinding((MaterialCardView) rootView, cardView, childText,
          clWhole, testCaseCheck, testCaseIcon);
    }
    // This is reached only through a break. getResourceName turns the stored id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
