/*
 * Captures fifteen booking values at construction and, on click, hands them with the clicked view
 * to the static BookingController.selectJourney. The fields are final and set only in the
 * constructor, so every click forwards the same references.
 */
package app.flight.select;

import android.content.SharedPreferences;
import android.view.View;

import com.pritarel.tma.base.models.content.BookingClass;
import com.pritarel.Journey;
import com.pritarel.PaxPrice;

import currency.Currency2;

import fares.Fare2;

import java.math.BigDecimal;

public final class JourneyClickListener implements View.OnClickListener {
    /**
     * An Editor rather than the preferences themselves. It comes first here and in the call, ahead
     * of host, unlike the other listeners.
     */
    public final SharedPreferences.Editor editor;
    public final BookingController host;
    public final Journey journey;
    public final BookingClass bookingClass;
    public final Fare2 seniorFare;
    public final Fare2 youthFare;
    /**
     * Plain int forwarded unchanged; its range is not checked here.
     */
    public final int gender;
    public final Currency2 currency;
    public final View view;
    /**
     * Typed BookingClass like bookingClass, not Fare2. The two BookingClass fields sit apart in
     * the call, so their positions must match selectJourney.
     */
    public final BookingClass returnFare;
    public final PaxPrice returnPrice;
    public final BigDecimal baseFare;
    public final BigDecimal taxes;
    public final BigDecimal fees;
    public final PaxPrice infantPrice;

    public JourneyClickListener(SharedPreferences.Editor editor,
                         BookingController host,
                         Journey journey,
                         BookingClass bookingClass,
                         Fare2 seniorFare,
                         Fare2 youthFare,
                         int gender,
                         Currency2 currency,
                         View view,
                         BookingClass returnFare,
                         PaxPrice returnPrice,
                         BigDecimal baseFare,
                         BigDecimal taxes,
                         BigDecimal fees,
                         PaxPrice infantPrice) {
        this.editor = editor;
        this.host = host;
        this.journey = journey;
        this.bookingClass = bookingClass;
        this.seniorFare = seniorFare;
        this.youthFare = youthFare;
        this.gender = gender;
        this.currency = currency;
        this.view = view;
        this.returnFare = returnFare;
        this.returnPrice = returnPrice;
        this.baseFare = baseFare;
        this.taxes = taxes;
        this.fees = fees;
        this.infantPrice = infantPrice;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view v is appended after the captured view and price values.
        BookingController.selectJourney(editor, host, journey, bookingClass, seniorFare, youthFare, gender, currency, view, returnFare, returnPrice, baseFare, taxes, fees, infantPrice, v);
    }
}
