/*
 * Wraps an inflated activity_share_log layout: a ConstraintLayout root holding a radio group,
 * three text input fields, a logo, a title and a toolbar. inflate builds the tree and hands it to
 * bind. bind resolves the seven children in a fixed order and stops at the first one it cannot
 * find, so a returned binding never has a null field. The root itself is not looked up; it is only
 * cast when the binding is constructed.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.syneto.piceamobilesdk.R;

/**
 * Binds the views of activity_share_log.
 */
public final class ActivityShareLogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is typed as ConstraintLayout instead of the
   * plain View the interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup bugTypeRadioGroup;

  @NonNull
  public final TextInputEditText detailsEditText;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputEditText titleEditText;

  @NonNull
  public final Toolbar toolbar;

  private ActivityShareLogBinding(@NonNull ConstraintLayout rootView, @NonNull RadioGroup bugTypeRadioGroup, @NonNull TextInputEditText detailsEditText, @NonNull TextInputEditText emailEditText, @NonNull ImageView ivLogo, @NonNull TextView title, @NonNull TextInputEditText titleEditText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bugTypeRadioGroup = bugTypeRadioGroup;
    this.detailsEditText = detailsEditText;
    this.emailEditText = emailEditText;
    this.ivLogo = ivLogo;
    this.title = title;
    this.titleEditText = titleEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which is the only combination where a
    // null parent is allowed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so attaching happens only through the explicit addView
    // below, and only after inflation has succeeded.
    View root = inflater.inflate(R.layout.activity_share_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareLogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being searched for. If detailsEditText and toolbar are both
    // missing, the error names detailsEditText, because it is checked first.
    missingId: {
      id = R.id.bugTypeRadioGroup;
      // findChildViewById returns null when no child with this ID exists under the root, which
      // routes control to the error path.
      RadioGroup bugTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (bugTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.detailsEditText;
      TextInputEditText detailsEditText = ViewBindings.findChildViewById(rootView, id);
      if (detailsEditText == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      TextInputEditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException only when every child is present.
      return new ActivityShareLogBinding((ConstraintLayout) rootView, bugTypeRadioGroup, detailsEditText, emailEditText, ivLogo, title, titleEditText, toolbar);
    }
    // Reached only through a break, when id still holds the ID of the view that was not found. The
    // resource name makes the NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
