/*
 * Restores a booking's original add-ons after a flight change, working on the journeys held in the
 * BookingSession. For each segment it collects the SSRs to cancel and the original SSRs to buy
 * back. It then sends one cancel request and one sell request for the whole booking, in that
 * order. Finally it re-assigns each segment's original seats one passenger at a time.
 * initialSelectedSSRs, selectedSSRs and the shuttle amounts are changed in place, so a second run
 * on the same session builds different requests.
 */
package com.welrarex.android.managemybooking.changeflight;

import android.util.Log;

import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SSRRequest;
import com.pritarel.navitaire.booking.SegmentSSRRequest;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.services.BookingServiceImpl;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.models.AddonsBaggage;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.AddonsCarryOn;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.InitPaxSeat;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.booking.OverridePaxSeat;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ChangeFlightAddonsHelper {

    /**
     * SSR codes that never go into a cancel request, whatever the original selection held.
     */
    private static final Set<String> SSRS_NOT_TO_CANCEL = new HashSet<>(
		    Arrays.asList("PKG1", "PKG2", "PKG3", "INFT", "CTAW", "PTAW", "UMNR", "USCR"));

    private static final Set<String> SSRS_NOT_TO_SELL_BASIC = new HashSet<>(Arrays.asList("CRRB", "PER1"));

    private static final Set<String> SSRS_NOT_TO_SELL_BUSINESS = new HashSet<>(
		    Arrays.asList("CRRB", "PER1", "FAPA"));

    private static final Set<String> SSRS_NOT_TO_SELL_COMPLETE = new HashSet<>(
		    Arrays.asList("CRRB", "PER1", "BZRO", "BGB1", "BGB2", "OTPG"));

	/**
	 * The cancel and sell calls cast bookingService to BookingServiceImpl, so any other
	 * implementation throws ClassCastException once there is something to cancel or sell. SOAP
	 * faults from those two calls propagate, while seat faults are caught per seat.
	 */
	public static void sellInitialAddons(BookingSession session, BookingService bookingService)
			throws SoapFaultException, IOException, ParserConfigurationException, SAXException {

        // Cancel old SSRs
        List<SegmentSSRRequest> cancelSegmentSSRRequests = new ArrayList<>();
        List<SegmentSSRRequest> segmentSSRRequests = new ArrayList<>();
        for (LocJourney journey : session.locJourneys) {
            if (journey.locSSRSegments == null || journey.locSSRSegments.size()==0) {
                continue;
            }
            for (LocSegment locSegment : journey.locSSRSegments) {
                // Two separate requests are built for the same segment, one collecting PaxSSRs to
                // cancel and one collecting PaxSSRs to sell, so the two lists never mix.
                SegmentSSRRequest segmentSSRRequest = BookingHelper.getSegmentSSRRequestForSegment(locSegment.segment);
                SegmentSSRRequest cancelSegmentSSRRequest = BookingHelper.getSegmentSSRRequestForSegment(locSegment.segment);

				for (PaxSSR paxSSR : locSegment.segment.PaxSSRs) {
					if (SSRS_NOT_TO_CANCEL.contains(paxSSR.getSSRCode())) {
						continue;
					}

					boolean toCancel = true;

					// With no original selection, every PaxSSR outside SSRS_NOT_TO_CANCEL is
					// cancelled. Otherwise, a single original SSR with no addon in AddonDAO keeps
					// every PaxSSR of the segment, because on that iteration the condition holds
					// whatever the paxSSR is.
					if (locSegment.initialSelectedSSRs != null
							&& locSegment.initialSelectedSSRs.size() > 0) {
						for (LocSSR ssr : locSegment.initialSelectedSSRs.values()) {

							// Keep the PaxSSR if it matches a non-shuttle original SSR,
							// or if an original SSR has no addon
							if ((BookingAddonsHelper.isSameSSR(paxSSR, ssr)
									&& !paxSSR.getSSRCode().equals("SH01")
									&& !paxSSR.getSSRCode().equals("SH02")
							        && !paxSSR.getSSRCode().equals("SH04")
							        && !paxSSR.getSSRCode().equals("SH05"))
									|| AddonDAO.getAddon(ssr.ssrCode) == null) {
								toCancel = false;
								break;
							}
						}
					}
					if (toCancel) {
						cancelSegmentSSRRequest.getPaxSSRs().add(paxSSR);
					}
				}
                // Segments with nothing to cancel are left out, so the cancel request only lists
                // segments that change.
                if (cancelSegmentSSRRequest.getPaxSSRs().size() > 0) {
                    cancelSegmentSSRRequests.add(cancelSegmentSSRRequest);
                }

                // Buy back original SSRs
				if (locSegment.initialSelectedSSRs == null || locSegment.initialSelectedSSRs.size() == 0) {
					continue;
				}
				for (LocSSR initSSR : locSegment.initialSelectedSSRs.values()) {
					if (initSSR == null || initSSR.ssrCode == null
							|| AddonDAO.getAddon(initSSR.ssrCode) == null) {
						continue;
					}

					// Skip the no-bag options, and the first bag unless it has to be paid
					if (initSSR.ssrCode.equals(AddonsCarryOn.CR2SB.name())
							|| initSSR.ssrCode.equals(AddonsBaggage.NO_CHECKED_BAG.name())
							|| initSSR.ssrCode
									.equals(AddonsBaggageExtra.NO_CHECKED_BAG_EXTRAS.name())
							|| (!BookingAddonsHelper.payForBGB1(session) && initSSR.ssrCode
									.equals(BookingAddonsHelper.getBagsAmountCode(1)))) {
						continue;
					}

					// The check stops as soon as a PaxSSR on the segment matches this original
					// SSR, unless that PaxSSR is a shuttle, so a matching shuttle does not prevent
					// a repurchase.
					boolean purchaseInitialSSR = true;

					// Skip original SSRs the new segment already has (shuttles excepted)
					for (PaxSSR paxSSR : locSegment.segment.PaxSSRs) {
						if (BookingAddonsHelper.isSameSSR(paxSSR, initSSR)
								&& !paxSSR.getSSRCode().equals("SH01")
								&& !paxSSR.getSSRCode().equals("SH02")
								&& !paxSSR.getSSRCode().equals("SH04")
								&& !paxSSR.getSSRCode().equals("SH05")) {
							purchaseInitialSSR = false;
							break;
						}

						if (AddonDAO.getAddon(initSSR.ssrCode) == null) {
							purchaseInitialSSR = false;
							break;
						}
					}

                    if (!purchaseInitialSSR) {
						continue;
					}

					// For the Shuttle addons, the amount of purchase SSRs is defined by the LocSSRs
					// type.
					if (initSSR.ssrCode.equals("SH01")
							|| initSSR.ssrCode.equals("SH02")
							|| initSSR.ssrCode.equals("SH04")
							|| initSSR.ssrCode.equals("SH05")) {

                        PaxSSR paxSSR;
                        // getSSRType uses the journey's segments to decide whether the shuttle
                        // counts as SHUTTLE_TO or SHUTTLE_FROM; any other type adds nothing.
                        switch (BookingAddonsHelper.getSSRType(journey.locSSRSegments,initSSR)) {
                            case SHUTTLE_TO:
                                // One PaxSSR is added per unit of the amount, and the amount is
                                // counted down in place. For example, a shuttleToAmount of 2 adds
                                // two PaxSSRs and leaves 0, so a later original SSR of the same
                                // type on this segment adds none. A fraction such as 0.5 adds
                                // nothing, because intValue truncates it to 0.
                                while (locSegment.shuttleToAmount.intValue() > 0) {
                                    paxSSR = BookingHelper.getPaxSSRForSegment(locSegment.segment,
                                            initSSR.passengerNumber, initSSR.ssrCode);
                                    segmentSSRRequest.getPaxSSRs().add(paxSSR);
                                    locSegment.shuttleToAmount = locSegment.shuttleToAmount
                                            .subtract(BigDecimal.ONE);
                                }
                                break;
                            case SHUTTLE_FROM:
                                while (locSegment.shuttleFromAmount.intValue() > 0) {
                                    paxSSR = BookingHelper.getPaxSSRForSegment(locSegment.segment,
                                            initSSR.passengerNumber, initSSR.ssrCode);
                                    segmentSSRRequest.getPaxSSRs().add(paxSSR);
                                    locSegment.shuttleFromAmount = locSegment.shuttleFromAmount
                                            .subtract(BigDecimal.ONE);
                                }
                                break;
                            default:
                                break;
                        }
					} else {
						PaxSSR paxSSR = BookingHelper.getPaxSSRForSegment(locSegment.segment,
								initSSR.passengerNumber, initSSR.ssrCode);

						// Sell OTPG only once per segment
						if (paxSSR.getSSRCode().equals("OTPG")) {
							boolean skipPaxSSR = false;
							for (PaxSSR paxSSR1 : segmentSSRRequest.getPaxSSRs()) {
								if (paxSSR1.getSSRCode().equals("OTPG")) {
									skipPaxSSR = true;
									break;
								}
							}
							if (skipPaxSSR) {
								continue;
							}
						}

						segmentSSRRequest.getPaxSSRs().add(paxSSR);
					}
				}

				if (segmentSSRRequest.getPaxSSRs().size() > 0) {
					segmentSSRRequests.add(segmentSSRRequest);
				}
			}
		}
		// Cancellation goes out before the sale. Each is a single request covering all collected
		// segments and priced in the booking's currency code.
		if (cancelSegmentSSRRequests.size() > 0) {
            SSRRequest ssrRequest = new SSRRequest();
            ssrRequest.setCurrencyCode(session.getBooking().getCurrencyCode());
            ssrRequest.setSegmentSSRRequests(cancelSegmentSSRRequests);
            ((BookingServiceImpl) bookingService).cancelSSRs(session, ssrRequest);
        }
        // Sell SSRs
        if (segmentSSRRequests.size() > 0) {
            SSRRequest ssrRequest = new SSRRequest();
            ssrRequest.setCurrencyCode(session.getBooking().getCurrencyCode());
            ssrRequest.setSegmentSSRRequests(segmentSSRRequests);
            ((BookingServiceImpl) bookingService).sellSSRs(session, ssrRequest);
        }

        // Sell seats
        for (
                LocJourney journey : session.locJourneys
                )
        {
            if (journey.locSSRSegments == null) {
                continue;
            }
            for (LocSegment locSegment : journey.locSSRSegments) {
                // A segment with any entry in changedPaxSeats is skipped, so its original seats
                // are not reassigned.
                if (locSegment.changedPaxSeats != null && locSegment.changedPaxSeats.size() != 0) {
                    continue;
                }

				// Keys containing SEAT are collected first and removed afterwards, because
				// removing them while iterating keySet would throw
				// ConcurrentModificationException. They are taken out of both initialSelectedSSRs
				// and selectedSSRs.
				List<String> keysToRemove = new ArrayList<>();
				if (locSegment.initialSelectedSSRs != null) {
					for (String initSSRKey : locSegment.initialSelectedSSRs.keySet()) {
						if (initSSRKey != null && initSSRKey.contains(AddonsType.SEAT.name())) {
							keysToRemove.add(initSSRKey);
						}
					}
				}

				for (String keyToRemove : keysToRemove) {
					locSegment.initialSelectedSSRs.remove(keyToRemove);
					locSegment.selectedSSRs.remove(keyToRemove);
				}

				// initialSelectedSeats must be non-null here. Each seat is assigned in its own
				// call, with a one-item PaxSeat list and an override that carries the original
				// seat price, so a fault on one passenger's seat does not stop the others.
				for (InitPaxSeat paxSeat : locSegment.initialSelectedSeats.values()) {
					try {
						List<PaxSeat> list = new ArrayList<>();
						PaxSeat p = new PaxSeat();
						p.setUnitDesignator(paxSeat.paxSeat.getUnitDesignator());
						p.setPassengerNumber(paxSeat.paxSeat.getPassengerNumber());
						p.setDepartureStation(locSegment.segment.DepartureStation);
						p.setArrivalStation(locSegment.segment.ArrivalStation);
						p.setCompartmentDesignator(paxSeat.paxSeat.getCompartmentDesignator());
						list.add(p);

						List<OverridePaxSeat> overrideList = new ArrayList<>();
						OverridePaxSeat overridePaxSeat = OverridePaxSeat.fromPaxSeat(paxSeat.paxSeat);
						overridePaxSeat.setNetPrice(paxSeat.price);
						overrideList.add(overridePaxSeat);
						bookingService.assignSeatsForSegment(session, locSegment.segment, list, overrideList, null);
						// Records the assigned seat as an SSR whose code is the unit designator.
						// It is stored under SEAT plus the departure station, arrival station and
						// passenger number; for example, SEAT, MAD, BCN and 0 give SEATMADBCN0,
						// the same shape of key removed above.
						LocSSR newSSR = new LocSSR();
						newSSR.ssrCode = paxSeat.paxSeat.getUnitDesignator();
						newSSR.passengerNumber = paxSeat.paxSeat.getPassengerNumber();
						newSSR.category = paxSeat.paxSeat.getCompartmentDesignator();

						// Maps the changed seat
						locSegment.initialSelectedSSRs.put(AddonsType.SEAT.name()
								+ locSegment.segment.DepartureStation
								+ locSegment.segment.ArrivalStation
								+ paxSeat.paxSeat.getPassengerNumber(), newSSR);
					} catch (SoapFaultException e) {
						// Only SoapFaultException is caught here; any other exception from
						// assignSeatsForSegment ends the whole method.
						Log.e("Seat", "Couldn't sell seat. Reason : " +e.getFaultString());
					}
				}
			}
        }
	}
}
