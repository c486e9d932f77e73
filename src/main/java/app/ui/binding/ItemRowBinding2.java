/*
 * Binds a row layout of a container, an icon and a label through the data binding library. A
 * two-entry id table plus slot 0 for the root gives a 3-slot array from mapBindings, which the
 * private constructor casts and passes to IconsRowBinding. dirtyFlags follows the usual cycle of
 * set in invalidateAll, cleared in executeBindings and tested in hasPendingBindings, and no view
 * values are written.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class ItemRowBinding2 extends IconsRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps the icon id to slot 1 and the label id to slot 2. Slot 0 is the root container.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ResourceIds.rowIcon, 1);
        viewIdMap.put(ResourceIds.rowLabel, 2);
    }

    // dirty flag
    private  long dirtyFlags = -1L;

    public ItemRowBinding2(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View rootView
    ) {
        // The size of 3 covers slots 0 to 2. A new entry in viewIdMap needs a larger size.
        this(
            bindingComponent,
            rootView,
            ViewDataBinding.mapBindings(
                bindingComponent,
                rootView,
                3,
                includedLayouts,
                viewIdMap
            )
        );
    }

    private ItemRowBinding2(
        DataBindingComponent bindingComponent,
        View rootView,
        Object[] bindings
    ) {
        super(
            bindingComponent,
            rootView,
            0,
            (LinearLayout) bindings[0],
            (androidx.appcompat.widget.AppCompatImageView) bindings[1],
            (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // container is the inherited field that super just set from slot 0. Its tag is cleared
        // before setRootTag attaches this binding to rootView.
        container.setTag(null);

        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings resets it to
            // 0.
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }

    }
}
