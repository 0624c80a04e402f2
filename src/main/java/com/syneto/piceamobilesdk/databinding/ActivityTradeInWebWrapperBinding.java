/*
 * Wraps an inflated activity_trade_in_web_wrapper layout: a ConstraintLayout root holding a logo,
 * progress bar, title, toolbar and a WebView. inflate builds the tree and hands it to bind. bind
 * looks up the five children in a fixed order and throws on the first one missing, so each
 * returned binding has every field non-null.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syneto.piceamobilesdk.R;

/**
 * Binds the views of activity_trade_in_web_wrapper.
 */
public final class ActivityTradeInWebWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The WebView is found by its own ID under the root; the binding only holds the reference and
   * does not configure it.
   */
  @NonNull
  public final WebView wv;

  private ActivityTradeInWebWrapperBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo, @NonNull ProgressBar pb, @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull WebView wv) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.pb = pb;
    this.title = title;
    this.toolbar = toolbar;
    this.wv = wv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTradeInWebWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller gets a detached root without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTradeInWebWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; a requested attachment is done by addView afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_trade_in_web_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTradeInWebWrapperBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID it is about to search for into id before the search, which is what
    // lets the error path report exactly which lookup failed.
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // wv is checked last, so it is reported only when the four earlier views are present.
      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here; a root of another type throws
      // ClassCastException after all lookups have passed.
      return new ActivityTradeInWebWrapperBinding((ConstraintLayout) rootView, ivLogo, pb, title, toolbar, wv);
    }
    // Builds the error message from the resource name of the first ID that could not be found,
    // rather than its raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
