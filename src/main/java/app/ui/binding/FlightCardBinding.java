/*
 * Defines the data-binding base for a flight card. It holds public final references to each view
 * of the card layout, plus protected variables for the booking data and display flags the card is
 * bound to. The constructor passes the root and observed-field count to ViewDataBinding and stores
 * each view once. Every variable has an abstract setter, so a concrete subclass decides how a
 * stored value reaches the views. Only the discount flag also has a getter here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.pritarel.Journey;
import com.pritarel.Leg;
import com.pritarel.Segment;

import java.math.BigDecimal;

import app.cart.journey.FareType;

/**
 * Abstract, so instances come only from a subclass that implements all fourteen setters.
 */
public abstract class FlightCardBinding extends ViewDataBinding {
    public final Guideline bottomGuideline;
    public final ImageView cabinIcon;
    public final TextView cabinText;
    public final ImageView connectorIcon;
    public final TextView departureDate;
    public final TextView departureTime;
    public final TextView departureTitle;
    public final AppCompatImageView airlineLogo;
    public final TextView arrivalDate;
    public final TextView arrivalTime;
    public final TextView arrivalTitle;
    public final ImageView baggageIcon;
    public final TextView baggageText;
    public final ImageView destinationIcon;
    public final View dividerView;
    public final TextView durationText;
    /**
     * Set from its own constructor argument, separately from the root view that is handed to
     * ViewDataBinding.
     */
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout extrasLayout;
    public final ImageView entertainmentIcon;
    public final TextView entertainmentText;
    public final ConstraintLayout feeLayout;
    public final TextView flightNumber;
    public final AppCompatImageView mealIcon;
    public final TextView mealText;
    public final TextView insuranceAmount;
    public final ConstraintLayout insuranceLayout;
    public final TextView insuranceNote;
    public final ImageView insuranceIcon;
    public final TextView insuranceTitle;
    public final TextView totalLabel;
    public final TextView totalValue;
    public final LinearLayout legsLayout;
    public final TextView legTitle;
    public final ConstraintLayout loungeLayout;
    public final ImageView loungeIcon;
    public final ImageView originIcon;
    public final AppCompatImageView petIcon;
    public final TextView petText;
    public final ConstraintLayout priceLayout;
    public final ImageView powerIcon;
    public final TextView powerText;
    public final ConstraintLayout seatLayout;
    public final AppCompatImageView seatSelectIcon;
    public final ImageView seatIcon;
    public final TextView seatText;
    public final TextView stopsText;
    public final ConstraintLayout layoutOne;
    public final ConstraintLayout layoutTwo;
    public final AppCompatImageView taxIcon;
    public final Guideline topGuideline;
    public final AppCompatImageView upgradeIcon;
    public final TextView upgradeText;
    public final ImageView wheelchairIcon;
    public final TextView wheelchairText;
    public final ImageView wifiIcon;
    public final TextView wifiText;
    /**
     * Starts null, as do all the variables below, until something stores a value. The fields are
     * protected so subclass code can write and read them.
     */
    protected FareType mFareType;
    protected String mCurrencyCode;
    /**
     * Held as BigDecimal, so the amount keeps exact decimal digits instead of passing through
     * binary floating point.
     */
    protected BigDecimal mTotalAmount;
    protected Leg mOutboundLeg;
    protected Segment mOutboundSegment;
    protected Journey mJourney;
    /**
     * The return and connecting legs are separate variables beside the outbound leg, each with its
     * own setter, so setting one leaves the others unchanged.
     */
    protected Leg mReturnLeg;
    protected Segment mReturnSegment;
    protected Leg mConnectingLeg;
    /**
     * The five display flags are boxed Boolean rather than boolean. Each can therefore be null as
     * well as true or false, and unboxing a null one throws NullPointerException.
     */
    protected Boolean mShowOutbound;
    protected Boolean mShowReturn;
    protected Boolean mShowFees;
    protected Boolean mShowTaxes;
    protected Boolean mShowDiscount;

