/*
 * Binds a detail screen through the data binding runtime. mapBindings walks the root into a slot
 * array using the id-to-slot map, and the private constructor hands the slots to the AppBarBinding
 * superclass, wrapping five included rows in IncludedRowBinding. No variables or observed fields
 * exist, so the dirty flag only records that a rebind is pending: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, all under the instance lock.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class DetailScreenBinding extends AppBarBinding {

  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @androidx.annotation.Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  // Maps view ids to their slots in the bindings array.
  static {
    sViewsWithIds.put(ResourceIds.detailFirstRow, 2);
    sViewsWithIds.put(ResourceIds.detailSecondRow, 3);
    sViewsWithIds.put(ResourceIds.detailThirdRow, 4);
    sViewsWithIds.put(ResourceIds.detailFourthRow, 5);
    sViewsWithIds.put(ResourceIds.detailFifthRow, 6);
    sViewsWithIds.put(ResourceIds.detailAppBar, 7);
    sViewsWithIds.put(ResourceIds.detailToolbar, 8);
    sViewsWithIds.put(ResourceIds.detailContentLayout, 9);
    sViewsWithIds.put(ResourceIds.detailFirstText, 10);
    sViewsWithIds.put(ResourceIds.detailSecondText, 11);
    sViewsWithIds.put(ResourceIds.detailImage, 12);
    sViewsWithIds.put(ResourceIds.detailThirdText, 13);
    sViewsWithIds.put(ResourceIds.detailFourthText, 14);
    sViewsWithIds.put(ResourceIds.divider, 15);
    sViewsWithIds.put(ResourceIds.detailFifthText, 16);
  }
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout topLayout;
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;

  public DetailScreenBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // The 17 slots cover indexes 0 to 16. The id map fills 2 to 16, and slots 0 and 1, which have
    // no id entry, are read back as the two ConstraintLayouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private DetailScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor's order, not slot order, so slot 2 is the eighth
    // view passed. The 0 is the count of observed fields. Each row slot is wrapped only when
    // present, so a layout without that row yields a null binding instead of an exception.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[7]
        , bindings[3] != null ? IncludedRowBinding.bind((View) bindings[3]) : null
        , bindings[4] != null ? IncludedRowBinding.bind((View) bindings[4]) : null
        , bindings[5] != null ? IncludedRowBinding.bind((View) bindings[5]) : null
        , (android.widget.TextView) bindings[13]
        , bindings[6] != null ? IncludedRowBinding.bind((View) bindings[6]) : null
        , (android.widget.TextView) bindings[16]
        , bindings[2] != null ? IncludedRowBinding.bind((View) bindings[2]) : null
        , (android.view.View) bindings[15]
        , (androidx.appcompat.widget.Toolbar) bindings[8]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        );
    this.topLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.topLayout.setTag(null);
    this.bottomLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.bottomLayout.setTag(null);
    // Links the root to this binding. invalidateAll then marks the first rebind as pending and
    // requests it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields there is never a change to report.
    return false;
  }



  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets the single pending bit. requestRebind is called after the lock is released.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No views are updated here; clearing the flags is the whole rebind, and hasPendingBindings
      // stays false until the next invalidateAll.
      mDirtyFlags = 0x0L;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

}
