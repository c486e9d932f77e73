/*
 * Changes the flights on an existing booking, then rebuilds the add-on state so the next step can
 * show add-ons. doInBackground runs a fixed chain on the shared BookingSession: an optional
 * passenger-type update, the sell, a booking refresh, positional linking of local segments to the
 * sold ones, secureSegmentChange, resale of the initial add-ons, and a fresh SSR availability
 * parse. populateLocSegmentFromBooking then fills the new local segments with the SSRs already on
 * the booking. Soap faults and other failures are stored in the inherited fields. onPostExecute
 * routes them to the matching handler, or opens the ADDONS step on success.
 */
package com.welrarex.android.async.mmb.changeflight;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.booking.form.SellFlightForm;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingSelectFlightHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.managemybooking.changeflight.ChangeFlightAddonsHelper;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.ChangeFlightState;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.json.Addon;

import java.util.ArrayList;
import java.util.List;

/**
 * Boolean result is true only when every server call succeeded and the task was not cancelled.
 */
public class SellChangeFlightTask extends ProgressTask<Void, Integer, Boolean> {
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private SellFlightForm mForm;

    private FlowFragment mFlowFragment;

    public SellChangeFlightTask(FlowFragment flowFragment, SellFlightForm form) {
        super(flowFragment.getActivity());

        mFlowFragment = flowFragment;
        mBookingService = flowFragment.getBookingService();
        mBookingSession = flowFragment.getBookingSession();
        mForm = form;
    }

