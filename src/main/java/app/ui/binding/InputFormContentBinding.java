/*
 * Binds a form layout with a ConstraintLayout root to the fields of FormInputBinding, with no
 * variables and no observed fields. The constructor maps 29 view ids into a 30-slot array,
 * reorders those slots into the base constructor's argument order and keeps the root separately.
 * After that, invalidateAll marks a pass as pending and executeBindings only clears the flag,
 * since there is nothing to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.welrarex.android.R;

public class InputFormContentBinding extends FormInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Each id gets its own slot from 1 to 29, and slot 0 is the root. Changing a slot number here
     * requires the same change to the constructor's casts.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * The root view, taken from slot 0 of the mapped array.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Set to -1 at construction, 1 after invalidateAll and 0 after executeBindings; any nonzero
     * value reports pending bindings.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.buttonRow, 2);
        sViewsWithIds.put(R.id.panel_contact_content, 3);
        sViewsWithIds.put(R.id.bullet_list, 4);
        sViewsWithIds.put(R.id.linear_first_last_name, 5);
        sViewsWithIds.put(R.id.input_layout_first_name, 6);
        sViewsWithIds.put(R.id.input_first_name, 7);
        sViewsWithIds.put(R.id.input_layout_last_name, 8);
        sViewsWithIds.put(R.id.input_last_name, 9);
        sViewsWithIds.put(R.id.input_layout_contact_email, 10);
        sViewsWithIds.put(R.id.input_contact_email, 11);
        sViewsWithIds.put(R.id.text_input_layout_password, 12);
        sViewsWithIds.put(R.id.field_password, 13);
        sViewsWithIds.put(R.id.info_text, 14);
        sViewsWithIds.put(R.id.password_title, 15);
        sViewsWithIds.put(R.id.hintText, 16);
        sViewsWithIds.put(R.id.password_eight_check, 17);
        sViewsWithIds.put(R.id.password_upper, 18);
        sViewsWithIds.put(R.id.password_upper_check, 19);
        sViewsWithIds.put(R.id.captionText, 20);
        sViewsWithIds.put(R.id.password_lower_check, 21);
        sViewsWithIds.put(R.id.footerText, 22);
        sViewsWithIds.put(R.id.password_number_check, 23);
        sViewsWithIds.put(R.id.password_special, 24);
        sViewsWithIds.put(R.id.password_special_check, 25);
        sViewsWithIds.put(R.id.toc_agree, 26);
        sViewsWithIds.put(R.id.button_sign_up, 27);
        sViewsWithIds.put(R.id.labelText, 28);
        sViewsWithIds.put(R.id.login, 29);
    }

    public InputFormContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 30 is the slot count: the 29 mapped ids plus the root in slot 0. An id missing from the
        // inflated layout leaves its slot null.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 30, sIncludes, sViewsWithIds));
    }

    private InputFormContentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are passed in the base constructor's order, not by number. For example, slot 4 (id
        // bullet_list) goes first, and slot 14 (id info_text) comes right after slot 29 (id
        // login). A null slot passes through its cast unchanged.
        super(bindingComponent, view, 0, (TextView) bindings[4], (TextView) bindings[27], (LinearLayout) bindings[2], (TextInputEditText) bindings[13], (TextView) bindings[28], (TextInputEditText) bindings[11], (TextInputEditText) bindings[7], (TextInputEditText) bindings[9], (TextInputLayout) bindings[10], (TextInputLayout) bindings[6], (TextInputLayout) bindings[8], (LinearLayoutCompat) bindings[5], (TextView) bindings[29], (TextView) bindings[14], (ConstraintLayout) bindings[3], (TextView) bindings[16], (AppCompatImageView) bindings[17], (TextView) bindings[20], (AppCompatImageView) bindings[21], (TextView) bindings[22], (AppCompatImageView) bindings[23], (TextView) bindings[24], (AppCompatImageView) bindings[25], (TextView) bindings[15], (TextView) bindings[18], (AppCompatImageView) bindings[19], (ScrollView) bindings[1], (TextInputLayout) bindings[12], (TextView) bindings[26]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Clears the root's binding tag now that it has been read; setRootTag then stores this
        // binding on the view passed in.
        constraintLayout.setTag(null);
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
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
        // Accepts any id and drops the value, so a caller never sees the variable reported as
        // unknown.
        return variableSet;
    }
}
