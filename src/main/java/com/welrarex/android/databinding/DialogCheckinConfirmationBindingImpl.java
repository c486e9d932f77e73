/*
 * Binds the check-in confirmation dialog's views to typed fields; the layout has no data
 * variables. The public constructor has mapBindings collect 22 views into an array, using the view
 * ids in sViewsWithIds for most slots, and hands the slots to the superclass, wrapping each
 * included layout in its own binding. invalidateAll marks flag 0 and requests a rebind, and
 * hasPendingBindings reports true while any flag is set. executeBindings only clears the flags,
 * because there are no values to apply.
 */
package com.welrarex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrarex.android.R;

public class DialogCheckinConfirmationBindingImpl extends DialogCheckinConfirmationBinding {

    /**
     * Null, so no included layout is mapped as a layout; each included root lands in a slot by its
     * id and is wrapped with bind() in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. Slots 0 to 3 and 6 are not listed
        // here, so mapBindings fills them without this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.include, 4);
        sViewsWithIds.put(2131362215, 5);
        sViewsWithIds.put(R.id.pay_with_cash_container, 7);
        sViewsWithIds.put(2131362784, 8);
        sViewsWithIds.put(2131363150, 9);
        sViewsWithIds.put(2131362285, 10);
        sViewsWithIds.put(R.id.barrier, 11);
        sViewsWithIds.put(R.id.bp_container, 12);
        sViewsWithIds.put(2131362217, 13);
        sViewsWithIds.put(2131361983, 14);
        sViewsWithIds.put(R.id.payment_summary, 15);
        sViewsWithIds.put(2131363031, 16);
        sViewsWithIds.put(2131363029, 17);
        sViewsWithIds.put(2131363046, 18);
        sViewsWithIds.put(2131363047, 19);
        sViewsWithIds.put(2131363034, 20);
        sViewsWithIds.put(2131362136, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.welrarex.android.databinding.CartJourneyEntryBinding mboundView2;

    public DialogCheckinConfirmationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the size of the bindings array, one slot for each index from 0 to 21. A slot stays
        // null when no view is found for it, which is what the include wrappers below test for.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private DialogCheckinConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the count of observed local fields. Each cast assumes its slot holds the view type
        // the superclass expects, so a slot moved in the index table must also be moved in this
        // argument list.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , bindings[5] != null ? com.welrarex.android.databinding.CheckinConfirmationLayoutBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , bindings[4] != null ? com.welrarex.android.databinding.IncludeDialogTitlebarBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , bindings[7] != null ? com.welrarex.android.databinding.PaymentDetailsPayWithCashBinding.bind((android.view.View) bindings[7]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
        // Clears the tags mapBindings used to find these views, so they keep no leftover tag.
        this.journeyContainerOutbound.setTag(null);
        this.layoutConfirm.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 6 is kept only as a nested cart journey entry binding, and it is null when that
        // view is absent.
        this.mboundView2 = bindings[6] != null ? com.welrarex.android.databinding.CartJourneyEntryBinding.bind((android.view.View) bindings[6]) : null;
        this.paymentDetailContainer.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll must follow so that the
        // first executeBindings runs with flag 0 set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * No variables exist, so nothing is stored and any id is answered with true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply. Clearing the flags is what makes hasPendingBindings return
        // false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
