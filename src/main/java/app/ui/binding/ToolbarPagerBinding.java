/*
 * Binds a toolbar-and-pager layout whose boolean loading state, set through setLoading, swaps the
 * active-tab background and text colors between the title and status text views. setLoading and
 * invalidateAll record bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the object lock before restyling.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import adapters.BackgroundAdapter;
import compat.ResourceLoader;
import res.Colors;
import res.Drawables;
import res.Ids;

public class ToolbarPagerBinding extends BaseMainBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots 3 through 11; slot 0 is the RelativeLayout root and slots 1 and 2 are
     * the two styled text views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(Ids.tabs_container, 3);
        sViewsWithIds.put(Ids.app_bar, 4);
        sViewsWithIds.put(Ids.toolbar, 5);
        sViewsWithIds.put(Ids.toolbar_content, 6);
        sViewsWithIds.put(Ids.toolbar_icon, 7);
        sViewsWithIds.put(Ids.pager_layout, 8);
        sViewsWithIds.put(Ids.pager, 9);
        sViewsWithIds.put(Ids.overlay_container, 10);

        sViewsWithIds.put(Ids.overlay_image, 11);
    }


    private final RelativeLayout mRoot;

    /**
     * Bit 0x1 marks a new loading value and bit 0x2 a full invalidation; with every bit set at
     * start, hasPendingBindings stays true until the first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolbarPagerBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // Uses 12 slots, since the highest index used is 11.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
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
            // Bit 0x2 lies inside the 0x3 mask checked by executeBindings, so invalidation
            // restyles both views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }
    @Override
    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock lets a bit that a setter sets mid-pass survive for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Loading = this.loading;
        Drawable titleTextBackground = null;
        int titleTextColor = 0;
        Drawable statusTextBackground = null;
        int statusTextColor = 0;
        // With Loading true, titleText gets the active background and color and statusText gets
        // none with the inactive color; with false, statusText turns active and titleText's
        // background is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L)!= 0) {
                if(Loading) {
                    dirtyFlags |= 0x2a8L;
                }
                else {
                    dirtyFlags |= 0x154L;
                }
            }
            titleTextColor = ViewDataBinding.getColorFromResource(titleText, Loading ? Colors.tab_active_text : Colors.tab_inactive_text);
            statusTextBackground = Loading ? null : ResourceLoader.getDrawable(statusText.getContext(), Drawables.tab_active_background);
            statusTextColor = ViewDataBinding.getColorFromResource(statusText, Loading ? Colors.tab_inactive_text : Colors.tab_active_text);
            if (Loading) {
                titleTextBackground = ResourceLoader.getDrawable(titleText.getContext(), Drawables.tab_active_background);
            }
        }

        // Both views are written together from one Loading value.
        if ((dirtyFlags & 0x3L) != 0) {
            BackgroundAdapter.setBackground(titleText, titleTextBackground);
            titleText.setTextColor(titleTextColor);
            statusText.setTextColor(statusTextColor);
            BackgroundAdapter.setBackground(statusText, statusTextBackground);
        }
    }

    /**
     * Passes no observed local fields, plus the mapped views in the parent's constructor order.
     */
    private ToolbarPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.viewpager2.widget.ViewPager2) bindings[9]
                , (android.widget.TextView) bindings[1]
                , (LinearLayout) bindings[8]
                , (FrameLayout) bindings[10]
                , (ImageView) bindings[11]
                , (TextView) bindings[2]
                , (Toolbar) bindings[5]
                , (ImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        );
        // Clears the tags that located these views; then setRootTag links the root to this binding
        // and invalidateAll schedules the first styling pass.
        this.titleText.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
