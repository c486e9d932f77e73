package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * The type My booking tabview binding.
 */
public final class MyBookingTabviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView myBookingTabpageList;

  @NonNull
  public final TextView myBookingTabpageNoBookings;

  @NonNull
  public final TextView myBookingsTabPageTitle;

  private MyBookingTabviewBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView myBookingTabpageList,
      @NonNull TextView myBookingTabpageNoBookings, @NonNull TextView myBookingsTabPageTitle) {
    this.rootView = rootView;
    this.myBookingTabpageList = myBookingTabpageList;
    this.myBookingTabpageNoBookings = myBookingTabpageNoBookings;
    this.myBookingsTabPageTitle = myBookingsTabPageTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflate my booking tabview binding.
   *
   * @param inflater the inflater
   * @return the my booking tabview binding
   */
  @NonNull
  public static MyBookingTabviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate my booking tabview binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the my booking tabview binding
   */
  @NonNull
  public static MyBookingTabviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so getRoot is the NestedScrollView; it is added to parent below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.my_booking_tabview, parent, false);
    if (attachToParent) {
      // Fails if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind my booking tabview binding.
   *
   * @param rootView the root view
   * @return the my booking tabview binding
   */
  @NonNull
  public static MyBookingTabviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run list, empty-state text, title; id holds the current one, so a break reports the
    // first of these that is missing.
    missingId: {
      id = R.id.myBookingTabpageList;
      RecyclerView myBookingTabpageList = ViewBindings.findChildViewById(rootView, id);
      if (myBookingTabpageList == null) {
        break missingId;
      }

      id = R.id.myBookingTabpageNoBookings;
      TextView myBookingTabpageNoBookings = ViewBindings.findChildViewById(rootView, id);
      if (myBookingTabpageNoBookings == null) {
        break missingId;
      }

      id = R.id.myBookingsTabPageTitle;
      TextView myBookingsTabPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (myBookingsTabPageTitle == null) {
        break missingId;
      }

      // The layout root must be a NestedScrollView, otherwise this cast throws rather than
      // reporting a missing id.
      return new MyBookingTabviewBinding((NestedScrollView) rootView, myBookingTabpageList,
          myBookingTabpageNoBookings, myBookingsTabPageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
