/*
 * Gives typed access to the views of the password_update_dialog layout, whose root is a
 * LinearLayout holding a button, an image and two text views. inflate builds the tree and passes
 * it to bind. bind can also be called on a tree inflated elsewhere, and it throws if any of the
 * four ids is absent below the root.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class PasswordUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonLogin;

  @NonNull
  public final ImageView passwordIcon;

  @NonNull
  public final TextView passwordSubtitle;

  @NonNull
  public final TextView passwordTitle;

  private PasswordUpdateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonLogin, @NonNull ImageView passwordIcon,
      @NonNull TextView passwordSubtitle, @NonNull TextView passwordTitle) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.passwordIcon = passwordIcon;
    this.passwordSubtitle = passwordSubtitle;
    this.passwordTitle = passwordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the new root; it is added to the parent only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.password_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order button, icon, subtitle, title; only the first absent id ends up in
      // the exception message.
      id = R.id.button_login;
      AppCompatButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.password_icon;
      ImageView passwordIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordIcon == null) {
        break missingId;
      }

      id = R.id.password_subtitle;
      TextView passwordSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordSubtitle == null) {
        break missingId;
      }

      id = R.id.password_title;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type fails here with
      // ClassCastException even when all four children were found.
      return new PasswordUpdateDialogBinding((LinearLayout) rootView, buttonLogin, passwordIcon,
          passwordSubtitle, passwordTitle);
    }
    // Reached only through a break; the resource name of the last looked-up id identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
