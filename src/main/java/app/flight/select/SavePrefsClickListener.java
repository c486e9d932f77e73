/*
 * Holds nineteen values fixed at construction and, on click, passes them plus the clicked view to
 * the static BookingController.savePrefs. It carries both a SharedPreferences and an Editor, and
 * three PaxPrice fields besides paxPrice. None of the fields is reassigned after construction.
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

public final class SavePrefsClickListener implements View.OnClickListener {
    public final BookingController host;
    /**
     * Both prefs and editor are stored; whether the editor belongs to these prefs is not checked
     * here.
     */
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;
    public final boolean enabled;
    public final Journey journey;
    public final BookingClass bookingClass;
    public final PaxPrice paxPrice;
    public final BigDecimal baseFare;
    public final BigDecimal taxes;
    public final BigDecimal fees;
    public final PaxPrice infantPrice;
    public final Fare2 seniorFare;
    public final Fare2 youthFare;
    /**
     * Plain int, forwarded without any range check.
     */
    public final int gender;
    public final Currency2 currency;
    public final View view;
    public final BookingClass returnFare;
    public final PaxPrice returnPrice;
    /**
     * infantPrice and returnInfantPrice are both PaxPrice at different positions (after fees, and
     * last before v), so a mix-up compiles without error.
     */
    public final PaxPrice returnInfantPrice;

    public SavePrefsClickListener(BookingController host,
                           SharedPreferences prefs,
                           SharedPreferences.Editor editor,
                           boolean enabled,
                           Journey journey,
                           BookingClass bookingClass,
                           PaxPrice paxPrice,
                           BigDecimal baseFare,
                           BigDecimal taxes,
                           BigDecimal fees,
                           PaxPrice infantPrice,
                           Fare2 seniorFare,
                           Fare2 youthFare,
                           int gender,
                           Currency2 currency,
                           View view,
                           BookingClass returnFare,
                           PaxPrice returnPrice,
                           PaxPrice returnInfantPrice) {
        this.host = host;
        this.prefs = prefs;
        this.editor = editor;
        this.enabled = enabled;
        this.journey = journey;
        this.bookingClass = bookingClass;
        this.paxPrice = paxPrice;
        this.baseFare = baseFare;
        this.taxes = taxes;
        this.fees = fees;
        this.infantPrice = infantPrice;
        this.seniorFare = seniorFare;
        this.youthFare = youthFare;
        this.gender = gender;
        this.currency = currency;
        this.view = view;
        this.returnFare = returnFare;
        this.returnPrice = returnPrice;
        this.returnInfantPrice = returnInfantPrice;
    }

    @Override
    public final void onClick(View v) {
        // Forwards in the field order, then the clicked view; any saving is done inside savePrefs.
        BookingController.savePrefs(host, prefs, editor, enabled, journey, bookingClass, paxPrice, baseFare, taxes, fees, infantPrice, seniorFare, youthFare, gender, currency, view, returnFare, returnPrice, returnInfantPrice, v);
    }
}
