/*
 * Binds the fragment_camera_barcode_test layout, a ConstraintLayout root, to typed fields. The
 * fields cover an info card, two guidelines, a barcode image, a CameraX PreviewView and two text
 * views. Both inflate overloads lead to bind, which checks the seven children one after another.
 * The first absent child stops binding with an exception naming it. Once all are found, the
 * private constructor stores them in final fields.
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
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.syneto.piceamobilesdk.Resources2;

public final class FragmentCameraBarcodeTestBinding implements ViewBinding {
  /**
   * Not exposed as a field of its own; callers get it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvInfo;

  /**
   * Guidelines are looked up and required like any other child. A layout missing either guideline
   * fails to bind, even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline gBarcode;

  @NonNull
  public final Guideline gInfo;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final PreviewView pvCamera;

  @NonNull
  public final TextView tvCurrentStep;

  @NonNull
  public final TextView tvInfo;

  private FragmentCameraBarcodeTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvInfo, @NonNull Guideline gBarcode, @NonNull Guideline gInfo,
      @NonNull ImageView ivBarcode, @NonNull PreviewView pvCamera, @NonNull TextView tvCurrentStep,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.cvInfo = cvInfo;
    this.gBarcode = gBarcode;
    this.gInfo = gInfo;
    this.ivBarcode = ivBarcode;
    this.pvCamera = pvCamera;
    this.tvCurrentStep = tvCurrentStep;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBarcodeTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBarcodeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters. Attaching is done below so that bind still
    // receives the layout root, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(Resources2.layout.fragment_camera_barcode_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBarcodeTestBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The order of lookups fixes which id is reported. For example, with both gInfo and tvInfo
      // absent, gInfo is named because it is checked earlier.
      id = Resources2.Id.cvInfo;
      CardView cvInfo = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvInfo == null) {
        break missingId;
      }

      id = Resources2.Id.gBarcode;
      Guideline gBarcode = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gBarcode == null) {
        break missingId;
      }

      id = Resources2.Id.gInfo;
      Guideline gInfo = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gInfo == null) {
        break missingId;
      }

      id = Resources2.Id.ivBarcode;
      ImageView ivBarcode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = Resources2.Id.pvCamera;
      // The found view must really be a CameraX PreviewView. A view with this id of another type
      // throws ClassCastException, not the missing-view exception.
      PreviewView pvCamera = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (pvCamera == null) {
        break missingId;
      }

      id = Resources2.Id.tvCurrentStep;
      TextView tvCurrentStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentStep == null) {
        break missingId;
      }

      id = Resources2.Id.tvInfo;
      TextView tvInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only here, after all lookups. A root of another
      // type therefore fails only once every child has been found.
      return new FragmentCameraBarcodeTestBinding((ConstraintLayout) rootView, cvInfo, gBarcode,
          gInfo, ivBarcode, pvCamera, tvCurrentStep, tvInfo);
    }
    // Reached only by a break, so id is the first missing child's resource id. The exception text
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
