/*
 * Holds typed references to the views of the fragment_subtask_detail_summary layout under a
 * ConstraintLayout root. inflate builds the view tree and bind finds each child by ID, so code
 * that inflates the layout itself can call bind directly. The root is kept twice, as rootView and
 * clWhole, while the remaining six fields come from lookups. The binding sets nothing on any view,
 * including no adapter or layout manager on rvSubTasks; it only hands out the references. A
 * missing child ends bind with an exception naming that ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceamobilesdk.R;

public final class FragmentSubtaskDetailSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRepeatTests;

  /**
   * Not found by ID: bind casts the root, so this is the object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clWhole;

  /**
   * Only referenced here; nothing in this class configures it.
   */
  @NonNull
  public final RecyclerView rvSubTasks;

  @NonNull
  public final ImageView summaryIcon;

  @NonNull
  public final TextView summarySolutions;

  @NonNull
  public final TextView summaryStatus;

  @NonNull
  public final TextView summaryTitle;

  private FragmentSubtaskDetailSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRepeatTests, @NonNull ConstraintLayout clWhole,
      @NonNull RecyclerView rvSubTasks, @NonNull ImageView summaryIcon,
      @NonNull TextView summarySolutions, @NonNull TextView summaryStatus,
      @NonNull TextView summaryTitle) {
    this.rootView = rootView;
    this.btnRepeatTests = btnRepeatTests;
    this.clWhole = clWhole;
    this.rvSubTasks = rvSubTasks;
    this.summaryIcon = summaryIcon;
    this.summarySolutions = summarySolutions;
    this.summaryStatus = summaryStatus;
    this.summaryTitle = summaryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubtaskDetailSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubtaskDetailSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root, not the parent. The parent
    // is used only for layout params, and the branch below does the attaching.
    View root = inflater.inflate(R.layout.fragment_subtask_detail_summary, parent, false);
    // parent is dereferenced only here, so a null parent with a true flag throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubtaskDetailSummaryBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in order; the first missing one is reported by ID.
    int id;
    // A break from this block leaves id at the failed lookup and skips the constructor call.
    missingId: {
      id = R.id.btnRepeatTests;
      // If a view with this ID exists but is not a MaterialButton, the cast throws a
      // ClassCastException instead of taking the missing-ID path.
      MaterialButton btnRepeatTests = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatTests == null) {
        break missingId;
      }

      // Runs after the button lookup, so a ViewGroup root of the wrong type that contains
      // btnRepeatTests fails here with a ClassCastException.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

      id = R.id.rvSubTasks;
      RecyclerView rvSubTasks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSubTasks == null) {
        break missingId;
      }

      id = R.id.summaryIcon;
      ImageView summaryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (summaryIcon == null) {
        break missingId;
      }

      id = R.id.summarySolutions;
      TextView summarySolutions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summarySolutions == null) {
        break missingId;
      }

      id = R.id.summaryStatus;
      TextView summaryStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryStatus == null) {
        break missingId;
      }

      id = R.id.summaryTitle;
      TextView summaryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      return new FragmentSubtaskDetailSummaryBinding((ConstraintLayout) rootView, btnRepeatTests,
          clWhole, rvSubTasks, summaryIcon, summarySolutions, summaryStatus, summaryTitle);
    }
    // For example, if summaryStatus is absent, id is R.id.summaryStatus, the message ends with
    // id/summaryStatus, and summaryTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
