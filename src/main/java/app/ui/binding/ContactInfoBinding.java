/*
 * Gives typed access to the views of the contact-info layout. The static inflate method builds the
 * view tree from the layout resource and hands its root to bind, which callers can also call
 * directly on a tree they already hold. bind looks up 33 required children by resource ID in a
 * fixed order. It reaches the private constructor only when every lookup returns a view. The first
 * absent view ends binding with an exception that names its ID. The bound root must be a
 * ConstraintLayout, since bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every child view is a
 * public final field, set once in the constructor and never reassigned.
 */
public final class ContactInfoBinding implements ViewBinding {
    /**
     * Declared as a plain CheckBox, so any CheckBox subclass placed under its ID passes the cast
     * in bind. The terms box below instead requires an AppCompatCheckBox or a subclass of it.
     */
    public final CheckBox optInCheckBox;
    public final AppCompatTextView hintText;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailLayout;
    public final TextInputEditText firstNameInput;
    public final TextInputLayout firstNameLayout;
    public final TextInputEditText lastNameInput;
    public final TextInputLayout lastNameLayout;
    public final TextInputEditText middleNameInput;
    public final TextInputLayout middleNameLayout;
    public final TextView captionOne;
    public final TextView captionThree;
    public final TextView captionTwo;
    public final ConstraintLayout contactLayout;
    /**
     * Points at the same object as the private root, because bind passes the bound view for both.
     * Changes made through either reference affect that one view.
     */
    public final ConstraintLayout detailsLayout;
    public final TextView errorText;
    public final ExpandableLayout expandableSection;
    public final ConstraintLayout footerLayout;
    public final ImageView iconImage;
    public final AppCompatTextView labelFive;
    public final AppCompatTextView labelFour;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelThree;
    public final AppCompatTextView labelTwo;
    public final ConstraintLayout sectionOneLayout;
    public final ConstraintLayout sectionTwoLayout;
    public final View topDivider;
    public final View bottomDivider;
    public final ConstraintLayout phoneLayout;
    public final AppCompatCheckBox termsCheckBox;
    public final TextView titleText;
    public final AppCompatTextView valueOne;
    public final AppCompatTextView valueThree;
    public final AppCompatTextView valueTwo;
    /**
     * Private and reachable only via getRoot; bind sets it to the view it was given, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Private, so instances come only from bind after all lookups succeed. The parameters follow a
     * different order from the field declarations, and bind must pass its arguments in exactly
     * this order. Neighbouring parameters often share a type, such as the five AppCompatTextView
     * labels, the three values and the three captions. Swapping two of them still compiles but
     * wires the wrong view to a field.
     */
    private ContactInfoBinding(ConstraintLayout rootLayout, TextView titleText, AppCompatCheckBox termsCheckBox, View topDivider, View bottomDivider, ImageView iconImage, TextInputEditText emailInput, TextInputLayout emailLayout, ConstraintLayout contactLayout, ConstraintLayout phoneLayout, AppCompatTextView labelOne, AppCompatTextView labelTwo, AppCompatTextView labelThree, AppCompatTextView labelFour, AppCompatTextView labelFive, ConstraintLayout sectionOneLayout, ConstraintLayout sectionTwoLayout, AppCompatTextView valueOne, AppCompatTextView valueTwo, AppCompatTextView valueThree, TextView captionOne, TextView captionTwo, TextView captionThree, TextInputEditText firstNameInput, TextInputEditText lastNameInput, TextInputEditText middleNameInput, TextInputLayout firstNameLayout, TextInputLayout lastNameLayout, TextInputLayout middleNameLayout, AppCompatTextView hintText, ConstraintLayout detailsLayout, ExpandableLayout expandableSection, TextView errorText, ConstraintLayout footerLayout, CheckBox optInCheckBox) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.termsCheckBox = termsCheckBox;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.iconImage = iconImage;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.contactLayout = contactLayout;
        this.phoneLayout = phoneLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.sectionOneLayout = sectionOneLayout;
        this.sectionTwoLayout = sectionTwoLayout;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.captionThree = captionThree;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.middleNameInput = middleNameInput;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.middleNameLayout = middleNameLayout;
        this.hintText = hintText;
        this.detailsLayout = detailsLayout;
        this.expandableSection = expandableSection;
        this.errorText = errorText;
        this.footerLayout = footerLayout;
        // All 35 fields are assigned in this block and nowhere else. Adding a view therefore needs
        // a field, a parameter, an assignment here, a lookup in bind and an argument in the
        // matching position.
        this.optInCheckBox = optInCheckBox;
    }

    /**
     * Overrides ViewBinding's getRoot with the narrower ConstraintLayout return type, so callers
     * get layout methods without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the contact layout and binds it in one step. The parent is passed to the inflater
     * so it can supply layout parameters for the new root, but the attaching is done here by hand
     * rather than by the inflater.
     */
    public static ContactInfoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is false at this call even when the caller asked to attach. With true, the
        // inflater would return the parent rather than the layout's own root, and bind would
        // receive the parent instead.
        View root = inflater.inflate(LayoutIds.contact_info, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if a required view is absent, the exception
            // comes after the new tree is already inside the parent. With attachToParent true and
            // a null parent, this call throws a NullPointerException.
            parent.addView(root);
        }
        // When attachToParent is false, the returned tree is not added anywhere, and placing its
        // root is left to the caller.
        return bind(root);
    }

    /**
     * Each lookup is nested inside the success branch of the previous one, so control reaches the
     * constructor only when all 33 succeed. Any null skips every deeper branch and falls through
     * to the throw after the nesting. Only the first absent view in this order is reported, even
     * when several are absent.
     */
    public static ContactInfoBinding bind(View view) {
        // Holds the ID of the most recent lookup. It is reassigned just before each lookup and
        // never after a failed one, so on fall-through it names exactly the view that was not
        // found. For example, if the layout lacks the email input, id was last set to
        // contact_email_input, that check fails, and the exception message carries that resource's
        // name.
        int id;
        id = ResourceIds.contact_title_text;
        // findChildViewById is generic and takes its result type from this variable, so the cast
        // happens on this assignment. A view of an incompatible class under this ID throws
        // ClassCastException instead of reaching the missing-view error.
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ResourceIds.contact_terms_check_box;
            AppCompatCheckBox termsCheckBox = ViewBindings.findChildViewById(view, id);
            if (termsCheckBox != null) {
                id = ResourceIds.contact_top_divider;
                View topDivider = ViewBindings.findChildViewById(view, id);
                if (topDivider != null) {
                    id = ResourceIds.contact_bottom_divider;
                    View bottomDivider = ViewBindings.findChildViewById(view, id);
                    if (bottomDivider != null) {
                        id = ResourceIds.contact_icon_image;
                        ImageView iconImage = ViewBindings.findChildViewById(view, id);
                        if (iconImage != null) {
                            id = ResourceIds.contact_email_input;
                            TextInputEditText emailInput = ViewBindings.findChildViewById(view, id);
                            if (emailInput != null) {
                                id = ResourceIds.contact_email_layout;
                                TextInputLayout emailLayout = ViewBindings.findChildViewById(view, id);
                                if (emailLayout != null) {
                                    id = ResourceIds.contact_layout;
                                    ConstraintLayout contactLayout = ViewBindings.findChildViewById(view, id);
                                    if (contactLayout != null) {
                                        id = ResourceIds.contact_phone_layout;
                                        ConstraintLayout phoneLayout = ViewBindings.findChildViewById(view, id);
                                        if (phoneLayout != null) {
                                            id = ResourceIds.contact_label_one;
                                            AppCompatTextView labelOne = ViewBindings.findChildViewById(view, id);
                                            if (labelOne != null) {
                                                id = ResourceIds.contact_label_two;
                                                AppCompatTextView labelTwo = ViewBindings.findChildViewById(view, id);
                                                if (labelTwo != null) {
                                                    id = ResourceIds.contact_label_three;
                                                    AppCompatTextView labelThree = ViewBindings.findChildViewById(view, id);
                                                    if (labelThree != null) {
                                                        id = ResourceIds.contact_label_four;
                                                        AppCompatTextView labelFour = ViewBindings.findChildViewById(view, id);
                                                        if (labelFour != null) {
                                                            id = ResourceIds.contact_label_five;
                                                            AppCompatTextView labelFive = ViewBindings.findChildViewById(view, id);
                                                            if (labelFive != null) {
                                                                id = ResourceIds.contact_section_one_layout;
                                                                ConstraintLayout sectionOneLayout = ViewBindings.findChildViewById(view, id);
                                                                if (sectionOneLayout != null) {
                                                                    id = ResourceIds.contact_section_two_layout;
                                                                    ConstraintLayout sectionTwoLayout = ViewBindings.findChildViewById(view, id);
                                                                    if (sectionTwoLayout != null) {
                                                                        id = ResourceIds.contact_value_one;
                                                                        AppCompatTextView valueOne = ViewBindings.findChildViewById(view, id);
                                                                        if (valueOne != null) {
                                                                            id = ResourceIds.contact_value_two;
                                                                            AppCompatTextView valueTwo = ViewBindings.findChildViewById(view, id);
                                                                            if (valueTwo != null) {
                                                                                id = ResourceIds.contact_value_three;
                                                                                AppCompatTextView valueThree = ViewBindings.findChildViewById(view, id);
                                                                                if (valueThree != null) {
                                                                                    id = ResourceIds.contact_caption_one;
                                                                                    TextView captionOne = ViewBindings.findChildViewById(view, id);
                                                                                    if (captionOne != null) {
                                                                                        id = ResourceIds.contact_caption_two;
                                                                                        TextView captionTwo = ViewBindings.findChildViewById(view, id);
                                                                                        if (captionTwo != null) {
                                                                                            id = ResourceIds.contact_caption_three;
                                                                                            TextView captionThree = ViewBindings.findChildViewById(view, id);
                                                                                            if (captionThree != null) {
                                                                                                id = ResourceIds.contact_first_name_input;
                                                                                                // The first, last and middle name inputs are checked
                                                                                                // before their three TextInputLayout wrappers. If
                                                                                                // both an input and its wrapper are absent, the
                                                                                                // input's ID is the one reported.
                                                                                                TextInputEditText firstNameInput = ViewBindings.findChildViewById(view, id);
                                                                                                if (firstNameInput != null) {
                                                                                                    id = ResourceIds.contact_last_name_input;
                                                                                                    TextInputEditText lastNameInput = ViewBindings.findChildViewById(view, id);
                                                                                                    if (lastNameInput != null) {
                                                                                                        id = ResourceIds.contact_middle_name_input;
                                                                                                        TextInputEditText middleNameInput = ViewBindings.findChildViewById(view, id);
                                                                                                        if (middleNameInput != null) {
                                                                                                            id = ResourceIds.contact_first_name_layout;
                                                                                                            TextInputLayout firstNameLayout = ViewBindings.findChildViewById(view, id);
                                                                                                            if (firstNameLayout != null) {
                                                                                                                id = ResourceIds.contact_last_name_layout;
                                                                                                                TextInputLayout lastNameLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                if (lastNameLayout != null) {
                                                                                                                    id = ResourceIds.contact_middle_name_layout;
                                                                                                                    TextInputLayout middleNameLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (middleNameLayout != null) {
                                                                                                                        id = ResourceIds.contact_hint_text;
                                                                                                                        AppCompatTextView hintText = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (hintText != null) {
                                                                                                                            // The root view itself also serves as the details layout.
                                                                                                                            ConstraintLayout detailsLayout = (ConstraintLayout) view;
                                                                                                                            // The details-layout assignment above needs no
                                                                                                                            // lookup and leaves id unchanged. Its cast throws
                                                                                                                            // ClassCastException if the root is not a
                                                                                                                            // ConstraintLayout, and that happens before the
                                                                                                                            // remaining four lookups run.
                                                                                                                            id = ResourceIds.contact_expandable_section;
                                                                                                                            // Only a view of the expandable-layout library
                                                                                                                            // class, or a subclass, satisfies this assignment.
                                                                                                                            ExpandableLayout expandableSection = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (expandableSection != null) {
                                                                                                                                id = ResourceIds.contact_error_text;
                                                                                                                                TextView errorText = ViewBindings.findChildViewById(view, id);
                                                                                                                                if (errorText != null) {
                                                                                                                                    id = ResourceIds.contact_footer_layout;
                                                                                                                                    ConstraintLayout footerLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (footerLayout != null) {
                                                                                                                                        id = ResourceIds.contact_opt_in_check_box;
                                                                                                                                        CheckBox optInCheckBox = ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (optInCheckBox != null) {
                                                                                                                                            // Arguments follow the constructor's parameter
                                                                                                                                            // order, not the lookup order above. The view is
                                                                                                                                            // cast once more for the root parameter, so getRoot
                                                                                                                                            // hands back the very object also held in
                                                                                                                                            // detailsLayout.
                                                                                                                                            return new ContactInfoBinding((ConstraintLayout) view, titleText, termsCheckBox, topDivider, bottomDivider, iconImage, emailInput, emailLayout, contactLayout, phoneLayout, labelOne, labelTwo, labelThree, labelFour, labelFive, sectionOneLayout, sectionTwoLayout, valueOne, valueTwo, valueThree, captionOne, captionTwo, captionThree, firstNameInput, lastNameInput, middleNameInput, firstNameLayout, lastNameLayout, middleNameLayout, hintText, detailsLayout, expandableSection, errorText, footerLayout, optInCheckBox);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into a
        // name of the form package:type/entry for the message, and it throws
        // Resources.NotFoundException if the ID is not a known resource.
        String missingId = view.getResources().getResourceName(id);
        // The failure is an unchecked NullPointerException, so callers either get a binding with
        // every lookup satisfied or an exception; bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
