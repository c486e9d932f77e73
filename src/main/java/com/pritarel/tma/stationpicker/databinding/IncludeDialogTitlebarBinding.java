/*
 * Gives typed access to the views of the include_dialog_titlebar layout: left and right image
 * buttons, left and right control containers, title and subtitle text, text buttons on both sides,
 * and an inner LinearLayout. inflate creates the tree and calls bind, which resolves the views in
 * a fixed order and stops at the first one missing. That failure is reported as a
 * NullPointerException naming the id. DialogStationsBinding builds its include field through this
 * bind.
 */
package com.pritarel.tma.stationpicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritarel.tma.stationpicker.R;

public final class IncludeDialogTitlebarBinding implements ViewBinding {
  /**
   * Always the same object as dialogTitlebar, because bind passes rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dialogImgbtnLeft;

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
   * Not looked up by id: bind assigns the root view itself, so this field can never be missing.
   */
  @NonNull
  public final ConstraintLayout dialogTitlebar;

  @NonNull
  public final TextView dialogTxtbtnLeft;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Eleven views in the same order that bind collects them, with dialogTitlebar in the ninth slot.
   */
  private IncludeDialogTitlebarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dialogImgbtnLeft, @NonNull AppCompatImageView dialogImgbtnRight,
      @NonNull RelativeLayout dialogLeftControl,
      @NonNull ConstraintLayout dialogRightControl, @NonNull TextView dialogSubtitle,
      @NonNull TextView dialogTextbtnRight, @NonNull TextView dialogTitle,
      @NonNull ConstraintLayout dialogTitlebar, @NonNull TextView dialogTxtbtnLeft,
      @NonNull LinearLayout linearLayout4) {
    this.rootView = rootView;
    this.dialogImgbtnLeft = dialogImgbtnLeft;
    this.dialogImgbtnRight = dialogImgbtnRight;
    this.dialogLeftControl = dialogLeftControl;
    this.dialogRightControl = dialogRightControl;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogTextbtnRight = dialogTextbtnRight;
    this.dialogTitle = dialogTitle;
    this.dialogTitlebar = dialogTitlebar;
    this.dialogTxtbtnLeft = dialogTxtbtnLeft;
    this.linearLayout4 = linearLayout4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDialogTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDialogTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent manually after inflation, and only when attachToParent is
    // true; a null parent in that case makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.include_dialog_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDialogTitlebarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Breaking out of this block skips the constructor, leaving id on the failed lookup. For
    // example, if dialog_subtitle is absent, the first four lookups succeed, id is
    // R.id.dialog_subtitle, and that resource name goes into the message.
    missingId: {
      id = R.id.dialog_imgbtn_left;
      AppCompatImageView dialogImgbtnLeft = rootView.findViewById(id);
      if (dialogImgbtnLeft == null) {
        break missingId;
      }

      id = R.id.dialog_imgbtn_right;
      AppCompatImageView dialogImgbtnRight = rootView.findViewById(id);
      if (dialogImgbtnRight == null) {
        break missingId;
      }

      id = R.id.dialog_left_control;
      RelativeLayout dialogLeftControl = rootView.findViewById(id);
      if (dialogLeftControl == null) {
        break missingId;
      }

      id = R.id.dialog_right_control;
      ConstraintLayout dialogRightControl = rootView.findViewById(id);
      if (dialogRightControl == null) {
        break missingId;
      }

      id = R.id.dialog_subtitle;
      TextView dialogSubtitle = rootView.findViewById(id);
      if (dialogSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_textbtn_right;
      TextView dialogTextbtnRight = rootView.findViewById(id);
      if (dialogTextbtnRight == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      // This step sets no id and checks nothing. If dialog_txtbtn_left is missing next, id is
      // reassigned first, so the error still names the correct view.
      ConstraintLayout dialogTitlebar = (ConstraintLayout) rootView;

      id = R.id.dialog_txtbtn_left;
      TextView dialogTxtbtnLeft = rootView.findViewById(id);
      if (dialogTxtbtnLeft == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // Both the root argument and dialogTitlebar are casts of rootView; a root that is not a
      // ConstraintLayout throws ClassCastException, first at the earlier dialogTitlebar cast.
      return new IncludeDialogTitlebarBinding((ConstraintLayout) rootView, dialogImgbtnLeft,
          dialogImgbtnRight, dialogLeftControl, dialogRightControl, dialogSubtitle,
          dialogTextbtnRight, dialogTitle, dialogTitlebar, dialogTxtbtnLeft, linearLayout4);
    }
    // Reached only through a break, so id holds the last lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
