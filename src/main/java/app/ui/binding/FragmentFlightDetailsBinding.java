package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

/**
 * Binding of layout fragment_flight_details (no variables), in the generated form the app's
 * DataBinderMapperImpl constructs for the tag "layout/fragment_flight_details_0".
 */
public class FragmentFlightDetailsBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Index 1 in the array mapBindings fills; index 0 is the root, which is why the count passed
    // below is 2.
    sViewsWithIds.put(R.id.journey_container, 1);
  }

  @NonNull
  public final LinearLayout journeyContainer;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentFlightDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 2 must cover the root plus every id mapped above, or the index read in the next
    // constructor falls outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentFlightDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.journeyContainer = (LinearLayout) bindings[1];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the layout's tag so setRootTag can tag the root with this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only dirty flag this layout needs; with no variables, any nonzero value
        // just means a rebind is pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every variable as handled and ignores it, since the layout declares none.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
