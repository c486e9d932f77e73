package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * View binding of R.layout.passenger_item, the passenger row of PassengerListAdapter: a divider,
 * the passenger's name, a detail line and the passport's expiry.
 */
public final class PassengerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView passengerName;

  @NonNull
  public final TextView passengerDetails;

  @NonNull
  public final TextView passportExpiry;

  private PassengerItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView passengerName, @NonNull TextView passengerDetails,
      @NonNull TextView passportExpiry) {
    this.rootView = rootView;
    this.divider = divider;
    this.passengerName = passengerName;
    this.passengerDetails = passengerDetails;
    this.passportExpiry = passportExpiry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassengerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.passenger_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassengerItemBinding bind(@NonNull View rootView) {
    // Nested checks do the job of a labeled block: id is reassigned before each lookup, so falling
    // out of the nesting leaves it on the first missing view.
    int id = R.id.passenger_item_divider;
    // Typed as a plain View, so the divider may be any view class.
    View divider = ViewBindings.findChildViewById(rootView, id);
    if (divider != null) {
      id = R.id.passenger_name;
      TextView passengerName = ViewBindings.findChildViewById(rootView, id);
      if (passengerName != null) {
        id = R.id.passenger_details;
        TextView passengerDetails = ViewBindings.findChildViewById(rootView, id);
        if (passengerDetails != null) {
          id = R.id.passport_expiry;
          TextView passportExpiry = ViewBindings.findChildViewById(rootView, id);
          if (passportExpiry != null) {
            // The layout's root must be a LinearLayout for this cast.
            return new PassengerItemBinding((LinearLayout) rootView, divider, passengerName,
                passengerDetails, passportExpiry);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
