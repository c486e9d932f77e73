/*
 * Fills the two PanelBinding fields from a three-slot array built over a ConstraintLayout root.
 * The title bar slot is wrapped by DetailsBinding.bind when that view exists. With no variables or
 * observed fields, a bind pass only clears the single dirty bit that the constructor's
 * invalidateAll sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public class PanelCardBinding extends PanelBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.supporting_docs_title_bar, 1);
    sViewsWithIds.put(R.id.supporting_docs_content, 2);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public PanelCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, the title bar at 1 and the content at 2, as listed in
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
  }
  private PanelCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // If slot 1 is null, the titleBar field is null rather than an empty binding.
    super(bindingComponent, root, 0
        , (bindings[1] != null) ? DetailsBinding.bind((View) bindings[1]) : null
        , (LinearLayout) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
