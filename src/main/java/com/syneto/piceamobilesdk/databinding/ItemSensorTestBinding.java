/*
 * Provides fixed references into item_sensor_test, a MaterialCardView card holding a sensor label,
 * a status image, a progress bar and a LinearLayout. The two inflate overloads build a view tree
 * from the layout resource and delegate to bind. bind resolves the children by id against the root
 * and packages them into a holder of final fields. The root is cast to MaterialCardView and also
 * stored as cvWhole, so the layout's top element must be that type.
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
 * A view from a <code>item_sensor_test</code> XML file.
 */
public final class ItemSensorTestBinding implements ViewBinding {

  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView apctvSensor;

  @NonNull
  public final MaterialCardView cvWhole;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llWhole;

  @NonNull
  public final ProgressBar pb;

  private ItemSensorTestBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView apctvSensor, @NonNull MaterialCardView cvWhole,
      @NonNull ImageView ivStatus, @NonNull LinearLayout llWhole, @NonNull ProgressBar pb) {
    this.rootView = rootView;
    this.apctvSensor = apctvSensor;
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
  public static ItemSensorTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps inflate from adding the root itself. The explicit
    // addView below does that instead, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sensor_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order apctvSensor, ivStatus, llWhole, pb, and id is updated before each
    // one. If, say, ivStatus is absent, the block exits with id holding its identifier and the
    // exception names that resource, leaving llWhole and pb unchecked.
    missingId: {
      id = R.id.apctvSensor;
      AppCompatTextView apctvSensor = ViewBindings.findChildViewById(rootView, id);
      if (apctvSensor == null) {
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

      return new ItemSensorTestBinding((MaterialCardView) rootView, apctvSensor, cvWhole, ivStatus,
          llWhole, pb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
