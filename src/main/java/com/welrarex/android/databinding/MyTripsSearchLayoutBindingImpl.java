/*
 * Holds the views of the trips search screen and one boolean, isUpcoming. The public constructor
 * has mapBindings walk the root hierarchy and fill a 30-slot array: slot 0 is the root and slots 1
 * to 29 come from sViewsWithIds. The private constructor hands those slots to the superclass, then
 * tags the root and marks the binding dirty. isUpcoming is only stored, and executeBindings writes
 * nothing to any view. A binding pass therefore does no more than clear mDirtyFlags, which every
 * reader and writer touches under synchronized(this).
 */
package com.welrarex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyTripsSearchLayoutBindingImpl extends MyTripsSearchLayoutBinding  {

    /**
     * Null because the layout has no included layouts with their own bindings, so mapBindings has
     * no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // highest slot, 29, sets the array size of 30 passed to mapBindings. Adding a view means
        // adding a slot here, raising that count and adding the cast to the super call.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welrarex.android.R.id.appbar, 1);
        sViewsWithIds.put(com.welrarex.android.R.id.toolbar_image, 2);
        sViewsWithIds.put(com.welrarex.android.R.id.layout_top_bar, 3);
        sViewsWithIds.put(com.welrarex.android.R.id.filter_btn, 4);
        sViewsWithIds.put(com.welrarex.android.R.id.textView, 5);
        sViewsWithIds.put(com.welrarex.android.R.id.textView2, 6);
        sViewsWithIds.put(com.welrarex.android.R.id.textView3, 7);
        sViewsWithIds.put(com.welrarex.android.R.id.search_card, 8);
        sViewsWithIds.put(com.welrarex.android.R.id.search_text, 9);
        sViewsWithIds.put(com.welrarex.android.R.id.origin_text, 10);
        sViewsWithIds.put(com.welrarex.android.R.id.origin, 11);
        sViewsWithIds.put(com.welrarex.android.R.id.destination_text, 12);
        sViewsWithIds.put(com.welrarex.android.R.id.destination, 13);
        sViewsWithIds.put(com.welrarex.android.R.id.search_btn, 14);
        sViewsWithIds.put(com.welrarex.android.R.id.bookings_scrollview, 15);
        sViewsWithIds.put(com.welrarex.android.R.id.no_bookings_found_container, 16);
        sViewsWithIds.put(com.welrarex.android.R.id.no_booking_image, 17);
        sViewsWithIds.put(com.welrarex.android.R.id.no_bookings_found, 18);
        sViewsWithIds.put(com.welrarex.android.R.id.check_details, 19);
        sViewsWithIds.put(com.welrarex.android.R.id.searched_bookings_container, 20);
        sViewsWithIds.put(com.welrarex.android.R.id.upcoming_tabPage_title, 21);
        sViewsWithIds.put(com.welrarex.android.R.id.upcoming_container, 22);
        sViewsWithIds.put(com.welrarex.android.R.id.flown_tabPage_title, 23);
        sViewsWithIds.put(com.welrarex.android.R.id.flown_container, 24);
        sViewsWithIds.put(com.welrarex.android.R.id.view_volar_container, 25);
        sViewsWithIds.put(com.welrarex.android.R.id.view_volar, 26);
        sViewsWithIds.put(com.welrarex.android.R.id.view_volar_version, 27);
        sViewsWithIds.put(com.welrarex.android.R.id.view_volar_line, 28);
        sViewsWithIds.put(com.welrarex.android.R.id.my_trips_type_text, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MyTripsSearchLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 30 must be one more than the highest slot in sViewsWithIds. Any view whose
        // slot is 30 or higher would not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private MyTripsSearchLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange has nothing to
        // handle. Each cast must line up with the superclass constructor's parameter order. For
        // example, the first view argument is slot 15, the bookings scroll view, and a swapped
        // pair would compile but fail with a ClassCastException at runtime.
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag the root carried; setRootTag then stores this binding on the root
        // so it can be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first binding pass, so hasPendingBindings reports
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit is enough because no view depends on any variable. Any
                // nonzero value counts as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 10 is the only one this binding accepts, and it is passed to setIsUpcoming.
        // The cast unboxes, so a null or non-Boolean value throws. Any other id returns false,
        // which tells the caller the variable does not belong to this layout.
        if (10 == variableId) {
            setIsUpcoming((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsUpcoming(boolean IsUpcoming) {
        // Only stores the value. No dirty bit is set and no rebind is requested, so changing it
        // starts no binding pass.
        this.mIsUpcoming = IsUpcoming;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, executing bindings is just clearing the flags,
            // after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
