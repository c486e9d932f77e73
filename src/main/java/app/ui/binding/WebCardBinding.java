/*
 * Holds a card layout under a CardView root: a WebView, an info-row LinearLayout, three
 * AppCompatTextView texts and a thumbnail image. inflate creates the layout and passes its root to
 * bind, which finds the six children by id, throws NullPointerException on the first missing one,
 * and casts the root last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceLayouts;

public final class WebCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final AppCompatImageView thumbnail;

  /**
   * Declared last but passed second to the constructor; the argument order in bind follows the
   * constructor.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private. The three AppCompatTextView parameters are adjacent, so swapping name, date or
   * summary in bind would compile and put the wrong view in each field.
   */
  private WebCardBinding(@NonNull CardView rootView, @NonNull WebView webView,
      @NonNull LinearLayout infoRow, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView summaryText,
      @NonNull AppCompatImageView thumbnail) {
    this.rootView = rootView;
    this.infoRow = infoRow;
    this.nameText = nameText;
    this.dateText = dateText;
    this.summaryText = summaryText;
    this.thumbnail = thumbnail;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a parent only supplies layout params. addView attaches the root
    // only when attachToParent is true.
    final View root = inflater.inflate(ResourceLayouts.webCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebCardBinding bind(@NonNull View view) {

    // The WebView is looked up first, so if it is missing the exception names its id, even when
    // other children are missing too.
    final WebView webView = ViewBindings.findChildViewById(view, ResourceIds.webCardWebView);
    if (webView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.webCardWebView)));
    }

    final LinearLayout infoRow = ViewBindings.findChildViewById(view, ResourceIds.webCardInfoRow);
    if (infoRow == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.webCardInfoRow)));
    }

    // Each of the three text lookups assigns to AppCompatTextView. A view under one of these ids
    // that is not an AppCompatTextView throws ClassCastException here rather than failing the null
    // check.
    final AppCompatTextView nameText = ViewBindings.findChildViewById(view, ResourceIds.webCardNameText);
    if (nameText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.webCardNameText)));
    }

    final AppCompatTextView dateText = ViewBindings.findChildViewById(view, ResourceIds.webCardDateText);
    if (dateText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.webCardDateText)));
    }

    final AppCompatTextView summaryText = ViewBindings.findChildViewById(view, ResourceIds.webCardSummaryText);
    if (summaryText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.webCardSummaryText)));
    }

    final AppCompatImageView thumbnail = ViewBindings.findChildViewById(view, ResourceIds.webCardThumbnail);
    if (thumbnail == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.webCardThumbnail)));
    }

    // The CardView cast comes after all six lookups, so a wrong root type is reported only once
    // every child has been found.
    return new WebCardBinding((CardView) view, webView, infoRow, nameText, dateText, summaryText, thumbnail);
  }
}
