/*
 * Implements the cart dialog's bindings. It maps the inflated views into DialogCartBinding's
 * fields, records changed variables in a bit mask, and recomputes in executeBindings only the
 * texts and color tied to the changed bits. Each setter stores its value, sets its bit under the
 * object's lock, notifies property listeners and requests a rebind. executeBindings takes and
 * clears the mask in one locked step, so changes made during a pass wait for the next one. Pending
 * picks the header text, the total's color and which currency string the total line shows;
 * totalPrice and currency feed the formatted price.
 */
package com.welrarex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public class DialogCartBindingImpl extends DialogCartBinding {

    /**
     * Null because the included layouts are found through the id table below like any other view,
     * then wrapped by their own bind methods in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 8 to 26 come from this table; slots
        // 0 to 7 hold the root and the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 8);
        sViewsWithIds.put(R.id.confirmation_info, 9);
        sViewsWithIds.put(R.id.confirmation_info_last_minute, 10);
        sViewsWithIds.put(R.id.pay_with_cash_container, 11);
        sViewsWithIds.put(R.id.outboundCartJourneyEntryContainer, 12);
        sViewsWithIds.put(R.id.inboundCartJourneyEntryContainer, 13);
        sViewsWithIds.put(R.id.cartspace, 14);
        sViewsWithIds.put(R.id.bottom_divider, 15);
        sViewsWithIds.put(R.id.layout_taxes, 16);
        sViewsWithIds.put(R.id.scrollview_linear, 17);
        sViewsWithIds.put(R.id.destination_image, 18);
        sViewsWithIds.put(R.id.barrier, 19);
        sViewsWithIds.put(R.id.confirmation_go_to_boarding_pass, 20);
        sViewsWithIds.put(R.id.payment_container_header, 21);
        sViewsWithIds.put(R.id.payment_attempt_list, 22);
        sViewsWithIds.put(R.id.payment_warning_container, 23);
        sViewsWithIds.put(R.id.payment_warning_icon, 24);
        sViewsWithIds.put(R.id.payment_detail_warning, 25);
        sViewsWithIds.put(R.id.call_center_list, 26);
    }
    /**
     * Root ConstraintLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // bits 0x1 totalPrice, 0x2 cart, 0x4 pending, 0x8 currency, 0x10 invalidate all;
    // 0x20 / 0x40 select the non-pending / pending total text
    private long mDirtyFlags = -1L;

    public DialogCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 27 slots, one for each index
        // the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private DialogCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each included view is wrapped only when its slot was filled; an empty slot gives null
        // for that binding field instead of a bind call on null.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[19]
            , (android.view.View) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (bindings[9] != null) ? com.welrarex.android.databinding.BookingConfirmationLayoutBinding.bind((android.view.View) bindings[9]) : null
            , (bindings[10] != null) ? com.welrarex.android.databinding.BookingConfirmationLayoutLastMinuteBinding.bind((android.view.View) bindings[10]) : null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (bindings[8] != null) ? com.welrarex.android.databinding.IncludeDialogTitlebarBinding.bind((android.view.View) bindings[8]) : null
            , (bindings[13] != null) ? com.welrarex.android.databinding.CartJourneyEntryBinding.bind((android.view.View) bindings[13]) : null
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (bindings[12] != null) ? com.welrarex.android.databinding.CartJourneyEntryBinding.bind((android.view.View) bindings[12]) : null
            , (bindings[11] != null) ? com.welrarex.android.databinding.PaymentDetailsPayWithCashBinding.bind((android.view.View) bindings[11]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tags of the views in slots 0 to 7 are reset to null once captured. setRootTag then
        // ties this binding to the root view.
        this.journeyContainerInbound.setTag(null);
        this.journeyContainerOutbound.setTag(null);
        this.layoutConfirm.setTag(null);
        this.layoutHeader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.paymentDetailContainer.setTag(null);
        this.textViewTotalAmount.setTag(null);
        this.textViewTotalPriceAmount.setTag(null);
        setRootTag(root);
        // Replaces the initial -1L with 0x10, so the first executeBindings computes every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough: every tested mask except 0x60 contains it, and 0x60 is
                // reached through the 0x20 or 0x40 bit added in the pending step. Example: with
                // 0x10 and pending false, masks 0x19, 0x16 and 0x14 match, 0x20 is added, and the
                // non-pending total text is built.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, whether it came from a setter or from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 38 totalPrice, 2 cart, 25 pending, 4 currency
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the numeric id. An unknown id returns false and changes nothing; a value
        // of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (38 == variableId) {
            setTotalPrice((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setCart((com.pritarel.tma.base.models.cart.CartRequest) variable);
        }
        else if (25 == variableId) {
            setPending((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setCurrency((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTotalPrice(@Nullable java.lang.String TotalPrice) {
        // The value is stored before its bit is set, so a pass that sees the bit also reads the
        // new value.
        this.mTotalPrice = TotalPrice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setCart(@Nullable com.pritarel.tma.base.models.cart.CartRequest Cart) {
        this.mCart = Cart;
        synchronized(this) {
            // The cart bit 0x2 falls only in mask 0x16, so a cart change rebuilds the total line
            // but leaves the header and color alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPending(@Nullable java.lang.Boolean Pending) {
        this.mPending = Pending;
        synchronized(this) {
            // The pending bit 0x4 falls in both 0x16 and 0x14, so the header, the total color and
            // the total line are all recomputed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setCurrency(@Nullable java.lang.String Currency) {
        this.mCurrency = Currency;
        synchronized(this) {
            // The currency bit 0x8 falls only in mask 0x19, the formatted price; the total line
            // takes its currency from the cart instead.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock as the read keeps a setter's bit from being lost
            // between the copy and the reset.
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, so a single pass works from one set of values.
        java.lang.String totalPrice = mTotalPrice;
        com.pritarel.tma.base.models.cart.CartRequest cart = mCart;
        java.lang.Boolean pending = mPending;
        java.lang.String currency = mCurrency;
        java.lang.String totalPriceText = null;
        java.lang.String cartGetCurrency = null;
        boolean pendingUnboxed = false;
        java.lang.String headerText = null;
        int totalPriceColor = 0;
        java.lang.String totalCurrencyText = null;
        java.lang.String totalPendingCurrencyText = null;
        java.lang.String totalAmountText = null;

        // 0x19 covers totalPrice, currency and invalidate-all; price_format_help gets currency as
        // its first argument and totalPrice as its second.
        if ((dirtyFlags & 0x19L) != 0) {
                // read @string/price_format_help with currency and totalPrice
                totalPriceText = textViewTotalPriceAmount.getResources().getString(R.string.price_format_help, currency, totalPrice);
        }
        // 0x16 covers cart, pending and invalidate-all; safeUnbox makes a null pending count as
        // false.
        if ((dirtyFlags & 0x16L) != 0) {
                // read pending
                pendingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(pending);
                // Adds 0x40 when pending and 0x20 otherwise, so the 0x60 block below formats
                // exactly one of the two currency texts.
                if((dirtyFlags & 0x16L) != 0) {
                    if(pendingUnboxed) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x14L) != 0) {
                    if(pendingUnboxed) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }

                // 0x14 covers only pending and invalidate-all; a cart-only change (0x2) skips
                // this, and the header and color keep their current values.
                if ((dirtyFlags & 0x14L) != 0) {
                        // read pending ? @string/booking_itinerary_pending_payment : @string/price_summary
                        headerText = ((pendingUnboxed) ? (layoutHeader.getResources().getString(R.string.booking_itinerary_pending_payment)) : (layoutHeader.getResources().getString(R.string.price_summary)));
                        // read pending ? @color/notification_warning : @color/checkbox_black
                        totalPriceColor = ((pendingUnboxed) ? (getColorFromResource(textViewTotalPriceAmount, R.color.notification_warning)) : (getColorFromResource(textViewTotalPriceAmount, R.color.checkbox_black)));
                }
        }
        // No setter sets 0x20 or 0x40, so this block runs only after the pending step above has
        // added one of them.
        if ((dirtyFlags & 0x60L) != 0) {

                // A null cart leaves cartGetCurrency null, and that null is what the format
                // strings below receive.
                if (cart != null) {
                    // read cart.getCurrency()
                    cartGetCurrency = cart.getCurrency();
                }

                if ((dirtyFlags & 0x20L) != 0) {
                        // read @string/cart_total_currency
                        totalCurrencyText = textViewTotalAmount.getResources().getString(R.string.cart_total_currency, cartGetCurrency);
                }
                if ((dirtyFlags & 0x40L) != 0) {
                        // read @string/cart_total_pending_currency
                        totalPendingCurrencyText = textViewTotalAmount.getResources().getString(R.string.cart_total_pending_currency, cartGetCurrency);
                }
        }
        // Takes whichever text was just built; the other one stays null and is never chosen.
        // Example: pending true adds 0x40, only totalPendingCurrencyText is set, and the ternary
        // picks it.
        if ((dirtyFlags & 0x16L) != 0) {
                // read pending ? @string/cart_total_pending_currency : @string/cart_total_currency
                totalAmountText = ((pendingUnboxed) ? (totalPendingCurrencyText) : (totalCurrencyText));
        }
        // Views are written only after all values exist, each guarded by the mask that produced
        // its value. Example: setCurrency alone (0x8) writes only textViewTotalPriceAmount.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.layoutHeader, headerText);
            this.textViewTotalPriceAmount.setTextColor(totalPriceColor);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotalAmount, totalAmountText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotalPriceAmount, totalPriceText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are watched and there is no field
        // change to handle.
        return false;
    }
}
