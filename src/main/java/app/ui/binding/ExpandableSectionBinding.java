/*
 * Data-binding implementation of an expandable section layout that has no bound variables. The
 * constructor maps the view tree once into a nine-slot array, hands the typed entries to the
 * ExpandableBinding superclass, and marks the binding dirty. dirtyFlags then tracks whether a
 * rebind is pending. executeBindings only clears it, because there are no expressions to evaluate.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class ExpandableSectionBinding extends ExpandableBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each child id to its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the root, which is why the size passed is 9: eight ids plus the root.
     */
    private static final android.util.SparseIntArray viewIdMap;

    static {
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(ResourceIds.sectionContainer, 1);
        viewIdMap.put(ResourceIds.sectionHeader, 2);
        viewIdMap.put(ResourceIds.sectionIcon, 3);
        viewIdMap.put(ResourceIds.sectionTitle, 4);
        viewIdMap.put(ResourceIds.sectionImage, 5);
        viewIdMap.put(ResourceIds.sectionExpandable, 6);
        viewIdMap.put(ResourceIds.sectionContent, 7);
        viewIdMap.put(ResourceIds.sectionDivider, 8);
    }

    public ExpandableSectionBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }

    private ExpandableSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow viewIdMap. For example, the view with id sectionImage lands in
        // bindings[5] and is passed as an ImageView, while bindings[0] is the root and must be a
        // ConstraintLayout.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (net.cachapa.expandablelayout.ExpandableLayout) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.view.View) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[1]
        );
        this.linearLayout2.setTag(null);
        // setRootTag records this binding on the root view so it can be looked up again from that
        // view. invalidateAll then flags the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the lowest bit. Any non-zero value makes hasPendingBindings return true
            // until executeBindings resets it to 0.
            dirtyFlags = 0x1L;
        }
        W();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, since no observable objects are registered with this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    // Non-zero while a rebind is pending.
    private  long dirtyFlags = 0xffffffffffffffffL;
}
