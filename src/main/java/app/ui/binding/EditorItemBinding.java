/*
 * Binds a card layout with an icon, a title, a description, a button and a caption to the fields
 * of CardButtonBinding, with no variables and no observed fields. The constructor collects the
 * views into a six-slot array by id. Later passes only clear the dirty flag, and setVariable
 * accepts any id without storing the value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public class EditorItemBinding extends CardButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Five ids fill slots 1 to 5, and slot 0 holds the root card.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Set to -1 at construction, 1 after invalidateAll and 0 once executeBindings runs; any
     * nonzero value means a pass is pending.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_icon, 1);
        sViewsWithIds.put(R.id.card_title, 2);
        sViewsWithIds.put(R.id.card_description, 3);
        sViewsWithIds.put(R.id.card_button, 4);
        sViewsWithIds.put(R.id.card_caption, 5);
    }

    public EditorItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 6 is the slot count: the five mapped ids plus the root in slot 0.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private EditorItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slot indexes here must match sViewsWithIds. For example, slot 4 is card_button, so it
        // is cast to AppCompatButton.
        super(bindingComponent, view, 0, (AppCompatButton) bindings[4], (TextView) bindings[3], (TextView) bindings[5], (ImageView) bindings[1], (TextView) bindings[2], (CardView) bindings[0]);
        this.mDirtyFlags = -1L;
        // Clears the root's binding tag after it has been read into slot 0; setRootTag then stores
        // this binding on the root view.
        this.cardView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id and ignores the value, so callers never see a
        // variable reported as unknown.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
