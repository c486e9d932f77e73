/*
 * Binds the flight segment card layout to typed references: thirty-six children found by id, plus
 * the root itself. Callers inflate through either overload, which builds the tree and passes its
 * root to bind, or they call bind directly on an existing root. bind checks each id in a fixed
 * order and stops at the first missing one, throwing a NullPointerException that names it. Two of
 * the found views are wrapped in their own nested bindings, CartSegmentsEntryBinding and
 * HomeFlightCardButtonsBinding, so their subtrees are reached through those objects. The root is
 * cast to ConstraintLayout and serves both as getRoot and as bookingCardContainer.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class FlightSegmentCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is not a view but a nested binding built by CartSegmentsEntryBinding.bind over the
   * view with id bc_segment_container, so its own fields reach into that included subtree.
   */
  @NonNull
  public final CartSegmentsEntryBinding bcSegmentContainer;

  /**
   * bookingCardBase is found by id beneath the root, so it is a separate view from
   * bookingCardContainer, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout bookingCardBase;

  /**
   * Holds the same object as rootView: bind assigns the cast root here instead of looking up an
   * id.
   */
  @NonNull
  public final ConstraintLayout bookingCardContainer;

  @NonNull
  public final ConstraintLayout bookingCardHeaderContainer;

  @NonNull
  public final TextView bookingReference;

  @NonNull
  public final TextView delayedArrivalHour;

  @NonNull
  public final TextView departureDelayedHour;

  @NonNull
  public final TextView firstExtraInfo;

  @NonNull
  public final ImageView firstPlaneIcon;

  @NonNull
  public final TextView flightArrivalHour;

  @NonNull
  public final TextView flightDepartureDate;

  @NonNull
  public final TextView flightDepartureHour;

  @NonNull
  public final ConstraintLayout flightExtraInfo;

  @NonNull
  public final TextView flightNumber;

  /**
   * This is a nested binding over the view with id flight_segment_buttons, built by
   * HomeFlightCardButtonsBinding.bind, not the raw view itself.
   */
  @NonNull
  public final HomeFlightCardButtonsBinding flightSegmentButtons;

  @NonNull
  public final TextView flightSegmentStatus;

  @NonNull
  public final AppCompatImageView frontierLogo;

  @NonNull
  public final TextView frontierOperatedBy;

  /**
   * A ConstraintLayout Guideline places other children of its parent and draws nothing, but it is
   * still required here: if it is missing, bind fails like for any other view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout layoutSegment;

  @NonNull
  public final AppCompatImageView middleDot;

  @NonNull
  public final ConstraintLayout multiSegmentSummary;

  @NonNull
  public final TextView operator;

  @NonNull
  public final LinearLayout operatorAircraft;

  @NonNull
  public final TextView secondExtraInfo;

  @NonNull
  public final TextView secondFlightNumber;

  @NonNull
  public final ImageView secondPlaneIcon;

  @NonNull
  public final ImageView singleSegmentImage;

  @NonNull
  public final ImageView soloPlaneIcon;

  @NonNull
  public final TextView stopStation;

  @NonNull
  public final TextView textViewAircraft;

  @NonNull
  public final TextView textViewAircraftTitle;

  @NonNull
  public final TextView textViewArrivalCity;

  @NonNull
  public final TextView textViewDepartureCity;

  @NonNull
  public final TextView textViewOperator;

  @NonNull
  public final TextView textViewOperatorTitle;

  @NonNull
  public final TextView thirdExtraInfo;

  /**
   * The constructor is private, so instances come only from bind. It stores each reference as
   * given without checking, so bind must pass all 38 arguments non-null and in this exact order.
   */
  private FlightSegmentCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CartSegmentsEntryBinding bcSegmentContainer,
      @NonNull ConstraintLayout bookingCardBase,
      @NonNull ConstraintLayout bookingCardContainer,
      @NonNull ConstraintLayout bookingCardHeaderContainer,
      @NonNull TextView bookingReference, @NonNull TextView delayedArrivalHour,
      @NonNull TextView departureDelayedHour, @NonNull TextView firstExtraInfo,
      @NonNull ImageView firstPlaneIcon, @NonNull TextView flightArrivalHour,
      @NonNull TextView flightDepartureDate, @NonNull TextView flightDepartureHour,
      @NonNull ConstraintLayout flightExtraInfo, @NonNull TextView flightNumber,
      @NonNull HomeFlightCardButtonsBinding flightSegmentButtons,
      @NonNull TextView flightSegmentStatus, @NonNull AppCompatImageView frontierLogo,
      @NonNull TextView frontierOperatedBy, @NonNull Guideline guideline,
      @NonNull ConstraintLayout layoutSegment, @NonNull AppCompatImageView middleDot,
      @NonNull ConstraintLayout multiSegmentSummary, @NonNull TextView operator,
      @NonNull LinearLayout operatorAircraft, @NonNull TextView secondExtraInfo,
      @NonNull TextView secondFlightNumber, @NonNull ImageView secondPlaneIcon,
      @NonNull ImageView singleSegmentImage, @NonNull ImageView soloPlaneIcon,
      @NonNull TextView stopStation, @NonNull TextView textViewAircraft,
      @NonNull TextView textViewAircraftTitle, @NonNull TextView textViewArrivalCity,
      @NonNull TextView textViewDepartureCity, @NonNull TextView textViewOperator,
      @NonNull TextView textViewOperatorTitle, @NonNull TextView thirdExtraInfo) {
    this.rootView = rootView;
    this.bcSegmentContainer = bcSegmentContainer;
    this.bookingCardBase = bookingCardBase;
    this.bookingCardContainer = bookingCardContainer;
    this.bookingCardHeaderContainer = bookingCardHeaderContainer;
    this.bookingReference = bookingReference;
    this.delayedArrivalHour = delayedArrivalHour;
    this.departureDelayedHour = departureDelayedHour;
    this.firstExtraInfo = firstExtraInfo;
    this.firstPlaneIcon = firstPlaneIcon;
    this.flightArrivalHour = flightArrivalHour;
    this.flightDepartureDate = flightDepartureDate;
    this.flightDepartureHour = flightDepartureHour;
    this.flightExtraInfo = flightExtraInfo;
    this.flightNumber = flightNumber;
    this.flightSegmentButtons = flightSegmentButtons;
    this.flightSegmentStatus = flightSegmentStatus;
    this.frontierLogo = frontierLogo;
    this.frontierOperatedBy = frontierOperatedBy;
    this.guideline = guideline;
    this.layoutSegment = layoutSegment;
    this.middleDot = middleDot;
    this.multiSegmentSummary = multiSegmentSummary;
    this.operator = operator;
    this.operatorAircraft = operatorAircraft;
    this.secondExtraInfo = secondExtraInfo;
    this.secondFlightNumber = secondFlightNumber;
    this.secondPlaneIcon = secondPlaneIcon;
    this.singleSegmentImage = singleSegmentImage;
    this.soloPlaneIcon = soloPlaneIcon;
    this.stopStation = stopStation;
    this.textViewAircraft = textViewAircraft;
    this.textViewAircraftTitle = textViewAircraftTitle;
    this.textViewArrivalCity = textViewArrivalCity;
    this.textViewDepartureCity = textViewDepartureCity;
    this.textViewOperator = textViewOperator;
    this.textViewOperatorTitle = textViewOperatorTitle;
    this.thirdExtraInfo = thirdExtraInfo;
  }

  /**
   * The return type is narrowed from ViewBinding's View to ConstraintLayout; the value is the same
   * object as bookingCardContainer.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightSegmentCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightSegmentCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root the parent's layout params
    // while still returning the card's own root. If true were passed, the inflater would return
    // the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.flight_segment_card_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightSegmentCardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The 36 id lookups run in field order and the first null breaks out. For example, if the
    // first 35 succeed and third_extra_info is absent, id ends at R.id.third_extra_info. Every
    // view before it has been found by then, but none is kept.
    missingId: {
      id = R.id.bc_segment_container;
      // The include is fetched as a plain View, because only its presence is checked here; its
      // children are bound by the nested binding.
      View bcSegmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bcSegmentContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, before booking_card_base is checked.
      // Any exception it throws leaves this method at once, so later ids are never looked up and
      // the message below is not produced.
      CartSegmentsEntryBinding bcSegmentContainerBinding = CartSegmentsEntryBinding.bind(bcSegmentContainer);

      id = R.id.booking_card_base;
      ConstraintLayout bookingCardBase = ViewBindings.findChildViewById(rootView, id);
      if (bookingCardBase == null) {
        break missingId;
      }

      // No id is set for this step, so if the root is not a ConstraintLayout, the cast fails with
      // ClassCastException rather than through the missing-id path.
      ConstraintLayout bookingCardContainer = (ConstraintLayout) rootView;

      id = R.id.booking_card_header_container;
      ConstraintLayout bookingCardHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingCardHeaderContainer == null) {
        break missingId;
      }

      id = R.id.booking_reference;
      TextView bookingReference = ViewBindings.findChildViewById(rootView, id);
      if (bookingReference == null) {
        break missingId;
      }

      id = R.id.delayed_arrival_hour;
      TextView delayedArrivalHour = ViewBindings.findChildViewById(rootView, id);
      if (delayedArrivalHour == null) {
        break missingId;
      }

      id = R.id.departure_delayed_hour;
      TextView departureDelayedHour = ViewBindings.findChildViewById(rootView, id);
      if (departureDelayedHour == null) {
        break missingId;
      }

      id = R.id.first_extra_info;
      TextView firstExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (firstExtraInfo == null) {
        break missingId;
      }

      id = R.id.first_plane_icon;
      ImageView firstPlaneIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstPlaneIcon == null) {
        break missingId;
      }

      id = R.id.flight_arrival_hour;
      TextView flightArrivalHour = ViewBindings.findChildViewById(rootView, id);
      if (flightArrivalHour == null) {
        break missingId;
      }

      id = R.id.flight_departure_date;
      TextView flightDepartureDate = ViewBindings.findChildViewById(rootView, id);
      if (flightDepartureDate == null) {
        break missingId;
      }

      id = R.id.flight_departure_hour;
      TextView flightDepartureHour = ViewBindings.findChildViewById(rootView, id);
      if (flightDepartureHour == null) {
        break missingId;
      }

      id = R.id.flight_extra_info;
      ConstraintLayout flightExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (flightExtraInfo == null) {
        break missingId;
      }

      id = R.id.flight_number;
      TextView flightNumber = ViewBindings.findChildViewById(rootView, id);
      if (flightNumber == null) {
        break missingId;
      }

      id = R.id.flight_segment_buttons;
      // Like bc_segment_container, this view is fetched untyped and wrapped in its own binding on
      // the next step.
      View flightSegmentButtons = ViewBindings.findChildViewById(rootView, id);
      if (flightSegmentButtons == null) {
        break missingId;
      }
      // An exception thrown inside this nested bind escapes directly. The lookups from
      // flight_segment_status onward are then skipped.
      HomeFlightCardButtonsBinding flightSegmentButtonsBinding = HomeFlightCardButtonsBinding.bind(flightSegmentButtons);

      id = R.id.flight_segment_status;
      TextView flightSegmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (flightSegmentStatus == null) {
        break missingId;
      }

      id = R.id.frontier_logo;
      AppCompatImageView frontierLogo = ViewBindings.findChildViewById(rootView, id);
      if (frontierLogo == null) {
        break missingId;
      }

      id = R.id.frontier_operated_by;
      TextView frontierOperatedBy = ViewBindings.findChildViewById(rootView, id);
      if (frontierOperatedBy == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The Guideline is matched by its id, R.id.guideline, and typed as Guideline, so a view with
      // that id must be a Guideline.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.layout_segment;
      ConstraintLayout layoutSegment = ViewBindings.findChildViewById(rootView, id);
      if (layoutSegment == null) {
        break missingId;
      }

      id = R.id.middle_dot;
      AppCompatImageView middleDot = ViewBindings.findChildViewById(rootView, id);
      if (middleDot == null) {
        break missingId;
      }

      id = R.id.multi_segment_summary;
      ConstraintLayout multiSegmentSummary = ViewBindings.findChildViewById(rootView, id);
      if (multiSegmentSummary == null) {
        break missingId;
      }

      id = R.id.operator;
      TextView operator = ViewBindings.findChildViewById(rootView, id);
      if (operator == null) {
        break missingId;
      }

      id = R.id.operator_aircraft;
      LinearLayout operatorAircraft = ViewBindings.findChildViewById(rootView, id);
      if (operatorAircraft == null) {
        break missingId;
      }

      id = R.id.second_extra_info;
      TextView secondExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (secondExtraInfo == null) {
        break missingId;
      }

      id = R.id.second_flight_number;
      TextView secondFlightNumber = ViewBindings.findChildViewById(rootView, id);
      if (secondFlightNumber == null) {
        break missingId;
      }

      id = R.id.second_plane_icon;
      ImageView secondPlaneIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondPlaneIcon == null) {
        break missingId;
      }

      id = R.id.single_segment_image;
      ImageView singleSegmentImage = ViewBindings.findChildViewById(rootView, id);
      if (singleSegmentImage == null) {
        break missingId;
      }

      id = R.id.solo_plane_icon;
      ImageView soloPlaneIcon = ViewBindings.findChildViewById(rootView, id);
      if (soloPlaneIcon == null) {
        break missingId;
      }

      id = R.id.stop_station;
      TextView stopStation = ViewBindings.findChildViewById(rootView, id);
      if (stopStation == null) {
        break missingId;
      }

      id = R.id.text_view_aircraft;
      TextView textViewAircraft = ViewBindings.findChildViewById(rootView, id);
      if (textViewAircraft == null) {
        break missingId;
      }

      id = R.id.text_view_aircraft_title;
      TextView textViewAircraftTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAircraftTitle == null) {
        break missingId;
      }

      id = R.id.text_view_arrival_city;
      TextView textViewArrivalCity = ViewBindings.findChildViewById(rootView, id);
      if (textViewArrivalCity == null) {
        break missingId;
      }

      id = R.id.text_view_departure_city;
      TextView textViewDepartureCity = ViewBindings.findChildViewById(rootView, id);
      if (textViewDepartureCity == null) {
        break missingId;
      }

      id = R.id.text_view_operator;
      TextView textViewOperator = ViewBindings.findChildViewById(rootView, id);
      if (textViewOperator == null) {
        break missingId;
      }

      id = R.id.text_view_operator_title;
      TextView textViewOperatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewOperatorTitle == null) {
        break missingId;
      }

      id = R.id.third_extra_info;
      TextView thirdExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (thirdExtraInfo == null) {
        break missingId;
      }

      // Many parameters share the type TextView, so swapping two of these arguments would still
      // compile but bind the wrong views. The order must follow the constructor's parameter list
      // exactly.
      return new FlightSegmentCardItemBinding((ConstraintLayout) rootView, bcSegmentContainerBinding,
          bookingCardBase, bookingCardContainer, bookingCardHeaderContainer, bookingReference,
          delayedArrivalHour, departureDelayedHour, firstExtraInfo, firstPlaneIcon,
          flightArrivalHour, flightDepartureDate, flightDepartureHour, flightExtraInfo,
          flightNumber, flightSegmentButtonsBinding, flightSegmentStatus, frontierLogo,
          frontierOperatedBy, guideline, layoutSegment, middleDot, multiSegmentSummary, operator,
          operatorAircraft, secondExtraInfo, secondFlightNumber, secondPlaneIcon,
          singleSegmentImage, soloPlaneIcon, stopStation, textViewAircraft, textViewAircraftTitle,
          textViewArrivalCity, textViewDepartureCity, textViewOperator, textViewOperatorTitle,
          thirdExtraInfo);
    }
    // getResourceName gives the id's full package, type and entry name. It throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix concatenated with that name. For example, when
    // third_extra_info is missing, the name ends in id/third_extra_info.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
