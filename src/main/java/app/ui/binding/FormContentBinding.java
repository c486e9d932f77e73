/*
 * Concrete binding for the login form. The constructor asks mapBindings to walk the view tree once
 * into an 18-slot array, using sViewsWithIds to map each view id to a slot, then hands the slots
 * to the parent constructor in its parameter order. The layout declares no variables or
 * observables, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * dirtyFlags under the object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.welrarex.android.R;

public class FormContentBinding extends ContentFormBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers index the array from mapBindings; slot 0 is the root, so the table uses 1 to 17
    // and the array size passed below is 18.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_include, 1);
    sViewsWithIds.put(R.id.row1, 2);
    sViewsWithIds.put(R.id.text_username_error, 3);
    sViewsWithIds.put(R.id.button_log_in, 4);
    sViewsWithIds.put(R.id.row2, 5);
    sViewsWithIds.put(R.id.input_layout_first_name, 6);
    sViewsWithIds.put(R.id.input_contact_email, 7);
    sViewsWithIds.put(R.id.subtitle, 8);
    sViewsWithIds.put(R.id.buttonRow, 9);
    sViewsWithIds.put(R.id.input_layout_contact_email, 10);
    sViewsWithIds.put(R.id.field_password, 11);
    sViewsWithIds.put(R.id.sign_up, 12);
    sViewsWithIds.put(R.id.login, 13);
    sViewsWithIds.put(R.id.caption, 14);
    sViewsWithIds.put(R.id.error_label, 15);
    sViewsWithIds.put(R.id.text_password_error, 16);
    sViewsWithIds.put(R.id.text_forget_password, 17);
  }

  @NonNull
  private final ConstraintLayout rootView;

  // Bit 0: everything needs rebinding.
  private long dirtyFlags = -1;

  public FormContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 must stay one more than the highest slot in sViewsWithIds, or reading bindings[17] would
    // overflow the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private FormContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads a slot fixed by the table above; for example, caption receives bindings[14],
    // the view whose id maps to 14, and the toolbar slot is wrapped with DetailsBinding.bind, or
    // becomes null if that view is absent.
    super(bindingComponent, root, 0
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[8]
        , (TextInputEditText) bindings[11]
        , (TextInputEditText) bindings[7]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[2]
        , bindings[1] != null ? DetailsBinding.bind((View) bindings[1]) : null
        , (TextView) bindings[12]
        , (TextView) bindings[16]
        , (TextView) bindings[17]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[13]
        , (TextInputLayout) bindings[6]
        , (TextInputLayout) bindings[10]
        , (TextView) bindings[3]
        );
    this.rootView = (ConstraintLayout) bindings[0];
    // The root's plain tag is cleared after mapBindings has read it, and setRootTag then records
    // this binding on the root view so it can be found from the view later.
    this.rootView.setTag(null);
    setRootTag(root);
    // Setting the flags here queues the first executeBindings pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing is enough, because bit 0 already stands for every change.
        dirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings instead of running it at once.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reading under the same lock as the writers gives a consistent view of flags that another
        // thread may have set.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable fields, so no change is ever accepted.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to apply, so a pass only clears the flags; hasPendingBindings then
      // returns false until the next invalidateAll.
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables.
    boolean variableSet = true;
    return variableSet;
  }
}
