/*
 * Supplies the concrete binding for the expandable card. It maps the inflated view tree into a
 * 37-slot array, and the private constructor passes each slot to the parent constructor as the
 * matching view field. The static id table decides which view lands in which slot. There are no
 * bound expressions, so the dirty flag only tracks whether a rebind was requested, and
 * executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ExpandableCardBindingImpl extends ExpandableCardBinding {
    /**
     * Null because the card has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the bindings array. Slots 1 to 36 are listed
     * here; slot 0 is not, and it is the slot passed on as bottomLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so every bit is set and the binding counts as pending even before
     * invalidateAll runs; 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    static {
        // Worked example: a view with id ResourceIds.price_text goes into slot 12, and the private
        // constructor passes bindings[12] as the priceText argument.
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.bottom_details, 1);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.footer_layout, 2);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.footer_icon, 3);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.footer_text, 4);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.third_icon, 5);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.footer_expandable, 6);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.details_layout, 7);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.header_layout, 8);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.badge_frame, 9);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.chevron_icon, 10);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.toggle_icon, 11);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.price_text, 12);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.first_icon, 13);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.expandable_details, 14);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.title_text, 15);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.divider, 16);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.summary_details, 17);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.summary_layout, 18);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.summary_frame, 19);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.summary_arrow, 20);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.summary_icon, 21);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.subtitle_text, 22);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.second_icon, 23);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.expandable_summary, 24);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.summary_text, 25);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.subtitle_divider, 26);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.action_details, 27);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.action_layout, 28);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.action_frame, 29);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.action_arrow, 30);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.action_badge_icon, 31);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.action_label, 32);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.action_icon, 33);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.action_expandable, 34);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.action_text, 35);
        ExpandableCardBindingImpl.sViewsWithIds.put(ResourceIds.footer_divider, 36);
    }

    public ExpandableCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 37 covers indexes 0 to 36, the highest index used in sViewsWithIds; adding a
        // higher index without raising this count would overflow the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, ExpandableCardBindingImpl.sIncludes, ExpandableCardBindingImpl.sViewsWithIds));
    }

    private ExpandableCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's real class, or construction fails with
        // ClassCastException. localFieldCount is 0 because nothing is observed.
        super(bindingComponent, root, 0, ((ImageView)bindings[13]), ((ImageView)bindings[23]), ((ImageView)bindings[5]), ((ConstraintLayout)bindings[8]), ((LinearLayout)bindings[7]), ((View)bindings[16]), ((ExpandableLayout)bindings[14]), ((ImageView)bindings[11]), ((FrameLayout)bindings[9]), ((TextView)bindings[15]), ((ImageView)bindings[10]), ((TextView)bindings[12]), ((TextView)bindings[22]), ((View)bindings[26]), ((ConstraintLayout)bindings[18]), ((LinearLayout)bindings[17]), ((ExpandableLayout)bindings[24]), ((ImageView)bindings[21]), ((FrameLayout)bindings[19]), ((TextView)bindings[25]), ((ImageView)bindings[20]), ((ConstraintLayout)bindings[2]), ((ExpandableLayout)bindings[6]), ((ImageView)bindings[3]), ((View)bindings[36]), ((TextView)bindings[4]), ((ConstraintLayout)bindings[0]), ((LinearLayout)bindings[1]), ((ConstraintLayout)bindings[28]), ((LinearLayout)bindings[27]), ((ImageView)bindings[33]), ((ExpandableLayout)bindings[34]), ((ImageView)bindings[31]), ((FrameLayout)bindings[29]), ((TextView)bindings[35]), ((ImageView)bindings[30]), ((TextView)bindings[32]));
        // Clears the tag that mapBindings used to locate this view.
        this.bottomLayout.setTag(null);
        this.setRootTag(root);
        // Sets the flag and requests a rebind, so executeBindings runs once after construction.
        this.invalidateAll();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock the writers use, so a value set on another thread is
        // seen here.
        synchronized(this) {
            if(this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;

    }

    @Override  // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value marks a rebind as pending; 1 is the only value this class sets.
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so there is never a field change to react to.
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, the pass only clears the flag. hasPendingBindings
            // then returns false until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }
}
