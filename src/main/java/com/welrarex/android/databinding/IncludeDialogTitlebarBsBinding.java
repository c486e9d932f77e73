/*
 * Binds the include_dialog_titlebar_bs layout, a ConstraintLayout root with an ImageView and three
 * TextViews, to one object with a field per view. inflate inflates the layout unattached, adds it
 * to the parent only on request, then calls bind. bind finds each child by id and throws a
 * NullPointerException naming the first id not found.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class IncludeDialogTitlebarBsBinding implements ViewBinding {
  /**
   * Same object as dialogTitlebar, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogTitlebar;

  @NonNull
  public final ImageView titlebarBsBtnLeft;

  @NonNull
  public final TextView titlebarBsBtnRight;

  @NonNull
  public final TextView titlebarBsTitle;

  @NonNull
  public final TextView titlebarBsTxtbtnLeft;

  private IncludeDialogTitlebarBsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogTitlebar, @NonNull ImageView titlebarBsBtnLeft,
      @NonNull TextView titlebarBsBtnRight, @NonNull TextView titlebarBsTitle,
      @NonNull TextView titlebarBsTxtbtnLeft) {
    this.rootView = rootView;
    this.dialogTitlebar = dialogTitlebar;
    this.titlebarBsBtnLeft = titlebarBsBtnLeft;
    this.titlebarBsBtnRight = titlebarBsBtnRight;
    this.titlebarBsTitle = titlebarBsTitle;
    this.titlebarBsTxtbtnLeft = titlebarBsTxtbtnLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDialogTitlebarBsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDialogTitlebarBsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; addView attaches it on
    // request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.include_dialog_titlebar_bs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDialogTitlebarBsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast from the root before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout dialogTitlebar = (ConstraintLayout) rootView;

      // Lookups run in this order, and the first one that finds nothing decides which id the
      // exception reports.
      id = R.id.titlebar_bs_btn_left;
      ImageView titlebarBsBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (titlebarBsBtnLeft == null) {
        break missingId;
      }

      id = R.id.titlebar_bs_btn_right;
      TextView titlebarBsBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (titlebarBsBtnRight == null) {
        break missingId;
      }

      id = R.id.titlebar_bs_title;
      TextView titlebarBsTitle = ViewBindings.findChildViewById(rootView, id);
      if (titlebarBsTitle == null) {
        break missingId;
      }

      id = R.id.titlebar_bs_txtbtn_left;
      TextView titlebarBsTxtbtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (titlebarBsTxtbtnLeft == null) {
        break missingId;
      }

      return new IncludeDialogTitlebarBsBinding((ConstraintLayout) rootView, dialogTitlebar,
          titlebarBsBtnLeft, titlebarBsBtnRight, titlebarBsTitle, titlebarBsTxtbtnLeft);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
