/*
 * Binds the dialog_tua layout to a holder that exposes its web view, its image and the binding of
 * its included title bar. Both inflate overloads inflate the layout without attaching it, add it
 * to the parent only when asked, and finish in bind. bind finds each required child in a fixed
 * order and throws a NullPointerException naming the first one missing.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DialogTuaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView contentHtml;

  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final ImageView tuaImage;

  private DialogTuaBinding(@NonNull ConstraintLayout rootView, @NonNull WebView contentHtml,
      @NonNull IncludeDialogTitlebarBinding include, @NonNull ImageView tuaImage) {
    this.rootView = rootView;
    this.contentHtml = contentHtml;
    this.include = include;
    this.tuaImage = tuaImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTuaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTuaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the returned view is the layout root that bind casts
    // to ConstraintLayout, while parent still supplies layout parameters. If attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_tua, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTuaBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id still holding the missing view's ID; reaching the
    // return means all three were found.
    missingId: {
      id = R.id.content_html;
      WebView contentHtml = ViewBindings.findChildViewById(rootView, id);
      if (contentHtml == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The title bar's root is found first, then bound through its own binding class.
      IncludeDialogTitlebarBinding binding_include = IncludeDialogTitlebarBinding.bind(include);

      id = R.id.tua_image;
      ImageView tuaImage = ViewBindings.findChildViewById(rootView, id);
      if (tuaImage == null) {
        break missingId;
      }

      return new DialogTuaBinding((ConstraintLayout) rootView, contentHtml, binding_include,
          tuaImage);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
