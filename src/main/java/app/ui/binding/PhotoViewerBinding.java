/*
 * Concrete data binding for a photo viewer layout. A static table gives each view a slot in an
 * eleven-entry array, and mapBindings fills that array from the inflated tree. The private
 * constructor hands the slots to PhotoGalleryBinding, with slot 0 as the root and slot 1 as an
 * included title-bar binding. Change tracking is a dirty-flag word guarded by synchronized blocks.
 * Executing bindings only clears that word and forwards to the title bar.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.utils.widget.PhotoViewPager;

import app.res.LayoutIds;
import app.res.ResourceIds;

public class PhotoViewerBinding extends PhotoGalleryBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Eleven slots: 0 is the root, 1 is the included title bar, and 2 to 10 are the views with
        // the IDs listed below.
        includes = new ViewDataBinding.IncludedLayouts(11);
        // The title bar is included inside the root layout (slot 0), and its binding goes into
        // slot 1.
        includes.setIncludes(0, new String[] {"include_dialog_titlebar"},
                new int[] {1}, new int[] {LayoutIds.include_dialog_titlebar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.photo_viewer_background, 2);
        sViewsWithIds.put(ResourceIds.photo_viewer_pager, 3);
        sViewsWithIds.put(ResourceIds.photo_viewer_icon, 4);
        sViewsWithIds.put(ResourceIds.photo_viewer_action_icon, 5);
        sViewsWithIds.put(ResourceIds.photo_viewer_indicator_layout, 6);
        sViewsWithIds.put(ResourceIds.photo_viewer_image, 7);
        sViewsWithIds.put(ResourceIds.photo_viewer_progress, 8);
        sViewsWithIds.put(ResourceIds.photo_viewer_text, 9);
        sViewsWithIds.put(ResourceIds.photo_viewer_button, 10);
    }

    public PhotoViewerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, includes, sViewsWithIds));
    }
    private PhotoViewerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // localFieldCount is 1 because the title bar binding is the single observed field, which
        // is local field 0 in onFieldChange. Each cast reads the slot that the ID table assigned
        // to that view.
        super(bindingComponent, view, 1
                , (ProgressBar) bindings[8]
                , (View) bindings[2]
                , (PhotoViewPager) bindings[3]
                , (DialogTitleBarBinding) bindings[1]
                , (AppCompatImageView) bindings[4]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[9]
                , (Button) bindings[10]
                , (AppCompatImageView) bindings[5]
                );
        setContainedBinding(this.I_TITLEBAR);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that it can later be retrieved from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (I_TITLEBAR.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation and bit 0x1 marks a title bar change. Assigning 2
            // replaces any bits set earlier.
            mDirtyFlags = 2;
        }
        I_TITLEBAR.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChanged((DialogTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleBarChanged(DialogTitleBarBinding object, int fieldId) {
        // fieldId 0 is the data-binding id for a change to the whole object, so only such changes
        // mark the title bar dirty; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before forwarding, so a change that arrives while the bindings
            // run marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(I_TITLEBAR);
    }
}
