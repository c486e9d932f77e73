/*
 * Binds one cart segment row: it takes the values a screen passes in (legs, a journey, several
 * flags, currency, an amount and a CartViewModel) and turns them into texts, colors, icons and
 * visibilities for the row's views. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the object lock and
 * refreshes only the views whose inputs changed. While it runs, it adds higher marker bits to its
 * local copy to record which branch (tjx flight, pending, tjx segment) later steps must build. The
 * constructor maps the inflated views into slots and calls invalidateAll, so the first pass binds
 * everything.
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

import com.pritarel.tma.base.models.utils.TMADateUtils;
import com.welrarex.android.R;

import java.util.TimeZone;

public class IncludeCartSegmentBindingImpl extends IncludeCartSegmentBinding  {

    /**
     * Null because the row's layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go into slots 18 to 28 of the bindings array; mapBindings fills the
        // lower slots from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 18);
        sViewsWithIds.put(R.id.imageView6, 19);
        sViewsWithIds.put(R.id.linearLayout, 20);
        sViewsWithIds.put(R.id.textView13, 21);
        sViewsWithIds.put(R.id.textView4, 22);
        sViewsWithIds.put(R.id.passengersList, 23);
        sViewsWithIds.put(R.id.divider_one, 24);
        sViewsWithIds.put(R.id.list_item_cart_international_insurance_list, 25);
        sViewsWithIds.put(R.id.textView49, 26);
        sViewsWithIds.put(R.id.list_item_cart_taxes_list, 27);
        sViewsWithIds.put(R.id.divider_three, 28);
    }
    /**
     * Held here because the parent constructor call below does not receive slot 7.
     */
    @NonNull
    private final android.widget.ImageView segmentIcon;

    public IncludeCartSegmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the slot count, covering indexes 0 to 28 used in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private IncludeCartSegmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the parent constructor expects. The 0 is the number of
        // observed local fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        // mapBindings located these views through their tags, and clearing them afterwards leaves
        // the views with no tag.
        this.flightDetailsLayover.setTag(null);
        this.flightDetailsLayoverLayout.setTag(null);
        this.governmentApproval.setTag(null);
        this.imageView20.setTag(null);
        this.layoutPassengers.setTag(null);
        this.segmentIcon = (android.widget.ImageView) bindings[7];
        this.segmentIcon.setTag(null);
        this.multiSegmentSummary.setTag(null);
        this.passengerContainer.setTag(null);
        this.textViewAircraft.setTag(null);
        this.textViewAircraftTitle.setTag(null);
        this.textViewArrivalCity.setTag(null);
        this.textViewArrivalHour.setTag(null);
        this.textViewDepartureCity.setTag(null);
        this.textViewDepartureHour.setTag(null);
        this.textViewDuration.setTag(null);
        this.textViewOperator.setTag(null);
        this.textViewTotal.setTag(null);
        this.textViewTotalPrice.setTag(null);
        // Ties the root view to this binding so the binding can be looked up from the root.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8000 is included in every input guard in executeBindings, so this one bit
                // refreshes all views. It replaces rather than adds to any pending bits.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a setter or invalidateAll has run since the last
            // executeBindings cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter and returns false for unknown ids. A value of
        // the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (30 == variableId) {
            setStrLocale((String) variable);
        }
        else if (24 == variableId) {
            setOutbound((Boolean) variable);
        }
        else if (15 == variableId) {
            setLeg2((com.pritarel.Leg) variable);
        }
        else if (34 == variableId) {
            setTjxFlight((Boolean) variable);
        }
        else if (13 == variableId) {
            setLastSegment((Boolean) variable);
        }
        else if (25 == variableId) {
            setPending((Boolean) variable);
        }
        else if (4 == variableId) {
            setCurrency((String) variable);
        }
        else if (6 == variableId) {
            setDni((java.math.BigDecimal) variable);
        }
        else if (36 == variableId) {
            setTjxSegment((Boolean) variable);
        }
        else if (29 == variableId) {
            setSinglesegment((Boolean) variable);
        }
        else if (14 == variableId) {
            setLeg((com.pritarel.Leg) variable);
        }
        else if (16 == variableId) {
            setLeg3((com.pritarel.Leg) variable);
        }
        else if (3 == variableId) {
            setCartViewModel((com.welrarex.android.ui.booking.cart.CartViewModel) variable);
        }
        else if (28 == variableId) {
            setShowTua((Boolean) variable);
        }
        else if (11 == variableId) {
            setJourney((com.pritarel.Journey) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStrLocale(@Nullable String StrLocale) {
        this.mStrLocale = StrLocale;
    }
    @Override
    public void setOutbound(@Nullable Boolean Outbound) {
        this.mOutbound = Outbound;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setLeg2(@Nullable com.pritarel.Leg Leg2) {
        this.mLeg2 = Leg2;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setTjxFlight(@Nullable Boolean TjxFlight) {
        this.mTjxFlight = TjxFlight;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setLastSegment(@Nullable Boolean LastSegment) {
        this.mLastSegment = LastSegment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setPending(@Nullable Boolean Pending) {
        this.mPending = Pending;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setCurrency(@Nullable String Currency) {
        this.mCurrency = Currency;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setDni(@Nullable java.math.BigDecimal Dni) {
        this.mDni = Dni;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setTjxSegment(@Nullable Boolean TjxSegment) {
        this.mTjxSegment = TjxSegment;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setSinglesegment(@Nullable Boolean Singlesegment) {
        this.mSinglesegment = Singlesegment;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setLeg(@Nullable com.pritarel.Leg Leg) {
        this.mLeg = Leg;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setLeg3(@Nullable com.pritarel.Leg Leg3) {
        this.mLeg3 = Leg3;
    }
    @Override
    public void setCartViewModel(@Nullable com.welrarex.android.ui.booking.cart.CartViewModel CartViewModel) {
        this.mCartViewModel = CartViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setShowTua(@Nullable Boolean ShowTua) {
        this.mShowTua = ShowTua;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setJourney(@Nullable com.pritarel.Journey Journey) {
        this.mJourney = Journey;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and reset inside the lock, so a setter call made during this pass marks
        // a fresh pass instead of being lost. The m-fields are then read once into locals.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean outbound = mOutbound;
        com.pritarel.Leg leg2 = mLeg2;
        java.lang.Boolean tjxFlight = mTjxFlight;
        java.lang.Boolean lastSegment = mLastSegment;
        java.lang.Boolean pending = mPending;
        java.lang.String currency = mCurrency;
        java.math.BigDecimal dni = mDni;
        java.lang.Boolean tjxSegment = mTjxSegment;
        java.lang.Boolean singlesegment = mSinglesegment;
        com.pritarel.Leg leg = mLeg;
        com.welrarex.android.ui.booking.cart.CartViewModel cartViewModel = mCartViewModel;
        java.lang.Boolean showTua = mShowTua;
        com.pritarel.Journey journey = mJourney;
        boolean outboundUnboxed;
        boolean showTuaUnboxed;
        java.lang.String journeyReference;
        // 0xf0c2 covers outbound, currency, amount, view model, showTua, journey and the
        // full-refresh bit: the inputs of the total price. safeUnbox turns a null Boolean into
        // false.
        if ((dirtyFlags & 0xf0c2L) != 0) {
            outboundUnboxed = ViewDataBinding.safeUnbox(outbound);
            showTuaUnboxed = ViewDataBinding.safeUnbox(showTua);
            if (journey != null) {
                journeyReference = journey.getReference();
            } else {
                journeyReference = null;
            }
        } else {
            journeyReference = null;
            outboundUnboxed = false;
            showTuaUnboxed = false;
        }
        // Defaults to GONE; only an approved origin and destination pair switches it to VISIBLE.
        int governmentApprovalVisibility = View.GONE;
        long leg2DirtyFlags = dirtyFlags & 0x8004L;
        int layoverVisibility;
        // 0x8004 is leg2 or a full refresh. A missing second leg hides the layover row.
        if (leg2DirtyFlags != 0) {
            boolean leg2Null = leg2 == null;
            if (leg2DirtyFlags != 0) {
                dirtyFlags |= leg2Null ? 0x8000000000L : 0x4000000000L;
            }
            layoverVisibility = leg2Null ? View.GONE : View.VISIBLE;
        } else {
            // Placeholder only: layoverVisibility is written under the same 0x8004 guard, so this
            // value never reaches a view.
            layoverVisibility = 0;
        }
        // 0x940c covers leg2, tjx flight, leg, view model and full refresh, which are the inputs
        // of the layover text.
        long tjxFlightDirtyFlags = dirtyFlags & 0x940cL;
        boolean tjxFlightUnboxed;
        if (tjxFlightDirtyFlags != 0) {
            tjxFlightUnboxed = ViewDataBinding.safeUnbox(tjxFlight);
            if (tjxFlightDirtyFlags != 0) {
                // Marker bits record the branch. 0x10000 (not tjx) later triggers building the
                // stop-over text from leg2; 0x20000 selects the fixed tjx string. For example,
                // setTjxFlight(false) alone gives dirty 0x8, which becomes 0x10008.
                if (tjxFlightUnboxed) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            tjxFlightUnboxed = false;
        }
        long lastSegmentDirtyFlags = dirtyFlags & 0x8010L;
        int passengerContainerVisibility;
        if (lastSegmentDirtyFlags != 0) {
            boolean lastSegmentUnboxed = ViewDataBinding.safeUnbox(lastSegment);
            if (lastSegmentDirtyFlags != 0) {
                dirtyFlags |= lastSegmentUnboxed ? 0x80000000L : 0x40000000L;
            }
            // The passenger container is visible only when lastSegment is true; null counts as
            // false.
            passengerContainerVisibility = lastSegmentUnboxed ? View.VISIBLE : View.GONE;
        } else {
            passengerContainerVisibility = 0;
        }
        // 0xc020 is pending, journey or full refresh. Marker 0x80000 asks for the pending total
        // label, and 0x40000 asks for the normal one.
        long pendingDirtyFlags = dirtyFlags & 0xc020L;
        int totalPriceColor;
        boolean pendingUnboxed;
        int totalColor;
        Drawable cartIcon;
        if (pendingDirtyFlags != 0) {
            pendingUnboxed = ViewDataBinding.safeUnbox(pending);
            if (pendingDirtyFlags != 0) {
                if (pendingUnboxed) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // The color and icon inputs depend only on pending, so journey changes alone skip this
            // part.
            if ((dirtyFlags & 0x8020L) != 0) {
                if (pendingUnboxed) {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x8000000L | 0x20000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100000L | 0x4000000L | 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0x8020L) != 0) {
                if (pendingUnboxed) {
                    // Pending shows the total and price in the warning color and the cart icon as
                    // a warning; otherwise it uses the primary color and the normal cart icon.
                    totalPriceColor = getColorFromResource(textViewTotalPrice, R.color.notification_warning);
                } else {
                    totalPriceColor = getColorFromResource(textViewTotalPrice, R.color.colorPrimary);
                }
                if (pendingUnboxed) {
                    totalColor = getColorFromResource(textViewTotal, R.color.notification_warning);
                } else {
                    totalColor = getColorFromResource(textViewTotal, R.color.colorPrimary);
                }
                if (pendingUnboxed) {
                    cartIcon = AppCompatResources.getDrawable(imageView20.getContext(), R.drawable.ic_confirmation_warning);
                } else {
                    cartIcon = AppCompatResources.getDrawable(imageView20.getContext(), R.drawable.ic_cart);
                }
            } else {
                // Unused placeholders: the views get these values only under the same 0x8020
                // guard.
                totalPriceColor = 0;
                cartIcon = null;
                totalColor = 0;
            }
        } else {
            cartIcon = null;
            totalColor = 0;
            pendingUnboxed = false;
            totalPriceColor = 0;
        }
        boolean tjxSegmentUnboxed;
        Drawable segmentDrawable;
        int aircraftVisibility;
        // 0x9500 covers tjx segment, leg, view model and full refresh. Marker 0x100000000 (not
        // tjx) enables the duration text and 0x1000000000 enables the carrier name; the tjx branch
        // sets neither.
        if ((dirtyFlags & 0x9500L) != 0) {
            tjxSegmentUnboxed = ViewDataBinding.safeUnbox(tjxSegment);
            if ((dirtyFlags & 0x8100L) != 0) {
                if (tjxSegmentUnboxed) {
                    dirtyFlags = dirtyFlags | 0x800000L | 0x2000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400000L | 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x9500L) != 0) {
                if (tjxSegmentUnboxed) {
                    dirtyFlags = dirtyFlags | 0x200000000L | 0x2000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100000000L | 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0x8100L) != 0) {
                // A tjx segment shows the walking icon and hides both aircraft views; otherwise it
                // shows the plane icon and the aircraft views.
                segmentDrawable = AppCompatResources.getDrawable(this.segmentIcon.getContext(),
                        tjxSegmentUnboxed ? R.drawable.ic_walking_man_purple : R.drawable.ic_plane_right_purple);
                aircraftVisibility = tjxSegmentUnboxed ? View.GONE : View.VISIBLE;
            } else {
                aircraftVisibility = 0;
                segmentDrawable = null;
            }
        } else {
            segmentDrawable = null;
            tjxSegmentUnboxed = false;
            aircraftVisibility = 0;
        }
        long singlesegmentDirtyFlags = dirtyFlags & 0x8200L;
        int multiSegmentSummaryVisibility;
        // A single segment hides the multi-segment summary; false or null shows it.
        if (singlesegmentDirtyFlags != 0) {
            boolean singlesegmentUnboxed = ViewDataBinding.safeUnbox(singlesegment);
            if (singlesegmentDirtyFlags != 0) {
                dirtyFlags |= singlesegmentUnboxed ? 0x800000000L : 0x400000000L;
            }
            multiSegmentSummaryVisibility = singlesegmentUnboxed ? View.GONE : View.VISIBLE;
        } else {
            multiSegmentSummaryVisibility = 0;
        }
        // 0x9400 is leg, view model or full refresh. Leg fields are read only then, so otherwise
        // they stay null until the duration and layover steps read them again.
        long legDirtyFlags = dirtyFlags & 0x9400L;
        java.lang.String legOrigin;
        java.lang.String legDestination;
        java.lang.String legDeparture;
        java.lang.String legArrival;
        if (legDirtyFlags != 0 && leg != null) {
            legDestination = leg.getDestination();
            legArrival = leg.getArrival();
            legDeparture = leg.getDeparture();
            legOrigin = leg.getOrigin();
        } else {
            legDeparture = null;
            legOrigin = null;
            legArrival = null;
            legDestination = null;
        }
        java.lang.String departureHour;
        java.lang.String arrivalHour;
        java.lang.String arrivalCity;
        java.lang.String aircraft;
        java.lang.String governmentApprovalText;
        java.lang.String departureCity;
        java.lang.String totalPriceText;
        // 0xf4c2 joins the leg inputs (0x9400) with the price inputs (0xf0c2); the two inner
        // guards then split the work.
        if ((dirtyFlags & 0xf4c2L) != 0) {
            if (legDirtyFlags != 0) {
                boolean governmentApproved;
                // With no view model, every leg text is null and approval stays GONE.
                if (cartViewModel != null) {
                    aircraft = cartViewModel.getAirCraft(leg);
                    // Arrival and departure times are formatted with the hours and minutes pattern
                    // and the station of that end, using destination for arrival and origin for
                    // departure.
                    arrivalHour = cartViewModel.timeDisplayForAllLanguages(legArrival,
                            textViewArrivalHour.getResources().getString(R.string.date_format_hours_minutes),
                            legDestination);
                    departureHour = cartViewModel.timeDisplayForAllLanguages(legDeparture,
                            textViewDepartureHour.getResources().getString(R.string.date_format_hours_minutes), legOrigin);
                    arrivalCity = cartViewModel.getDisplayedStationWithCode(legDestination);
                    governmentApprovalText = cartViewModel.getGovernmentApprovalLocale(legOrigin, legDestination);
                    governmentApproved = cartViewModel.isGovernmentApproved(legOrigin, legDestination);
                    departureCity = cartViewModel.getDisplayedStationWithCode(legOrigin);
                } else {
                    arrivalHour = null;
                    departureHour = null;
                    arrivalCity = null;
                    aircraft = null;
                    governmentApprovalText = null;
                    departureCity = null;
                    governmentApproved = false;
                }
                if (legDirtyFlags != 0) {
                    dirtyFlags |= governmentApproved ? 0x20000000L : 0x10000000L;
                }
                if (governmentApproved) {
                    governmentApprovalVisibility = View.VISIBLE;
                }
            } else {
                arrivalHour = null;
                departureHour = null;
                arrivalCity = null;
                aircraft = null;
                governmentApprovalText = null;
                departureCity = null;
                governmentApprovalVisibility = 0;
            }
            if ((dirtyFlags & 0xf0c2L) != 0) {
                // A null view model yields a null price, which is still passed to the format
                // string along with the currency.
                java.lang.String bookingPrice = cartViewModel != null
                        ? cartViewModel.getBookingPriceForJourney(journeyReference, outboundUnboxed, showTuaUnboxed, dni) : null;
                totalPriceText = textViewTotalPrice.getResources().getString(R.string.price_format_help, currency, bookingPrice);
            } else {
                totalPriceText = null;
            }
        } else {
            totalPriceText = null;
            arrivalCity = null;
            arrivalHour = null;
            departureCity = null;
            aircraft = null;
            governmentApprovalText = null;
            departureHour = null;
            governmentApprovalVisibility = 0;
        }
        // Stop-over data is read only when marker 0x10000 (layover not tjx) was set above.
        long layoverDirtyFlags = dirtyFlags & 0x10000L;
        java.lang.String leg2Origin;
        java.lang.String leg2Departure;
        if (layoverDirtyFlags != 0 && leg2 != null) {
            leg2Departure = leg2.getDeparture();
            leg2Origin = leg2.getOrigin();
        } else {
            leg2Origin = null;
            leg2Departure = null;
        }
        java.lang.String stopOverText;
        java.lang.String carrierName;
        java.lang.String durationText;
        // 0x1100010000 unites the three markers that need computed text: duration (0x100000000),
        // carrier (0x1000000000) and stop-over (0x10000).
        if ((dirtyFlags & 0x1100010000L) != 0) {
            long durationDirtyFlags = dirtyFlags & 0x100000000L;
            java.lang.String displayedAircraftInfo;
            TimeZone originTimeZone;
            if (durationDirtyFlags != 0) {
                if (leg != null) {
                    displayedAircraftInfo = leg.getDisplayedAircraftInfo();
                    // Read again because this step can run when the leg itself did not change, for
                    // example when only the tjx segment flag changed and the earlier leg read was
                    // skipped.
                    legDeparture = leg.getDeparture();
                    legOrigin = leg.getOrigin();
                } else {
                    displayedAircraftInfo = null;
                }
                if (cartViewModel != null) {
                    originTimeZone = cartViewModel.getTimeZone(legOrigin);
                } else {
                    originTimeZone = null;
                }
            } else {
                displayedAircraftInfo = null;
                originTimeZone = null;
            }
            TimeZone destinationTimeZone;
            // The destination time zone serves as the end of the flight duration and the start of
            // the layover, so either marker computes it. Example: setTjxFlight(false) alone leaves
            // legArrival null from the skipped leg step, and it is refilled here before the
            // stop-over uses it.
            if ((dirtyFlags & 0x100010000L) != 0) {
                if (leg != null) {
                    legDestination = leg.getDestination();
                    legArrival = leg.getArrival();
                }
                if (cartViewModel != null) {
                    destinationTimeZone = cartViewModel.getTimeZone(legDestination);
                } else {
                    destinationTimeZone = null;
                }
                if (durationDirtyFlags != 0) {
                    // Duration spans departure to arrival across the origin and destination time
                    // zones, using the day, hour and minute format strings, and is then combined
                    // with the aircraft info.
                    java.lang.String displayedDuration = TMADateUtils.getDisplayedDuration(originTimeZone, destinationTimeZone,
                            legDeparture, legArrival, textViewDuration.getResources().getString(R.string.time_day_format),
                            textViewDuration.getResources().getString(R.string.time_hours_format),
                            textViewDuration.getResources().getString(R.string.time_minutes_format));
                    durationText = String.format(textViewDuration.getResources().getString(R.string.shopping_cart_duration_text),
                            displayedDuration, displayedAircraftInfo);
                } else {
                    durationText = null;
                }
            } else {
                durationText = null;
                destinationTimeZone = null;
            }
            if (layoverDirtyFlags != 0) {
                java.lang.String displayedStation;
                TimeZone leg2TimeZone;
                if (cartViewModel != null) {
                    leg2TimeZone = cartViewModel.getTimeZone(leg2Origin);
                    displayedStation = cartViewModel.getDisplayedStation(leg2Origin);
                } else {
                    displayedStation = null;
                    leg2TimeZone = null;
                }
                // The layover runs from the first leg's arrival at its destination zone to leg2's
                // departure in leg2's origin zone. The stop-over string takes that duration and
                // leg2's origin station.
                java.lang.String layoverDuration = TMADateUtils.getDisplayedDuration(destinationTimeZone, leg2TimeZone,
                        legArrival, leg2Departure,
                        flightDetailsLayover.getResources().getString(R.string.time_day_format),
                        flightDetailsLayover.getResources().getString(R.string.time_hours_format),
                        flightDetailsLayover.getResources().getString(R.string.time_minutes_format));
                stopOverText = String.format(flightDetailsLayover.getResources().getString(R.string.shopping_cart_stop_over_text),
                        layoverDuration, displayedStation);
            } else {
                stopOverText = null;
            }
            // The carrier name is looked up only for non-tjx segments and only with a view model
            // present.
            if ((dirtyFlags & 0x1000000000L) != 0 && cartViewModel != null) {
                carrierName = cartViewModel.getCarrierName(leg);
            } else {
                carrierName = null;
            }
        } else {
            stopOverText = null;
            carrierName = null;
            durationText = null;
        }
        java.lang.String pendingTotalText;
        java.lang.String totalText;
        // Either total marker means the label must be rebuilt from the journey's origin and
        // destination; a null journey passes nulls to the format strings.
        if ((dirtyFlags & 0xc0000L) != 0) {
            java.lang.String journeyDestination;
            java.lang.String journeyOrigin;
            if (journey != null) {
                journeyDestination = journey.getDestination();
                journeyOrigin = journey.getOrigin();
            } else {
                journeyDestination = null;
                journeyOrigin = null;
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                pendingTotalText = textViewTotal.getResources()
                        .getString(R.string.cart_segment_total_pending, journeyOrigin, journeyDestination);
            } else {
                pendingTotalText = null;
            }
            totalText = (dirtyFlags & 0x40000L) != 0
                    ? textViewTotal.getResources().getString(R.string.cart_segment_total, journeyOrigin, journeyDestination) : null;
        } else {
            pendingTotalText = null;
            totalText = null;
        }
        long layoverTextDirtyFlags = dirtyFlags & 0x940cL;
        // A tjx flight shows the fixed up-to-two-hours string; otherwise the computed stop-over
        // text, which is null when the view model or leg2 data is missing.
        java.lang.String layoverText = layoverTextDirtyFlags != 0
                ? tjxFlightUnboxed ? flightDetailsLayover.getResources().getString(R.string.up_to_two_hours_for_tjx) : stopOverText
                : null;
        long totalDirtyFlags = dirtyFlags & 0xc020L;
        java.lang.String totalLabel;
        if (totalDirtyFlags != 0) {
            // Pending picks the pending label that was built under 0x80000, and otherwise the
            // normal label built under 0x40000.
            totalLabel = pendingUnboxed ? pendingTotalText : totalText;
        } else {
            totalLabel = null;
        }
        long segmentDirtyFlags = dirtyFlags & 0x9500L;
        java.lang.String operatorText;
        if (segmentDirtyFlags != 0) {
            // A tjx segment replaces the duration with a fixed string and the operator with the
            // cbx string; otherwise the computed duration and carrier name are used.
            if (tjxSegmentUnboxed) {
                durationText = textViewDuration.getResources().getString(R.string.shopping_cart_tjx_duration_text);
            }
            operatorText = tjxSegmentUnboxed ? textViewOperator.getResources().getString(R.string.cbx) : carrierName;
        } else {
            durationText = null;
            operatorText = null;
        }
        // Views are written only under the guards of their inputs, so untouched views keep their
        // current text and visibility.
        if (layoverTextDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.flightDetailsLayover, layoverText);
        }
        // The layover text and its layout share one visibility, both driven by whether leg2 is
        // set.
        if ((dirtyFlags & 0x8004L) != 0) {
            this.flightDetailsLayover.setVisibility(layoverVisibility);
            this.flightDetailsLayoverLayout.setVisibility(layoverVisibility);
        }
        // Leg-derived texts and the approval visibility are all written together whenever leg,
        // view model or full refresh is dirty.
        if ((dirtyFlags & 0x9400L) != 0) {
            this.governmentApproval.setVisibility(governmentApprovalVisibility);
            TextViewBindingAdapter.setText(this.governmentApproval, governmentApprovalText);
            TextViewBindingAdapter.setText(this.textViewAircraft, aircraft);
            TextViewBindingAdapter.setText(this.textViewArrivalCity, arrivalCity);
            TextViewBindingAdapter.setText(this.textViewArrivalHour, arrivalHour);
            TextViewBindingAdapter.setText(this.textViewDepartureCity, departureCity);
            TextViewBindingAdapter.setText(this.textViewDepartureHour, departureHour);
        }
        // The icon and the two text colors follow pending only.
        if ((dirtyFlags & 0x8020L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView20, cartIcon);
            this.textViewTotal.setTextColor(totalColor);
            this.textViewTotalPrice.setTextColor(totalPriceColor);
        }
        // Both aircraft views share one visibility, so they hide together for tjx segments.
        if ((dirtyFlags & 0x8100L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.segmentIcon, segmentDrawable);
            this.textViewAircraft.setVisibility(aircraftVisibility);
            this.textViewAircraftTitle.setVisibility(aircraftVisibility);
        }
        if ((dirtyFlags & 0x8200L) != 0) {
            this.multiSegmentSummary.setVisibility(multiSegmentSummaryVisibility);
        }
        if ((dirtyFlags & 0x8010L) != 0) {
            this.passengerContainer.setVisibility(passengerContainerVisibility);
        }
        if (segmentDirtyFlags != 0) {
            // Written under the 0x9500 guard, so tjx segment, leg and view model changes all
            // refresh the duration and operator.
            TextViewBindingAdapter.setText(this.textViewDuration, durationText);
            TextViewBindingAdapter.setText(this.textViewOperator, operatorText);
        }
        if (totalDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.textViewTotal, totalLabel);
        }
        // The price text refreshes on any of its inputs: outbound, currency, amount, view model,
        // showTua, journey or full refresh.
        if ((dirtyFlags & 0xf0c2L) != 0) {
            TextViewBindingAdapter.setText(this.textViewTotalPrice, totalPriceText);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with the
     * single full-refresh bit.
     */
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
