/*
 * Abstract data binding base holding an optional nested DetailsBinding title bar and a
 * LinearLayout for content, with inflate methods for
 * R.layout.fragment_payment_supporting_docs_dnr.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public abstract class PanelBinding extends ViewDataBinding {
  @Nullable
  public final DetailsBinding titleBar;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * titleBar may be null when the subclass finds no title bar view; contentLayout is stored as
   * given.
   */
  protected PanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailsBinding titleBar, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater) {
    // The binding is inflated with the default component.
    // Always inflates without a parent, so layout params from a container are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false attach flag are fixed, so the caller must add the returned root to
    // a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_payment_supporting_docs_dnr, null, false, component);
  }
}
