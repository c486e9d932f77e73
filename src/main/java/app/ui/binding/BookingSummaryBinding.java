/*
 * Fills every view field of FlightSelectionBinding from a 22-slot array built over a
 * ConstraintLayout root. Slot 7 is an included title bar layout kept as a child binding, and slots
 * 4 to 6 are wrapped by their own bind methods when those views exist. Invalidation, pending
 * checks and bind passes are all forwarded to the title bar binding, so it rebinds together with
 * this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import com.welrarex.android.R;

public class BookingSummaryBinding extends FlightSelectionBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Include set 0 belongs to the root view: it puts the include_dialog_titlebar layout in slot
    // 7, which is why slot 7 has no id entry below.
    sIncludes = new IncludedLayouts(22);
    sIncludes.setIncludes(0, new String[] {"include_dialog_titlebar"},
        new int[] {7}, new int[] {R.layout.include_dialog_titlebar});
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 have no id entry here; the constructor clears their tags after mapping.
    sViewsWithIds.put(ResourceIds.bookingSummaryCard, 4);
    sViewsWithIds.put(ResourceIds.bookingOptionsPanel, 5);
    sViewsWithIds.put(ResourceIds.bookingPriceBar, 6);
    sViewsWithIds.put(ResourceIds.bookingScrollView, 8);
    sViewsWithIds.put(ResourceIds.bookingOverlay, 9);
    sViewsWithIds.put(ResourceIds.bookingIcon, 10);
    sViewsWithIds.put(ResourceIds.bookingBarrier, 11);
    sViewsWithIds.put(ResourceIds.bookingHeader, 12);
    sViewsWithIds.put(ResourceIds.bookingTitleText, 13);
    sViewsWithIds.put(ResourceIds.bookingFirstList, 14);
    sViewsWithIds.put(ResourceIds.bookingDetail, 15);
    sViewsWithIds.put(ResourceIds.bookingSubtitle, 16);
    sViewsWithIds.put(ResourceIds.bookingThirdList, 17);
    sViewsWithIds.put(ResourceIds.bookingBottomBar, 18);
    sViewsWithIds.put(ResourceIds.bookingBadge, 19);
    sViewsWithIds.put(ResourceIds.bookingActionText, 20);
    sViewsWithIds.put(ResourceIds.bookingSecondList, 21);
  }

  // views
  @NonNull
  private final ConstraintLayout rootView;

  public BookingSummaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private BookingSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observable local field, the title bar. Slots 4, 5 and 6 become nested
    // bindings only when the view exists, otherwise the matching field is null; slot 7 already
    // arrives as an ItineraryBaseBinding from the include.
    super(bindingComponent, root, 1
        , (Barrier) bindings[11]
        , (RecyclerView) bindings[14]
        , (LinearLayout) bindings[12]
        , (RecyclerView) bindings[21]
        , (bindings[4] != null) ? CardTwoTextBinding.bind((View) bindings[4]) : null
        , (TextView) bindings[13]
        , (AppCompatImageView) bindings[10]
        , (ItineraryBaseBinding) bindings[7]
        , (LinearLayout) bindings[2]
        , (ConstraintLayout) bindings[1]
        , (NestedScrollView) bindings[8]
        , (bindings[5] != null) ? ExpandableCardBinding3.bind((View) bindings[5]) : null
        , (bindings[6] != null) ? SectionsBinding.bind((View) bindings[6]) : null
        , (RecyclerView) bindings[17]
        , (TextView) bindings[16]
        , (ConstraintLayout) bindings[3]
        , (AppCompatTextView) bindings[20]
        , (TextView) bindings[15]
        , (LinearLayout) bindings[18]
        , (ImageView) bindings[19]
        , (ConstraintLayout) bindings[9]
        );
    // Makes this binding the container of the title bar binding.
    setContainedBinding(this.titleBar);
    this.footer.setTag(null);
    this.container.setTag(null);
    this.rootView = (ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    this.panel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 is the general invalidate flag; bit 0 is kept for title bar changes.
        dirtyFlags = 0x2L;
    }
    // The included binding keeps its own dirty state, so it has to be invalidated separately.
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
    // Pending work in the title bar counts as pending here, even when this binding's own flags are
    // clear.
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTitleBarChanged((ItineraryBaseBinding) object, fieldId);
    }
    return false;
  }

  private boolean onTitleBarChanged(ItineraryBaseBinding titleBarBinding, int fieldId) {
    // Field id 0 is the data binding id for a change to the whole object; other field ids are
    // ignored and reported as not handled.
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
        // Flags are cleared first, then the title bar's pending bindings are executed.
        this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(titleBar);
  }
  // dirty flag
  private long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): titleBar
    flag mapping end*/
}
