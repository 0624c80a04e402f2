/*
 * Gives typed access to a summary screen's views: two MaterialButtons, a RecyclerView and three
 * TextViews inside a LinearLayout root. inflate builds the tree, optionally adds it to a parent,
 * and hands the root to bind. bind resolves the six children by id in declaration order and
 * returns a populated instance, or throws NullPointerException naming the first id not found.
 * llWhole is the root itself, so it and getRoot refer to one view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceamobilesdk.R;

/** Linked to fragment_verification_summary.xml */
public final class FragmentVerificationSummaryBinding {

  /**
   * The same LinearLayout object that is also published as llWhole.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final MaterialButton btnAccept;

  @NonNull public final MaterialButton btnRepeatTests;

  @NonNull public final LinearLayout llWhole;

  @NonNull public final RecyclerView summaryRecycler;

  @NonNull public final TextView tvDescription;

  @NonNull public final TextView tvSubtitle;

  @NonNull public final TextView tvTitle;

  private FragmentVerificationSummaryBinding(
      @NonNull LinearLayout rootView, @NonNull MaterialButton btnAccept,
      @NonNull MaterialButton btnRepeatTests, @NonNull LinearLayout llWhole,
      @NonNull RecyclerView summaryRecycler, @NonNull TextView tvDescription,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnRepeatTests = btnRepeatTests;
    this.llWhole = llWhole;
    this.summaryRecycler = summaryRecycler;
    this.tvDescription = tvDescription;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the call return the inflated root, which bind needs; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_verification_summary, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run btnAccept, btnRepeatTests, summaryRecycler, tvDescription, tvSubtitle,
      // tvTitle. Only the first missing id is ever reported, even if several are absent.
      id = R.id.btnAccept;
      MaterialButton btnAccept = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnRepeatTests;
      MaterialButton btnRepeatTests = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatTests == null) {
        break missingId;
      }

      // Taken from the root by cast, not by id search; a root that is not a LinearLayout throws
      // ClassCastException at this point.
      LinearLayout llWhole = (LinearLayout) rootView;

      id = R.id.summaryRecycler;
      RecyclerView summaryRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (summaryRecycler == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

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

      // All six lookups succeeded, so no field passed here is null.
      return new FragmentVerificationSummaryBinding((LinearLayout) rootView, btnAccept,
          btnRepeatTests, llWhole, summaryRecycler, tvDescription, tvSubtitle, tvTitle);
    }
    // id holds the last id tried. For example, a layout lacking only tvSubtitle fails after four
    // successful lookups, with id equal to R.id.tvSubtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
