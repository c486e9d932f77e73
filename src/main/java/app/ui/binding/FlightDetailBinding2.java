/*
 * Binds a journey's flights, stop layout and price into a flight card's views using Android data
 * binding. Each setter stores its value in a field inherited from FlightCardBinding, ORs its own
 * bit into dirtyFlags and asks for a rebind. Later, executeBindings takes and clears those bits
 * under one lock and derives text, drawables, colours and visibilities only for groups whose input
 * bits are set. It then writes just those views. While binding it ORs in extra bits that record
 * which side of each Boolean choice was taken, so later steps know which text to build.
 * invalidateAll sets a bit that every group tests, and the constructor calls it, so the first pass
 * fills every view.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pritarel.tma.base.models.flight.FlightInfo;
import com.pritarel.Journey;
import com.pritarel.Leg;
import com.pritarel.Segment;
import com.pritarel.tma.base.models.utils.TMADateUtils;

import app.cart.journey.CartPriceViewModel;
import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.IntResourceIds;
import app.res.ResourceIds;
import app.util.JourneyUtils;

import java.math.BigDecimal;
import java.util.TimeZone;

/**
 * Input bits in dirtyFlags, as the setters set them: 0x1 outboundLeg, 0x2 showFees, 0x4
 * showDiscount, 0x8 currencyCode, 0x10 totalAmount, 0x40 journey, 0x80 showReturn, 0x100
 * showOutbound, 0x200 returnLeg, 0x400 returnSegment, 0x800 outboundSegment, 0x1000 connectingLeg,
 * 0x2000 fareType, 0x4000 showTaxes, and 0x8000 from invalidateAll. Every test on input bits in
 * executeBindings also includes 0x8000. Bits from 0x10000 upward are set only inside
 * executeBindings, to record branch outcomes.
 */
public class FlightDetailBinding2 extends FlightCardBinding {
    /**
     * Null because this layout maps no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to binding slots 35 to 59, for views that mapBindings finds by ID rather than
     * by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // One bit per bound variable, plus bits for conditions derived while binding
    private long dirtyFlags = -1L;

    /**
     * Bound text views that this class keeps itself, filled from slots 10, 14, 22 and 23 in the
     * private constructor.
     */
    private final TextView segmentFlightText;
    private final TextView layoverStationText;
    private final TextView firstLayoverText;
    private final TextView secondLayoverText;

    static {
        // Each slot number here must match the index read back in the private constructor; for
        // example the divider ID lands in slot 59 and is read as (View) bindings[59].
        sViewsWithIds.put(ResourceIds.journey_header, 35);
        sViewsWithIds.put(ResourceIds.journey_container, 36);
        sViewsWithIds.put(ResourceIds.guideline_start, 37);
        sViewsWithIds.put(ResourceIds.journey_icon, 38);
        sViewsWithIds.put(ResourceIds.segment_container, 39);
        sViewsWithIds.put(ResourceIds.guideline_end, 40);
        sViewsWithIds.put(ResourceIds.arrival_label, 41);
        sViewsWithIds.put(ResourceIds.departure_label, 42);
        sViewsWithIds.put(ResourceIds.flights_container, 43);
        sViewsWithIds.put(ResourceIds.total_header, 44);
        sViewsWithIds.put(ResourceIds.reference_label, 45);
        sViewsWithIds.put(ResourceIds.first_stop_layout, 46);
        sViewsWithIds.put(ResourceIds.first_stop_row, 47);
        sViewsWithIds.put(ResourceIds.first_stop_icon, 48);
        sViewsWithIds.put(ResourceIds.first_stop_line, 49);
        sViewsWithIds.put(ResourceIds.first_stop_dot, 50);
        sViewsWithIds.put(ResourceIds.first_stop_label, 51);
        sViewsWithIds.put(ResourceIds.second_stop_layout, 52);
        sViewsWithIds.put(ResourceIds.second_stop_row, 53);
        sViewsWithIds.put(ResourceIds.second_stop_icon, 54);
        sViewsWithIds.put(ResourceIds.second_stop_line, 55);
        sViewsWithIds.put(ResourceIds.second_stop_dot, 56);
        sViewsWithIds.put(ResourceIds.second_stop_label, 57);
        sViewsWithIds.put(ResourceIds.footer_layout, 58);
        sViewsWithIds.put(ResourceIds.divider, 59);
    }

