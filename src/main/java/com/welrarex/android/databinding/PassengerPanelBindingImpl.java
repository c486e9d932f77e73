/*
 * Backs a passenger form panel with Android data binding. The static table gives each identified
 * view a slot in the array that mapBindings fills, and the private constructor passes those slots
 * to the superclass as typed views. The one bound variable, mMaleSelected, is written through
 * setMaleSelected or setVariable, which set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock and restyles the two
 * gender buttons. Bit 0x1 means the variable changed and bit 0x2 means everything was invalidated.
 */
package com.welrarex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.welrarex.android.R;

public class PassengerPanelBindingImpl extends PassengerPanelBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array; slots 0 to 2 have no entry here and
        // hold the root and the two buttons whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pax_panel_header_view, 3);
        sViewsWithIds.put(R.id.passenger_panel_content, 4);
        sViewsWithIds.put(R.id.lin_first_last, 5);
        sViewsWithIds.put(R.id.input_layout_pax_first, 6);
        sViewsWithIds.put(R.id.input_pax_first, 7);
        sViewsWithIds.put(R.id.input_layout_pax_last, 8);
        sViewsWithIds.put(R.id.input_pax_last, 9);
        sViewsWithIds.put(R.id.input_layout_pax_gender, 10);
        sViewsWithIds.put(R.id.input_pax_gender, 11);
        sViewsWithIds.put(R.id.input_layout_pax_dob, 12);
        sViewsWithIds.put(R.id.input_pax_dob, 13);
        sViewsWithIds.put(R.id.input_layout_pax_nationality, 14);
        sViewsWithIds.put(R.id.input_pax_nationality, 15);
        sViewsWithIds.put(R.id.input_layout_pax_traveling_with, 16);
        sViewsWithIds.put(R.id.input_pax_traveling_with, 17);
        sViewsWithIds.put(R.id.pax_addon_container, 18);
        sViewsWithIds.put(R.id.pax_addon_checkbox, 19);
        sViewsWithIds.put(R.id.pax_addon_icon, 20);
        sViewsWithIds.put(R.id.pax_addon_text, 21);
        sViewsWithIds.put(R.id.passenger_addon_price, 22);
        sViewsWithIds.put(R.id.passenger_addon_details, 23);
    }

    public PassengerPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the size of the bindings array, slots 0 to 23, which matches the highest index put
        // into sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private PassengerPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast fixes the widget type expected at a slot, so a layout that declares another
        // class for one of these views fails here with ClassCastException. The 0 is the count of
        // observable local fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (com.welrarex.android.ui.booking.payment.view.HeaderView) bindings[3]
            );
        // The three views not listed in sViewsWithIds get their tags cleared once mapped, and
        // setRootTag then tags the root with this binding.
        this.femaleGender.setTag(null);
        this.maleGender.setTag(null);
        this.passengerPanelMainLayout.setTag(null);
        setRootTag(root);
        // Sets dirty bit 0x2 and schedules the first pass, so the buttons are styled even if
        // setMaleSelected is never called; mMaleSelected keeps its default of false until then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped, but 0x2 alone
                // still passes the 0x3 mask in executeBindings and nothing is skipped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value of the field
            // before the constructor's invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the only variable id this binding accepts, and any other id returns false. The
        // cast unboxes, so a null or non-Boolean value throws instead of being stored.
        if (17 == variableId) {
            setMaleSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaleSelected(boolean MaleSelected) {
        // Only the dirty bit is guarded by the lock. The field itself is written before it and is
        // read again at the start of executeBindings.
        this.mMaleSelected = MaleSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 17 are notified before the rebind that restyles the buttons is
        // requested.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing can arrive here and the method always
        // reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one synchronized step means that a setMaleSelected
            // call during this pass sets a fresh bit and gets another pass, instead of being
            // cleared along with this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean maleSelected = mMaleSelected;
        int femaleGenderTextColor = 0;
        int maleGenderTextColor = 0;
        android.graphics.drawable.Drawable femaleGenderBackground = null;
        android.graphics.drawable.Drawable maleGenderBackground = null;

        // Mask 0x3 is hit after setMaleSelected (0x1) or invalidateAll (0x2); with neither bit set
        // the views are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if(maleSelected) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // Example: with maleSelected true, the female text is checkbox_black and the male
                // text is white; with false the two swap, so the button holding the selected
                // background always has white text.
                femaleGenderTextColor = ((maleSelected) ? (getColorFromResource(femaleGender, R.color.checkbox_black)) : (getColorFromResource(femaleGender, R.color.white)));
                maleGenderTextColor = ((maleSelected) ? (getColorFromResource(maleGender, R.color.white)) : (getColorFromResource(maleGender, R.color.checkbox_black)));
                // only the selected gender button gets the highlighted background
                femaleGenderBackground = ((maleSelected) ? (null) : (AppCompatResources.getDrawable(femaleGender.getContext(), R.drawable.bg_passenger_gender_selected)));
                maleGenderBackground = ((maleSelected) ? (AppCompatResources.getDrawable(maleGender.getContext(), R.drawable.bg_passenger_gender_selected)) : (null));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null background removes the drawable the other button received in an earlier pass,
            // so toggling the variable moves the highlight instead of leaving two.
            ViewBindingAdapter.setBackground(this.femaleGender, femaleGenderBackground);
            this.femaleGender.setTextColor(femaleGenderTextColor);
            ViewBindingAdapter.setBackground(this.maleGender, maleGenderBackground);
            this.maleGender.setTextColor(maleGenderTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
