/*
 * Wraps the addon_selection_layout layout, whose LinearLayout root is itself the one named view.
 * The binding therefore exposes the same object twice, through getRoot and through
 * addonSelectionLayout. inflate builds the tree and passes it to bind, which rejects a null root
 * and casts it.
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

public final class AddonSelectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, and no child search is done to obtain it.
   */
  @NonNull
  public final LinearLayout addonSelectionLayout;

  private AddonSelectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addonSelectionLayout) {
    this.rootView = rootView;
    this.addonSelectionLayout = addonSelectionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.addon_selection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonSelectionLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root carries this id itself, and findChildViewById searches only below the root, so the
    // root is taken directly instead of being looked up.
    LinearLayout addonSelectionLayout = (LinearLayout) rootView;

    return new AddonSelectionLayoutBinding((LinearLayout) rootView, addonSelectionLayout);
  }
}
