/*
 * Holds typed references to the fragment_touch_complete layout, which has a FrameLayout root, a
 * button and a text view. inflate inflates it, attaches it to a parent on request, and passes it
 * to bind. bind looks up both children by ID and only then casts the root. Unlike the
 * ConstraintLayout bindings, this one has no public field for the root; getRoot is the only way to
 * reach it.
 */
package com.syneto.piceamobilesdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syneto.piceamobilesdk.R;

public final class FragmentTouchCompleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final TextView tvDescription;

  private FragmentTouchCompleteBinding(@NonNull FrameLayout rootView, @NonNull Button btnComplete,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTouchCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouchCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the root rather than the parent, and the flag
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_touch_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTouchCompleteBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in order; the first missing one is reported by ID.
    int id;
    missingId: {
      id = R.id.btnComplete;
      // A view with this ID that is not a Button fails the cast with a ClassCastException.
      Button btnComplete = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root that is not a
      // FrameLayout but holds both children throws a ClassCastException at this point.
      return new FragmentTouchCompleteBinding((FrameLayout) rootView, btnComplete, tvDescription);
    }
    // If btnComplete is absent, the message names it and tvDescription is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
