/*
 * Abstract data-binding base that holds final references to twelve views and offers static bind
 * methods for an existing view. Subclasses pass the views to the protected constructor, which
 * forwards the binding component, root and local field count to ViewDataBinding before storing
 * them. bind(View) uses the process-wide default component, the two-argument form lets the caller
 * supply one, and both delegate to the inherited bind with a layout id and cast the result, so a
 * returned binding of another type surfaces as a ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public abstract class ItineraryBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final ConstraintLayout statusContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailContainer;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout listContainer;

  protected ItineraryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView leftIcon, ImageView rightIcon, AppCompatImageView trailingIcon,
      RelativeLayout relativeContainer, ConstraintLayout statusContainer, TextView titleText,
      TextView subtitleText, TextView detailContainer, ConstraintLayout footerContainer,
      TextView valueText, View divider, LinearLayout listContainer) {
    // The super call must come first; _localFieldCount sizes the observer slots ViewDataBinding
    // keeps for observable variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.trailingIcon = trailingIcon;
    this.relativeContainer = relativeContainer;
    this.statusContainer = statusContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailContainer = detailContainer;
    this.footerContainer = footerContainer;
    this.valueText = valueText;
    this.divider = divider;
    this.listContainer = listContainer;
  }

  @NonNull
  public static ItineraryBaseBinding bind(@NonNull View view) {
    // The default component is fetched and passed on to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItineraryBaseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // component may be null and is passed through unchanged; the view must have been inflated from
    // the layout named here for the inherited lookup to produce a binding of this class.
    return (ItineraryBaseBinding)bind(component, view, R.layout.include_dialog_titlebar);
  }
}
