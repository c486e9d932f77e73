/*
 * Binds a one-view title layout in which the root itself is the title text view and the only
 * variable is the title string. setVariable routes variable id 31 to setTitle, which stores the
 * string, sets bit 1 and asks for a rebind. executeBindings copies the text into the view whenever
 * bit 1 or the full-invalidation bit 2 is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class SingleTextBinding extends TitleBarBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * No id table is needed because the single view is the root, placed in slot 0 of a one-slot
     * array.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    private long dirtyFlags = -1L;

    public SingleTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view,
                mapBindings(bindingComponent, view, 1, includes, viewIdMap));
    }

    private SingleTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view,
                              @NonNull Object[] bindings) {
        super(bindingComponent, view, 0,
                (TextView) bindings[0]);
        // titleText is the root view itself, so clearing its tag and then setting the root tag act
        // on the same view.
        this.titleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int i) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so callers can tell an unknown variable from one that was
        // set; a non-String value with id 31 throws ClassCastException.
        if (31 == variableId) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.titleValue = title;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            dirtyFlag = dirtyFlags;
            dirtyFlags = 0L;
        }

        String title = this.titleValue;
        // Mask 3 covers both bits: after setTitle the flags are 1 and 1 & 3 is nonzero, and after
        // invalidateAll they are 2 and 2 & 3 is nonzero. The text is set in either case, a null
        // title included.
        if ((dirtyFlag & 3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
