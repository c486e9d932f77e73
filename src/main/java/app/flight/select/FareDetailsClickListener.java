/*
 * Binds a fixed set of fare values to a click. The constructor stores each of its thirty-five
 * arguments in a final field. onClick then passes them all, in the order they are declared, to the
 * static BookingController.showFareDetails, followed by the view that was clicked. Nothing is
 * reassigned after construction, so every click on one instance forwards the same references.
 */
package app.flight.select;

import android.content.SharedPreferences;
import android.view.View;

import com.pritarel.Journey;
import com.pritarel.PaxPrice;

import java.math.BigDecimal;

import kotlin.jvm.functions.Function2;

public final class FareDetailsClickListener implements View.OnClickListener {
    /**
     * Passed as the first argument because showFareDetails is static, so the controller travels as
     * an explicit argument rather than as the receiver of the call.
     */
    public final BookingController host;
    /**
     * enabled and selected are both boolean, and many neighbouring fields share a String,
     * BigDecimal or PaxPrice type. The compiler cannot catch a swapped pair, so the field order,
     * the constructor order and the onClick order must stay aligned with showFareDetails.
     */
    public final boolean enabled;
    public final SharedPreferences prefs;
    public final Journey journey;
    /**
     * The view fixed at construction. onClick also passes the clicked view v as a separate final
     * argument, and the two need not be the same object.
     */
    public final View view;
    public final boolean selected;
    public final String label;
    public final String code;
    public final String number;
    public final String name;
    public final PaxPrice adultPrice;
    public final BigDecimal total;
    public final BigDecimal tax;
    public final BigDecimal fee;
    public final String currency;
    public final PaxPrice childPrice;
    public final String origin;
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
     * Raw Function2, so its argument and result types are not checked here; it is only stored and
     * forwarded.
     */
    public final Function2 callback;
    public final int index;

    public FareDetailsClickListener(BookingController host,
                             boolean enabled,
                             SharedPreferences prefs,
                             Journey journey,
                             View view,
                             boolean selected,
                             String label,
                             String code,
                             String number,
                             String name,
                             PaxPrice adultPrice,
                             BigDecimal total,
                             BigDecimal tax,
                             BigDecimal fee,
                             String currency,
                             PaxPrice childPrice,
                             String origin,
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
                             int index) {
        // Each argument is stored as given, with no null check, so a null passed here reaches
        // showFareDetails unchanged on click.
        this.host = host;
        this.enabled = enabled;
        this.prefs = prefs;
        this.journey = journey;
        this.view = view;
        this.selected = selected;
        this.label = label;
        this.code = code;
        this.number = number;
        this.name = name;
        this.adultPrice = adultPrice;
        this.total = total;
        this.tax = tax;
        this.fee = fee;
        this.currency = currency;
        this.childPrice = childPrice;
        this.origin = origin;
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
    }

    @Override
    public final void onClick(View v) {
        // Adds no logic of its own, so whatever a click does is decided by showFareDetails. The
        // argument list must match that method's parameter order exactly.
        BookingController.showFareDetails(host, enabled, prefs, journey, view, selected, label, code, number, name, adultPrice, total, tax, fee, currency, childPrice, origin, infantPrice, discount, surcharge, insurance, note, title, subtitle, footer, seniorPrice, reference, studentPrice, status, groupPrice, deposit, balance, refund, callback, index, v);
    }
}
