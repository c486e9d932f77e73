/*
 * Plain view binding for a card layout whose root is a CardView holding a button, a divider, an
 * icon and six text views. inflate builds the view tree and delegates to bind. bind looks up each
 * child by id in a fixed order and either returns a binding with all nine children filled in or
 * throws, naming the first id it could not find. No state is shared beyond the final fields, which
 * are set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import app.res.ResourceIds;
import app.res.ResourceIdsA;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
  /**
   * Kept private and typed as CardView, so getRoot returns the cast root rather than a plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView footerText;

  private CardItemBinding(@NonNull CardView rootView, @NonNull AppCompatButton actionButton,
      @NonNull TextView titleText, @NonNull View divider, @NonNull TextView subtitleText,
      @NonNull TextView priceText, @NonNull ImageView iconImage, @NonNull TextView detailText,
      @NonNull TextView statusText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.iconImage = iconImage;
    this.detailText = detailText;
    this.statusText = statusText;
    this.footerText = footerText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the card itself. With true it would return
    // parent, and bind would then search the wrong tree, so the view is added by hand instead.
    View root = inflater.inflate(ResourceIdsA.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches only the root's descendants, so the root itself is
   * never matched by these ids. It is instead cast to CardView at the end, and a root of another
   * type throws ClassCastException there, after every lookup has succeeded.
   */
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step writes id before its lookup, so after any break id still holds the id that
      // failed. The labeled block takes the place of a chain of nested ifs.
      id = ResourceIds.cardActionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.cardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.cardPriceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.cardIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.cardDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.cardStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.cardFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new CardItemBinding((CardView) rootView, actionButton, titleText, divider,
          subtitleText, priceText, iconImage, detailText, statusText, footerText);
    }
    // Only reached through a break. getResourceName turns the failing integer id into a
    // package:type/entry string for the message, and itself throws Resources.NotFoundException if
    // the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