    /**
     * mapBindings walks the root view once and fills a 60-entry array: tagged bound views in the
     * lower slots, and the ID-mapped views from sViewsWithIds in slots 35 to 59.
     */
    public FlightDetailBinding2(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 60, sIncludes, sViewsWithIds));
    }

    /**
     * Hands the mapped views to the superclass in its parameter order, so the slot indices, the
     * casts and sViewsWithIds must all change together with the layout.
     */
    private FlightDetailBinding2(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (TextView) bindings[15],
                (TextView) bindings[24],
                (TextView) bindings[16],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (TextView) bindings[42],
                (TextView) bindings[41],
                (AppCompatImageView) bindings[1],
                (TextView) bindings[51],
                (TextView) bindings[57],
                (ConstraintLayout) bindings[36],
                (Guideline) bindings[40],
                (View) bindings[59],
                (ImageView) bindings[50],
                (ImageView) bindings[56],
                (ImageView) bindings[12],
                (LinearLayout) bindings[43],
                (TextView) bindings[29],
                (Guideline) bindings[37],
                (ImageView) bindings[32],
                (ImageView) bindings[38],
                (AppCompatImageView) bindings[9],
                (ConstraintLayout) bindings[58],
                (ConstraintLayout) bindings[35],
                (AppCompatImageView) bindings[18],
                (ImageView) bindings[17],
                (ImageView) bindings[49],
                (ImageView) bindings[55],
                (ConstraintLayout) bindings[0],
                (AppCompatImageView) bindings[11],
                (AppCompatImageView) bindings[19],
                (ImageView) bindings[48],
                (ConstraintLayout) bindings[53],
                (ImageView) bindings[54],
                (ConstraintLayout) bindings[47],
                (AppCompatImageView) bindings[20],
                (ImageView) bindings[21],
                (TextView) bindings[2],
                (ImageView) bindings[13],
                (ConstraintLayout) bindings[39],
                (TextView) bindings[28],
                (TextView) bindings[45],
                (TextView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[27],
                (TextView) bindings[44],
                (TextView) bindings[33],
                (TextView) bindings[34],
                (ConstraintLayout) bindings[46],
                (ConstraintLayout) bindings[52],
                (TextView) bindings[30],
                (TextView) bindings[31]);
        // Clears the tag each bound view carried for mapping now that the view reference is held.
        this.departureTitle.setTag(null);
        this.departureDate.setTag(null);
        this.departureTime.setTag(null);
        this.arrivalTitle.setTag(null);
        this.arrivalDate.setTag(null);
        this.airlineLogo.setTag(null);
        this.connectorIcon.setTag(null);
        this.legTitle.setTag(null);
        this.seatIcon.setTag(null);
        this.mealIcon.setTag(null);
        this.taxIcon.setTag(null);
        this.wifiIcon.setTag(null);
        this.seatLayout.setTag(null);
        // These four views are not passed to the superclass, so they are assigned here before
        // their tags are cleared.
        this.segmentFlightText = (TextView) bindings[10];
        this.segmentFlightText.setTag(null);
        this.layoverStationText = (TextView) bindings[14];
        this.layoverStationText.setTag(null);
        this.firstLayoverText = (TextView) bindings[22];
        this.firstLayoverText.setTag(null);
        this.secondLayoverText = (TextView) bindings[23];
        this.secondLayoverText.setTag(null);
        this.seatSelectIcon.setTag(null);
        this.upgradeIcon.setTag(null);
        this.petIcon.setTag(null);
        this.wheelchairIcon.setTag(null);
        this.wheelchairText.setTag(null);
        this.insuranceIcon.setTag(null);
        this.insuranceTitle.setTag(null);
        this.insuranceNote.setTag(null);
        this.baggageText.setTag(null);
        this.mealText.setTag(null);
        this.seatText.setTag(null);
        this.cabinText.setTag(null);
        this.wifiText.setTag(null);
        this.powerText.setTag(null);
        this.upgradeText.setTag(null);
        this.petText.setTag(null);
        this.totalLabel.setTag(null);
        this.totalValue.setTag(null);
        // setRootTag ties this binding to the root view. invalidateAll comes last so the first
        // rebind runs only after every view field has been assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Setters may run on other threads than executeBindings, so the flags are always read and
        // written under this same lock.
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: any pending bits are replaced by 0x8000 alone, which loses
            // nothing because every input mask in executeBindings contains 0x8000.
            dirtyFlags = 32768L;
        }
        requestRebind();
    }

    /**
     * No observable fields are watched by this binding, so a field callback never schedules a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every setter follows one pattern: store the value, OR its bit under the lock, announce the
     * property change to listeners of this binding, then request a rebind. The fareType bit 0x2000
     * reaches every text built from station names, times, cities and the price.
     */
    @Override
    public void setFareType(CartPriceViewModel fareType) {
        this.fareType = fareType;
        synchronized (this) {
            dirtyFlags |= 8192L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 0x8 appears only in the price mask 0xe05a, so a new currency code rebuilds only petText.
     */
    @Override
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Bit 0x10 likewise feeds only the price text.
     */
    @Override
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Bit 0x1 is tested only in mask 0x8101, which drives departureDate; the leg's flight number
     * is built only when showOutbound is false.
     */
    @Override
    public void setOutboundLeg(Leg outboundLeg) {
        this.outboundLeg = outboundLeg;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Bit 0x800 drives the segment flight number, the outbound route and times, and departureTitle
     * through mask 0x8900.
     */
    @Override
    public void setOutboundSegment(Segment outboundSegment) {
        this.outboundSegment = outboundSegment;
        synchronized (this) {
            dirtyFlags |= 2048L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Bit 0x40 has the widest reach: reference and price, route and times, leg-count visibilities,
     * route titles and the duration text.
     */
    @Override
    public void setJourney(Journey journey) {
        this.journey = journey;
        synchronized (this) {
            dirtyFlags |= 64L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing in one lock means a setter called during this pass sets a
        // fresh bit and schedules another pass instead of being lost.
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Fields are copied into locals so every step of this pass sees the same values even if a
        // setter runs meanwhile.
        Leg outboundLeg = this.outboundLeg;
        Boolean showFees = this.showFees;
        Boolean showDiscount = this.showDiscount;
        String currencyCode = this.currencyCode;
        BigDecimal totalAmount = this.totalAmount;
        Journey journey = this.journey;
        Boolean showReturn = this.showReturn;
        Boolean showOutbound = this.showOutbound;
        Leg returnLeg = this.returnLeg;
        Segment returnSegment = this.returnSegment;
        Segment outboundSegment = this.outboundSegment;
        Leg connectingLeg = this.connectingLeg;
        CartPriceViewModel fareType = this.fareType;
        Boolean showTaxes = this.showTaxes;
        // Starts at 8 (View.GONE) and becomes 0 (View.VISIBLE) only when fareType reports a route
        // notice. noText is the fallback text for departureTime when its group is clean.
        int routeNoticeVisibility = 8;
        String noText = null;
        String secondLayoverStation;
        String firstLayoverStation;
        String layoverStation;
        Drawable logoDrawable;
        boolean showFeesValue;
        boolean showTaxesValue;
        String reference;
        String destination;
        String origin;
        String departure;
        String arrival;
        int twoLegVisibility;
        int threeLegVisibility;
        int oneLegVisibility;
        // Mask 0xe05a is the union of the price inputs with showFees and journey. Values not
        // computed here stay null or 0, but each is written to a view only under its own narrower
        // mask.
        if ((dirty & 0xe05aL) != 0L) {
            // safeUnbox turns a null Boolean into false, so unset flags behave as off.
            showFeesValue = ViewDataBinding.safeUnbox(showFees);
            showTaxesValue = ViewDataBinding.safeUnbox(showTaxes);
            // Records the showFees outcome as bit 0x2000000 (true) or 0x1000000 (false).
            if ((dirty & 0x8002L) != 0L) {
                dirty |= showFeesValue ? 33554432L : 16777216L;
            }
            if (journey != null) {
                reference = journey.getReference();
            } else {
                reference = null;
            }
            // Picks the active or inactive flight icon for airlineLogo from showFees.
            // AppCompatResources resolves vector drawables on older API levels too.
            if ((dirty & 0x8002L) != 0L) {
                Context context;
                int drawableId;
                if (showFeesValue) {
                    context = airlineLogo.getContext();
                    drawableId = DrawableRes.icon_flight_active;
                } else {
                    context = airlineLogo.getContext();
                    drawableId = DrawableRes.icon_flight_inactive;
                }
                logoDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                logoDrawable = null;
            }
            // Journey times and stations are read here only when journey or fareType changed.
            // Later blocks re-read them when they need them under other bits.
            if ((dirty & 0xa040L) != 0L && journey != null) {
                departure = journey.getDeparture();
                arrival = journey.getArrival();
                origin = journey.getOrigin();
                destination = journey.getDestination();
            } else {
                departure = null;
                arrival = null;
                origin = null;
                destination = null;
            }
            long legsDirty = dirty & 0x8040L;
            // Leg-count visibilities depend only on journey and a full invalidate. A null journey
            // counts as zero legs.
            if (legsDirty != 0L) {
                int legCount;
                if (journey != null) {
                    secondLayoverStation = journey.getSecondLayoverStation();
                    firstLayoverStation = journey.getFirstLayoverStation();
                    layoverStation = journey.getLayoverStation();
                    legCount = journey.legCount();
                } else {
                    secondLayoverStation = null;
                    firstLayoverStation = null;
                    layoverStation = null;
                    legCount = 0;
                }
                int twoLegs;
                if (legCount == 2) {
                    twoLegs = 1;
                } else {
                    twoLegs = 0;
                }
                int oneLeg;
                if (legCount == 1) {
                    oneLeg = 1;
                } else {
                    oneLeg = 0;
                }
                int threeLegs;
                if (legCount == 3) {
                    threeLegs = 1;
                } else {
                    threeLegs = 0;
                }
                // legsDirty equals the later 0x8040 tests, since dirty has only gained higher bits
                // since it was taken. Each count outcome is recorded as its own pair of bits.
                if (legsDirty != 0L) {
                    dirty |= twoLegs != 0 ? 137438953472L : 68719476736L;
                }
                if ((dirty & 0x8040L) != 0L) {
                    dirty |= oneLeg != 0 ? 140737488355328L : 70368744177664L;
                }
                if ((dirty & 0x8040L) != 0L) {
                    dirty |= threeLegs != 0 ? 134217728L : 67108864L;
                }
                // Example: legCount 2 gives twoLegVisibility 0 (visible) and 8 (gone) for the one-
                // and three-leg views. A count of 0 or of 4 or more hides all three groups.
                oneLegVisibility = oneLeg != 0 ? 0 : 8;
                threeLegVisibility = threeLegs != 0 ? 0 : 8;
                twoLegVisibility = twoLegs != 0 ? 0 : 8;
            } else {
                // These placeholder zeros never reach a view, because visibilities are applied
                // only under 0x8040.
                secondLayoverStation = null;
                firstLayoverStation = null;
                layoverStation = null;
                oneLegVisibility = 0;
                threeLegVisibility = 0;
                twoLegVisibility = 0;
            }
        } else {
            origin = null;
            destination = null;
            reference = null;
            arrival = null;
            departure = null;
            logoDrawable = null;
            secondLayoverStation = null;
            firstLayoverStation = null;
            layoverStation = null;
            threeLegVisibility = 0;
            twoLegVisibility = 0;
            showFeesValue = false;
            showTaxesValue = false;
            oneLegVisibility = 0;
        }

        int petTextColor;
        int wheelchairTextColor;
        int upgradeTextColor;
        boolean showDiscountValue;
        Drawable seatIconDrawable;
        // Mask 0x8044 includes journey because the route titles chosen by showDiscount are built
        // from the journey's origin and destination.
        if ((dirty & 0x8044L) != 0L) {
            showDiscountValue = ViewDataBinding.safeUnbox(showDiscount);
            if ((dirty & 0x8004L) != 0L) {
                // Records the showDiscount outcome for the styling group. It is a multi-bit
                // constant, chosen whole by the Boolean.
                dirty |= showDiscountValue ? 2289183211126784L : 1144591605563392L;
            }
            // 0x200000000 selects the route_title_selected text and 0x100000000 the plain
            // route_title; both bits are read by the route-title block further down.
            if ((dirty & 0x8044L) != 0L) {
                if (showDiscountValue) {
                    dirty |= 0x200000000L;
                } else {
                    dirty |= 0x100000000L;
                }
            }
            if ((dirty & 0x8004L) != 0L) {
                // Colours are resolved from each view's own resources: active colour when a
                // discount is shown, inactive otherwise, for petText, wheelchairText and
                // upgradeText alike.
                petTextColor = ViewDataBinding.getColorFromResource(petText,
                        showDiscountValue ? ColorRes.color_active : ColorRes.color_inactive);
                if (showDiscountValue) {
                    wheelchairTextColor = ViewDataBinding.getColorFromResource(wheelchairText, ColorRes.color_active);
                } else {
                    wheelchairTextColor = ViewDataBinding.getColorFromResource(wheelchairText, ColorRes.color_inactive);
                }
                if (showDiscountValue) {
                    upgradeTextColor = ViewDataBinding.getColorFromResource(upgradeText, ColorRes.color_active);
                } else {
                    upgradeTextColor = ViewDataBinding.getColorFromResource(upgradeText, ColorRes.color_inactive);
                }
                if (showDiscountValue) {
                    // seatIcon gets the matching active or inactive chevron.
                    seatIconDrawable = AppCompatResources.getDrawable(seatIcon.getContext(), DrawableRes.chevron_active);
                } else {
                    seatIconDrawable = AppCompatResources.getDrawable(seatIcon.getContext(), DrawableRes.chevron_inactive);
                }
            } else {
                wheelchairTextColor = 0;
                upgradeTextColor = 0;
                petTextColor = 0;
                seatIconDrawable = null;
            }
        } else {
            seatIconDrawable = null;
            showDiscountValue = false;
            wheelchairTextColor = 0;
            upgradeTextColor = 0;
            petTextColor = 0;
        }

        boolean showReturnValue;
        Drawable insuranceIconDrawable;
        // Mask 0x9480 adds connectingLeg and returnSegment to showReturn, because the texts built
        // from them switch on showReturn.
        if ((dirty & 0x9480L) != 0L) {
            showReturnValue = ViewDataBinding.safeUnbox(showReturn);
            // 0x80000 makes arrivalDate show the placeholder; 0x40000 makes it show the connecting
            // leg's flight number and gates that block.
            if ((dirty & 0x9080L) != 0L) {
                if (showReturnValue) {
                    dirty |= 0x80000L;
                } else {
                    dirty |= 0x40000L;
                }
            }
            // Records the showReturn outcome for the insurance icon group.
            if ((dirty & 0x8080L) != 0L) {
                if (showReturnValue) {
                    dirty |= 0x8000000000L;
                } else {
                    dirty |= 0x4000000000L;
                }
            }
            // 0x80000000000 gives departureTime the placeholder; 0x40000000000 gates building the
            // return segment's flight number.
            if ((dirty & 0x8480L) != 0L) {
                if (showReturnValue) {
                    dirty |= 0x80000000000L;
                } else {
                    dirty |= 0x40000000000L;
                }
            }
            if ((dirty & 0x8080L) != 0L) {
                // insuranceIcon shows the active toggle when showReturn is true.
                insuranceIconDrawable = AppCompatResources.getDrawable(insuranceIcon.getContext(),
                        showReturnValue ? DrawableRes.toggle_active : DrawableRes.toggle_inactive);
            } else {
                insuranceIconDrawable = null;
            }
        } else {
            insuranceIconDrawable = null;
            showReturnValue = false;
        }

        boolean showOutboundValue;
        Drawable connectorIconDrawable;
        // Mask 0xa9c1 covers every input whose output switches on showOutbound: outbound leg and
        // segment, journey, fareType and showReturn.
        if ((dirty & 0xa9c1L) != 0L) {
            showOutboundValue = ViewDataBinding.safeUnbox(showOutbound);
            // Records the showOutbound outcome for the connector icon group.
            if ((dirty & 0x8100L) != 0L) {
                dirty |= showOutboundValue ? 536870912L : 268435456L;
            }
            // 0x80000000 gives departureDate the placeholder; 0x40000000 gates building the
            // outbound leg's flight number.
            if ((dirty & 0x8101L) != 0L) {
                if (showOutboundValue) {
                    dirty |= 0x80000000L;
                } else {
                    dirty |= 0x40000000L;
                }
            }
            // 0x800000000 gives departureTitle the placeholder; 0x400000000 gates building the
            // outbound segment's flight number.
            if ((dirty & 0x8900L) != 0L) {
                if (showOutboundValue) {
                    dirty |= 0x800000000L;
                } else {
                    dirty |= 0x400000000L;
                }
            }
            // 0x2000000000000 means outbound is expanded. 0x1000000000000 means showReturn must
            // still be checked before the duration text is chosen.
            if ((dirty & 0xa1c0L) != 0L) {
                if (showOutboundValue) {
                    dirty |= 0x2000000000000L;
                } else {
                    dirty |= 0x1000000000000L;
                }
            }
            if ((dirty & 0x8100L) != 0L) {
                // connectorIcon mirrors showOutbound with the same toggle drawables as
                // insuranceIcon.
                connectorIconDrawable = AppCompatResources.getDrawable(connectorIcon.getContext(),
                        showOutboundValue ? DrawableRes.toggle_active : DrawableRes.toggle_inactive);
            } else {
                connectorIconDrawable = null;
            }
        } else {
            connectorIconDrawable = null;
            showOutboundValue = false;
        }

        String returnLegFlightText;
        // Every step tolerates null, so a missing leg or flight info gives null parts instead of
        // throwing. Carrier and number are trimmed and passed to flight_number_format with the
        // carrier first.
        if ((dirty & 0x8200L) != 0L) {
            FlightInfo returnLegInfo;
            if (returnLeg != null) {
                returnLegInfo = returnLeg.getFlightInfo();
            } else {
                returnLegInfo = null;
            }
            String returnLegNumber;
            String returnLegCarrier;
            if (returnLegInfo != null) {
                returnLegNumber = returnLegInfo.getFlightNumber();
                returnLegCarrier = returnLegInfo.getCarrierCode();
            } else {
                returnLegCarrier = null;
                returnLegNumber = null;
            }
            String trimmedNumber = returnLegNumber != null ? returnLegNumber.trim() : null;
            String trimmedCarrier;
            if (returnLegCarrier != null) {
                trimmedCarrier = returnLegCarrier.trim();
            } else {
                trimmedCarrier = null;
            }
            returnLegFlightText = String.format(
                    arrivalTitle.getResources().getString(IntResourceIds.flight_number_format),
                    trimmedCarrier, trimmedNumber);
        } else {
            returnLegFlightText = null;
        }

        String returnDestination;
        String returnOrigin;
        // Return stations are needed only for the return route text, which also depends on
        // fareType.
        if ((dirty & 0xa400L) != 0L && returnSegment != null) {
            returnDestination = returnSegment.getDestination();
            returnOrigin = returnSegment.getOrigin();
        } else {
            returnDestination = null;
            returnOrigin = null;
        }

        // The outbound segment group includes fareType because cities and times come from it. The
        // flight number alone (0x8800) does not.
        long outboundSegmentDirty = dirty & 0xa800L;
        FlightInfo segmentInfo;
        String segmentCarrier;
        String segmentNumber;
        String trimmedSegmentCarrier;
        String trimmedSegmentNumber;
        String segmentOrigin;
        String segmentDestination;
        String segmentFlightNumberText;
        if (outboundSegmentDirty != 0L) {
            if (outboundSegment != null) {
                segmentOrigin = outboundSegment.getOrigin();
                segmentDestination = outboundSegment.getDestination();
            } else {
                segmentOrigin = null;
                segmentDestination = null;
            }
            // The flight number is rebuilt only when the segment itself changed or on a full
            // invalidate. Its trimmed parts are kept for the departureTitle block.
            if ((dirty & 0x8800L) != 0L) {
                if (outboundSegment != null) {
                    segmentInfo = outboundSegment.getFlightInfo();
                } else {
                    segmentInfo = null;
                }
                if (segmentInfo != null) {
                    segmentCarrier = segmentInfo.getCarrierCode();
                    segmentNumber = segmentInfo.getFlightNumber();
                } else {
                    segmentCarrier = null;
                    segmentNumber = null;
                }
                if (segmentCarrier != null) {
                    trimmedSegmentCarrier = segmentCarrier.trim();
                } else {
                    trimmedSegmentCarrier = null;
                }
                if (segmentNumber != null) {
                    trimmedSegmentNumber = segmentNumber.trim();
                } else {
                    trimmedSegmentNumber = null;
                }
                segmentFlightNumberText = String.format(
                        segmentFlightText.getResources().getString(IntResourceIds.flight_number_format),
                        trimmedSegmentCarrier, trimmedSegmentNumber);
            } else {
                // Nulls here let the departureTitle block fetch the flight info itself when this
                // branch did not run.
                segmentFlightNumberText = null;
                segmentInfo = null;
                segmentCarrier = null;
                segmentNumber = null;
                trimmedSegmentCarrier = null;
                trimmedSegmentNumber = null;
            }
        } else {
            segmentFlightNumberText = null;
            segmentOrigin = null;
            segmentDestination = null;
            segmentInfo = null;
            segmentCarrier = null;
            segmentNumber = null;
            trimmedSegmentCarrier = null;
            trimmedSegmentNumber = null;
        }

        String routeNotice;
        String returnRouteText;
        String journeyRouteText;
        String destinationName;
        String priceText;
        String segmentRouteText;
        String segmentArrivalTime;
        String departureTimeText;
        String segmentDepartureTime;
        String departureDateText;
        String originName;
        String arrivalTimeText;
        // Mask 0xec5a is the union of the route, time and price groups below, so the whole section
        // is skipped when none of their inputs changed.
        if ((dirty & 0xec5aL) != 0L) {
            if (outboundSegmentDirty != 0L) {
                String destinationCity;
                String originCity;
                // With a null fareType the cities are null, and segment_route is still formatted
                // with those nulls.
                if (fareType != null) {
                    segmentArrivalTime = fareType.getSegmentArrivalTime(outboundSegment);
                    destinationCity = fareType.getStationCity(segmentDestination);
                    originCity = fareType.getStationCity(segmentOrigin);
                    segmentDepartureTime = fareType.getSegmentDepartureTime(outboundSegment);
                } else {
                    originCity = null;
                    destinationCity = null;
                    segmentArrivalTime = null;
                    segmentDepartureTime = null;
                }
                segmentRouteText = totalValue.getResources().getString(IntResourceIds.segment_route,
                        originCity, destinationCity);
            } else {
                segmentRouteText = null;
                segmentArrivalTime = null;
                segmentDepartureTime = null;
            }
            // Journey route, station names, date and times depend only on journey, fareType and a
            // full invalidate.
            long journeyRouteDirty = dirty & 0xa040L;
            if (journeyRouteDirty != 0L) {
                String destinationCity;
                String originCity;
                boolean hasRouteNotice;
                if (fareType != null) {
                    // hasRouteNotice decides whether legTitle is shown and is recorded as bit
                    // 0x800000 (true) or 0x400000 (false).
                    hasRouteNotice = fareType.hasRouteNotice(origin, destination);
                    routeNotice = fareType.getRouteNotice(origin, destination);
                    // formatTime takes the raw time, the time_format pattern from resources and
                    // the station code. The same call shape is used for arrival and departure.
                    arrivalTimeText = fareType.formatTime(arrival,
                            baggageText.getResources().getString(IntResourceIds.time_format), destination);
                    originName = fareType.getStationName(origin);
                    departureTimeText = fareType.formatTime(departure,
                            cabinText.getResources().getString(IntResourceIds.time_format), origin);
                    originCity = fareType.getStationCity(origin);
                    departureDateText = fareType.formatDate(departure, getRoot().getContext(), origin);
                    destinationCity = fareType.getStationCity(destination);
                    destinationName = fareType.getStationName(destination);
                } else {
                    departureDateText = null;
                    originCity = null;
                    routeNotice = null;
                    arrivalTimeText = null;
                    originName = null;
                    destinationCity = null;
                    departureTimeText = null;
                    destinationName = null;
                    hasRouteNotice = false;
                }
                if (journeyRouteDirty != 0L) {
                    dirty |= hasRouteNotice ? 8388608L : 4194304L;
                }
                // Example: a route with a notice sets visibility 0 and legTitle appears with the
                // notice text; otherwise it stays at 8 and is hidden.
                if (hasRouteNotice) {
                    routeNoticeVisibility = 0;
                }
                journeyRouteText = wheelchairText.getResources().getString(IntResourceIds.journey_route,
                        originCity, destinationCity);
            } else {
                journeyRouteText = null;
                routeNotice = null;
                arrivalTimeText = null;
                originName = null;
                departureTimeText = null;
                destinationName = null;
                departureDateText = null;
                // This 0 is never applied, because legTitle's visibility is written only under
                // 0xa040.
                routeNoticeVisibility = 0;
            }
            // The return route text uses the same segment_route format as the outbound one, with
            // cities from the return segment.
            if ((dirty & 0xa400L) != 0L) {
                String destinationCity;
                String originCity;
                if (fareType != null) {
                    destinationCity = fareType.getStationCity(returnDestination);
                    originCity = fareType.getStationCity(returnOrigin);
                } else {
                    destinationCity = null;
                    originCity = null;
                }
                returnRouteText = totalLabel.getResources().getString(IntResourceIds.segment_route,
                        originCity, destinationCity);
            } else {
                returnRouteText = null;
            }
            // fareType builds the amount from the journey reference, the fee and tax flags and the
            // total. price_with_currency then combines it with currencyCode.
            if ((dirty & 0xe05aL) != 0L) {
                String priceAmount = fareType != null
                        ? fareType.getPriceText(reference, showFeesValue, showTaxesValue, totalAmount)
                        : null;
                priceText = petText.getResources().getString(IntResourceIds.price_with_currency,
                        currencyCode, priceAmount);
            } else {
                priceText = null;
            }
        } else {
            journeyRouteText = null;
            segmentRouteText = null;
            departureDateText = null;
            priceText = null;
            originName = null;
            departureTimeText = null;
            segmentArrivalTime = null;
            destinationName = null;
            routeNotice = null;
            arrivalTimeText = null;
            segmentDepartureTime = null;
            returnRouteText = null;
            routeNoticeVisibility = 0;
        }

        String outboundLegFlightText;
        // Bit 0x40000000 is set only when showOutbound is false and the outbound leg or a full
        // invalidate is pending, so this text is built only when it will be shown.
        if ((dirty & 0x40000000L) != 0L) {
            FlightInfo outboundLegInfo;
            if (outboundLeg != null) {
                outboundLegInfo = outboundLeg.getFlightInfo();
            } else {
                outboundLegInfo = null;
            }
            String outboundLegCarrier;
            String outboundLegNumber;
            if (outboundLegInfo != null) {
                outboundLegCarrier = outboundLegInfo.getCarrierCode();
                outboundLegNumber = outboundLegInfo.getFlightNumber();
            } else {
                outboundLegNumber = null;
                outboundLegCarrier = null;
            }
            String trimmedCarrier = outboundLegCarrier != null ? outboundLegCarrier.trim() : null;
            String trimmedNumber;
            if (outboundLegNumber != null) {
                trimmedNumber = outboundLegNumber.trim();
            } else {
                trimmedNumber = null;
            }
            outboundLegFlightText = String.format(
                    departureDate.getResources().getString(IntResourceIds.flight_number_format),
                    trimmedCarrier, trimmedNumber);
        } else {
            outboundLegFlightText = null;
        }

        String selectedRouteTitle;
        String routeTitle;
        // Origin and destination are re-read because the earlier read happened only under 0xa040;
        // a change to showDiscount alone would otherwise format nulls. Only the variant chosen by
        // the showDiscount bits is built.
        if ((dirty & 0x300000000L) != 0L) {
            if (journey != null) {
                origin = journey.getOrigin();
                destination = journey.getDestination();
            }
            if ((dirty & 0x200000000L) != 0L) {
                selectedRouteTitle = upgradeText.getResources().getString(IntResourceIds.route_title_selected,
                        origin, destination);
            } else {
                selectedRouteTitle = null;
            }
            if ((dirty & 0x100000000L) != 0L) {
                routeTitle = upgradeText.getResources().getString(IntResourceIds.route_title, origin, destination);
            } else {
                routeTitle = null;
            }
        } else {
            routeTitle = null;
            selectedRouteTitle = null;
        }

        // When outbound is collapsed, showReturn is re-read. The showReturn group may have been
        // skipped, for example when only journey changed, and anyExpanded below needs the real
        // value.
        if ((0x1000000000000L & dirty) != 0L) {
            showReturnValue = ViewDataBinding.safeUnbox(showReturn);
            if ((dirty & 0x9080L) != 0L) {
                if (showReturnValue) {
                    dirty |= 0x80000L;
                } else {
                    dirty |= 0x40000L;
                }
            }
            if ((dirty & 0x8080L) != 0L) {
                if (showReturnValue) {
                    dirty |= 0x8000000000L;
                } else {
                    dirty |= 0x4000000000L;
                }
            }
            if ((dirty & 0x8480L) != 0L) {
                if (showReturnValue) {
                    dirty |= 0x80000000000L;
                } else {
                    dirty |= 0x40000000000L;
                }
            }
        }

        String outboundSegmentFlightText;
        // Runs only when showOutbound is false. If the 0x8800 block did not run, for example when
        // only showOutbound changed, it fetches flight info again; otherwise it reuses the trimmed
        // values from that block.
        if ((0x400000000L & dirty) != 0L) {
            if (outboundSegment != null) {
                segmentInfo = outboundSegment.getFlightInfo();
            }
            if (segmentInfo != null) {
                segmentCarrier = segmentInfo.getCarrierCode();
                segmentNumber = segmentInfo.getFlightNumber();
            }
            String carrierText = segmentCarrier != null ? segmentCarrier.trim() : trimmedSegmentCarrier;
            String numberText = segmentNumber != null ? segmentNumber.trim() : trimmedSegmentNumber;
            outboundSegmentFlightText = String.format(
                    departureTitle.getResources().getString(IntResourceIds.flight_number_format),
                    carrierText, numberText);
        } else {
            outboundSegmentFlightText = null;
        }

        // departureDate shows the placeholder when showOutbound is true, else the outbound leg's
        // flight number.
        String outboundLegText = (dirty & 0x8101L) != 0L
                ? showOutboundValue
                        ? departureDate.getResources().getString(IntResourceIds.flight_placeholder)
                        : outboundLegFlightText
                : null;
        // The plain title computed above is replaced by the selected one when a discount is shown;
        // null when the group is clean.
        if ((dirty & 0x8044L) != 0L) {
            if (showDiscountValue) {
                routeTitle = selectedRouteTitle;
            }
        } else {
            routeTitle = null;
        }
        // The placeholder overrides departureTitle's flight number whenever showOutbound is true.
        if ((dirty & 0x8900L) != 0L) {
            if (showOutboundValue) {
                outboundSegmentFlightText = departureTitle.getResources().getString(IntResourceIds.flight_placeholder);
            }
        } else {
            outboundSegmentFlightText = null;
        }

        // anyExpanded is true when either direction is shown. Example: showOutbound false and
        // showReturn true gives true, so bit 0x20000 is set and the short duration text is used.
        long durationDirty = dirty & 0xa1c0L;
        boolean anyExpanded;
        if (durationDirty != 0L) {
            if (showOutboundValue) {
                anyExpanded = true;
            } else {
                anyExpanded = showReturnValue;
            }
            if (durationDirty != 0L) {
                dirty |= anyExpanded ? 131072L : 65536L;
            }
        } else {
            anyExpanded = false;
        }

        String stopsDurationText;
        String durationText;
        // Either outcome bit needs the displayed duration. Departure and arrival are re-read from
        // journey because the earlier read ran only under 0xa040.
        if ((dirty & 0x30000L) != 0L) {
            if (journey != null) {
                departure = journey.getDeparture();
                arrival = journey.getArrival();
            }
            TimeZone arrivalZone;
            TimeZone departureZone;
            if (fareType != null) {
                // With a null fareType both zones are null, and the duration is computed with them
                // as passed.
                departureZone = fareType.getDepartureTimeZone(journey);
                arrivalZone = fareType.getArrivalTimeZone(journey);
            } else {
                departureZone = null;
                arrivalZone = null;
            }
            String displayedDuration = TMADateUtils.getDisplayedDuration(departureZone, arrivalZone, departure, arrival,
                    wifiText.getResources().getString(IntResourceIds.duration_format_days),
                    wifiText.getResources().getString(IntResourceIds.duration_format_hours),
                    wifiText.getResources().getString(IntResourceIds.duration_format_minutes));
            // Expanded: only the duration, through duration_text.
            if ((dirty & 0x20000L) != 0L) {
                durationText = wifiText.getResources().getString(IntResourceIds.duration_text, displayedDuration);
            } else {
                durationText = null;
            }
            // Collapsed: the journey description from JourneyUtils plus the duration, through
            // stops_and_duration.
            if ((0x10000L & dirty) != 0L) {
                String journeyDescription = JourneyUtils.getJourneyDescription(getRoot().getContext(), journey);
                stopsDurationText = wifiText.getResources().getString(IntResourceIds.stops_and_duration,
                        journeyDescription, displayedDuration);
            } else {
                stopsDurationText = null;
            }
        } else {
            stopsDurationText = null;
            durationText = null;
        }

        String returnSegmentFlightText;
        // Built only when showReturn is false, since otherwise departureTime shows the
        // placeholder.
        if ((dirty & 0x40000000000L) != 0L) {
            FlightInfo returnSegmentInfo;
            if (returnSegment != null) {
                returnSegmentInfo = returnSegment.getFlightInfo();
            } else {
                returnSegmentInfo = null;
            }
            String returnSegmentCarrier;
            String returnSegmentNumber;
            if (returnSegmentInfo != null) {
                returnSegmentCarrier = returnSegmentInfo.getCarrierCode();
                returnSegmentNumber = returnSegmentInfo.getFlightNumber();
            } else {
                returnSegmentNumber = null;
                returnSegmentCarrier = null;
            }
            String trimmedCarrier = returnSegmentCarrier != null ? returnSegmentCarrier.trim() : null;
            String trimmedNumber = returnSegmentNumber != null ? returnSegmentNumber.trim() : null;
            returnSegmentFlightText = String.format(
                    departureTime.getResources().getString(IntResourceIds.flight_number_format),
                    trimmedCarrier, trimmedNumber);
        } else {
            returnSegmentFlightText = null;
        }

        String connectingLegFlightText;
        // Built only when showReturn is false, matching the arrivalDate choice below.
        if ((dirty & 0x40000L) != 0L) {
            FlightInfo connectingLegInfo;
            if (connectingLeg != null) {
                connectingLegInfo = connectingLeg.getFlightInfo();
            } else {
                connectingLegInfo = null;
            }
            String connectingLegNumber;
            String connectingLegCarrier;
            if (connectingLegInfo != null) {
                connectingLegNumber = connectingLegInfo.getFlightNumber();
                connectingLegCarrier = connectingLegInfo.getCarrierCode();
            } else {
                connectingLegCarrier = null;
                connectingLegNumber = null;
            }
            String trimmedNumber = connectingLegNumber != null ? connectingLegNumber.trim() : null;
            String trimmedCarrier = connectingLegCarrier != null ? connectingLegCarrier.trim() : null;
            connectingLegFlightText = String.format(
                    arrivalDate.getResources().getString(IntResourceIds.flight_number_format),
                    trimmedCarrier, trimmedNumber);
        } else {
            connectingLegFlightText = null;
        }

        // When nothing is expanded, the stops-and-duration text replaces the short duration text.
        long durationBindDirty = dirty & 0xa1c0L;
        if (durationBindDirty != 0L) {
            if (!anyExpanded) {
                durationText = stopsDurationText;
            }
        } else {
            durationText = null;
        }
        long connectingLegDirty = dirty & 0x9080L;
        // arrivalDate shows the placeholder when showReturn is true, else the connecting leg's
        // flight number.
        if (connectingLegDirty != 0L) {
            if (showReturnValue) {
                connectingLegFlightText = arrivalDate.getResources().getString(IntResourceIds.flight_placeholder);
            }
        } else {
            connectingLegFlightText = null;
        }
        long returnSegmentDirty = dirty & 0x8480L;
        // Same choice for departureTime: placeholder when showReturn is true, else the return
        // segment's flight number.
        String returnSegmentText = returnSegmentDirty != 0L
                ? showReturnValue
                        ? departureTime.getResources().getString(IntResourceIds.flight_placeholder)
                        : returnSegmentFlightText
                : noText;

        // Write phase: each view is written only under the mask that computed its value, so nulls
        // and zeros left for clean groups never reach a view.
        if ((dirty & 0x8900L) != 0L) {
            TextViewBindingAdapter.setText(departureTitle, outboundSegmentFlightText);
        }
        // Example mapping: one leg shows mealIcon and segmentFlightText. Two legs show
        // departureTitle, departureTime, connectorIcon, layoverStationText, seatSelectIcon and
        // insuranceIcon. Three legs show the remaining listed views, including both layover texts.
        if ((dirty & 0x8040L) != 0L) {
            departureTitle.setVisibility(twoLegVisibility);
            departureDate.setVisibility(threeLegVisibility);
            departureTime.setVisibility(twoLegVisibility);
            arrivalTitle.setVisibility(threeLegVisibility);
            arrivalDate.setVisibility(threeLegVisibility);
            connectorIcon.setVisibility(twoLegVisibility);
            mealIcon.setVisibility(oneLegVisibility);
            taxIcon.setVisibility(threeLegVisibility);
            wifiIcon.setVisibility(threeLegVisibility);
            segmentFlightText.setVisibility(oneLegVisibility);
            TextViewBindingAdapter.setText(layoverStationText, layoverStation);
            layoverStationText.setVisibility(twoLegVisibility);
            TextViewBindingAdapter.setText(firstLayoverText, firstLayoverStation);
            firstLayoverText.setVisibility(threeLegVisibility);
            TextViewBindingAdapter.setText(secondLayoverText, secondLayoverStation);
            secondLayoverText.setVisibility(threeLegVisibility);
            seatSelectIcon.setVisibility(twoLegVisibility);
            upgradeIcon.setVisibility(threeLegVisibility);
            petIcon.setVisibility(threeLegVisibility);
            wheelchairIcon.setVisibility(threeLegVisibility);
            insuranceIcon.setVisibility(twoLegVisibility);
        }
        if ((dirty & 0x8101L) != 0L) {
            TextViewBindingAdapter.setText(departureDate, outboundLegText);
        }
        if (returnSegmentDirty != 0L) {
            TextViewBindingAdapter.setText(departureTime, returnSegmentText);
        }
        if ((0x8200L & dirty) != 0L) {
            TextViewBindingAdapter.setText(arrivalTitle, returnLegFlightText);
        }
        if (connectingLegDirty != 0L) {
            TextViewBindingAdapter.setText(arrivalDate, connectingLegFlightText);
        }
        if ((dirty & 0x8002L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(airlineLogo, logoDrawable);
        }
        if ((dirty & 0x8100L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(connectorIcon, connectorIconDrawable);
        }
        // Route notice, journey route, station names, date and times are written together because
        // they share mask 0xa040.
        if ((dirty & 0xa040L) != 0L) {
            TextViewBindingAdapter.setText(legTitle, routeNotice);
            legTitle.setVisibility(routeNoticeVisibility);
            TextViewBindingAdapter.setText(wheelchairText, journeyRouteText);
            TextViewBindingAdapter.setText(insuranceNote, destinationName);
            TextViewBindingAdapter.setText(baggageText, arrivalTimeText);
            TextViewBindingAdapter.setText(mealText, originName);
            TextViewBindingAdapter.setText(seatText, departureDateText);
            TextViewBindingAdapter.setText(cabinText, departureTimeText);
        }
        // Discount styling: seat chevron and the three text colours change as one group.
        if ((dirty & 0x8004L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(seatIcon, seatIconDrawable);
            wheelchairText.setTextColor(wheelchairTextColor);
            upgradeText.setTextColor(upgradeTextColor);
            petText.setTextColor(petTextColor);
        }
        if ((0x8800L & dirty) != 0L) {
            TextViewBindingAdapter.setText(segmentFlightText, segmentFlightNumberText);
        }
        if ((dirty & 0x8080L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(insuranceIcon, insuranceIconDrawable);
        }
        // Outbound segment departure and arrival times and route text share mask 0xa800 with their
        // computation.
        if ((0xa800L & dirty) != 0L) {
            TextViewBindingAdapter.setText(insuranceTitle, segmentDepartureTime);
            TextViewBindingAdapter.setText(powerText, segmentArrivalTime);
            TextViewBindingAdapter.setText(totalValue, segmentRouteText);
        }
        if (durationBindDirty != 0L) {
            // wifiText receives whichever duration variant was chosen above.
            TextViewBindingAdapter.setText(wifiText, durationText);
        }
        if ((dirty & 0x8044L) != 0L) {
            TextViewBindingAdapter.setText(upgradeText, routeTitle);
        }
        // petText carries the price, so it is rewritten whenever any price input or the journey
        // changes.
        if ((dirty & 0xe05aL) != 0L) {
            TextViewBindingAdapter.setText(petText, priceText);
        }
        if ((0xa400L & dirty) != 0L) {
            TextViewBindingAdapter.setText(totalLabel, returnRouteText);
        }
    }

    /**
     * Bit 0x1000 appears only in mask 0x9080, so the connecting leg affects arrivalDate alone, and
     * only while showReturn is false.
     */
    @Override
    public void setConnectingLeg(Leg connectingLeg) {
        this.connectingLeg = connectingLeg;
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Bit 0x400 feeds departureTime (mask 0x8480) and the return route text in totalLabel (mask
     * 0xa400).
     */
    @Override
    public void setReturnSegment(Segment returnSegment) {
        this.returnSegment = returnSegment;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Bit 0x200 feeds only arrivalTitle, through mask 0x8200.
     */
    @Override
    public void setReturnLeg(Leg returnLeg) {
        this.returnLeg = returnLeg;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Bit 0x2 switches the airline logo icon and feeds the price text.
     */
    @Override
    public void setShowFees(Boolean showFees) {
        this.showFees = showFees;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Bit 0x4 drives the discount styling and the choice of route title.
     */
    @Override
    public void setShowDiscount(Boolean showDiscount) {
        this.showDiscount = showDiscount;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Bit 0x4000 feeds only the price text.
     */
    @Override
    public void setShowTaxes(Boolean showTaxes) {
        this.showTaxes = showTaxes;
        synchronized (this) {
            dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * Bit 0x100 drives the connector icon and every outbound placeholder choice.
     */
    @Override
    public void setShowOutbound(Boolean showOutbound) {
        this.showOutbound = showOutbound;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Bit 0x80 drives the insurance icon, the return placeholder choices and, with showOutbound,
     * the duration variant.
     */
    @Override
    public void setShowReturn(Boolean showReturn) {
        this.showReturn = showReturn;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
}
