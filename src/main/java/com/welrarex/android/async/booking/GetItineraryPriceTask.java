/*
 * Prices a chosen set of journeys in the background, stores the result as the session's cart
 * booking, then announces the update on the event bus. The constructor captures the fragment's
 * booking service and session plus all pricing inputs. In the background the promo code is
 * remapped for club members, the itinerary is priced, a per-passenger DNR charge may be added, and
 * the booking is wrapped into a CartBooking on the session. The UI-thread step posts
 * ShoppingCartSelectFlightUpdateEvent only when a booking came back and the task was not
 * cancelled.
 */
package com.welrarex.android.async.booking;

import android.os.AsyncTask;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.welrarex.android.booking.CartBooking;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dao.PromotionCodeDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ShoppingCartSelectFlightUpdateEvent;
import com.welrarex.android.fragments.flow.FlowFragment;

import java.util.List;

public class GetItineraryPriceTask extends AsyncTask<Void, Void, Booking> {

    private BookingService mBookingService;
    private BookingSession mBookingSession;

    private List<Journey> journeys;
    private String currencyCode;
    private List<PaxPriceType> paxPriceTypes;
    private String promotionCode;
    private String paxResidentCountry ;
    /**
     * Number of passengers charged the DNR add-on; zero or a negative value adds nothing.
     */
    private int paxForDNR;
    private boolean isVClub;

    public GetItineraryPriceTask(FlowFragment f, List<Journey> journeys, String currencyCode, List<PaxPriceType> paxPriceTypes,
                                 String promoCode, String paxResidentCountry, int paxForDNR , boolean isVClub) {
        mBookingService = f.getBookingService();
        mBookingSession = f.getBookingSession();

        this.journeys = journeys;
        this.currencyCode = currencyCode;
        this.paxPriceTypes = paxPriceTypes;
        this.promotionCode = promoCode;
        this.paxResidentCountry = paxResidentCountry;
        this.paxForDNR = paxForDNR;
        this.isVClub = isVClub;

    }

    @Override
    protected Booking doInBackground(Void... params) {
        try {

            String promoCode = promotionCode;
            // Club bookings send the code mapped by PromotionCodeDAO; others send it as entered.
            if (isVClub) {
                promoCode = PromotionCodeDAO.mapPromoCodeForVClub(promotionCode);
            }

            Booking newBooking = mBookingService.GetItineraryPrice(mBookingSession, journeys, currencyCode, paxPriceTypes, promoCode, paxResidentCountry);

            // Checked after the network call so a cancelled task neither adds charges nor replaces
            // the session's cart booking.
            if (isCancelled())
                return null;

            // Add the DNR price to the price
            if (paxForDNR > 0) {
                // Done before wrapping in CartBooking so the cart built below already includes the
                // DNR charge.
                BookingAddonsHelper.addDNRPriceToBooking(newBooking, currencyCode, paxForDNR);
            }

            CartBooking cartBooking = new CartBooking(newBooking);
            // The session's cart is replaced on the background thread, before onPostExecute posts
            // the event.
            mBookingSession.setCartBooking(cartBooking);

            return newBooking;
        } catch (Exception e) {
            // Any failure in pricing, the DNR step or the cart step ends in null, so no event is
            // posted.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Booking newBooking) {
        // Skips the event on failure or cancellation, so no update is announced.
        if (newBooking == null || isCancelled())
            return;

        BusProvider.getInstance().post(new ShoppingCartSelectFlightUpdateEvent());
    }
}
