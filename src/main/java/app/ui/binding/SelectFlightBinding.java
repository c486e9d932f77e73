/*
 * Fills in the fare selection binding by mapping a 20-slot view array, including a title bar
 * layout, and passing the slots to FareSelectionBinding. Bits in mDirtyFlags record what changed;
 * setSelected and the title bar observer set them. executeBindings reads and clears the bits in
 * one locked step, then updates the tabs, the struck-through price texts and the included title
 * bar. invalidateAll and setLifecycleOwner pass through to the title bar so both bindings stay in
 * step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.util.FareTabUtils;
import app.util.JourneyUtils;

import com.welrarex.android.ui.booking.selectflight.FareTab;

public class SelectFlightBinding extends FareSelectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        // Slot 0 is the root, which includes include_dialog_titlebar into slot 7. Slots 8 to 19
        // come from the id table below, and slots 1 to 6 have no id entry.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, new String[]{"include_dialog_titlebar"}, new int[]{7}, new int[]{LayoutIds.include_dialog_titlebar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.fare_container, 8);
        sViewsWithIds.put(ResourceIds.economy_title, 9);
        sViewsWithIds.put(ResourceIds.economy_subtitle, 10);
        sViewsWithIds.put(ResourceIds.premium_title, 11);
        sViewsWithIds.put(ResourceIds.premium_subtitle, 12);
        sViewsWithIds.put(ResourceIds.business_title, 13);
        sViewsWithIds.put(ResourceIds.business_subtitle, 14);
        sViewsWithIds.put(ResourceIds.fare_message_text, 15);
        sViewsWithIds.put(ResourceIds.fare_list, 16);
        sViewsWithIds.put(ResourceIds.fare_group, 17);
        sViewsWithIds.put(ResourceIds.fare_divider, 18);
        sViewsWithIds.put(ResourceIds.fare_hint_text, 19);
    }

    public SelectFlightBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, SelectFlightBinding.sIncludes, SelectFlightBinding.sViewsWithIds));
    }

    private SelectFlightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the title bar is observed as local field 0. The casts
        // assume each slot holds the listed type, so bindings[7] must be the included
        // TitleBarBinding.
        super(bindingComponent, root, 1, ((Group)bindings[17]), ((TextView)bindings[19]), ((View)bindings[18]), ((TextView)bindings[15]), ((RecyclerView)bindings[16]), ((TitleBarBinding)bindings[7]), ((ConstraintLayout)bindings[8]), ((FareTab)bindings[1]), ((FareTab)bindings[3]), ((FareTab)bindings[5]), ((TextView)bindings[2]), ((TextView)bindings[4]), ((TextView)bindings[6]), ((TextView)bindings[10]), ((TextView)bindings[12]), ((TextView)bindings[14]), ((TextView)bindings[9]), ((TextView)bindings[11]), ((TextView)bindings[13]));
        // Registers the included binding so its changes reach onFieldChange as local field 0.
        this.setContainedBinding(this.titleBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.economyTab.setTag(null);
        this.premiumTab.setTag(null);
        this.businessTab.setTag(null);
        this.priceLabel.setTag(null);
        this.totalPrice.setTag(null);
        this.taxes.setTag(null);
        this.setRootTag(root);
        // invalidateAll sets bit 8, which makes the first pass run both update blocks.
        this.invalidateAll();
    }

    /**
     * Only fieldId 0 counts as a change. It sets bit 1, which no block in executeBindings tests,
     * but the flag stays non-zero so a pass still runs and refreshes the title bar at its end.
     */
    private boolean onChangeTitleBar(TitleBarBinding titleBar, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
                return true;

            }
        }

        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the included title bar also counts, so this binding is pending until
        // both are up to date.
        if(this.titleBar.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites earlier bits with 8 alone; because the checks in executeBindings use
            // masks 10 and 8, bit 8 triggers both updates.
            this.mDirtyFlags = 8;
        }

        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                return this.onChangeTitleBar(((TitleBarBinding)object), fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setSelected(boolean selected) {
        // The field is written before the dirty bit is set, so a pass that sees bit 2 also reads
        // the new value.
        this.selected = selected;
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }

        this.notifyPropertyChanged(40);
        // Example: with flags at 0, setSelected(true) leaves them at 2. Since 2 & 10 is 2,
        // executeBindings reapplies the three tabs; since 2 & 8 is 0, the strikethrough step is
        // skipped.
        super.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a bit set while the rest of the pass
            // runs stays set for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Read once, so all three tabs get the same value.
        boolean selected = this.selected;
        if((dirtyFlags & 10) != 0) {
            FareTabUtils.applyVclub(this.economyTab, selected);
            FareTabUtils.applyVclub(this.premiumTab, selected);
            FareTabUtils.applyVclub(this.businessTab, selected);
        }

        // The strikethrough value is constant, so it is applied only after a full invalidation.
        if((dirtyFlags & 8) != 0) {
            JourneyUtils.setStrikethrough(this.priceLabel, true);
            JourneyUtils.setStrikethrough(this.totalPrice, true);
            JourneyUtils.setStrikethrough(this.taxes, true);
        }

        // Runs the title bar's own bindings after this binding's updates.
        ViewDataBinding.executeBindingsOn(this.titleBar);
    }
}
