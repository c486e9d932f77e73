/*
 * Gives typed access to a card layout whose title, content and subtitle children are looked up, in
 * that order, below an already inflated root. The first lookup that yields null stops bind and is
 * reported by resource name in a NullPointerException, so a partial binding is never built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.res.ResourceIds;

public final class CardContentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView subtitleText;

  private CardContentBinding(@NonNull CardView rootView, @NonNull TextView titleText,
      @NonNull LinearLayout contentLayout, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardContentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the absent view; with title and subtitle
    // both absent, the title id is the one reported.
    int id;
    missingId: {
      id = ResourceIds.cardTitleText;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardContentLayout;
      LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.cardSubtitleText;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root that is not a CardView raises
      // ClassCastException rather than the missing-view error.
      return new CardContentBinding((CardView) rootView, titleText, contentLayout, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
