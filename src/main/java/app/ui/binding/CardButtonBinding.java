/*
 * Abstract data-binding holder that exposes a card's button, three text views, an icon and the
 * CardView itself as final fields, each set once in the constructor and never reassigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardButtonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final CardView cardView;

  /**
   * Arguments after the observed-field count are stored in the order given, so a subclass must
   * pass its views in this same sequence; two swapped text views would still type-check but fill
   * the wrong field.
   */
  protected CardButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, TextView titleText, TextView subtitleText, ImageView iconImage,
      TextView priceText, CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.priceText = priceText;
    this.cardView = cardView;
  }
}
