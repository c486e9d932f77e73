package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * Binding for the main screen's cart bar (layout main_cart_bar), included in the main activity
 * layout as progressSection.
 */
public final class ProgressSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final LinearLayout yourCartLayout;

  private ProgressSectionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton continueButton, @NonNull TextView totalLabel,
      @NonNull TextView totalPrice, @NonNull LinearLayout yourCartLayout) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.totalLabel = totalLabel;
    this.totalPrice = totalPrice;
    this.yourCartLayout = yourCartLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate here; the caller passes the included cart bar, whose root must be a
   * LinearLayout.
   */
  @NonNull
  public static ProgressSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so after a break id names the first missing view in the
    // message.
    missingId: {
      id = R.id.continue_button;
      // A view with this id but another class throws ClassCastException on assignment rather than
      // the missing-view error.
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.your_cart_layout;
      LinearLayout yourCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourCartLayout == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the included layout's root is not a
      // LinearLayout.
      return new ProgressSectionBinding((LinearLayout) rootView, continueButton, totalLabel,
          totalPrice, yourCartLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
