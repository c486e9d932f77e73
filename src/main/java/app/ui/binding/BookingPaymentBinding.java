/*
 * Wraps a payment-form view tree in an object with one final reference per child view, so callers
 * reach the card, contact, summary and footer views without repeated lookups. inflate builds the
 * tree from LayoutIds.booking_payment, optionally adds it to the parent, and hands it to bind;
 * bind can also be called on its own with any tree of the same shape. bind resolves each required
 * child by resource id through ChildViews.find and only then calls the private constructor. A
 * missing child ends binding with a NullPointerException naming its id, so a returned instance
 * never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.ui.booking.payment.view.HeaderView;

import res.LayoutIds;
import app.res.ResourceIds;
import viewsupport.ChildViews;
import viewsupport.LayoutBinding;

public final class BookingPaymentBinding implements LayoutBinding {
  @NonNull
  public final TextInputEditText cardNumberInput;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText expiryInput;

  @NonNull
  public final TextInputEditText cvvInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout buttonRow;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout cvvLayout;

  @NonNull
  public final TextView feesText;

  @NonNull
  public final TextInputLayout cardNumberLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final TextInputLayout expiryLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * Not looked up by id: bind stores the root view here, so this is always the object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Called only from bind after every lookup has passed. Arguments follow the lookup order, not
   * the field order above, and many share a type, so a misplaced argument still compiles but binds
   * the wrong view.
   */
  private BookingPaymentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout, @NonNull HeaderView header,
      @NonNull ConstraintLayout cardLayout, @NonNull ConstraintLayout summaryLayout,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView labelText, @NonNull View separator,
      @NonNull TextInputEditText cardNumberInput, @NonNull TextInputEditText expiryInput,
      @NonNull TextInputEditText cvvInput, @NonNull TextInputEditText nameInput,
      @NonNull TextInputEditText emailInput, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout cardNumberLayout, @NonNull TextInputLayout expiryLayout,
      @NonNull TextInputLayout cvvLayout, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout phoneLayout,
      @NonNull ConstraintLayout buttonRow, @NonNull ConstraintLayout footerLayout,
      @NonNull TextView totalText, @NonNull TextView feesText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.header = header;
    this.cardLayout = cardLayout;
    this.summaryLayout = summaryLayout;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.separator = separator;
    this.cardNumberInput = cardNumberInput;
    this.expiryInput = expiryInput;
    this.cvvInput = cvvInput;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.cardNumberLayout = cardNumberLayout;
    this.expiryLayout = expiryLayout;
    this.cvvLayout = cvvLayout;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.buttonRow = buttonRow;
    this.footerLayout = footerLayout;
    this.totalText = totalText;
    this.feesText = feesText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, already cast to ConstraintLayout there.
    return rootLayout;
  }

  @NonNull
  public static BookingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply only layout parameters, and the view is
    // added by hand when attachToParent is true. Because addView runs before bind, the view is
    // already in parent if bind then throws.
    View root = inflater.inflate(LayoutIds.booking_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingPaymentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first child found
    // missing. Lookups stop at the first null: if both card_layout and fees_text were absent, only
    // card_layout would be reported.
    missingId: {
      id = ResourceIds.payment_title;
      // A child found under this id but of another view class fails the cast with
      // ClassCastException and skips the missing-id message; every typed lookup below behaves the
      // same.
      TextView titleText = (TextView) ChildViews.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself serves as contentLayout, so no lookup is needed; a root that is not a
      // ConstraintLayout fails here with ClassCastException before the remaining lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.payment_header;
      HeaderView header = (HeaderView) ChildViews.find(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.card_layout;
      ConstraintLayout cardLayout = (ConstraintLayout) ChildViews.find(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ResourceIds.summary_layout;
      ConstraintLayout summaryLayout = (ConstraintLayout) ChildViews.find(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ResourceIds.payment_icon;
      AppCompatImageView iconImage = (AppCompatImageView) ChildViews.find(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.payment_label;
      AppCompatTextView labelText = (AppCompatTextView) ChildViews.find(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.payment_separator;
      // separator is kept as a plain View, so any view class under this id is accepted.
      View separator = ChildViews.find(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.card_number_input;
      TextInputEditText cardNumberInput = (TextInputEditText) ChildViews.find(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = ResourceIds.expiry_input;
      TextInputEditText expiryInput = (TextInputEditText) ChildViews.find(rootView, id);
      if (expiryInput == null) {
        break missingId;
      }

      id = ResourceIds.cvv_input;
      TextInputEditText cvvInput = (TextInputEditText) ChildViews.find(rootView, id);
      if (cvvInput == null) {
        break missingId;
      }

      id = ResourceIds.name_input;
      TextInputEditText nameInput = (TextInputEditText) ChildViews.find(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ResourceIds.email_input;
      TextInputEditText emailInput = (TextInputEditText) ChildViews.find(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.phone_input;
      TextInputEditText phoneInput = (TextInputEditText) ChildViews.find(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ResourceIds.card_number_layout;
      TextInputLayout cardNumberLayout = (TextInputLayout) ChildViews.find(rootView, id);
      if (cardNumberLayout == null) {
        break missingId;
      }

      id = ResourceIds.expiry_layout;
      TextInputLayout expiryLayout = (TextInputLayout) ChildViews.find(rootView, id);
      if (expiryLayout == null) {
        break missingId;
      }

      id = ResourceIds.cvv_layout;
      TextInputLayout cvvLayout = (TextInputLayout) ChildViews.find(rootView, id);
      if (cvvLayout == null) {
        break missingId;
      }

      id = ResourceIds.name_layout;
      TextInputLayout nameLayout = (TextInputLayout) ChildViews.find(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ResourceIds.email_layout;
      TextInputLayout emailLayout = (TextInputLayout) ChildViews.find(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ResourceIds.phone_layout;
      TextInputLayout phoneLayout = (TextInputLayout) ChildViews.find(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ResourceIds.button_row;
      ConstraintLayout buttonRow = (ConstraintLayout) ChildViews.find(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = ResourceIds.footer_layout;
      ConstraintLayout footerLayout = (ConstraintLayout) ChildViews.find(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.total_text;
      TextView totalText = (TextView) ChildViews.find(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.fees_text;
      TextView feesText = (TextView) ChildViews.find(rootView, id);
      if (feesText == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; casting rootView again for rootLayout
      // yields the same object as contentLayout.
      return new BookingPaymentBinding((ConstraintLayout) rootView, titleText, contentLayout,
          header, cardLayout, summaryLayout, iconImage, labelText, separator, cardNumberInput,
          expiryInput, cvvInput, nameInput, emailInput, phoneInput, cardNumberLayout, expiryLayout,
          cvvLayout, nameLayout, emailLayout, phoneLayout, buttonRow, footerLayout, totalText,
          feesText);
    }
    // getResourceName expands the int id into its full package:type/entry name; an id that
    // rootView's resources cannot resolve makes it throw Resources.NotFoundException instead.
    final String missingId = rootView.getResources().getResourceName(id);
    // bind signals a missing view only through this exception and never by returning null, so code
    // that can do without a view has to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
