/*
 * Wraps item_test_group, a layout made of a single TextView that serves both as root and as
 * itemGroupName. bind performs no child lookups. It rejects a null root with a
 * NullPointerException and otherwise casts it, so the root must be a TextView.
 */
package com.syneto.piceamobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syneto.piceamobilesdk.R;

/**
 * A view from a <code>item_test_group</code> XML file.
 */
public final class ItemTestGroupBinding implements ViewBinding {

  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemGroupName;

  private ItemTestGroupBinding(@NonNull TextView rootView, @NonNull TextView itemGroupName) {
    this.rootView = rootView;
    this.itemGroupName = itemGroupName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. When attachToParent is true it is added to parent here, and
    // parent then must not be null.
    View root = inflater.inflate(R.layout.item_test_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView; the layout has no other views.
    TextView itemGroupName = (TextView) rootView;

    return new ItemTestGroupBinding((TextView) rootView, itemGroupName);
  }
}
