/*
 * Binds the edit-profile screen layout through the data binding library. A static table maps each
 * child view id to a slot, and the public constructor has ViewDataBinding.mapBindings fill a
 * 30-slot array from the root view. The private constructor casts those slots to their widget
 * types and passes them to ListScreenBinding. The dirtyFlags field follows the usual rebind cycle:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is nonzero. executeBindings writes nothing to any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIds;
import com.welrarex.android.R;

public class EditProfileBinding extends ListScreenBinding  {

    /**
     * Null tells mapBindings that this layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Key is a view resource id and value is its slot in the bindings array. Slots 1 to 29 are
     * used here, and slot 0 is read by the private constructor as the root ConstraintLayout, so
     * the array size passed to mapBindings must stay at 30.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ResourceIds.appBar, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.bottomLayout, 3);
        viewIdMap.put(ResourceIds.tabLayout, 4);
        viewIdMap.put(ResourceIds.iconThree, 5);
        viewIdMap.put(ResourceIds.labelThree, 6);
        viewIdMap.put(ResourceIds.toolbarAction, 7);
        viewIdMap.put(ResourceIds.infoCard, 8);
        viewIdMap.put(ResourceIds.infoCardText, 9);
        viewIdMap.put(ResourceIds.firstInputLayout, 10);
        viewIdMap.put(ResourceIds.firstInput, 11);
        viewIdMap.put(ResourceIds.secondInputLayout, 12);
        viewIdMap.put(ResourceIds.secondInput, 13);
        viewIdMap.put(ResourceIds.inputHint, 14);
        viewIdMap.put(R.id.scrollView, 15);
        viewIdMap.put(ResourceIds.optionRow, 16);
        viewIdMap.put(ResourceIds.optionIcon, 17);
        viewIdMap.put(ResourceIds.optionText, 18);
        viewIdMap.put(ResourceIds.sectionTitle, 19);
        viewIdMap.put(ResourceIds.listSection, 20);
        viewIdMap.put(R.id.member_list_title, 21);
        viewIdMap.put(R.id.member_list_recycler, 22);
        viewIdMap.put(ResourceIds.gridTitle, 23);
        viewIdMap.put(ResourceIds.gridRecycler, 24);
        viewIdMap.put(ResourceIds.detailsRow, 25);
        viewIdMap.put(ResourceIds.detailsFirst, 26);
        viewIdMap.put(ResourceIds.detailsSecond, 27);
        viewIdMap.put(ResourceIds.detailsThird, 28);
        viewIdMap.put(ResourceIds.detailsNote, 29);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Only stores the flag in the inherited field. It neither touches dirtyFlags nor requests a
     * rebind, so changing it does not by itself schedule executeBindings.
     */
    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    // dirty flag
    private  long dirtyFlags = -1L;

    /**
     * mapBindings walks rootView once and places each view whose id appears in viewIdMap at that
     * view's slot. The private constructor then reads the slots by index.
     */
    public EditProfileBinding(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View rootView
    ) {
        this(
            bindingComponent,
            rootView,
            ViewDataBinding.mapBindings(
                bindingComponent,
                rootView,
                30,
                includedLayouts,
                viewIdMap
            )
        );
    }

    /**
     * The third super argument of 0 is the count of observable local fields, which is why
     * onFieldChange has nothing to handle. Each cast index must match both viewIdMap and the
     * parameter order of the ListScreenBinding constructor. A wrong index fails with a
     * ClassCastException at construction, or passes the wrong widget silently if the types match.
     */
    private EditProfileBinding(
        DataBindingComponent bindingComponent,
        View rootView,
        Object[] bindings
    ) {
        super(
            bindingComponent,
            rootView,
            0,
            (NestedScrollView) bindings[15],
            (TextView) bindings[19],
            (TextView) bindings[23],
            (RecyclerView) bindings[24],
            (TextInputEditText) bindings[11],
            (TextInputEditText) bindings[13],
            (TextInputLayout) bindings[10],
            (TextInputLayout) bindings[12],
            (AppCompatTextView) bindings[14],
            (AppBarLayout) bindings[1],
            (ConstraintLayout) bindings[3],
            (LinearLayout) bindings[4],
            (TextView) bindings[26],
            (TextView) bindings[27],
            (TextView) bindings[28],
            (AppCompatTextView) bindings[29],
            (LinearLayout) bindings[25],
            (ImageView) bindings[17],
            (TextView) bindings[18],
            (LinearLayout) bindings[16],
            (CardView) bindings[8],
            (TextView) bindings[9],
            (LinearLayout) bindings[20],
            (Toolbar) bindings[2],
            (ImageView) bindings[5],
            (TextView) bindings[6],
            (TextView) bindings[7],
            (TextView) bindings[21],
            (RecyclerView) bindings[22]
        );
        // Slot 0 holds the root layout. Its tag is cleared before setRootTag attaches this binding
        // to rootView.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(rootView);
        // Overwrites the initial -1L with 0x2L and requests the first rebind, so a new binding
        // always reports pending bindings until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending. After executeBindings resets the flag to 0,
            // this returns false until the next invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit. hasPendingBindings only tests for nonzero, so which bit is set does
            // not change its answer.
            dirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // With no observable fields registered, no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the same lock that invalidateAll uses. An invalidateAll that lands
            // after this block leaves the flag set again for the next pass.
            dirtyFlags = 0L;
        }

    }
}
