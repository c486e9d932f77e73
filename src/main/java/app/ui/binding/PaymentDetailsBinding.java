/*
 * View binding for the payment details layout. inflate creates the view tree and passes it to
 * bind, which looks up sixteen required children by id: a header, six inputs, six input layouts
 * and three containers. If every lookup succeeds, bind stores them in an immutable holder. On the
 * first lookup that returns null, it throws with that resource's name. The ids come from both
 * ResourceIds and R.id, but every lookup works the same way.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;
import com.welrarex.android.ui.booking.payment.view.HeaderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceIdsA;

/**
 * Holds references to the payment form's views. rootLayout and root are the same object, since
 * bind passes the root view for both.
 */
public final class PaymentDetailsBinding implements a_2 {
    private final ConstraintLayout root;
    public final ConstraintLayout rootLayout;
    /**
     * Looked up and cast like the other views, as the app's HeaderView type.
     */
    public final HeaderView headerView;
    public final TextInputEditText firstNameInput;
    public final TextInputEditText lastNameInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText phoneInput;
    public final TextInputEditText cardNumberInput;
    public final TextInputEditText expiryInput;
    public final TextInputLayout firstNameLayout;
    public final TextInputLayout lastNameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout cardNumberLayout;
    public final TextInputLayout expiryLayout;
    public final ConstraintLayout contentLayout;
    public final LinearLayout buttonsLayout;
    public final LinearLayout footerLayout;

    private PaymentDetailsBinding(ConstraintLayout root, ConstraintLayout rootLayout, HeaderView headerView, TextInputEditText firstNameInput, TextInputEditText lastNameInput, TextInputEditText emailInput, TextInputEditText phoneInput, TextInputEditText cardNumberInput, TextInputEditText expiryInput, TextInputLayout firstNameLayout, TextInputLayout lastNameLayout, TextInputLayout emailLayout, TextInputLayout phoneLayout, TextInputLayout cardNumberLayout, TextInputLayout expiryLayout, ConstraintLayout contentLayout, LinearLayout buttonsLayout, LinearLayout footerLayout) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.cardNumberInput = cardNumberInput;
        this.expiryInput = expiryInput;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.cardNumberLayout = cardNumberLayout;
        this.expiryLayout = expiryLayout;
        this.contentLayout = contentLayout;
        this.buttonsLayout = buttonsLayout;
        this.footerLayout = footerLayout;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The parent only supplies layout params during inflation. The view is added afterwards only
     * when attachToParent is true, which then requires a non-null parent.
     */
    public static PaymentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsA.paymentDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks sixteen views in order, and each one writes id before its lookup so a failure can
     * report it. A view of the wrong type fails the cast with ClassCastException instead.
     */
    public static PaymentDetailsBinding bind(View rootView) {
        // On the first missing view, leave the block and report its id.
        int id;
        missingId: {
            // The root is cast rather than looked up, so it is never reported missing. It must be
            // a ConstraintLayout.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = ResourceIds.headerView;
            HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // Here the inputs are checked before their layouts, which is the reverse of the
            // contact form. That order decides which id is reported when several views are
            // missing.
            id = ResourceIds.firstNameInput;
            TextInputEditText firstNameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (firstNameInput == null) {
                break missingId;
            }
            id = ResourceIds.lastNameInput;
            TextInputEditText lastNameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (lastNameInput == null) {
                break missingId;
            }
            id = R.id.input_contact_email;
            TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }
            id = R.id.input_first_name;
            TextInputEditText phoneInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }
            id = ResourceIds.cardNumberInput;
            TextInputEditText cardNumberInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (cardNumberInput == null) {
                break missingId;
            }
            id = ResourceIds.expiryInput;
            TextInputEditText expiryInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (expiryInput == null) {
                break missingId;
            }
            id = ResourceIds.firstNameLayout;
            TextInputLayout firstNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstNameLayout == null) {
                break missingId;
            }
            id = ResourceIds.lastNameLayout;
            TextInputLayout lastNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (lastNameLayout == null) {
                break missingId;
            }
            id = R.id.input_layout_first_name;
            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }
            id = R.id.input_layout_last_name;
            TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }
            id = ResourceIds.cardNumberLayout;
            TextInputLayout cardNumberLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardNumberLayout == null) {
                break missingId;
            }
            id = ResourceIds.expiryLayout;
            TextInputLayout expiryLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (expiryLayout == null) {
                break missingId;
            }
            // contentLayout is a separate child found by its own id, not the root view.
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ResourceIds.buttonsLayout;
            LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }
            id = R.id.footerLayout;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            // Reached only when all sixteen lookups succeeded.
            return new PaymentDetailsBinding((ConstraintLayout) rootView, rootLayout, headerView,
                    firstNameInput, lastNameInput, emailInput, phoneInput, cardNumberInput,
                    expiryInput, firstNameLayout, lastNameLayout, emailLayout, phoneLayout,
                    cardNumberLayout, expiryLayout, contentLayout, buttonsLayout, footerLayout);
        }
        // The message uses the resource name of the last id assigned, which is the one whose
        // lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
