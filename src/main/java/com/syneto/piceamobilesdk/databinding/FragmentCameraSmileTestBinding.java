/*
 * Binds the fragment_camera_smile_test layout, whose ConstraintLayout root holds a CameraX
 * PreviewView, a CardView and two text views. inflate creates the tree and passes it to bind; bind
 * resolves the four children by id one after another and constructs the object only when all are
 * found, otherwise it throws with the name of the first missing id. Fields never change after
 * construction.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syneto.piceamobilesdk.R;

public final class FragmentCameraSmileTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvInfo;

  /**
   * This class only locates the PreviewView; nothing here attaches a camera to it.
   */
  @NonNull
  public final PreviewView pvCamera;

  @NonNull
  public final TextView tvCurrentSmile;

  @NonNull
  public final TextView tvInfo;

  private FragmentCameraSmileTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvInfo, @NonNull PreviewView pvCamera, @NonNull TextView tvCurrentSmile,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.cvInfo = cvInfo;
    this.pvCamera = pvCamera;
    this.tvCurrentSmile = tvCurrentSmile;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSmileTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraSmileTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is added with parent.addView;
    // the parent otherwise only contributes layout params to the inflate call.
    View root = inflater.inflate(R.layout.fragment_camera_smile_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraSmileTestBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Every lookup assigns id first, so a break leaves id pointing at the view that was not found;
    // the statements after the block run only via break.
    missingId: {
      id = R.id.cvInfo;
      CardView cvInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvInfo == null) {
        break missingId;
      }

      id = R.id.pvCamera;
      PreviewView pvCamera = ViewBindings.findChildViewById(rootView, id);
      if (pvCamera == null) {
        break missingId;
      }

      id = R.id.tvCurrentSmile;
      TextView tvCurrentSmile = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSmile == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new FragmentCameraSmileTestBinding((ConstraintLayout) rootView, cvInfo, pvCamera,
          tvCurrentSmile, tvInfo);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for
    // example, a missing tvInfo is reported only after cvInfo, pvCamera and tvCurrentSmile were
    // all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
