/*
 * Holds typed references to the views of the fragment_speaker_test layout, so callers do not need
 * their own findViewById calls. Either inflate overload inflates that layout and hands the root to
 * bind, which looks up each child by ID and builds the instance with all-final fields. bind can
 * also be called on its own with a view inflated elsewhere. The root ConstraintLayout is stored
 * twice, as rootView and as clWhole; every other field comes from a lookup under the root. If any
 * required child is missing, bind throws, so a returned binding has every field set.
 */
package com.syneto.piceamobilesdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceamobilesdk.R;

public final class FragmentSpeakerTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRepeat;

  @NonNull
  public final ConstraintLayout clWhole;

  @NonNull
  public final ComposeView dk;

  @NonNull
  public final Group gTimer;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvTimerInstruction;

  @NonNull
  public final TextView tvTimerValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDisable;

  private FragmentSpeakerTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRepeat, @NonNull ConstraintLayout clWhole,
      @NonNull ComposeView dk, @NonNull Group gTimer, @NonNull ProgressBar pb,
      @NonNull TextView tvInstruction, @NonNull TextView tvTimerInstruction,
      @NonNull TextView tvTimerValue, @NonNull TextView tvTitle, @NonNull View vDisable) {
    this.rootView = rootView;
    this.btnRepeat = btnRepeat;
    this.clWhole = clWhole;
    this.dk = dk;
    this.gTimer = gTimer;
    this.pb = pb;
    this.tvInstruction = tvInstruction;
    this.tvTimerInstruction = tvTimerInstruction;
    this.tvTimerValue = tvTimerValue;
    this.tvTitle = tvTitle;
    this.vDisable = vDisable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeakerTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeakerTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build matching layout params
    // without attaching the view. The branch below then decides whether to attach, and the
    // inflater returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_speaker_test, parent, false);
    // parent is only dereferenced on this branch, so a true flag with a null parent fails here
    // with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeakerTestBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in order; the first missing one is reported by ID.
    int id;
    // Any failed lookup breaks out of this block with id still holding the ID that failed. This
    // skips the constructor and falls through to the error below.
    missingId: {
      id = R.id.btnRepeat;
      MaterialButton btnRepeat = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      // This cast runs after btnRepeat has been found, so a root that is a ViewGroup of another
      // type fails here with a ClassCastException rather than the missing-view error.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

      id = R.id.dk;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.gTimer;
      Group gTimer = (Group) ViewBindings.findChildViewById(rootView, id);
      if (gTimer == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvInstruction;
      TextView tvInstruction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tvTimerInstruction;
      TextView tvTimerInstruction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimerInstruction == null) {
        break missingId;
      }

      id = R.id.tvTimerValue;
      TextView tvTimerValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimerValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDisable;
      // Kept as a plain View with no cast, so a widget of any type with this ID satisfies the
      // lookup.
      View vDisable = ViewBindings.findChildViewById(rootView, id);
      if (vDisable == null) {
        break missingId;
      }

      return new FragmentSpeakerTestBinding((ConstraintLayout) rootView, btnRepeat, clWhole,
          composeView, gTimer, progressBar, tvInstruction, tvTimerInstruction, tvTimerValue,
          tvTitle, vDisable);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if tvTitle is
    // absent, id is R.id.tvTitle and the message ends with id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
