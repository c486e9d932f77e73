/*
 * Abstract data-binding base for an icon row that exposes its container, icon and label. bind
 * finds the concrete binding for a view through ViewDataBinding with the icons-row layout id,
 * using the default component when none is given. There are no inflate methods, so callers bind a
 * view that was inflated elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class IconsRowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView label;

  protected IconsRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, AppCompatImageView icon, AppCompatTextView label) {
    // Subclasses pass the number of observable slots they track.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public static IconsRowBinding bind(@NonNull View view) {
    // The default component is passed on.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static IconsRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the icons-row layout id maps to a subclass of this type.
    return (IconsRowBinding) ViewDataBinding.bind(component, view, LayoutIds.iconsRow);
  }
}
