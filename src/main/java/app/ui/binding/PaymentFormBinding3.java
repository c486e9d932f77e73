/*
 * Declares typed handles for a data-bound payment form. These are text inputs and their
 * TextInputLayouts, submit and pay buttons, total, discount and tax texts, lock and card icons, a
 * HeaderView, an included summary binding, and several container layouts. The constructor hands
 * the binding component, root and local field count to ViewDataBinding and stores the given views
 * without lookups. The two inflate overloads build the tree from the payment form layout through
 * ViewDataBinding.inflateInternal, and the shorter one supplies the default binding component. A
 * bindable submitting flag is declared, and setBusy is left abstract for subclasses.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.ui.booking.payment.view.HeaderView;

import app.res.ResourceIdsA;

public abstract class PaymentFormBinding3 extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    /**
     * Holds an included layout's binding, not a view; it arrives already built through the
     * constructor.
     */
    @NonNull
    public final OptionsBinding summaryInclude;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final ConstraintLayout addressLayout;

    @NonNull
    public final TextInputLayout cityLayout;

    @NonNull
    public final TextInputLayout zipLayout;

    @NonNull
    public final TextInputLayout countryLayout;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final LinearLayout cardRow;

    @NonNull
    public final TextInputEditText cardNumberInput;

    @NonNull
    public final TextInputEditText expiryInput;

    @NonNull
    public final TextInputEditText cvvInput;

    @NonNull
    public final LinearLayoutCompat buttonBar;

    @NonNull
    public final AppCompatButton payButton;

    @NonNull
    public final AppCompatTextView totalText;

    @NonNull
    public final ConstraintLayout totalLayout;

    @NonNull
    public final AppCompatTextView discountText;

    @NonNull
    public final AppCompatTextView taxText;

    @NonNull
    public final ConstraintLayout promoLayout;

    @NonNull
    public final ConstraintLayout termsLayout;

    @NonNull
    public final ConstraintLayout securityLayout;

    @NonNull
    public final ImageView lockIcon;

    @NonNull
    public final ConstraintLayout cardIconLayout;

    @NonNull
    public final ImageView cardIcon;

    @NonNull
    public final TextView noticeText;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final LinearLayoutCompat footerBar;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView footerText;

    @Bindable
    protected boolean submitting;

    protected PaymentFormBinding3(@NonNull Object bindingComponent, @NonNull View root,
            int localFieldCount, @NonNull TextView titleText, @NonNull OptionsBinding summaryInclude,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatButton submitButton,
            @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout emailLayout,
            @NonNull ConstraintLayout addressLayout, @NonNull TextInputLayout cityLayout,
            @NonNull TextInputLayout zipLayout, @NonNull TextInputLayout countryLayout,
            @NonNull TextInputEditText nameInput, @NonNull TextInputEditText emailInput,
            @NonNull LinearLayout cardRow, @NonNull TextInputEditText cardNumberInput,
            @NonNull TextInputEditText expiryInput, @NonNull TextInputEditText cvvInput,
            @NonNull LinearLayoutCompat buttonBar, @NonNull AppCompatButton payButton,
            @NonNull AppCompatTextView totalText, @NonNull ConstraintLayout totalLayout,
            @NonNull AppCompatTextView discountText, @NonNull AppCompatTextView taxText,
            @NonNull ConstraintLayout promoLayout, @NonNull ConstraintLayout termsLayout,
            @NonNull ConstraintLayout securityLayout, @NonNull ImageView lockIcon,
            @NonNull ConstraintLayout cardIconLayout, @NonNull ImageView cardIcon,
            @NonNull TextView noticeText, @NonNull HeaderView headerView, @NonNull ImageView backIcon,
            @NonNull LinearLayoutCompat footerBar, @NonNull ConstraintLayout footerLayout,
            @NonNull TextView footerText) {
        // Java requires the super call first; the component, root and localFieldCount are
        // forwarded to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.summaryInclude = summaryInclude;
        this.contentLayout = contentLayout;
        this.submitButton = submitButton;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.zipLayout = zipLayout;
        this.countryLayout = countryLayout;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.cardRow = cardRow;
        this.cardNumberInput = cardNumberInput;
        this.expiryInput = expiryInput;
        this.cvvInput = cvvInput;
        this.buttonBar = buttonBar;
        this.payButton = payButton;
        this.totalText = totalText;
        this.totalLayout = totalLayout;
        this.discountText = discountText;
        this.taxText = taxText;
        this.promoLayout = promoLayout;
        this.termsLayout = termsLayout;
        this.securityLayout = securityLayout;
        this.lockIcon = lockIcon;
        this.cardIconLayout = cardIconLayout;
        this.cardIcon = cardIcon;
        this.noticeText = noticeText;
        this.headerView = headerView;
        this.backIcon = backIcon;
        this.footerBar = footerBar;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }

    @NonNull
    public static PaymentFormBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The default component is passed as the component to the inflate call below.
        Object component = DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload, so both entry points share one inflate path.
        return inflate(inflater, parent, attachToParent, component);
    }

    /**
     * Overload for callers that have their own binding component; the component is forwarded
     * unchanged and may be null.
     */
    @NonNull
    public static PaymentFormBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates paymentFormLayout, attaches it to the parent when
        // attachToParent is true, and returns the ViewDataBinding made for that layout. The cast
        // assumes that binding is a PaymentFormBinding3, so a layout tied to another binding class
        // throws ClassCastException.
        return (PaymentFormBinding3) ViewDataBinding.inflateInternal(inflater, ResourceIdsA.paymentFormLayout, parent, attachToParent, component);
    }

    /**
     * Abstract with no body here; a concrete subclass decides what the busy value changes.
     */
    public abstract void setBusy(boolean busy);
}
