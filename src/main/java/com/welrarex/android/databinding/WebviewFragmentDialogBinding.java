/*
 * Holds typed references to a dialog layout that shows web content: the root ConstraintLayout, an
 * included title bar wrapped in its own binding, a progress container, a progress image and a
 * WebView. Inflation creates the tree and calls bind, which looks up each child in turn and throws
 * a NullPointerException naming the first id not found. Once bind returns, every field refers to a
 * view, or a nested binding, from that same tree.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class WebviewFragmentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the nested binding, so callers reach title bar children through include rather than
   * through a raw view.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ImageView progressGif;

  /**
   * The WebView comes straight from the layout; nothing here configures it or loads content.
   */
  @NonNull
  public final WebView webviewContent;

  private WebviewFragmentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeDialogTitlebarBinding include, @NonNull FrameLayout progressBar,
      @NonNull ImageView progressGif, @NonNull WebView webviewContent) {
    this.rootView = rootView;
    this.include = include;
    this.progressBar = progressBar;
    this.progressGif = progressGif;
    this.webviewContent = webviewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation; attaching, when requested, is done
    // by the addView below, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.webview_fragment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFragmentDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.include;
      // Looked up as a plain View because only its presence is checked at this step.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found, before the remaining lookups
      // run.
      IncludeDialogTitlebarBinding binding_include = IncludeDialogTitlebarBinding.bind(include);

      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_gif;
      ImageView progressGif = ViewBindings.findChildViewById(rootView, id);
      if (progressGif == null) {
        break missingId;
      }

      id = R.id.webview_content;
      WebView webviewContent = ViewBindings.findChildViewById(rootView, id);
      if (webviewContent == null) {
        break missingId;
      }

      // The nested binding, not the include view, goes into the constructor; the root cast assumes
      // a ConstraintLayout top view.
      return new WebviewFragmentDialogBinding((ConstraintLayout) rootView, binding_include,
          progressBar, progressGif, webviewContent);
    }
    // For example, a missing WebView leaves id at R.id.webview_content, so that name appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
