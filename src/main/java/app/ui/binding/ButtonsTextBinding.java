/*
 * Binds a layout whose views are found by id into the typed fields of its parent binding, then
 * runs the data-binding dirty-flag cycle with nothing to bind. The constructor maps view ids to
 * slots 1 to 7 through the static table and passes those slots to the superclass. It then marks
 * everything invalid. executeBindings only clears the flag, so hasPendingBindings turns false
 * after the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;
import com.welrarex.android.databinding.CheckInValidationModalBinding;

/**
 * Data binding for a linear layout with two buttons and five text views: check_in_validation_modal
 * (the check-in's Timatic refusal), whose binding is CheckInValidationModalBinding.
 */
public class ButtonsTextBinding extends CheckInValidationModalBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root and is
     * not listed, so slots 1 to 7 plus the root give the size 8 passed below.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.header_text, 1);
        viewIdMap.put(R.id.reach_agent_text, 2);
        viewIdMap.put(R.id.validity_desc, 3);
        viewIdMap.put(R.id.see_details, 4);
        viewIdMap.put(R.id.continue_text, 5);
        viewIdMap.put(R.id.back_home_btn, 6);
        viewIdMap.put(R.id.continue_btn, 7);
    }

    /**
     * Starts at -1 so every bit reads as pending until invalidateAll sets it to 1 and the first
     * executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final LinearLayout buttonLayout;

    public ButtonsTextBinding(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View view) {
        this(bindingComponent, view,
            ViewDataBinding.mapBindings(bindingComponent, view, 8,
                includes, viewIdMap));
    }

    private ButtonsTextBinding(@NonNull DataBindingComponent bindingComponent,
                               @NonNull View view,
                               @NonNull Object[] bindings) {
        // Slots come from the table above: back_home_btn (6) and continue_btn (7) are cast to
        // buttons and the other five to text views. Changing a slot in the table requires changing
        // it here too.
        super(bindingComponent, view, 0, (AppCompatButton) bindings[6]
            , (AppCompatButton) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]);
        buttonLayout = (LinearLayout) bindings[0];
        // Drops the root layout's tag, and setRootTag then stores this binding on the root view so
        // it can be looked up from the view later.
        buttonLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the object's lock because invalidateAll and executeBindings also write the
        // flags under it. Any nonzero value, including the initial -1, counts as pending.
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags: with no variables or expressions there are no view updates to make.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
