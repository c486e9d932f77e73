/*
 * Wraps the addon_selection_journey layout, whose only bound element is its LinearLayout root, so
 * binding needs no child lookups. inflate creates the tree and hands it to bind, which rejects
 * null and casts the root.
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

public final class AddonSelectionJourneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AddonSelectionJourneyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonSelectionJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonSelectionJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.addon_selection_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonSelectionJourneyBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is the only thing here that
    // rejects a null root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout fails here with ClassCastException.
    return new AddonSelectionJourneyBinding((LinearLayout) rootView);
  }
}
