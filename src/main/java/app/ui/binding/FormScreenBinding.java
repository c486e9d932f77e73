/*
 * Binds a form layout whose one variable, a boolean set through setSubmitting, swaps the
 * active-tab background and text colors between two text views. The constructor maps views into a
 * 32-slot array, hands them to the parent and calls invalidateAll. Setters and invalidateAll
 * record bits in mDirtyFlags and request a rebind, and executeBindings later takes and clears
 * those bits and restyles the views. Every read and write of mDirtyFlags happens under the object
 * lock.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import adapters.BackgroundAdapter;
import compat.ResourceLoader;
import res.Colors;
import res.Drawables;
import res.Ids;

public class FormScreenBinding extends FormScreenBinding2 {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each layout view id to its slot in the array from mapBindings; slots 0, 1 and 2 are not
     * listed here, and slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(Ids.form_app_bar, 3);
        sViewsWithIds.put(Ids.toolbar, 4);
        sViewsWithIds.put(Ids.header_layout, 5);

        sViewsWithIds.put(Ids.header_content, 6);
        sViewsWithIds.put(Ids.toolbar_image, 7);
        sViewsWithIds.put(Ids.toolbar_subtitle, 8);
        sViewsWithIds.put(Ids.toolbar_title, 9);
        sViewsWithIds.put(Ids.content_layout, 10);
        sViewsWithIds.put(Ids.divider, 11);

        sViewsWithIds.put(Ids.bottom_layout, 12);
        sViewsWithIds.put(Ids.list_header, 13);
        sViewsWithIds.put(Ids.list_header_text, 14);
        sViewsWithIds.put(Ids.info_card, 15);
        sViewsWithIds.put(Ids.info_card_text, 16);
        sViewsWithIds.put(Ids.primary_input_layout, 17);
        sViewsWithIds.put(Ids.primary_input, 18);
        sViewsWithIds.put(Ids.secondary_input_layout, 19);
        sViewsWithIds.put(Ids.secondary_input, 20);
        sViewsWithIds.put(Ids.list_refresh, 21);
        sViewsWithIds.put(Ids.list_pager, 22);
        sViewsWithIds.put(Ids.indicator_layout, 23);
        sViewsWithIds.put(Ids.indicator_icon, 24);
        sViewsWithIds.put(Ids.indicator_text, 25);
        sViewsWithIds.put(Ids.note_text, 26);
        sViewsWithIds.put(Ids.list_footer, 27);
        sViewsWithIds.put(Ids.list_title, 28);

        sViewsWithIds.put(Ids.list_subtitle, 29);
        sViewsWithIds.put(Ids.list_caption, 30);
        sViewsWithIds.put(Ids.list_footer_text, 31);
    }
    /**
     * Bit 0x1 marks a new editing value and bit 0x2 a full invalidation; starting with every bit
     * set keeps hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    private final ConstraintLayout mRoot;
    /**
     * The 32 passed to mapBindings is the slot count, one more than the highest index used, 31.
     */
    public FormScreenBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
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
            // Replaces rather than ORs the flags, yet bit 0x2 alone still falls inside the 0x3
            // mask, so the next pass restyles both views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setSubmitting(boolean Editing) {
        this.editing = Editing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a bit set by a setter during this pass is kept
        // for the following pass instead of lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Editing = this.editing;
        Drawable helperTextBackground = null;
        int helperTextColor = 0;
        Drawable captionThreeBackground = null;
        int captionThreeColor = 0;
        // Runs when either the editing bit or the invalidation bit is set. With Editing true,
        // captionThree gets the active background and active text color while helperText gets none
        // and the inactive color; with false the two swap, so helperText turns active and
        // captionThree loses its background.
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L)!= 0) {
                if(Editing) {
                    dirtyFlags |= 0x2a8L;
                }
                else {
                    dirtyFlags |= 0x154L;
                }
            }

            helperTextBackground = Editing ? null : ResourceLoader.getDrawable(helperText.getContext(), Drawables.tab_active_background);
            captionThreeColor = ViewDataBinding.getColorFromResource(captionThree, Editing ? Colors.tab_active_text : Colors.tab_inactive_text);
            helperTextColor = ViewDataBinding.getColorFromResource(helperText, Editing ? Colors.tab_inactive_text : Colors.tab_active_text);
            if (Editing) {
                captionThreeBackground = ResourceLoader.getDrawable(captionThree.getContext(), Drawables.tab_active_background);
            }
        }

        // Backgrounds and colors are applied together, including a null background for the
        // inactive view, so both views reflect the same Editing value.
        if ((dirtyFlags & 0x3L) != 0) {
            BackgroundAdapter.setBackground(helperText, helperTextBackground);
            helperText.setTextColor(helperTextColor);
            BackgroundAdapter.setBackground(captionThree, captionThreeBackground);
            captionThree.setTextColor(captionThreeColor);

        }
    }

    /**
     * Hands the mapped views to the parent in its constructor order with 0 observed local fields;
     * bindings[0] is the root layout.
     */
    private FormScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[26]
                , (android.view.View) bindings[11]
                , (android.widget.TextView) bindings[2]
                , (com.google.android.material.textfield.TextInputEditText) bindings[18]
                , (com.google.android.material.textfield.TextInputEditText) bindings[20]
                , (com.google.android.material.textfield.TextInputLayout) bindings[17]
                , (com.google.android.material.textfield.TextInputLayout) bindings[19]
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (ConstraintLayout) bindings[13]
                , (AppCompatTextView) bindings[14]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[29]
                , (androidx.viewpager.widget.ViewPager) bindings[22]
                , (AppCompatTextView) bindings[31]
                , (LinearLayout) bindings[27]
                , (SwipeRefreshLayout) bindings[21]
                , (ImageView) bindings[24]
                , (TextView) bindings[25]
                , (LinearLayout) bindings[23]
                , (androidx.cardview.widget.CardView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (ConstraintLayout) bindings[10]
                , (androidx.appcompat.widget.Toolbar) bindings[4]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (android.widget.TextView) bindings[1]
                , (LinearLayout) bindings[12]
        );
        // Clears the tags on the two styled views and the root that mapBindings read, before
        // setRootTag links the root view to this binding.
        this.helperText.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.captionThree.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the initial styling is applied even if setSubmitting is
        // never called, using the default editing value.
        invalidateAll();
    }


}
