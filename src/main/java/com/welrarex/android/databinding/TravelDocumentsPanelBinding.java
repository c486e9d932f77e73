/*
 * Holds typed references to the views of the travel_documents_panel layout so callers can reach
 * them without their own lookups. Both inflate overloads inflate that layout and pass its root to
 * bind. bind resolves every required child by ID in a fixed order, and only when all are found
 * does it call the private constructor, which copies each reference into a public final field. A
 * missing child ends the lookups at the first gap and raises a NullPointerException naming its
 * resource ID. The resulting object is immutable, and getRoot returns the same ConstraintLayout
 * that was passed to bind.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;
import com.welrarex.android.ui.booking.payment.view.HeaderView;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Each field is assigned exactly once, in the private constructor, and bind is the only shown
 * caller of it, so every instance comes from a completed lookup pass over one inflated layout.
 */
public final class TravelDocumentsPanelBinding implements ViewBinding {
    /**
     * Outermost view of the panel; private and reached through getRoot, while the 49 child views
     * are public final fields that callers read directly.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from R.id.contact_information_checkbox; typed AppCompatCheckBox, so the lookup's
     * implicit cast fails if the layout places another view class under that ID.
     */
    @NonNull
    public final AppCompatCheckBox contactInformationCheckbox;

    /**
     * Bound from R.id.input_contact_email; this edit field and inputLayoutContactEmail are
     * separate lookups, so both IDs must exist, and each field keeps its own reference.
     */
    @NonNull
    public final TextInputEditText inputContactEmail;

    @NonNull
    public final TextInputEditText inputContactPhone;

    /**
     * Bound from R.id.input_contact_prefix; the declaration order of these fields is repeated in
     * the constructor parameters, in bind's lookups and in bind's argument list.
     */
    @NonNull
    public final TextInputEditText inputContactPrefix;

    /**
     * Bound from R.id.input_ktn_number; its layout field and ktnInfoIcon come from separate IDs,
     * so renaming any of the three in the XML stops bind at that lookup.
     */
    @NonNull
    public final TextInputEditText inputKtnNumber;

    /**
     * First of the 17 TextInputLayout fields, running to inputLayoutVisaResidentType and bound
     * from input_layout_* IDs; bind looks them up in this same order.
     */
    @NonNull
    public final TextInputLayout inputLayoutContactEmail;

    @NonNull
    public final TextInputLayout inputLayoutContactPhone;

    @NonNull
    public final TextInputLayout inputLayoutContactPrefix;

    @NonNull
    public final TextInputLayout inputLayoutKtnNumber;

    @NonNull
    public final TextInputLayout inputLayoutPassportExpiryDate;

    @NonNull
    public final TextInputLayout inputLayoutPassportIssuingCountry;

    @NonNull
    public final TextInputLayout inputLayoutPassportNationality;

    @NonNull
    public final TextInputLayout inputLayoutPassportNumber;

    @NonNull
    public final TextInputLayout inputLayoutTravellingtoAddress;

    @NonNull
    public final TextInputLayout inputLayoutTravellingtoCity;

    @NonNull
    public final TextInputLayout inputLayoutTravellingtoCountry;

    @NonNull
    public final TextInputLayout inputLayoutTravellingtoPostcode;

    @NonNull
    public final TextInputLayout inputLayoutTravellingtoState;

    /**
     * Bound from R.id.input_layout_visa_expiry, while the edit field named after it,
     * inputVisaExpiration, comes from R.id.input_visa_expiration; the suffixes differ, so looking
     * one up by the other's suffix finds nothing.
     */
    @NonNull
    public final TextInputLayout inputLayoutVisaExpiry;

    @NonNull
    public final TextInputLayout inputLayoutVisaIssuingCountry;

    @NonNull
    public final TextInputLayout inputLayoutVisaResidentNumber;

    @NonNull
    public final TextInputLayout inputLayoutVisaResidentType;

