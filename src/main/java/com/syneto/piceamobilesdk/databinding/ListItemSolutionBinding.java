/*
 * Binds list_item_solution, a ConstraintLayout row with an icon and a text view. inflate builds
 * the row and hands its root to bind. bind looks up solutionIcon and then solutionText by id, and
 * either returns a holder of final references or throws, naming the first id not found.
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

import com.syneto.piceamobilesdk.R;

/**
 * A view from a <code>list_item_solution</code> XML file.
 */
public final class ListItemSolutionBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView solutionIcon;

  @NonNull
  public final TextView solutionText;

  private ListItemSolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView solutionIcon, @NonNull TextView solutionText) {
    this.rootView = rootView;
    this.solutionIcon = solutionIcon;
    this.solutionText = solutionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and attached afterwards only when attachToParent is true. In
    // that case a null parent is not permitted.
    View root = inflater.inflate(R.layout.list_item_solution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSolutionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.solutionIcon;
      ImageView solutionIcon = ViewBindings.findChildViewById(rootView, id);
      if (solutionIcon == null) {
        break missingId;
      }

      id = R.id.solutionText;
      TextView solutionText = ViewBindings.findChildViewById(rootView, id);
      if (solutionText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new ListItemSolutionBinding((ConstraintLayout) rootView, solutionIcon, solutionText);
    }
    // id here is the last one assigned before the break. For example, it is solutionText's id when
    // the icon was found but the text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
