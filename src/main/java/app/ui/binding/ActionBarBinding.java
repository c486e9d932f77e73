/*
 * Connects a layout with a LinearLayout root to the button, icon, title and subtitle views held by
 * ButtonImageBinding. The constructor maps the view tree into a slot array, hands four of the
 * slots to the superclass, then marks the binding dirty and requests a rebind. No variables or
 * observed fields feed it, so a bind pass only clears the dirty bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public class ActionBarBinding extends ButtonImageBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The value is the view's slot in the array built by mapBindings; slot 0, the root, is not
    // listed.
    sViewsWithIds.put(R.id.password_subtitle, 1);
    sViewsWithIds.put(R.id.password_icon, 2);
    sViewsWithIds.put(R.id.password_title, 3);
    sViewsWithIds.put(R.id.button_login, 4);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public ActionBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
  }
  private ActionBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: button is slot 4, icon 2,
    // title 3, subtitle 1.
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[4]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used here, so 0x1 asks for a full rebind.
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
  public boolean setVariable(int variableId, Object variable) {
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
