/*
 * Binds a small form layout with name, email and phone fields and a title text. The static bind
 * looks up the three TextInputLayout wrappers, then their three inputs, then the title. It reaches
 * the private constructor only when all seven are found; otherwise it throws, naming the first
 * absent ID. The bound view must be a ConstraintLayout and is what getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIds;
import com.welrarex.android.R;

public final class FormBinding2 implements ViewBinding {
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailLayout;
    public final TextInputEditText phoneInput;
    public final TextInputLayout phoneLayout;
    public final TextView titleText;
    private final ConstraintLayout rootLayout;

    /**
     * The parameter order (wrappers, then inputs, then title) differs from the field order and
     * must match the argument list in bind.
     */
    private FormBinding2(ConstraintLayout rootLayout, TextInputLayout nameLayout, TextInputLayout emailLayout, TextInputLayout phoneLayout, TextInputEditText nameInput, TextInputEditText emailInput, TextInputEditText phoneInput, TextView titleText) {
        this.rootLayout = rootLayout;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The id variable always holds the most recent lookup's ID, so the error after the nesting
     * names exactly the first view not found.
     */
    public static FormBinding2 bind(View view) {
        int id;
        id = ResourceIds.form_name_layout;
        TextInputLayout nameLayout = ViewBindings.findChildViewById(view, id);
        if (nameLayout != null) {
            id = ResourceIds.form_email_layout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(view, id);
            if (emailLayout != null) {
                id = ResourceIds.form_phone_layout;
                TextInputLayout phoneLayout = ViewBindings.findChildViewById(view, id);
                if (phoneLayout != null) {
                    id = ResourceIds.form_name_input;
                    TextInputEditText nameInput = ViewBindings.findChildViewById(view, id);
                    if (nameInput != null) {
                        id = ResourceIds.form_email_input;
                        TextInputEditText emailInput = ViewBindings.findChildViewById(view, id);
                        if (emailInput != null) {
                            id = ResourceIds.form_phone_input;
                            TextInputEditText phoneInput = ViewBindings.findChildViewById(view, id);
                            if (phoneInput != null) {
                                // Unlike the other lookups, this ID comes from the imported R
                                // class rather than ResourceIds. A failure here reports that R
                                // resource's name.
                                id = R.id.dialog_textbtn_right;
                                TextView titleText = ViewBindings.findChildViewById(view, id);
                                if (titleText != null) {
                                    // The view becomes the root through a cast, which throws
                                    // ClassCastException if it is not a ConstraintLayout, even
                                    // when all seven children exist.
                                    return new FormBinding2((ConstraintLayout) view, nameLayout, emailLayout, phoneLayout, nameInput, emailInput, phoneInput, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