    /**
     * First of the 13 TextInputEditText fields running to inputVisaResidentType; the other four
     * edit fields, for contact and ktn, are declared above the layouts and looked up before them.
     */
    @NonNull
    public final TextInputEditText inputPassportExpiryDate;

    @NonNull
    public final TextInputEditText inputPassportIssuingCountry;

    @NonNull
    public final TextInputEditText inputPassportNationality;

    @NonNull
    public final TextInputEditText inputPassportNumber;

    @NonNull
    public final TextInputEditText inputTravellingtoAddress;

    @NonNull
    public final TextInputEditText inputTravellingtoCity;

    @NonNull
    public final TextInputEditText inputTravellingtoCountry;

    @NonNull
    public final TextInputEditText inputTravellingtoPostcode;

    @NonNull
    public final TextInputEditText inputTravellingtoState;

    @NonNull
    public final TextInputEditText inputVisaExpiration;

    @NonNull
    public final TextInputEditText inputVisaIssuingCountry;

    @NonNull
    public final TextInputEditText inputVisaResidentNumber;

    @NonNull
    public final TextInputEditText inputVisaResidentType;

    /**
     * Bound from R.id.ktn_info_icon; typed ImageView, so any ImageView subclass satisfies the
     * lookup's cast.
     */
    @NonNull
    public final ImageView ktnInfoIcon;

    @NonNull
    public final ConstraintLayout panelPassportContactContent;

    /**
     * The only ExpandableLayout field; the view under R.id.panel_passport_content must be that
     * class or a subclass, or bind throws ClassCastException at its lookup instead of reporting a
     * missing ID.
     */
    @NonNull
    public final ExpandableLayout panelPassportContent;

    @NonNull
    public final ConstraintLayout panelTravellingToContent;

    @NonNull
    public final ConstraintLayout panelVisaResidentContent;

    @NonNull
    public final TextView passportContactTitle;

    /**
     * Bound from R.id.passport_container as a ConstraintLayout; like the other container fields it
     * is found by ID rather than by position, so it can sit at any depth as long as it stays a
     * descendant of the root.
     */
    @NonNull
    public final ConstraintLayout passportContainer;

    @NonNull
    public final ConstraintLayout passportNumExpContainer;

    /**
     * Typed as HeaderView from the booking payment view package, so the layout must use that class
     * or a subclass under R.id.passport_panel_header_view.
     */
    @NonNull
    public final HeaderView passportPanelHeaderView;

    /**
     * Declared as plain View, so any view class under R.id.scan_passport_button passes the lookup;
     * callers need a cast for anything beyond View methods.
     */
    @NonNull
    public final View scanPassportButton;

    /**
     * Bound from R.id.travelling_to_checkbox; a separate checkbox from contactInformationCheckbox,
     * with its own ID and lookup.
     */
    @NonNull
    public final AppCompatCheckBox travellingToCheckbox;

    @NonNull
    public final TextView travellingToTitle;

    @NonNull
    public final ImageView visaInfoIcon;

    /**
     * Last field; its lookup is also the last in bind, and its ID is the one reported when that
     * lookup alone fails.
     */
    @NonNull
    public final TextView visaResidentTitle;

