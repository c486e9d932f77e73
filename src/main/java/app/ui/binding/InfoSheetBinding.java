package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;
import com.welrarex.android.databinding.IncludeDialogTitlebarBsBinding;

/**
 * Binding for R.layout.info_sheet: a bottom sheet's title bar above a single button.
 */
public final class InfoSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeDialogTitlebarBsBinding titlebar;

  @NonNull
  public final InfoSheetButtonBinding buttonBar;

  private InfoSheetBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeDialogTitlebarBsBinding titlebar, @NonNull InfoSheetButtonBinding buttonBar) {
    this.rootView = rootView;
    this.titlebar = titlebar;
    this.buttonBar = buttonBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent still supplies layout params; with attachToParent true the
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.info_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so after a break id names the first missing view for the
    // message.
    missingId: {
      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The titlebar is bound before button_bar is looked up, so a failure inside the include is
      // raised before the button bar is checked.
      IncludeDialogTitlebarBsBinding binding_titlebar = IncludeDialogTitlebarBsBinding.bind(titlebar);
      id = R.id.button_bar;
      View buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      InfoSheetButtonBinding binding_buttonBar = InfoSheetButtonBinding.bind(buttonBar);
      // The layout's root must be a LinearLayout; another root type throws ClassCastException
      // here.
      return new InfoSheetBinding((LinearLayout) rootView, binding_titlebar, binding_buttonBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
