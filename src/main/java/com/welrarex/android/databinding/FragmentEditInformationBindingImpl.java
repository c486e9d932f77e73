/*
 * Implements the edit-information binding: it maps the inflated tree into a ten-slot array, passes
 * those views to the parent constructor and keeps the included passenger panel binding as a child.
 * Its state lives in mDirtyFlags, guarded by synchronized(this). Setters and child change notices
 * set bits, requestRebind schedules work, and executeBindings takes a snapshot of the bits and
 * clears them, pushes maleSelected into the passenger panel when needed, then runs the child's
 * pending bindings.
 */
package com.welrarex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.welrarex.android.R;

public class FragmentEditInformationBindingImpl extends FragmentEditInformationBinding {

    /**
     * Slot 1, the LinearLayout, contains one include: the passenger_panel layout, whose binding
     * lands in slot 4 of the ten-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"passenger_panel"},
            new int[] {4},
            new int[] {com.welrarex.android.R.layout.passenger_panel});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welrarex.android.R.id.edit_profile_passport_panel, 2);
        sViewsWithIds.put(com.welrarex.android.R.id.edit_profile_contact_panel, 3);
        sViewsWithIds.put(com.welrarex.android.R.id.scrollView, 5);
        sViewsWithIds.put(com.welrarex.android.R.id.contact_doc_title, 6);
        sViewsWithIds.put(com.welrarex.android.R.id.edit_add_travel_doc, 7);
        sViewsWithIds.put(com.welrarex.android.R.id.edit_add_contact, 8);
        sViewsWithIds.put(com.welrarex.android.R.id.edit_delete_profile, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // variables
    private long mDirtyFlags = -1L;

    public FragmentEditInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root tree into a ten-element array using sIncludes and
        // sViewsWithIds; the private constructor then reads each view from that array by slot
        // number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentEditInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the only one, id 0, is profileContainer,
        // handled in onFieldChange. Slots 2 and 3 become nested bindings only when present,
        // otherwise null.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (bindings[3] != null) ? com.welrarex.android.databinding.PaymentPanelContactBinding.bind((android.view.View) bindings[3]) : null
            , (bindings[2] != null) ? com.welrarex.android.databinding.EditTravelDocumentsPanelBinding.bind((android.view.View) bindings[2]) : null
            , (com.welrarex.android.databinding.PassengerPanelBinding) bindings[4]
            , (android.widget.ScrollView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.profileContainer);
        setRootTag(root);
        // mDirtyFlags starts at -1L from its initializer. This call replaces it with 0x4, so the
        // first executeBindings pushes maleSelected, false by default, to the passenger panel.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        profileContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included panel counts here too, because executeBindings also runs
        // the child's bindings.
        if (profileContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17 is accepted, and it goes to setMaleSelected. The value is unboxed,
        // so it must be a non-null Boolean; any other id returns false and changes nothing.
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
        this.mMaleSelected = MaleSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        profileContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileContainer((com.welrarex.android.databinding.PassengerPanelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileContainer(com.welrarex.android.databinding.PassengerPanelBinding ProfileContainer, int fieldId) {
        // Only a whole-object change (BR._all) of the panel sets bit 0x1; a specific field id
        // returns false and triggers nothing here.
        if (fieldId == com.welrarex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setter that runs after this point
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean maleSelected = mMaleSelected;
        // Example: a panel change alone gives flags 0x1, and 0x1 & 0x6 is 0, so the value is not
        // pushed again, but executeBindingsOn below still refreshes the panel.
        if ((dirtyFlags & 0x6L) != 0) {
            this.profileContainer.setMaleSelected(maleSelected);
        }
        executeBindingsOn(profileContainer);
    }
    /* flag mapping
        flag 0 (0x1L): profileContainer
        flag 1 (0x2L): maleSelected
        flag 2 (0x4L): set by invalidateAll
    flag mapping end*/
}
