/*
 * Connects a layout with three id-mapped views to ItemLayoutBinding and keeps mDirtyFlags, read
 * and written under the object's lock, as the record of pending work. The private constructor
 * takes slots 2, 3, 1 and 0 of the bindings array for the superclass; O then sets the flags, G
 * tests them and l clears them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import app.res.ResourceIds;

public class ImageTextBinding extends ItemLayoutBinding {
  @Nullable
  private static final ViewDataBinding.i_2 sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 3 here match the indexes the private constructor casts; slot 0 is read as the
    // ConstraintLayout and has no entry.
    sViewsWithIds.put(ResourceIds.imageTextView, 1);
    sViewsWithIds.put(ResourceIds.imageTextIcon, 2);
    sViewsWithIds.put(ResourceIds.imageTextLabel, 3);
  }

  /**
   * Starts at -1, all bits set, so G reports pending work from the start.
   */
  private long mDirtyFlags = -1L;

  public ImageTextBinding(@NonNull e_2 bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.R(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ImageTextBinding(e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (View) bindings[1]
        , (ConstraintLayout) bindings[0]
        );
    this.rootLayout.setTag(null);
    
    a0(root);
    O();
  }

  @Override
  public void O() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    W();
  }

  @Override
  public boolean G() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean S(int localFieldId, Object object, int fieldId) {
    // Always false: no change in any local field is reported.
    return false;
  }

  @Override
  protected void l() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
