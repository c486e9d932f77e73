/*
 * Binds the pending-payment tab bar, a LinearLayout holding three tab containers and one separator
 * view, each exposed as a final public field. Both inflate overloads produce the view tree and
 * call bind. bind checks the four ids in order and builds the holder only when every child is
 * present. The first absent id is reported by name in a NullPointerException.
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

public final class FlowBarPendingTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View type, so any view with this id satisfies the lookup.
   */
  @NonNull
  public final View separatorPayment;

  @NonNull
  public final FrameLayout tabBack;

  @NonNull
  public final FrameLayout tabForward;

  @NonNull
  public final FrameLayout tabPayment;

  /**
   * Reached only from bind, after all four lookups returned non-null views.
   */
  private FlowBarPendingTabsBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorPayment, @NonNull FrameLayout tabBack,
      @NonNull FrameLayout tabForward, @NonNull FrameLayout tabPayment) {
    this.rootView = rootView;
    this.separatorPayment = separatorPayment;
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
  public static FlowBarPendingTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the result is a detached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowBarPendingTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does it on request, so true combined with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.flow_bar_pending_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowBarPendingTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order of lookups decides which id is reported; if separator_payment and tab_forward
      // were both missing, only separator_payment would be named.
      id = R.id.separator_payment;
      View separatorPayment = ViewBindings.findChildViewById(rootView, id);
      if (separatorPayment == null) {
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

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // instead of returning a binding.
      return new FlowBarPendingTabsBinding((LinearLayout) rootView, separatorPayment, tabBack,
          tabForward, tabPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
