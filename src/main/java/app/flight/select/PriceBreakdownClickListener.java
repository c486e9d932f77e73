/*
 * Captures thirty-five values describing a priced journey and, on click, passes them with the
 * clicked view to the static BookingController.showPriceBreakdown. Most fields overlap with the
 * fare-details listener, but the order differs, and this class adds destination, carrier,
 * confirmed and an Editor, where that listener carries SharedPreferences. All fields are final and
 * assigned once in the constructor. Each click on one instance therefore forwards the same
 * references, and the listener keeps no state between clicks.
 */
package app.flight.select;

import android.content.SharedPreferences;
import android.view.View;

import com.pritarel.Journey;
import com.pritarel.PaxPrice;

import java.math.BigDecimal;

import kotlin.jvm.functions.Function2;

public final class PriceBreakdownClickListener implements View.OnClickListener {
    public final BookingController host;
    public final Journey journey;
    public final View view;
    public final boolean enabled;
    /**
     * origin, destination, label and code are four consecutive Strings, so a reordering in the
     * constructor or in onClick compiles silently and changes what showPriceBreakdown receives.
     */
    public final String origin;
    public final String destination;
    public final String label;
    public final String code;
    public final PaxPrice adultPrice;
    public final BigDecimal total;
    public final BigDecimal tax;
    public final BigDecimal fee;
    /**
     * Held as a String here, whereas the journey and save listeners carry a Currency2.
     */
    public final String currency;
    public final PaxPrice childPrice;
    /**
     * Another String, set between the child and infant prices; its position in the call must match
     * showPriceBreakdown.
     */
    public final String carrier;
    public final PaxPrice infantPrice;
    public final BigDecimal discount;
    public final BigDecimal surcharge;
    public final BigDecimal insurance;
    public final String note;
    public final String title;
    public final String subtitle;
    public final String footer;
    public final PaxPrice seniorPrice;
    public final String reference;
    public final PaxPrice studentPrice;
    public final String status;
    public final PaxPrice groupPrice;
    public final BigDecimal deposit;
    public final BigDecimal balance;
    public final BigDecimal refund;
    /**
     * Raw Function2, only stored and forwarded, so its types are not checked here.
     */
    public final Function2 callback;
    public final int index;
    /**
     * A second boolean, placed after index near the end of the list and away from enabled, so the
     * two cannot be confused by adjacency but must still match by position.
     */
    public final boolean confirmed;
    /**
     * Only the Editor is captured, not the SharedPreferences it may come from.
     */
    public final SharedPreferences.Editor editor;

    public PriceBreakdownClickListener(BookingController host,
                                Journey journey,
                                View view,
                                boolean enabled,
                                String origin,
                                String destination,
                                String label,
                                String code,
                                PaxPrice adultPrice,
                                BigDecimal total,
                                BigDecimal tax,
                                BigDecimal fee,
                                String currency,
                                PaxPrice childPrice,
                                String carrier,
                                PaxPrice infantPrice,
                                BigDecimal discount,
                                BigDecimal surcharge,
                                BigDecimal insurance,
                                String note,
                                String title,
                                String subtitle,
                                String footer,
                                PaxPrice seniorPrice,
                                String reference,
                                PaxPrice studentPrice,
                                String status,
                                PaxPrice groupPrice,
                                BigDecimal deposit,
                                BigDecimal balance,
                                BigDecimal refund,
                                Function2 callback,
                                int index,
                                boolean confirmed,
                                SharedPreferences.Editor editor) {
        // Arguments are stored as given, with no null checks, so nulls pass straight through to
        // showPriceBreakdown.
        this.host = host;
        this.journey = journey;
        this.view = view;
        this.enabled = enabled;
        this.origin = origin;
        this.destination = destination;
        this.label = label;
        this.code = code;
        this.adultPrice = adultPrice;
        this.total = total;
        this.tax = tax;
        this.fee = fee;
        this.currency = currency;
        this.childPrice = childPrice;
        this.carrier = carrier;
        this.infantPrice = infantPrice;
        this.discount = discount;
        this.surcharge = surcharge;
        this.insurance = insurance;
        this.note = note;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.seniorPrice = seniorPrice;
        this.reference = reference;
        this.studentPrice = studentPrice;
        this.status = status;
        this.groupPrice = groupPrice;
        this.deposit = deposit;
        this.balance = balance;
        this.refund = refund;
        this.callback = callback;
        this.index = index;
        this.confirmed = confirmed;
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        // Forwards every stored field and then the clicked view v, which may differ from the
        // captured view field.
        BookingController.showPriceBreakdown(host, journey, view, enabled, origin, destination, label, code, adultPrice, total, tax, fee, currency, childPrice, carrier, infantPrice, discount, surcharge, insurance, note, title, subtitle, footer, seniorPrice, reference, studentPrice, status, groupPrice, deposit, balance, refund, callback, index, confirmed, editor, v);
    }
}
