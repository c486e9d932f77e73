/*
 * Concrete binding that fills FragmentMoreBinding's view fields. The constructor has mapBindings
 * scan the hierarchy into a 17-slot array, then hands the slots to the base constructor, wrapping
 * included item layouts in MoreItemBinding. No variables or observed fields exist, so the
 * invalidateAll, requestRebind and executeBindings cycle only sets and clears one dirty bit.
 */
package com.welrarex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrarex.android.R;

public class FragmentMoreBindingImpl extends FragmentMoreBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. For example, R.id.appbar maps to 7, so
     * bindings[7] becomes the appbar field. Slots 0 and 1 are absent because those views are found
     * by binding tags, not by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.promotion_item, 2);
        sViewsWithIds.put(R.id.book_flight_hotel_item, 3);
        sViewsWithIds.put(R.id.destination_route_item, 4);
        sViewsWithIds.put(R.id.group_service_item, 5);
        sViewsWithIds.put(R.id.menu_onboard_item, 6);
        sViewsWithIds.put(R.id.appbar, 7);
        sViewsWithIds.put(R.id.search_toolbar, 8);
        sViewsWithIds.put(R.id.topbar, 9);
        sViewsWithIds.put(R.id.user_name, 10);
        sViewsWithIds.put(R.id.toolbar_title, 11);
        sViewsWithIds.put(R.id.toolbar_settings_icon, 12);
        sViewsWithIds.put(R.id.legals_title, 13);
        sViewsWithIds.put(R.id.terms_and_conditions, 14);
        sViewsWithIds.put(R.id.saved_cards_divider, 15);
        sViewsWithIds.put(R.id.privacy_notice, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView1;

    public FragmentMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An empty slot yields a null item binding instead of calling MoreItemBinding.bind on
        // null; the other slots are cast directly.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (bindings[3] != null) ? com.welrarex.android.databinding.MoreItemBinding.bind((android.view.View) bindings[3]) : null
            , (bindings[4] != null) ? com.welrarex.android.databinding.MoreItemBinding.bind((android.view.View) bindings[4]) : null
            , (bindings[5] != null) ? com.welrarex.android.databinding.MoreItemBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.TextView) bindings[13]
            , (bindings[6] != null) ? com.welrarex.android.databinding.MoreItemBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.TextView) bindings[16]
            , (bindings[2] != null) ? com.welrarex.android.databinding.MoreItemBinding.bind((android.view.View) bindings[2]) : null
            , (android.view.View) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag served only to locate this view during mapBindings and is cleared once the
        // reference is held.
        this.boundView0.setTag(null);
        this.boundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.boundView1.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns this instance
        // instead of building another.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: after this, mDirtyFlags is 0x1 and hasPendingBindings returns true
                // until executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored; every variableId reports true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
