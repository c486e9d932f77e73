package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutIds;

/**
 * Base for the data-binding layout; the concrete subclass supplies the view lookups and
 * pending-binding state.
 */
public abstract class ContentFormBinding extends ViewDataBinding {
  @NonNull
  public final TextView caption;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final DetailsBinding toolbarInclude;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final TextView hint;

  /**
   * Parameter order differs from field order; subclasses must pass views positionally in exactly
   * this order, since many share the type TextView and a swap would still compile.
   */
  protected ContentFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView caption, TextView errorLabel, TextView subtitle, TextInputEditText nameInput,
      TextInputEditText emailInput, TextView label, LinearLayout row2, LinearLayout row1,
      DetailsBinding toolbarInclude, TextView statusLabel, TextView footerLabel,
      TextView countLabel, LinearLayout buttonRow, TextView helperText,
      TextInputLayout emailLayout, TextInputLayout nameLayout, TextView hint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.errorLabel = errorLabel;
    this.nameLayout = nameLayout;
    this.nameInput = nameInput;
    this.subtitle = subtitle;
    this.toolbarInclude = toolbarInclude;
    this.label = label;
    this.statusLabel = statusLabel;
    this.footerLabel = footerLabel;
    this.row2 = row2;
    this.row1 = row1;
    this.countLabel = countLabel;
    this.helperText = helperText;
    this.buttonRow = buttonRow;
    this.hint = hint;
  }

  @NonNull
  public static ContentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component is fetched and discarded; null is passed on regardless.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static ContentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal handles attachToParent itself, so unlike the view-binding classes parent may
    // be null here.
    return (ContentFormBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.contentForm,
        parent, attachToParent, component);
  }

  @NonNull
  public static ContentFormBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Nullable: ViewDataBinding.bind can yield null when the view does not match this layout, even
   * though the one-argument overload is marked NonNull.
   */
  @Nullable
  @Deprecated
  public static ContentFormBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentFormBinding) ViewDataBinding.bind(component, view, LayoutIds.contentForm);
  }
}
