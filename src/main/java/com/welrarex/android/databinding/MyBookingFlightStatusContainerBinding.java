package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

import java.util.Objects;

/**
 * The type My booking flight status container binding.
 */
public final class MyBookingFlightStatusContainerBinding implements ViewBinding {
  /**
   * The root is the caller's parent, not a view from this layout, because the layout is inflated
   * straight into that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout myBookingFlightStatusContainer;

  private MyBookingFlightStatusContainerBinding(@NonNull View rootView,
      @NonNull LinearLayout myBookingFlightStatusContainer) {
    this.rootView = rootView;
    this.myBookingFlightStatusContainer = myBookingFlightStatusContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate my booking flight status container binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @return the my booking flight status container binding
   */
  @NonNull
  public static MyBookingFlightStatusContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because the layout is merged into it; with no parent there would be
    // nothing to hold the inflated children.
    Objects.requireNonNull(parent, "parent");
    // Inflating with a parent and no attach flag adds the content directly to parent, so the
    // lookup below searches parent rather than a returned view.
    inflater.inflate(R.layout.my_booking_flight_status_container, parent);
    // getRoot will return parent; any other child of parent with the same id could satisfy the
    // lookup in bind.
    return bind(parent);
  }

  /**
   * Bind my booking flight status container binding.
   *
   * @param rootView the root view
   * @return the my booking flight status container binding
   */
  @NonNull
  public static MyBookingFlightStatusContainerBinding bind(@NonNull View rootView) {
    // Reports the resource name of the view if it is missing.
    int id;
    missingId: {
      // bind does no cast of rootView, so any View type is accepted; only the container child is
      // required.
      id = R.id.myBookingFlightStatusContainer;
      LinearLayout myBookingFlightStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (myBookingFlightStatusContainer == null) {
        break missingId;
      }

      return new MyBookingFlightStatusContainerBinding(rootView, myBookingFlightStatusContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
