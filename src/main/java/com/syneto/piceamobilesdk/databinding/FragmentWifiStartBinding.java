/*
 * Binds a start screen with a MaterialButton and three TextViews under a ConstraintLayout root.
 * inflate builds the layout and passes its root to bind. bind looks up btnStart, tvInstruction,
 * tvSubTitle and tvTitle in order, returning an instance when all exist. Otherwise it throws
 * NullPointerException with the first missing id's resource name. clWhole is the root view, so it
 * and getRoot are one object.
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

/** Linked to fragment_wifi_start.xml */
public final class FragmentWifiStartBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final MaterialButton btnStart;

  @NonNull public final ConstraintLayout clWhole;

  @NonNull public final TextView tvInstruction;

  /**
   * Holds the view with id tvSubTitle, spelled with a capital T. That is a different id constant
   * from tvSubtitle, so a layout using the lowercase id would not satisfy this lookup.
   */
  @NonNull public final TextView tvSubTitle;

  @NonNull public final TextView tvTitle;

  private FragmentWifiStartBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialButton btnStart,
      @NonNull ConstraintLayout clWhole, @NonNull TextView tvInstruction,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.clWhole = clWhole;
    this.tvInstruction = tvInstruction;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the inflated root rather than the parent, so bind receives the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_wifi_start, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiStartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order btnStart, tvInstruction, tvSubTitle, tvTitle decides which id is reported when
      // more than one is missing.
      id = R.id.btnStart;
      MaterialButton btnStart = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // The root is cast into clWhole. A root of another type throws ClassCastException after
      // btnStart has been found.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

      id = R.id.tvInstruction;
      TextView tvInstruction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new FragmentWifiStartBinding((ConstraintLayout) rootView, btnStart, clWhole,
          tvInstruction, tvSubTitle, tvTitle);
    }
    // getResourceName expands id to package:type/entry. For example, a missing tvSubTitle produces
    // a message ending in id/tvSubTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
