/*
 * Holds typed references to the views of the fragment_summary layout, whose root is a
 * LinearLayout. inflate inflates the layout, attaches it to a parent on request, and passes the
 * root to bind. bind resolves the two buttons, the RecyclerView and the title by ID. The root is
 * also exposed as llWhole, so llWhole and getRoot return one object. A missing child makes bind
 * throw rather than return a binding with gaps.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceamobilesdk.R;

public final class FragmentSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnRepeatTests;

  /**
   * Same object as rootView; bind casts the root instead of looking this view up.
   */
  @NonNull
  public final LinearLayout llWhole;

  @NonNull
  public final RecyclerView summaryRecycler;

  @NonNull
  public final TextView tvTitle;

  private FragmentSummaryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAccept,
      @NonNull MaterialButton btnRepeatTests, @NonNull LinearLayout llWhole,
      @NonNull RecyclerView summaryRecycler, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnRepeatTests = btnRepeatTests;
    this.llWhole = llWhole;
    this.summaryRecycler = summaryRecycler;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only to build layout params and returns
    // the root itself; the branch below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSummaryBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in order; the first missing one is reported by ID.
    int id;
    missingId: {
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

      // The cast runs after both buttons are found, so a ViewGroup root that is not a LinearLayout
      // throws a ClassCastException here.
      LinearLayout llWhole = (LinearLayout) rootView;

      id = R.id.summaryRecycler;
      RecyclerView summaryRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (summaryRecycler == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentSummaryBinding((LinearLayout) rootView, btnAccept, btnRepeatTests, llWhole,
          summaryRecycler, tvTitle);
    }
    // For example, if btnRepeatTests is absent, the message names btnRepeatTests, even though
    // btnAccept was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
