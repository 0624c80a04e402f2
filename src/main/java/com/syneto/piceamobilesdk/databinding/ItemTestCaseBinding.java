/*
 * Binds the views of item_test_case: a MaterialCardView root, also exposed as cardView, that
 * contains a ConstraintLayout with a text view and two images. inflate turns the layout into views
 * and forwards the root to bind. bind casts the root, then finds childText, clWhole, testCaseCheck
 * and testCaseIcon by id. It either returns a holder with those final references or throws, naming
 * the first id it could not find.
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
 * A view from a <code>item_test_case</code> XML file.
 */
public final class ItemTestCaseBinding implements ViewBinding {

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

  private ItemTestCaseBinding(@NonNull MaterialCardView rootView,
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
  public static ItemTestCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root. Attaching is done separately
    // and only if attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.item_test_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestCaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast needs no lookup because the root is the card itself. A root that is not a
      // MaterialCardView throws ClassCastException before any child is searched.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // Ids are assigned before each search so that, after a break, id holds the identifier of the
      // missing child for the error message below.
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

      return new ItemTestCaseBinding((MaterialCardView) rootView, cardView, childText, clWhole,
          testCaseCheck, testCaseIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
