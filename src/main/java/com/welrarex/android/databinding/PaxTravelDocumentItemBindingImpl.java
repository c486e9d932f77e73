/*
 * Concrete binding for the pax_travel_document_item layout. The public constructor has mapBindings
 * walk the inflated tree once, filling a 37-slot array: slot 0 holds the root, and each other slot
 * holds the view whose id sViewsWithIds maps to that index. The private constructor then casts
 * each slot into the matching superclass field. With no variables and no observed fields, the
 * dirty-flag cycle of invalidateAll, hasPendingBindings and executeBindings only sets and clears a
 * flag, so a rebind never changes any view.
 */
package com.welrarex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public class PaxTravelDocumentItemBindingImpl extends PaxTravelDocumentItemBinding {

    /**
     * Null, so mapBindings has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; no id maps to 0 because bindings[0]
        // is the root, which becomes singlePaxDetails.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view with id single_pax_details1 lands in bindings[1], which the private
        // constructor casts to LinearLayout for singlePaxDetails1.
        sViewsWithIds.put(R.id.single_pax_details1, 1);
        sViewsWithIds.put(R.id.pax_con, 2);
        sViewsWithIds.put(R.id.pax_icon, 3);
        sViewsWithIds.put(R.id.pax_title, 4);
        sViewsWithIds.put(R.id.down_arrow_pax, 5);
        sViewsWithIds.put(R.id.pax_enpandable, 6);
        sViewsWithIds.put(R.id.health_containter, 7);
        sViewsWithIds.put(R.id.health_con, 8);
        sViewsWithIds.put(R.id.health_icon_frame, 9);
        sViewsWithIds.put(R.id.health_oval, 10);
        sViewsWithIds.put(R.id.health_icon, 11);
        sViewsWithIds.put(R.id.health_title, 12);
        sViewsWithIds.put(R.id.down_arrow_health, 13);
        sViewsWithIds.put(R.id.health_expandable, 14);
        sViewsWithIds.put(R.id.health_info, 15);
        sViewsWithIds.put(R.id.health_divider, 16);
        sViewsWithIds.put(R.id.passport_containter, 17);
        sViewsWithIds.put(R.id.passport_con, 18);
        sViewsWithIds.put(R.id.passport_icon_frame, 19);
        sViewsWithIds.put(R.id.passport_oval, 20);
        sViewsWithIds.put(R.id.passport_icon, 21);
        sViewsWithIds.put(R.id.item_title, 22);
        sViewsWithIds.put(R.id.down_arrow_passport, 23);
        sViewsWithIds.put(R.id.passport_expandable, 24);
        sViewsWithIds.put(R.id.passport_info, 25);
        sViewsWithIds.put(R.id.pass_divider, 26);
        sViewsWithIds.put(R.id.visa_containter, 27);
        sViewsWithIds.put(R.id.visa_con, 28);
        sViewsWithIds.put(R.id.visa_icon_frame, 29);
        sViewsWithIds.put(R.id.visa_oval, 30);
        sViewsWithIds.put(R.id.visa_icon, 31);
        sViewsWithIds.put(R.id.visa_title, 32);
        sViewsWithIds.put(R.id.visa_down_arrow, 33);
        sViewsWithIds.put(R.id.visa_expandable, 34);
        sViewsWithIds.put(R.id.visa_info, 35);
        sViewsWithIds.put(R.id.pax_seperator, 36);
    }

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1; any nonzero value
     * means bindings are pending.
     */
    private long mDirtyFlags = -1L;
    public PaxTravelDocumentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the bindings array length: the root plus the 36 indexed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private PaxTravelDocumentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since nothing observable is tracked; each cast must
        // agree with the view type in the layout or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[16]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[24]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[36]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[33]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[34]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.TextView) bindings[35]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[32]
            );
        // Clears the root's plain view tag after mapping has read it; setRootTag then records this
        // binding on the root so it can be found again from the view.
        singlePaxDetails.setTag(null);
        setRootTag(root);
        // Schedules the first bind pass, which for this layout only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock shared with hasPendingBindings and executeBindings;
                // requestRebind runs after the lock is released.
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and reports it as handled while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, after which hasPendingBindings returns false; no view is
            // touched.
            mDirtyFlags = 0;
        }
    }
}
