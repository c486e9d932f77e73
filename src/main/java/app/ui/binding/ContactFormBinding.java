/*
 * View binding for the contact form layout. inflate creates the view tree and passes it to bind,
 * which looks up eleven required children by resource id in a fixed order. If every lookup
 * succeeds, bind stores them in an immutable holder. On the first id that is not found, it throws
 * with that resource's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceIdsA;

/**
 * Holds references to the form's views. All fields are final and set only by the private
 * constructor, which is reached only through bind.
 */
public final class ContactFormBinding implements a_2 {
    /**
     * This is the same object as contentRoot, since bind passes the root view for both.
     */
    private final ConstraintLayout root;
    public final ConstraintLayout contentRoot;
    public final TextInputLayout nameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout addressLayout;
    public final TextInputLayout cityLayout;
    public final TextInputEditText nameInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText phoneInput;
    public final TextInputEditText addressInput;
    public final TextInputEditText cityInput;
    public final ConstraintLayout footerLayout;

    private ContactFormBinding(ConstraintLayout root, ConstraintLayout contentRoot, TextInputLayout nameLayout, TextInputLayout emailLayout, TextInputLayout phoneLayout, TextInputLayout addressLayout, TextInputLayout cityLayout, TextInputEditText nameInput, TextInputEditText emailInput, TextInputEditText phoneInput, TextInputEditText addressInput, TextInputEditText cityInput, ConstraintLayout footerLayout) {
        this.root = root;
        this.contentRoot = contentRoot;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.footerLayout = footerLayout;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The layout is inflated with attachToRoot false so the parent only supplies layout params. It
     * is added to the parent afterwards only on request, so parent must be non-null when
     * attachToParent is true.
     */
    public static ContactFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsA.contactForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id in id before searching. A null result breaks out of the labelled
     * block with id still naming that view. A view of the wrong type fails the cast with
     * ClassCastException instead.
     */
    public static ContactFormBinding bind(View rootView) {
        // On the first missing view, leave the block and report its id.
        int id;
        missingId: {
            // The root itself serves as contentRoot with no lookup, so it is never reported as
            // missing. It must be a ConstraintLayout or this cast throws.
            ConstraintLayout contentRoot = (ConstraintLayout) rootView;
            // The five layouts are checked before the five inputs. When several views are missing,
            // this order decides which id is reported.
            id = ResourceIds.contactNameLayout;
            TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }
            id = ResourceIds.contactEmailLayout;
            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }
            id = ResourceIds.contactPhoneLayout;
            TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }
            id = ResourceIds.contactAddressLayout;
            TextInputLayout addressLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }
            id = ResourceIds.contactCityLayout;
            TextInputLayout cityLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (cityLayout == null) {
                break missingId;
            }
            id = ResourceIds.contactNameInput;
            TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }
            id = ResourceIds.contactEmailInput;
            TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }
            id = ResourceIds.contactPhoneInput;
            TextInputEditText phoneInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }
            id = ResourceIds.contactAddressInput;
            TextInputEditText addressInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }
            id = ResourceIds.contactCityInput;
            TextInputEditText cityInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (cityInput == null) {
                break missingId;
            }
            id = ResourceIds.contactFooterLayout;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            // Reached only when all eleven children were found.
            return new ContactFormBinding((ConstraintLayout) rootView, contentRoot, nameLayout,
                    emailLayout, phoneLayout, addressLayout, cityLayout, nameInput, emailInput,
                    phoneInput, addressInput, cityInput, footerLayout);
        }
        // id still holds the id whose lookup failed. getResourceName turns it into the
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
