/*
 * Connects the addon group title layout to typed references: a title text view and a container
 * that is the root itself. Either inflate overload builds R.layout.addon_list_group_title and
 * passes the root to bind, which needs only one child lookup.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class AddonListGroupTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addonGroupTitle;

  /**
   * Refers to the same object as rootView, so changes made through this field or through getRoot
   * affect one view.
   */
  @NonNull
  public final ConstraintLayout addonGroupTitleContainer;

  private AddonListGroupTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addonGroupTitle, @NonNull ConstraintLayout addonGroupTitleContainer) {
    this.rootView = rootView;
    this.addonGroupTitle = addonGroupTitle;
    this.addonGroupTitleContainer = addonGroupTitleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonListGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonListGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so attachToParent true with
    // a null parent fails there.
    View root = inflater.inflate(R.layout.addon_list_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonListGroupTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addonGroupTitle;
      TextView addonGroupTitle = ViewBindings.findChildViewById(rootView, id);
      // This is the only lookup that can break out, so a failure always reports the
      // addonGroupTitle id.
      if (addonGroupTitle == null) {
        break missingId;
      }

      // The root view itself is the title container.
      ConstraintLayout addonGroupTitleContainer = (ConstraintLayout) rootView;

      // The root is passed twice, once as rootView and once as addonGroupTitleContainer, which is
      // why the two fields always match.
      return new AddonListGroupTitleBinding(addonGroupTitleContainer, addonGroupTitle,
          addonGroupTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
