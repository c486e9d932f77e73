/*
 * Concrete data binding for a layout whose root is a LinearLayout holding one button, which is
 * passed up to ButtonLayoutBinding. The constructor maps the views through a static id table, tags
 * the root and calls invalidateAll. requestRebind then leads the framework to call
 * executeBindings, which only clears the dirty flag because no variables or observed fields are
 * applied. Access to mDirtyFlags is synchronized on the instance.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welrarex.android.R;

public class LinearButtonBinding extends ButtonLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // mapBindings places the view with this id in slot 1 of a two-slot array. Slot 0 holds the
    // root, matching the casts of bindings[0] and bindings[1] in the private constructor.
    sViewsWithIds.put(R.id.session_timeout_button, 1);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set, and the constructor replaces it with 1 through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public LinearButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LinearButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding in the root's tag, so later lookups of the binding from that view can
    // find it; the LinearLayout tag was cleared just before.
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags under the lock keeps it consistent with hasPendingBindings and invalidateAll, which read and set them.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Stores nothing and returns true for every variableId.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }
}
