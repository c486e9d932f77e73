/*
 * Binds the views of the dialog_promotions layout to typed fields, so callers reach them without
 * doing their own id lookups. Both inflate overloads end in bind. bind resolves each required
 * child by id in a fixed order and builds the binding only when every child is present; otherwise
 * it throws an exception naming the first missing id. The two included sub-layouts are wrapped in
 * their own binding classes instead of being kept as plain views.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misavex.android.viewpager.IndicatedPager;
import com.welrarex.android.R;

public final class DialogPromotionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by BottomButtonLayoutBinding.bind from the view found under book_now_button, so its own
   * children were resolved before the next lookup here ran.
   */
  @NonNull
  public final BottomButtonLayoutBinding bookNowButton;

  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final IndicatedPager pgImage;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final WebView webContent;

  /**
   * Private, so bind is the only way an instance is created, and every argument has passed bind's
   * null check by then.
   */
  private DialogPromotionsBinding(@NonNull LinearLayout rootView,
      @NonNull BottomButtonLayoutBinding bookNowButton,
      @NonNull IncludeDialogTitlebarBinding include, @NonNull LinearLayout mainLayout,
      @NonNull IndicatedPager pgImage, @NonNull ScrollView scrollLayout,
      @NonNull WebView webContent) {
    this.rootView = rootView;
    this.bookNowButton = bookNowButton;
    this.include = include;
    this.mainLayout = mainLayout;
    this.pgImage = pgImage;
    this.scrollLayout = scrollLayout;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromotionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the inflated root gets
    // no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, but passing parent still lets the
    // inflater build layout params for the root. parent must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_promotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromotionsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the block is left, id still holds
    // the identifier that was not found. Lookups run in field order: if both include and
    // web_content are absent, the exception names include.
    int id;
    missingId: {
      id = R.id.book_now_button;
      View bookNowButton = ViewBindings.findChildViewById(rootView, id);
      if (bookNowButton == null) {
        break missingId;
      }
      BottomButtonLayoutBinding binding_bookNowButton = BottomButtonLayoutBinding.bind(bookNowButton);

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      IncludeDialogTitlebarBinding binding_include = IncludeDialogTitlebarBinding.bind(include);

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.pg_image;
      IndicatedPager pgImage = ViewBindings.findChildViewById(rootView, id);
      if (pgImage == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type makes this line
      // throw ClassCastException.
      return new DialogPromotionsBinding((LinearLayout) rootView, binding_bookNowButton,
          binding_include, mainLayout, pgImage, scrollLayout, webContent);
    }
    // Reached only through a break, and the message carries the full resource name of the missing
    // id, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
