/*
 * Wraps an inflated fragment_mic_test layout, whose ConstraintLayout root holds title,
 * instruction, mic and recording text views. inflate builds the tree and calls bind. bind checks
 * the four text views in order and throws on the first one absent, so every field of a returned
 * binding is set.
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
 * Binds the views of fragment_mic_test.
 */
public final class FragmentMicTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself under another name, so clWhole and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout clWhole;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvRecording;

  @NonNull
  public final TextView tvTitle;

  private FragmentMicTestBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clWhole, @NonNull TextView tvInstruction, @NonNull TextView tvMic, @NonNull TextView tvRecording, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clWhole = clWhole;
    this.tvInstruction = tvInstruction;
    this.tvMic = tvMic;
    this.tvRecording = tvRecording;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMicTestBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent, which is allowed only because attaching is
    // off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here; the root joins the parent only through the
    // addView step below.
    View root = inflater.inflate(R.layout.fragment_mic_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked.
      ConstraintLayout clWhole = (ConstraintLayout) rootView;

      id = R.id.tvInstruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      // tvMic and tvRecording are looked up between tvInstruction and tvTitle. That order decides
      // which ID is reported when several are missing.
      id = R.id.tvMic;
      TextView tvMic = ViewBindings.findChildViewById(rootView, id);
      if (tvMic == null) {
        break missingId;
      }

      id = R.id.tvRecording;
      TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four text views were found; the root is cast again for the private rootView field.
      return new FragmentMicTestBinding((ConstraintLayout) rootView, clWhole, tvInstruction, tvMic, tvRecording, tvTitle);
    }
    // id still holds the ID whose lookup returned null, and its resource name is placed in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
