/*
 * Data-binding class for a dialog-style header layout that declares no variables and observes no
 * fields, so its only work is wiring views. The public constructor lets mapBindings collect the
 * root and eleven views found by ID into a twelve-slot array. It then passes them to
 * ItineraryBaseBinding and marks the binding dirty. executeBindings only clears the dirty flags,
 * since there is nothing to set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public class FormViewBinding extends ItineraryBaseBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    // view id -> index in the bindings array
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    // pending-binding flags; non-zero means a rebind is due
    private long mDirtyFlags = -1L;

    static {
        // Indices start at 1 because slot 0 of the bindings array holds the root, which the
        // private constructor reads as bindings[0].
        VIEW_ID_MAP.put(R.id.dialog_left_control, 1);
        VIEW_ID_MAP.put(R.id.dialog_textbtn_right, 2);
        VIEW_ID_MAP.put(R.id.dialog_imgbtn_right, 3);
        VIEW_ID_MAP.put(R.id.linearLayout4, 4);
        VIEW_ID_MAP.put(R.id.dialog_txtbtn_left, 5);
        VIEW_ID_MAP.put(R.id.dialog_title, 6);
        VIEW_ID_MAP.put(R.id.dialog_imgbtn_left, 7);
        VIEW_ID_MAP.put(R.id.dialog_right_control, 8);
        VIEW_ID_MAP.put(R.id.dialog_subtitle, 9);
        VIEW_ID_MAP.put(R.id.dialog_extra_imgbtn_right, 10);
        VIEW_ID_MAP.put(R.id.divider, 11);
    }

    public FormViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 is the array size: the root at index 0 plus the eleven IDs mapped above at
        // indices 1 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, INCLUDES, VIEW_ID_MAP));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags start at -1 and are set to 1 by invalidateAll in the constructor, so
            // pending work is reported until executeBindings clears them to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks a rebind as due. The rebind request is made after the lock
            // is released.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no fields, so no change is ever handled
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a binding pass only resets the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0L;
        }
    }

    private FormViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Each index comes from VIEW_ID_MAP. The argument order must match ItineraryBaseBinding's
        // constructor, and a view of another class at an index throws ClassCastException.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[7]
                , (ImageView) bindings[3]
                , (AppCompatImageView) bindings[10]
                , (RelativeLayout) bindings[1]
                , (ConstraintLayout) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (View) bindings[11]
                , (LinearLayout) bindings[4]);
        // Clears the view tag on footerContainer before setRootTag stores this binding on the root
        // view. invalidateAll then schedules the first binding pass, which only resets the flags.
        this.footerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
