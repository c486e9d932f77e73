/*
 * Binds one cart journey card to its layout with Android data binding. The setters store a value,
 * mark a bit in mDirtyFlags and request a rebind. executeBindings then snapshots those bits and
 * recomputes only the texts, icons, colors and visibilities whose inputs changed. Station names,
 * local times, government approval, carrier, aircraft, time zones and the journey price all come
 * from CartViewModel. The journey's leg count picks which of three route strips is shown. The tjx
 * flags swap flight codes for crosswalk text and plane icons for a walking figure, and the pending
 * flag switches colors, the cart icon and the total text.
 */
package com.welrarex.android.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pritarel.tma.base.models.flight.FlightInfo;
import com.pritarel.Journey;
import com.pritarel.Leg;
import com.pritarel.Segment;
import com.pritarel.tma.base.models.utils.TMADateUtils;
import com.welrarex.android.R;
import com.welrarex.android.ui.booking.cart.CartViewModel;
import com.welrarex.android.utils.TextUtils;

import java.math.BigDecimal;
import java.util.TimeZone;

/**
 * Holds the four unnamed TextViews, the dirty bits and the binding logic; the named view fields
 * live in the superclass. Low dirty bits stand for variables: 0x1 firstLeg, 0x2 outBound, 0x4
 * pending, 0x8 currency, 0x10 dni, 0x40 journey, 0x80 tjxLastSegment, 0x100 tjxFirstSegment, 0x200
 * middleLeg, 0x400 lastSegment, 0x800 firstSegment, 0x1000 lastLeg, 0x2000 cartViewModel and
 * 0x4000 showTua. 0x8000 means rebind everything. Higher bits are set inside executeBindings to
 * record which side of a true/false choice was taken.
 */
public class IncludeCartJourneyBindingImpl extends IncludeCartJourneyBinding  {

    /**
     * The layout includes no other bound layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that carry no binding expression, keyed by layout id, with their slots 35 to 59
     * in the bindings array, so mapBindings can place them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads and only read afterwards, so every instance shares the
        // same table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.enhanced_cancellation_policy, 35);
        sViewsWithIds.put(R.id.constraintLayout7, 36);
        sViewsWithIds.put(R.id.guide4, 37);
        sViewsWithIds.put(R.id.imageView6, 38);
        sViewsWithIds.put(R.id.station_detail_container, 39);
        sViewsWithIds.put(R.id.detail_guide, 40);
        sViewsWithIds.put(R.id.airportDetailDepartureCity, 41);
        sViewsWithIds.put(R.id.airportDetailArrivalCity, 42);
        sViewsWithIds.put(R.id.origin_destination_classic_container, 43);
        sViewsWithIds.put(R.id.textView11, 44);
        sViewsWithIds.put(R.id.textview_departure_date, 45);
        sViewsWithIds.put(R.id.textview_duration, 46);
        sViewsWithIds.put(R.id.plane_icons_container, 47);
        sViewsWithIds.put(R.id.plane_icon, 48);
        sViewsWithIds.put(R.id.line_icon, 49);
        sViewsWithIds.put(R.id.elipse_icon, 50);
        sViewsWithIds.put(R.id.cbx_proceed_info, 51);
        sViewsWithIds.put(R.id.textview_plane_modal, 52);
        sViewsWithIds.put(R.id.plane_icon_container, 53);
        sViewsWithIds.put(R.id.plane_icon_origin, 54);
        sViewsWithIds.put(R.id.line_icon_origin, 55);
        sViewsWithIds.put(R.id.elipse_icon_origin, 56);
        sViewsWithIds.put(R.id.cbx_proceed_info_origin, 57);
        sViewsWithIds.put(R.id.journey_subtotal, 58);
        sViewsWithIds.put(R.id.divider_one, 59);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8000 before
     * the first binding pass runs.
     */
    private long mDirtyFlags = -1L;

