/*
 * Shows the flight journeys found by a search as RecyclerView rows, and lets the user pick one
 * fare per row. Each row lists its flight segments and up to three fare boxes (preferential,
 * regular, plus). Their prices come from a FarePriceMap that is built again on every bind. A tap
 * on a fare box reports the position, fare type and map to OnJourneyItemClickedListener, and the
 * info button on a segment reports its journey to OnJourneyInfoClickListener. mSelected and
 * mSelectedFare decide which row and fare are highlighted, VCLUB chooses between the member and
 * standard price fields, and viewHolders lets collapseAndDeselect reset rows that are on screen.
 * On the return leg, only the fare family already held in mSelectedFare stays clickable.
 */
package com.welrarex.android.fragments.flow.booking.selectflight;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.pritarel.navitaire.booking.FlightDesignator;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.R;
import com.welrarex.android.booking.form.SearchFlightForm;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.BookingSelectFlightHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.dao.FareTextDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.booking.FarePriceMap;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.fares.FareAddonsDTO;
import com.welrarex.android.models.json.Station;
import com.welrarex.android.widgets.expandablelayout.ExpandableLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own click listener for every segment info button; each button's tag holds the
 * journey index it belongs to.
 */
public class JourneyListAdapter extends RecyclerView.Adapter<JourneyListAdapter.SelFlightViewHolder> implements View.OnClickListener {

  /**
   * setData replaces this with the caller's list, and sortListBy sorts that same list in place.
   */
  private List<Journey> mJourneys = new ArrayList<>();
  private Context mContext;
  /**
   * -1 means no row is selected, and getSelectedJourney then returns null; setData and both
   * setVClub methods reset it to -1.
   */
  private int mSelected = -1;
  private OnJourneyItemClickedListener mOnJourneyItemClicked;
  private OnJourneyInfoClickListener mOnJourneyInfoClickListener;
  /**
   * Filled per position in onBindViewHolder and cleared by setData, so a row that has not been
   * bound since the last setData reads as disabled.
   */
  private SparseArray<Boolean> enableMap = new SparseArray<>();
  private boolean mIsReturn;
  /**
   * Every bound holder is appended here so that collapseAndDeselect can reach rows that are
   * currently laid out.
   */
  private List<SelFlightViewHolder> viewHolders = new ArrayList<>();
  private RecyclerView mRecyclerView;
  /**
   * Besides the highlight, the return-leg switch in onBindViewHolder uses this value to choose the
   * one fare family left enabled.
   */
  private FareType mSelectedFare = FareType.regularFareDomestic;
  private String mCurrentJourneySellKey;
  private SearchFlightForm mForm;
  /**
   * When true, every price lookup reads the ...VCLUB fields of the FarePriceMap, and prices are
   * drawn in the member colour.
   */
  private boolean VCLUB = false;
  private LayoutInflater mInflater;
  /**
   * Resolved once in the constructor so that binds and selection changes don't look up resources
   * again.
   */
  private int mColorLightGray, mColorPlus, mColorRegular, mColorVClub, mColorPref, mColorWhite, mColorTextDefault, mColorTextGrey;

  public JourneyListAdapter(Context context, SearchFlightForm form, RecyclerView recyclerView, boolean isReturn, boolean vclub) {
    // Kept only so setData can invalidate the list.
    mRecyclerView = recyclerView;
    mContext = context;
    mInflater = LayoutInflater.from(context);
    mForm = form;
    mIsReturn = isReturn;
    VCLUB = vclub;
    mColorLightGray = ResourcesCompat.getColor(context.getResources(), R.color.text_gray_light, null);
    mColorPlus = ResourcesCompat.getColor(context.getResources(), R.color.welrarex_plus_purple, null);
    mColorRegular = ResourcesCompat.getColor(context.getResources(), R.color.welrarex_plus_purple_regular, null);
    mColorVClub = ResourcesCompat.getColor(context.getResources(), R.color.welrarex_blue, null);
    mColorPref = ResourcesCompat.getColor(context.getResources(), R.color.welrarex_plus_purple_pref, null);
    mColorWhite = ResourcesCompat.getColor(context.getResources(), R.color.welrarex_white, null);
    mColorTextDefault = ResourcesCompat.getColor(context.getResources(), R.color.text_default, null);
    mColorTextGrey = ResourcesCompat.getColor(context.getResources(), R.color.text_gray, null);
  }

  @Override
  public int getItemCount() {
    return mJourneys.size();
  }

  @Override
  public SelFlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Each row starts empty; segment views and fare extras are added per bind.
    View view =
      LayoutInflater.from(parent.getContext()).inflate(R.layout.select_flight_list_item, parent, false);

