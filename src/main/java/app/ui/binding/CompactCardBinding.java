/*
 * Binds a card layout with an icon, a title and a subtitle to the fields of IconCardBinding, with
 * no data variables and no observed fields. The constructor collects the views into a four-slot
 * array by id and passes them to the base class. After that, invalidateAll and executeBindings
 * only set and clear the dirty-flag word, so a rebind does no view work.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class CompactCardBinding extends IconCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is left for the
     * root card.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Nonzero while a pass is pending: -1 at construction, 1 after invalidateAll and 0 after
     * executeBindings, always read and written under this object's lock.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.cardIcon, 1);
        sViewsWithIds.put(ResourceIds.cardTitle, 2);
        sViewsWithIds.put(ResourceIds.cardSubtitle, 3);
    }

    public CompactCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 4 is the slot count: three mapped ids in slots 1 to 3 plus the root in slot 0.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private CompactCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are reordered into the base constructor's order: icon from slot 1, title from 2,
        // card from 0 and subtitle from 3. The 0 passed as the observed-field count matches
        // onFieldChange always returning false.
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[2], (CardView) bindings[0], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        // Clears the root's binding tag once its slot has been read; setRootTag then stores this
        // binding on the root, and invalidateAll schedules the first pass.
        this.card.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // Only the flags are reset here because there is no variable to write into the views.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
