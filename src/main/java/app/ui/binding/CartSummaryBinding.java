/*
 * Data-binding implementation for the cart summary screen. The public constructor maps the
 * inflated view tree into 30 slots and hands them to the superclass. The four setters and the
 * three observed-object callbacks each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then reads and clears those bits under a lock, recomputes only the texts and
 * colors whose inputs changed, and writes them to the views. After that it flushes the three
 * included bindings. invalidateAll, hasPendingBindings and setLifecycleOwner always pass through
 * to the included bindings in the same order: totalRow, extraBlock, then includeTitle.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pritarel.tma.base.models.cart.CartRequest;

import Z.b_2;
import app.res.ColorRes;
import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.res.StringRes;
import com.welrarex.android.R;

public class CartSummaryBinding extends CartBinding {

    /**
     * Describes which slots hold included layouts, so mapBindings can bind each of them as its own
     * child binding.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 30 slots are laid out like this: the root is at 0, views bound by tag are at 1–8,
        // views found by id are at 9–14 and 18–29, and included layouts are at 15–17.
        sIncludes = new IncludedLayouts(30);
        // The root (slot 0) includes the title bar layout, and its binding lands in slot 15.
        sIncludes.setIncludes(0, new String[] {"include_dialog_titlebar"},
                new int[] {15}, new int[] {R.layout.include_dialog_titlebar});
        // The container in slot 3 includes two layouts, whose bindings land in slots 16 and 17.
        sIncludes.setIncludes(3, new String[] {"saved_amount_pop_up", "affinity_layout_confirmation"},
                new int[] {16, 17}, new int[] {ResourceIdsA.savedAmountPopUp, ResourceIdsA.affinityLayoutConfirmation});
        // Views that have no binding expressions are located by resource id, and each value is the
        // slot the view is stored in.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.summaryCard, 9);
        sViewsWithIds.put(ResourceIds.cardContent, 10);
        sViewsWithIds.put(ResourceIds.savedAmount, 11);
        sViewsWithIds.put(ResourceIds.sections, 12);
        sViewsWithIds.put(ResourceIds.expandableCardSecond, 13);
        sViewsWithIds.put(ResourceIds.expandableCardFirst, 14);
        sViewsWithIds.put(ResourceIds.cartDividerFirst, 18);
        sViewsWithIds.put(ResourceIds.cartDividerSecond, 19);
        sViewsWithIds.put(ResourceIds.cartDetailsLayout, 20);
        sViewsWithIds.put(ResourceIds.cartIcon, 21);
        sViewsWithIds.put(ResourceIds.cartBarrier, 22);
        sViewsWithIds.put(ResourceIds.cartHeaderText, 23);
        sViewsWithIds.put(ResourceIds.cartListTitle, 24);
        sViewsWithIds.put(ResourceIds.cartItemsList, 25);
        sViewsWithIds.put(ResourceIds.cartInfoLayout, 26);
        sViewsWithIds.put(ResourceIds.cartInfoIcon, 27);
        sViewsWithIds.put(ResourceIds.cartInfoText, 28);
        sViewsWithIds.put(ResourceIds.cartExtrasList, 29);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Pending-change bits: 0x1 cart object, 0x2 confirmation object, 0x4 title bar object, 0x8
     * cartRequest, 0x10 cartNote, 0x20 cartFlag, 0x40 cartCode, 0x80 full invalidation. The
     * starting value -1 lasts only until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public CartSummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 9–14 are plain views that are wrapped with their own bind call only when present, so a
     * view absent from the layout leaves its field null instead of failing.
     */
    private CartSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (app.ui.binding.ConfirmationBinding) bindings[17]
                , (androidx.constraintlayout.widget.Barrier) bindings[22]
                , (android.view.View) bindings[19]
                , (androidx.recyclerview.widget.RecyclerView) bindings[29]
                , (android.view.View) bindings[18]
                , (android.widget.TextView) bindings[23]
                , bindings[9] != null ? app.ui.binding.SummaryCardBinding.bind((android.view.View) bindings[9]) : null
                , bindings[10] != null ? app.ui.binding.CardContentBinding.bind((android.view.View) bindings[10]) : null
                , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
                , bindings[14] != null ? app.ui.binding.ExpandableCardBinding3.bind((android.view.View) bindings[14]) : null
                , (app.ui.binding.ItineraryBaseBinding) bindings[15]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , bindings[13] != null ? app.ui.binding.ExpandableCardBinding3.bind((android.view.View) bindings[13]) : null
                , bindings[12] != null ? app.ui.binding.SectionsBinding.bind((android.view.View) bindings[12]) : null
                , (androidx.recyclerview.widget.RecyclerView) bindings[25]
                , (android.widget.TextView) bindings[24]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.ImageView) bindings[27]
                , (app.ui.binding.CartViewModel) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , bindings[11] != null ? app.ui.binding.SavedAmountBinding.bind((android.view.View) bindings[11]) : null
                );
        // The three included bindings are attached as children of this binding, which is what lets
        // the later calls in this class cascade into them.
        setContainedBinding(this.includeTitle);
        setContainedBinding(this.totalRow);
        // Clears the tags that mapBindings used to locate these bound views.
        this.leftPanel.setTag(null);
        this.rightPanel.setTag(null);
        this.summaryList.setTag(null);
        this.labelText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noteContainer.setTag(null);
        setContainedBinding(this.extraBlock);
        this.extraContainer.setTag(null);
        this.extraLabel.setTag(null);
        this.extraValue.setTag(null);
        // The root tag is set before invalidateAll, and invalidateAll schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Own flags are read under the lock, and the children are checked outside it; any dirty level
     * makes the result true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (totalRow.hasPendingBindings()) {
            return true;
        }
        if (extraBlock.hasPendingBindings()) {
            return true;
        }
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 0x80 instead of OR-ing it in, which drops the object bits 0x1–0x4. Every group in
     * executeBindings tests 0x80, so one pass still refreshes all views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 128L;
        }
        totalRow.invalidateAll();
        extraBlock.invalidateAll();
        includeTitle.invalidateAll();
        requestRebind();
    }

    /**
     * localFieldId 0–2 are the three observed objects, matching the count of 3 given to the
     * superclass. Any other id returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCart((CartViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((ConfirmationBinding) object, fieldId);
            case 2 :
                return onChangeTitleBar((ItineraryBaseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change reported for the whole object, marks bit 0x2. Changes to any single
     * property of the object are ignored and return false.
     */
    private boolean onChangeViewModel(ConfirmationBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitleBar(ItineraryBaseBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCart(CartViewModel Cart, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Each included binding gets the same owner, so LiveData inside them follows the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        totalRow.setLifecycleOwner(lifecycleOwner);
        extraBlock.setLifecycleOwner(lifecycleOwner);
        includeTitle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The field is written first, then bit 0x8 is set under the lock, then property id 2 is
     * announced and a rebind is requested. The other three setters follow the same steps with
     * their own bit and id.
     */
    @Override
    public void setCartRequest(CartRequest cartRequest) {
        this.cartRequest = cartRequest;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setCartCode(String cartCode) {
        this.cartCode = cartCode;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setCartFlag(Boolean cartFlag) {
        this.cartFlag = cartFlag;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setCartNote(String cartNote) {
        this.cartNote = cartNote;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * The flags are copied and zeroed under the lock. A setter that runs while binding is in
     * progress therefore sets fresh bits and causes another pass, and its change is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cartRequestCurrency = null;
        com.pritarel.tma.base.models.cart.CartRequest cartRequest = this.cartRequest;
        java.lang.String cartNote = this.cartNote;
        java.lang.Boolean cartFlag = this.cartFlag;
        boolean dataBindingUtilGetBooleanFromBoolean0 = false;
        int cartFlagTextColor = 0;
        java.lang.String cartFlagLabel = null;
        java.lang.String currencyLabel = null;
        java.lang.String flaggedCurrencyLabel = null;
        java.lang.String extraLabelText = null;
        java.lang.String cartCode = this.cartCode;
        java.lang.String javaLangStringTotalCartCodeTotalCartNote = null;
        // 0xd0 is 0x80 | 0x40 | 0x10, meaning a full invalidation or a change to cartCode or
        // cartNote.
        final long DIRTY_FLAG_ANY = 0xd0L;
        // 0xc00 is the pair 0x400 | 0x800. These bits are not set by any setter; they are added
        // below to choose between the two currency labels.
        final long DIRTY_FLAG_ALL = 0xc00L;

        // cartCode and cartNote are formatted together into one string. Whenever either one
        // changes, both are read again.
        if ((dirtyFlags & DIRTY_FLAG_ANY) != 0) {
                // read cartCode, cartNote
                javaLangStringTotalCartCodeTotalCartNote = extraValue.getResources().getString(StringRes.cartCodeNote, cartCode, cartNote);
        }
        // 0xa8 is 0x80 | 0x20 | 0x8: a full invalidation, cartFlag or cartRequest. safeUnbox turns
        // a null cartFlag into false.
        if ((dirtyFlags & 0xa8L) != 0) {
            // read cartFlag
            dataBindingUtilGetBooleanFromBoolean0 = ViewDataBinding.safeUnbox(cartFlag);
            if ((dirtyFlags & 0xa0L) != 0) {
                if(dataBindingUtilGetBooleanFromBoolean0) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }
            // Example: a call to setCartRequest alone sets only 0x8. With cartFlag null the result
            // is false, so 0x400 is set and the plain currencyLabel is built. The flag text and
            // color are not recomputed, because 0xa0 does not match.
            if ((dirtyFlags & 0xa8L) != 0) {
                if(dataBindingUtilGetBooleanFromBoolean0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // 0xa0 (full invalidation or cartFlag) limits this step to changes of the flag itself.
            // The same boolean chooses both the label string and the text color.
            if ((dirtyFlags & 0xa0L) != 0) {
                cartFlagLabel = labelText.getResources().getString(dataBindingUtilGetBooleanFromBoolean0 ? StringRes.flagOnLabel : StringRes.flagOffLabel);
                cartFlagTextColor = dataBindingUtilGetBooleanFromBoolean0 ? ViewDataBinding.getColorFromResource(extraValue, ColorRes.flaggedText) : ViewDataBinding.getColorFromResource(extraValue, ColorRes.defaultText);
            }
        }
        // This block runs whenever 0xa8 matched, because one of 0x400 or 0x800 was just set. A
        // null cartRequest leaves the currency null, and that null is passed as the format
        // argument.
        if ((dirtyFlags & DIRTY_FLAG_ALL) != 0) {
            if (cartRequest != null) {
                // read cartRequest.currency
                cartRequestCurrency = cartRequest.getCurrency();
            }


            if ((dirtyFlags & 0x400L) != 0) {
                currencyLabel = extraLabel.getResources().getString(StringRes.currencyLabel, cartRequestCurrency);
            }
            if ((dirtyFlags & 0x800L) != 0) {
                flaggedCurrencyLabel = extraLabel.getResources().getString(StringRes.flaggedCurrencyLabel, cartRequestCurrency);
            }
        }
        // Only the label chosen by the flag was built, so the other label stays null and is never
        // shown. Example: setCartFlag(true) sets 0x800, flaggedCurrencyLabel is built, and
        // extraLabel receives it.
        if ((dirtyFlags & 0xa8L) != 0) {
            extraLabelText = dataBindingUtilGetBooleanFromBoolean0 ? flaggedCurrencyLabel : currencyLabel;
        }
        // extraValue gets its color here but its text only in the 0xd0 block. So a change to the
        // flag alone recolors the existing text.
        if ((dirtyFlags & 0xa0L) != 0) {
            b_2.d(this.labelText, cartFlagLabel);
            this.extraValue.setTextColor(cartFlagTextColor);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            b_2.d(this.extraLabel, extraLabelText);
        }
        if ((dirtyFlags & DIRTY_FLAG_ANY) != 0) {
            b_2.d(this.extraValue, javaLangStringTotalCartCodeTotalCartNote);
        }
        // Included bindings are flushed only after this binding's own views are written.
        ViewDataBinding.executeBindingsOn(this.totalRow);
        ViewDataBinding.executeBindingsOn(this.extraBlock);
        ViewDataBinding.executeBindingsOn(this.includeTitle);
    }
}
