/*
 * Wraps the views of the include_dialog_titlebar layout, whose root is a ConstraintLayout, in one
 * object with a field per view. A binding is made either by inflate, which inflates the layout and
 * passes its root to bind, or by bind on a tree that is already inflated. bind looks up each
 * required child by id. If any child is absent, it throws a NullPointerException naming the first
 * missing id, so a returned binding always has every field set.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class IncludeDialogTitlebarBinding implements ViewBinding {
  /**
   * Holds the same object as dialogTitlebar; ViewBinding requires it to be returned from getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dialogExtraImgbtnRight;

  @NonNull
  public final ImageView dialogImgbtnLeft;

  @NonNull
  public final AppCompatImageView dialogImgbtnRight;

  @NonNull
  public final RelativeLayout dialogLeftControl;

  @NonNull
  public final ConstraintLayout dialogRightControl;

  @NonNull
  public final TextView dialogSubtitle;

  @NonNull
  public final TextView dialogTextbtnRight;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Not found by id: bind sets it to the root view itself.
   */
  @NonNull
  public final ConstraintLayout dialogTitlebar;

  @NonNull
  public final TextView dialogTxtbtnLeft;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Private, so bind is the only way in, and every argument has passed its null check before this
   * runs.
   */
  private IncludeDialogTitlebarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dialogExtraImgbtnRight, @NonNull ImageView dialogImgbtnLeft,
      @NonNull AppCompatImageView dialogImgbtnRight, @NonNull RelativeLayout dialogLeftControl,
      @NonNull ConstraintLayout dialogRightControl, @NonNull TextView dialogSubtitle,
      @NonNull TextView dialogTextbtnRight, @NonNull TextView dialogTitle,
      @NonNull ConstraintLayout dialogTitlebar, @NonNull TextView dialogTxtbtnLeft,
      @NonNull View divider, @NonNull LinearLayout linearLayout4) {
    this.rootView = rootView;
    this.dialogExtraImgbtnRight = dialogExtraImgbtnRight;
    this.dialogImgbtnLeft = dialogImgbtnLeft;
    this.dialogImgbtnRight = dialogImgbtnRight;
    this.dialogLeftControl = dialogLeftControl;
    this.dialogRightControl = dialogRightControl;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogTextbtnRight = dialogTextbtnRight;
    this.dialogTitle = dialogTitle;
    this.dialogTitlebar = dialogTitlebar;
    this.dialogTxtbtnLeft = dialogTxtbtnLeft;
    this.divider = divider;
    this.linearLayout4 = linearLayout4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the view is not attached, and the root element's layout_ attributes are ignored.
   */
  @NonNull
  public static IncludeDialogTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDialogTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent only supplies layout params; attaching
    // happens separately through addView.
    View root = inflater.inflate(R.layout.include_dialog_titlebar, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDialogTitlebarBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; reaching the return
    // means all eleven child views were found.
    missingId: {
      id = R.id.dialog_extra_imgbtn_right;
      // findChildViewById is generic, so a view of the wrong class under this id would surface as
      // a ClassCastException at this assignment, not as the missing-id error.
      AppCompatImageView dialogExtraImgbtnRight = ViewBindings.findChildViewById(rootView, id);
      if (dialogExtraImgbtnRight == null) {
        break missingId;
      }

      id = R.id.dialog_imgbtn_left;
      ImageView dialogImgbtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (dialogImgbtnLeft == null) {
        break missingId;
      }

      id = R.id.dialog_imgbtn_right;
      AppCompatImageView dialogImgbtnRight = ViewBindings.findChildViewById(rootView, id);
      if (dialogImgbtnRight == null) {
        break missingId;
      }

      id = R.id.dialog_left_control;
      RelativeLayout dialogLeftControl = ViewBindings.findChildViewById(rootView, id);
      if (dialogLeftControl == null) {
        break missingId;
      }

      id = R.id.dialog_right_control;
      ConstraintLayout dialogRightControl = ViewBindings.findChildViewById(rootView, id);
      if (dialogRightControl == null) {
        break missingId;
      }

      id = R.id.dialog_subtitle;
      TextView dialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_textbtn_right;
      TextView dialogTextbtnRight = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextbtnRight == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root is the titlebar container itself, so it is cast rather than looked up; a root of
      // another type throws ClassCastException here.
      ConstraintLayout dialogTitlebar = (ConstraintLayout) rootView;

      id = R.id.dialog_txtbtn_left;
      TextView dialogTxtbtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (dialogTxtbtnLeft == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      return new IncludeDialogTitlebarBinding((ConstraintLayout) rootView,
          dialogExtraImgbtnRight, dialogImgbtnLeft, dialogImgbtnRight, dialogLeftControl,
          dialogRightControl, dialogSubtitle, dialogTextbtnRight, dialogTitle, dialogTitlebar,
          dialogTxtbtnLeft, divider, linearLayout4);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/divider, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
