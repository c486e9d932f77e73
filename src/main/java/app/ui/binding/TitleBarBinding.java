/*
 * Abstract data binding for a layout with one title TextView and a title string that subclasses
 * receive through setTitle. inflate loads R.layout.simple_text_list_item without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public abstract class TitleBarBinding extends ViewDataBinding {
  public final TextView titleText;

  protected String titleValue;

  protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the view is neither attached nor given parent
    // layout params, so the caller adds it where needed.
    return ViewDataBinding.inflateInternal(inflater, R.layout.simple_text_list_item, null, false,
        component);
  }

  public abstract void setTitle(@Nullable String title);
}