    return new SelFlightViewHolder(view);
  }

  /**
   * Inflates one segment view, fills in its texts and badges, and appends it to parent.
   * journeyIndex is used to look up the owning journey and becomes the info button's tag. segIndex
   * controls the top spacing and the last-segment route check.
   */
  private void addSegmentSubItem(ViewGroup parent, Segment segment, int journeyIndex, int segIndex,
                                 SelFlightViewHolder viewHolder) {
    View segmentView = mInflater.inflate(R.layout.select_flight_list_subitem, null);
    // Only segments after the first get the top spacing, so the first segment sits flush with the
    // row.
    if (segIndex > 0) {
      int topPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.select_flight_subitem_spacing);
      segmentView.setPadding(0, topPadding, 0, 0);
    }

    TextView txtTitle = (TextView) segmentView.findViewById(R.id.search_flight_subitem_title);
    TextView txtSubtitle = (TextView) segmentView.findViewById(R.id.search_flight_subitem_subtitle);
    TextView txtGovtApproval = (TextView) segmentView.findViewById(R.id.search_flight_subitem_govt_approval);
    TextView txtCodeshare =
      (TextView) segmentView.findViewById(R.id.search_flight_subitem_operated_by_frontier);
    TextView txtOperatedBy = (TextView) segmentView.findViewById(R.id.search_flight_subitem_operated_by_welrarex);
    ImageView btnFlightInfo = (ImageView) segmentView.findViewById(R.id.btn_flight_info);

    txtTitle.setText(BookingSelectFlightHelper.getSegmentDateTitle(segment));

    // Builds the subtitle: departure date text, a comma, the localized flight word, the carrier
    // code, then the flight number. Later branches may add to it or replace it.
    StringBuilder sb = new StringBuilder();
    sb.append(DateTimeHelper.dateToddMMM(segment.STD));
    sb.append(", ");
    sb.append(mContext.getResources().getString(R.string.journey_info_flight));
    sb.append(" ");
    sb.append(segment.FlightDesignator.getCarrierCode());
    sb.append(" ");
    sb.append(segment.FlightDesignator.getFlightNumber());

    txtSubtitle.setText(sb.toString());

    // The approval label is shown when this segment's "DEP-ARR" route is in the configured list.
    // It is also shown on the last segment when the whole journey's route is in the list. Example:
    // for a journey A→B→C with segments A-B and B-C, listing "A-C" puts the label on segment index
    // 1 only.
    List<String> govtRoutes = ArbitrarySettingsDAO.getRoutesForGovermentApproval();
    String segmentRoute = segment.DepartureStation + "-" + segment.ArrivalStation;
    String currentJourneyRoute = mJourneys.get(journeyIndex).getDepartureStationCode() + "-" +
      mJourneys.get(journeyIndex).getArrivalStationCode();
    if (govtRoutes.contains(segmentRoute) ||
      (segIndex == mJourneys.get(journeyIndex).Segments.length - 1 && govtRoutes.contains(currentJourneyRoute))) {
      txtGovtApproval.setVisibility(View.VISIBLE);
      // Switches the holder to the extended segment line, so the visibility set near the end of
      // onBindViewHolder applies to that view.
      viewHolder.multiSegmentLine = viewHolder.extendedMultiSegmentLine;
    }

    // If journey is codeshare
    if (BookingHelper.isCodeShareFlight(mJourneys.get(journeyIndex), null)) {
      // Show "Operated by Frontier" if segment is codeshare
      if (BookingHelper.isCodeShareFlight(segment, null)) {
        FlightDesignator designator = segment.XrefFlightDesignator;
        if (designator != null && designator.getCarrierCode() != null &&
          segment.XrefFlightDesignator.getFlightNumber() != null) {
          // Appending to sb changes the builder itself, so the subtitle becomes the same date and
          // flight text followed by "*".
          String flightNumber = sb.append("*").toString();
          txtSubtitle.setText(flightNumber);
        }
        txtCodeshare.setVisibility(View.VISIBLE);
      } else {
        // Show "Operated by Welrarex" if segment is not codeshare
        String carrierCode = segment.FlightDesignator.getCarrierCode();
        // Only three carrier codes pick a string here; any other code keeps the layout's default
        // text but is still made visible below.
        if (carrierCode.equalsIgnoreCase("Y4")) {
          txtOperatedBy.setText(R.string.codeshare_operated_by_welrarex_mx);
        } else if (carrierCode.equalsIgnoreCase("Q6")) {
          txtOperatedBy.setText(R.string.codeshare_operated_by_welrarex_cr);
        } else if (carrierCode.equalsIgnoreCase("N3")) {
          txtOperatedBy.setText(R.string.codeshare_operated_by_welrarex_sa);
        }
        txtOperatedBy.setVisibility(View.VISIBLE);
      }
    }

    // Check if either of the journey stations is TJX
    if (mJourneys.get(journeyIndex).getDepartureStationCode().equals("TJX") ||
      mJourneys.get(journeyIndex).getArrivalStationCode().equals("TJX")) {
      // Check if segment has TJX
      if (segment.ArrivalStation.equals("TJX") || segment.DepartureStation.equals("TJX")) {
        // Crosswalk segment
        txtOperatedBy.setText(R.string.codeshare_operated_by_cbx);
        // A fresh builder drops the flight number, so the subtitle becomes the date followed only
        // by the crosswalk departure or arrival text.
        sb = new StringBuilder();
        sb.append(DateTimeHelper.dateToddMMM(segment.STD));
        sb.append(", ");
        if (segment.DepartureStation.equals("TJX")) {
          txtSubtitle.setText(sb.append(mContext.getString(R.string.cbx_crosswalk_dep)).toString());
        } else {
          txtSubtitle.setText(sb.append(mContext.getString(R.string.cbx_crosswalk_arr)).toString());
        }
      } else {
        // Segment is a regular welrarex segment
        String carrierCode = segment.FlightDesignator.getCarrierCode();
        if (carrierCode.equalsIgnoreCase("Y4")) {
          txtOperatedBy.setText(R.string.codeshare_operated_by_welrarex_mx);
        } else if (carrierCode.equalsIgnoreCase("Q6")) {
          txtOperatedBy.setText(R.string.codeshare_operated_by_welrarex_cr);
        } else if (carrierCode.equalsIgnoreCase("N3")) {
          txtOperatedBy.setText(R.string.codeshare_operated_by_welrarex_sa);
        }
      }


      txtOperatedBy.setVisibility(View.VISIBLE);
    }


    // The tag holds the journey's position at bind time; onClick reads it to find which journey
    // was tapped.
    btnFlightInfo.setOnClickListener(this);
    btnFlightInfo.setTag(journeyIndex);

    parent.addView(segmentView);
  }

  @Override
  public void onClick(View v) {
    // Only the segment info buttons are wired to this listener, and a missing listener or tag
    // makes the tap do nothing.
    if (v.getId() == R.id.btn_flight_info) {
      if (mOnJourneyInfoClickListener != null && v.getTag() != null) {
        // The tag was boxed from an int in addSegmentSubItem, so it unboxes directly.
        int pos = (int) v.getTag();
        Journey journey = mJourneys.get(pos);
        mOnJourneyInfoClickListener.OnJourneyInfoClicked(journey);
      }
    }
  }

  public boolean isEnabled(int pos) {
    // A position with no entry, for example one not bound yet, counts as disabled rather than
    // causing an unboxing failure.
    if (enableMap.get(pos) == null) {
      return false;
    }
    return enableMap.get(pos);
  }

  /**
   * Takes the list by reference, forgets earlier availability, and clears the selection, since old
   * positions no longer refer to the same journeys.
   */
  public void setData(List<Journey> journeys) {
    mJourneys = journeys;
    mRecyclerView.invalidate();
    enableMap.clear();
    mSelected = -1;
  }

  public void setOnJourneyInfoClickListener(OnJourneyInfoClickListener listener) {
    mOnJourneyInfoClickListener = listener;
  }

  public void setOnJourneyItemClickedListener(OnJourneyItemClickedListener listener) {
    mOnJourneyItemClicked = listener;
  }

  /**
   * With refresh set, only pos is rebound; a row that was highlighted before is not rebound here.
   */
  public void setSelected(int pos, FareType type, boolean refresh) {
    mSelected = pos;
    mSelectedFare = type;
    if (refresh) notifyItemChanged(pos);
  }

  public int getSelectedIndex() {
    return mSelected;
  }

  public Journey getSelectedJourney() {
    // Guards both the -1 "none" value and an index left stale after the list shrank.
    if (mSelected >= 0 && mSelected < getItemCount()) {
      return mJourneys.get(mSelected);
    }
    return null;
  }

  public FareType getSelectedFare() {
    return mSelectedFare;
  }

  public void setSelectedFare(FareType fare) {
    mSelectedFare = fare;
    // Every row is rebound because the highlight colours and the return-leg dimming both depend on
    // the fare type.
    notifyDataSetChanged();
  }

  public void setVClub(boolean value) {
    VCLUB = value;
    // The selection is dropped because member and standard prices differ, so a highlighted fare
    // would no longer match its price.
    mSelected = -1;
    notifyDataSetChanged();
  }

  /**
   * Same state change as setVClub but with no rebind; the caller must refresh the list itself for
   * the change to show.
   */
  public void setVClubWithoutNotify(boolean value) {
    VCLUB = value;
    mSelected = -1;
  }

  @Override
  public void onBindViewHolder(final SelFlightViewHolder holder, final int position) {
    final Journey journey = mJourneys.get(position);
    // Recycled holders still hold the previous journey's segment views, so they are removed before
    // new ones are added.
    holder.container.removeAllViews();
    // After the loop, index equals the number of segments; the multi-segment line check below
    // relies on that.
    int index = 0;
    for (Segment segment : journey.Segments) {
      addSegmentSubItem(holder.container, segment, position, index, holder);
      index++;
    }

    // Depends only on the form's stations, so every row in the list gets the same domestic or
    // international fare variants.
    final boolean international = international();

    holder.txtPreferentialTitle.setText(FareTextDAO.getFareName((international ?
      FareType.preferentialFareInternational : FareType.preferentialFareDomestic)));
    holder.txtRegularTitle.setText(FareTextDAO.getFareName((international
      ? FareType.regularFareInternational : FareType.regularFareDomestic)));
    holder.txtPlusTitle.setText(FareTextDAO.getFareName((international ?
      FareType.plusFareInternational : FareType.plusFareDomestic)));

    // Each extras list depends on both the route type and VCLUB, so member and standard rows can
    // list different items.
    List<FareAddonsDTO> preferentialBagTextList = FareTextDAO.getFareIncludedBagText(international ?
      FareType.preferentialFareInternational : FareType.preferentialFareDomestic, VCLUB);
    List<FareAddonsDTO> regularBagTextList =
      FareTextDAO.getFareIncludedBagText(international
      ? FareType.regularFareInternational : FareType.regularFareDomestic, VCLUB);
    List<FareAddonsDTO> plusBagTextList =
      FareTextDAO.getFareIncludedBagText(international ?
      FareType.plusFareInternational : FareType.plusFareDomestic, VCLUB);
    if(mContext != null) {


      LayoutInflater inflater =  LayoutInflater.from(mContext);

      // Cleared before re-adding so that rows don't pile up across binds.
      holder.regularExtrasContainer.removeAllViews();
      holder.preferentialExtrasContainer.removeAllViews();
      holder.plusExtrasContainer.removeAllViews();

      for(FareAddonsDTO fareAdons: preferentialBagTextList){
        final ViewGroup groupContainer = holder.preferentialExtrasContainer;

        View row = inflater.inflate(R.layout.fare_extras_line, groupContainer, false);

        AppCompatImageView img = row.findViewById(R.id.fare_extras_image);
        TextView tv = row.findViewById(R.id.fare_extras_text);

        // A non-zero colour is also stored as the text view's tag, and deselectFare reads it back
        // to undo the white text that selectFare applied. Without a tag, deselect falls back to
        // the default text colour.
        if(fareAdons.getLightColor() != 0) {
          tv.setTextColor(fareAdons.getLightColor());
          tv.setTag(fareAdons.getLightColor());
        }
        tv.setText(fareAdons.getLocalizedDescription());

        // The icon is loaded only when lightIcon is non-empty; otherwise the image keeps whatever
        // the layout supplies.
        if(!TextUtils.isEmpty(fareAdons.lightIcon)) {
          Picasso.with(mContext).load(fareAdons.getLightIcon()).into(img);
        }
        groupContainer.addView(row);
      }

      for(FareAddonsDTO fareAdons: regularBagTextList){
        final ViewGroup groupContainer = holder.regularExtrasContainer;

        View row = inflater.inflate(R.layout.fare_extras_line, groupContainer, false);

        AppCompatImageView img = row.findViewById(R.id.fare_extras_image);
        TextView tv = row.findViewById(R.id.fare_extras_text);

        if(fareAdons.getLightColor() != 0){
          tv.setTextColor(fareAdons.getLightColor());
          tv.setTag(fareAdons.getLightColor());
        }

        tv.setText(fareAdons.getLocalizedDescription());

        if(!TextUtils.isEmpty(fareAdons.lightIcon)) {
          Picasso.with(mContext).load(fareAdons.getLightIcon()).into(img);
        }
        groupContainer.addView(row);
      }

      for(FareAddonsDTO fareAdons: plusBagTextList){
        final ViewGroup groupContainer = holder.plusExtrasContainer;

        View row = inflater.inflate(R.layout.fare_extras_line, groupContainer, false);

        AppCompatImageView img = row.findViewById(R.id.fare_extras_image);
        TextView tv = row.findViewById(R.id.fare_extras_text);

        if(fareAdons.getLightColor() != 0){
          tv.setTextColor(fareAdons.getLightColor());
          tv.setTag(fareAdons.getLightColor());
        }

        tv.setText(fareAdons.getLocalizedDescription());

        if(!TextUtils.isEmpty(fareAdons.lightIcon)) {
          Picasso.with(mContext).load(fareAdons.getLightIcon()).into(img);
        }
        groupContainer.addView(row);
      }

    }

    // These two disclaimers are always fetched with the international fare type, whatever the
    // route.
    holder.preferentialDisclaimer.setText(FareTextDAO.getFareDisclaimer(FareType.preferentialFareInternational));
    holder.regularDisclaimer.setText(FareTextDAO.getFareDisclaimer(FareType.regularFareInternational));

    // The regular-fare banner is shown only to non-members.
    if (VCLUB) {
      holder.regularFareBanner.setVisibility(View.GONE);
    } else {
      holder.regularFareBanner.setVisibility(View.VISIBLE);
    }

    // The plus disclaimer text is set only for codeshare journeys, using the domestic or
    // international variant by route.
    if (BookingHelper.isCodeShareFlight(journey, null)) {
      holder.plusDisclaimer.setText(FareTextDAO.getFareDisclaimer((international ?
        FareType.plusFareInternational : FareType.plusFareDomestic)));
    }

    if (VCLUB) {
      holder.txtPreferentialPrice.setTextColor(mColorVClub);
      holder.txtRegularPrice.setTextColor(mColorVClub);
      holder.txtPreferentialPrice.setTextColor(mColorVClub);
    } else {
      holder.txtPreferentialPrice.setTextColor(mColorTextDefault);
      holder.txtRegularPrice.setTextColor(mColorTextDefault);
      holder.txtPreferentialPrice.setTextColor(mColorTextDefault);
    }

    // Codeshare journeys always use the extended segment line, as do rows with a
    // government-approval segment (set in addSegmentSubItem).
    if (BookingHelper.isCodeShareFlight(journey, null)) {
      holder.multiSegmentLine = holder.extendedMultiSegmentLine;
    }

    // The connecting line appears only for journeys with two or more segments.
    if (index > 1) {
      holder.multiSegmentLine.setVisibility(View.VISIBLE);
    } else {
      holder.multiSegmentLine.setVisibility(View.GONE);
    }

    // Built fresh for this journey; the same map instance is captured by the fare-box click
    // listeners and handed to the item listener.
    FarePriceMap map = BookingSelectFlightHelper.createFarePriceMap(journey, mForm, true);

    // Whether a row can be booked depends only on the regular fare for the current mode. Example:
    // with VCLUB false, regularFare 0 and prefFare 50, the row goes to the "not available" branch.
    if ((!VCLUB && map.regularFare != null && map.regularFare.compareTo(BigDecimal.ZERO) != 0) ||
      (VCLUB && map.regularFareVCLUB != null && map.regularFareVCLUB.compareTo(BigDecimal.ZERO) != 0)) {

      holder.txtStartingPrice.setTextColor(mColorTextGrey);

      // A selected row gets only its chosen fare highlighted. The other rows have all three boxes
      // reset, and then the starting price is overwritten with the journey's lowest price,
      // replacing the preferential price that deselectFare wrote.
      if (mSelected == position) {
        selectFare(holder, mSelectedFare, map);
      } else {
        deselectFare(holder, FareType.preferentialFareDomestic, map);
        deselectFare(holder, FareType.regularFareDomestic, map);
        deselectFare(holder, FareType.plusFareDomestic, map);
        holder.txtStartingPriceHead.setText(mContext.getString(R.string.select_flight_starting_at));
        holder.txtStartingPrice.setTextColor(mColorTextGrey);
        holder.txtStartingPrice.setText(Helpers.getFullPriceString(BookingSelectFlightHelper.
          getLowestPriceForJourney(journey, mForm, VCLUB)));
      }

      boolean preferentialFaresAvailable;
      boolean regularFaresAvailable;
      // Each of these helpers returns true on every path, so this branch always marks the row
      // enabled. What they actually do is hide boxes that have no price and attach the fare-box
      // click listeners. The plus box is handled first.
      boolean plusFaresAvailable = areThereVClubFares(journey, holder, map);
      preferentialFaresAvailable = areTherePreferentialFares(journey, holder, map) || plusFaresAvailable;
      regularFaresAvailable = areThereRegularFares(journey, holder, map);

      // Add item as available
      if (!preferentialFaresAvailable && !regularFaresAvailable) {
        enableMap.append(position, false);
      } else {
        enableMap.append(position, true);
        // Tapping the row toggles the fare panel, using its current visibility to choose between
        // expand and collapse and swapping the chevron icon to match.
        holder.clickBox.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (holder.fareContainer.getVisibility() == View.GONE) {
              holder.fareContainer.expand();
              holder.imgStartingPriceChevron.setImageResource(R.drawable.vector_expand_less_grey);
            } else {
              holder.fareContainer.collapse();
              holder.imgStartingPriceChevron.setImageResource(R.drawable.vector_expand_more_grey);
            }
          }
        });


      }
    } else {

      // The listeners are cleared so that a recycled holder does not keep the previous row's
      // expand toggle.
      holder.txtStartingPrice.setText(R.string.select_flight_flight_not_available);
      holder.txtStartingPrice.setTextColor(mColorLightGray);
      holder.txtStartingPriceHead.setText(mContext.getString(R.string.select_flight_starting_at));
      enableMap.append(position, false);
      holder.startingPriceContainer.setOnClickListener(null);
      holder.clickBox.setOnClickListener(null);
    }

    // Disable other fare options on return view if a fare was already selected
    if (mIsReturn) {
      // Only the family of mSelectedFare matters: all four variants of a family fall into the same
      // case. The domestic constant is passed because disableFare and enableFare treat every
      // variant of a family alike.
      switch (mSelectedFare) {
        case regularFareDomestic:
        case regularFareDomesticVCLUB:
        case regularFareInternational:
        case regularFareInternationalVCLUB:
          disableFare(holder, FareType.preferentialFareDomestic);
          disableFare(holder, FareType.plusFareDomestic);
          enableFare(holder, FareType.regularFareDomestic);
          break;
        case preferentialFareDomestic:
        case preferentialFareDomesticVCLUB:
        case preferentialFareInternational:
        case preferentialFareInternationalVCLUB:
          disableFare(holder, FareType.regularFareDomestic);
          disableFare(holder, FareType.plusFareDomestic);
          enableFare(holder, FareType.preferentialFareDomestic);
          break;
        case plusFareDomestic:
        case plusFareDomesticVCLUB:
        case plusFareInternational:
        case plusFareInternationalVCLUB:
          disableFare(holder, FareType.preferentialFareDomestic);
          disableFare(holder, FareType.regularFareDomestic);
          enableFare(holder, FareType.plusFareDomestic);
          break;
      }
    }

    // Only an enabled checkbox can show as selected, and only on the selected row.
    if (holder.checkBox.isEnabled()) {
      holder.checkBox.setSelected(mSelected == position);
    } else {
      holder.checkBox.setSelected(false);
    }

    // Every bind collapses the fare panel, so a full refresh such as setSelectedFare also closes
    // any open row.
    holder.fareContainer.collapse();

    // Add handle to viewHolders, to handle group closing
    viewHolders.add(holder);
  }

  public interface OnJourneyInfoClickListener {
    void OnJourneyInfoClicked(Journey journey);
  }

  public interface OnJourneyItemClickedListener {
    void OnJourneyItemClicked(int position, FareType fareType, FarePriceMap priceMap);
  }

  /**
   * Dims one fare family's title, prices and extras; the extras are dimmed more (0.2) than the
   * texts (0.4). Variants in the same family all map to the same box.
   */
  public void disableFare(SelFlightViewHolder viewHolder, FareType type) {
    switch (type) {
      case regularFareDomestic:
      case regularFareDomesticVCLUB:
      case regularFareInternational:
      case regularFareInternationalVCLUB:
        viewHolder.txtRegularTitle.setAlpha(.4f);
        viewHolder.regularExtrasContainer.setAlpha(.2f);
        viewHolder.txtRegularPrice.setAlpha(.4f);
        viewHolder.txtRegularPriceOriginal.setAlpha(.4f);
        break;
      case preferentialFareDomestic:
      case preferentialFareDomesticVCLUB:
      case preferentialFareInternational:
      case preferentialFareInternationalVCLUB:
        viewHolder.txtPreferentialTitle.setAlpha(.4f);
        viewHolder.preferentialExtrasContainer.setAlpha(.2f);
        viewHolder.txtPreferentialPrice.setAlpha(.4f);
        viewHolder.txtPreferentialPriceOriginal.setAlpha(.4f);
        break;
      case plusFareDomestic:
      case plusFareDomesticVCLUB:
      case plusFareInternational:
      case plusFareInternationalVCLUB:
        viewHolder.txtPlusTitle.setAlpha(.4f);
        viewHolder.plusExtrasContainer.setAlpha(.2f);
        viewHolder.txtPlusPrice.setAlpha(.4f);
        viewHolder.txtPlusPriceOriginal.setAlpha(.4f);
        break;
    }
  }

  /**
   * Restores full opacity for everything disableFare dimmed in that family.
   */
  public void enableFare(SelFlightViewHolder viewHolder, FareType type) {
    switch (type) {
      case regularFareDomestic:
      case regularFareDomesticVCLUB:
      case regularFareInternational:
      case regularFareInternationalVCLUB:
        viewHolder.txtRegularTitle.setAlpha(1f);
        viewHolder.regularExtrasContainer.setAlpha(1f);
        viewHolder.txtRegularPrice.setAlpha(1f);
        viewHolder.txtRegularPriceOriginal.setAlpha(1f);
        break;
      case preferentialFareDomestic:
      case preferentialFareDomesticVCLUB:
      case preferentialFareInternational:
      case preferentialFareInternationalVCLUB:
        viewHolder.txtPreferentialTitle.setAlpha(1f);
        viewHolder.preferentialExtrasContainer.setAlpha(1f);
        viewHolder.txtPreferentialPrice.setAlpha(1f);
        viewHolder.txtPreferentialPriceOriginal.setAlpha(1f);
        break;
      case plusFareDomestic:
      case plusFareDomesticVCLUB:
      case plusFareInternational:
      case plusFareInternationalVCLUB:
        viewHolder.txtPlusTitle.setAlpha(1f);
        viewHolder.plusExtrasContainer.setAlpha(1f);
        viewHolder.txtPlusPrice.setAlpha(1f);
        viewHolder.txtPlusPriceOriginal.setAlpha(1f);
        break;
    }
  }

  /**
   * Collapses every tracked holder and clears the highlight and checkbox on every holder not at
   * position. Each cleared row gets a price map built from its own journey. When a holder has no
   * valid adapter position (-1 or beyond the list), the map passed in is used instead.
   */
  public void collapseAndDeselect(final int position, FarePriceMap map) {
    for (SelFlightViewHolder viewHolder : viewHolders) {
      viewHolder.fareContainer.collapse();
      if (viewHolder.getAdapterPosition() != position) {
        int rowPos = viewHolder.getAdapterPosition();
        FarePriceMap rowMap = rowPos >= 0 && rowPos < mJourneys.size()
          ? BookingSelectFlightHelper.createFarePriceMap(mJourneys.get(rowPos), mForm, true) : map;
        deselectFare(viewHolder, FareType.preferentialFareDomestic, rowMap);
        deselectFare(viewHolder, FareType.regularFareDomestic, rowMap);
        deselectFare(viewHolder, FareType.plusFareDomestic, rowMap);
        viewHolder.checkBox.setSelected(false);
      }
    }
  }

  /**
   * Returns one family's box to white, gives its price the member or default colour, gives its
   * title the family colour, and restores each extras text to its tagged colour. After the switch,
   * it always writes the preferential price for the current mode as the row's starting price.
   */
  private void deselectFare(SelFlightViewHolder viewHolder, FareType type, FarePriceMap map) {
    switch(type){
      case regularFareDomestic:
      case regularFareDomesticVCLUB:
      case regularFareInternational:
      case regularFareInternationalVCLUB:
        viewHolder.regularBox.setBackgroundColor(mColorWhite);
        if (VCLUB) {
          viewHolder.txtRegularPrice.setTextColor(mColorVClub);
        } else {
          viewHolder.txtRegularPrice.setTextColor(mColorTextDefault);
        }
        viewHolder.regularDisclaimer.setTextColor(mColorTextGrey);
        viewHolder.txtRegularTitle.setTextColor(mColorRegular);

        // Each extras row is a ViewGroup whose child at index 1 is treated as its text view,
        // matching how fare_extras_line is filled in onBindViewHolder.
        for (int i = 0; i < viewHolder.regularExtrasContainer.getChildCount(); i++) {
          TextView item;
          try {
            item = (TextView) ((ViewGroup) viewHolder.regularExtrasContainer.getChildAt(i)).getChildAt(1);
          } catch (Exception e) {
            // A row that does not fit the expected shape yields a null item and is skipped, so one
            // odd row doesn't stop the loop.
            e.printStackTrace();
            item = null;
          }
          if (item != null) {
            if (((ViewGroup) viewHolder.regularExtrasContainer.getChildAt(i)).getChildAt(1).getTag() != null) {
              item.setTextColor((int) ((ViewGroup) viewHolder.regularExtrasContainer.getChildAt(i)).getChildAt(1).getTag());
            } else {
              item.setTextColor(mColorTextDefault);
            }
          }
        }
        break;
      case preferentialFareDomestic:
      case preferentialFareDomesticVCLUB:
      case preferentialFareInternational:
      case preferentialFareInternationalVCLUB:
        viewHolder.preferentialBox.setBackgroundColor(mColorWhite);
        if (VCLUB) {
          viewHolder.txtPreferentialPrice.setTextColor(mColorVClub);
        } else {
          viewHolder.txtPreferentialPrice.setTextColor(mColorTextDefault);
        }
        viewHolder.preferentialDisclaimer.setTextColor(mColorTextGrey);
        viewHolder.txtPreferentialTitle.setTextColor(mColorPref);

        for (int i = 0; i < viewHolder.preferentialExtrasContainer.getChildCount(); i++) {
          TextView item;
          try {
            item = (TextView) ((ViewGroup) viewHolder.preferentialExtrasContainer.getChildAt(i)).getChildAt(1);
          } catch (Exception e) {
            e.printStackTrace();
            item = null;
          }
          if (item != null) {
            if (((ViewGroup) viewHolder.preferentialExtrasContainer.getChildAt(i)).getChildAt(1).getTag() != null) {
              item.setTextColor((int) ((ViewGroup) viewHolder.preferentialExtrasContainer.getChildAt(i)).getChildAt(1).getTag());
            } else {
              item.setTextColor(mColorTextDefault);
            }
          }
        }
        break;
      case plusFareDomestic:
      case plusFareDomesticVCLUB:
      case plusFareInternational:
      case plusFareInternationalVCLUB:
        viewHolder.plusBox.setBackgroundColor(mColorWhite);
        if (VCLUB) {
          viewHolder.txtPlusPrice.setTextColor(mColorVClub);
        } else {
          viewHolder.txtPlusPrice.setTextColor(mColorTextDefault);
        }
        viewHolder.txtPlusSeats.setTextColor(mColorTextDefault);
        viewHolder.txtPlusTitle.setTextColor(mColorPlus);
        viewHolder.plusDisclaimer.setTextColor(mColorTextGrey);

        for (int i = 0; i < viewHolder.plusExtrasContainer.getChildCount(); i++) {
          TextView item;
          try {
            item = (TextView) ((ViewGroup) viewHolder.plusExtrasContainer.getChildAt(i)).getChildAt(1);
          } catch (Exception e) {
            e.printStackTrace();
            item = null;
          }
          if (item != null) {
            if (((ViewGroup) viewHolder.plusExtrasContainer.getChildAt(i)).getChildAt(1).getTag() != null) {
              item.setTextColor((int) ((ViewGroup) viewHolder.plusExtrasContainer.getChildAt(i)).getChildAt(1).getTag());
            } else {
              item.setTextColor(mColorTextDefault);
            }
          }
        }
        break;
    }
      // This runs for every fare type, so the starting price text is the preferential price even
      // after deselecting the regular or plus box.
      viewHolder.txtStartingPrice.setText(Helpers.getFullPriceString(VCLUB ? map.prefFareVCLUB
        : map.prefFare));
      viewHolder.txtStartingPrice.setTextColor(mColorTextGrey);
      viewHolder.txtStartingPriceHead.setText(R.string.select_flight_starting_at);
  }

  /**
   * Picks the preferential price for the current mode. A missing or zero price hides the box and
   * returns without a listener. Otherwise the price, any promo original and a click listener are
   * set up. Example: VCLUB true and prefFareVCLUB 0 means the box is gone and stays unclickable.
   */
  private boolean areTherePreferentialFares(final Journey journey, final SelFlightViewHolder viewHolder, final FarePriceMap map) {
    BigDecimal fare;
    if (!(VCLUB) && map.prefFare != null && map.prefFare.compareTo(BigDecimal.ZERO) != 0) {
        fare = map.prefFare;
    } else if (!VCLUB){
        viewHolder.preferentialBox.setVisibility(View.GONE);
        return true;
    }

    if (VCLUB && map.prefFareVCLUB != null && map.prefFareVCLUB.compareTo(BigDecimal.ZERO) != 0) {
        fare = map.prefFareVCLUB;
    } else if (VCLUB) {
      viewHolder.preferentialBox.setVisibility(View.GONE);
      return true;
    }
    // By this point the price for the current mode is known to be non-null and non-zero, and this
    // assignment sets fare to that same value.
    if (VCLUB) {
      fare = map.prefFareVCLUB;
    } else {
      fare = map.prefFare;
    }

    // Resolves the exact enum variant (domestic or international, member or not) that is reported
    // to the listener and compared during return-leg clicks.
    final FareType fareType = FareHelper.getFareVariation(FareType.preferentialFareDomestic, VCLUB, international());


    viewHolder.txtPreferentialPrice.setText(Helpers.getFullPriceString(fare));
    viewHolder.preferentialBox.setVisibility(View.VISIBLE);
    showPromoDiscount(journey, fare, fareType, viewHolder.txtPreferentialPriceOriginal);

    viewHolder.preferentialBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // On the return leg, a click counts only when its exact variant equals the fare already
        // chosen, so every other box ignores taps.
        if (mIsReturn && mSelectedFare != fareType)
          return;

        if (mOnJourneyItemClicked != null) {
          // If this item is already selected, move the highlight to the clicked fare
          if (viewHolder.getAdapterPosition() == mSelected) {
            deselectFare(viewHolder, mSelectedFare, map);
            selectFare(viewHolder, fareType, map);
          }
          mOnJourneyItemClicked.OnJourneyItemClicked(viewHolder.getAdapterPosition(), fareType, map);
        }
      }
    });

    return true;
  }

  /**
   * Same flow as the preferential box, using the regular price fields and box.
   */
  private boolean areThereRegularFares(final Journey journey, final SelFlightViewHolder viewHolder, final FarePriceMap map) {
    BigDecimal fare;
    if (!(VCLUB) && map.regularFare != null && map.regularFare.compareTo(BigDecimal.ZERO) != 0) {
      fare = map.regularFare;
    } else if (!VCLUB){
      viewHolder.regularBox.setVisibility(View.GONE);
      return true;
    }

    if (VCLUB && map.regularFareVCLUB != null && map.regularFareVCLUB.compareTo(BigDecimal.ZERO) != 0) {
      fare = map.regularFareVCLUB;
    } else if (VCLUB) {
      viewHolder.regularBox.setVisibility(View.GONE);
      return true;
    }
    if (VCLUB) {
      fare = map.regularFareVCLUB;
    } else {
      fare = map.regularFare;
    }

    final FareType fareType = FareHelper.getFareVariation(FareType.regularFareDomestic, VCLUB, international());

    viewHolder.txtRegularPrice.setText(Helpers.getFullPriceString(fare));
    viewHolder.regularBox.setVisibility(View.VISIBLE);
    showPromoDiscount(journey, fare, fareType, viewHolder.txtRegularPriceOriginal);
    viewHolder.regularBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mIsReturn && mSelectedFare != fareType)
          return;

        if (mOnJourneyItemClicked != null) {
          // If this item is already selected, move the highlight to the clicked fare
          if (viewHolder.getAdapterPosition() == mSelected) {
            deselectFare(viewHolder, mSelectedFare, map);
            selectFare(viewHolder, fareType, map);
          }
          mOnJourneyItemClicked.OnJourneyItemClicked(viewHolder.getAdapterPosition(), fareType, map);
        }
      }
    });
    return true;
  }

  /**
   * Same flow as the preferential box, using the plus price fields and box.
   */
  private boolean areThereVClubFares(final Journey journey, final SelFlightViewHolder viewHolder, final FarePriceMap map) {
    BigDecimal fare;
    if (!(VCLUB) && map.plusFare != null && map.plusFare.compareTo(BigDecimal.ZERO) != 0) {
      fare = map.plusFare;
    } else if (!VCLUB){
      viewHolder.plusBox.setVisibility(View.GONE);
      return true;
    }

    if (VCLUB && map.plusFareVCLUB != null && map.plusFareVCLUB.compareTo(BigDecimal.ZERO) != 0) {
      fare = map.plusFareVCLUB;
    } else if (VCLUB) {
      viewHolder.plusBox.setVisibility(View.GONE);
      return true;
    }
    if (VCLUB) {
      fare = map.plusFareVCLUB;
    } else {
      fare = map.plusFare;
    }

    final FareType fareType = FareHelper.getFareVariation(FareType.plusFareDomestic, VCLUB, international());

    viewHolder.txtPlusPrice.setText(Helpers.getFullPriceString(fare));
    viewHolder.plusBox.setVisibility(View.VISIBLE);
    showPromoDiscount(journey, fare, fareType,  viewHolder.txtPlusPriceOriginal);
    viewHolder.plusBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mIsReturn && mSelectedFare != fareType)
          return;

        if (mOnJourneyItemClicked != null) {
          // If this item is already selected, move the highlight to the clicked fare
          if (viewHolder.getAdapterPosition() == mSelected) {
            deselectFare(viewHolder, mSelectedFare, map);
            selectFare(viewHolder, fareType, map);
          }
          mOnJourneyItemClicked.OnJourneyItemClicked(viewHolder.getAdapterPosition(), fareType, map);
        }
      }
    });

    return true;
  }

  /**
   * Fills one family's box with its colour, turns all its texts white, and puts that fare's price
   * and name into the row's starting-price header.
   */
  private void selectFare(SelFlightViewHolder viewHolder, FareType type, FarePriceMap map) {
    switch (type) {
      case regularFareDomestic:
      case regularFareDomesticVCLUB:
      case regularFareInternational:
      case regularFareInternationalVCLUB:

        viewHolder.regularBox.setBackgroundColor(mColorRegular);
        viewHolder.txtRegularPrice.setTextColor(mColorWhite);
        viewHolder.txtRegularTitle.setTextColor(mColorWhite);
        viewHolder.regularDisclaimer.setTextColor(mColorWhite);

        for (int i = 0; i < viewHolder.regularExtrasContainer.getChildCount(); i++) {
          TextView item;
          try {
            item = (TextView) ((ViewGroup) viewHolder.regularExtrasContainer.getChildAt(i)).getChildAt(1);
          } catch (Exception e) {
            e.printStackTrace();
            item = null;
          }
          if (item != null) {
            item.setTextColor(mColorWhite);
          }
        }
        // The header shows the fare name for the current mode's variant, so the collapsed row
        // still tells which fare was picked.
        viewHolder.txtStartingPrice.setText(Helpers.getFullPriceString(VCLUB ? map.regularFareVCLUB : map.regularFare));
        viewHolder.txtStartingPriceHead.setText(FareTextDAO.getFareName(FareHelper.getFareVariation(
          FareType.regularFareDomestic, VCLUB, international())));
        break;
      case preferentialFareDomestic:
      case preferentialFareDomesticVCLUB:
      case preferentialFareInternational:
      case preferentialFareInternationalVCLUB:

        viewHolder.preferentialBox.setBackgroundColor(mColorPref);
        viewHolder.txtPreferentialPrice.setTextColor(mColorWhite);
        viewHolder.txtPreferentialTitle.setTextColor(mColorWhite);
        viewHolder.preferentialDisclaimer.setTextColor(mColorWhite);

        for (int i = 0; i < viewHolder.preferentialExtrasContainer.getChildCount(); i++) {
          TextView item;
          try {
            item = (TextView) ((ViewGroup) viewHolder.preferentialExtrasContainer.getChildAt(i)).getChildAt(1);
          } catch (Exception e) {
            e.printStackTrace();
            item = null;
          }
          if (item != null) {
            item.setTextColor(mColorWhite);
          }
        }
        viewHolder.txtStartingPrice.setText(Helpers.getFullPriceString(VCLUB ? map.prefFareVCLUB : map.prefFare));
        viewHolder.txtStartingPriceHead.setText(FareTextDAO.getFareName(FareHelper.getFareVariation(
          FareType.preferentialFareDomestic, VCLUB, international())));
        break;
      case plusFareDomestic:
      case plusFareDomesticVCLUB:
      case plusFareInternational:
      case plusFareInternationalVCLUB:

        viewHolder.plusBox.setBackgroundColor(mColorPlus);
        viewHolder.txtPlusPrice.setTextColor(mColorWhite);
        viewHolder.txtPlusSeats.setTextColor(mColorWhite);
        viewHolder.txtPlusTitle.setTextColor(mColorWhite);
        viewHolder.plusDisclaimer.setTextColor(mColorWhite);

        for (int i = 0; i < viewHolder.plusExtrasContainer.getChildCount(); i++) {
          TextView item;
          try {
            item = (TextView) ((ViewGroup) viewHolder.plusExtrasContainer.getChildAt(i)).getChildAt(1);
          } catch (Exception e) {
            e.printStackTrace();
            item = null;
          }
          if (item != null) {
            item.setTextColor(mColorWhite);
          }
        }
        viewHolder.txtStartingPrice.setText(Helpers.getFullPriceString(VCLUB ? map.plusFareVCLUB : map.plusFare));
        viewHolder.txtStartingPriceHead.setText(FareTextDAO.getFareName(FareHelper.getFareVariation(
          FareType.plusFareDomestic, VCLUB, international())));
        break;
    }
  }

  private boolean international() {

    // Decided from the search form's stations, not from the journey, so every row shares the
    // result.
    Station stationDep = StationDAO.getStation(mForm.depStation);
    Station stationArr = StationDAO.getStation(mForm.arrStation);
    // An unknown station on either end counts as domestic; the route is international only when
    // both stations are known and their country codes differ.
    if (stationDep == null || stationArr == null || stationDep.countryCode.equals(stationArr.countryCode)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Compares the undiscounted price with the shown fare as doubles, so 100.00 and 100.0 count as
   * equal and the original line stays hidden. Example: 120 against 100 shows a struck-through 120
   * beside the fare.
   */
  private void showPromoDiscount(Journey journey, BigDecimal fare, FareType type, TextView txtPriceOriginal) {
    BigDecimal priceWithoutDiscount = BookingSelectFlightHelper.getSingleJourneyPriceWithoutDiscount(journey, mForm, type);
    if (priceWithoutDiscount.doubleValue() != fare.doubleValue()) {
      txtPriceOriginal.setPaintFlags(txtPriceOriginal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      txtPriceOriginal.setText(Helpers.getPriceWithDecimal(priceWithoutDiscount));
      txtPriceOriginal.setVisibility(View.VISIBLE);
    } else {
      txtPriceOriginal.setVisibility(View.GONE);
    }
  }

  /**
   * Caches every view a row uses. multiSegmentLine can be pointed at extendedMultiSegmentLine
   * during a bind.
   */
  static class SelFlightViewHolder extends RecyclerView.ViewHolder {
    public ImageView checkBox;
    public ViewGroup container;

    public TextView txtStartingPrice, txtStartingPriceHead;
    public ImageView imgStartingPriceChevron;
    public View startingPriceContainer;

    public TextView txtRegularPrice, txtRegularPriceOriginal;
    public TextView txtPreferentialPrice, txtPreferentialPriceOriginal;

    public TextView txtPlusPrice, txtPlusPriceOriginal, txtPlusSeats;

    public ViewGroup regularBox, preferentialBox, plusBox;

    public LinearLayout preferentialExtrasContainer, regularExtrasContainer, plusExtrasContainer;

    public TextView txtPreferentialTitle, txtPreferentialDisclaimer, txtRegularTitle,
      txtRegularDisclaimer, txtPlusTitle, txtPlusDisclaimer;

    public TextView preferentialDisclaimer, regularDisclaimer, plusDisclaimer;
    public ImageView regularFareBanner;

    public ExpandableLinearLayout fareContainer;

    public View clickBox;
    public View multiSegmentLine;
    public View extendedMultiSegmentLine;

    public SelFlightViewHolder(View itemView) {
      super(itemView);
      checkBox = (ImageView) itemView.findViewById(R.id.checkbox_flight);
      container = (ViewGroup) itemView.findViewById(R.id.select_flight_item_container);
      txtStartingPrice = (TextView) itemView.findViewById(R.id.starting_price);
      txtStartingPriceHead = (TextView) itemView.findViewById(R.id.starting_price_head);
      imgStartingPriceChevron = (ImageView) itemView.findViewById(R.id.starting_price_chevron);
      multiSegmentLine = itemView.findViewById(R.id.segment_line_box);
      extendedMultiSegmentLine = itemView.findViewById(R.id.extended_segment_line_box);

      startingPriceContainer = itemView.findViewById(R.id.sf_list_item_right);

      txtPlusPrice = (TextView) itemView.findViewById(R.id.plus_fare_price);
      txtPlusPriceOriginal = (TextView) itemView.findViewById(R.id.plus_fare_price_original);
      txtPlusSeats = (TextView) itemView.findViewById(R.id.plus_fare_seats);

      txtPreferentialPrice = (TextView) itemView.findViewById(R.id.pref_fare_price);
      txtPreferentialPriceOriginal = (TextView) itemView.findViewById(R.id.pref_fare_price_original);

      txtRegularPrice = (TextView) itemView.findViewById(R.id.regular_fare_price);
      txtRegularPriceOriginal = (TextView) itemView.findViewById(R.id.regular_fare_price_original);

      regularBox = (ViewGroup) itemView.findViewById(R.id.regular_fare_box);
      preferentialBox = (ViewGroup) itemView.findViewById(R.id.pref_fare_box);
      plusBox = (ViewGroup) itemView.findViewById(R.id.plus_fare_box);

      txtRegularTitle = (TextView) itemView.findViewById(R.id.regular_fare_title);
      regularExtrasContainer = (LinearLayout) itemView.findViewById(R.id.regular_extras_container);
      txtRegularDisclaimer = (TextView) itemView.findViewById(R.id.regular_fare_disclaimer);

      txtPreferentialTitle = (TextView) itemView.findViewById(R.id.pref_fare_title);
      preferentialExtrasContainer = (LinearLayout) itemView.findViewById(R.id.pref_extras_container);
      txtPreferentialDisclaimer = (TextView) itemView.findViewById(R.id.pref_fare_disclaimer);

      txtPlusTitle = (TextView) itemView.findViewById(R.id.plus_fare_title);
      plusExtrasContainer = (LinearLayout) itemView.findViewById(R.id.plus_extras_container);
      txtPlusDisclaimer = (TextView) itemView.findViewById(R.id.plus_fare_disclaimer);

      preferentialDisclaimer = (TextView) itemView.findViewById(R.id.disclaimer_preferential);
      regularDisclaimer = (TextView) itemView.findViewById(R.id.disclaimer_regular);
      plusDisclaimer = (TextView) itemView.findViewById(R.id.disclaimer_plus);
      regularFareBanner = (ImageView) itemView.findViewById(R.id.plus_fare_new_banner);

      fareContainer = (ExpandableLinearLayout) itemView.findViewById(R.id.select_flight_fare_container);
      clickBox = itemView.findViewById(R.id.select_flight_item_box);
    }
  }

  /**
   * Sorts the shared list in place by "date" or "fare"; any other value leaves the list and
   * selection unchanged. The selected journey is remembered first and looked up again afterwards,
   * so the highlight follows it to its new position.
   */
  public void sortListBy(String criteria) {
    final Journey selected = getSelectedJourney();
    if (criteria.equals("date")) {
      Collections.sort(mJourneys, new Comparator<Journey>() {
        @Override
        public int compare(Journey firstJourney, Journey secondJourney) {
          // Orders by the first segment's departure time, which requires every journey to have at
          // least one segment.
          return firstJourney.Segments[0].STD.compareTo(secondJourney.Segments[0].STD);
        }
      });
      if (selected != null) mSelected = mJourneys.indexOf(selected);
      notifyDataSetChanged();
    } else if (criteria.equals("fare")) {
      Collections.sort(mJourneys, new Comparator<Journey>() {
        @Override
        public int compare(Journey firstJourney, Journey secondJourney) {
          // Each comparison looks up the preferential price for the current mode. Journeys without
          // a price sort after priced ones. Example: prices 50, null and 30 end up ordered as 30,
          // 50, null.
          BigDecimal firstJourneyPrice = BookingSelectFlightHelper.getSingleJourneyPrice(firstJourney, mForm, FareHelper.getFareVariation(FareType.preferentialFareDomestic, VCLUB, international()));
          BigDecimal secondJourneyPrice = BookingSelectFlightHelper.getSingleJourneyPrice(secondJourney, mForm, FareHelper.getFareVariation(FareType.preferentialFareDomestic, VCLUB, international()));
          if (firstJourneyPrice == null) {
            return 1;
          } else if (secondJourneyPrice == null) {
            return -1;
          } else {
            return firstJourneyPrice.compareTo(secondJourneyPrice);
          }
        }
      });
      if (selected != null) mSelected = mJourneys.indexOf(selected);
      notifyDataSetChanged();
    }
  }
}
