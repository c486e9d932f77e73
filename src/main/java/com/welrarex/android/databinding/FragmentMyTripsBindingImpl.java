/*
 * Connects the my-trips fragment layout to its binding. A fixed table maps layout view ids to
 * slots in a 32-view array, and the constructor passes those views to the parent binding and
 * schedules a first bind. The only bound variable is isUpcoming: setting it raises a dirty bit and
 * requests a rebind, and executeBindings later reads the flag to restyle the flown and upcoming
 * tab views. A long bit mask, read and written under the object's lock, records what still needs
 * binding.
 */
package com.welrarex.android.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;

public class FragmentMyTripsBindingImpl extends FragmentMyTripsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included sub-layouts, so mapBindings gets no include table.
        sIncludes = null;

        // Maps each view id in the layout to its index in the bindings array, from 3 to 31;
        // indexes 0 to 2 are not listed here, and the constructor reads index 0 as the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362702, 3);
        sViewsWithIds.put(2131363492, 4);
        sViewsWithIds.put(R.id.layout_top_bar, 5);
        sViewsWithIds.put(2131362729, 6);
        sViewsWithIds.put(2131363497, 7);
        sViewsWithIds.put(2131363498, 8);
        sViewsWithIds.put(2131363501, 9);
        sViewsWithIds.put(R.id.tabcontainer, 10);
        sViewsWithIds.put(R.id.div, 11);
        sViewsWithIds.put(R.id.upcoming_flown, 12);
        sViewsWithIds.put(2131362878, 13);
        sViewsWithIds.put(2131362879, 14);
        sViewsWithIds.put(R.id.search_card, 15);
        sViewsWithIds.put(R.id.search_text, 16);
        sViewsWithIds.put(2131362573, 17);
        sViewsWithIds.put(2131362548, 18);
        sViewsWithIds.put(2131362592, 19);
        sViewsWithIds.put(2131362567, 20);
        sViewsWithIds.put(2131362886, 21);
        sViewsWithIds.put(2131362883, 22);
        sViewsWithIds.put(R.id.no_bookings_found_container, 23);
        sViewsWithIds.put(R.id.no_booking_image, 24);
        sViewsWithIds.put(R.id.no_bookings_found, 25);
        sViewsWithIds.put(R.id.check_details, 26);
        sViewsWithIds.put(2131362885, 27);
        sViewsWithIds.put(2131362880, 28);
        sViewsWithIds.put(2131362882, 29);
        sViewsWithIds.put(2131362881, 30);
        sViewsWithIds.put(2131362884, 31);
    }
    /**
     * Root layout, kept so the constructor can clear its tag.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentMyTripsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into a 32-slot array, one slot for each index from 0 to 31
        // that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentMyTripsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 as the count of watched observable fields is why onFieldChange has nothing to
        // handle; each cast must match the view's type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[26]
            , (View) bindings[11]
            , (TextView) bindings[2]
            , (TextInputEditText) bindings[18]
            , (TextInputEditText) bindings[20]
            , (TextInputLayout) bindings[17]
            , (TextInputLayout) bindings[19]
            , (AppBarLayout) bindings[3]
            , (ConstraintLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (ConstraintLayout) bindings[13]
            , (AppCompatTextView) bindings[14]
            , (TextView) bindings[28]
            , (TextView) bindings[30]
            , (TextView) bindings[29]
            , (ViewPager) bindings[22]
            , (AppCompatTextView) bindings[31]
            , (LinearLayout) bindings[27]
            , (SwipeRefreshLayout) bindings[21]
            , (ImageView) bindings[24]
            , (TextView) bindings[25]
            , (LinearLayout) bindings[23]
            , (CardView) bindings[15]
            , (TextView) bindings[16]
            , (ConstraintLayout) bindings[10]
            , (Toolbar) bindings[4]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[12]);
        // Clears the tags on the two tab views and the root before setRootTag attaches this
        // binding to the root view.
        this.flown.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.upcoming.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass styles both tabs even if
        // setIsUpcoming is never called.
        invalidateAll();
    }

    /**
     * Replaces the mask with bit 0x2 rather than OR-ing it in; executeBindings acts on any bit in
     * 0x3, so this one bit is enough to refresh both tabs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, between a setIsUpcoming or invalidateAll call and
     * the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only variable id 10 is accepted, the same id that setIsUpcoming passes to
     * notifyPropertyChanged; any other id returns false and changes nothing. The value is unboxed
     * to boolean, so null or a non-Boolean object throws.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setIsUpcoming((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before taking the lock, then sets dirty bit 0x1 so the next executeBindings
     * restyles the tabs; requestRebind schedules that pass instead of running it here.
     */
    @Override
    public void setIsUpcoming(boolean IsUpcoming) {
        this.mIsUpcoming = IsUpcoming;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the constructor passes a count of 0), so no change is
     * ever reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask under the lock, so a setIsUpcoming call that arrives during
        // this pass sets a fresh bit and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so both tabs are styled from the same value.
        boolean isUpcoming = mIsUpcoming;
        Drawable flownBackground = null;
        int upcomingTextColor = 0;
        int flownTextColor = 0;
        Drawable upcomingBackground = null;

        // Bit 0x1 (isUpcoming changed) or bit 0x2 (invalidateAll) triggers a restyle; with a clear
        // mask the views keep their current look.
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(isUpcoming) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
                if(isUpcoming) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                if(isUpcoming) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // the selected tab gets the highlighted background and white text
            flownBackground = ((isUpcoming) ? (null) : (AppCompatResources.getDrawable(flown.getContext(), R.drawable.bg_passenger_gender_selected)));
            // Example: with isUpcoming true, upcoming gets white text on the selected drawable and
            // flown gets checkbox_black text with no background; with false the two tabs swap.
            upcomingTextColor = ((isUpcoming) ? (getColorFromResource(upcoming, R.color.white)) : (getColorFromResource(upcoming, R.color.checkbox_black)));
            flownTextColor = ((isUpcoming) ? (getColorFromResource(flown, R.color.checkbox_black)) : (getColorFromResource(flown, R.color.white)));
                // When isUpcoming is false, upcomingBackground stays null, and that null clears
                // the upcoming tab's background below.
                if(isUpcoming) {
                    upcomingBackground = (AppCompatResources.getDrawable(upcoming.getContext(), R.drawable.bg_passenger_gender_selected));
                }
        }
        // Applied only on the same dirty bits, so the null and zero defaults set above never reach
        // the views.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setBackground(this.flown, flownBackground);
            this.flown.setTextColor(flownTextColor);
            ViewBindingAdapter.setBackground(this.upcoming, upcomingBackground);
            this.upcoming.setTextColor(upcomingTextColor);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2 before any
     * bind.
     */
    private  long mDirtyFlags = -1L;
}
