/*
 * Abstract data-binding holder for a layout whose only exposed view is an AppCompatButton; a
 * subclass such as LinearButtonBinding maps the views and passes the component, root and
 * observed-field count up to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  protected ButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }
}
