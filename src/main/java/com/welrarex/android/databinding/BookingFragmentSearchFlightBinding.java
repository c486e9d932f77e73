/*
 * Binds the flight search screen layout to typed fields. inflate turns the layout resource into a
 * view tree and passes its root to bind. bind looks up every required child by ID, builds a nested
 * binding for the included origin/destination block, and stores all of them in one immutable
 * holder. Lookups stop at the first missing ID, which bind reports in a thrown exception. Callers
 * either inflate a fresh tree or bind one that already exists, and read views through the public
 * fields afterwards.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.welrarex.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class BookingFragmentSearchFlightBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every field is public final and set once by the constructor, so a binding always refers to the
   * views of the single tree it was built from. Binding another tree needs a new instance.
   */
  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowDownPromo;

  @NonNull
  public final ConstraintLayout boxArrivalDate;

  @NonNull
  public final ConstraintLayout boxDepartureDate;

  @NonNull
  public final ConstraintLayout boxPassengers;

  @NonNull
  public final ConstraintLayout boxPromoCode;

  @NonNull
  public final TextView buttonClear;

  @NonNull
  public final ImageView buttonClearReturnDate;

  @NonNull
  public final AppCompatButton buttonSearchFlight;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final ImageView iconAdult;

  @NonNull
  public final ImageView iconCalendar;

  @NonNull
  public final ImageView iconInfant;

  @NonNull
  public final ImageView iconKid;

  @NonNull
  public final ConstraintLayout layoutAdults;

  @NonNull
  public final ConstraintLayout layoutInfants;

  @NonNull
  public final ConstraintLayout layoutKids;

  /**
   * Unlike its neighbours, this field holds a nested binding rather than a view. The views of the
   * included block are reached through that binding's own fields.
   */
  @NonNull
  public final OriginDestinationFieldsBinding originDestination;

  @NonNull
  public final AppBarLayout searchBar;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final TextView textFieldArrival;

  @NonNull
  public final TextView textFieldDepart;

  @NonNull
  public final TextView textTitlePromoCode;

  @NonNull
  public final TextView textViewArrivalTime;

  @NonNull
  public final TextView textViewDepartTime;

  @NonNull
  public final TextView textViewNbAdults;

  @NonNull
  public final TextView textViewNbInfants;

  @NonNull
  public final TextView textViewNbKids;

  @NonNull
  public final TextView textViewPromoCode;

  @NonNull
  public final TextView textViewPromoCodeEmpty;

  @NonNull
  public final ImageView toolbarSettingsIcon;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final ExpandableLayout travellerExpandableList;

  @NonNull
  public final RecyclerView travellerList;

  @NonNull
  public final TextView userName;

  /**
   * Parameter order must match the constructor call at the end of bind. Many parameters share a
   * type, such as the many TextView and ConstraintLayout parameters, so swapping two would still
   * compile but wire the wrong view to a field.
   */
  private BookingFragmentSearchFlightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowDown, @NonNull ImageView arrowDownPromo,
      @NonNull ConstraintLayout boxArrivalDate, @NonNull ConstraintLayout boxDepartureDate,
      @NonNull ConstraintLayout boxPassengers, @NonNull ConstraintLayout boxPromoCode,
      @NonNull TextView buttonClear, @NonNull ImageView buttonClearReturnDate,
      @NonNull AppCompatButton buttonSearchFlight, @NonNull ConstraintLayout constraintLayout1,
      @NonNull ConstraintLayout constraintLayout4, @NonNull TextView currencyText,
      @NonNull ImageView iconAdult, @NonNull ImageView iconCalendar, @NonNull ImageView iconInfant,
      @NonNull ImageView iconKid, @NonNull ConstraintLayout layoutAdults,
      @NonNull ConstraintLayout layoutInfants, @NonNull ConstraintLayout layoutKids,
      @NonNull OriginDestinationFieldsBinding originDestination, @NonNull AppBarLayout searchBar,
      @NonNull Toolbar searchToolbar, @NonNull TextView textFieldArrival,
      @NonNull TextView textFieldDepart, @NonNull TextView textTitlePromoCode,
      @NonNull TextView textViewArrivalTime, @NonNull TextView textViewDepartTime,
      @NonNull TextView textViewNbAdults, @NonNull TextView textViewNbInfants,
      @NonNull TextView textViewNbKids, @NonNull TextView textViewPromoCode,
      @NonNull TextView textViewPromoCodeEmpty, @NonNull ImageView toolbarSettingsIcon,
      @NonNull TextView toolbarTitle, @NonNull ConstraintLayout topbar,
      @NonNull ExpandableLayout travellerExpandableList, @NonNull RecyclerView travellerList,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowDownPromo = arrowDownPromo;
    this.boxArrivalDate = boxArrivalDate;
    this.boxDepartureDate = boxDepartureDate;
    this.boxPassengers = boxPassengers;
    this.boxPromoCode = boxPromoCode;
    this.buttonClear = buttonClear;
    this.buttonClearReturnDate = buttonClearReturnDate;
    this.buttonSearchFlight = buttonSearchFlight;
    this.constraintLayout1 = constraintLayout1;
    this.constraintLayout4 = constraintLayout4;
    this.currencyText = currencyText;
    this.iconAdult = iconAdult;
    this.iconCalendar = iconCalendar;
    this.iconInfant = iconInfant;
    this.iconKid = iconKid;
    this.layoutAdults = layoutAdults;
    this.layoutInfants = layoutInfants;
    this.layoutKids = layoutKids;
    // Receives the binding built in bind from the included view, not the raw view found by ID.
    this.originDestination = originDestination;
    this.searchBar = searchBar;
    this.searchToolbar = searchToolbar;
    this.textFieldArrival = textFieldArrival;
    this.textFieldDepart = textFieldDepart;
    this.textTitlePromoCode = textTitlePromoCode;
    this.textViewArrivalTime = textViewArrivalTime;
    this.textViewDepartTime = textViewDepartTime;
    this.textViewNbAdults = textViewNbAdults;
    this.textViewNbInfants = textViewNbInfants;
    this.textViewNbKids = textViewNbKids;
    this.textViewPromoCode = textViewPromoCode;
    this.textViewPromoCodeEmpty = textViewPromoCodeEmpty;
    this.toolbarSettingsIcon = toolbarSettingsIcon;
    this.toolbarTitle = toolbarTitle;
    this.topbar = topbar;
    this.travellerExpandableList = travellerExpandableList;
    this.travellerList = travellerList;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingFragmentSearchFlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment. The root's layout params are then
    // left for whoever adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingFragmentSearchFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent is used only to build layout params, and
    // attaching happens through the explicit addView. Passing attachToParent true requires a
    // non-null parent, otherwise addView fails.
    View root = inflater.inflate(R.layout.booking_fragment_search_flight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingFragmentSearchFlightBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view so its ID can be reported.
    int id;
    // Each view is checked in a fixed order, and the first absent one ends the block. If
    // box_promo_code and user_name are both missing, only box_promo_code appears in the message,
    // and user_name is not looked up at all.
    missingId: {
      // Each R.id constant must exist for this class to compile. Renaming an ID in the layout
      // means changing the matching constant and local name here.
      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_down_promo;
      ImageView arrowDownPromo = ViewBindings.findChildViewById(rootView, id);
      if (arrowDownPromo == null) {
        break missingId;
      }

      id = R.id.box_arrival_date;
      ConstraintLayout boxArrivalDate = ViewBindings.findChildViewById(rootView, id);
      if (boxArrivalDate == null) {
        break missingId;
      }

      id = R.id.box_departure_date;
      ConstraintLayout boxDepartureDate = ViewBindings.findChildViewById(rootView, id);
      if (boxDepartureDate == null) {
        break missingId;
      }

      id = R.id.box_passengers;
      ConstraintLayout boxPassengers = ViewBindings.findChildViewById(rootView, id);
      if (boxPassengers == null) {
        break missingId;
      }

      id = R.id.box_promo_code;
      ConstraintLayout boxPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (boxPromoCode == null) {
        break missingId;
      }

      id = R.id.button_clear;
      TextView buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.button_clear_return_date;
      ImageView buttonClearReturnDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearReturnDate == null) {
        break missingId;
      }

      id = R.id.button_search_flight;
      AppCompatButton buttonSearchFlight = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchFlight == null) {
        break missingId;
      }

      id = R.id.constraintLayout1;
      ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.currency_text;
      TextView currencyText = ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.icon_adult;
      ImageView iconAdult = ViewBindings.findChildViewById(rootView, id);
      if (iconAdult == null) {
        break missingId;
      }

      id = R.id.icon_calendar;
      ImageView iconCalendar = ViewBindings.findChildViewById(rootView, id);
      if (iconCalendar == null) {
        break missingId;
      }

      id = R.id.icon_infant;
      ImageView iconInfant = ViewBindings.findChildViewById(rootView, id);
      if (iconInfant == null) {
        break missingId;
      }

      id = R.id.icon_kid;
      ImageView iconKid = ViewBindings.findChildViewById(rootView, id);
      if (iconKid == null) {
        break missingId;
      }

      id = R.id.layoutAdults;
      ConstraintLayout layoutAdults = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdults == null) {
        break missingId;
      }

      id = R.id.layoutInfants;
      ConstraintLayout layoutInfants = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfants == null) {
        break missingId;
      }

      id = R.id.layoutKids;
      ConstraintLayout layoutKids = ViewBindings.findChildViewById(rootView, id);
      if (layoutKids == null) {
        break missingId;
      }

      id = R.id.origin_destination;
      // Found as a plain View because only its presence is checked here. Its children are resolved
      // by the nested bind on the next step.
      View originDestination = ViewBindings.findChildViewById(rootView, id);
      if (originDestination == null) {
        break missingId;
      }
      // An exception thrown inside this nested bind is not a break. It propagates straight out of
      // this method and skips the missingId handler below, so its message comes from the nested
      // class.
      OriginDestinationFieldsBinding binding_originDestination = OriginDestinationFieldsBinding.bind(originDestination);

      // Later lookups still search under rootView, not under the included block just bound.
      id = R.id.search_bar;
      AppBarLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      Toolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.textFieldArrival;
      TextView textFieldArrival = ViewBindings.findChildViewById(rootView, id);
      if (textFieldArrival == null) {
        break missingId;
      }

      id = R.id.textFieldDepart;
      TextView textFieldDepart = ViewBindings.findChildViewById(rootView, id);
      if (textFieldDepart == null) {
        break missingId;
      }

      id = R.id.textTitlePromoCode;
      TextView textTitlePromoCode = ViewBindings.findChildViewById(rootView, id);
      if (textTitlePromoCode == null) {
        break missingId;
      }

      id = R.id.textViewArrivalTime;
      TextView textViewArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewArrivalTime == null) {
        break missingId;
      }

      id = R.id.textViewDepartTime;
      TextView textViewDepartTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewDepartTime == null) {
        break missingId;
      }

      id = R.id.textViewNbAdults;
      TextView textViewNbAdults = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbAdults == null) {
        break missingId;
      }

      id = R.id.textViewNbInfants;
      TextView textViewNbInfants = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbInfants == null) {
        break missingId;
      }

      id = R.id.textViewNbKids;
      TextView textViewNbKids = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbKids == null) {
        break missingId;
      }

      id = R.id.textViewPromoCode;
      TextView textViewPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewPromoCode == null) {
        break missingId;
      }

      id = R.id.textViewPromoCodeEmpty;
      TextView textViewPromoCodeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewPromoCodeEmpty == null) {
        break missingId;
      }

      id = R.id.toolbar_settings_icon;
      ImageView toolbarSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettingsIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // The expandable list and the RecyclerView after it are looked up like any other child.
      // Their presence is required even though they may be collapsed or empty on screen.
      id = R.id.traveller_expandable_list;
      ExpandableLayout travellerExpandableList = ViewBindings.findChildViewById(rootView, id);
      if (travellerExpandableList == null) {
        break missingId;
      }

      id = R.id.traveller_list;
      RecyclerView travellerList = ViewBindings.findChildViewById(rootView, id);
      if (travellerList == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups succeed, so a root of another
      // type gives a ClassCastException instead of the missing-view message.
      // binding_originDestination fills the originDestination slot. The arguments follow the
      // constructor's parameter order exactly.
      return new BookingFragmentSearchFlightBinding((ConstraintLayout) rootView, arrowDown,
          arrowDownPromo, boxArrivalDate, boxDepartureDate, boxPassengers, boxPromoCode,
          buttonClear, buttonClearReturnDate, buttonSearchFlight, constraintLayout1,
          constraintLayout4, currencyText, iconAdult, iconCalendar, iconInfant, iconKid,
          layoutAdults, layoutInfants, layoutKids, binding_originDestination, searchBar,
          searchToolbar, textFieldArrival, textFieldDepart, textTitlePromoCode, textViewArrivalTime,
          textViewDepartTime, textViewNbAdults, textViewNbInfants, textViewNbKids, textViewPromoCode,
          textViewPromoCodeEmpty, toolbarSettingsIcon, toolbarTitle, topbar, travellerExpandableList,
          travellerList, userName);
    }
    // Reached only by a break, with id still holding the failed lookup. For example, a missing
    // traveller_list yields a message ending in id/traveller_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
