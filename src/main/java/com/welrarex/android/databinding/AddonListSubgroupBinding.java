/*
 * Connects the addon subgroup card layout to a typed reference for its inner LinearLayout. Either
 * inflate overload builds R.layout.addon_list_subgroup and passes the root to bind. bind checks
 * that the container child exists and casts the root to CardView.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class AddonListSubgroupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The only child this binding resolves; binding fails when the layout has no
   * addon_subgroup_container.
   */
  @NonNull
  public final LinearLayout addonSubgroupContainer;

  private AddonListSubgroupBinding(@NonNull CardView rootView,
      @NonNull LinearLayout addonSubgroupContainer) {
    this.rootView = rootView;
    this.addonSubgroupContainer = addonSubgroupContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonListSubgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonListSubgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the inflater; addView attaches the root
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.addon_list_subgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonListSubgroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addon_subgroup_container;
      LinearLayout addonSubgroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (addonSubgroupContainer == null) {
        break missingId;
      }

      // The cast requires a CardView root; any other root type throws ClassCastException even if
      // the container was found.
      return new AddonListSubgroupBinding((CardView) rootView, addonSubgroupContainer);
    }
    // This point is reached only when the container lookup fails, so the message always names
    // addon_subgroup_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
