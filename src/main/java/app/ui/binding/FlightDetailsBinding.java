/*
 * Abstract base for the flight details data binding. It holds final references to every view that
 * a subclass constructor passes in, and protected slots for five bound values: the view model, the
 * journey, two display flags and the expanded state. In JourneyDetailsBinding the setters store
 * into these fields and its executeBindings reads them. Only isExpanded is implemented here; it
 * returns whatever the last setExpanded stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.content.FlightSearchViewModel;

import com.google.android.flexbox.FlexboxLayout;
import com.pritarel.Journey;
import com.welrarex.android.ui.booking.selectflight.FareTab;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class FlightDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FlexboxLayout fareTags;

  @NonNull
  public final TextView departureLabel;

  @NonNull
  public final ConstraintLayout flightCard;

  @NonNull
  public final FlexboxLayout arrivalTags;

  @NonNull
  public final AppCompatTextView originText;

  @NonNull
  public final AppCompatTextView destinationText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final FlexboxLayout stopsFlexbox;

  @NonNull
  public final ConstraintLayout segmentOne;

  @NonNull
  public final ConstraintLayout segmentTwo;

  @NonNull
  public final ConstraintLayout segmentThree;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final RecyclerView segmentList;

  @NonNull
  public final AppCompatTextView arrivalText;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView serviceText;

  @NonNull
  public final ExpandableLayout expandableDetails;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView originLabel;

  @NonNull
  public final TextView destinationLabel;

  @NonNull
  public final LinearLayout fareContainer;

  @NonNull
  public final FareTab economyTab;

  @NonNull
  public final FareTab businessTab;

  @NonNull
  public final FareTab flexTab;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final TextView feeOneText;

  @NonNull
  public final TextView feeTwoText;

  @NonNull
  public final TextView feeThreeText;

  @NonNull
  public final TextView taxOneText;

  @NonNull
  public final TextView taxTwoText;

  @NonNull
  public final TextView taxThreeText;

  @NonNull
  public final TextView totalOneText;

  @NonNull
  public final TextView totalTwoText;

  @NonNull
  public final TextView totalThreeText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView chevronIcon;

  /**
   * Read when bindings run, to get the origin and destination time zones and to format station
   * times.
   */
  protected FlightSearchViewModel presenter;

  /**
   * May be null, in which case the subclass leaves its departure, arrival, origin and destination
   * strings null.
   */
  protected Journey journey;

  protected boolean showBaggage;

  protected boolean showCabin;

  /**
   * In the subclass this switches two backgrounds, a label colour and all three fare tabs between
   * their expanded and collapsed look.
   */
  protected boolean expanded;

  /**
   * The subclass fills these parameters from its bindings array by position. Many share a type, so
   * a reordering here that is not mirrored in every subclass cast still compiles but puts views in
   * the wrong fields.
   */
  protected FlightDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout fareTags, TextView departureLabel, ConstraintLayout flightCard,
      FlexboxLayout arrivalTags, AppCompatTextView originText, AppCompatTextView destinationText,
      ImageView arrowIcon, FlexboxLayout stopsFlexbox, ConstraintLayout segmentOne,
      ConstraintLayout segmentTwo, ConstraintLayout segmentThree, LinearLayout detailsLayout,
      RecyclerView segmentList, AppCompatTextView arrivalText, AppCompatTextView durationText,
      TextView durationLabel, TextView serviceText, ExpandableLayout expandableDetails,
      TextView priceText, TextView taxText, ConstraintLayout priceLayout, TextView totalText,
      TextView originLabel, TextView destinationLabel, LinearLayout fareContainer,
      FareTab economyTab, FareTab businessTab, FareTab flexTab, View dividerOne, View dividerTwo,
      View dividerThree, TextView feeOneText, TextView feeTwoText, TextView feeThreeText,
      TextView taxOneText, TextView taxTwoText, TextView taxThreeText, TextView totalOneText,
      TextView totalTwoText, TextView totalThreeText, LinearLayout footerLayout,
      ImageView chevronIcon) {
    // _localFieldCount is the number of observable fields the runtime tracks for this binding; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.fareTags = fareTags;
    this.departureLabel = departureLabel;
    this.flightCard = flightCard;
    this.arrivalTags = arrivalTags;
    this.originText = originText;
    this.destinationText = destinationText;
    this.arrowIcon = arrowIcon;
    this.stopsFlexbox = stopsFlexbox;
    this.segmentOne = segmentOne;
    this.segmentTwo = segmentTwo;
    this.segmentThree = segmentThree;
    this.detailsLayout = detailsLayout;
    this.segmentList = segmentList;
    this.arrivalText = arrivalText;
    this.durationText = durationText;
    this.durationLabel = durationLabel;
    this.serviceText = serviceText;
    this.expandableDetails = expandableDetails;
    this.priceText = priceText;
    this.taxText = taxText;
    this.priceLayout = priceLayout;
    this.totalText = totalText;
    this.originLabel = originLabel;
    this.destinationLabel = destinationLabel;
    this.fareContainer = fareContainer;
    this.economyTab = economyTab;
    this.businessTab = businessTab;
    this.flexTab = flexTab;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.feeOneText = feeOneText;
    this.feeTwoText = feeTwoText;
    this.feeThreeText = feeThreeText;
    this.taxOneText = taxOneText;
    this.taxTwoText = taxTwoText;
    this.taxThreeText = taxThreeText;
    this.totalOneText = totalOneText;
    this.totalTwoText = totalTwoText;
    this.totalThreeText = totalThreeText;
    this.footerLayout = footerLayout;
    this.chevronIcon = chevronIcon;
  }

  /**
   * A null presenter leaves the arrival and departure time strings null in the subclass and gives
   * null time zones to the duration calculation.
   */
  public abstract void setPresenter(@Nullable FlightSearchViewModel presenter);

  /**
   * A null journey leaves the subclass's four journey strings null.
   */
  public abstract void setJourney(@Nullable Journey journey);

  public abstract void setShowBaggage(boolean showBaggage);

  public abstract void setShowCabin(boolean showCabin);

  /**
   * In the subclass this is the setter that triggers the expanded-state view updates.
   */
  public abstract void setExpanded(boolean expanded);

  /**
   * Returns the stored field, not a state read from the views, so it reflects the last setExpanded
   * call even before bindings have run.
   */
  public boolean isExpanded() {
    return expanded;
  }
}
