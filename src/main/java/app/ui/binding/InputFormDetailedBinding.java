/*
 * Binds a form layout with a LinearLayout root to the fields of InputFormBinding, including a
 * nested details binding, with no variables and no observed fields. The constructor maps 29 view
 * ids into a 30-slot array and reorders the slots into InputFormBinding's argument order.
 * invalidateAll then marks a pass as pending, and executeBindings only clears the flag.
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

import app.res.ResourceIds;
import com.welrarex.android.R;

public class InputFormDetailedBinding extends InputFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 1 is the details view, which moves most ids one slot later than in
     * InputFormContentBinding; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Set to -1 at construction, 1 after invalidateAll and 0 after executeBindings; any nonzero
     * value reports pending bindings.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.details, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.buttonRow, 3);
        sViewsWithIds.put(R.id.panel_contact_content, 4);
        sViewsWithIds.put(R.id.bullet_list, 5);
        sViewsWithIds.put(R.id.linear_first_last_name, 6);
        sViewsWithIds.put(R.id.input_layout_first_name, 7);
        sViewsWithIds.put(R.id.input_first_name, 8);
        sViewsWithIds.put(R.id.input_layout_last_name, 9);
        sViewsWithIds.put(R.id.input_last_name, 10);
        sViewsWithIds.put(R.id.input_layout_contact_email, 11);
        sViewsWithIds.put(R.id.input_contact_email, 12);
        sViewsWithIds.put(R.id.text_input_layout_password, 13);
        sViewsWithIds.put(R.id.field_password, 14);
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

    public InputFormDetailedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 30 slots: the 29 mapped ids plus the root in slot 0. An id missing from the layout
        // leaves its slot null.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 30, sIncludes, sViewsWithIds));
    }

    private InputFormDetailedBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow InputFormBinding's field order, so slot 14 (id field_password) is
        // stored in nameInput and slot 26 (id toc_agree) in remarksText. Slot 1 is wrapped with
        // DetailsBinding.bind only when it is present; otherwise null is passed rather than
        // calling bind on null.
        super(bindingComponent, view, 0, (TextView) bindings[5], (TextView) bindings[27], (LinearLayout) bindings[3], (TextInputEditText) bindings[14], (TextView) bindings[28], (TextInputEditText) bindings[12], (TextInputEditText) bindings[8], (TextInputEditText) bindings[10], (TextInputLayout) bindings[11], (TextInputLayout) bindings[7], (TextInputLayout) bindings[9], (LinearLayoutCompat) bindings[6], (TextView) bindings[29], (ConstraintLayout) bindings[4], (TextView) bindings[16], (AppCompatImageView) bindings[17], (TextView) bindings[20], (AppCompatImageView) bindings[21], (TextView) bindings[22], (AppCompatImageView) bindings[23], (TextView) bindings[24], (AppCompatImageView) bindings[25], (TextView) bindings[15], (TextView) bindings[18], (AppCompatImageView) bindings[19], bindings[1] != null ? DetailsBinding.bind((View) bindings[1]) : null, (ScrollView) bindings[2], (TextInputLayout) bindings[13], (TextView) bindings[26]);
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        // Clears the root's binding tag after it has been read from slot 0; setRootTag then stores
        // this binding on the view.
        linearLayout.setTag(null);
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
}
