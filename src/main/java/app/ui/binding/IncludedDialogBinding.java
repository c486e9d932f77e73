/*
 * Concrete binding for a dialog layout that includes a title bar layout. mapBindings fills nine
 * slots from sViewsWithIds and sIncludes, and slot 1 receives the included title bar's binding
 * rather than a raw view. The title bar is registered as a contained binding, and invalidateAll,
 * hasPendingBindings and executeBindings each forward to it, so the dialog and its title bar
 * refresh together. dirtyFlags, read and written under the object's lock, records pending work for
 * the dialog itself.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarex.android.R;

public class IncludedDialogBinding extends BaseDialogBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new IncludedLayouts(9);
    // The include is declared on slot 0, the root; the include_dialog_titlebar entry goes to slot
    // 1 and is inflated from the matching layout.
    sIncludes.setIncludes(0, new String[] {"include_dialog_titlebar"}, new int[] {1}, new int[] {R.layout.include_dialog_titlebar});
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 8 hold the plain views; the count of 9 passed to mapBindings must be greater than
    // the highest slot.
    sViewsWithIds.put(R.id.guideline, 2);
    sViewsWithIds.put(R.id.chat_boot_container, 3);
    sViewsWithIds.put(R.id.chat_boot_icon, 4);
    sViewsWithIds.put(R.id.chat_boot_title, 5);
    sViewsWithIds.put(R.id.chat_boot_subtitle, 6);
    sViewsWithIds.put(R.id.faq_topic_title, 7);
    sViewsWithIds.put(R.id.faq_topic_list, 8);
  }

  @NonNull
  private final ConstraintLayout root;

  // Bit 0: the title bar changed; bit 1: everything needs rebinding.
  private long dirtyFlags = -1;

  public IncludedDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private IncludedDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observable slot 0 for the title bar, which onFieldChange
    // dispatches on.
    super(bindingComponent, root, 1
        , (CardView) bindings[3]
        , (AppCompatImageView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (RecyclerView) bindings[8]
        , (TextView) bindings[7]
        , (Guideline) bindings[2]
        , (ItineraryBaseBinding) bindings[1]
        );
    // The parent constructor sets titleBar from bindings[1]; registering it as contained makes its
    // rebind requests go through this binding instead of being scheduled on their own.
    setContainedBinding(titleBar);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 marks a full rebind; the title bar is invalidated separately because its flags
        // live in its own binding.
        dirtyFlags = 0x2L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included title bar also counts as pending for the dialog.
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    // The layout declares no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observable slot, and it is tied to the title bar.
        return onTitleBarChanged((ItineraryBaseBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only a whole-object change sets bit 0 and returns true, which requests a rebind; a change to
   * any single property returns false and is ignored.
   */
  private boolean onTitleBarChanged(ItineraryBaseBinding TitleBar, int fieldId) {
    // Field id 0 stands for "all properties".
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are cleared before the title bar runs its own pending bindings, which is the
      // only work a pass does here.
      this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(titleBar);
  }
}