    /**
     * Takes the root plus the 49 resolved child views in field declaration order and stores each
     * in its same-named field. Arguments are positional and many share a type, so adding or
     * removing a view means editing the field, this parameter list, the assignments and bind's
     * argument list at matching positions; two same-typed arguments exchanged would still compile
     * and give each field the other view.
     */
    private TravelDocumentsPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox contactInformationCheckbox,
            @NonNull TextInputEditText inputContactEmail, @NonNull TextInputEditText inputContactPhone,
            @NonNull TextInputEditText inputContactPrefix, @NonNull TextInputEditText inputKtnNumber,
            @NonNull TextInputLayout inputLayoutContactEmail,
            @NonNull TextInputLayout inputLayoutContactPhone,
            @NonNull TextInputLayout inputLayoutContactPrefix,
            @NonNull TextInputLayout inputLayoutKtnNumber,
            @NonNull TextInputLayout inputLayoutPassportExpiryDate,
            @NonNull TextInputLayout inputLayoutPassportIssuingCountry,
            @NonNull TextInputLayout inputLayoutPassportNationality,
            @NonNull TextInputLayout inputLayoutPassportNumber,
            @NonNull TextInputLayout inputLayoutTravellingtoAddress,
            @NonNull TextInputLayout inputLayoutTravellingtoCity,
            @NonNull TextInputLayout inputLayoutTravellingtoCountry,
            @NonNull TextInputLayout inputLayoutTravellingtoPostcode,
            @NonNull TextInputLayout inputLayoutTravellingtoState,
            @NonNull TextInputLayout inputLayoutVisaExpiry,
            @NonNull TextInputLayout inputLayoutVisaIssuingCountry,
            @NonNull TextInputLayout inputLayoutVisaResidentNumber,
            @NonNull TextInputLayout inputLayoutVisaResidentType,
            @NonNull TextInputEditText inputPassportExpiryDate,
            @NonNull TextInputEditText inputPassportIssuingCountry,
            @NonNull TextInputEditText inputPassportNationality,
            @NonNull TextInputEditText inputPassportNumber,
            @NonNull TextInputEditText inputTravellingtoAddress,
            @NonNull TextInputEditText inputTravellingtoCity,
            @NonNull TextInputEditText inputTravellingtoCountry,
            @NonNull TextInputEditText inputTravellingtoPostcode,
            @NonNull TextInputEditText inputTravellingtoState,
            @NonNull TextInputEditText inputVisaExpiration,
            @NonNull TextInputEditText inputVisaIssuingCountry,
            @NonNull TextInputEditText inputVisaResidentNumber,
            @NonNull TextInputEditText inputVisaResidentType, @NonNull ImageView ktnInfoIcon,
            @NonNull ConstraintLayout panelPassportContactContent,
            @NonNull ExpandableLayout panelPassportContent,
            @NonNull ConstraintLayout panelTravellingToContent,
            @NonNull ConstraintLayout panelVisaResidentContent,
            @NonNull TextView passportContactTitle, @NonNull ConstraintLayout passportContainer,
            @NonNull ConstraintLayout passportNumExpContainer,
            @NonNull HeaderView passportPanelHeaderView, @NonNull View scanPassportButton,
            @NonNull AppCompatCheckBox travellingToCheckbox, @NonNull TextView travellingToTitle,
            @NonNull ImageView visaInfoIcon, @NonNull TextView visaResidentTitle) {
        // Stores without checks; the non-null guarantee comes from bind, which breaks out before
        // construction when any lookup returns null.
        this.rootView = rootView;
        this.contactInformationCheckbox = contactInformationCheckbox;
        this.inputContactEmail = inputContactEmail;
        this.inputContactPhone = inputContactPhone;
        this.inputContactPrefix = inputContactPrefix;
        this.inputKtnNumber = inputKtnNumber;
        this.inputLayoutContactEmail = inputLayoutContactEmail;
        this.inputLayoutContactPhone = inputLayoutContactPhone;
        this.inputLayoutContactPrefix = inputLayoutContactPrefix;
        this.inputLayoutKtnNumber = inputLayoutKtnNumber;
        this.inputLayoutPassportExpiryDate = inputLayoutPassportExpiryDate;
        this.inputLayoutPassportIssuingCountry = inputLayoutPassportIssuingCountry;
        this.inputLayoutPassportNationality = inputLayoutPassportNationality;
        this.inputLayoutPassportNumber = inputLayoutPassportNumber;
        this.inputLayoutTravellingtoAddress = inputLayoutTravellingtoAddress;
        this.inputLayoutTravellingtoCity = inputLayoutTravellingtoCity;
        this.inputLayoutTravellingtoCountry = inputLayoutTravellingtoCountry;
        this.inputLayoutTravellingtoPostcode = inputLayoutTravellingtoPostcode;
        this.inputLayoutTravellingtoState = inputLayoutTravellingtoState;
        this.inputLayoutVisaExpiry = inputLayoutVisaExpiry;
        this.inputLayoutVisaIssuingCountry = inputLayoutVisaIssuingCountry;
        this.inputLayoutVisaResidentNumber = inputLayoutVisaResidentNumber;
        this.inputLayoutVisaResidentType = inputLayoutVisaResidentType;
        this.inputPassportExpiryDate = inputPassportExpiryDate;
        this.inputPassportIssuingCountry = inputPassportIssuingCountry;
        this.inputPassportNationality = inputPassportNationality;
        this.inputPassportNumber = inputPassportNumber;
        this.inputTravellingtoAddress = inputTravellingtoAddress;
        this.inputTravellingtoCity = inputTravellingtoCity;
        this.inputTravellingtoCountry = inputTravellingtoCountry;
        this.inputTravellingtoPostcode = inputTravellingtoPostcode;
        this.inputTravellingtoState = inputTravellingtoState;
        this.inputVisaExpiration = inputVisaExpiration;
        this.inputVisaIssuingCountry = inputVisaIssuingCountry;
        this.inputVisaResidentNumber = inputVisaResidentNumber;
        this.inputVisaResidentType = inputVisaResidentType;
        this.ktnInfoIcon = ktnInfoIcon;
        this.panelPassportContactContent = panelPassportContactContent;
        this.panelPassportContent = panelPassportContent;
        this.panelTravellingToContent = panelTravellingToContent;
        this.panelVisaResidentContent = panelVisaResidentContent;
        this.passportContactTitle = passportContactTitle;
        this.passportContainer = passportContainer;
        this.passportNumExpContainer = passportNumExpContainer;
        this.passportPanelHeaderView = passportPanelHeaderView;
        this.scanPassportButton = scanPassportButton;
        this.travellingToCheckbox = travellingToCheckbox;
        this.travellingToTitle = travellingToTitle;
        this.visaInfoIcon = visaInfoIcon;
        this.visaResidentTitle = visaResidentTitle;
    }

    /**
     * Returns the exact view passed to bind, narrowed from ViewBinding's View return type to
     * ConstraintLayout so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater builds no layout params for the root from its layout_*
     * attributes and attaches nothing, so the caller adds getRoot to a hierarchy and supplies
     * params itself.
     */
    @NonNull
    public static TravelDocumentsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TravelDocumentsPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false: a non-null parent still supplies layout params
        // for the root, and the call returns the panel root rather than parent, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.travel_documents_panel, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; a null parent throws
            // NullPointerException here, before any lookup runs.
            parent.addView(root);
        }
        // Binds from the panel root even after attaching, so lookups cover only the panel's
        // descendants and not the rest of parent.
        return bind(root);
    }

    /**
     * Can also wrap a panel inflated elsewhere, such as through an include in a larger layout,
     * provided the view is a ConstraintLayout whose descendants carry all 49 IDs.
     */
    @NonNull
    public static TravelDocumentsPanelBinding bind(@NonNull View rootView) {
        // Every lookup records its ID first so a missing view can be named in the exception.
        int id;
        // Labeled block: each failed lookup breaks out to the error path below with id still
        // holding the ID that failed, and full success returns from inside the block, so the code
        // after the block runs only on failure.
        missingId: {
            id = R.id.contact_information_checkbox;
            // findChildViewById searches rootView's descendants and returns null when none has the
            // ID; assigning its result to a typed local also casts, so a view of another class
            // throws ClassCastException here instead.
            AppCompatCheckBox contactInformationCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (contactInformationCheckbox == null) {
                break missingId;
            }

            id = R.id.input_contact_email;
            // Lookups stop at the first null, so when several views are missing only the earliest
            // in this order is reported.
            TextInputEditText inputContactEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputContactEmail == null) {
                break missingId;
            }

            id = R.id.input_contact_phone;
            // Example: if the layout lacks input_contact_phone, the first two lookups succeed, id
            // holds R.id.input_contact_phone when the break runs, and no later ID is checked.
            TextInputEditText inputContactPhone = ViewBindings.findChildViewById(rootView, id);
            if (inputContactPhone == null) {
                break missingId;
            }

            id = R.id.input_contact_prefix;
            TextInputEditText inputContactPrefix = ViewBindings.findChildViewById(rootView, id);
            if (inputContactPrefix == null) {
                break missingId;
            }

            id = R.id.input_ktn_number;
            TextInputEditText inputKtnNumber = ViewBindings.findChildViewById(rootView, id);
            if (inputKtnNumber == null) {
                break missingId;
            }

            id = R.id.input_layout_contact_email;
            // Starts the TextInputLayout lookups, which run after the four edit fields above and
            // before the remaining edit fields, matching field declaration order.
            TextInputLayout inputLayoutContactEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutContactEmail == null) {
                break missingId;
            }

            id = R.id.input_layout_contact_phone;
            TextInputLayout inputLayoutContactPhone = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutContactPhone == null) {
                break missingId;
            }

            id = R.id.input_layout_contact_prefix;
            TextInputLayout inputLayoutContactPrefix = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutContactPrefix == null) {
                break missingId;
            }

            id = R.id.input_layout_ktn_number;
            TextInputLayout inputLayoutKtnNumber = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutKtnNumber == null) {
                break missingId;
            }

            id = R.id.input_layout_passport_expiry_date;
            TextInputLayout inputLayoutPassportExpiryDate = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPassportExpiryDate == null) {
                break missingId;
            }

            id = R.id.input_layout_passport_issuing_country;
            TextInputLayout inputLayoutPassportIssuingCountry = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPassportIssuingCountry == null) {
                break missingId;
            }

            id = R.id.input_layout_passport_nationality;
            TextInputLayout inputLayoutPassportNationality = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPassportNationality == null) {
                break missingId;
            }

            id = R.id.input_layout_passport_number;
            TextInputLayout inputLayoutPassportNumber = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPassportNumber == null) {
                break missingId;
            }

            id = R.id.input_layout_travellingto_address;
            TextInputLayout inputLayoutTravellingtoAddress = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutTravellingtoAddress == null) {
                break missingId;
            }

            id = R.id.input_layout_travellingto_city;
            TextInputLayout inputLayoutTravellingtoCity = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutTravellingtoCity == null) {
                break missingId;
            }

            id = R.id.input_layout_travellingto_country;
            TextInputLayout inputLayoutTravellingtoCountry = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutTravellingtoCountry == null) {
                break missingId;
            }

            id = R.id.input_layout_travellingto_postcode;
            TextInputLayout inputLayoutTravellingtoPostcode = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutTravellingtoPostcode == null) {
                break missingId;
            }

            id = R.id.input_layout_travellingto_state;
            TextInputLayout inputLayoutTravellingtoState = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutTravellingtoState == null) {
                break missingId;
            }

            id = R.id.input_layout_visa_expiry;
            // Looks up input_layout_visa_expiry; the matching edit field later uses
            // input_visa_expiration, so the two suffixes are not interchangeable.
            TextInputLayout inputLayoutVisaExpiry = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutVisaExpiry == null) {
                break missingId;
            }

            id = R.id.input_layout_visa_issuing_country;
            TextInputLayout inputLayoutVisaIssuingCountry = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutVisaIssuingCountry == null) {
                break missingId;
            }

            id = R.id.input_layout_visa_resident_number;
            TextInputLayout inputLayoutVisaResidentNumber = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutVisaResidentNumber == null) {
                break missingId;
            }

            id = R.id.input_layout_visa_resident_type;
            TextInputLayout inputLayoutVisaResidentType = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutVisaResidentType == null) {
                break missingId;
            }

            id = R.id.input_passport_expiry_date;
            // From here the remaining TextInputEditText lookups run, each needing its own ID in
            // addition to the layout found earlier under the matching input_layout_* ID.
            TextInputEditText inputPassportExpiryDate = ViewBindings.findChildViewById(rootView, id);
            if (inputPassportExpiryDate == null) {
                break missingId;
            }

            id = R.id.input_passport_issuing_country;
            TextInputEditText inputPassportIssuingCountry = ViewBindings.findChildViewById(rootView, id);
            if (inputPassportIssuingCountry == null) {
                break missingId;
            }

            id = R.id.input_passport_nationality;
            TextInputEditText inputPassportNationality = ViewBindings.findChildViewById(rootView, id);
            if (inputPassportNationality == null) {
                break missingId;
            }

            id = R.id.input_passport_number;
            TextInputEditText inputPassportNumber = ViewBindings.findChildViewById(rootView, id);
            if (inputPassportNumber == null) {
                break missingId;
            }

            id = R.id.input_travellingto_address;
            TextInputEditText inputTravellingtoAddress = ViewBindings.findChildViewById(rootView, id);
            if (inputTravellingtoAddress == null) {
                break missingId;
            }

            id = R.id.input_travellingto_city;
            TextInputEditText inputTravellingtoCity = ViewBindings.findChildViewById(rootView, id);
            if (inputTravellingtoCity == null) {
                break missingId;
            }

            id = R.id.input_travellingto_country;
            TextInputEditText inputTravellingtoCountry = ViewBindings.findChildViewById(rootView, id);
            if (inputTravellingtoCountry == null) {
                break missingId;
            }

            id = R.id.input_travellingto_postcode;
            TextInputEditText inputTravellingtoPostcode = ViewBindings.findChildViewById(rootView, id);
            if (inputTravellingtoPostcode == null) {
                break missingId;
            }

            id = R.id.input_travellingto_state;
            TextInputEditText inputTravellingtoState = ViewBindings.findChildViewById(rootView, id);
            if (inputTravellingtoState == null) {
                break missingId;
            }

            id = R.id.input_visa_expiration;
            TextInputEditText inputVisaExpiration = ViewBindings.findChildViewById(rootView, id);
            if (inputVisaExpiration == null) {
                break missingId;
            }

            id = R.id.input_visa_issuing_country;
            TextInputEditText inputVisaIssuingCountry = ViewBindings.findChildViewById(rootView, id);
            if (inputVisaIssuingCountry == null) {
                break missingId;
            }

            id = R.id.input_visa_resident_number;
            TextInputEditText inputVisaResidentNumber = ViewBindings.findChildViewById(rootView, id);
            if (inputVisaResidentNumber == null) {
                break missingId;
            }

            id = R.id.input_visa_resident_type;
            TextInputEditText inputVisaResidentType = ViewBindings.findChildViewById(rootView, id);
            if (inputVisaResidentType == null) {
                break missingId;
            }

            id = R.id.ktn_info_icon;
            // ImageView lookup; the implicit cast accepts any ImageView subclass.
            ImageView ktnInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (ktnInfoIcon == null) {
                break missingId;
            }

            id = R.id.panel_passport_contact_content;
            ConstraintLayout panelPassportContactContent = ViewBindings.findChildViewById(rootView, id);
            if (panelPassportContactContent == null) {
                break missingId;
            }

            id = R.id.panel_passport_content;
            // Typed ExpandableLayout, so the implicit cast on this assignment throws
            // ClassCastException if the view is any other class, bypassing the missing-view
            // message.
            ExpandableLayout panelPassportContent = ViewBindings.findChildViewById(rootView, id);
            if (panelPassportContent == null) {
                break missingId;
            }

            id = R.id.panel_travelling_to_content;
            ConstraintLayout panelTravellingToContent = ViewBindings.findChildViewById(rootView, id);
            if (panelTravellingToContent == null) {
                break missingId;
            }

            id = R.id.panel_visa_resident_content;
            ConstraintLayout panelVisaResidentContent = ViewBindings.findChildViewById(rootView, id);
            if (panelVisaResidentContent == null) {
                break missingId;
            }

            id = R.id.passport_contact_title;
            TextView passportContactTitle = ViewBindings.findChildViewById(rootView, id);
            if (passportContactTitle == null) {
                break missingId;
            }

            id = R.id.passport_container;
            ConstraintLayout passportContainer = ViewBindings.findChildViewById(rootView, id);
            if (passportContainer == null) {
                break missingId;
            }

            id = R.id.passport_num_exp_container;
            ConstraintLayout passportNumExpContainer = ViewBindings.findChildViewById(rootView, id);
            if (passportNumExpContainer == null) {
                break missingId;
            }

            id = R.id.passport_panel_header_view;
            // HeaderView lookup; the same cast rule applies as for the other typed locals.
            HeaderView passportPanelHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (passportPanelHeaderView == null) {
                break missingId;
            }

            id = R.id.scan_passport_button;
            // Typed View, so this lookup fails only when the ID is absent; no class mismatch can
            // occur.
            View scanPassportButton = ViewBindings.findChildViewById(rootView, id);
            if (scanPassportButton == null) {
                break missingId;
            }

            id = R.id.travelling_to_checkbox;
            AppCompatCheckBox travellingToCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (travellingToCheckbox == null) {
                break missingId;
            }

            id = R.id.travelling_to_title;
            TextView travellingToTitle = ViewBindings.findChildViewById(rootView, id);
            if (travellingToTitle == null) {
                break missingId;
            }

            id = R.id.visa_info_icon;
            ImageView visaInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (visaInfoIcon == null) {
                break missingId;
            }

            id = R.id.visa_resident_title;
            // Final lookup; passing its null check means all 49 children were found.
            TextView visaResidentTitle = ViewBindings.findChildViewById(rootView, id);
            if (visaResidentTitle == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout only after every child lookup has succeeded, so a
            // root of another type fails with ClassCastException rather than with the missing-view
            // message.
            return new TravelDocumentsPanelBinding((ConstraintLayout) rootView,
                    contactInformationCheckbox, inputContactEmail, inputContactPhone,
                    inputContactPrefix, inputKtnNumber, inputLayoutContactEmail,
                    inputLayoutContactPhone, inputLayoutContactPrefix, inputLayoutKtnNumber,
                    inputLayoutPassportExpiryDate, inputLayoutPassportIssuingCountry,
                    inputLayoutPassportNationality, inputLayoutPassportNumber,
                    inputLayoutTravellingtoAddress, inputLayoutTravellingtoCity,
                    inputLayoutTravellingtoCountry, inputLayoutTravellingtoPostcode,
                    inputLayoutTravellingtoState, inputLayoutVisaExpiry,
                    inputLayoutVisaIssuingCountry, inputLayoutVisaResidentNumber,
                    inputLayoutVisaResidentType, inputPassportExpiryDate,
                    inputPassportIssuingCountry, inputPassportNationality, inputPassportNumber,
                    inputTravellingtoAddress, inputTravellingtoCity, inputTravellingtoCountry,
                    inputTravellingtoPostcode, inputTravellingtoState, inputVisaExpiration,
                    inputVisaIssuingCountry, inputVisaResidentNumber, inputVisaResidentType,
                    ktnInfoIcon, panelPassportContactContent, panelPassportContent,
                    panelTravellingToContent, panelVisaResidentContent, passportContactTitle,
                    passportContainer, passportNumExpContainer, passportPanelHeaderView,
                    scanPassportButton, travellingToCheckbox, travellingToTitle, visaInfoIcon,
                    visaResidentTitle);
        }
        // Reached only through a break. getResourceName turns the numeric ID into a
        // package:type/entry string, such as one ending in id/input_contact_phone for the earlier
        // example, and itself throws Resources.NotFoundException if the ID has no entry in
        // rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resolved name, for example Missing required view with ID:
        // followed by the package:id/input_contact_phone string; callers that may pass an
        // incomplete layout must catch NullPointerException to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
