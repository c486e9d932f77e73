/*
 * Binds the extras tab bar: a LinearLayout with four tab containers and two separator views, each
 * exposed as a final public field. The two inflate overloads create the views and pass the root to
 * bind. bind resolves the six children by id in a fixed order and builds the holder only when all
 * are present. Otherwise it names the first missing id in a NullPointerException.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class FlowBarExtrasTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view carrying this id passes the lookup in bind.
   */
  @NonNull
  public final View separatorAddons;

  @NonNull
  public final View separatorPayment;

  @NonNull
  public final FrameLayout tabAddons;

  @NonNull
  public final FrameLayout tabBack;

  @NonNull
  public final FrameLayout tabForward;

  @NonNull
  public final FrameLayout tabPayment;

  /**
   * Only bind calls this, after six successful lookups, so every argument is non-null.
   */
  private FlowBarExtrasTabsBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorAddons, @NonNull View separatorPayment,
      @NonNull FrameLayout tabAddons, @NonNull FrameLayout tabBack,
      @NonNull FrameLayout tabForward, @NonNull FrameLayout tabPayment) {
    this.rootView = rootView;
    this.separatorAddons = separatorAddons;
    this.separatorPayment = separatorPayment;
    this.tabAddons = tabAddons;
    this.tabBack = tabBack;
    this.tabForward = tabForward;
    this.tabPayment = tabPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowBarExtrasTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned root is detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowBarExtrasTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than the inflater, so true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.flow_bar_extras_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowBarExtrasTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; if tab_addons and tab_payment were
      // both absent, the message would name tab_addons.
      id = R.id.separator_addons;
      View separatorAddons = ViewBindings.findChildViewById(rootView, id);
      if (separatorAddons == null) {
        break missingId;
      }

      id = R.id.separator_payment;
      View separatorPayment = ViewBindings.findChildViewById(rootView, id);
      if (separatorPayment == null) {
        break missingId;
      }

      id = R.id.tab_addons;
      FrameLayout tabAddons = ViewBindings.findChildViewById(rootView, id);
      if (tabAddons == null) {
        break missingId;
      }

      id = R.id.tab_back;
      FrameLayout tabBack = ViewBindings.findChildViewById(rootView, id);
      if (tabBack == null) {
        break missingId;
      }

      id = R.id.tab_forward;
      FrameLayout tabForward = ViewBindings.findChildViewById(rootView, id);
      if (tabForward == null) {
        break missingId;
      }

      id = R.id.tab_payment;
      FrameLayout tabPayment = ViewBindings.findChildViewById(rootView, id);
      if (tabPayment == null) {
        break missingId;
      }

      // A LinearLayout root is required by this cast; a different root type throws
      // ClassCastException.
      return new FlowBarExtrasTabsBinding((LinearLayout) rootView, separatorAddons, separatorPayment,
          tabAddons, tabBack, tabForward, tabPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
