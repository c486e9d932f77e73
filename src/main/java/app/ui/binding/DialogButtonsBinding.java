/*
 * Holds a dialog layout's message and caption texts and its confirm and cancel buttons under a
 * ConstraintLayout root. inflate creates the layout and passes its root to bind, which finds the
 * four children by id, throws on the first one missing, and then builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView messageText;

  private DialogButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageText, @NonNull TextView captionText,
      @NonNull AppCompatButton confirmButton, @NonNull AppCompatButton cancelButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.captionText = captionText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView.
   */
  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false still lets a non-null parent supply layout params. Attaching, if asked
    // for, happens in the separate addView.
    final View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View view) {

    // Lookups run in constructor order: message, caption, confirm, cancel. The first one missing
    // is named in the NullPointerException and stops the bind.
    final TextView messageText = ViewBindings.findChildViewById(view, R.id.message);
    if (messageText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.message)));
    }

    final TextView captionText = ViewBindings.findChildViewById(view, R.id.captionText);
    if (captionText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.captionText)));
    }

    final AppCompatButton confirmButton = ViewBindings.findChildViewById(view, R.id.btn_ok);
    if (confirmButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_ok)));
    }

    final AppCompatButton cancelButton = ViewBindings.findChildViewById(view, R.id.btn_cancel);
    if (cancelButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_cancel)));
    }

    // The ConstraintLayout cast runs only after all four children are found, so a missing child is
    // reported before a wrong root type.
    return new DialogButtonsBinding((ConstraintLayout) view, messageText, captionText, confirmButton, cancelButton);
  }
}
