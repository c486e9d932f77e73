/*
 * Wraps a form view tree with name, address and zip fields, their error texts, terms and remember
 * check boxes, a submit button and an ExpandableLayout section, giving one final reference per
 * view. inflate builds the tree from LayoutIds.expandable_form, optionally adds it to parent and
 * calls bind. bind resolves each child by resource id through ChildViews.find and only then runs
 * the private constructor. An absent child stops binding with a NullPointerException carrying that
 * child's resource name, so a returned instance never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

import res.LayoutIds;
import app.res.ResourceIds;
import viewsupport.ChildViews;
import viewsupport.LayoutBinding;

public final class ExpandableFormBinding implements LayoutBinding {
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final AppCompatCheckBox termsCheckBox;

  @NonNull
  public final TextInputEditText firstNameInput;

  @NonNull
  public final TextInputEditText lastNameInput;

  @NonNull
  public final TextInputLayout zipLayout;

  /**
   * Called only from bind once every lookup has passed. Parameters follow the lookup order, not
   * the scattered field order below, and many share a type, so a misplaced argument compiles but
   * binds the wrong view.
   */
  private ExpandableFormBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatCheckBox termsCheckBox, @NonNull AppCompatButton submitButton,
      @NonNull View dividerView, @NonNull ImageView logoImage,
      @NonNull TextInputEditText firstNameInput, @NonNull TextInputEditText lastNameInput,
      @NonNull TextInputEditText addressInput, @NonNull TextInputEditText zipInput,
      @NonNull TextInputLayout firstNameLayout, @NonNull TextInputLayout lastNameLayout,
      @NonNull TextInputLayout addressLayout, @NonNull TextInputLayout zipLayout,
      @NonNull ConstraintLayout addressContainer, @NonNull ConstraintLayout contactContainer,
      @NonNull AppCompatTextView errorFirst, @NonNull AppCompatTextView errorLast,
      @NonNull AppCompatTextView errorAddress, @NonNull AppCompatTextView errorZip,
      @NonNull TextView helperText, @NonNull LinearLayout optionsLayout,
      @NonNull ConstraintLayout detailsLayout, @NonNull ExpandableLayout expandableSection,
      @NonNull TextView expandLabel, @NonNull ConstraintLayout checkboxRow,
      @NonNull CheckBox rememberCheckBox) {
    this.rootLayout = rootLayout;
    this.termsCheckBox = termsCheckBox;
    this.submitButton = submitButton;
    this.dividerView = dividerView;
    this.logoImage = logoImage;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.addressInput = addressInput;
    this.zipInput = zipInput;
    this.firstNameLayout = firstNameLayout;
    this.lastNameLayout = lastNameLayout;
    this.addressLayout = addressLayout;
    this.zipLayout = zipLayout;
    this.addressContainer = addressContainer;
    this.contactContainer = contactContainer;
    this.errorFirst = errorFirst;
    this.errorLast = errorLast;
    this.errorAddress = errorAddress;
    this.errorZip = errorZip;
    this.helperText = helperText;
    this.optionsLayout = optionsLayout;
    this.detailsLayout = detailsLayout;
    this.expandableSection = expandableSection;
    this.expandLabel = expandLabel;
    this.checkboxRow = checkboxRow;
    this.rememberCheckBox = rememberCheckBox;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final CheckBox rememberCheckBox;

  @NonNull
  public final ExpandableLayout expandableSection;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextInputLayout lastNameLayout;

  /**
   * This is the same object as the root, because bind assigns the root view here without any
   * lookup.
   */
  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final TextView expandLabel;

  @NonNull
  public final AppCompatTextView errorFirst;

  @NonNull
  public final AppCompatTextView errorZip;

  @NonNull
  public final AppCompatTextView errorLast;

  @NonNull
  public final ConstraintLayout contactContainer;

  @NonNull
  public final TextInputEditText zipInput;

  @NonNull
  public final ConstraintLayout checkboxRow;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final AppCompatTextView errorAddress;

  @NonNull
  public static ExpandableFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation, and the view is added by hand when
    // attachToParent is true, so it is already in parent if bind then throws.
    View root = inflater.inflate(LayoutIds.expandable_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableFormBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the first child found
    // missing. The fixed order decides what is reported when several are absent: with both
    // terms_check_box and remember_check_box missing, only terms_check_box is named.
    missingId: {
      id = ResourceIds.terms_check_box;
      // A child under this id that is not an AppCompatCheckBox fails the cast with
      // ClassCastException and skips the missing-id message; every typed lookup below behaves the
      // same.
      AppCompatCheckBox termsCheckBox = (AppCompatCheckBox) ChildViews.find(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.submit_button;
      AppCompatButton submitButton = (AppCompatButton) ChildViews.find(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      // dividerView is a plain View, so any view class under the divider id is accepted.
      View dividerView = ChildViews.find(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.logo_image;
      ImageView logoImage = (ImageView) ChildViews.find(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.first_name_input;
      TextInputEditText firstNameInput = (TextInputEditText) ChildViews.find(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = ResourceIds.last_name_input;
      TextInputEditText lastNameInput = (TextInputEditText) ChildViews.find(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = ResourceIds.address_input;
      TextInputEditText addressInput = (TextInputEditText) ChildViews.find(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = ResourceIds.zip_input;
      TextInputEditText zipInput = (TextInputEditText) ChildViews.find(rootView, id);
      if (zipInput == null) {
        break missingId;
      }

      id = ResourceIds.first_name_layout;
      TextInputLayout firstNameLayout = (TextInputLayout) ChildViews.find(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = ResourceIds.last_name_layout;
      TextInputLayout lastNameLayout = (TextInputLayout) ChildViews.find(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = ResourceIds.address_layout;
      TextInputLayout addressLayout = (TextInputLayout) ChildViews.find(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = ResourceIds.zip_layout;
      TextInputLayout zipLayout = (TextInputLayout) ChildViews.find(rootView, id);
      if (zipLayout == null) {
        break missingId;
      }

      id = ResourceIds.address_container;
      ConstraintLayout addressContainer = (ConstraintLayout) ChildViews.find(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = ResourceIds.contact_container;
      ConstraintLayout contactContainer = (ConstraintLayout) ChildViews.find(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = ResourceIds.error_first;
      AppCompatTextView errorFirst = (AppCompatTextView) ChildViews.find(rootView, id);
      if (errorFirst == null) {
        break missingId;
      }

      id = ResourceIds.error_last;
      AppCompatTextView errorLast = (AppCompatTextView) ChildViews.find(rootView, id);
      if (errorLast == null) {
        break missingId;
      }

      id = ResourceIds.error_address;
      AppCompatTextView errorAddress = (AppCompatTextView) ChildViews.find(rootView, id);
      if (errorAddress == null) {
        break missingId;
      }

      id = ResourceIds.error_zip;
      AppCompatTextView errorZip = (AppCompatTextView) ChildViews.find(rootView, id);
      if (errorZip == null) {
        break missingId;
      }

      id = ResourceIds.helper_text;
      TextView helperText = (TextView) ChildViews.find(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = ResourceIds.options_layout;
      LinearLayout optionsLayout = (LinearLayout) ChildViews.find(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      // detailsLayout is the root itself rather than a lookup, so it cannot trigger the missing-id
      // path. A root that is not a ConstraintLayout fails here with ClassCastException, but only
      // after the twenty lookups before it have succeeded.
      ConstraintLayout detailsLayout = (ConstraintLayout) rootView;

      id = ResourceIds.expandable_section;
      // Only the presence and class of the ExpandableLayout are checked here; its expanded state
      // is left as the layout set it.
      ExpandableLayout expandableSection = (ExpandableLayout) ChildViews.find(rootView, id);
      if (expandableSection == null) {
        break missingId;
      }

      id = ResourceIds.expand_label;
      TextView expandLabel = (TextView) ChildViews.find(rootView, id);
      if (expandLabel == null) {
        break missingId;
      }

      id = ResourceIds.checkbox_row;
      ConstraintLayout checkboxRow = (ConstraintLayout) ChildViews.find(rootView, id);
      if (checkboxRow == null) {
        break missingId;
      }

      id = ResourceIds.remember_check_box;
      // rememberCheckBox is typed as a plain CheckBox, so it also accepts an AppCompatCheckBox,
      // whereas termsCheckBox must be an AppCompatCheckBox.
      CheckBox rememberCheckBox = (CheckBox) ChildViews.find(rootView, id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; casting rootView again for rootLayout yields the
      // same object as detailsLayout.
      return new ExpandableFormBinding((ConstraintLayout) rootView, termsCheckBox, submitButton,
          dividerView, logoImage, firstNameInput, lastNameInput, addressInput, zipInput,
          firstNameLayout, lastNameLayout, addressLayout, zipLayout, addressContainer,
          contactContainer, errorFirst, errorLast, errorAddress, errorZip, helperText, optionsLayout,
          detailsLayout, expandableSection, expandLabel, checkboxRow, rememberCheckBox);
    }
    // getResourceName expands the int id into its package:type/entry name; an id unknown to
    // rootView's resources makes it throw Resources.NotFoundException instead.
    final String missingId = rootView.getResources().getResourceName(id);
    // bind signals failure only through this exception and never by returning null, so code that
    // can live without a view has to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
