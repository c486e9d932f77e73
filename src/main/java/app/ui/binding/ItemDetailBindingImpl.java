/*
 * Builds an ItemDetailBinding2 by having mapBindings gather the root and four views by id into a
 * five-slot array. It then passes slot 0 as container, slot 1 as icon and slots 2 to 4 as the
 * three text views. dirtyFlags records pending work, but executeBindings only clears it, so no
 * data reaches the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import com.welrarex.android.R;

public class ItemDetailBindingImpl extends ItemDetailBinding2 {

    @Nullable
    private static final IncludedLayouts includedLayouts

            = null;

    @Nullable
    private static final SparseIntArray viewIdMap

            = new SparseIntArray();

    static {
        // These slot numbers must match the indices read in the private constructor. Slot 0 is the
        // root, which is why the array size given to mapBindings is 5.
        viewIdMap.put(ResourceIds.icon, 1);
        viewIdMap.put(ResourceIds.itemTitleText, 2);
        viewIdMap.put(ResourceIds.itemSubtitleText, 3);
        viewIdMap.put(R.id.detailText, 4);
    }

    public ItemDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private ItemDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]
        );
        // The superclass constructor assigns container, so clearing its tag must follow the super
        // call.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Set to -1 right after the super call returns, then set to 1 by invalidateAll at the end of
     * the constructor, and back to 0 by executeBindings. All access holds this instance's lock.
     */
    private long dirtyFlags
            = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {

        // Always returns false, so no observed field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
