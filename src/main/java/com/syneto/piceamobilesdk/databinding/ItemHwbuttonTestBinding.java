/*
 * Gives typed access to the views of item_hwbutton_test: a label, a status image, a progress bar
 * and an inner LinearLayout. All of them sit under a MaterialCardView root that is also exposed as
 * cvWhole. Callers either inflate the layout or hand an existing root to bind, which looks up the
 * children in a fixed order and returns a holder whose fields are final. A failed lookup ends
 * construction with a NullPointerException naming the missing resource.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.syneto.piceamobilesdk.R;

/**
 * A view from a <code>item_hwbutton_test</code> XML file.
 */
public final class ItemHwbuttonTestBinding implements ViewBinding {

  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView apctvButton;

  @NonNull
  public final MaterialCardView cvWhole;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llWhole;

  @NonNull
  public final ProgressBar pb;

  private ItemHwbuttonTestBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView apctvButton, @NonNull MaterialCardView cvWhole,
      @NonNull ImageView ivStatus, @NonNull LinearLayout llWhole, @NonNull ProgressBar pb) {
    this.rootView = rootView;
    this.apctvButton = apctvButton;
    this.cvWhole = cvWhole;
    this.ivStatus = ivStatus;
    this.llWhole = llWhole;
    this.pb = pb;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHwbuttonTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHwbuttonTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When attachToParent is true, the root is added to
    // parent afterwards, so parent may be null only when that flag is false.
    View root = inflater.inflate(R.layout.item_hwbutton_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHwbuttonTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before searching, so after a break, id names exactly the
    // view that was missing. For example, if apctvButton is absent, the message reports that id
    // and the remaining views are never looked up.
    missingId: {
      id = R.id.apctvButton;
      AppCompatTextView apctvButton = ViewBindings.findChildViewById(rootView, id);
      if (apctvButton == null) {
        break missingId;
      }

      MaterialCardView cvWhole = (MaterialCardView) rootView;

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llWhole;
      LinearLayout llWhole = ViewBindings.findChildViewById(rootView, id);
      if (llWhole == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      return new ItemHwbuttonTestBinding((MaterialCardView) rootView, apctvButton, cvWhole,
          ivStatus, llWhole, pb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
