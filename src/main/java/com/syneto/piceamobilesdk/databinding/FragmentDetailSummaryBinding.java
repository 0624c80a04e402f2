/*
 * Collects the views of the fragment_detail_summary layout: a MaterialButton, an icon, a ListView
 * and four text views inside a ConstraintLayout root. The two inflate methods build the tree from
 * the layout resource and delegate to bind, which can also be called on a tree inflated elsewhere.
 * bind checks the seven children in the order they are declared and either returns a fully
 * populated instance or throws a NullPointerException naming the first absent id.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceamobilesdk.R;

public final class FragmentDetailSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton summaryButton;

  @NonNull
  public final ImageView summaryIcon;

  /**
   * Only the ListView widget is bound; this class sets no adapter or items on it.
   */
  @NonNull
  public final ListView summarySolutionList;

  @NonNull
  public final TextView summarySolutions;

  @NonNull
  public final TextView summaryStatus;

  @NonNull
  public final TextView summaryTestCount;

  @NonNull
  public final TextView summaryTitle;

  /**
   * Private, so instances come only from bind, which ensures every argument was found.
   */
  private FragmentDetailSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton summaryButton, @NonNull ImageView summaryIcon,
      @NonNull ListView summarySolutionList, @NonNull TextView summarySolutions,
      @NonNull TextView summaryStatus, @NonNull TextView summaryTestCount,
      @NonNull TextView summaryTitle) {
    this.rootView = rootView;
    this.summaryButton = summaryButton;
    this.summaryIcon = summaryIcon;
    this.summarySolutionList = summarySolutionList;
    this.summarySolutions = summarySolutions;
    this.summaryStatus = summaryStatus;
    this.summaryTestCount = summaryTestCount;
    this.summaryTitle = summaryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which skips the addView branch
    // entirely.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout params match that
    // parent; the explicit addView then attaches when asked, and throws NullPointerException if
    // asked with a null parent.
    View root = inflater.inflate(R.layout.fragment_detail_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Seven guarded lookups in a row; because id is overwritten before every search, the value
    // left after a break is exactly the failing one, and none of the later children are looked up.
    missingId: {
      id = R.id.summaryButton;
      MaterialButton summaryButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      id = R.id.summaryIcon;
      ImageView summaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (summaryIcon == null) {
        break missingId;
      }

      id = R.id.summarySolutionList;
      ListView summarySolutionList = ViewBindings.findChildViewById(rootView, id);
      if (summarySolutionList == null) {
        break missingId;
      }

      id = R.id.summarySolutions;
      TextView summarySolutions = ViewBindings.findChildViewById(rootView, id);
      if (summarySolutions == null) {
        break missingId;
      }

      id = R.id.summaryStatus;
      TextView summaryStatus = ViewBindings.findChildViewById(rootView, id);
      if (summaryStatus == null) {
        break missingId;
      }

      id = R.id.summaryTestCount;
      TextView summaryTestCount = ViewBindings.findChildViewById(rootView, id);
      if (summaryTestCount == null) {
        break missingId;
      }

      id = R.id.summaryTitle;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      return new FragmentDetailSummaryBinding((ConstraintLayout) rootView, summaryButton,
          summaryIcon, summarySolutionList, summarySolutions, summaryStatus, summaryTestCount,
          summaryTitle);
    }
    // Example: if summarySolutionList is absent, summaryButton and summaryIcon were found first
    // and the message ends with the resource name of summarySolutionList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
