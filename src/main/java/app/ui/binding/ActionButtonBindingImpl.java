package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

/**
 * Data binding for a layout whose root LinearLayout is bindings[0] and whose button is
 * bindings[1].
 */
public class ActionButtonBindingImpl extends ButtonDataBinding {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewIdsToIndex = new SparseIntArray();
   private long dirtyFlags;
   private final LinearLayout rootLayout;

   static {
      // The button sits at index 1 of the bindings array
      viewIdsToIndex.put(R.id.incorrect_credentials_button, 1);
   }

   public ActionButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Two slots are mapped: the root and the one ID registered in the static block.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdsToIndex));
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // Any nonzero flag means a rebind is pending.
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Sets a single dirty bit and requests a rebind; the bit is cleared again in executeBindings.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are bound, so a field change never marks the binding dirty.
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   private ActionButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (AppCompatButton)bindings[1]);
      // Starts with all bits set; invalidateAll then narrows this to one bit before requesting the rebind.
      this.dirtyFlags = -1L;
      LinearLayout layout = (LinearLayout)bindings[0];
      this.rootLayout = layout;
      // Clears the tag on the root layout before setRootTag stores this binding on the root view.
      layout.setTag(null);
      setRootTag(root);
      this.invalidateAll();
   }
}
