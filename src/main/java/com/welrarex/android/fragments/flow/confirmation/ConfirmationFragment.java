/*
 * Shows the confirmation or itinerary screen for one booking and builds all of its views in code.
 * The booking comes from newInstance, from an XML file named in the arguments, or from the booking
 * session, in that order. The parent fragment decides which of three flows is active (booking,
 * check-in or extras), or none. That choice drives the analytics calls in onCreate and the
 * sections shown in onCreateView. populateBooking then fills the header and adds one view per
 * segment, with one view per passenger listing add-ons. onViewCreated afterwards shows alerts
 * based on values saved on a FlowActivity host.
 */
package com.welrarex.android.fragments.flow.confirmation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nordenia.safetypay.entities.CPDKPaymentTransaction;
import com.nordenia.safetypay.entities.PaymentInstruction;
import com.nordenia.safetypay.entities.PaymentLocation;
import com.nordenia.safetypay.entities.PaymentStep;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingComponent;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.common.OrderItemSkuDetail;
import com.pritarel.navitaire.soapclient.XmlDocumentBuilder;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.booking.helper.TravelCommerceHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.FeeDAO;
import com.welrarex.android.dao.InstallmentsDAO;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.webdialog.WebViewDialogFragment;
import com.welrarex.android.fragments.flow.BaseFlowFragment;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.helpers.MyFlightsHelper;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;
import com.welrarex.android.models.AddonsBaggage;
import com.welrarex.android.models.AddonsBaggageCodeShare;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.AddonsCarryOn;
import com.welrarex.android.models.AddonsCarryOnExtra;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.booking.thirdparty.ThirdPartyReference;
import com.welrarex.android.models.booking.travelcommerce.TCOActivityItineraryItem;
import com.welrarex.android.models.combos.FareCombo;
import com.welrarex.android.models.combos.FareComboSSR;
import com.welrarex.android.models.json.Addon;
import com.welrarex.android.models.shared.Amount;
import com.welrarex.android.models.shared.BookingReceipt;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.utils.localnotification.LocalNotificationRefreshService;
import com.pritarel.android.shared.widgets.expandablelinearlayout.TMAExpandableLinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The done button registers this fragment as its click listener, and onSingleClick handles the
 * press. The dismiss listener only writes a log line.
 */
public class ConfirmationFragment extends BaseFlowFragment implements DialogInterface.OnDismissListener {

    public static final String TAG = "confirmationFragment";

    /**
     * ARGB colours for barcode pixels. The alpha byte is FF, so both are opaque. Spaces are a
     * light grey rather than pure white.
     */
    private static final int WHITE = 0xFFF4F4F4;
    private static final int BLACK = 0xFF000000;
    /**
     * Static, so it is shared by every instance. It holds the view from the latest onCreateView
     * that had a booking, and getRootView returns it. It is never cleared here.
     */
    private static View mRoot;

    /**
     * Set only by newInstance and never put in the arguments. After the fragment is recreated,
     * onCreate must recover the booking from the file path or the session.
     */
    private Booking mBooking;
    /**
     * References and transaction are not saved in the arguments either. After recreation they stay
     * null, so the third-party and payment-instruction sections are skipped.
     */
    private List<ThirdPartyReference> mReferences;
    private CPDKPaymentTransaction mTransaction;

    /**
     * Passes null references and transaction, so a fragment built this way shows neither the
     * third-party references nor the payment instructions.
     */
    public static ConfirmationFragment newInstance(Booking booking, String bookingXMLFilePath) {

        return newInstance(booking, bookingXMLFilePath, null, null);
    }

    /**
     * The objects are stored directly on the new fragment. Only the file path goes into a Bundle.
     * With a null path, no arguments are set at all, and onCreate then falls back to the session
     * booking.
     */
    public static ConfirmationFragment newInstance(Booking booking, String bookingXMLFilePath, List<ThirdPartyReference> references, CPDKPaymentTransaction transaction) {
        ConfirmationFragment confirmationFragment = new ConfirmationFragment();
        confirmationFragment.mBooking = booking;
        confirmationFragment.mReferences = references;
        confirmationFragment.mTransaction = transaction;

        if (bookingXMLFilePath != null) {
            Bundle args = new Bundle();
            args.putString("path", bookingXMLFilePath);
            confirmationFragment.setArguments(args);
        }
        return confirmationFragment;
    }

