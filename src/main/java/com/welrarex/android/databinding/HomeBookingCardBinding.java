/*
 * Binds the home_booking_card layout under a ConstraintLayout root to three direct view fields
 * plus a nested binding for an included button layout. Each inflate overload builds the tree and
 * calls bind, which checks the ids in a fixed order. For the include, bind finds its root View and
 * passes it to HomeFlightCardButtonsBinding.bind. A missing required view makes bind throw with
 * the resource name of the first id not found, so no instance is returned.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class HomeBookingCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bookingCardContainer;

  /**
   * Holds the nested binding for the included buttons, not the included root View, so those
   * buttons are reached through its fields.
   */
  @NonNull
  public final HomeFlightCardButtonsBinding cardButtons;

  @NonNull
  public final RecyclerView previouslySearchedFlights;

  @NonNull
  public final CardView searchedFlightsCard;

  private HomeBookingCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bookingCardContainer,
      @NonNull HomeFlightCardButtonsBinding cardButtons,
      @NonNull RecyclerView previouslySearchedFlights, @NonNull CardView searchedFlightsCard) {
    this.rootView = rootView;
    this.bookingCardContainer = bookingCardContainer;
    this.cardButtons = cardButtons;
    this.previouslySearchedFlights = previouslySearchedFlights;
    this.searchedFlightsCard = searchedFlightsCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBookingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBookingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root separately, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.home_booking_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBookingCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.booking_card_container;
      LinearLayout bookingCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingCardContainer == null) {
        break missingId;
      }

      id = R.id.card_buttons;
      // Looked up as a plain View because only its root is needed here; the typed children come
      // from the nested binding built next.
      View cardButtons = ViewBindings.findChildViewById(rootView, id);
      if (cardButtons == null) {
        break missingId;
      }
      // Runs before previously_searched_flights and searched_flights_card are checked, so a
      // failure inside the nested bind surfaces ahead of any report about them.
      HomeFlightCardButtonsBinding binding_cardButtons = HomeFlightCardButtonsBinding.bind(cardButtons);

      id = R.id.previously_searched_flights;
      RecyclerView previouslySearchedFlights = ViewBindings.findChildViewById(rootView, id);
      if (previouslySearchedFlights == null) {
        break missingId;
      }

      id = R.id.searched_flights_card;
      CardView searchedFlightsCard = ViewBindings.findChildViewById(rootView, id);
      if (searchedFlightsCard == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root fails here with
      // a ClassCastException.
      return new HomeBookingCardBinding((ConstraintLayout) rootView, bookingCardContainer,
          binding_cardButtons, previouslySearchedFlights, searchedFlightsCard);
    }
    // Reached only through a break, with id holding the first missing view, converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
