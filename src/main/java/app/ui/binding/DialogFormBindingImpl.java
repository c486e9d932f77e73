/*
 * Concrete binding for the form layout: it maps the inflated view tree into 26 numbered slots,
 * hands each slot to the parent constructor, and tracks whether the included title bar needs
 * rebinding. Slot 0 is the root, slot 1 the included title bar, and slots 2 to 25 are the views
 * with ids. Dirty flags, guarded by this object, record pending work: invalidateAll and title bar
 * changes set bits, and executeBindings clears them and then runs the title bar's bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.welrarex.android.R;

public class DialogFormBindingImpl extends DialogFormBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // The 26 here matches the slot count given to mapBindings, and the include declared at slot 0
    // puts the title bar layout's binding into slot 1.
    sIncludes = new IncludedLayouts(26);
    sIncludes.setIncludes(0, new String[] {"include_dialog_titlebar"}, new int[] {1},
        new int[] {R.layout.include_dialog_titlebar});
    // Each view id maps to the slot that mapBindings fills with that view; for example,
    // R.id.change_password_button lands in slot 25 and becomes submitButton.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container_top, 2);
    sViewsWithIds.put(R.id.check_email_container, 3);
    sViewsWithIds.put(R.id.text_email_sent_info, 4);
    sViewsWithIds.put(R.id.text_input_layout_code, 5);
    sViewsWithIds.put(R.id.field_code, 6);
    sViewsWithIds.put(R.id.code_error, 7);
    sViewsWithIds.put(R.id.confirm_password_container, 8);
    sViewsWithIds.put(R.id.text_input_layout_confirm_password, 9);
    sViewsWithIds.put(R.id.field_confirm_password, 10);
    sViewsWithIds.put(R.id.confirm_pass_error, 11);
    sViewsWithIds.put(R.id.text_input_layout_current_password, 12);
    sViewsWithIds.put(R.id.field_current_password, 13);
    sViewsWithIds.put(R.id.current_pass_error, 14);
    sViewsWithIds.put(R.id.text_input_layout_new_password, 15);
    sViewsWithIds.put(R.id.field_new_password, 16);
    sViewsWithIds.put(R.id.new_pass_error, 17);
    sViewsWithIds.put(R.id.container_bottom, 18);
    sViewsWithIds.put(R.id.text_view_password_requirement_three, 19);
    sViewsWithIds.put(R.id.text_view_password_requirement_five, 20);
    sViewsWithIds.put(R.id.text_view_password_requirement_four, 21);
    sViewsWithIds.put(R.id.text_view_password_requirement_two, 22);
    sViewsWithIds.put(R.id.text_view_password_requirement_one, 23);
    sViewsWithIds.put(R.id.change_password_button_layout, 24);
    sViewsWithIds.put(R.id.change_password_button, 25);
  }

  private final RelativeLayout mboundView0;

  /**
   * Every bit starts set, and the constructor's invalidateAll replaces that with 0x2. Bit 0x1
   * marks a title bar change, and 0 means nothing is pending.
   */
  private long mDirtyFlags = -1L;

  public DialogFormBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }

  private DialogFormBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order is the whole mapping: slot 25 becomes submitButton, slot 1 titleBar and slot
    // 23 hintOne. Swapping two entries would silently swap the fields.
    super(bindingComponent, root, 1, (AppCompatButton) bindings[25], (LinearLayout) bindings[24],
         (ItineraryBaseBinding) bindings[1], (LinearLayout) bindings[3], (TextView) bindings[7], (TextView) bindings[17], (LinearLayout) bindings[18], (LinearLayout) bindings[8], (TextView) bindings[11], (TextInputEditText) bindings[6], (TextInputEditText) bindings[16], (TextInputEditText) bindings[10], (TextInputEditText) bindings[13], (TextView) bindings[14], (LinearLayout) bindings[2], (TextView) bindings[4], (TextInputLayout) bindings[5], (TextInputLayout) bindings[15], (TextInputLayout) bindings[9], (TextInputLayout) bindings[12], (AppCompatTextView) bindings[23], (AppCompatTextView) bindings[22], (AppCompatTextView) bindings[19], (AppCompatTextView) bindings[21], (AppCompatTextView) bindings[20]);
    // This links the title bar to this binding as its containing binding; titleBar is only set
    // once super has returned.
    this.setContainedBinding(this.titleBar);
    this.mboundView0 = (RelativeLayout) bindings[0];
    // The root's tag has already been read by mapBindings and is cleared here; setRootTag then
    // stores this binding on the root so it can be found from the view.
    this.mboundView0.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onTitleBarChanged((ItineraryBaseBinding) object, fieldId);
      }
    }
    return false;
  }

  private boolean onTitleBarChanged(ItineraryBaseBinding TitleBar, int fieldId) {
    // Field id 0 sets bit 0x1 under the lock and reports a change; any other field id leaves the
    // flags as they are.
    if (fieldId == 0) {
      synchronized(this) {
          this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the title bar runs its bindings, so a change arriving during that
      // call sets a fresh bit instead of being wiped.
      mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(titleBar);
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (titleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, so earlier bits are replaced by 0x2 before the title bar is
      // invalidated too and a rebind is requested.
      mDirtyFlags = 0x2L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }
}