    /**
     * Walks every booking journey and segment and records each passenger SSR on the matching
     * LocSegment. Booking segments with no LocSegment, segments without PaxSSRs, and SSRs whose
     * addon or type cannot be resolved are skipped.
     */
    public void populateLocSegmentFromBooking() {
        List<Journey> journeys = mBookingSession.getBooking().getJourneys();

        for (Journey journey : journeys) {
            Segment[] segments = journey.Segments;
            for (Segment segment : segments) {

                LocSegment locSegment = BookingAddonsHelper.findLocSegment(segment, mBookingSession.locJourneys);

                if (locSegment != null) {

                    PaxSSR[] paxSSRs = segment.PaxSSRs;
                    if (paxSSRs != null) {
                        for (PaxSSR ssr : paxSSRs) {
                            Passenger passengerToUse = null;

                            // No break, so the last passenger with a matching number wins. If none
                            // matches, passengerToUse stays null and is passed on as null.
                            for (Passenger passengerTemp : mBookingSession.getBooking().getPassengers()) {
                                if (passengerTemp.getPassengerNumber().equals(ssr.getPassengerNumber())) {
                                    passengerToUse = passengerTemp;
                                }
                            }

                            // SSR codes with no addon entry, or with no AddonsType for their
                            // addon, are ignored.
                            Addon addon = AddonDAO.getAddon(ssr.getSSRCode());
                            if (addon != null) {

                                AddonsType type = BookingAddonsHelper.getSSRType(addon);
                                if (type != null) {
                                    String typeStr = type.name();

                                    LocSSR locSSR = BookingAddonsHelper.createLocSSRFromPaxSSR(ssr, segment, passengerToUse);

                                    // The key is the type name followed by the departure station,
                                    // the arrival station and the passenger number. For type T on
                                    // leg A to B for passenger 1 it is "TAB1", so an SSR of the
                                    // same type, leg and passenger replaces the earlier entry.
                                    locSegment.selectedSSRs.put(typeStr + segment.DepartureStation + segment.ArrivalStation + ssr.getPassengerNumber(), locSSR);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //aligns the local journeys and segments with the booking, copying the initial SSRs of the first segment to the following ones
    public void secureSegmentChange() {
        // A single local journey with two booking journeys gains an empty one. When there are more
        // local journeys than booking journeys, only the second local journey is dropped.
        if (mBookingSession.locJourneys.size() == 1 && mBookingSession.getBooking().getJourneys().size() == 2) {
            mBookingSession.locJourneys.add(new LocJourney(new ArrayList<LocSegment>()));
        } else if (mBookingSession.locJourneys.size() > mBookingSession.getBooking().getJourneys().size()) {
            mBookingSession.locJourneys.remove(1);
        }


        // Each index i reads booking journey i, so this relies on the adjustment above leaving no
        // more local journeys than booking journeys.
        for (int i = 0; i < mBookingSession.locJourneys.size(); i++) {
            Journey journey = mBookingSession.getBooking().getJourneys().get(i);
            for (Segment suggestedSegment : journey.Segments) {
                // The search covers all local journeys, so a booking segment already held anywhere
                // is not added again.
                LocSegment trySegment = BookingAddonsHelper.findLocSegment(suggestedSegment, mBookingSession.locJourneys);
                if (trySegment == null) {
                    LocSegment ssrSegment = new LocSegment();
                    ssrSegment.segment = suggestedSegment;
                    mBookingSession.locJourneys.get(i).locSSRSegments.add(ssrSegment);
                }
            }
        }


        for (LocJourney locJourney : mBookingSession.locJourneys) {
            // Reads segment 0 of every local journey, so each journey needs at least one
            // LocSegment here.
            for (String ssrLoc1 : locJourney.locSSRSegments.get(0).initialSelectedSSRs.keySet()) {
                LocSSR locSSR1 = locJourney.locSSRSegments.get(0).initialSelectedSSRs.get(ssrLoc1);

                // Only the codes tested here and below are propagated; other initial SSRs stay on
                // the first segment alone. The later segments receive the same LocSSR instance
                // under the same key.
                if (locSSR1.ssrCode != null && locSSR1.ssrCode.equals("OTPG")) {
                    boolean firstSegment = true;
                    for (LocSegment locSegment : locJourney.locSSRSegments) {
                        if (firstSegment) {
                            firstSegment = false;
                            continue;
                        }

                        locSegment.initialSelectedSSRs.put(ssrLoc1, locSSR1);
                    }
                }


                if (locSSR1.ssrCode != null && (locSSR1.ssrCode.equals("PTAW") || locSSR1.ssrCode.equals("CTAW"))) {
                    boolean firstSegment = true;
                    for (LocSegment locSegment : locJourney.locSSRSegments) {
                        if (firstSegment) {
                            firstSegment = false;
                            continue;
                        }

                        locSegment.initialSelectedSSRs.put(ssrLoc1, locSSR1);
                    }
                }
            }
        }
    }



    @Override
    protected Boolean doInBackground(Void... params) {


            // Each call refreshes the session booking before the next step reads it, so the steps
            // must stay in this order.
            try {

                    //if current promocode is vclub set it as preferential when selecting flights
                    boolean isVClub = false;
                    List<Passenger> passengerList = mBookingSession.getBooking().getPassengers();
                    for (Passenger passenger : passengerList) {
                        // A single VClub passenger is enough to switch every passenger to the
                        // preferential domestic type before selling.
                        if (FareHelper.isVClub(passenger.getPassengerTypeInfoCombine().getPaxType())) {
                            isVClub = true;
                            break;
                        }
                    }

                    if (isVClub) {
                        mBookingService.updatePassengerTypes(mBookingSession, FareType.preferentialFareDomestic);
                        mBookingService.getBookingFromState(mBookingSession);
                    }

                    // Combines the chosen-flight form with the flow's original search form, priced
                    // with the same preferential fare type as the update above.
                    SellRequest sellRequest = BookingSelectFlightHelper.buildSellRequest(mForm, mFlowFragment.getFlowActivity().getSearchFlightForm(), FareType.preferentialFareDomestic);
                    mBookingService.sell(mBookingSession, sellRequest);
                    // The refresh is needed so the loop below links local segments to the newly
                    // sold segments and not to the old ones.
                    mBookingService.getBookingFromState(mBookingSession);


                    //assign the sold booking segments to the local segments by position
                    int journeyIndex = 0;
                    // Matching is by position only: booking journey 1, segment 0 goes to local
                    // journey 1, segment 0. Booking segments beyond the local lists are left for
                    // secureSegmentChange to add.
                    for (Journey journeyTemp : mBookingSession.getBooking().getJourneys()) {
                        if (mBookingSession.locJourneys.size() > journeyIndex) {
                            LocJourney locJourney = mBookingSession.locJourneys.get(journeyIndex);
                            int segmentIndex = 0;
                            for (Segment segmentTemp : journeyTemp.Segments) {
                                if (locJourney.locSSRSegments.size() > segmentIndex) {
                                    LocSegment locSegment = locJourney.locSSRSegments.get(segmentIndex);
                                    if (locSegment!=null) {
                                        locSegment.segment = segmentTemp;
                                    }
                                }
                                segmentIndex++;
                            }
                        }
                        journeyIndex++;
                    }

                    secureSegmentChange();

                // Sells the add-ons gathered as initial SSRs, then refreshes so the availability
                // request sees them on the booking.
                ChangeFlightAddonsHelper.sellInitialAddons(mBookingSession, mBookingService);
                mBookingService.getBookingFromState(mBookingSession);
                SSRAvailabilityForBookingResponse response = mBookingService.getSSRAvailabilityForBooking(mBookingSession);

                // Replaces the local journeys wholesale. populateLocSegmentFromBooking must run
                // after this line, because it writes into the new LocSegments.
                mBookingSession.locJourneys = BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(response, mBookingSession, true);
                populateLocSegmentFromBooking();

                // A cancelled task returns false, so onPostExecute shows nothing.
                if(isCancelled()) {
                    return false;
                }

                return true;
            } catch (SoapFaultException sfe) {
                mSoapFaultException = sfe;
            } catch (Exception e) {
                mException = e;
            }


        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        // Stored errors take precedence over the result; the ADDONS step opens only when neither
        // was set and success is true.
        if (mSoapFaultException != null) {
            handleSoapException();

        }
        else if (mException != null) {
            handleException();
        }

        else if(success){
            mFlowFragment.showFragment(ChangeFlightState.ADDONS, true);
        }

    }

}
