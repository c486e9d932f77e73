/*
 * Binds the check-in tab bar, a LinearLayout holding six tab containers and three separator views,
 * each kept as a final public field. Inflation always runs through bind, which checks all nine ids
 * in a fixed order and only then builds the holder. A missing child ends the search at once, and
 * its resource name goes into a NullPointerException. getRoot returns the LinearLayout so the
 * whole bar can be placed on screen.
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

public final class FlowBarCheckinTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Separators are typed as plain View, so any view type with the matching id satisfies the
   * lookup.
   */
  @NonNull
  public final View separatorAddons;

  @NonNull
  public final View separatorDisclaimer;

  @NonNull
  public final View separatorPayment;

  /**
   * Tab fields are FrameLayout; a child with the right id but another type fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final FrameLayout tabAddons;

  @NonNull
  public final FrameLayout tabBack;

  @NonNull
  public final FrameLayout tabDisclaimer;

  @NonNull
  public final FrameLayout tabForward;

  @NonNull
  public final FrameLayout tabPassport;

  @NonNull
  public final FrameLayout tabPayment;

  /**
   * Private; bind is the only caller and passes nine checked, non-null children.
   */
  private FlowBarCheckinTabsBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorAddons, @NonNull View separatorDisclaimer,
      @NonNull View separatorPayment, @NonNull FrameLayout tabAddons, @NonNull FrameLayout tabBack,
      @NonNull FrameLayout tabDisclaimer, @NonNull FrameLayout tabForward,
      @NonNull FrameLayout tabPassport, @NonNull FrameLayout tabPayment) {
    this.rootView = rootView;
    this.separatorAddons = separatorAddons;
    this.separatorDisclaimer = separatorDisclaimer;
    this.separatorPayment = separatorPayment;
    this.tabAddons = tabAddons;
    this.tabBack = tabBack;
    this.tabDisclaimer = tabDisclaimer;
    this.tabForward = tabForward;
    this.tabPassport = tabPassport;
    this.tabPayment = tabPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowBarCheckinTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent there are no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowBarCheckinTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so only when asked, so passing true together with
    // a null parent throws.
    View root = inflater.inflate(R.layout.flow_bar_checkin_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowBarCheckinTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order of these nine lookups decides which id is reported; with separator_payment and
      // tab_passport both missing, the message names separator_payment.
      id = R.id.separator_addons;
      View separatorAddons = ViewBindings.findChildViewById(rootView, id);
      if (separatorAddons == null) {
        break missingId;
      }

      id = R.id.separator_disclaimer;
      View separatorDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (separatorDisclaimer == null) {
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

      id = R.id.tab_disclaimer;
      FrameLayout tabDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tabDisclaimer == null) {
        break missingId;
      }

      id = R.id.tab_forward;
      FrameLayout tabForward = ViewBindings.findChildViewById(rootView, id);
      if (tabForward == null) {
        break missingId;
      }

      id = R.id.tab_passport;
      FrameLayout tabPassport = ViewBindings.findChildViewById(rootView, id);
      if (tabPassport == null) {
        break missingId;
      }

      id = R.id.tab_payment;
      FrameLayout tabPayment = ViewBindings.findChildViewById(rootView, id);
      if (tabPayment == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException instead
      // of returning.
      return new FlowBarCheckinTabsBinding((LinearLayout) rootView, separatorAddons,
          separatorDisclaimer, separatorPayment, tabAddons, tabBack, tabDisclaimer, tabForward,
          tabPassport, tabPayment);
    }
    // When control breaks out of the block, id still holds the lookup that failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
