/*
 * Holds typed references to the views of a data-binding form layout: an included title bar, three
 * row layouts, four text inputs with their input layouts, labels, five hint texts and a submit
 * button. Subclasses pass every view into the protected constructor, which keeps each one in a
 * final field so callers reach views without lookups. The static inflate overloads are the entry
 * points: the short one fills in the default component, and the long one hands the layout resource
 * to ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.welrarex.android.R;

public abstract class DialogFormBinding extends ViewDataBinding {
  public final AppCompatButton submitButton;

  public final LinearLayout contentLayout;

  /**
   * This field holds the included title bar's own binding rather than a plain view, so its fields
   * and pending bindings are reached through it.
   */
  public final ItineraryBaseBinding titleBar;

  public final LinearLayout leftPanel;

  public final TextView titleText;

  public final TextView subtitleText;

  public final LinearLayout rowOne;

  public final LinearLayout rowTwo;

  public final TextView labelOne;

  public final TextInputEditText inputOne;

  public final TextInputEditText inputTwo;

  public final TextInputEditText inputThree;

  public final TextInputEditText inputFour;

  public final TextView labelTwo;

  public final LinearLayout rowThree;

  public final TextView labelThree;

  public final TextInputLayout layoutOne;

  public final TextInputLayout layoutTwo;

  public final TextInputLayout layoutThree;

  public final TextInputLayout layoutFour;

  public final AppCompatTextView hintOne;

  public final AppCompatTextView hintTwo;

  public final AppCompatTextView hintThree;

  public final AppCompatTextView hintFour;

  public final AppCompatTextView hintFive;

  /**
   * _localFieldCount tells the base class how many observable slots to track. Every other argument
   * is stored unchanged in the field of the same name, and none is checked for null here.
   */
  protected DialogFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton submitButton, LinearLayout contentLayout, ItineraryBaseBinding titleBar,
      LinearLayout leftPanel, TextView titleText, TextView subtitleText, LinearLayout rowOne,
      LinearLayout rowTwo, TextView labelOne, TextInputEditText inputOne,
      TextInputEditText inputTwo, TextInputEditText inputThree, TextInputEditText inputFour,
      TextView labelTwo, LinearLayout rowThree, TextView labelThree, TextInputLayout layoutOne,
      TextInputLayout layoutTwo, TextInputLayout layoutThree, TextInputLayout layoutFour,
      AppCompatTextView hintOne, AppCompatTextView hintTwo, AppCompatTextView hintThree,
      AppCompatTextView hintFour, AppCompatTextView hintFive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
    this.leftPanel = leftPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.labelOne = labelOne;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.inputThree = inputThree;
    this.inputFour = inputFour;
    this.labelTwo = labelTwo;
    this.rowThree = rowThree;
    this.labelThree = labelThree;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.hintOne = hintOne;
    this.hintTwo = hintTwo;
    this.hintThree = hintThree;
    this.hintFour = hintFour;
    this.hintFive = hintFive;
  }

  /**
   * Inflates with the default component, so this path supplies the custom binding component
   * that the app set, if any.
   */
  @NonNull
  public static DialogFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, attachToRoot and component are passed through unchanged, so a custom component given
    // here is the one used when the binding is created.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_change_password, root, attachToRoot,
        component);
  }
}
