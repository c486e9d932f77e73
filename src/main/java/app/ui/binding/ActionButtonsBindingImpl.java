/*
 * Builds a data binding for a layout whose root is a LinearLayout. The public constructor has
 * mapBindings collect the root and four views by id into a five-slot array, and the private
 * constructor hands that array to the superclass. dirtyFlags tracks pending work: invalidateAll
 * marks it and requests a rebind, and executeBindings only clears it, so no data ever reaches the
 * views.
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

public class ActionButtonsBindingImpl extends com.welrarex.android.databinding.LinksModalBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts

            = null;

    /**
     * Each id maps to its slot in the array that mapBindings fills. Slot 0 is taken by the root,
     * so the four views use slots 1 to 4, which is why the array size passed below is 5.
     */
    @Nullable
    private static final SparseIntArray viewIdMap

            = new SparseIntArray();

    static {
        viewIdMap.put(com.welrarex.android.R.id.terms_and_conditions, 1);
        viewIdMap.put(com.welrarex.android.R.id.privacy_notice, 2);
        viewIdMap.put(com.welrarex.android.R.id.transportation_contract, 3);
        viewIdMap.put(com.welrarex.android.R.id.cancel_button, 4);
    }

    @NonNull
    private final LinearLayout contentLayout;

    /**
     * Set to -1 just after the super call returns, then set to 1 by invalidateAll in the
     * constructor, and reset to 0 by executeBindings. Every read and write holds this instance's
     * lock.
     */
    private long dirtyFlags

            = -1L;

    public ActionButtonsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private ActionButtonsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 4 (cancel_button) is passed first, then slots 2, 1 and 3. The superclass parameter
        // order decides which field each view lands in, so the slot numbers here must stay in step
        // with viewIdMap.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[4],
                (androidx.appcompat.widget.AppCompatTextView) bindings[2],
                (androidx.appcompat.widget.AppCompatTextView) bindings[1],
                (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so the rebind it schedules sees a fully built
        // binding.
        invalidateAll();
    }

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

    /**
     * Returns true for any variableId and stores nothing, so no later binding step reads the
     * value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always returns false, so a change on an observed field never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
