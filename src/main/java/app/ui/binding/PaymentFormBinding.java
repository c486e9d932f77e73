/*
 * Binds a payment form whose boolean busy state, set through setBusy, swaps the active-tab styling
 * between the submit and pay buttons, and which wraps one included layout held in summaryInclude.
 * mDirtyFlags uses bit 0x1 for changes reported by that include, 0x2 for setBusy and 0x4 for
 * invalidateAll. Invalidation, pending checks, the lifecycle owner and each executeBindings pass
 * are all passed on to the include, so the outer and inner bindings stay in step.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.ui.booking.payment.view.HeaderView;

import adapters.BackgroundAdapter;
import compat.ResourceLoader;
import res.Colors;
import res.Drawables;
import res.Ids;
import res.Layouts;

public class PaymentFormBinding extends PaymentFormBinding3 {

    /**
     * Sized for 34 slots, matching the count given to mapBindings in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(34);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits inside the view in slot 1, uses the named layout, and its binding lands
        // in slot 4, which the constructor casts to OptionsBinding.
        sIncludes.setIncludes(1, new String[] {"fragment_payment_dnr_documents"}, new int[] {4}, new int[] {Layouts.fragment_payment_dnr_documents});

        // Ids map to slots 5 through 33; slots 0 to 4 hold two layouts, the two buttons and the
        // include itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Ids.payment_header, 5);
        sViewsWithIds.put(Ids.payment_image, 6);
        sViewsWithIds.put(Ids.payment_title, 7);
        sViewsWithIds.put(Ids.payment_header_view, 8);
        sViewsWithIds.put(Ids.summary_container, 9);
        sViewsWithIds.put(Ids.footer_text, 10);
        sViewsWithIds.put(Ids.inputs_layout, 11);
        sViewsWithIds.put(Ids.first_field_layout, 12);
        sViewsWithIds.put(Ids.first_field_input, 13);
        sViewsWithIds.put(Ids.second_field_layout, 14);
        sViewsWithIds.put(Ids.second_field_input, 15);
        sViewsWithIds.put(Ids.details_section, 16);
        sViewsWithIds.put(Ids.field_group, 17);
        sViewsWithIds.put(Ids.field_group_content, 18);
        sViewsWithIds.put(Ids.third_field_layout, 19);
        sViewsWithIds.put(Ids.third_field_input, 20);
        sViewsWithIds.put(Ids.options_layout, 21);
        sViewsWithIds.put(Ids.fourth_field_layout, 22);
        sViewsWithIds.put(Ids.fourth_field_input, 23);
        sViewsWithIds.put(Ids.bottom_actions, 24);
        sViewsWithIds.put(Ids.info_text, 25);
        sViewsWithIds.put(Ids.fifth_field_layout, 26);
        sViewsWithIds.put(Ids.fifth_field_input, 27);
        sViewsWithIds.put(Ids.notice_layout, 28);
        sViewsWithIds.put(Ids.notice_start_icon, 29);
        sViewsWithIds.put(Ids.notice_end_icon, 30);
        sViewsWithIds.put(Ids.notice_text, 31);
        sViewsWithIds.put(Ids.summary_value, 32);
        sViewsWithIds.put(Ids.summary_label, 33);
    }

    /**
     * Every bit is set at start, so hasPendingBindings reports true until the first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PaymentFormBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 34, sIncludes, sViewsWithIds));
    }
    /**
     * Returns true only for that id, and a true result makes the base class request a rebind;
     * other ids from the include leave the flags untouched.
     */
    private boolean onChildChanged(OptionsBinding vParent, int childId) {
        // field id 0: the whole included binding changed
        if(childId == 0) {
            synchronized(this) {
                // Bit 0x1 lies outside the 0x6 mask, so the resulting pass restyles nothing and
                // only refreshes the include through executeBindingsOn.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the include counts as pending here too, even when this binding's
        // own flags are clear.
        if (summaryInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x4, which lies inside the 0x6 mask, and invalidates the include as
            // well, so the next pass restyles both buttons and rebinds the include.
            mDirtyFlags = 0x4L;
        }
        summaryInclude.invalidateAll();
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChildChanged((OptionsBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        summaryInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setBusy(boolean Busy) {
        this.submitting = Busy;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a bit set during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Busy = this.submitting;
        Drawable submitButtonBackground = null;
        int submitButtonColor = 0;
        Drawable payButtonBackground = null;
        int payButtonColor = 0;
        // With Busy true, payButton gets the active background and active color while submitButton
        // gets none and the inactive color; with false, submitButton turns active and payButton
        // loses its background.
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L)!= 0) {
                if(Busy) {
                    dirtyFlags |= 0x550L;
                }
                else {
                    dirtyFlags |= 0x2a8L;
                }
            }
            submitButtonColor = ViewDataBinding.getColorFromResource(submitButton, Busy ? Colors.tab_inactive_text : Colors.tab_active_text);
            payButtonBackground = Busy ? ResourceLoader.getDrawable(payButton.getContext(), Drawables.tab_active_background) : null;
            if (!Busy) {
                submitButtonBackground = ResourceLoader.getDrawable(submitButton.getContext(), Drawables.tab_active_background);
            }
            payButtonColor = ViewDataBinding.getColorFromResource(payButton, Busy ? Colors.tab_active_text : Colors.tab_inactive_text);
        }

        // Both buttons are written in one block from the same Busy value, including a null
        // background for the inactive one.
        if ((dirtyFlags & 0x6L) != 0) {
            BackgroundAdapter.setBackground(submitButton, submitButtonBackground);
            submitButton.setTextColor(submitButtonColor);
            BackgroundAdapter.setBackground(payButton, payButtonBackground);
            payButton.setTextColor(payButtonColor);
        }
        // Runs on every pass, whatever the flags, which is how a change reported only as bit 0x1
        // still reaches the include.
        ViewDataBinding.executeBindingsOn(summaryInclude);
    }

    /**
     * Passes one observed local field, the include, and the mapped views to the parent in its
     * constructor order.
     */
    private PaymentFormBinding(DataBindingComponent bindingComponent, View view, Object[] binding) {
        super(bindingComponent, view, 1
                , (android.widget.TextView) binding[25]
                , (OptionsBinding) binding[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) binding[21]
                , (AppCompatButton) binding[3]
                , (com.google.android.material.textfield.TextInputLayout) binding[19]
                , (com.google.android.material.textfield.TextInputLayout) binding[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) binding[17]
                , (com.google.android.material.textfield.TextInputLayout) binding[14]
                , (com.google.android.material.textfield.TextInputLayout) binding[22]
                , (com.google.android.material.textfield.TextInputLayout) binding[26]
                , (com.google.android.material.textfield.TextInputEditText) binding[20]
                , (com.google.android.material.textfield.TextInputEditText) binding[13]
                , (LinearLayout) binding[18]
                , (com.google.android.material.textfield.TextInputEditText) binding[15]
                , (com.google.android.material.textfield.TextInputEditText) binding[23]
                , (com.google.android.material.textfield.TextInputEditText) binding[27]
                , (LinearLayoutCompat) binding[11]
                , (AppCompatButton) binding[2]
                , (AppCompatTextView) binding[7]
                , (ConstraintLayout) binding[16]
                , (androidx.appcompat.widget.AppCompatTextView) binding[33]
                , (androidx.appcompat.widget.AppCompatTextView) binding[32]
                , (androidx.constraintlayout.widget.ConstraintLayout) binding[1]
                , (ConstraintLayout) binding[9]
                , (ConstraintLayout) binding[0]
                , (ImageView) binding[29]
                , (ConstraintLayout) binding[28]
                , (ImageView) binding[30]
                , (TextView) binding[31]
                , (HeaderView) binding[8]
                , (ImageView) binding[6]
                , (LinearLayoutCompat) binding[24]
                , (ConstraintLayout) binding[5]
                , (android.widget.TextView) binding[10]
        );
        // Marking the include as contained makes its rebind requests go through this binding
        // instead of running on their own.
        setContainedBinding(this.summaryInclude);
        // Clears the tags mapBindings used on these four views before setRootTag links the root
        // view to this binding.
        this.submitButton.setTag(null);
        this.payButton.setTag(null);
        this.promoLayout.setTag(null);
        this.securityLayout.setTag(null);
        setRootTag(view);
        // The first pass applies the default busy styling and rebinds the include.
        invalidateAll();
    }

}
