/*
 * Wraps the promotion pager item: a CardView root with a web view, its container, a head, a
 * description, a book-now label and an image. inflate builds the view detached, optionally adds it
 * to the parent, and passes the root to bind. bind looks up the six children in order and stops at
 * the first missing one, throwing a NullPointerException that names its id.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class PagerItemPromotionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final WebView htmlWebview;

  @NonNull
  public final LinearLayout linearWebView;

  @NonNull
  public final AppCompatTextView listItemPromotionBookNow;

  @NonNull
  public final AppCompatTextView listItemPromotionDesc;

  @NonNull
  public final AppCompatTextView listItemPromotionHead;

  @NonNull
  public final AppCompatImageView listItemPromotionImage;

  private PagerItemPromotionBinding(@NonNull CardView rootView, @NonNull WebView htmlWebview,
      @NonNull LinearLayout linearWebView, @NonNull AppCompatTextView listItemPromotionBookNow,
      @NonNull AppCompatTextView listItemPromotionDesc,
      @NonNull AppCompatTextView listItemPromotionHead,
      @NonNull AppCompatImageView listItemPromotionImage) {
    this.rootView = rootView;
    this.htmlWebview = htmlWebview;
    this.linearWebView = linearWebView;
    this.listItemPromotionBookNow = listItemPromotionBookNow;
    this.listItemPromotionDesc = listItemPromotionDesc;
    this.listItemPromotionHead = listItemPromotionHead;
    this.listItemPromotionImage = listItemPromotionImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerItemPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while still using the parent for layout
    // params. A true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.pager_item_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemPromotionBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so the message after a break names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.html_webview;
      // Returns null when no descendant has this id, which sends control straight to the throw
      // below.
      WebView htmlWebview = ViewBindings.findChildViewById(rootView, id);
      if (htmlWebview == null) {
        break missingId;
      }

      id = R.id.linearWebView;
      LinearLayout linearWebView = ViewBindings.findChildViewById(rootView, id);
      if (linearWebView == null) {
        break missingId;
      }

      id = R.id.list_item_promotion_book_now;
      AppCompatTextView listItemPromotionBookNow = ViewBindings.findChildViewById(rootView, id);
      if (listItemPromotionBookNow == null) {
        break missingId;
      }

      id = R.id.list_item_promotion_desc;
      AppCompatTextView listItemPromotionDesc = ViewBindings.findChildViewById(rootView, id);
      if (listItemPromotionDesc == null) {
        break missingId;
      }

      id = R.id.list_item_promotion_head;
      AppCompatTextView listItemPromotionHead = ViewBindings.findChildViewById(rootView, id);
      if (listItemPromotionHead == null) {
        break missingId;
      }

      id = R.id.list_item_promotion_image;
      AppCompatImageView listItemPromotionImage = ViewBindings.findChildViewById(rootView, id);
      if (listItemPromotionImage == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must be a CardView or the cast
      // throws.
      return new PagerItemPromotionBinding((CardView) rootView, htmlWebview, linearWebView,
          listItemPromotionBookNow, listItemPromotionDesc, listItemPromotionHead,
          listItemPromotionImage);
    }
    // Converts the numeric id into its resource name, so the message names the missing view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
