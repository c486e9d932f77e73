/*
 * Abstract data binding for a layout with a divider, an included passenger panel binding, an icon
 * and a label. Both inflate overloads route through ViewDataBinding.inflateInternal with this
 * layout's id. The concrete binding the runtime creates is cast back to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class IncludeImageTextBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ItineraryBaseBinding passengerPanel;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelText;

  protected IncludeImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ItineraryBaseBinding passengerPanel, ImageView iconView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.passengerPanel = passengerPanel;
    this.iconView = iconView;
    this.labelText = labelText;
  }

  /**
   * Delegates to the four-argument overload below.
   */
  @NonNull
  public static IncludeImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only when the binding registered for this layout extends this type. With
    // attachToRoot true the inflated view is added to root.
    return ((IncludeImageTextBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.includeImageText, root, attachToRoot, component));
  }
}
