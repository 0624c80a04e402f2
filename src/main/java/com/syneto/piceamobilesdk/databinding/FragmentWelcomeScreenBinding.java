/*
 * Gives typed access to a welcome screen's LinearLayout root, a start button, three TextViews and
 * a RecyclerView. inflate builds the tree, optionally attaches it, and passes the root to bind.
 * bind finds the five children by id in a fixed order, returning an instance when all exist.
 * Otherwise it throws NullPointerException naming the first id that was missing. llWhole is the
 * root itself, so it and getRoot return one view.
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

/** Linked to fragment_welcome_screen.xml */
public final class FragmentWelcomeScreenBinding {

  /**
   * The same view object that bind also stores in llWhole.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final MaterialButton btnStart;

  @NonNull public final LinearLayout llWhole;

  @NonNull public final TextView tvCombineTitle;

  @NonNull public final TextView tvPermissionText;

  @NonNull public final TextView tvSubtitle;

  @NonNull public final RecyclerView welcomeRecycler;

  private FragmentWelcomeScreenBinding(
      @NonNull LinearLayout rootView, @NonNull MaterialButton btnStart,
      @NonNull LinearLayout llWhole, @NonNull TextView tvCombineTitle,
      @NonNull TextView tvPermissionText, @NonNull TextView tvSubtitle,
      @NonNull RecyclerView welcomeRecycler) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.llWhole = llWhole;
    this.tvCombineTitle = tvCombineTitle;
    this.tvPermissionText = tvPermissionText;
    this.tvSubtitle = tvSubtitle;
    this.welcomeRecycler = welcomeRecycler;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the call returns the layout root, not the parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_welcome_screen, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups go btnStart, tvCombineTitle, tvPermissionText, tvSubtitle, welcomeRecycler. Only
      // the first missing id reaches the exception.
      id = R.id.btnStart;
      MaterialButton btnStart = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // Cast, not looked up; a root that is not a LinearLayout throws ClassCastException once
      // btnStart has been found.
      LinearLayout llWhole = (LinearLayout) rootView;

      id = R.id.tvCombineTitle;
      TextView tvCombineTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCombineTitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionText;
      TextView tvPermissionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionText == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // welcomeRecycler is the last lookup, so every other child must already be present for a
      // missing RecyclerView to be the one reported.
      id = R.id.welcomeRecycler;
      RecyclerView welcomeRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeRecycler == null) {
        break missingId;
      }

      // All five lookups succeeded, so every field is non-null.
      return new FragmentWelcomeScreenBinding((LinearLayout) rootView, btnStart, llWhole,
          tvCombineTitle, tvPermissionText, tvSubtitle, welcomeRecycler);
    }
    // id names the failed lookup. For example, if btnStart and tvCombineTitle exist but
    // tvPermissionText does not, the message carries tvPermissionText's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
