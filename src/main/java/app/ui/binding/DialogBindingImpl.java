/*
 * Concrete binding for the dialog layout. The static tables tell ViewDataBinding.mapBindings where
 * each view lands in a nine-slot array: slot 0 is the root, slot 1 the included title bar, and
 * slots 2 to 8 the views found by id. The private constructor casts those slots into the
 * superclass fields. Its only rebinding work is delegating to the title bar, and it tracks that
 * work in one dirty-flag word guarded by the instance lock.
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
import app.res.ResourceIdsA;

public class DialogBindingImpl extends DialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine matches the slot count passed to mapBindings. The include found under the root in
        // slot 0 is bound into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"include_dialog_titlebar"}, new int[] {1}
        , new int[] {ResourceIdsA.include_dialog_titlebar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.dialog_divider, 2);
        sViewsWithIds.put(ResourceIds.dialog_status, 3);
        sViewsWithIds.put(ResourceIds.dialog_label, 4);
        sViewsWithIds.put(ResourceIds.left_text, 5);
        sViewsWithIds.put(ResourceIds.footer_label, 6);
        sViewsWithIds.put(ResourceIds.right_text, 7);
        sViewsWithIds.put(ResourceIds.dialog_footer, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public DialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (View) bindings[2]
            , (ItineraryBaseBinding) bindings[1]
            , (ImageView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (TextView) bindings[3]
            );
        // Registers the title bar as a child binding, so changes to it reach onFieldChange as
        // local field 0.
        setContainedBinding(this.left);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags is all ones at this point.
        // invalidateAll then replaces it with 0x2L.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true. Bit 1 is used here; bit
                // 0 is kept for title bar changes.
                mDirtyFlags = 0x2L;
        }
        left.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (left.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLeft((ItineraryBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLeft(ItineraryBaseBinding Left, int fieldId) {
        // Only field id 0 marks this binding dirty; any other field id from the title bar returns
        // false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This binding binds no variables itself, so a rebind only clears the flags and runs the
        // title bar's pending bindings.
        ViewDataBinding.executeBindingsOn(this.left);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): left
    flag mapping end*/
}
