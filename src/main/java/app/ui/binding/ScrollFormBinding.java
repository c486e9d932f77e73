/*
 * Abstract data binding for a scrolling form that exposes five text views, three nested bindings
 * for included sections and the ScrollView. It also holds a loading flag that subclasses set
 * through setLoading.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollFormBinding extends ViewDataBinding {
  /**
   * Holds the loading state and defaults to false. It is protected so the subclass implementing
   * setLoading can write it.
   */
  protected boolean loading;

  public final TextView nameText;

  public final TextView emailText;

  public final TextView addressText;

  public final TextView cityText;

  public final TextView zipText;

  public final BookingPaymentBinding bookingPayment;

  public final FormBinding2 formInfo;

  public final PaymentFormBinding3 paymentForm;

  public final ScrollView scrollView;

  /**
   * Fields are assigned exactly as given, and _localFieldCount goes to the base class unchanged.
   */
  protected ScrollFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView emailText, TextView addressText, TextView cityText,
      TextView zipText, BookingPaymentBinding bookingPayment, FormBinding2 formInfo,
      PaymentFormBinding3 paymentForm, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.emailText = emailText;
    this.addressText = addressText;
    this.cityText = cityText;
    this.zipText = zipText;
    this.bookingPayment = bookingPayment;
    this.formInfo = formInfo;
    this.paymentForm = paymentForm;
    this.scrollView = scrollView;
  }

  public abstract void setLoading(boolean loading);
}