    /**
     * A parent of type FlowFragment gives the confirmation page name. A MainActivity or
     * ManageMyBookingActivity host without such a parent gives the itinerary page name. Any other
     * context yields an empty string.
     */
    @Override
    public String getTMAAnalyticsPageName() {

        if (getParentFragment() != null && getParentFragment() instanceof FlowFragment) {
            return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONFIRMATION();
        } else if (getActivity() != null
                && (getActivity() instanceof MainActivity || getActivity() instanceof ManageMyBookingActivity)) {
            return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_MY_ITINERARY();
        } else {
            return "";
        }

    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.confirmation_itinerary);
    }

    /**
     * The three flow checks look only at the parent fragment's type. When all three are false, the
     * screen counts as the my-flights view used by isMyFlights.
     */
    public boolean isInBookingFlow() {
        return getParentFragment() instanceof BookingFragment;
    }

    public boolean isInCheckinFlow() {
        return (getParentFragment() instanceof CheckInFragment);
    }

    public boolean isInExtrasFlow() {
        return (getParentFragment() instanceof ExtrasFragment);
    }

    /**
     * The steps run in this order: an existing mBooking wins, then the file path, then the session
     * booking. If the booking is still null, the method returns before any analytics and
     * onCreateView falls back to the base view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String path = null;
        if (getArguments() != null) {
            path = getArguments().getString("path", null);
        }
        if (mBooking == null) {
            if (path != null) {
                mBooking = parseBookingFromFile(path, getActivity());
            } else if (getBookingSession() != null) {
                mBooking = getBookingSession().getBooking();
            }
        }

        if (mBooking == null) {
            return;
        }

        // Both analytics services receive the session booking, not mBooking. At most one flow
        // branch runs, and the my-flights view logs nothing here. These calls run on every
        // onCreate, so a recreated fragment logs again.
        if (isInBookingFlow()) {
            WelrarexAnalytics.getInstance().logConfirmation(getBookingSession().getBooking());
            TMAAnalytics.Companion.getInstance().logConfirmation(getActivity(), TMAAnalyticsFlow.INSTANCE.getBOOKING(), getBookingSession().getBooking(), getDefaultAnalyticsExtras());
        } else if (isInCheckinFlow()) {
            WelrarexAnalytics.getInstance().logPageEvent(WelrarexAnalyticsPage.CHECKIN_CONFIRMATION, null, getBookingSession().getBooking());
            TMAAnalytics.Companion.getInstance().logConfirmation(getActivity(), TMAAnalyticsFlow.INSTANCE.getCHECKIN(), getBookingSession().getBooking(), getDefaultAnalyticsExtras());
        } else if (isInExtrasFlow()) {
            WelrarexAnalytics.getInstance().logPageEvent(WelrarexAnalyticsPage.MMB_CONFIRMATION, null, getBookingSession().getBooking());
            TMAAnalytics.Companion.getInstance().logConfirmation(getActivity(), TMAAnalyticsFlow.INSTANCE.getEXTRAS(), getBookingSession().getBooking(), getDefaultAnalyticsExtras());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a booking, none of the confirmation layout is built. The base class view is
        // returned as it is.
        if (mBooking == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        final View view = inflater.inflate(R.layout.fragment_confirmation, container, false);
        // The static root is replaced each time a booking view is inflated, so getRootView always
        // sees the most recent screen.
        mRoot = view;

        // Booking and extras flows show the title and the done button and hide both check-in
        // boxes. The booking is saved only when it has journeys. The local-notification refresh
        // service starts only when the flow fragment is a BookingFragment.
        if (isInBookingFlow() || isInExtrasFlow()) {
            view.findViewById(R.id.itinerary_confirmation_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.itinerary_depart_checkin_box).setVisibility(View.GONE);
            view.findViewById(R.id.itinerary_return_checkin_box).setVisibility(View.GONE);
            view.findViewById(R.id.confirmation_done_button).setVisibility(View.VISIBLE);
            view.findViewById(R.id.confirmation_done_button).setOnClickListener(this);
            if (mBooking.getJourneys() != null && mBooking.getJourneys().size() != 0) {
                MyFlightsHelper.saveBooking(mBooking, mTransaction);
                if (getFlowFragment() instanceof BookingFragment) {
                    Intent localNotIntent = new Intent(getActivity(), LocalNotificationRefreshService.class);
                    getActivity().startService(localNotIntent);
                }
            }
        } else {
            // Outside the booking and extras flows, the check-in boxes show per-journey check-in
            // status instead.
            populateCheckInStatus(view);
        }

        // With journeys present, only the raw status "Confirmed" is swapped for localized text and
        // coloured green. Any other status is shown unchanged. Without journeys, the
        // hold-cancelled text replaces whatever the booking says.
        String bookingStatus = mBooking.getBookingInfo().getBookingStatus();
        if (mBooking.getJourneys() != null && mBooking.getJourneys().size() != 0) {
            if (bookingStatus.equals("Confirmed")) {
                bookingStatus = getString(R.string.booking_status_confirmed);
                ((TextView) view.findViewById(R.id.itinerary_booking_status)).setTextColor(getResources().getColor(R.color.welrarex_green));
            }
        } else {
            bookingStatus = getString(R.string.booking_status_hold_canceled);
        }
        ((TextView) view.findViewById(R.id.itinerary_booking_status)).setText(bookingStatus);

        // A checked-in booking relabels the done button as reprint boarding pass. Otherwise it
        // reads done. The button's click still calls restartFlow.
        if (mBooking != null && CheckinGeneralHelper.isCheckedIn(mBooking)) {
            ((TextView) view.findViewById(R.id.confirmation_done_button)).setText(R.string.bookingcard_flight_reprint_boardingpass);
        } else {
            ((TextView) view.findViewById(R.id.confirmation_done_button)).setText(R.string.confirmation_done);

        }

        // Only show the TPP info if this confirmation was not for a Check-In
        if (!isInCheckinFlow() && mReferences != null && mReferences.size() > 0 && shouldShowReferences()) {

            // References appear only outside check-in, and only when the list is non-empty and the
            // booking is under 24 hours old. Each reference is then filtered by the current UTC
            // weekday.
            LinearLayout tppBarcodeContainer = (LinearLayout) view.findViewById(R.id.tpp_barcode_container);
            tppBarcodeContainer.setVisibility(View.VISIBLE);
            for (final ThirdPartyReference ref : mReferences) {

                if(!isSupplierAvailableToday(ref)){
                    continue;
                }

                LinearLayout tppItem = (LinearLayout) inflater.inflate(R.layout.confirmation_tpp_item, tppBarcodeContainer, false);

                final TMAExpandableLinearLayout expLayout = (TMAExpandableLinearLayout) tppItem.findViewById(R.id.confirmation_tpp_panel);

                // The header toggles the panel. A visibility of GONE counts as collapsed, so the
                // first tap expands it.
                tppItem.findViewById(R.id.confirmation_tpp_group).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (expLayout.getVisibility() == View.GONE) {
                            expLayout.expand();
                        } else {
                            expLayout.collapse();
                        }
                    }
                });
                ((TextView) tppItem.findViewById(R.id.tpp_confirmation_number)).setText(ref.number.number);
                ((TextView) tppItem.findViewById(R.id.tpp_confirmation_provider)).setText(getTppString(ref.algorithmType));
                // A barcode is drawn only when the reference's barCode flag is set, as ITF at 560
                // by 200. A WriterException is logged, and the item is still added without an
                // image. Contents the ITF writer rejects yield a null bitmap, which clears the
                // image view.
                if (ref.number.barCode) {
                    Bitmap image;
                    try {
                        image = encodeAsBitmap(ref.number.number, BarcodeFormat.ITF, 560, 200);
                        ((ImageView) tppItem.findViewById(R.id.tpp_confirmation_barcode)).setImageBitmap(image);
                    } catch (Exception e) {
                        Log.e("Barcode", "Failed to create barcode for supplier " + ref.algorithmType + " with ref " + ref.number.number + ". BarCodeInd set to = " + ref.number.barCode);
                    }
                }
                tppBarcodeContainer.addView(tppItem);

            }
        }

        // Payment instructions need both the booking flow and a transaction. A fragment created
        // through the short newInstance overload never shows them.
        if (isInBookingFlow() && mTransaction != null) {
            populatePaymentInstructions(inflater, (ViewGroup) view.findViewById(R.id.confirmation_safetypay_box));
        }

        // The booking details are filled last, after the flow-specific sections and references are
        // in place.
        populateBooking(view, inflater);
        return view;
    }

    /**
     * Only logs. The booking is not reloaded and the screen is not changed here.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Log.e("Confirmation", "Booking was null");
    }

    /**
     * The done button ends this screen by asking the flow fragment to restart its flow.
     */
    @Override
    public void onSingleClick(View view) {
        getFlowFragment().restartFlow();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The saved value is read only when the host is a FlowActivity, as in the check below.
        Boolean showcardAttemptDialog = getActivity() instanceof FlowActivity ? (Boolean) ((FlowActivity) getActivity()).getSavedValue("showCardAttemptDialog") : null;

        // A missing saved value gives null, which counts as false, so the alert appears only when
        // true was stored. The message embeds the record locator.
        if (showcardAttemptDialog != null && showcardAttemptDialog){
            new WelrarexAlertDialog(getActivity(),
                    getString(R.string.error_generic_title),
                    getString(R.string.validation_too_many_payment_attempts_card_payment_with_record_locator_x, mBooking.getRecordLocator()), null).show();
        }

        // The insurance alert shows when the saved flag is true and the configured error handling
        // is not disabled. Its message text comes from the arbitrary-values store.
        if(getActivity() != null && getActivity() instanceof FlowActivity) {
            Object insuranceerror = ((FlowActivity) getActivity()).getSavedValue("insuranceerror");
            if(insuranceerror != null) {
                if((Boolean) getFlowFragment().getFlowActivity().getSavedValue("insuranceerror") && !ArbitraryValuesDAO.isAXAEnrollmentErrorHandlingDisabled()) {
                    new WelrarexAlertDialog(getActivity(),
                            getString(R.string.error_generic_title),
                            ArbitraryValuesDAO.getAXAEnrollmentErrorMsg(), null).show();
                }
            }
        }

    }

    /**
     * Fills the header fields, the optional installment, pay-later and hold sections, and collects
     * car, hotel and activity data. It then adds one segment view per flight segment, each with
     * one view per passenger. It returns early when there are no journeys.
     */
    public void populateBooking(View view, LayoutInflater inflater) {
        ((TextView) view.findViewById(R.id.itinerary_record_locator)).setText(mBooking.getRecordLocator());
        ((TextView) view.findViewById(R.id.itinerary_date_of_purchase)).setText(DateTimeHelper.dateToMMMddyyyy(mBooking.getBookingInfo().getBookingDate()));

        ((TextView) view.findViewById(R.id.itinerary_total_cost)).setText(Helpers.getFullPriceString(mBooking.getBookingSum().getTotalCost(), mBooking.getCurrencyCode()));

        // The receipt supplies the applied installment fee and its taxes, which are added
        // together. For example, 10.00 plus 1.60 shows 11.60, but only when the feature is enabled
        // and the sum is above zero.
        BookingReceipt receipt = new BookingReceipt(mBooking);

        BigDecimal installmentFee = receipt.getAppliedInstallmentFeeCost().add(receipt.getAppliedInstallmentFeeTaxes());

        if (InstallmentsDAO.isInstallmentFeeEnabled() && installmentFee.compareTo(BigDecimal.ZERO) > 0) {
            view.findViewById(R.id.itinerary_installment_box).setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.itinerary_installment_cost)).setText(Helpers.getFullPriceString(installmentFee, mBooking.getCurrencyCode()));
        }

        // For a hold-my-trip booking in the booking flow, the total cost set above is overwritten
        // with the hold fee.
        if (BookingAddonsHelper.isHoldMyTrip(mBooking) && getFlowFragment() instanceof BookingFragment) {
            ((TextView) view.findViewById(R.id.itinerary_total_cost)).setText(Helpers.getFullPriceString(BookingAddonsHelper.getHoldMyTripFee(mBooking), mBooking.getCurrencyCode()));
        }

        // The car is looked up twice. A selected car reveals the pay-later box, priced from the
        // component in its own currency code.
        BookingComponent car = null;
        if (TravelCommerceHelper.getSelectedCar(mBooking) != null) {
            car = TravelCommerceHelper.getSelectedCar(mBooking);
            view.findViewById(R.id.itinerary_pay_later_box).setVisibility(View.VISIBLE);
            Amount price = TravelCommerceHelper.getPriceForComponent(car);
            ((TextView) view.findViewById(R.id.itinerary_pay_later_amount)).setText(Helpers.getFullPriceString(price.getAmount(), price.getCurrencyCode()));
        }

        BookingComponent hotel = null;
        if (TravelCommerceHelper.getSelectedHotel(mBooking) != null) {
            hotel = TravelCommerceHelper.getSelectedHotel(mBooking);
        }

        // Components that share an itemId merge into one item, which keeps the first component.
        // Each PAX sku detail adds the whole order quantity. For example, two components for one
        // itemId, one with quantity 2 and an adult code and one with quantity 1 and a child code,
        // give 2 adults and 1 child.
        Map<String, TCOActivityItineraryItem> activityMap = new HashMap<>();
        for (BookingComponent a : TravelCommerceHelper.getSelectedActivities(mBooking)) {
            TCOActivityItineraryItem item;
            if (activityMap.get(a.travelCommerceOrderItem.itemId) != null) {
                item = activityMap.get(a.travelCommerceOrderItem.itemId);
            } else {
                item = new TCOActivityItineraryItem();
                item.component = a;
                activityMap.put(a.travelCommerceOrderItem.itemId, item);
            }
            for (OrderItemSkuDetail detail : a.travelCommerceOrderItem.orderItemSkuDetailValueList) {
                if (detail.skuStyleCode.equals("PAX")) {
                    if (BookingPassengerHelper.isAdult(detail.skuDetailCode)) {
                        item.adultTickets += a.travelCommerceOrderItem.quantity.intValue();
                    } else if (BookingPassengerHelper.isChild(detail.skuDetailCode)) {
                        item.childTickets += a.travelCommerceOrderItem.quantity.intValue();
                    } else if (detail.skuDetailCode.equals("ANY")) {
                        item.anyTickets += a.travelCommerceOrderItem.quantity.intValue();
                    }
                }
            }
        }

        // With no journeys, the depart box is hidden and nothing per segment is built. The header,
        // installment and pay-later fields set above stay visible.
        if ((mBooking.getJourneys() == null) || (mBooking.getJourneys().size() == 0)) {
            view.findViewById(R.id.itinerary_depart_box).setVisibility(View.GONE);
            return;
        }

        // Journeys are present here because of the check above. Only a count of exactly 2 shows
        // the return box.
        if (mBooking.getJourneys().size() == 2) {
            view.findViewById(R.id.itinerary_return_box).setVisibility(View.VISIBLE);
        }

        // Segments of the first journey go to the depart layout. Every later journey goes to the
        // return layout, which is made visible only when there are exactly two journeys.
        LinearLayout departJourneyLayout = (LinearLayout) view.findViewById(R.id.itinerary_depart_box);
        LinearLayout returnJourneyLayout = (LinearLayout) view.findViewById(R.id.itinerary_return_box);
        boolean isDepartJourney = true;
        // Read once here. The plus-fare and carry-on checks further down look the fare up again.
        FareType fare = BookingHelper.getSelectedFare(mBooking);
        for (Journey journey : mBooking.getJourneys()) {
            // Combo codes and their SSR expansions are rebuilt for each segment and shared by all
            // passengers of that segment.
            for (Segment segment : journey.Segments) {
                List<String> comboCodes = FareComboHelper.getAllComboCodes();
                List<String> experiencePackageStarcodes = new ArrayList<>();
                List<String> comboSSRList = new ArrayList<>();
                // The depart layout is passed only for layout parameters. The same inflation is
                // used for return segments.
                LinearLayout segmentView = (LinearLayout) inflater.inflate(R.layout.confirmation_modal_segment, departJourneyLayout, false);
                ((TextView) segmentView.findViewById(R.id.itinerary_modal_flight_text)).setText(StationDAO.getStationString(segment.DepartureStation) + " - " + StationDAO.getStationString(segment.ArrivalStation));

                // An asterisk marks a segment whose cross-reference designator has both carrier
                // code and flight number. Spaces are stripped from both parts below, so carrier
                // "AB" with number " 12" becomes "AB 12*".
                String asterisk = segment.XrefFlightDesignator != null && segment.XrefFlightDesignator.getCarrierCode() != null && segment.XrefFlightDesignator.getFlightNumber() != null ? "*" : "";

                ((TextView) segmentView.findViewById(R.id.itinerary_modal_flight_number)).setText(segment.FlightDesignator_2.getCarrierCode().replace(" ", "") + " " + segment.FlightDesignator_2.getFlightNumber().replace(" ", "") + asterisk);
                ((TextView) segmentView.findViewById(R.id.itinerary_modal_date)).setText(DateTimeHelper.dateToEEEddMMMyyyy(segment.STD));
                ((TextView) segmentView.findViewById(R.id.itinerary_modal_flight_time)).setText(DateTimeHelper.dateTohhmm(segment.STD) + " - " + DateTimeHelper.dateTohhmm(segment.STA));

                TextView mOperatedByFrontier = (TextView) segmentView.findViewById(R.id.codeshare_modal_flight_operator_frontier);
                TextView mOperatedByWelrarex = (TextView) segmentView.findViewById(R.id.codeshare_modal_flight_operator_welrarex);
                // When the booking is a code-share, each segment shows either the Frontier
                // operator line or a Welrarex label chosen by carrier code. An unlisted carrier
                // still makes the label visible with its layout default text.
                if (BookingHelper.isCodeShareFlight(mBooking)) {
                    if (BookingHelper.isCodeShareFlight(segment, mBooking)) {
                        mOperatedByFrontier.setVisibility(View.VISIBLE);
                    } else {
                        String carrierString = segment.FlightDesignator_2.getCarrierCode();
                        if (carrierString.equalsIgnoreCase("Y4")) {
                            mOperatedByWelrarex.setText(getString(R.string.codeshare_operated_by_welrarex_mx));
                        } else if (carrierString.equalsIgnoreCase("Q6")) {
                            mOperatedByWelrarex.setText(getString(R.string.codeshare_operated_by_welrarex_cr));
                        } else if (carrierString.equalsIgnoreCase("N3")) {
                            mOperatedByWelrarex.setText(R.string.codeshare_operated_by_welrarex_sa);
                        }

                        mOperatedByWelrarex.setVisibility(View.VISIBLE);
                    }
                }

                // Counts passengers already added. It lets an empty add-on field be hidden for the
                // last passenger only.
                int count = 0;

                for (Passenger passenger : mBooking.getPassengers()) {
                    View passengerView = inflater.inflate(R.layout.confirmation_modal_passenger, segmentView, false);

                    // Name
                    String name = (passenger.getNames().get(0)).getFirstName() + " " + (passenger.getNames().get(0)).getLastName();
                    ((TextView) passengerView.findViewById(R.id.itinerary_modal_passenger_name)).setText(name);

                    // Seat
                    int passengerNumber = passenger.getPassengerNumber();
                    // When several seat entries match the passenger, the last one wins. The
                    // placeholder is replaced by hand rather than through formatting. With no
                    // PaxSeats list at all, the seat field is left as the layout has it.
                    if (segment.PaxSeats != null) {
                        String seat = "";
                        for (PaxSeat paxSeat : segment.PaxSeats) {
                            if (paxSeat.getPassengerNumber() == passengerNumber) {
                                seat = getString(R.string.confirmation_seat_assignment_x).replace("%1$s", paxSeat.getUnitDesignator());
                            }
                        }

                        if (seat.equals("")) {
                            seat = getString(R.string.addons_no_seat_assigned);
                        }

                        ((TextView) passengerView.findViewById(R.id.itinerary_modal_passenger_seat)).setText(seat);
                    }

                    // Addons

                    int segmentToCheck = journey.Segments[0].DepartureStation.equals("TJX") ? 1 : 0;

                    // First pass, over all passengers: "DNI" codes are skipped. Each combo code
                    // present is recorded once, and all SSR codes it bundles are added to
                    // comboSSRList.
                    if (journey.Segments[segmentToCheck].PaxSSRs != null) {
                        for (PaxSSR ssr : journey.Segments[segmentToCheck].PaxSSRs) {
                            if (!TextUtils.isEmpty(ssr.getSSRCode()) && ssr.getSSRCode().equals("DNI")) {
                                continue;
                            }

                            if (comboCodes.contains(ssr.getSSRCode())) {
                                if (!experiencePackageStarcodes.contains(ssr.getSSRCode())) {
                                    experiencePackageStarcodes.add(ssr.getSSRCode());
                                    FareCombo combo = FareComboHelper.getComboForCode(ssr.getSSRCode());
                                    for (FareComboSSR comboSSR : combo.SSRs) {
                                        comboSSRList.add(comboSSR.code);
                                    }
                                }
                            }

                            if (!ssr.getSSRCode().equals("CRRB")) {
                                if (!ssr.getSSRCode().equals("CRRY")) {
                                    continue;
                                }
                            }
                        }
                    }

                    // If any combo in the segment bundles CRRB, CRRY, CRB1 or CRP1, carry-on
                    // counts as already shown for every passenger. The no-carry-on text then never
                    // appears.
                    boolean comboOrStandardCarryOnIncluded = comboSSRList.contains(AddonsCarryOn.CRRB.name())
                            || comboSSRList.contains(AddonsCarryOnExtra.CRRY.name())
                            || comboSSRList.contains(AddonsCarryOn.CRB1.name())
                            || comboSSRList.contains(AddonsCarryOnExtra.CRP1.name());

                    // The list always starts with the personal item text. The separator checks
                    // below add a newline only after non-empty text, so an empty starting text
                    // leaves no leading newline.
                    String addon = LocalizedValuesDAO.getPersonalItemText();

                    Boolean invoiceShown = false;
                    Boolean carryOnShown = comboOrStandardCarryOnIncluded;

                    Boolean isPriorityShown = false;

                    if (journey.Segments[segmentToCheck].PaxSSRs != null) {
                        Boolean isIncludedBgb = false;
                        int extraBags = 0;
                        // Counts only this passenger's bag codes. BGB1, BGP1 and FBG1 mark the
                        // included bag, while BGBN, BGPN and any other FBG code count as extras.
                        // For example, FBG1, FBG2 and FBG3 give one included bag and extraBags =
                        // 2. A code such as BGB2 matches neither list.
                        for (PaxSSR ssr : journey.Segments[segmentToCheck].PaxSSRs) {
                            if (ssr.getPassengerNumber() != passengerNumber)
                                continue;

                            if (ssr.getSSRCode().contains("BGB") ||
                                    ssr.getSSRCode().contains("BGP") || ssr.getSSRCode().startsWith("FBG")) {
                                if (ssr.getSSRCode().equals(AddonsBaggage.BGB1.name()) ||
                                        ssr.getSSRCode().equals(AddonsBaggageExtra.BGP1.name()) ||
                                        ssr.getSSRCode().equals(AddonsBaggageCodeShare.FBG1.name())) {
                                    isIncludedBgb = true;
                                } else if (ssr.getSSRCode().equals(AddonsBaggage.BGBN.name()) ||
                                        ssr.getSSRCode().equals(AddonsBaggageExtra.BGPN.name()) ||
                                        ssr.getSSRCode().startsWith("FBG") && !ssr.getSSRCode().equals(AddonsBaggageCodeShare.FBG1.name())) {
                                    extraBags++;
                                }
                            }
                        }
                        // The included bag always shows the BGB1 name, even when it came from BGP1
                        // or FBG1.
                        if (isIncludedBgb) {
                            addon += (!TextUtils.isEmpty(addon)) ? "\n" : "";
                            addon += AddonDAO.getName(AddonsBaggage.BGB1.name());
                        }

                        if (extraBags > 0) {
                            addon += (!TextUtils.isEmpty(addon)) ? "\n" : "";
                            // The extra-bag count is turned into an amount code, whose add-on name
                            // is shown.
                            addon += AddonDAO.getName(BookingAddonsHelper.getExtraBagsAmountCode(extraBags));

                        }

                        // Second pass, for this passenger only: combo codes, "DNI" and "OBJT" are
                        // skipped. Bag codes are left out because the lines above already show
                        // them.
                        Boolean isPMX1Shown = false;
                        Boolean isPMX2Shown = false;
                        for (PaxSSR ssr : journey.Segments[segmentToCheck].PaxSSRs) {

                            if (ssr.getSSRCode() == null ||
                                    (!experiencePackageStarcodes.contains(ssr.getSSRCode()) && !ssr.getSSRCode().equals("DNI") && !ssr.getSSRCode().equals("OBJT"))) {
                                if (ssr.getPassengerNumber() == passengerNumber) {
                                    // For a preferential fare, any invoice code shows INVB and
                                    // BRD1. Otherwise INV0 shows only BRD1, while INV1 and INV2
                                    // show both. The continue stops the code from being added
                                    // again below.
                                    if (ssr.getSSRCode().equals("INV0") || ssr.getSSRCode().equals("INV1") || ssr.getSSRCode().equals("INV2")) {
                                        invoiceShown = true;
                                        addon += (!addon.equals("")) ? "\n" : "";
                                        if (FareHelper.isPreferential(fare)) {
                                            addon += AddonDAO.getName("INVB");
                                            addon += "\n";
                                            addon += AddonDAO.getName("BRD1");
                                        } else {
                                            if (ssr.getSSRCode().equals("INV0")) {
                                                addon += AddonDAO.getName("BRD1");
                                            } else {
                                                addon += AddonDAO.getName("INVB");
                                                addon += "\n";
                                                addon += AddonDAO.getName("BRD1");
                                            }
                                        }
                                        continue;
                                    }
                                    // PMX1 and PMX2 each appear at most once per passenger, even
                                    // if repeated in the list.
                                    if (ssr.getSSRCode().equals("PMX1")) {
                                        if(isPMX1Shown) continue;
                                        isPMX1Shown = true;
                                    }
                                    if (ssr.getSSRCode().equals("PMX2")) {
                                        if(isPMX2Shown) continue;
                                        isPMX2Shown = true;
                                    }

                                    String separator = (!addon.equals("")) ? "\n" : "";
                                    // Remembering priority keeps the plus-fare line below from
                                    // adding BRD1 a second time.
                                    if (ssr.getSSRCode().equals("PRIO")) {
                                        isPriorityShown = true;
                                    }
                                    if (!ssr.getSSRCode().contains("BGB") &&
                                            !ssr.getSSRCode().contains("BGP") && !ssr.getSSRCode().startsWith("FBG")) {
                                        if (!ssr.getSSRCode().equals("DNI")) {
                                            // A CRRB or CRRY code shows the generic carry-on text
                                            // when the fare includes carry-on or the journey is
                                            // code-share. Otherwise it shows the add-on name.
                                            // Either way, and also for CRB1 or CRP1, the
                                            // no-carry-on text is suppressed.
                                            if (ssr.getSSRCode().equals(AddonsCarryOn.CRRB.name()) || ssr.getSSRCode().equals(AddonsCarryOnExtra.CRRY.name())) {

                                                if (FareHelper.doesFareIncludeCarryOn(BookingHelper.getSelectedFare(mBooking)) || BookingHelper.isCodeShareFlight(journey, mBooking)) {
                                                    addon += separator + LocalizedValuesDAO.getCarryOnText();
                                                } else {
                                                    addon += separator + AddonDAO.getName(ssr.getSSRCode());
                                                }
                                                carryOnShown = true;
                                            } else {
                                                addon += separator + AddonDAO.getName(ssr.getSSRCode());
                                            }
                                            if (ssr.getSSRCode().equals(AddonsCarryOn.CRB1.name()) || ssr.getSSRCode().equals(AddonsCarryOnExtra.CRP1.name())) {
                                                carryOnShown = true;
                                            }
                                        } else {
                                            addon += separator + getString(R.string.non_resident_fee_title);
                                        }
                                    }
                                }

                                if (comboCodes.contains(ssr.getSSRCode())) {
                                    experiencePackageStarcodes.add(ssr.getSSRCode());
                                }
                            }
                        }
                    }

                    // Passenger fees belong to the passenger, not the segment, so they repeat on
                    // every segment. The insurance fee is listed here only when its add-on is
                    // missing or not of type SSR. CHNG and CHGX take their names from the fee
                    // store.
                    for (PassengerFee fee : passenger.getPassengerFees()) {
                        if (fee.getFeeCode() == null || fee.getFeeCode().equals("OBJT")) {
                            continue;
                        }

                        if (fee.getFeeCode().equals("HOLD")) {
                            addon += (!addon.equals("")) ? "\n" : "";
                            addon += AddonDAO.getName("HOLD");
                        }
                        if (fee.getFeeCode().equals("CBON")) {
                            addon += (!addon.equals("")) ? "\n" : "";
                            addon += AddonDAO.getName("CBON");
                        } else if (fee.getFeeCode().equals(ArbitraryValuesDAO.getInsuranceFeeCode())) {
                            Addon serviceAddon = AddonDAO.getAddon(fee.getFeeCode());
                            if (serviceAddon == null || !serviceAddon.type.equals("SSR")) {
                                addon += (!addon.equals("")) ? "\n" : "";
                                addon += AddonDAO.getName(ArbitraryValuesDAO.getInsuranceFeeCode());
                            }
                        } else if (fee.getFeeCode().equals("CHNG") || fee.getFeeCode().equals("CHGX")) {
                            addon += (!addon.equals("")) ? "\n" : "";
                            addon += FeeDAO.getName(fee.getFeeCode());
                        }
                    }

                    // A plus fare adds BRD1 unless priority or an invoice entry already covered
                    // boarding.
                    if (!isPriorityShown && !invoiceShown && FareHelper.isPlus(BookingHelper.getSelectedFare(mBooking))) {
                        addon += (!addon.equals("")) ? "\n" : "";
                        addon += AddonDAO.getName("BRD1");
                    }

                    if (!carryOnShown) {
                        addon += (!addon.equals("")) ? "\n" : "";
                        addon += LocalizedValuesDAO.getNoCarryOnText();
                    }

                    // The car, hotel and activities are listed once. That happens under the
                    // passenger numbered 0, on segments arriving where the first journey ends. In
                    // the my-flights view, only components with status "HK" are listed.
                    if (isFirstPassenger(passenger) && car != null && !TextUtils.isEmpty(car.itemDescription)) {
                        if (isDestination(segment)) {
                            if (!isMyFlights() || itemConfirmed(car)) {
                                addon += (!addon.equals("")) ? "\n" : "";
                                addon += car.itemDescription;
                            }
                        }
                    }

                    if (isFirstPassenger(passenger) && hotel != null && !TextUtils.isEmpty(hotel.itemDescription)) {
                        if (isDestination(segment)) {
                            if (!isMyFlights() || itemConfirmed(hotel)) {
                                addon += (!addon.equals("")) ? "\n" : "";
                                addon += hotel.itemDescription;
                            }
                        }
                    }

                    if (isFirstPassenger(passenger) && activityMap.size() > 0 && isDestination(segment)) {
                        for (TCOActivityItineraryItem item : activityMap.values()) {
                            if (isMyFlights() && !itemConfirmed(item)) {
                                continue;
                            }
                            addon += (!addon.equals("")) ? "\n" : "";
                            addon += getTextForActivity(item);
                        }
                    }
                    // Journeys that BookingHelper.isTJX accepts get the cross-border line for
                    // every passenger.
                    if (BookingHelper.isTJX(journey)) {
                        addon += (!addon.equals("")) ? "\n" : "";
                        addon += getString(R.string.cbx_cross_border);
                    }

                    // An empty add-on text hides the field only for the last passenger. For
                    // earlier passengers the field is left untouched.
                    if (!addon.equals("")) {
                        ((TextView) passengerView.findViewById(R.id.itinerary_modal_passenger_addon)).setText(addon);
                    } else {
                        if (count == mBooking.getPassengers().size() - 1) {
                            passengerView.findViewById(R.id.itinerary_modal_passenger_addon).setVisibility(View.GONE);
                        }
                    }
                    segmentView.addView(passengerView);

                    // The combo list is per segment, so the divider and the combo views follow
                    // every passenger's view, not only the last. A combo's name comes from its
                    // add-on when found, else from its combo name with "+" removed.
                    if (experiencePackageStarcodes.size() > 0) {
                        segmentView.addView(inflater.inflate(R.layout.divided_space, segmentView, false));

                        for (String starcode : experiencePackageStarcodes) {
                            FareCombo combo = FareComboHelper.getComboForCode(starcode);
                            Addon serviceAddon = AddonDAO.getAddon(combo.comboCode);

                            LinearLayout comboView = (LinearLayout) inflater.inflate(R.layout.confirmation_modal_combo, segmentView, false);
                            ((TextView) comboView.findViewById(R.id.itinerary_modal_combo_name)).setText(serviceAddon != null ? AddonDAO.getName(serviceAddon) : combo.getComboName().replace("+", ""));

                            String comboItems = "";
                            String delimiter = "";
                            for(FareComboSSR ssr : combo.SSRs) {
                                Booking booking = mBooking;
                                if (mBooking == null) {
                                    booking = getBookingSession().getBooking();
                                }
                                // Only combo SSRs that apply to the booking are listed, one per
                                // line. The flow type is BOOKINGFLOW under a BookingFragment and
                                // MMBFLOW otherwise.
                                if(FareComboHelper.isComboSSRApplicable(booking, ssr, getFlowFragment() instanceof BookingFragment ? FlowType.BOOKINGFLOW : FlowType.MMBFLOW)) {
                                    comboItems += (delimiter + ssr.getComboSSRInfoText());
                                    delimiter = "\n";
                                }
                            }
                            ((TextView) comboView.findViewById(R.id.itinerary_modal_combo_content)).setText(comboItems);

                            segmentView.addView(comboView);
                        }
                    }

                    count ++;
                }
                // When the layout has exactly one child, the segment is added directly. Any other
                // child count first adds a spacer.
                if (isDepartJourney) {
                    if (departJourneyLayout.getChildCount() != 1) {
                        LayoutInflater activityInflater = LayoutInflater.from(getActivity());
                        View space = activityInflater.inflate(R.layout.basic_space, departJourneyLayout, false);
                        departJourneyLayout.addView(space);
                    }
                    departJourneyLayout.addView(segmentView);
                } else {
                    if (returnJourneyLayout.getChildCount() != 1) {
                        LayoutInflater activityInflater = LayoutInflater.from(getActivity());
                        View space = activityInflater.inflate(R.layout.basic_space, returnJourneyLayout, false);
                        returnJourneyLayout.addView(space);
                    }
                    returnJourneyLayout.addView(segmentView);
                }
            }
            // Set after the first journey's segments, so every later journey fills the return
            // layout.
            isDepartJourney = false;
        }
    }

    /**
     * With any-tickets set, only that count is shown. Otherwise adults and children are both
     * shown, including zeros. For example, "Tour" with 2 adults and 0 children becomes "Tour (" +
     * adults text for "2" + ", " + children text for "0" + ")".
     */
    private String getTextForActivity(TCOActivityItineraryItem item) {
        String string = item.component.travelCommerceOrderItem.itemDescription + " (";
        if (item.anyTickets != 0) {
            string += getString(R.string.addons_category_travel_commerce_activity_any, String.valueOf(item.anyTickets)) + ")";
        } else {
            string += getString(R.string.addons_category_travel_commerce_activity_adults, String.valueOf(item.adultTickets)) + ", " +
                    getString(R.string.addons_category_travel_commerce_activity_children, String.valueOf(item.childTickets)) + ")";
        }

        return string;
    }

    /**
     * True when the parent fragment is none of the three flows, which is how an itinerary opened
     * outside a flow is detected.
     */
    private boolean isMyFlights() {
        return (!isInBookingFlow() && !isInCheckinFlow() && !isInExtrasFlow());
    }

    /**
     * Compares arrival stations with the last segment of the first journey. Any segment, on any
     * journey, that arrives at that station counts as the destination.
     */
    private boolean isDestination(Segment segment) {
        Segment destination = mBooking.getJourneys().get(0).Segments[mBooking.getJourneys().get(0).Segments.length - 1];
        return segment.ArrivalStation.equals(destination.ArrivalStation);
    }

    /**
     * Identifies the first passenger by passenger number 0. If no passenger has that number, car,
     * hotel and activity lines never appear.
     */
    private boolean isFirstPassenger(Passenger passenger) {
        return passenger.getPassengerNumber() == 0;
    }

    /**
     * Each journey checks opening first, which shows the opening time in dark grey, then
     * availability, which shows the open text. Otherwise it shows closed in red. The return row
     * exists only for exactly two journeys. A "Hold" status replaces each row's text with the raw
     * status in red.
     */
    public void populateCheckInStatus(View view) {
        if (mBooking.getJourneys() == null || mBooking.getJourneys().size() == 0) {
            view.findViewById(R.id.itinerary_depart_checkin_box).setVisibility(View.GONE);
            view.findViewById(R.id.itinerary_return_checkin_box).setVisibility(View.GONE);
            return;
        }

        TextView departCheckin = (TextView) view.findViewById(R.id.itinerary_depart_checkin);
        String departCheckinText = getString(R.string.checkin_status_closed);
        if (CheckinGeneralHelper.isCheckInOpening(mBooking.getJourneys().get(0))) {
            departCheckinText = CheckinGeneralHelper.getOpeningTimeOfCheckin(mBooking.getJourneys().get(0));
            departCheckin.setTextColor(getResources().getColor(R.color.text_gray_dark));
        } else if (CheckinGeneralHelper.isCheckInAvailable(mBooking.getJourneys().get(0))) {
            departCheckinText = getString(R.string.checkin_status_open);
        } else {
            departCheckin.setTextColor(getResources().getColor(R.color.welrarex_red));
        }
        departCheckin.setText(departCheckinText);

        String bookingStatus = mBooking.getBookingInfo().getBookingStatus();


        if (bookingStatus.equals("Hold")) {
            departCheckin.setTextColor(getResources().getColor(R.color.welrarex_red));
            departCheckin.setText(bookingStatus);
        }

        if (mBooking.getJourneys().size() == 2) {
            TextView returnCheckin = (TextView) view.findViewById(R.id.itinerary_return_checkin);
            String returnCheckinText = getString(R.string.checkin_status_closed);
            if (CheckinGeneralHelper.isCheckInOpening(mBooking.getJourneys().get(1))) {
                returnCheckin.setTextColor(getResources().getColor(R.color.text_gray_dark));
                returnCheckinText = CheckinGeneralHelper.getOpeningTimeOfCheckin(mBooking.getJourneys().get(1));
            } else if (CheckinGeneralHelper.isCheckInAvailable(mBooking.getJourneys().get(1))) {
                returnCheckinText = getString(R.string.checkin_status_open);
            } else {
                returnCheckin.setTextColor(getResources().getColor(R.color.welrarex_red));
            }

            returnCheckin.setText(returnCheckinText);
            if (bookingStatus.equals("Hold")) {
                returnCheckin.setTextColor(getResources().getColor(R.color.welrarex_red));
                returnCheckin.setText(bookingStatus);
            }


        } else {
            view.findViewById(R.id.itinerary_return_checkin_box).setVisibility(View.GONE);
        }
    }

    /**
     * Maps a reference's algorithm type to a localized provider name. An unknown type gives an
     * empty label.
     */
    private String getTppString(String algorithmType) {
        String retVal = "";
        if (algorithmType.equals("BNX")) {
            retVal = getString(R.string.payment_third_party_bnx);
        } else if (algorithmType.equals("OXO")) {
            retVal = getString(R.string.payment_third_party_oxo);
        } else if (algorithmType.equals("SNB")) {
            retVal = getString(R.string.payment_third_party_snb);
        } else if (algorithmType.equals("BAZ")) {
            retVal = getString(R.string.payment_third_party_baz);
        } else if (algorithmType.equals("SFP")) {
            retVal = getString(R.string.payment_third_party_sfp);
        } else if (algorithmType.equals("PNT")) {
            retVal = getString(R.string.payment_third_party_pnt);
        }
        return retVal;
    }

    /**
     * Adds one expandable row per payment location, each titled with the location name. The
     * operation id from the transaction is shown as the reference. Each instruction row needs both
     * a name and a value. The location's steps are joined into HTML that a chevron row opens in a
     * web view dialog.
     */
    public void populatePaymentInstructions(LayoutInflater inflater, ViewGroup parent) {
        View instructions = inflater.inflate(R.layout.fragment_payment_instructions_content, parent, false);
        instructions.findViewById(R.id.confirmation_safetypay_header).setVisibility(View.VISIBLE);
        // populate
        LinearLayout instructionsContainer = (LinearLayout) instructions.findViewById(R.id.payment_instructions_container);
        ((TextView) instructions.findViewById(R.id.payment_instructions_reference)).setText(mTransaction.getOperationId());
        for (PaymentLocation location : mTransaction.getPaymentLocations()) {
            LinearLayout locationContainer = (LinearLayout) inflater.inflate(R.layout.payment_location_row, instructionsContainer, false);
            ((TextView) locationContainer.findViewById(R.id.payment_provider_title)).setText(location.getName());
            final ViewGroup container = (ViewGroup) locationContainer.findViewById(R.id.pay_card_panel);
            // Setup header press.
            locationContainer.findViewById(R.id.payment_provider_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // GONE means collapsed. The selected state follows the panel so the header can
                    // style itself to match.
                    if (container.getVisibility() == View.GONE) {
                        ((TMAExpandableLinearLayout) container).expand();
                        container.setSelected(true);
                    } else {
                        ((TMAExpandableLinearLayout) container).collapse();
                        container.setSelected(false);
                    }
                }
            });

            for (PaymentInstruction i : location.getPaymentInstructions()) {
                if (!TextUtils.isEmpty(i.getName()) && !TextUtils.isEmpty(i.getValue())) {
                    LinearLayout view = (LinearLayout) inflater.inflate(R.layout.payment_instruction_row, container, false);
                    ((TextView) view.findViewById(R.id.payment_instructions_row_title)).setText(i.getName());
                    ((TextView) view.findViewById(R.id.payment_instructions_row_description)).setText(i.getValue());
                    container.addView(view);
                }
            }

            // Steps are joined in list order as number, dot and description, each followed by a
            // break tag. For example, steps (1, "Go") and (2, "Pay") give "1. Go<br>2. Pay<br>"
            // inside the html body.
            String textToParse = "";
            for (PaymentStep step : location.getPaymentSteps()) {
                textToParse += step.getStep() + ". " + step.getDescription() + "<br>";
            }
            // SafetyPay steps
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.payment_instruction_row, container, false);
            ((TextView) view.findViewById(R.id.payment_instructions_row_title)).setText(R.string.payment_safetypay_instructions_title);
            ((TextView) view.findViewById(R.id.payment_instructions_row_description)).setText(R.string.payment_safetypay_instructions_description);
            view.findViewById(R.id.payment_instruction_row_chevron).setVisibility(View.VISIBLE);
            container.addView(view);

            final String instructionHtml = "<html><body>" + textToParse + "</body></html>";

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewDialogFragment.show(getFragmentManager(), getString(R.string.payment_safetypay_instructions_title), instructionHtml, true);
                }
            });
            instructionsContainer.addView(locationContainer);
        }
        parent.addView(instructions);
    }


    /**
     * A null content string gives a null bitmap. Formats or contents the writer rejects, and
     * errors loading the library classes, also give null. A WriterException propagates to the
     * caller.
     */
    private Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        if (contents == null) {
            return null;
        }
        MultiFormatWriter writer = new MultiFormatWriter();

        BitMatrix result;
        try {
            result = writer.encode(contents, format, img_width, img_height);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        } catch (ExceptionInInitializerError eiie) {
            System.out.println("initerror");
            eiie.printStackTrace();
            return null;
        } catch (NoClassDefFoundError ncdfe) {
            return null;
        }
        // The matrix's own width and height are used rather than the requested size. Pixels are
        // stored row by row at y * width + x, so in a 560-wide image, x = 3 and y = 2 lands at
        // index 1123.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Elapsed time is truncated to whole hours. A booking 23 hours 59 minutes old gives 23 and
     * shows its references, while exactly 24 hours hides them. A booking date after now gives a
     * negative value and also shows them.
     */
    public boolean shouldShowReferences() {
        if (mBooking == null) {
            return false;
        }
        Date now = new Date();
        long diff = now.getTime() - mBooking.getBookingInfo().getBookingDate().getTime();
        long diffInHours = diff / 1000 / 60 / 60;
        return diffInHours < 24;
    }

    /**
     * Uses the weekday in UTC, not the device zone. Sunday through Wednesday allow every supplier.
     * Thursday through Saturday allow only SNB, OXO and PNT, and any other supplier falls through
     * to false.
     */
    private boolean isSupplierAvailableToday(ThirdPartyReference ref) {

        Calendar cal = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        int weekDay = cal.get(Calendar.DAY_OF_WEEK);

        switch (weekDay) {
            case Calendar.SUNDAY:
            case Calendar.MONDAY:
            case Calendar.TUESDAY:
            case Calendar.WEDNESDAY:
                return true;
            case Calendar.THURSDAY:
            case Calendar.FRIDAY:
            case Calendar.SATURDAY:
                if(ref.algorithmType.equals("SNB") || ref.algorithmType.equals("OXO") || ref.algorithmType.equals("PNT")){
                    return true;
                }
                break;
            default:
                return false;
        }

        return false;
    }

    /**
     * A component counts as confirmed only when its status is exactly "HK". The activity overload
     * checks its wrapped component the same way.
     */
    private boolean itemConfirmed(BookingComponent item){
        if(item.status.equals("HK")){
            return  true;
        }else{
            return false;
        }
    }

    private boolean itemConfirmed(TCOActivityItineraryItem item){
        if(item.component.status.equals("HK")){
            return  true;
        }else{
            return false;
        }
    }

    /**
     * Reads an app-private file and parses it as XML. The first child of the document element is
     * cast to an Element and loaded as the booking. Any failure, including a first child that is
     * not an Element, is printed and yields null. The stream is closed in every case.
     */
    private Booking parseBookingFromFile(String path, Activity activity) {

        InputStream inputStream = null;
        try {
            try {
                inputStream = activity.openFileInput(path);
                Element bookingElement = (Element) XmlDocumentBuilder.parseDocument(inputStream).getDocumentElement().getFirstChild();
                return Booking.loadFrom(bookingElement);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
    /**
     * Returns the view from the most recent onCreateView that had a booking, from any instance. It
     * is null before any such view exists.
     */
    public static View getRootView(){
        return mRoot;
    }
}
