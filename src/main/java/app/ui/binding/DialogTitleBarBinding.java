/*
 * Concrete data-binding class for the dialog layout. mapBindings walks the root into an 11-slot
 * array using the static include and id tables, and the constructor hands those slots to
 * DialogContentBinding. All state is one dirty-flag word guarded by synchronized(this):
 * construction and O() set it, a change reported by the included titleBar sets bit 0x1, and l()
 * clears it and then runs titleBar's bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;
import app.res.ResourceIds;

public class DialogTitleBarBinding extends DialogContentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public DialogTitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The static tables are filled at class initialisation, so they are ready before this
    // constructor runs. The size 11 is the highest slot used, 10, plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private DialogTitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow sViewsWithIds; for example dialog_close_icon maps to 4, so bindings[4] becomes
    // closeIcon. Slot 1 is the included title bar and slot 0 is the root. The 1 is the number of
    // observed local fields, with titleBar as field 0.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatButton) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (android.view.View) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (app.ui.binding.ItineraryBaseBinding) bindings[1]
        , (androidx.appcompat.widget.AppCompatButton) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(titleBar);
    setRootTag(root);
    O();
  }

  @Override
  public boolean G() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (titleBar.G()) {
      return true;
    }
    return false;
  }

  @Override
  public void O() {
    synchronized(this) {
      // The flags become 2, which is non-zero, so G() reports true until l() clears them; titleBar
      // receives the same O() call.
      mDirtyFlags = 2L;
    }
    titleBar.O();
    W();
  }

  @Override
  protected boolean S(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitleBar((app.ui.binding.ItineraryBaseBinding) variable, fieldId);
    }
    return false;
  }

  private boolean onChangeTitleBar(app.ui.binding.ItineraryBaseBinding TitleBar, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                // Only fieldId 0 from titleBar sets bit 0x1 and reports a change, turning flags of
                // 2 into 3, for example. Any other field id is ignored and returns false.
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void l() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
      ViewDataBinding.executeBindingsOn(titleBar);
  }

  static {
    // There is one include: the view in slot 0 contains include_dialog_titlebar, which is bound
    // into slot 1 from LayoutIds.include_dialog_titlebar.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, new String[] {"include_dialog_titlebar"}, new int[] {1}, new int[] {LayoutIds.include_dialog_titlebar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.dialog_bottom_divider, 2);
    sViewsWithIds.put(ResourceIds.dialog_subtitle, 3);
    sViewsWithIds.put(ResourceIds.dialog_close_icon, 4);
    sViewsWithIds.put(ResourceIds.dialog_title, 5);
    sViewsWithIds.put(ResourceIds.dialog_message, 6);
    sViewsWithIds.put(ResourceIds.divider, 7);
    sViewsWithIds.put(ResourceIds.dialog_footer, 8);
    sViewsWithIds.put(ResourceIds.dialog_positive_button, 9);
    sViewsWithIds.put(ResourceIds.dialog_negative_button, 10);
  };
}
