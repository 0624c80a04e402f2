/*
 * Holds typed references to the views of the fragment_wifi_test layout, so callers can reach them
 * without repeated lookups. The inflate overloads turn the layout resource into a view tree and
 * pass its root to bind. bind resolves each required child by id and either builds a holder of
 * final references or throws, naming the first id it did not find. The root ConstraintLayout also
 * serves as clWhole, so both fields point at the same object.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syneto.piceamobilesdk.R;

/**
 * A view from a <code>fragment_wifi_test</code> XML file.
 */
public final class FragmentWifiTestBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWhole;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvTitle;

  private FragmentWifiTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWhole, @NonNull TextView tvInstruction,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clWhole = clWhole;
    this.tvInstruction = tvInstruction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent supplies only layout params.
    // Attaching happens explicitly below, and that step needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wifi_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root itself is the clWhole view, so it is cast rather than searched for by id. A root
      // of any other type throws ClassCastException.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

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

      return new FragmentWifiTestBinding((ConstraintLayout) rootView, clWhole, tvInstruction,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
