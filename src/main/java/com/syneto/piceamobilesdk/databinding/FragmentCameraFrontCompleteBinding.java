/*
 * Binds the fragment_camera_front_complete layout, a ConstraintLayout root, to typed fields. The
 * fields are two Buttons, an icon and three text views, including a test count and a success
 * label. Both inflate overloads produce the root and pass it to bind. bind checks each of the six
 * children in order and builds the binding only when none is absent.
 */
package com.syneto.piceamobilesdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syneto.piceamobilesdk.Resources2;

public final class FragmentCameraFrontCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so the view with this id in the layout must be a Button or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final Button btnComplete;

  @NonNull
  public final Button btnRepeat;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCameraTestCount;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind with views it has already found, so every stored field is non-null.
   */
  private FragmentCameraFrontCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnComplete, @NonNull Button btnRepeat, @NonNull ImageView ivIcon,
      @NonNull TextView tvCameraTestCount, @NonNull TextView tvSuccess, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnRepeat = btnRepeat;
    this.ivIcon = ivIcon;
    this.tvCameraTestCount = tvCameraTestCount;
    this.tvSuccess = tvSuccess;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraFrontCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraFrontCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root the parent's layout parameters. The
    // manual addView below then attaches it if asked, and that requires a non-null parent.
    View root = inflater.inflate(Resources2.layout.fragment_camera_front_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraFrontCompleteBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The two buttons are checked first. If btnRepeat and tvTitle are both absent, the exception
      // names btnRepeat.
      id = Resources2.Id.btnComplete;
      Button btnComplete = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = Resources2.Id.btnRepeat;
      Button btnRepeat = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = Resources2.Id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // tvCameraTestCount is required, not optional. A layout without it stops binding here,
      // before tvSuccess and tvTitle are even checked.
      id = Resources2.Id.tvCameraTestCount;
      TextView tvCameraTestCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCameraTestCount == null) {
        break missingId;
      }

      id = Resources2.Id.tvSuccess;
      TextView tvSuccess = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = Resources2.Id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point. A mistyped root passes every
      // lookup and then fails here.
      return new FragmentCameraFrontCompleteBinding((ConstraintLayout) rootView, btnComplete,
          btnRepeat, ivIcon, tvCameraTestCount, tvSuccess, tvTitle);
    }
    // id still holds the resource id whose lookup returned null, because a break is the only way
    // out of the labelled block that skips the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
