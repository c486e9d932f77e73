/*
 * Wraps the views of the payment_form layout in one object with a typed, final field per view, so
 * callers reach each view without their own id lookups. inflate turns the layout resource into a
 * view tree and passes its root to bind. bind looks every expected id up under that root in a
 * fixed order and, if all are present, hands them to the private constructor, which stores them
 * once. The two row fields hold FooterBarBinding2 objects built from their own sub-views rather
 * than raw views. If any lookup comes back null, bind stops at that id and throws with the id's
 * resource name, so it never returns a partly filled binding.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.ui.booking.payment.view.HeaderView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class PaymentFormBinding2 implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; bind casts the view it
   * receives to ConstraintLayout before it gets here, so a root of any other class fails with
   * ClassCastException inside bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the first id bind searches, so a tree that lacks it fails before any other view is
   * looked up.
   */
  @NonNull
  public final AppCompatCheckBox acceptCheckBox;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageView;

  /**
   * The card-detail inputs; like every field here they are set once in the constructor and,
   * because bind refuses to construct on any null lookup, are never null in a returned binding.
   */
  @NonNull
  public final TextInputEditText cardNumberInput;

  @NonNull
  public final TextInputEditText expiryInput;

  @NonNull
  public final TextInputEditText cvvInput;

  @NonNull
  public final TextInputEditText holderNameInput;

  /**
   * TextInputLayout fields are looked up independently of the TextInputEditText fields, and
   * nothing in this class ties a layout field to an input field; reach each through its own
   * reference.
   */
  @NonNull
  public final TextInputLayout cardNumberLayout;

  @NonNull
  public final TextInputLayout expiryLayout;

  @NonNull
  public final TextInputLayout cvvLayout;

  @NonNull
  public final TextInputLayout holderNameLayout;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputLayout postalCodeLayout;

  @NonNull
  public final TextInputLayout countryLayout;

  @NonNull
  public final TextInputLayout stateLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout billingNameLayout;

  @NonNull
  public final TextInputLayout billingAddressLayout;

  @NonNull
  public final TextInputLayout billingCityLayout;

  @NonNull
  public final TextInputLayout billingPostalLayout;

  @NonNull
  public final TextInputLayout billingCountryLayout;

  @NonNull
  public final TextInputLayout billingStateLayout;

  @NonNull
  public final TextInputLayout billingPhoneLayout;

  @NonNull
  public final TextInputLayout billingEmailLayout;

  @NonNull
  public final TextInputLayout billingCompanyLayout;

  @NonNull
  public final TextInputLayout billingTaxIdLayout;

  /**
   * Second run of TextInputEditText fields; bind searches their ids after all the TextInputLayout
   * ids, so if both a layout and one of these inputs are missing, the error names the layout.
   */
  @NonNull
  public final TextInputEditText firstNameInput;

  @NonNull
  public final TextInputEditText lastNameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final TextInputEditText zipInput;

  @NonNull
  public final TextInputEditText countryInput;

  @NonNull
  public final TextInputEditText stateInput;

  @NonNull
  public final TextInputEditText birthDateInput;

  @NonNull
  public final TextInputEditText taxIdInput;

  @NonNull
  public final TextInputEditText notesInput;

  @NonNull
  public final TextInputEditText promoInput;

  @NonNull
  public final TextInputEditText referralInput;

  @NonNull
  public final TextInputEditText companyInput;

  @NonNull
  public final TextInputEditText vatInput;

  @NonNull
  public final TextInputEditText memoInput;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ConstraintLayout summaryLayout;

  /**
   * ExpandableLayout comes from the net.cachapa expandablelayout library, not the platform; bind
   * only checks that a view with this id exists and is of that class.
   */
  @NonNull
  public final ExpandableLayout detailsExpandable;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final ConstraintLayout buttonLayout;

  /**
   * Barrier is a ConstraintLayout helper that positions itself from the views it references; here
   * it is bound like any other view and must be present for bind to succeed.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * HeaderView is a custom view class; the lookup casts to it, so the view under this id must be a
   * HeaderView or a subclass of it.
   */
  @NonNull
  public final HeaderView paymentHeader;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView closeIcon;

  /**
   * The seven divider fields are typed as plain View, so a view of any class with these ids
   * satisfies bind; only their presence is checked.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerFive;

  @NonNull
  public final View dividerSix;

  @NonNull
  public final View dividerSeven;

  /**
   * Holds a FooterBarBinding2 built from the view under R.id.expiryRow, not the view itself; reach
   * the row's views through that object.
   */
  @NonNull
  public final FooterBarBinding2 expiryRow;

  @NonNull
  public final View spacerView;

  /**
   * Same binding class as expiryRow but built from a separate view under R.id.securityRow, so the
   * two rows are separate instances.
   */
  @NonNull
  public final FooterBarBinding2 securityRow;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ImageView cardBrandIcon;

  @NonNull
  public final ConstraintLayout billingLayout;

  @NonNull
  public final AppCompatTextView saveLabel;

  @NonNull
  public final View saveDivider;

  /**
   * Group is a ConstraintLayout helper whose visibility applies to the views it references, so
   * changing it can show or hide several views at once; which views is set by its referenced ids,
   * not by this class.
   */
  @NonNull
  public final Group optionalGroup;

  @NonNull
  public final AppCompatCheckBox saveCardCheckBox;

  @NonNull
  public final TextView legalText;

  @NonNull
  public final AppCompatTextView termsLabel;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final AppCompatTextView helpLink;

  @NonNull
  public final TextView helpText;

  /**
   * Last field and last id looked up in bind; any binding that exists has passed this lookup too.
   */
  @NonNull
  public final Barrier endBarrier;

  /**
   * Private, so bind is the only way to obtain an instance and its null checks cannot be bypassed.
   * Parameters are positional and many share a type, for example twenty-one TextInputLayout
   * parameters in a row; swapping two in the call at the end of bind still compiles but binds
   * fields to the wrong views. Keep parameter, field and argument order in step when adding or
   * removing a view.
   */
  private PaymentFormBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox acceptCheckBox, @NonNull TextView titleView,
      @NonNull AppCompatTextView subtitleView, @NonNull LinearLayout containerLayout,
      @NonNull ImageView iconImage, @NonNull TextView messageView,
      @NonNull TextInputEditText cardNumberInput, @NonNull TextInputEditText expiryInput,
      @NonNull TextInputEditText cvvInput, @NonNull TextInputEditText holderNameInput,
      @NonNull TextInputLayout cardNumberLayout, @NonNull TextInputLayout expiryLayout,
      @NonNull TextInputLayout cvvLayout, @NonNull TextInputLayout holderNameLayout,
      @NonNull TextInputLayout addressLayout, @NonNull TextInputLayout cityLayout,
      @NonNull TextInputLayout postalCodeLayout, @NonNull TextInputLayout countryLayout,
      @NonNull TextInputLayout stateLayout, @NonNull TextInputLayout phoneLayout,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout billingNameLayout,
      @NonNull TextInputLayout billingAddressLayout, @NonNull TextInputLayout billingCityLayout,
      @NonNull TextInputLayout billingPostalLayout, @NonNull TextInputLayout billingCountryLayout,
      @NonNull TextInputLayout billingStateLayout, @NonNull TextInputLayout billingPhoneLayout,
      @NonNull TextInputLayout billingEmailLayout, @NonNull TextInputLayout billingCompanyLayout,
      @NonNull TextInputLayout billingTaxIdLayout, @NonNull TextInputEditText firstNameInput,
      @NonNull TextInputEditText lastNameInput, @NonNull TextInputEditText emailInput,
      @NonNull TextInputEditText phoneInput, @NonNull TextInputEditText addressInput,
      @NonNull TextInputEditText cityInput, @NonNull TextInputEditText zipInput,
      @NonNull TextInputEditText countryInput, @NonNull TextInputEditText stateInput,
      @NonNull TextInputEditText birthDateInput, @NonNull TextInputEditText taxIdInput,
      @NonNull TextInputEditText notesInput, @NonNull TextInputEditText promoInput,
      @NonNull TextInputEditText referralInput, @NonNull TextInputEditText companyInput,
      @NonNull TextInputEditText vatInput, @NonNull TextInputEditText memoInput,
      @NonNull ImageView logoImage, @NonNull ConstraintLayout summaryLayout,
      @NonNull ExpandableLayout detailsExpandable, @NonNull ConstraintLayout footerLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView totalText,
      @NonNull ConstraintLayout buttonLayout, @NonNull Barrier topBarrier,
      @NonNull ConstraintLayout contentLayout, @NonNull HeaderView paymentHeader,
      @NonNull TextView errorText, @NonNull ImageView closeIcon, @NonNull View dividerOne,
      @NonNull View dividerTwo, @NonNull View dividerThree, @NonNull View dividerFour,
      @NonNull View dividerFive, @NonNull View dividerSix, @NonNull View dividerSeven,
      @NonNull FooterBarBinding2 expiryRow, @NonNull View spacerView,
      @NonNull FooterBarBinding2 securityRow, @NonNull View footerDivider,
      @NonNull Barrier bottomBarrier, @NonNull ImageView cardBrandIcon,
      @NonNull ConstraintLayout billingLayout, @NonNull AppCompatTextView saveLabel,
      @NonNull View saveDivider, @NonNull Group optionalGroup,
      @NonNull AppCompatCheckBox saveCardCheckBox, @NonNull TextView legalText,
      @NonNull AppCompatTextView termsLabel, @NonNull ImageView infoIcon,
      @NonNull AppCompatTextView helpLink, @NonNull TextView helpText,
      @NonNull Barrier endBarrier) {
    // Plain assignments with no checks; bind has already null-checked every argument, which is
    // what makes the @NonNull on each field hold, since the annotations themselves check nothing
    // at runtime.
    this.rootView = rootView;
    this.acceptCheckBox = acceptCheckBox;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.containerLayout = containerLayout;
    this.iconImage = iconImage;
    this.messageView = messageView;
    this.cardNumberInput = cardNumberInput;
    this.expiryInput = expiryInput;
    this.cvvInput = cvvInput;
    this.holderNameInput = holderNameInput;
    this.cardNumberLayout = cardNumberLayout;
    this.expiryLayout = expiryLayout;
    this.cvvLayout = cvvLayout;
    this.holderNameLayout = holderNameLayout;
    this.addressLayout = addressLayout;
    this.cityLayout = cityLayout;
    this.postalCodeLayout = postalCodeLayout;
    this.countryLayout = countryLayout;
    this.stateLayout = stateLayout;
    this.phoneLayout = phoneLayout;
    this.emailLayout = emailLayout;
    this.billingNameLayout = billingNameLayout;
    this.billingAddressLayout = billingAddressLayout;
    this.billingCityLayout = billingCityLayout;
    this.billingPostalLayout = billingPostalLayout;
    this.billingCountryLayout = billingCountryLayout;
    this.billingStateLayout = billingStateLayout;
    this.billingPhoneLayout = billingPhoneLayout;
    this.billingEmailLayout = billingEmailLayout;
    this.billingCompanyLayout = billingCompanyLayout;
    this.billingTaxIdLayout = billingTaxIdLayout;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.zipInput = zipInput;
    this.countryInput = countryInput;
    this.stateInput = stateInput;
    this.birthDateInput = birthDateInput;
    this.taxIdInput = taxIdInput;
    this.notesInput = notesInput;
    this.promoInput = promoInput;
    this.referralInput = referralInput;
    this.companyInput = companyInput;
    this.vatInput = vatInput;
    this.memoInput = memoInput;
    this.logoImage = logoImage;
    this.summaryLayout = summaryLayout;
    this.detailsExpandable = detailsExpandable;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.totalText = totalText;
    this.buttonLayout = buttonLayout;
    this.topBarrier = topBarrier;
    this.contentLayout = contentLayout;
    this.paymentHeader = paymentHeader;
    this.errorText = errorText;
    this.closeIcon = closeIcon;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
    this.dividerSix = dividerSix;
    this.dividerSeven = dividerSeven;
    this.expiryRow = expiryRow;
    this.spacerView = spacerView;
    this.securityRow = securityRow;
    this.footerDivider = footerDivider;
    this.bottomBarrier = bottomBarrier;
    this.cardBrandIcon = cardBrandIcon;
    this.billingLayout = billingLayout;
    this.saveLabel = saveLabel;
    this.saveDivider = saveDivider;
    this.optionalGroup = optionalGroup;
    this.saveCardCheckBox = saveCardCheckBox;
    this.legalText = legalText;
    this.termsLabel = termsLabel;
    this.infoIcon = infoIcon;
    this.helpLink = helpLink;
    this.helpText = helpText;
    this.endBarrier = endBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, typed more narrowly than the View the
    // ViewBinding interface declares, so callers need no cast.
    return rootView;
  }

  /**
   * Builds a binding from a fresh inflation of payment_form; attachToParent decides whether the
   * new tree is added to parent before binding.
   */
  @NonNull
  public static PaymentFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the tree itself; when parent is non-null it
    // still supplies the layout params the root is inflated with, so the root gets params suited
    // to that parent even when it is not attached.
    View root = inflater.inflate(R.layout.payment_form, parent, false);
    if (attachToParent) {
      // The lookups in bind only search under root, so attaching here, before bind, does not
      // change which views are found.
      parent.addView(root);
    }
    // Any missing id makes bind throw, so inflate either returns a full binding or propagates that
    // NullPointerException, after the root has already been added to parent when attachToParent is
    // true.
    return bind(root);
  }

  /**
   * Binds an existing view tree, for example one inflated elsewhere; rootView must be a
   * ConstraintLayout holding every id below, or bind throws.
   */
  @NonNull
  public static PaymentFormBinding2 bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // A labeled block: every break missingId jumps to the first statement after its closing brace,
    // skipping the return, while a full pass leaves only through the return. For example, if
    // acceptCheckBox and titleView are found but subtitleView is not, id still holds
    // R.id.subtitleView when control reaches the error code, and the two views already found are
    // dropped.
    missingId: {
      id = R.id.acceptCheckBox;
      // findChildViewById searches the children of rootView for the id and returns null when none
      // matches; its result is cast to the declared variable type, so a view that exists but has
      // another class fails here with ClassCastException rather than with the missing-view error.
      AppCompatCheckBox acceptCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (acceptCheckBox == null) {
        break missingId;
      }

      // Each step sets id before searching, so the value left in it belongs to the lookup that
      // failed; moving a search without its id assignment would make the error name the wrong
      // view.
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.cardNumberInput;
      TextInputEditText cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = R.id.expiryInput;
      TextInputEditText expiryInput = ViewBindings.findChildViewById(rootView, id);
      if (expiryInput == null) {
        break missingId;
      }

      id = R.id.cvvInput;
      TextInputEditText cvvInput = ViewBindings.findChildViewById(rootView, id);
      if (cvvInput == null) {
        break missingId;
      }

      id = R.id.holderNameInput;
      TextInputEditText holderNameInput = ViewBindings.findChildViewById(rootView, id);
      if (holderNameInput == null) {
        break missingId;
      }

      // The TextInputLayout ids start here and run unbroken through billingTaxIdLayout; search
      // order follows field declaration order, which is also the constructor parameter order.
      id = R.id.cardNumberLayout;
      TextInputLayout cardNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberLayout == null) {
        break missingId;
      }

      id = R.id.expiryLayout;
      TextInputLayout expiryLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiryLayout == null) {
        break missingId;
      }

      id = R.id.cvvLayout;
      TextInputLayout cvvLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvvLayout == null) {
        break missingId;
      }

      id = R.id.holderNameLayout;
      TextInputLayout holderNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (holderNameLayout == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.postalCodeLayout;
      TextInputLayout postalCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeLayout == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      TextInputLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      TextInputLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.billingNameLayout;
      TextInputLayout billingNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingNameLayout == null) {
        break missingId;
      }

      id = R.id.billingAddressLayout;
      TextInputLayout billingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLayout == null) {
        break missingId;
      }

      id = R.id.billingCityLayout;
      TextInputLayout billingCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingCityLayout == null) {
        break missingId;
      }

      id = R.id.billingPostalLayout;
      TextInputLayout billingPostalLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingPostalLayout == null) {
        break missingId;
      }

      id = R.id.billingCountryLayout;
      TextInputLayout billingCountryLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingCountryLayout == null) {
        break missingId;
      }

      id = R.id.billingStateLayout;
      TextInputLayout billingStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingStateLayout == null) {
        break missingId;
      }

      id = R.id.billingPhoneLayout;
      TextInputLayout billingPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingPhoneLayout == null) {
        break missingId;
      }

      id = R.id.billingEmailLayout;
      TextInputLayout billingEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingEmailLayout == null) {
        break missingId;
      }

      id = R.id.billingCompanyLayout;
      TextInputLayout billingCompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingCompanyLayout == null) {
        break missingId;
      }

      id = R.id.billingTaxIdLayout;
      TextInputLayout billingTaxIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingTaxIdLayout == null) {
        break missingId;
      }

      id = R.id.firstNameInput;
      TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.addressInput;
      TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.cityInput;
      TextInputEditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.zipInput;
      TextInputEditText zipInput = ViewBindings.findChildViewById(rootView, id);
      if (zipInput == null) {
        break missingId;
      }

      id = R.id.countryInput;
      TextInputEditText countryInput = ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      id = R.id.stateInput;
      TextInputEditText stateInput = ViewBindings.findChildViewById(rootView, id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.birthDateInput;
      TextInputEditText birthDateInput = ViewBindings.findChildViewById(rootView, id);
      if (birthDateInput == null) {
        break missingId;
      }

      id = R.id.taxIdInput;
      TextInputEditText taxIdInput = ViewBindings.findChildViewById(rootView, id);
      if (taxIdInput == null) {
        break missingId;
      }

      id = R.id.notesInput;
      TextInputEditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = R.id.promoInput;
      TextInputEditText promoInput = ViewBindings.findChildViewById(rootView, id);
      if (promoInput == null) {
        break missingId;
      }

      id = R.id.referralInput;
      TextInputEditText referralInput = ViewBindings.findChildViewById(rootView, id);
      if (referralInput == null) {
        break missingId;
      }

      id = R.id.companyInput;
      TextInputEditText companyInput = ViewBindings.findChildViewById(rootView, id);
      if (companyInput == null) {
        break missingId;
      }

      id = R.id.vatInput;
      TextInputEditText vatInput = ViewBindings.findChildViewById(rootView, id);
      if (vatInput == null) {
        break missingId;
      }

      id = R.id.memoInput;
      TextInputEditText memoInput = ViewBindings.findChildViewById(rootView, id);
      if (memoInput == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // Several fields are ConstraintLayout containers that sit below the root; they are found by
      // id and null-checked exactly like leaf views.
      id = R.id.summaryLayout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.detailsExpandable;
      ExpandableLayout detailsExpandable = ViewBindings.findChildViewById(rootView, id);
      if (detailsExpandable == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // The Barrier and Group helpers are searched and cast like visible views, so the tree must
      // carry them under these ids too.
      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.paymentHeader;
      HeaderView paymentHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentHeader == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.dividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.dividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.dividerFour;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = R.id.dividerFive;
      View dividerFive = ViewBindings.findChildViewById(rootView, id);
      if (dividerFive == null) {
        break missingId;
      }

      id = R.id.dividerSix;
      View dividerSix = ViewBindings.findChildViewById(rootView, id);
      if (dividerSix == null) {
        break missingId;
      }

      id = R.id.dividerSeven;
      View dividerSeven = ViewBindings.findChildViewById(rootView, id);
      if (dividerSeven == null) {
        break missingId;
      }

      // The row is found as a plain View and only then converted into a binding; checking for null
      // first means a missing row is reported through the same path as every other view, with
      // R.id.expiryRow in id.
      id = R.id.expiryRow;
      View expiryRowView = ViewBindings.findChildViewById(rootView, id);
      if (expiryRowView == null) {
        break missingId;
      }
      // If FooterBarBinding2.bind throws, that exception leaves this method directly and never
      // reaches the missing-view message below.
      FooterBarBinding2 expiryRow = FooterBarBinding2.bind(expiryRowView);

      id = R.id.spacerView;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.securityRow;
      // Same two-step pattern as the expiry row: null check on the raw view, then conversion.
      View securityRowView = ViewBindings.findChildViewById(rootView, id);
      if (securityRowView == null) {
        break missingId;
      }
      FooterBarBinding2 securityRow = FooterBarBinding2.bind(securityRowView);

      id = R.id.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.cardBrandIcon;
      ImageView cardBrandIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardBrandIcon == null) {
        break missingId;
      }

      id = R.id.billingLayout;
      ConstraintLayout billingLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingLayout == null) {
        break missingId;
      }

      id = R.id.saveLabel;
      AppCompatTextView saveLabel = ViewBindings.findChildViewById(rootView, id);
      if (saveLabel == null) {
        break missingId;
      }

      id = R.id.saveDivider;
      View saveDivider = ViewBindings.findChildViewById(rootView, id);
      if (saveDivider == null) {
        break missingId;
      }

      // The Group is looked up as an ordinary child; it must itself be present under rootView for
      // bind to succeed, independent of the views it references.
      id = R.id.optionalGroup;
      Group optionalGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionalGroup == null) {
        break missingId;
      }

      id = R.id.saveCardCheckBox;
      AppCompatCheckBox saveCardCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (saveCardCheckBox == null) {
        break missingId;
      }

      id = R.id.legalText;
      TextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      id = R.id.termsLabel;
      AppCompatTextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.helpLink;
      AppCompatTextView helpLink = ViewBindings.findChildViewById(rootView, id);
      if (helpLink == null) {
        break missingId;
      }

      id = R.id.helpText;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means every id was found.
      id = R.id.endBarrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      // The cast relies on the caller's precondition that the root is a ConstraintLayout, which no
      // lookup checks; arguments follow the constructor's parameter order exactly.
      return new PaymentFormBinding2((ConstraintLayout) rootView, acceptCheckBox, titleView,
          subtitleView, containerLayout, iconImage, messageView, cardNumberInput, expiryInput,
          cvvInput, holderNameInput, cardNumberLayout, expiryLayout, cvvLayout, holderNameLayout,
          addressLayout, cityLayout, postalCodeLayout, countryLayout, stateLayout, phoneLayout,
          emailLayout, billingNameLayout, billingAddressLayout, billingCityLayout,
          billingPostalLayout, billingCountryLayout, billingStateLayout, billingPhoneLayout,
          billingEmailLayout, billingCompanyLayout, billingTaxIdLayout, firstNameInput,
          lastNameInput, emailInput, phoneInput, addressInput, cityInput, zipInput, countryInput,
          stateInput, birthDateInput, taxIdInput, notesInput, promoInput, referralInput,
          companyInput, vatInput, memoInput, logoImage, summaryLayout, detailsExpandable,
          footerLayout, headerLayout, totalText, buttonLayout, topBarrier, contentLayout,
          paymentHeader, errorText, closeIcon, dividerOne, dividerTwo, dividerThree, dividerFour,
          dividerFive, dividerSix, dividerSeven, expiryRow, spacerView, securityRow, footerDivider,
          bottomBarrier, cardBrandIcon, billingLayout, saveLabel, saveDivider, optionalGroup,
          saveCardCheckBox, legalText, termsLabel, infoIcon, helpLink, helpText, endBarrier);
    }
    // Reached only through a break, with id holding the failed lookup's id. getResourceName turns
    // it into the full resource name in package:type/entry form, so the message names the view
    // rather than a bare number; an id the resources do not know makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of both inflate and bind see this exception instead of a binding with null fields;
    // the message is the fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
