/*
 * Implements the compare-fares dialog binding. It turns the vclub flag into a coloured layout
 * background and into vclub styling on the three fare tabs. The constructor collects 27 views
 * through mapBindings, passes them to the superclass in field order, clears the tags and calls
 * invalidateAll. setVclub marks a dirty bit and requests a rebind. executeBindings later copies
 * and clears the bits under the lock and does only the work whose bits are set. Bit 0x4 means a
 * full refresh, which is also the only time the original-price texts get their strikethrough.
 */
package com.welrarex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrarex.android.R;

public class DialogCompareFaresBindingImpl extends DialogCompareFaresBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 7 are not listed here. They are exactly the views whose tags the constructor
        // clears.
        sViewsWithIds.put(R.id.include, 8);
        sViewsWithIds.put(R.id.tabs, 9);
        sViewsWithIds.put(R.id.tab_title_1, 10);
        sViewsWithIds.put(R.id.tab_price_1, 11);
        sViewsWithIds.put(R.id.tab_title_2, 12);
        sViewsWithIds.put(R.id.tab_price_2, 13);
        sViewsWithIds.put(R.id.tab_title_3, 14);
        sViewsWithIds.put(R.id.tab_price_3, 15);
        sViewsWithIds.put(R.id.fare_group_list, 16);
        sViewsWithIds.put(R.id.additional_info, 17);
        sViewsWithIds.put(R.id.archived_line, 18);
        sViewsWithIds.put(R.id.additional_info_text, 19);
        sViewsWithIds.put(R.id.member_tabs, 20);
        sViewsWithIds.put(R.id.sf_regular_tab, 21);
        sViewsWithIds.put(R.id.sf_regular_fare, 22);
        sViewsWithIds.put(R.id.sf_regular_price, 23);
        sViewsWithIds.put(R.id.sf_vclub_tab, 24);
        sViewsWithIds.put(R.id.sf_vclub_fare, 25);
        sViewsWithIds.put(R.id.sf_vclub_price, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogCompareFaresBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots, indexes 0 to 26, which matches the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private DialogCompareFaresBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the superclass constructor. For example, slot 2 feeds tab1 and slot
        // 3 feeds tabOriginalPrice1, so the tabs and their original prices alternate in slots 2 to
        // 7.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , bindings[8] != null ? com.welrarex.android.databinding.IncludeDialogTitlebarBinding.bind((android.view.View) bindings[8]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            , (com.welrarex.android.ui.booking.selectflight.FareTab) bindings[2]
            , (com.welrarex.android.ui.booking.selectflight.FareTab) bindings[4]
            , (com.welrarex.android.ui.booking.selectflight.FareTab) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.mainLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tab1.setTag(null);
        this.tab2.setTag(null);
        this.tab3.setTag(null);
        this.tabOriginalPrice1.setTag(null);
        this.tabOriginalPrice2.setTag(null);
        this.tabOriginalPrice3.setTag(null);
        // invalidateAll sets 0x4, so the first executeBindings applies both the vclub styling and
        // the strikethrough.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone also passes the 0x6 mask, so a full refresh re-applies the vclub
                // drawable and tab styling as well.
                mDirtyFlags = 0x4L;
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
        // Ids 26 and 39 go to the two setters. Any other id returns false so the caller knows this
        // binding has no such variable. The casts unbox, so a null or non-Boolean value throws.
        boolean variableSet = true;
        if (26 == variableId) {
            setRegular((Boolean) variable);
        }
        else if (39 == variableId) {
            setVclub((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegular(boolean Regular) {
        // Only stores the value. It sets no dirty bit and requests no rebind, and executeBindings
        // reads nothing from mRegular.
        this.mRegular = Regular;
    }

    @Override
    public void setVclub(boolean Vclub) {
        this.mVclub = Vclub;
        // Bit 0x2 is set under the same lock that executeBindings uses, so a rebind in progress
        // either sees the bit or leaves it for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 39 is the same id that setVariable routes here. Listeners are told the property changed
        // before the rebind is requested.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter called during the rebind sets
        // bits for the next pass and does not lose them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the drawable and all three tabs use the same value.
        boolean vclub = mVclub;
        android.graphics.drawable.Drawable mainLayoutCornerRound = null;
        // Mask 0x6 means either vclub changed or a full refresh. After setVclub(true) the flags
        // are 0x2, and 0x2 & 0x6 is nonzero, so the blue top-right drawable is chosen and all
        // three tabs get vclub true.
        if ((dirtyFlags & 0x6L) != 0) {
                if((dirtyFlags & 0x6L) != 0) {
                    if(vclub) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read vclub ? @drawable/tab_selection_box_bordered_corner_tr_blue : @drawable/tab_selection_box_bordered_corner_tl_purple
                mainLayoutCornerRound = vclub ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mainLayout.getContext(), R.drawable.tab_selection_box_bordered_corner_tr_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mainLayout.getContext(), R.drawable.tab_selection_box_bordered_corner_tl_purple));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mainLayout, mainLayoutCornerRound);
            app.util.FareTabUtils.applyVclub(this.tab1, vclub);
            app.util.FareTabUtils.applyVclub(this.tab2, vclub);
            app.util.FareTabUtils.applyVclub(this.tab3, vclub);
        }
        // Only a full refresh sets 0x4. After setVclub(true), 0x2 & 0x4 is zero, so the
        // strikethrough is not re-applied; it depends on no variable.
        if ((dirtyFlags & 0x4L) != 0) {

            com.welrarex.android.utils.TextUtils.strikethrough(this.tabOriginalPrice1, true);
            com.welrarex.android.utils.TextUtils.strikethrough(this.tabOriginalPrice2, true);
            com.welrarex.android.utils.TextUtils.strikethrough(this.tabOriginalPrice3, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): regular
        flag 1 (0x2L): vclub
        flag 2 (0x4L): null
    flag mapping end*/
}
