/*
 * Abstract data-binding base that exposes a dialog's buttons, texts, dividers, close icon and an
 * included title-bar binding as public final fields, which a subclass fills through the protected
 * constructor. The static inflate methods inflate LayoutIds.dialog_content through
 * ViewDataBinding.inflateInternal and cast the result to this type, so that layout has to map to a
 * subclass of it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class DialogContentBinding extends ViewDataBinding {
  public final AppCompatButton negativeButton;

  public final View bottomDivider;

  public final AppCompatButton positiveButton;

  public final AppCompatTextView subtitleText;

  public final View titleDivider;

  public final AppCompatTextView footerText;

  public final AppCompatTextView messageText;

  public final AppCompatImageView closeIcon;

  public final AppCompatTextView titleText;

  public final ItineraryBaseBinding titleBar;

  /**
   * The parameter order differs from the field order. Several parameters share a type, so a
   * subclass that passes them in the wrong order still compiles but swaps the views.
   */
  protected DialogContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View titleDivider, AppCompatImageView closeIcon, AppCompatButton negativeButton,
      AppCompatTextView titleText, AppCompatTextView footerText,
      View bottomDivider, AppCompatTextView subtitleText, ItineraryBaseBinding titleBar,
      AppCompatButton positiveButton, AppCompatTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeButton = negativeButton;
    this.bottomDivider = bottomDivider;
    this.positiveButton = positiveButton;
    this.subtitleText = subtitleText;
    this.titleDivider = titleDivider;
    this.footerText = footerText;
    this.messageText = messageText;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
    this.titleBar = titleBar;
  }

  @NonNull
  public static DialogContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up and passed on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.f_2.d());
  }

  @NonNull
  public static DialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast without a check, so a layout bound to some other binding class fails here
    // with ClassCastException.
    return (DialogContentBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_content, root, attachToRoot, component);
  }
}
