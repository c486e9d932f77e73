/*
 * Abstract data binding base for a flight selection layout, holding its lists, scroll view,
 * panels, text views and nested bindings. BookingSummaryBinding extends it and passes each view
 * from its slot array in this constructor's parameter order, so the two must stay in step. Four
 * fields are nullable: the summary card, title bar, options panel and price bar, which a subclass
 * passes as null when that view is absent. The inflate methods inflate
 * ResourceIdsA.flightSelection through the data binding runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIdsA;

public abstract class FlightSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView secondList;

  /**
   * Null when the subclass found no view for the summary card.
   */
  @Nullable
  public final CardTwoTextBinding summary;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Nullable in the type; BookingSummaryBinding passes its slot 7 include binding here.
   */
  @Nullable
  public final ItineraryBaseBinding titleBar;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NestedScrollView scrollView;

  @Nullable
  public final ExpandableCardBinding3 optionsPanel;

  @Nullable
  public final SectionsBinding priceBar;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final TextView detail;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ConstraintLayout overlay;

  /**
   * Fields are assigned exactly as passed, and the local field count is forwarded to the runtime.
   */
  protected FlightSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, RecyclerView firstList, LinearLayout header, RecyclerView secondList,
      CardTwoTextBinding summary, TextView titleText, AppCompatImageView icon,
      ItineraryBaseBinding titleBar, LinearLayout footer, ConstraintLayout container,
      NestedScrollView scrollView, ExpandableCardBinding3 optionsPanel, SectionsBinding priceBar,
      RecyclerView thirdList, TextView subtitle, ConstraintLayout panel,
      AppCompatTextView actionText, TextView detail, LinearLayout bottomBar, ImageView badge,
      ConstraintLayout overlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.firstList = firstList;
    this.header = header;
    this.secondList = secondList;
    this.summary = summary;
    this.titleText = titleText;
    this.icon = icon;
    this.titleBar = titleBar;
    this.footer = footer;
    this.container = container;
    this.scrollView = scrollView;
    this.optionsPanel = optionsPanel;
    this.priceBar = priceBar;
    this.thirdList = thirdList;
    this.subtitle = subtitle;
    this.panel = panel;
    this.actionText = actionText;
    this.detail = detail;
    this.bottomBar = bottomBar;
    this.badge = badge;
    this.overlay = overlay;
  }

  @NonNull
  public static FlightSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The binding is inflated with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument reaches the binding created for the layout; with attachToRoot false the
   * new view is not added to root.
   */
  @NonNull
  public static FlightSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIdsA.flightSelection, root, attachToRoot, component);
  }
}
