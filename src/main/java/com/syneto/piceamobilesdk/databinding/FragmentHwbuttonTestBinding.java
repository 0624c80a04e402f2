/*
 * Binds the fragment_hwbutton_test layout, exposing a RecyclerView and two text views plus the
 * ConstraintLayout root under the name clWhole. Both inflate paths end in bind, which casts the
 * root first and then looks up the three children in order, throwing with the name of the first
 * missing id.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syneto.piceamobilesdk.R;

public final class FragmentHwbuttonTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWhole;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvButtons;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvTitle;

  private FragmentHwbuttonTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWhole, @NonNull RecyclerView rvButtons,
      @NonNull TextView tvInstruction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clWhole = clWhole;
    this.rvButtons = rvButtons;
    this.tvInstruction = tvInstruction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHwbuttonTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHwbuttonTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the root with parent.addView after inflation, so it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_hwbutton_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHwbuttonTestBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // The root doubles as clWhole and is assigned before any lookup, so the first possible
      // missing view is rvButtons; a root of another type throws ClassCastException rather than
      // the missing-view exception.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

      id = R.id.rvButtons;
      RecyclerView rvButtons = ViewBindings.findChildViewById(rootView, id);
      if (rvButtons == null) {
        break missingId;
      }

      id = R.id.tvInstruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentHwbuttonTestBinding((ConstraintLayout) rootView, clWhole, rvButtons,
          tvInstruction, tvTitle);
    }
    // For instance, a present rvButtons with no tvInstruction leaves id at R.id.tvInstruction,
    // whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