    public IncludeCartJourneyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 60 slots, indices 0 to 59, fills them from the root's view tree and hands the
        // array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and passes them in the order of the superclass's fields.
     * The 0 is the number of observed fields, which is why onFieldChange has nothing to handle.
     */
    private IncludeCartJourneyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.Guideline) bindings[40]
            , (android.view.View) bindings[59]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[37]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.ImageView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (android.widget.ImageView) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            );
        // Clears the tag that marked each bound view during mapBindings, once its slot has been
        // taken.
        this.acFirst.setTag(null);
        this.acFirstOfThree.setTag(null);
        this.acSecond.setTag(null);
        this.acSecondOfThree.setTag(null);
        this.acThirdOfThree.setTag(null);
        this.cartHeaderImg.setTag(null);
        this.firstPlaneIcon.setTag(null);
        this.governmentApproval.setTag(null);
        this.imageView20.setTag(null);
        this.imageView7.setTag(null);
        this.leftDot.setTag(null);
        this.leftPlaneIcon.setTag(null);
        this.mainContainer.setTag(null);
        // Slots 10, 14, 22 and 23 have no named superclass field, so they are kept here. 10 shows
        // the one-leg flight code, 14 the single layover of a two-leg journey, and 22 and 23 the
        // two layovers of a three-leg journey.
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.middleDot.setTag(null);
        this.middlePlaneIcon.setTag(null);
        this.rightDot.setTag(null);
        this.rightPlaneIcon.setTag(null);
        this.route.setTag(null);
        this.secondPlaneIcon.setTag(null);
        this.textViewAircraft.setTag(null);
        this.textViewArrivalCity.setTag(null);
        this.textViewArrivalHour.setTag(null);
        this.textViewDepartureCity.setTag(null);
        this.textViewDepartureDate.setTag(null);
        this.textViewDepartureHour.setTag(null);
        this.textViewDuration.setTag(null);
        this.textViewOperator.setTag(null);
        this.textViewTotal.setTag(null);
        this.textViewTotalPrice.setTag(null);
        this.tjxRouteTitle.setTag(null);
        this.tjxRouteTitleOrigin.setTag(null);
        // Ties the root view to this binding. invalidateAll then schedules a first full pass, so
        // every view is filled even if no setter is ever called.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x8000 instead of OR-ing it in. Every variable mask tested in executeBindings
     * contains that bit, so it alone makes every block run and any partial bits would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * Any bit counts as pending, including the full-rebind bit set by invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the same ids that the setters pass to notifyPropertyChanged. A value of the
     * wrong type throws ClassCastException at the cast. An unknown id returns false and leaves all
     * fields untouched.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setFirstLeg((Leg) variable);
        }
        else if (23 == variableId) {
            setOutBound((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setPending((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setCurrency((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setDni((java.math.BigDecimal) variable);
        }
        else if (9 == variableId) {
            setFlightCancelled((java.lang.Boolean) variable);
        }
        else if (11 == variableId) {
            setJourney((Journey) variable);
        }
        else if (35 == variableId) {
            setTjxLastSegment((java.lang.Boolean) variable);
        }
        else if (33 == variableId) {
            setTjxFirstSegment((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setMiddleLeg((Leg) variable);
        }
        else if (13 == variableId) {
            setLastSegment((Segment) variable);
        }
        else if (8 == variableId) {
            setFirstSegment((Segment) variable);
        }
        else if (12 == variableId) {
            setLastLeg((Leg) variable);
        }
        else if (3 == variableId) {
            setCartViewModel((com.welrarex.android.ui.booking.cart.CartViewModel) variable);
        }
        else if (28 == variableId) {
            setShowTua((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows this order. It stores the value, sets its bit under the same lock
     * executeBindings uses to read and clear the bits, notifies callbacks of the property id, then
     * schedules a pass. Bit 0x1 reaches only the first code of the three-leg strip, and only when
     * the journey does not start by walking.
     */
    @Override
    public void setFirstLeg(@Nullable Leg FirstLeg) {
        this.mFirstLeg = FirstLeg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x2 picks the header plane drawable and is also passed to the price lookup, so both the
     * header and the total price are redone.
     */
    @Override
    public void setOutBound(@Nullable java.lang.Boolean OutBound) {
        this.mOutBound = OutBound;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Bit 0x4 drives the warning colors, the cart icon and whether the pending or the normal total
     * string is shown.
     */
    @Override
    public void setPending(@Nullable java.lang.Boolean Pending) {
        this.mPending = Pending;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Bit 0x8 reaches only the price text, as the first argument of price_format_help.
     */
    @Override
    public void setCurrency(@Nullable java.lang.String Currency) {
        this.mCurrency = Currency;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is passed through to getBookingPriceForJourney, so it only changes the total price
     * text.
     */
    @Override
    public void setDni(@Nullable java.math.BigDecimal Dni) {
        this.mDni = Dni;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setFlightCancelled(@Nullable java.lang.Boolean FlightCancelled) {
        this.mFlightCancelled = FlightCancelled;
    }
    /**
     * Bit 0x40 is the broadest input. Leg count, layovers, route, times, approval, duration, total
     * text and price all read the journey.
     */
    @Override
    public void setJourney(@Nullable Journey Journey) {
        this.mJourney = Journey;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x80. When true, the last segment and last leg labels show the crosswalk string and the
     * second plane icon becomes the walking figure. It also takes part in the choice of duration
     * text.
     */
    @Override
    public void setTjxLastSegment(@Nullable java.lang.Boolean TjxLastSegment) {
        this.mTjxLastSegment = TjxLastSegment;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    /**
     * Bit 0x100. When true, the first segment and first leg labels show the crosswalk string and
     * the first plane icon becomes the walking figure. It also takes part in the choice of
     * duration text.
     */
    @Override
    public void setTjxFirstSegment(@Nullable java.lang.Boolean TjxFirstSegment) {
        this.mTjxFirstSegment = TjxFirstSegment;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    /**
     * Bit 0x200 reaches only the middle code of the three-leg strip; a walking flag never replaces
     * it.
     */
    @Override
    public void setMiddleLeg(@Nullable Leg MiddleLeg) {
        this.mMiddleLeg = MiddleLeg;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Bit 0x400 feeds the second code of the two-leg strip and the tjxRouteTitle station names.
     */
    @Override
    public void setLastSegment(@Nullable Segment LastSegment) {
        this.mLastSegment = LastSegment;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x800 feeds the one-leg flight code, the first code of the two-leg strip, aircraft,
     * operator and the tjxRouteTitleOrigin station names.
     */
    @Override
    public void setFirstSegment(@Nullable Segment FirstSegment) {
        this.mFirstSegment = FirstSegment;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 reaches only the third code of the three-leg strip, when the journey does not end
     * by walking.
     */
    @Override
    public void setLastLeg(@Nullable Leg LastLeg) {
        this.mLastLeg = LastLeg;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Bit 0x2000. All displayed station names, local times, approval, carrier, aircraft, time
     * zones and the price come through the view model, so while it is null those texts are built
     * from null parts.
     */
    @Override
    public void setCartViewModel(@Nullable com.welrarex.android.ui.booking.cart.CartViewModel CartViewModel) {
        this.mCartViewModel = CartViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 0x4000 is passed to the price lookup only.
     */
    @Override
    public void setShowTua(@Nullable java.lang.Boolean ShowTua) {
        this.mShowTua = ShowTua;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * Nothing is observed field by field. A change made inside a Journey, Segment or the view
     * model reaches the views only when a setter or invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Computes every value first and writes views only at the end. Each value is built under the
     * mask of the variables it depends on, so a pass triggered by one setter touches just the
     * views that variable reaches.
     */
    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock. A setter called while this pass runs sets fresh bits
        // for the next pass instead of having them wiped here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once into a local, so the whole pass works from one consistent set
        // of values even if a setter runs meanwhile.
        Leg firstLeg = mFirstLeg;
        Boolean outBound = mOutBound;
        Boolean pending = mPending;
        String currency = mCurrency;
        BigDecimal dni = mDni;
        Journey journey = mJourney;
        Boolean tjxLastSegment = mTjxLastSegment;
        Boolean tjxFirstSegment = mTjxFirstSegment;
        Leg middleLeg = mMiddleLeg;
        Segment lastSegment = mLastSegment;
        Segment firstSegment = mFirstSegment;
        Leg lastLeg = mLastLeg;
        CartViewModel cartViewModel = mCartViewModel;
        Boolean showTua = mShowTua;
        // Starts GONE and becomes VISIBLE only when the view model reports government approval for
        // the journey's origin and destination.
        int governmentApprovalVisibility = View.GONE;
        boolean showTuaValue;
        String secondLayoverStation;
        String firstLayoverStation;
        String layoverStation;
        String journeyReference;
        Drawable headerDrawable;
        boolean outBoundValue;
        String journeyArrival;
        String journeyOrigin;
        String journeyDestination;
        String journeyDeparture;
        int twoLegsVisibility;
        int threeLegsVisibility;
        int oneLegVisibility;
        // Mask 0xe05a covers every input of the total price (outBound, currency, dni, journey,
        // view model, showTua). The header, journey detail and leg-count values sit inside it
        // because their own masks are subsets of it.
        if ((dirtyFlags & 0xe05aL) != 0) {
            // safeUnbox turns a null Boolean into false, so an outBound or showTua that was never
            // set behaves as false.
            outBoundValue = ViewDataBinding.safeUnbox(outBound);
            showTuaValue = ViewDataBinding.safeUnbox(showTua);
            if ((dirtyFlags & 0x8002L) != 0) {
                // The high bits record which way outBound went. The same pattern marks each later
                // condition, so only the branch actually chosen is computed.
                dirtyFlags |= outBoundValue ? 0x2000000L : 0x1000000L;
            }
            if (journey != null) {
                journeyReference = journey.getReference();
            } else {
                journeyReference = null;
            }
            if ((dirtyFlags & 0x8002L) != 0) {
                // Example: outBound true loads ic_plane_right_up_cart and false (or null) loads
                // ic_plane_left_up_cart, both resolved with the header view's context.
                headerDrawable = AppCompatResources.getDrawable(cartHeaderImg.getContext(),
                        outBoundValue ? R.drawable.ic_plane_right_up_cart : R.drawable.ic_plane_left_up_cart);
            } else {
                headerDrawable = null;
            }
            // Times and station codes are read only when the journey or the view model changed,
            // the only inputs of the detail texts. Otherwise they stay null and the detail views
            // are not rewritten.
            if ((dirtyFlags & 0xa040L) != 0 && journey != null) {
                journeyDeparture = journey.getDeparture();
                journeyArrival = journey.getArrival();
                journeyOrigin = journey.getOrigin();
                journeyDestination = journey.getDestination();
            } else {
                journeyDeparture = null;
                journeyArrival = null;
                journeyOrigin = null;
                journeyDestination = null;
            }
            // Leg count picks one of three route strips, and a null journey counts as 0 legs.
            // Example: legCount 2 makes twoLegsVisibility VISIBLE and the other two GONE. A count
            // of 0 or 4 leaves all three strips GONE.
            long layoverFlags = dirtyFlags & 0x8040L;
            if (layoverFlags != 0) {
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
                boolean twoLegs = legCount == 2;
                boolean oneLeg = legCount == 1;
                boolean threeLegs = legCount == 3;
                if (layoverFlags != 0) {
                    dirtyFlags |= twoLegs ? 0x2000000000L : 0x1000000000L;
                }
                if ((dirtyFlags & 0x8040L) != 0) {
                    dirtyFlags |= oneLeg ? 0x800000000000L : 0x400000000000L;
                }
                if ((dirtyFlags & 0x8040L) != 0) {
                    dirtyFlags |= threeLegs ? 0x8000000L : 0x4000000L;
                }
                twoLegsVisibility = twoLegs ? View.VISIBLE : View.GONE;
                oneLegVisibility = oneLeg ? View.VISIBLE : View.GONE;
                threeLegsVisibility = threeLegs ? View.VISIBLE : View.GONE;
            } else {
                // These zeros equal View.VISIBLE but are never applied, because the visibility
                // writes below are guarded by the same 0x8040 mask that failed here.
                secondLayoverStation = null;
                firstLayoverStation = null;
                layoverStation = null;
                threeLegsVisibility = 0;
                oneLegVisibility = 0;
                twoLegsVisibility = 0;
            }
        } else {
            // None of the price inputs changed, so none of these values is written below; they are
            // only defaults.
            journeyOrigin = null;
            journeyDestination = null;
            journeyDeparture = null;
            journeyArrival = null;
            headerDrawable = null;
            journeyReference = null;
            secondLayoverStation = null;
            firstLayoverStation = null;
            layoverStation = null;
            showTuaValue = false;
            threeLegsVisibility = 0;
            twoLegsVisibility = 0;
            outBoundValue = false;
            oneLegVisibility = 0;
        }
        int totalPriceColor;
        int routeColor;
        int totalColor;
        boolean pendingValue;
        Drawable cartDrawable;
        // Mask 0x8044 includes the journey bit because the total text combines the pending choice
        // with the journey's origin and destination. Colors and the icon depend on pending alone
        // (0x8004).
        if ((dirtyFlags & 0x8044L) != 0) {
            // A null pending unboxes to false and shows the normal state.
            pendingValue = ViewDataBinding.safeUnbox(pending);
            if ((dirtyFlags & 0x8004L) != 0) {
                if (pendingValue) {
                    dirtyFlags |= 0x200000L | 0x20000000000L | 0x200000000000L | 0x8000000000000L;
                } else {
                    dirtyFlags |= 0x100000L | 0x10000000000L | 0x100000000000L | 0x4000000000000L;
                }
            }
            if ((dirtyFlags & 0x8044L) != 0) {
                // 0x200000000 asks for the pending total string and 0x100000000 for the normal
                // one; only the requested string is built further down.
                dirtyFlags |= pendingValue ? 0x200000000L : 0x100000000L;
            }
            if ((dirtyFlags & 0x8004L) != 0) {
                // Example: pending true gives notification_warning to the total price, route and
                // total texts and swaps the cart icon for ic_confirmation_warning. False uses
                // colorPrimary and ic_cart.
                totalPriceColor = getColorFromResource(textViewTotalPrice,
                        pendingValue ? R.color.notification_warning : R.color.colorPrimary);
                routeColor = getColorFromResource(route,
                        pendingValue ? R.color.notification_warning : R.color.colorPrimary);
                totalColor = getColorFromResource(textViewTotal,
                        pendingValue ? R.color.notification_warning : R.color.colorPrimary);
                cartDrawable = AppCompatResources.getDrawable(imageView20.getContext(),
                        pendingValue ? R.drawable.ic_confirmation_warning : R.drawable.ic_cart);
            } else {
                routeColor = 0;
                totalColor = 0;
                totalPriceColor = 0;
                cartDrawable = null;
            }
        } else {
            cartDrawable = null;
            pendingValue = false;
            routeColor = 0;
            totalColor = 0;
            totalPriceColor = 0;
        }
        boolean tjxLastSegmentValue;
        Drawable secondPlaneDrawable;
        // Mask 0x9480 covers every user of tjxLastSegment: the third leg code (with lastLeg), the
        // second segment code (with lastSegment) and the second plane icon.
        if ((dirtyFlags & 0x9480L) != 0) {
            tjxLastSegmentValue = ViewDataBinding.safeUnbox(tjxLastSegment);
            if ((dirtyFlags & 0x9080L) != 0) {
                // 0x40000 (not walking) asks for the last leg's flight code. When walking, the
                // code would be replaced by the crosswalk string, so it is not built.
                dirtyFlags |= tjxLastSegmentValue ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x8080L) != 0) {
                dirtyFlags |= tjxLastSegmentValue ? 0x8000000000L : 0x4000000000L;
            }
            if ((dirtyFlags & 0x8480L) != 0) {
                // 0x40000000000 likewise asks for the last segment's flight code, needed only when
                // the journey does not end by walking.
                dirtyFlags |= tjxLastSegmentValue ? 0x80000000000L : 0x40000000000L;
            }
            if ((dirtyFlags & 0x8080L) != 0) {
                secondPlaneDrawable = AppCompatResources.getDrawable(secondPlaneIcon.getContext(),
                        tjxLastSegmentValue ? R.drawable.ic_walking_man_purple : R.drawable.ic_plane_right);
            } else {
                secondPlaneDrawable = null;
            }
        } else {
            // With none of these inputs changed, the value defaults to false. The walking check
            // further down re-reads it when it needs the real value.
            secondPlaneDrawable = null;
            tjxLastSegmentValue = false;
        }
        boolean tjxFirstSegmentValue;
        Drawable firstPlaneDrawable;
        // Mask 0xa9c1 unites every user of tjxFirstSegment, including the duration text, which
        // also depends on journey, view model and tjxLastSegment.
        if ((dirtyFlags & 0xa9c1L) != 0) {
            tjxFirstSegmentValue = ViewDataBinding.safeUnbox(tjxFirstSegment);
            if ((dirtyFlags & 0x8100L) != 0) {
                dirtyFlags |= tjxFirstSegmentValue ? 0x20000000L : 0x10000000L;
            }
            if ((dirtyFlags & 0x8101L) != 0) {
                // 0x40000000 requests the first leg's flight code for the three-leg strip;
                // 0x80000000 means the crosswalk string is shown there instead.
                dirtyFlags |= tjxFirstSegmentValue ? 0x80000000L : 0x40000000L;
            }
            if ((dirtyFlags & 0x8900L) != 0) {
                // 0x400000000 requests the first segment's flight code for the two-leg strip when
                // the journey does not start by walking.
                dirtyFlags |= tjxFirstSegmentValue ? 0x800000000L : 0x400000000L;
            }
            if ((dirtyFlags & 0xa1c0L) != 0) {
                // 0x1000000000000 means the first segment is not walking, so the duration choice
                // must also consult tjxLastSegment. 0x2000000000000 already settles it as walking.
                dirtyFlags |= tjxFirstSegmentValue ? 0x2000000000000L : 0x1000000000000L;
            }
            if ((dirtyFlags & 0x8100L) != 0) {
                firstPlaneDrawable = AppCompatResources.getDrawable(firstPlaneIcon.getContext(),
                        tjxFirstSegmentValue ? R.drawable.ic_walking_man_purple : R.drawable.ic_plane_right);
            } else {
                firstPlaneDrawable = null;
            }
        } else {
            firstPlaneDrawable = null;
            tjxFirstSegmentValue = false;
        }
        String middleLegFlightCode;
        // A null leg or a null FlightInfo leaves both parts null before formatting. Example:
        // carrier code " XY " and number "123 " become "XY" and "123", passed to station_and_code
        // carrier first.
        if ((dirtyFlags & 0x8200L) != 0) {
            FlightInfo middleLegFlightInfo;
            if (middleLeg != null) {
                middleLegFlightInfo = middleLeg.getFlightInfo();
            } else {
                middleLegFlightInfo = null;
            }
            String middleLegFlightNumber;
            String middleLegCarrierCode;
            if (middleLegFlightInfo != null) {
                middleLegFlightNumber = middleLegFlightInfo.getFlightNumber();
                middleLegCarrierCode = middleLegFlightInfo.getCarrierCode();
            } else {
                middleLegCarrierCode = null;
                middleLegFlightNumber = null;
            }
            String trimmedFlightNumber = middleLegFlightNumber != null ? middleLegFlightNumber.trim() : null;
            String trimmedCarrierCode = middleLegCarrierCode != null ? middleLegCarrierCode.trim() : null;
            middleLegFlightCode = String.format(acSecondOfThree.getResources().getString(R.string.station_and_code),
                    trimmedCarrierCode, trimmedFlightNumber);
        } else {
            middleLegFlightCode = null;
        }
        String lastSegmentDestination;
        String lastSegmentOrigin;
        // Last segment stations are read when the segment or the view model changes, because the
        // view model turns the codes into displayed names for tjxRouteTitle.
        if ((dirtyFlags & 0xa400L) != 0 && lastSegment != null) {
            lastSegmentDestination = lastSegment.getDestination();
            lastSegmentOrigin = lastSegment.getOrigin();
        } else {
            lastSegmentDestination = null;
            lastSegmentOrigin = null;
        }
        // Station codes are needed when the first segment or the view model changes (0xa800). The
        // flight code does not go through the view model, so it is built only when the segment
        // itself changes (0x8800).
        long firstSegmentFlags = dirtyFlags & 0xa800L;
        FlightInfo firstSegmentFlightInfo;
        String firstSegmentCarrierCode;
        String firstSegmentFlightNumber;
        String firstSegmentCarrierCodeTrimmed;
        String firstSegmentFlightNumberTrimmed;
        String firstSegmentOrigin;
        String firstSegmentDestination;
        String firstSegmentFlightCode;
        if (firstSegmentFlags != 0) {
            if (firstSegment != null) {
                firstSegmentOrigin = firstSegment.getOrigin();
                firstSegmentDestination = firstSegment.getDestination();
            } else {
                firstSegmentOrigin = null;
                firstSegmentDestination = null;
            }
            if ((dirtyFlags & 0x8800L) != 0) {
                if (firstSegment != null) {
                    firstSegmentFlightInfo = firstSegment.getFlightInfo();
                } else {
                    firstSegmentFlightInfo = null;
                }
                if (firstSegmentFlightInfo != null) {
                    firstSegmentCarrierCode = firstSegmentFlightInfo.getCarrierCode();
                    firstSegmentFlightNumber = firstSegmentFlightInfo.getFlightNumber();
                } else {
                    firstSegmentCarrierCode = null;
                    firstSegmentFlightNumber = null;
                }
                firstSegmentCarrierCodeTrimmed = firstSegmentCarrierCode != null ? firstSegmentCarrierCode.trim() : null;
                firstSegmentFlightNumberTrimmed = firstSegmentFlightNumber != null ? firstSegmentFlightNumber.trim() : null;
                // The result is shown by mboundView10, the flight code of the one-leg strip.
                firstSegmentFlightCode = String.format(mboundView10.getResources().getString(R.string.station_and_code),
                        firstSegmentCarrierCodeTrimmed, firstSegmentFlightNumberTrimmed);
            } else {
                // Leaving the FlightInfo and raw codes null tells the two-leg block further down
                // that they were not fetched, so it fetches them itself.
                firstSegmentFlightCode = null;
                firstSegmentFlightInfo = null;
                firstSegmentCarrierCode = null;
                firstSegmentFlightNumber = null;
                firstSegmentCarrierCodeTrimmed = null;
                firstSegmentFlightNumberTrimmed = null;
            }
        } else {
            firstSegmentFlightCode = null;
            firstSegmentOrigin = null;
            firstSegmentDestination = null;
            firstSegmentFlightInfo = null;
            firstSegmentCarrierCode = null;
            firstSegmentFlightNumber = null;
            firstSegmentCarrierCodeTrimmed = null;
            firstSegmentFlightNumberTrimmed = null;
        }
        String governmentApprovalLocale;
        String arrivalHour;
        String tjxRouteTitleText;
        String routeText;
        String arrivalCityWithCode;
        String totalPriceText;
        String tjxRouteTitleOriginText;
        String carrierName;
        String airCraft;
        String departureHour;
        String departureDate;
        String departureCityWithCode;
        // Mask 0xec5a covers every text built through the view model plus the price. Each part
        // inside checks its own narrower mask before doing work.
        if ((dirtyFlags & 0xec5aL) != 0) {
            if (firstSegmentFlags != 0) {
                String displayedFirstDestination;
                String displayedFirstOrigin;
                if (cartViewModel != null) {
                    // Carrier name and aircraft are looked up from the whole first segment. With a
                    // null view model, operator, aircraft and both route-title names stay null.
                    carrierName = cartViewModel.getCarrierName(firstSegment);
                    displayedFirstDestination = cartViewModel.getDisplayedStation(firstSegmentDestination);
                    displayedFirstOrigin = cartViewModel.getDisplayedStation(firstSegmentOrigin);
                    airCraft = cartViewModel.getAirCraft(firstSegment);
                } else {
                    displayedFirstOrigin = null;
                    displayedFirstDestination = null;
                    carrierName = null;
                    airCraft = null;
                }
                tjxRouteTitleOriginText = tjxRouteTitleOrigin.getResources()
                        .getString(R.string.origin_destination_route, displayedFirstOrigin, displayedFirstDestination);
            } else {
                tjxRouteTitleOriginText = null;
                carrierName = null;
                airCraft = null;
            }
            // Journey details depend on the journey and the view model only (0xa040); the same
            // mask guards their writes at the end.
            long journeyDetailFlags = dirtyFlags & 0xa040L;
            if (journeyDetailFlags != 0) {
                boolean governmentApproved;
                String displayedOrigin;
                String displayedDestination;
                if (cartViewModel != null) {
                    // The journey supplies raw station codes. The view model turns them into
                    // approval state, the approval text, displayed names and local times.
                    governmentApproved = cartViewModel.isGovernmentApproved(journeyOrigin, journeyDestination);
                    governmentApprovalLocale = cartViewModel.getGovernmentApprovalLocale(journeyOrigin, journeyDestination);
                    // Each time is formatted with the hours-minutes pattern together with its own
                    // station code, departure with origin and arrival with destination.
                    arrivalHour = cartViewModel.timeDisplayForAllLanguages(journeyArrival,
                            textViewArrivalHour.getResources().getString(R.string.date_format_hours_minutes),
                            journeyDestination);
                    departureCityWithCode = cartViewModel.getDisplayedStationWithCode(journeyOrigin);
                    departureHour = cartViewModel.timeDisplayForAllLanguages(journeyDeparture,
                            textViewDepartureHour.getResources().getString(R.string.date_format_hours_minutes),
                            journeyOrigin);
                    displayedOrigin = cartViewModel.getDisplayedStation(journeyOrigin);
                    // The departure date is formatted by the view model with the root view's
                    // context and the origin code.
                    departureDate = cartViewModel.displayDepartureDate(journeyDeparture, getRoot().getContext(), journeyOrigin);
                    displayedDestination = cartViewModel.getDisplayedStation(journeyDestination);
                    arrivalCityWithCode = cartViewModel.getDisplayedStationWithCode(journeyDestination);
                } else {
                    departureDate = null;
                    displayedOrigin = null;
                    governmentApprovalLocale = null;
                    arrivalHour = null;
                    departureCityWithCode = null;
                    displayedDestination = null;
                    departureHour = null;
                    arrivalCityWithCode = null;
                    governmentApproved = false;
                }
                if (journeyDetailFlags != 0) {
                    dirtyFlags |= governmentApproved ? 0x800000L : 0x400000L;
                }
                if (governmentApproved) {
                    governmentApprovalVisibility = View.VISIBLE;
                }
                // The route reads as displayed origin to displayed destination through
                // station_to_station, so it changes with the view model as well as the journey.
                routeText = route.getResources()
                        .getString(R.string.station_to_station, displayedOrigin, displayedDestination);
            } else {
                routeText = null;
                departureDate = null;
                governmentApprovalLocale = null;
                arrivalHour = null;
                departureCityWithCode = null;
                departureHour = null;
                arrivalCityWithCode = null;
                // VISIBLE here is never applied, since the approval view is updated only under
                // 0xa040, the mask this branch failed.
                governmentApprovalVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0xa400L) != 0) {
                String displayedLastDestination;
                String displayedLastOrigin;
                if (cartViewModel != null) {
                    displayedLastDestination = cartViewModel.getDisplayedStation(lastSegmentDestination);
                    displayedLastOrigin = cartViewModel.getDisplayedStation(lastSegmentOrigin);
                } else {
                    displayedLastDestination = null;
                    displayedLastOrigin = null;
                }
                // The last segment's displayed origin and destination fill
                // origin_destination_route for the title above the second segment.
                tjxRouteTitleText = tjxRouteTitle.getResources()
                        .getString(R.string.origin_destination_route, displayedLastOrigin, displayedLastDestination);
            } else {
                tjxRouteTitleText = null;
            }
            if ((dirtyFlags & 0xe05aL) != 0) {
                // Any price input recomputes the amount. With a null view model the amount is
                // null, but the currency still goes into price_format_help.
                String journeyPrice = cartViewModel != null
                        ? cartViewModel.getBookingPriceForJourney(journeyReference, outBoundValue, showTuaValue, dni) : null;
                totalPriceText = textViewTotalPrice.getResources().getString(R.string.price_format_help, currency, journeyPrice);
            } else {
                totalPriceText = null;
            }
        } else {
            routeText = null;
            arrivalCityWithCode = null;
            totalPriceText = null;
            departureDate = null;
            departureHour = null;
            tjxRouteTitleOriginText = null;
            carrierName = null;
            governmentApprovalLocale = null;
            airCraft = null;
            arrivalHour = null;
            departureCityWithCode = null;
            tjxRouteTitleText = null;
            // As above, this VISIBLE is not applied, because 0xa040 is clear whenever this branch
            // runs.
            governmentApprovalVisibility = View.VISIBLE;
        }
        String firstLegFlightCode;
        // Built only when the journey does not start by walking, because otherwise the crosswalk
        // string takes the first slot of the three-leg strip.
        if ((dirtyFlags & 0x40000000L) != 0) {
            FlightInfo firstLegFlightInfo;
            if (firstLeg != null) {
                firstLegFlightInfo = firstLeg.getFlightInfo();
            } else {
                firstLegFlightInfo = null;
            }
            String firstLegCarrierCode;
            String firstLegFlightNumber;
            if (firstLegFlightInfo != null) {
                firstLegCarrierCode = firstLegFlightInfo.getCarrierCode();
                firstLegFlightNumber = firstLegFlightInfo.getFlightNumber();
            } else {
                firstLegFlightNumber = null;
                firstLegCarrierCode = null;
            }
            String trimmedCarrierCode = firstLegCarrierCode != null ? firstLegCarrierCode.trim() : null;
            String trimmedFlightNumber = firstLegFlightNumber != null ? firstLegFlightNumber.trim() : null;
            firstLegFlightCode = String.format(acFirstOfThree.getResources().getString(R.string.station_and_code),
                    trimmedCarrierCode, trimmedFlightNumber);
        } else {
            firstLegFlightCode = null;
        }
        String totalPendingText;
        String totalText;
        // Re-reads origin and destination because the earlier read ran only under 0xa040; when
        // just pending changed they would still be null here.
        if ((dirtyFlags & 0x300000000L) != 0) {
            if (journey != null) {
                journeyOrigin = journey.getOrigin();
                journeyDestination = journey.getDestination();
            }
            if ((dirtyFlags & 0x200000000L) != 0) {
                totalPendingText = textViewTotal.getResources()
                        .getString(R.string.cart_segment_total_pending, journeyOrigin, journeyDestination);
            } else {
                totalPendingText = null;
            }
            if ((dirtyFlags & 0x100000000L) != 0) {
                totalText = textViewTotal.getResources()
                        .getString(R.string.cart_segment_total, journeyOrigin, journeyDestination);
            } else {
                totalText = null;
            }
        } else {
            totalText = null;
            totalPendingText = null;
        }
        // When the first segment is not walking, the walking check needs the true tjxLastSegment
        // value. The earlier block left it false if its own inputs were unchanged, so it is
        // unboxed again here and its branch bits set.
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            tjxLastSegmentValue = ViewDataBinding.safeUnbox(tjxLastSegment);
            if ((dirtyFlags & 0x9080L) != 0) {
                dirtyFlags |= tjxLastSegmentValue ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x8080L) != 0) {
                dirtyFlags |= tjxLastSegmentValue ? 0x8000000000L : 0x4000000000L;
            }
            if ((dirtyFlags & 0x8480L) != 0) {
                dirtyFlags |= tjxLastSegmentValue ? 0x80000000000L : 0x40000000000L;
            }
        }
        String firstSegmentText;
        // Builds the two-leg first code when the journey does not start by walking. It reuses
        // FlightInfo and codes fetched above and fetches them otherwise, for example when only
        // tjxFirstSegment changed.
        if ((dirtyFlags & 0x400000000L) != 0) {
            if (firstSegment != null) {
                firstSegmentFlightInfo = firstSegment.getFlightInfo();
            }
            if (firstSegmentFlightInfo != null) {
                firstSegmentCarrierCode = firstSegmentFlightInfo.getCarrierCode();
                firstSegmentFlightNumber = firstSegmentFlightInfo.getFlightNumber();
            }
            String carrierCodeText = firstSegmentCarrierCode != null ? firstSegmentCarrierCode.trim() : firstSegmentCarrierCodeTrimmed;
            String flightNumberText = firstSegmentFlightNumber != null ? firstSegmentFlightNumber.trim() : firstSegmentFlightNumberTrimmed;
            firstSegmentText = String.format(acFirst.getResources().getString(R.string.station_and_code),
                    carrierCodeText, flightNumberText);
        } else {
            firstSegmentText = null;
        }
        // The first label of the three-leg strip is the crosswalk string when the journey starts
        // with a walking transfer, otherwise the first leg's flight code.
        String firstOfThreeText = (dirtyFlags & 0x8101L) != 0
                ? tjxFirstSegmentValue ? acFirstOfThree.getResources().getString(R.string.crosswalk) : firstLegFlightCode
                : null;
        // A pending total replaces the normal one. When pending is false, the normal string built
        // above stays.
        if ((dirtyFlags & 0x8044L) != 0) {
            if (pendingValue) {
                totalText = totalPendingText;
            }
        } else {
            totalText = null;
        }
        // The crosswalk string overrides the first segment code in the two-leg strip when the
        // journey starts by walking.
        if ((dirtyFlags & 0x8900L) != 0) {
            if (tjxFirstSegmentValue) {
                firstSegmentText = acFirst.getResources().getString(R.string.crosswalk);
            }
        } else {
            firstSegmentText = null;
        }
        // Example: tjxFirst false and tjxLast true give walkingSegment true, so 0x20000 requests
        // the plain duration text. Both false give 0x10000 and the stops-plus-duration text.
        long walkingFlags = dirtyFlags & 0xa1c0L;
        // true when the journey starts or ends with a walking transfer
        boolean walkingSegment;
        if (walkingFlags != 0) {
            if (tjxFirstSegmentValue) {
                walkingSegment = true;
            } else {
                walkingSegment = tjxLastSegmentValue;
            }
            if (walkingFlags != 0) {
                dirtyFlags |= walkingSegment ? 0x20000L : 0x10000L;
            }
        } else {
            walkingSegment = false;
        }
        String stopsDurationText;
        String flightDurationText;
        // Re-reads departure and arrival because a change to a tjx flag alone reaches this block
        // without the journey detail block having run, which would leave both null.
        if ((dirtyFlags & 0x30000L) != 0) {
            if (journey != null) {
                journeyDeparture = journey.getDeparture();
                journeyArrival = journey.getArrival();
            }
            TimeZone lastTimeZone;
            TimeZone firstTimeZone;
            if (cartViewModel != null) {
                // Time zones come from the view model. The duration helper gets them with both
                // times and the day, hour and minute format strings.
                firstTimeZone = cartViewModel.getFirstTimeZone(journey);
                lastTimeZone = cartViewModel.getLastTimeZone(journey);
            } else {
                firstTimeZone = null;
                lastTimeZone = null;
            }
            String displayedDuration = TMADateUtils.getDisplayedDuration(firstTimeZone, lastTimeZone, journeyDeparture,
                    journeyArrival, textViewDuration.getResources().getString(R.string.time_day_format),
                    textViewDuration.getResources().getString(R.string.time_hours_format),
                    textViewDuration.getResources().getString(R.string.time_minutes_format));
            if ((dirtyFlags & 0x20000L) != 0) {
                flightDurationText = textViewDuration.getResources()
                        .getString(R.string.flight_detail_duration_text, displayedDuration);
            } else {
                flightDurationText = null;
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                // The stops text is built from the whole journey with the root's context and
                // placed before the duration in shopping_cart_duration_text.
                String stopsText = TextUtils.stopsText(getRoot().getContext(), journey);
                stopsDurationText = textViewDuration.getResources()
                        .getString(R.string.shopping_cart_duration_text, stopsText, displayedDuration);
            } else {
                stopsDurationText = null;
            }
        } else {
            stopsDurationText = null;
            flightDurationText = null;
        }
        String lastSegmentFlightCode;
        // Built only when the journey does not end by walking. Otherwise the second slot of the
        // two-leg strip shows the crosswalk string.
        if ((dirtyFlags & 0x40000000000L) != 0) {
            FlightInfo lastSegmentFlightInfo;
            if (lastSegment != null) {
                lastSegmentFlightInfo = lastSegment.getFlightInfo();
            } else {
                lastSegmentFlightInfo = null;
            }
            String lastSegmentCarrierCode;
            String lastSegmentFlightNumber;
            if (lastSegmentFlightInfo != null) {
                lastSegmentCarrierCode = lastSegmentFlightInfo.getCarrierCode();
                lastSegmentFlightNumber = lastSegmentFlightInfo.getFlightNumber();
            } else {
                lastSegmentFlightNumber = null;
                lastSegmentCarrierCode = null;
            }
            String trimmedCarrierCode = lastSegmentCarrierCode != null ? lastSegmentCarrierCode.trim() : null;
            String trimmedFlightNumber = lastSegmentFlightNumber != null ? lastSegmentFlightNumber.trim() : null;
            lastSegmentFlightCode = String.format(acSecond.getResources().getString(R.string.station_and_code),
                    trimmedCarrierCode, trimmedFlightNumber);
        } else {
            lastSegmentFlightCode = null;
        }
        String lastLegFlightCode;
        // Built only when the journey does not end by walking. Otherwise the third slot of the
        // three-leg strip shows the crosswalk string.
        if ((dirtyFlags & 0x40000L) != 0) {
            FlightInfo lastLegFlightInfo;
            if (lastLeg != null) {
                lastLegFlightInfo = lastLeg.getFlightInfo();
            } else {
                lastLegFlightInfo = null;
            }
            String lastLegFlightNumber;
            String lastLegCarrierCode;
            if (lastLegFlightInfo != null) {
                lastLegFlightNumber = lastLegFlightInfo.getFlightNumber();
                lastLegCarrierCode = lastLegFlightInfo.getCarrierCode();
            } else {
                lastLegCarrierCode = null;
                lastLegFlightNumber = null;
            }
            String trimmedFlightNumber = lastLegFlightNumber != null ? lastLegFlightNumber.trim() : null;
            String trimmedCarrierCode = lastLegCarrierCode != null ? lastLegCarrierCode.trim() : null;
            lastLegFlightCode = String.format(acThirdOfThree.getResources().getString(R.string.station_and_code),
                    trimmedCarrierCode, trimmedFlightNumber);
        } else {
            lastLegFlightCode = null;
        }
        long durationFlags = dirtyFlags & 0xa1c0L;
        // Walking journeys show only the duration; other journeys show stops and duration.
        String durationText = durationFlags != 0 ? !walkingSegment ? stopsDurationText : flightDurationText : null;
        long thirdOfThreeFlags = dirtyFlags & 0x9080L;
        // The crosswalk string overrides the last leg code when the journey ends by walking.
        if (thirdOfThreeFlags != 0) {
            if (tjxLastSegmentValue) {
                lastLegFlightCode = acThirdOfThree.getResources().getString(R.string.crosswalk);
            }
        } else {
            lastLegFlightCode = null;
        }
        long secondFlags = dirtyFlags & 0x8480L;
        // The second label of the two-leg strip is the crosswalk string when the journey ends by
        // walking, otherwise the last segment's flight code.
        String secondText = secondFlags != 0
                ? tjxLastSegmentValue ? acSecond.getResources().getString(R.string.crosswalk) : lastSegmentFlightCode
                : null;
        // Writes start here, after every value is known. Each write sits under the mask of its
        // inputs, so views whose inputs did not change keep their current content.
        if ((dirtyFlags & 0x8900L) != 0) {
            TextViewBindingAdapter.setText(acFirst, firstSegmentText);
        }
        // One mask sets all three strips at once. Example: a one-leg journey shows imageView7 and
        // mboundView10 and hides every two-leg and three-leg view.
        if ((dirtyFlags & 0x8040L) != 0) {
            acFirst.setVisibility(twoLegsVisibility);
            acFirstOfThree.setVisibility(threeLegsVisibility);
            acSecond.setVisibility(twoLegsVisibility);
            acSecondOfThree.setVisibility(threeLegsVisibility);
            acThirdOfThree.setVisibility(threeLegsVisibility);
            firstPlaneIcon.setVisibility(twoLegsVisibility);
            imageView7.setVisibility(oneLegVisibility);
            leftDot.setVisibility(threeLegsVisibility);
            leftPlaneIcon.setVisibility(threeLegsVisibility);
            mboundView10.setVisibility(oneLegVisibility);
            // Layover texts are written whenever the journey changes, even into views the
            // visibility above has just hidden.
            TextViewBindingAdapter.setText(mboundView14, layoverStation);
            mboundView14.setVisibility(twoLegsVisibility);
            TextViewBindingAdapter.setText(mboundView22, firstLayoverStation);
            mboundView22.setVisibility(threeLegsVisibility);
            TextViewBindingAdapter.setText(mboundView23, secondLayoverStation);
            mboundView23.setVisibility(threeLegsVisibility);
            middleDot.setVisibility(twoLegsVisibility);
            middlePlaneIcon.setVisibility(threeLegsVisibility);
            rightDot.setVisibility(threeLegsVisibility);
            rightPlaneIcon.setVisibility(threeLegsVisibility);
            secondPlaneIcon.setVisibility(twoLegsVisibility);
        }
        if ((dirtyFlags & 0x8101L) != 0) {
            TextViewBindingAdapter.setText(acFirstOfThree, firstOfThreeText);
        }
        if (secondFlags != 0) {
            TextViewBindingAdapter.setText(acSecond, secondText);
        }
        if ((dirtyFlags & 0x8200L) != 0) {
            TextViewBindingAdapter.setText(acSecondOfThree, middleLegFlightCode);
        }
        if (thirdOfThreeFlags != 0) {
            TextViewBindingAdapter.setText(acThirdOfThree, lastLegFlightCode);
        }
        // The header drawable is replaced only when outBound changed or a full rebind runs.
        if ((dirtyFlags & 0x8002L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(cartHeaderImg, headerDrawable);
        }
        if ((dirtyFlags & 0x8100L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(firstPlaneIcon, firstPlaneDrawable);
        }
        // Approval text and visibility, route and the four time and city texts are written
        // together under the journey detail mask.
        if ((dirtyFlags & 0xa040L) != 0) {
            TextViewBindingAdapter.setText(governmentApproval, governmentApprovalLocale);
            governmentApproval.setVisibility(governmentApprovalVisibility);
            TextViewBindingAdapter.setText(route, routeText);
            TextViewBindingAdapter.setText(textViewArrivalCity, arrivalCityWithCode);
            TextViewBindingAdapter.setText(textViewArrivalHour, arrivalHour);
            TextViewBindingAdapter.setText(textViewDepartureCity, departureCityWithCode);
            TextViewBindingAdapter.setText(textViewDepartureDate, departureDate);
            TextViewBindingAdapter.setText(textViewDepartureHour, departureHour);
        }
        // Pending state sets the icon and the three text colors together, so they always agree.
        if ((dirtyFlags & 0x8004L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(imageView20, cartDrawable);
            route.setTextColor(routeColor);
            textViewTotal.setTextColor(totalColor);
            textViewTotalPrice.setTextColor(totalPriceColor);
        }
        // The one-leg flight code changes only with the first segment, since it does not go
        // through the view model.
        if ((dirtyFlags & 0x8800L) != 0) {
            TextViewBindingAdapter.setText(mboundView10, firstSegmentFlightCode);
        }
        if ((dirtyFlags & 0x8080L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(secondPlaneIcon, secondPlaneDrawable);
        }
        // Aircraft, operator and the origin route title share the first segment and view model as
        // inputs.
        if ((dirtyFlags & 0xa800L) != 0) {
            TextViewBindingAdapter.setText(textViewAircraft, airCraft);
            TextViewBindingAdapter.setText(textViewOperator, carrierName);
            TextViewBindingAdapter.setText(tjxRouteTitleOrigin, tjxRouteTitleOriginText);
        }
        // The duration mask includes both tjx flags, so toggling either one switches between the
        // two duration formats.
        if (durationFlags != 0) {
            TextViewBindingAdapter.setText(textViewDuration, durationText);
        }
        if ((dirtyFlags & 0x8044L) != 0) {
            TextViewBindingAdapter.setText(textViewTotal, totalText);
        }
        // The price text uses the widest mask, because any of its six inputs can change the amount
        // or currency shown.
        if ((dirtyFlags & 0xe05aL) != 0) {
            TextViewBindingAdapter.setText(textViewTotalPrice, totalPriceText);
        }
        // The last segment route title is rewritten when the segment or the view model changes.
        if ((dirtyFlags & 0xa400L) != 0) {
            TextViewBindingAdapter.setText(tjxRouteTitle, tjxRouteTitleText);
        }
    }
}
