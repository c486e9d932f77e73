/*
 * Wraps the addon group list layout, whose only typed reference is its LinearLayout root. The root
 * has no named children to bind, so bind only checks for null and casts.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welrarex.android.R;

public final class AddonListGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AddonListGroupBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.addon_list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonListGroupBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null root is the only input rejected by name; it throws
    // NullPointerException with "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new AddonListGroupBinding((LinearLayout) rootView);
  }
}
