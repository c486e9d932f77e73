/*
 * Binds the cbx_unaccompained_minor_dialog layout: two text views, a warning image, and two
 * included layouts wrapped by IncludeDialogTitlebarBsBinding and BottomButtonLayoutBinding.
 * inflate builds the view tree and passes it to bind. bind checks each child id in turn and stops
 * at the first absent one with a NullPointerException naming it. The root LinearLayout is exposed
 * twice, through getRoot and through the unaccompainedMinorAlert field.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class CbxUnaccompainedMinorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialofMessage;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final IncludeDialogTitlebarBsBinding header;

  @NonNull
  public final BottomButtonLayoutBinding include1;

  /**
   * bind assigns the root view itself here rather than searching for it, so this field and getRoot
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout unaccompainedMinorAlert;

  @NonNull
  public final AppCompatImageView warningImage;

  private CbxUnaccompainedMinorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialofMessage, @NonNull TextView dialogMessage,
      @NonNull IncludeDialogTitlebarBsBinding header, @NonNull BottomButtonLayoutBinding include1,
      @NonNull LinearLayout unaccompainedMinorAlert, @NonNull AppCompatImageView warningImage) {
    this.rootView = rootView;
    this.dialofMessage = dialofMessage;
    this.dialogMessage = dialogMessage;
    this.header = header;
    this.include1 = include1;
    this.unaccompainedMinorAlert = unaccompainedMinorAlert;
    this.warningImage = warningImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbxUnaccompainedMinorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbxUnaccompainedMinorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so a non-null parent only supplies layout params.
    // attachToParent true adds the root afterwards and so needs a non-null parent.
    View root = inflater.inflate(R.layout.cbx_unaccompained_minor_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbxUnaccompainedMinorDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialofMessage;
      TextView dialofMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialofMessage == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.header;
      // Each include is located by the id on its include tag and then wrapped by its own binding,
      // which checks that layout's children. A child missing there throws from the nested bind
      // before warning_image is looked up.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IncludeDialogTitlebarBsBinding binding_header = IncludeDialogTitlebarBsBinding.bind(header);

      id = R.id.include1;
      View include1 = ViewBindings.findChildViewById(rootView, id);
      if (include1 == null) {
        break missingId;
      }
      BottomButtonLayoutBinding binding_include1 = BottomButtonLayoutBinding.bind(include1);

      // There is no lookup and no null check here because the root is cast directly. A root that
      // is not a LinearLayout therefore fails with ClassCastException rather than the missing-id
      // exception.
      LinearLayout unaccompainedMinorAlert = (LinearLayout) rootView;

      id = R.id.warning_image;
      AppCompatImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      return new CbxUnaccompainedMinorDialogBinding((LinearLayout) rootView, dialofMessage,
          dialogMessage, binding_header, binding_include1, unaccompainedMinorAlert, warningImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
