/*
 * Binds a journey, its outbound and return legs and several display flags to the views of a
 * journey item. Each setter stores a value, sets its bit in mDirtyFlags and requests a rebind;
 * executeBindings later takes and clears the bits under the lock and recomputes only the texts,
 * colours, drawables and visibilities whose inputs changed. Views are found once in the
 * constructor through mapBindings, which fills a 29-slot array from binding tags and from the id
 * table in sViewsWithIds. A CartPriceViewModel does all formatting of times, stations, route rules
 * and price, so with no fare type most leg texts become null.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cart.journey.CartPriceViewModel;
import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.IntResourceIds;
import app.res.ResourceIds;

import com.pritarel.Journey;
import com.pritarel.Leg;
import com.pritarel.tma.base.models.utils.TMADateUtils;

import com.welrarex.android.R;
import java.math.BigDecimal;
import java.util.TimeZone;

public class ItineraryItemBinding extends JourneyItemBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views located by id rather than by binding tag go into slots 18 to 28; e.g. the view
        // with R.id.titleText lands in slot 22, which the constructor passes as the first view to
        // the superclass.
        sViewsWithIds.put(ResourceIds.secondContainer, 18);
        sViewsWithIds.put(ResourceIds.secondIcon, 19);
        sViewsWithIds.put(ResourceIds.thirdLayout, 20);
        sViewsWithIds.put(ResourceIds.ninthText, 21);
        sViewsWithIds.put(R.id.titleText, 22);
        sViewsWithIds.put(ResourceIds.segmentList, 23);
        sViewsWithIds.put(ResourceIds.firstDivider, 24);
        sViewsWithIds.put(ResourceIds.fourthLayout, 25);
        sViewsWithIds.put(ResourceIds.thirdDivider, 26);
        sViewsWithIds.put(ResourceIds.fifthLayout, 27);
        sViewsWithIds.put(ResourceIds.secondDivider, 28);
    }
    /**
     * Held here rather than in the superclass; taken from slot 7 and written only when the
     * expanded group (mask 0x8100) is dirty.
     */
    @NonNull
    private final android.widget.ImageView mArrowIcon;

    /**
     * Pending-change bits, guarded by this; starts with every bit set, and the constructor's
     * invalidateAll then replaces it with 0x8000. Each setter ORs in its own bit, e.g. setFareType
     * adds 0x1000 and setJourney 0x4000.
     */
    private long mDirtyFlags = -1L;


    /**
     * 29 is the length of the slot array that mapBindings fills; slots 18 to 28 come from the id
     * table and the rest from binding tags.
     */
    public ItineraryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));

    }

    /**
     * Each slot is cast to the type the superclass constructor expects; the 0 local field count
     * means no observable variables are tracked, which is why onFieldChange handles no cases.
     */
    private ItineraryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[22], (android.view.View) bindings[24], (android.view.View) bindings[28], (android.view.View) bindings[26], (android.widget.TextView) bindings[17], (android.widget.LinearLayout) bindings[16], (android.widget.TextView) bindings[11], (android.widget.ImageView) bindings[13], (android.widget.ImageView) bindings[19], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.constraintlayout.widget.ConstraintLayout) bindings[18], (android.widget.LinearLayout) bindings[20], (android.widget.LinearLayout) bindings[25], (android.widget.LinearLayout) bindings[27], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[12], (androidx.recyclerview.widget.RecyclerView) bindings[23], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[15]
        );
        // After the views are captured, their binding tags are cleared, and setRootTag then marks
        // root as belonging to this binding.
        this.connectionText.setTag(null);
        this.connectionLayout.setTag(null);
        this.routeInfoText.setTag(null);
        this.legIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.mArrowIcon = (android.widget.ImageView) bindings[7];
        this.mArrowIcon.setTag(null);
        this.headerLayout.setTag(null);
        this.extraSectionLayout.setTag(null);
        this.legInfoText.setTag(null);
        this.legInfoLabel.setTag(null);
        this.destinationNameText.setTag(null);
        this.arrivalTimeText.setTag(null);
        this.originNameText.setTag(null);
        this.departureTimeText.setTag(null);
        this.durationText.setTag(null);
        this.legDetailText.setTag(null);
        this.routeTitleText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // The full-refresh bit and a rebind request make the first executeBindings write every
        // view even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads mDirtyFlags under the same lock the setters use, so any bit set by a setter and
        // not yet taken by executeBindings reports true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Every mask below that tests setter bits, such as 0x8004 and 0xf0c2, includes
                // 0x8000, so this one bit forces every group to recompute.
                mDirtyFlags = 32768L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable locals registered the switch has no cases, and every change
        // notification returns false.
        switch (localFieldId) {
        }
        return false;
    }


    /**
     * Each setter follows the same order: store the value, set its dirty bit under the lock,
     * notify listeners with the variable's binding id, then schedule a rebind. 0x1000 is in nearly
     * every leg and price mask, so a new fare type rewrites most texts.
     */
    @Override
    public void setFareType(@Nullable CartPriceViewModel FareType) {
        this.fareType = FareType;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * 0x40 appears only in 0xf0c2 and 0xf4c2, so a currency change rewrites just the price text.
     */
    @Override
    public void setCurrencyCode(@Nullable String CurrencyCode) {
        this.currencyCode = CurrencyCode;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setTotalAmount(@Nullable BigDecimal TotalAmount) {
        this.totalAmount = TotalAmount;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * 0x4000 reaches the price, through the journey reference, and through 0xc020 the route title
     * built from the journey's origin and destination.
     */
    @Override
    public void setJourney(@Nullable Journey Journey) {
        this.journey = Journey;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * 0x10 appears only in 0x8010, so this touches just the extra section's visibility.
     */
    @Override
    public void setShowExtraSection(@Nullable Boolean ShowExtraSection) {
        this.showExtraSection = ShowExtraSection;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * mDirtyFlags is taken and cleared under the lock, so a setter called during this pass sets
     * fresh bits and triggers another rebind rather than being lost. The pass copies variables to
     * locals, lets each group compute its values when its mask matches while ORing branch bits
     * into the local dirtyFlags, and finally writes views group by group.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading each field once into a local means all groups in this pass work from one
        // consistent set of values.
        Boolean firstPriceOption = this.firstPriceOption;
        Leg returnLeg = this.returnLeg;
        Boolean showConnectionNotice = this.showConnectionNotice;
        Boolean showExtraSection = this.showExtraSection;
        Boolean highlighted = this.highlighted;
        String currencyCode = this.currencyCode;
        BigDecimal totalAmount = this.totalAmount;
        Boolean expanded = this.expanded;
        Boolean hideHeader = this.hideHeader;
        Leg outboundLeg = this.outboundLeg;
        CartPriceViewModel fareType = this.fareType;
        Boolean secondPriceOption = this.secondPriceOption;
        Journey journey = this.journey;

        // Bits above 0x8000 record which branch of each conditional binding expression is needed.
        boolean firstPriceOptionValue;
        boolean secondPriceOptionValue;
        String reference;
        // The price depends on both price options, the journey reference, currency, total, fare
        // type and full refresh; e.g. setTotalAmount sets 0x80, which 0xf0c2 contains, so the
        // options are unboxed (null becomes false) and the reference is read again.
        if ((dirtyFlags & 0xf0c2L) != 0) {
            firstPriceOptionValue = ViewDataBinding.safeUnbox(firstPriceOption);
            secondPriceOptionValue = ViewDataBinding.safeUnbox(secondPriceOption);
            if (journey != null) {
                reference = journey.getReference();
            } else {
                reference = null;
            }
        } else {
            reference = null;
            secondPriceOptionValue = false;
            firstPriceOptionValue = false;
        }
        // Starts at GONE so that, when the leg group runs, the route info stays hidden unless the
        // fare type approves the origin and destination pair; a null fare type leaves it GONE.
        int routeInfoVisibility = View.GONE;
        long returnLegDirty = dirtyFlags & 0x8004L;
        int connectionVisibility;
        // A null return leg hides both connection views; the 0 in the else branch goes unused
        // because those views are written only under the same 0x8004 mask.
        if (returnLegDirty != 0) {
            boolean returnLegMissing = returnLeg == null;
            if (returnLegDirty != 0) {
                dirtyFlags |= returnLegMissing ? 549755813888L : 274877906944L;
            }
            connectionVisibility = returnLegMissing ? View.GONE : View.VISIBLE;
        } else {
            connectionVisibility = 0;
        }
        // 0x940c covers full refresh, fare type, outbound leg, the notice flag and return leg. The
        // choice is recorded as 0x20000 when the notice shows and 0x10000 when not, and 0x10000
        // later gates building the connection time from the return leg.
        long connectionNoticeDirty = dirtyFlags & 0x940cL;
        boolean connectionNotice;
        if (connectionNoticeDirty != 0) {
            connectionNotice = ViewDataBinding.safeUnbox(showConnectionNotice);
            if (connectionNoticeDirty != 0) {
                if (connectionNotice) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            connectionNotice = false;
        }
        long extraSectionDirty = dirtyFlags & 0x8010L;
        int extraSectionVisibility;
        if (extraSectionDirty != 0) {
            // A null or false flag hides the extra section.
            boolean extraSectionShown = ViewDataBinding.safeUnbox(showExtraSection);
            if (extraSectionDirty != 0) {
                dirtyFlags |= extraSectionShown ? 2147483648L : 1073741824L;
            }
            if (!extraSectionShown) {
                extraSectionVisibility = View.GONE;
            } else {
                extraSectionVisibility = View.VISIBLE;
            }
        } else {
            extraSectionVisibility = 0;
        }
        // 0xc020 adds journey changes so the title branch bits (0x80000 highlighted, 0x40000
        // plain) are chosen, while colours and the leg icon are rebuilt only under 0x8020, i.e.
        // highlight or full refresh.
        long highlightedDirty = dirtyFlags & 0xc020L;
        int priceTextColor;
        boolean isHighlighted;
        int routeTitleColor;
        Drawable legIconDrawable;
        if (highlightedDirty != 0) {
            isHighlighted = ViewDataBinding.safeUnbox(highlighted);
            if (highlightedDirty != 0) {
                if (isHighlighted) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x8020L) != 0) {
                dirtyFlags |= isHighlighted ? 2199159570432L : 1099579785216L;
            }
            if ((dirtyFlags & 0x8020L) != 0) {
                priceTextColor = getColorFromResource(priceText, isHighlighted ? ColorRes.textHighlighted : ColorRes.textNormal);
                if (isHighlighted) {
                    routeTitleColor = getColorFromResource(routeTitleText, ColorRes.textHighlighted);
                } else {
                    routeTitleColor = getColorFromResource(routeTitleText, ColorRes.textNormal);
                }
                if (isHighlighted) {
                    legIconDrawable = AppCompatResources.getDrawable(legIcon.getContext(), DrawableRes.iconHighlighted);
                } else {
                    legIconDrawable = AppCompatResources.getDrawable(legIcon.getContext(), DrawableRes.iconNormal);
                }
            } else {
                routeTitleColor = 0;
                priceTextColor = 0;
                legIconDrawable = null;
            }
        } else {
            legIconDrawable = null;
            routeTitleColor = 0;
            isHighlighted = false;
            priceTextColor = 0;
        }
        boolean isExpanded;
        Drawable arrowDrawable;
        int legInfoVisibility;
        // Under 0x8100 the expanded flag swaps the arrow drawable and hides the leg info text and
        // label; under the wider 0x9500, which also covers outbound leg and fare type, it decides
        // between fixed expanded strings and computed values for duration and detail.
        if ((dirtyFlags & 0x9500L) != 0) {
            isExpanded = ViewDataBinding.safeUnbox(expanded);
            if ((dirtyFlags & 0x8100L) != 0) {
                dirtyFlags |= isExpanded ? 41943040L : 20971520L;
            }
            if ((dirtyFlags & 0x9500L) != 0) {
                dirtyFlags |= isExpanded ? 146028888064L : 73014444032L;
            }
            if ((dirtyFlags & 0x8100L) != 0) {
                arrowDrawable = AppCompatResources.getDrawable(mArrowIcon.getContext(), isExpanded ? DrawableRes.arrowUp : DrawableRes.arrowDown);
                legInfoVisibility = isExpanded ? View.GONE : View.VISIBLE;
            } else {
                arrowDrawable = null;
                legInfoVisibility = 0;
            }
        } else {
            arrowDrawable = null;
            isExpanded = false;
            legInfoVisibility = 0;
        }
        long hideHeaderDirty = dirtyFlags & 0x8200L;
        int headerVisibility;
        if (hideHeaderDirty != 0) {
            // null counts as false, so the header stays visible unless hideHeader is explicitly
            // true.
            boolean headerHidden = ViewDataBinding.safeUnbox(hideHeader);
            if (hideHeaderDirty != 0) {
                dirtyFlags |= headerHidden ? 34359738368L : 17179869184L;
            }
            if (headerHidden) {
                headerVisibility = View.GONE;
            } else {
                headerVisibility = View.VISIBLE;
            }
        } else {
            headerVisibility = 0;
        }
        // The leg's fields are read only when the outbound group is dirty and the leg is non-null;
        // otherwise the four strings stay null and reach the fare type as null.
        long outboundLegDirty = dirtyFlags & 0x9400L;
        String origin;
        String departure;
        String destination;
        String arrival;
        if (outboundLegDirty != 0 && outboundLeg != null) {
            destination = outboundLeg.getDestination();
            arrival = outboundLeg.getArrival();
            departure = outboundLeg.getDeparture();
            origin = outboundLeg.getOrigin();
        } else {
            destination = null;
            departure = null;
            origin = null;
            arrival = null;
        }
        String arrivalTime;
        String destinationName;
        String legInfo;
        String routeInfo;
        String originName;
        String priceLabel;
        String departureTime;
        // 0xf4c2 is the union of the price mask and the outbound leg bit, so this block serves
        // both leg texts and the price label, each part rechecking its own narrower mask.
        if ((dirtyFlags & 0xf4c2L) != 0) {
            if (outboundLegDirty != 0) {
                boolean routeInfoShown;
                if (fareType != null) {
                    legInfo = fareType.getLegAircraftIdentifier(outboundLeg);
                    arrivalTime = fareType.formatStationTime(arrival, arrivalTimeText.getResources().getString(IntResourceIds.timeFormat), destination);
                    departureTime = fareType.formatStationTime(departure, departureTimeText.getResources().getString(IntResourceIds.timeFormat), origin);
                    destinationName = fareType.getStationRegion(destination);
                    routeInfo = fareType.getRouteRulesName(origin, destination);
                    routeInfoShown = fareType.isGovernmentApprovedRoute(origin, destination);
                    originName = fareType.getStationRegion(origin);
                } else {
                    arrivalTime = null;
                    departureTime = null;
                    destinationName = null;
                    legInfo = null;
                    routeInfo = null;
                    originName = null;
                    routeInfoShown = false;
                }
                if (outboundLegDirty != 0) {
                    dirtyFlags |= routeInfoShown ? 536870912L : 268435456L;
                }
                if (routeInfoShown) {
                    routeInfoVisibility = View.VISIBLE;
                }
            } else {
                arrivalTime = null;
                departureTime = null;
                destinationName = null;
                legInfo = null;
                routeInfo = null;
                originName = null;
                routeInfoVisibility = 0;
            }
            if ((dirtyFlags & 0xf0c2L) != 0) {
                // With no fare type journeyPrice is null, but the price format resource is still
                // applied with the currency code, so priceText is set whenever 0xf0c2 matches.
                String journeyPrice = fareType != null ? fareType.formatJourneyPrice(reference, firstPriceOptionValue, secondPriceOptionValue, totalAmount) : null;
                priceLabel = priceText.getResources().getString(IntResourceIds.priceFormat, currencyCode, journeyPrice);
            } else {
                priceLabel = null;
            }
        } else {
            priceLabel = null;
            arrivalTime = null;
            destinationName = null;
            legInfo = null;
            departureTime = null;
            routeInfo = null;
            originName = null;
            routeInfoVisibility = 0;
        }
        // Return leg departure and origin are read only when the notice-off bit 0x10000 was
        // recorded above and a return leg exists.
        long connectionDirty = dirtyFlags & 0x10000L;
        String connectionOrigin;
        String connectionDeparture;
        if (connectionDirty != 0 && returnLeg != null) {
            connectionDeparture = returnLeg.getDeparture();
            connectionOrigin = returnLeg.getOrigin();
        } else {
            connectionOrigin = null;
            connectionDeparture = null;
        }
        String connectionInfo;
        String legDetail;
        String durationInfo;
        // The mask joins the connection branch bit with two more branch bits; duration and leg
        // detail are built only when their own bit is present in dirtyFlags.
        if ((dirtyFlags & 0x1100010000L) != 0) {
            long durationDirty = dirtyFlags & 0x100000000L;
            String displayedAircraftInfo;
            TimeZone originZone;
            if (durationDirty != 0) {
                if (outboundLeg != null) {
                    displayedAircraftInfo = outboundLeg.getDisplayedAircraftInfo();
                    // departure and origin are read again here because the earlier reads happen
                    // only when outboundLegDirty is set.
                    departure = outboundLeg.getDeparture();
                    origin = outboundLeg.getOrigin();
                } else {
                    displayedAircraftInfo = null;
                }
                originZone = fareType != null ? fareType.getStationTimeZone(origin) : null;
            } else {
                displayedAircraftInfo = null;
                originZone = null;
            }
            TimeZone destinationZone;
            // destination and arrival are refreshed likewise, and the destination zone found here
            // is shared: the end zone for the flight duration and the start zone for the
            // connection time.
            if ((dirtyFlags & 0x100010000L) != 0) {
                if (outboundLeg != null) {
                    destination = outboundLeg.getDestination();
                    arrival = outboundLeg.getArrival();
                }
                if (fareType != null) {
                    destinationZone = fareType.getStationTimeZone(destination);
                } else {
                    destinationZone = null;
                }
                if (durationDirty != 0) {
                    // Flight duration runs from departure in the origin zone to arrival in the
                    // destination zone, using day, hour and minute unit strings from resources,
                    // then is joined with the aircraft info in one format string.
                    String displayedDuration = TMADateUtils.getDisplayedDuration(originZone, destinationZone, departure, arrival,
                            durationText.getResources().getString(IntResourceIds.durationDays), durationText.getResources().getString(IntResourceIds.durationHours),
                            durationText.getResources().getString(IntResourceIds.durationMinutes));
                    durationInfo = String.format(durationText.getResources().getString(IntResourceIds.durationAircraftFormat), displayedDuration, displayedAircraftInfo);
                } else {
                    durationInfo = null;
                }
            } else {
                durationInfo = null;
                destinationZone = null;
            }
            if (connectionDirty != 0) {
                String connectionStation;
                TimeZone connectionZone;
                if (fareType != null) {
                    connectionZone = fareType.getStationTimeZone(connectionOrigin);
                    connectionStation = fareType.getStationLabel(connectionOrigin);
                } else {
                    connectionStation = null;
                    connectionZone = null;
                }
                // Connection time runs from the outbound arrival in the destination zone to the
                // return departure in the return origin's zone, followed by the return origin's
                // station label.
                String displayedDuration = TMADateUtils.getDisplayedDuration(destinationZone, connectionZone, arrival, connectionDeparture,
                        connectionText.getResources().getString(IntResourceIds.durationDays), connectionText.getResources().getString(IntResourceIds.durationHours),
                        connectionText.getResources().getString(IntResourceIds.durationMinutes));
                connectionInfo = String.format(connectionText.getResources().getString(IntResourceIds.connectionFormat), displayedDuration, connectionStation);
            } else {
                connectionInfo = null;
            }
            // Leg detail needs both its branch bit and a fare type; otherwise it stays null.
            if ((0x1000000000L & dirtyFlags) != 0 && fareType != null) {
                legDetail = fareType.getLegDescription(outboundLeg);
            } else {
                legDetail = null;
            }
        } else {
            legDetail = null;
            durationInfo = null;
            connectionInfo = null;
        }
        String highlightedRouteTitle;
        String routeTitle;
        // Only the title whose branch bit was recorded by the highlight group is built, both from
        // the journey's origin and destination, which are null when journey is null.
        if ((0xc0000L & dirtyFlags) != 0) {
            String journeyDestination;
            String journeyOrigin;
            if (journey != null) {
                journeyDestination = journey.getDestination();
                journeyOrigin = journey.getOrigin();
            } else {
                journeyDestination = null;
                journeyOrigin = null;
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                highlightedRouteTitle = routeTitleText.getResources().getString(IntResourceIds.routeTitleHighlighted, journeyOrigin, journeyDestination);
            } else {
                highlightedRouteTitle = null;
            }
            routeTitle = (dirtyFlags & 0x40000L) != 0 ? routeTitleText.getResources().getString(IntResourceIds.routeTitle, journeyOrigin, journeyDestination) : null;
        } else {
            highlightedRouteTitle = null;
            routeTitle = null;
        }
        long connectionNoticeFlags = dirtyFlags & 0x940cL;
        // When the notice is shown it overrides the computed connection time; e.g.
        // setShowConnectionNotice(true) sets 0x8, records 0x20000, skips the time calculation and
        // puts the notice string in connectionText.
        if (connectionNoticeFlags != 0) {
            if (connectionNotice) {
                connectionInfo = connectionText.getResources().getString(IntResourceIds.connectionNotice);
            }
        } else {
            connectionInfo = null;
        }
        long highlightedFlags = dirtyFlags & 0xc020L;
        // A highlighted item keeps the highlighted title; otherwise the plain title takes its
        // place, so routeTitleText gets exactly one string.
        if (highlightedFlags != 0) {
            if (!isHighlighted) {
                highlightedRouteTitle = routeTitle;
            }
        } else {
            highlightedRouteTitle = null;
        }
        long expandedFlags = dirtyFlags & 0x9500L;
        String durationLabel;
        String legDetailLabel;
        // While expanded, duration and leg detail show fixed strings instead of the computed ones.
        if (expandedFlags != 0) {
            durationLabel = isExpanded ? durationText.getResources().getString(IntResourceIds.expandedDurationText) : durationInfo;
            legDetailLabel = isExpanded ? legDetailText.getResources().getString(IntResourceIds.expandedDetailText) : legDetail;
        } else {
            durationLabel = null;
            legDetailLabel = null;
        }
        // Views are written only after every value is computed, each under the mask its value came
        // from, so one changed input leaves unrelated views alone; e.g. setHideHeader sets only
        // 0x200, and only headerLayout's visibility is written.
        if (connectionNoticeFlags != 0) {
            TextViewBindingAdapter.setText(connectionText, connectionInfo);
        }
        if ((dirtyFlags & 0x8004L) != 0) {
            connectionText.setVisibility(connectionVisibility);
            connectionLayout.setVisibility(connectionVisibility);
        }
        if ((dirtyFlags & 0x9400L) != 0) {
            routeInfoText.setVisibility(routeInfoVisibility);
            TextViewBindingAdapter.setText(routeInfoText, routeInfo);
            TextViewBindingAdapter.setText(legInfoText, legInfo);
            TextViewBindingAdapter.setText(destinationNameText, destinationName);
            TextViewBindingAdapter.setText(arrivalTimeText, arrivalTime);
            TextViewBindingAdapter.setText(originNameText, originName);
            TextViewBindingAdapter.setText(departureTimeText, departureTime);
        }
        if ((dirtyFlags & 0x8020L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(legIcon, legIconDrawable);
            routeTitleText.setTextColor(routeTitleColor);
            priceText.setTextColor(priceTextColor);
        }
        if ((dirtyFlags & 0x8100L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(mArrowIcon, arrowDrawable);
            legInfoText.setVisibility(legInfoVisibility);
            legInfoLabel.setVisibility(legInfoVisibility);
        }
        if ((dirtyFlags & 0x8200L) != 0) {
            headerLayout.setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0x8010L) != 0) {
            extraSectionLayout.setVisibility(extraSectionVisibility);
        }
        if (expandedFlags != 0) {
            TextViewBindingAdapter.setText(durationText, durationLabel);
            TextViewBindingAdapter.setText(legDetailText, legDetailLabel);
        }
        if (highlightedFlags != 0) {
            TextViewBindingAdapter.setText(routeTitleText, highlightedRouteTitle);
        }
        if ((dirtyFlags & 0xf0c2L) != 0) {
            TextViewBindingAdapter.setText(priceText, priceLabel);
        }
    }

    /**
     * 0x400 is in 0x940c, 0x9500, 0x9400 and 0xf4c2, so a new leg refreshes the connection text,
     * duration and detail labels and all station texts, but not the price, since 0xf0c2 lacks it.
     */
    @Override
    public void setOutboundLeg(@Nullable Leg OutboundLeg) {
        this.outboundLeg = OutboundLeg;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * 0x4 reaches 0x8004 and 0x940c: connection visibility and connection text.
     */
    @Override
    public void setReturnLeg(@Nullable Leg ReturnLeg) {
        this.returnLeg = ReturnLeg;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * 0x2 reaches only the price masks, so only priceText is rewritten.
     */
    @Override
    public void setFirstPriceOption(@Nullable Boolean FirstPriceOption) {
        this.firstPriceOption = FirstPriceOption;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * 0x20 reaches 0x8020 and 0xc020: leg icon, title and price colours, and the route title text.
     */
    @Override
    public void setHighlighted(@Nullable Boolean Highlighted) {
        this.highlighted = Highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * 0x2000 lies only in the price masks, like the first price option.
     */
    @Override
    public void setSecondPriceOption(@Nullable Boolean SecondPriceOption) {
        this.secondPriceOption = SecondPriceOption;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setHideHeader(@Nullable Boolean HideHeader) {
        this.hideHeader = HideHeader;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        this.notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * 0x8 lies only in 0x940c, so only the connection text is recomputed.
     */
    @Override
    public void setShowConnectionNotice(@Nullable Boolean ShowConnectionNotice) {
        this.showConnectionNotice = ShowConnectionNotice;
        synchronized(this) {
            mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * 0x100 reaches 0x8100 and 0x9500: the arrow drawable, leg info visibility and the duration
     * and detail labels.
     */
    @Override
    public void setExpanded(@Nullable Boolean Expanded) {
        this.expanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(36);
        super.requestRebind();
    }

}
