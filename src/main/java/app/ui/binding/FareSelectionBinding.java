/*
 * Abstract data binding base for a fare selection layout: it holds the views, an included title
 * bar binding, three FareTab views and the selected variable. The constructor only stores what a
 * subclass passes in, matched by parameter order. setSelected is left abstract, while getSelected
 * returns the protected field, which stays false until something writes it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarex.android.ui.booking.selectflight.FareTab;

public abstract class FareSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Group group;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RecyclerView fareList;

  @NonNull
  public final ItineraryBaseBinding titleBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FareTab economyTab;

  @NonNull
  public final FareTab premiumTab;

  @NonNull
  public final FareTab businessTab;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView taxes;

  @NonNull
  public final TextView baggage;

  @NonNull
  public final TextView seats;

  @NonNull
  public final TextView meals;

  @NonNull
  public final TextView fees;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView total;

  /**
   * Protected so that a subclass's setSelected can write it; Java's default leaves it false.
   */
  protected boolean selected;

  /**
   * Each view argument is stored as given, and the local field count goes to the runtime.
   */
  protected FareSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group group, TextView title, View divider, TextView subtitle, RecyclerView fareList,
      ItineraryBaseBinding titleBar, ConstraintLayout container, FareTab economyTab,
      FareTab premiumTab, FareTab businessTab, TextView priceLabel, TextView totalPrice,
      TextView taxes, TextView baggage, TextView seats, TextView meals, TextView fees,
      TextView discount, TextView total) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.title = title;
    this.divider = divider;
    this.subtitle = subtitle;
    this.fareList = fareList;
    this.titleBar = titleBar;
    this.container = container;
    this.economyTab = economyTab;
    this.premiumTab = premiumTab;
    this.businessTab = businessTab;
    this.priceLabel = priceLabel;
    this.totalPrice = totalPrice;
    this.taxes = taxes;
    this.baggage = baggage;
    this.seats = seats;
    this.meals = meals;
    this.fees = fees;
    this.discount = discount;
    this.total = total;
  }

  /**
   * Only the declaration is here; storing the value and any rebind belong to the subclass.
   */
  public abstract void setSelected(boolean selected);

  /**
   * Reads the field directly without forcing pending bindings.
   */
  public boolean getSelected() {
    return this.selected;
  }
}