    /**
     * The parameters come in a different order from the field declarations. Many neighbours share
     * a type, such as the nine TextView parameters from baggageText to petText, so a misplaced
     * argument compiles but binds the wrong view.
     */
    protected FlightCardBinding(Object bindingComponent, View root, int localFieldCount, TextView departureTitle, TextView departureDate, TextView departureTime, TextView arrivalTitle, TextView arrivalDate, TextView arrivalTime, TextView flightNumber, AppCompatImageView airlineLogo, TextView durationText, TextView stopsText, ConstraintLayout rootLayout, Guideline topGuideline, View dividerView, ImageView originIcon, ImageView destinationIcon, ImageView connectorIcon, LinearLayout legsLayout, TextView legTitle, Guideline bottomGuideline, ImageView seatIcon, ImageView baggageIcon, AppCompatImageView mealIcon, ConstraintLayout priceLayout, ConstraintLayout feeLayout, AppCompatImageView taxIcon, ImageView wifiIcon, ImageView powerIcon, ImageView entertainmentIcon, ConstraintLayout seatLayout, AppCompatImageView seatSelectIcon, AppCompatImageView upgradeIcon, ImageView loungeIcon, ConstraintLayout loungeLayout, ImageView cabinIcon, ConstraintLayout extrasLayout, AppCompatImageView petIcon, ImageView wheelchairIcon, TextView wheelchairText, ImageView insuranceIcon, ConstraintLayout insuranceLayout, TextView insuranceTitle, TextView insuranceAmount, TextView insuranceNote, TextView baggageText, TextView mealText, TextView seatText, TextView cabinText, TextView wifiText, TextView powerText, TextView entertainmentText, TextView upgradeText, TextView petText, ConstraintLayout layoutOne, ConstraintLayout layoutTwo, TextView totalLabel, TextView totalValue) {
        // localFieldCount tells ViewDataBinding how many observable local fields this binding
        // tracks. As the superclass call, it must run before any view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.bottomGuideline = bottomGuideline;
        this.cabinIcon = cabinIcon;
        this.cabinText = cabinText;
        this.connectorIcon = connectorIcon;
        this.departureDate = departureDate;
        this.departureTime = departureTime;
        this.departureTitle = departureTitle;
        this.airlineLogo = airlineLogo;
        this.arrivalDate = arrivalDate;
        this.arrivalTime = arrivalTime;
        this.arrivalTitle = arrivalTitle;
        this.baggageIcon = baggageIcon;
        this.baggageText = baggageText;
        this.destinationIcon = destinationIcon;
        this.dividerView = dividerView;
        this.durationText = durationText;
        this.rootLayout = rootLayout;
        this.extrasLayout = extrasLayout;
        this.entertainmentIcon = entertainmentIcon;
        this.entertainmentText = entertainmentText;
        this.feeLayout = feeLayout;
        this.flightNumber = flightNumber;
        this.mealIcon = mealIcon;
        this.mealText = mealText;
        this.insuranceAmount = insuranceAmount;
        this.insuranceLayout = insuranceLayout;
        this.insuranceNote = insuranceNote;
        this.insuranceIcon = insuranceIcon;
        this.insuranceTitle = insuranceTitle;
        this.totalLabel = totalLabel;
        this.totalValue = totalValue;
        this.legsLayout = legsLayout;
        this.legTitle = legTitle;
        this.loungeLayout = loungeLayout;
        this.loungeIcon = loungeIcon;
        this.originIcon = originIcon;
        this.petIcon = petIcon;
        this.petText = petText;
        this.priceLayout = priceLayout;
        this.powerIcon = powerIcon;
        this.powerText = powerText;
        this.seatLayout = seatLayout;
        this.seatSelectIcon = seatSelectIcon;
        this.seatIcon = seatIcon;
        this.seatText = seatText;
        this.stopsText = stopsText;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.taxIcon = taxIcon;
        this.topGuideline = topGuideline;
        this.upgradeIcon = upgradeIcon;
        this.upgradeText = upgradeText;
        this.wheelchairIcon = wheelchairIcon;
        this.wheelchairText = wheelchairText;
        this.wifiIcon = wifiIcon;
        this.wifiText = wifiText;
    }

    /**
     * No setter has a body here, so whether a call stores its value in the matching protected
     * field depends entirely on the implementing subclass.
     */
    public abstract void setFareType(FareType fareType);

    public abstract void setCurrencyCode(String currencyCode);

    public abstract void setTotalAmount(BigDecimal totalAmount);

    public abstract void setOutboundLeg(Leg outboundLeg);

    public abstract void setOutboundSegment(Segment outboundSegment);

    public abstract void setJourney(Journey journey);

    public abstract void setReturnLeg(Leg returnLeg);

    public abstract void setReturnSegment(Segment returnSegment);

    public abstract void setConnectingLeg(Leg connectingLeg);

    public abstract void setShowOutbound(Boolean showOutbound);

    public abstract void setShowReturn(Boolean showReturn);

    public abstract void setShowFees(Boolean showFees);

    public abstract void setShowTaxes(Boolean showTaxes);

    public abstract void setShowDiscount(Boolean showDiscount);

    /**
     * Returns the protected field as it is: whatever a subclass stored, or null when nothing was
     * stored. Callers that unbox it to boolean must handle null first.
     */
    public Boolean getShowDiscount() {
        return mShowDiscount;
    }
}
