/*
 * Binds a tab bar laid out as a LinearLayout with six tab containers and four separator views,
 * exposing each as a final public field. The inflate overloads produce the view tree and delegate
 * to bind, which resolves all ten children by id before building anything. The first id not found
 * stops the search and is named in a NullPointerException. The resulting holder never changes
 * after construction, and getRoot hands back the LinearLayout for adding to a screen.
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

public final class FlowBarBookingTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Separators are typed as plain View, so the lookup accepts any view that carries the matching
   * id.
   */
  @NonNull
  public final View separatorAddons;

  @NonNull
  public final View separatorFlight;

  @NonNull
  public final View separatorPayment;

  @NonNull
  public final View separatorSearch;

  /**
   * Tabs are typed as FrameLayout; a child with the right id but another type fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final FrameLayout tabAddons;

  @NonNull
  public final FrameLayout tabBack;

  @NonNull
  public final FrameLayout tabForward;

  @NonNull
  public final FrameLayout tabPayment;

  @NonNull
  public final FrameLayout tabSearchFlight;

  @NonNull
  public final FrameLayout tabSelectFlight;

  /**
   * Private and called only from bind, so all ten references are non-null by the time this runs.
   */
  private FlowBarBookingTabsBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorAddons, @NonNull View separatorFlight, @NonNull View separatorPayment,
      @NonNull View separatorSearch, @NonNull FrameLayout tabAddons, @NonNull FrameLayout tabBack,
      @NonNull FrameLayout tabForward, @NonNull FrameLayout tabPayment,
      @NonNull FrameLayout tabSearchFlight, @NonNull FrameLayout tabSelectFlight) {
    this.rootView = rootView;
    this.separatorAddons = separatorAddons;
    this.separatorFlight = separatorFlight;
    this.separatorPayment = separatorPayment;
    this.separatorSearch = separatorSearch;
    this.tabAddons = tabAddons;
    this.tabBack = tabBack;
    this.tabForward = tabForward;
    this.tabPayment = tabPayment;
    this.tabSearchFlight = tabSearchFlight;
    this.tabSelectFlight = tabSelectFlight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowBarBookingTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowBarBookingTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false; the addView below honours
    // attachToParent, so a null parent with true fails there.
    View root = inflater.inflate(R.layout.flow_bar_booking_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowBarBookingTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups stop at the first miss: if separator_addons and tab_back were both absent, id
      // would still hold separator_addons, and only that name would be reported.
      id = R.id.separator_addons;
      View separatorAddons = ViewBindings.findChildViewById(rootView, id);
      if (separatorAddons == null) {
        break missingId;
      }

      id = R.id.separator_flight;
      View separatorFlight = ViewBindings.findChildViewById(rootView, id);
      if (separatorFlight == null) {
        break missingId;
      }

      id = R.id.separator_payment;
      View separatorPayment = ViewBindings.findChildViewById(rootView, id);
      if (separatorPayment == null) {
        break missingId;
      }

      id = R.id.separator_search;
      View separatorSearch = ViewBindings.findChildViewById(rootView, id);
      if (separatorSearch == null) {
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

      id = R.id.tab_search_flight;
      FrameLayout tabSearchFlight = ViewBindings.findChildViewById(rootView, id);
      if (tabSearchFlight == null) {
        break missingId;
      }

      id = R.id.tab_select_flight;
      FrameLayout tabSelectFlight = ViewBindings.findChildViewById(rootView, id);
      if (tabSelectFlight == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise a ClassCastException
      // replaces the normal return.
      return new FlowBarBookingTabsBinding((LinearLayout) rootView, separatorAddons, separatorFlight,
          separatorPayment, separatorSearch, tabAddons, tabBack, tabForward, tabPayment,
          tabSearchFlight, tabSelectFlight);
    }
    // Only reachable by a break, with id holding the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
