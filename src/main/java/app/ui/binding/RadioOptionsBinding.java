/*
 * Hands two radio buttons, a text view, an icon, a label, a divider and a content layout to
 * OptionsBinding from an eight-slot array over a ConstraintLayout root. Slot 0 goes first to the
 * superclass, and rootLayout, a field inherited rather than declared here, has its tag cleared
 * before invalidateAll requests the first bind. No variables or observed fields are bound, so a
 * bind pass only clears the dirty bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class RadioOptionsBinding extends OptionsBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResourceIds.radioOptionsText, 1);
    sViewsWithIds.put(ResourceIds.radioOptionsSecondRadio, 2);
    sViewsWithIds.put(ResourceIds.radioOptionsFirstRadio, 3);
    sViewsWithIds.put(ResourceIds.radioOptionsContent, 4);
    sViewsWithIds.put(ResourceIds.radioOptionsDivider, 5);
    sViewsWithIds.put(ResourceIds.radioOptionsIcon, 6);
    sViewsWithIds.put(ResourceIds.radioOptionsLabel, 7);
  }

  public RadioOptionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: 0 for the root and 1 to 7 for the ids listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
  }
  private RadioOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, slots 0, 1, 6, 4, 7, 5, 3 and then 2, so
    // the first radio (slot 3) is passed before the second radio (slot 2).
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[1]
        , (AppCompatImageView) bindings[6]
        , (ConstraintLayout) bindings[4]
        , (AppCompatTextView) bindings[7]
        , (View) bindings[5]
        , (AppCompatRadioButton) bindings[3]
        , (AppCompatRadioButton) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the flags and updates no views, since this binding has no expressions.
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
