/*
 * Concrete binding for the route screen that recolors two tab-like text views from one boolean.
 * The constructor locates views once through mapBindings and the static id table. Setting
 * destinationSelected, either directly or through setVariable with id 5, marks a dirty bit and
 * requests a rebind. executeBindings then snapshots and clears the flags under the lock and
 * restyles destination and routeMap when either relevant bit is set.
 */
package com.welrarex.android.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.welrarex.android.R;

public class DestinationsRouteViewPagerFragmentBindingImpl extends DestinationsRouteViewPagerFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids to slots in the bindings array; slots 0 to 2 are missing from it because the
     * constructor reads the root, destination and routeMap from those fixed slots.
     */
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout mboundView0;

    /**
     * Bit 0x1 marks a change to destinationSelected and bit 0x2 marks a full rebind;
     * executeBindings acts when either is set. Every access is inside synchronized (this).
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_panel_container, 3);
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.toolbar_constraint, 6);
        sViewsWithIds.put(R.id.toolbarBackIcon, 7);
        sViewsWithIds.put(R.id.destination_route, 8);
        sViewsWithIds.put(R.id.dest_route_viewPager, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
        sViewsWithIds.put(R.id.progress_gif, 11);
    }

    public DestinationsRouteViewPagerFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the size of the bindings array, one slot for each index 0 through 11 that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DestinationsRouteViewPagerFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[4], (ConstraintLayout) bindings[3], (ViewPager2) bindings[9], (TextView) bindings[1], (LinearLayout) bindings[8], (FrameLayout) bindings[10], (ImageView) bindings[11], (TextView) bindings[2], (Toolbar) bindings[5], (ImageView) bindings[7], (ConstraintLayout) bindings[6]);
        // Every bit is set at first, but invalidateAll below overwrites the value with 0x2.
        mDirtyFlags = -1L;
        destination.setTag(null);
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        routeMap.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than ORed, so a pending 0x1 is dropped, but 0x2 alone
            // still passes the 0x3 test in executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 5 is accepted. A null value fails on unboxing with NullPointerException, a
        // non-Boolean throws ClassCastException, and any other id returns false without changing
        // anything.
        if (5 == variableId) {
            setDestinationSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDestinationSelected(boolean DestinationSelected) {
        this.mDestinationSelected = DestinationSelected;
        synchronized (this) {
            // Marks only the flag bit, then notifies observers of property 5 and schedules
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int androidxDatabindingViewDataBindingSafeUnboxDestinationSelectedColorRTvR2 = 0;
        synchronized (this) {
            // Reading and resetting the flags happen together under the lock, so a change that
            // arrives during binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean destinationSelected = mDestinationSelected;
        Drawable androidxDatabindingViewDataBindingSafeUnboxdestinationSelectedDrawablePurpleButtonDrwBgPassengerGenderSelected = null;
        int destinationRouteDestinationSelectedColorChecboxBlackColorWhite2095924176 = 0;
        Drawable destinationRouteDestinationSelectedNullDrawableBgPassengerGenderSelectedDrwBgPassengerGenderSelected = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (destinationSelected) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
                if (destinationSelected) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            // When destinationSelected is true, destination gets white text on the
            // bg_passenger_gender_selected drawable and routeMap gets checkbox_black text with a
            // null background; false swaps the two, so only one view at a time carries the
            // drawable and white text.
            androidxDatabindingViewDataBindingSafeUnboxDestinationSelectedColorRTvR2 = destinationSelected ? getColorFromResource(destination, R.color.white) : getColorFromResource(destination, R.color.checkbox_black);

            destinationRouteDestinationSelectedColorChecboxBlackColorWhite2095924176 = destinationSelected ? getColorFromResource(routeMap, R.color.checkbox_black) : getColorFromResource(routeMap, R.color.white);

            // Each background local stays null in the opposite case and is still passed to
            // setBackground, so the unselected view is given a null background.
            if (!destinationSelected) {
                destinationRouteDestinationSelectedNullDrawableBgPassengerGenderSelectedDrwBgPassengerGenderSelected = AppCompatResources.getDrawable(routeMap.getContext(), R.drawable.bg_passenger_gender_selected);
            }
            if (destinationSelected) {
                androidxDatabindingViewDataBindingSafeUnboxdestinationSelectedDrawablePurpleButtonDrwBgPassengerGenderSelected = AppCompatResources.getDrawable(destination.getContext(), R.drawable.bg_passenger_gender_selected);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.destination, androidxDatabindingViewDataBindingSafeUnboxdestinationSelectedDrawablePurpleButtonDrwBgPassengerGenderSelected);
            this.destination.setTextColor(androidxDatabindingViewDataBindingSafeUnboxDestinationSelectedColorRTvR2);
            this.routeMap.setTextColor(destinationRouteDestinationSelectedColorChecboxBlackColorWhite2095924176);
            ViewBindingAdapter.setBackground(this.routeMap, destinationRouteDestinationSelectedNullDrawableBgPassengerGenderSelectedDrwBgPassengerGenderSelected);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, matching the local field count of 0 passed to super.
        return false;
    }
}
