/*
 * Holds typed references to the views of the fragment_main layout so callers avoid repeated
 * lookups. A binding comes either from inflate, which inflates the layout and hands its root to
 * bind, or from bind called directly on an already inflated root. bind looks up each required
 * child by id in a fixed order and wraps the included booking card in its own
 * HomeBookingCardBinding. It constructs the object only once every lookup succeeds; the first
 * missing id aborts with an exception naming that id's resource. Every field is final and set once
 * in the private constructor, so a binding never changes after creation.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.misavex.android.viewpager.IndicatedPager;
import com.misavex.android.viewpager.WrapContentViewPager;
import com.welrarex.android.R;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed through getRoot; bind passes the same
   * object into layoutFragmentMain as well.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView addonsTitle;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ConstraintLayout destinationsListContainer;

  @NonNull
  public final AppCompatTextView domesticWeightWarning;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout idFrameLayout;

  @NonNull
  public final AppCompatImageView inValmeLioThumb;

  @NonNull
  public final TextView inValmeLioTitle;

  @NonNull
  public final AppBarLayout layoutAppbar;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is always the same object
   * that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout layoutFragmentMain;

  @NonNull
  public final ConstraintLayout layoutTopBar;

  @NonNull
  public final LinearLayout layoutUsername;

  @NonNull
  public final RecyclerView listDestinations;

  @NonNull
  public final WrapContentViewPager pgBookingCard;

  @NonNull
  public final IndicatedPager pgPromotion;

  @NonNull
  public final LinearLayout pnrInValmeLio;

  @NonNull
  public final LinearLayout pnrUpsellContainer;

  /**
   * A nested binding rather than a plain view; the card's own child views are reached through this
   * object, which HomeBookingCardBinding.bind builds from the view found under the
   * previously_searched_flight_card id.
   */
  @NonNull
  public final HomeBookingCardBinding previouslySearchedFlightCard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView stationPicker;

  @NonNull
  public final TextView textTitleDestination;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarMessagesIcon;

  @NonNull
  public final ImageView toolbarNotificationsIcon;

  @NonNull
  public final ImageView toolbarProfileIcon;

  @NonNull
  public final TextView toolbarProfileName;

  @NonNull
  public final ImageView toolbarSettingsIcon;

  @NonNull
  public final ImageView toolbarTitle;

  @NonNull
  public final WrapContentViewPager upsellViewpager;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself only stores references and checks nothing.
   */
  private FragmentMainBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView addonsTitle,
      @NonNull Barrier barrier, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ConstraintLayout constraintContainer,
      @NonNull ConstraintLayout destinationsListContainer,
      @NonNull AppCompatTextView domesticWeightWarning, @NonNull Guideline guideline,
      @NonNull FrameLayout idFrameLayout, @NonNull AppCompatImageView inValmeLioThumb,
      @NonNull TextView inValmeLioTitle, @NonNull AppBarLayout layoutAppbar,
      @NonNull CoordinatorLayout layoutFragmentMain, @NonNull ConstraintLayout layoutTopBar,
      @NonNull LinearLayout layoutUsername, @NonNull RecyclerView listDestinations,
      @NonNull WrapContentViewPager pgBookingCard, @NonNull IndicatedPager pgPromotion,
      @NonNull LinearLayout pnrInValmeLio, @NonNull LinearLayout pnrUpsellContainer,
      @NonNull HomeBookingCardBinding previouslySearchedFlightCard,
      @NonNull NestedScrollView scrollView, @NonNull TextView stationPicker,
      @NonNull TextView textTitleDestination, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarMessagesIcon, @NonNull ImageView toolbarNotificationsIcon,
      @NonNull ImageView toolbarProfileIcon, @NonNull TextView toolbarProfileName,
      @NonNull ImageView toolbarSettingsIcon, @NonNull ImageView toolbarTitle,
      @NonNull WrapContentViewPager upsellViewpager) {
    this.rootView = rootView;
    this.addonsTitle = addonsTitle;
    this.barrier = barrier;
    this.collapsingToolbar = collapsingToolbar;
    this.constraintContainer = constraintContainer;
    this.destinationsListContainer = destinationsListContainer;
    this.domesticWeightWarning = domesticWeightWarning;
    this.guideline = guideline;
    this.idFrameLayout = idFrameLayout;
    this.inValmeLioThumb = inValmeLioThumb;
    this.inValmeLioTitle = inValmeLioTitle;
    this.layoutAppbar = layoutAppbar;
    this.layoutFragmentMain = layoutFragmentMain;
    this.layoutTopBar = layoutTopBar;
    this.layoutUsername = layoutUsername;
    this.listDestinations = listDestinations;
    this.pgBookingCard = pgBookingCard;
    this.pgPromotion = pgPromotion;
    this.pnrInValmeLio = pnrInValmeLio;
    this.pnrUpsellContainer = pnrUpsellContainer;
    this.previouslySearchedFlightCard = previouslySearchedFlightCard;
    this.scrollView = scrollView;
    this.stationPicker = stationPicker;
    this.textTitleDestination = textTitleDestination;
    this.toolbar = toolbar;
    this.toolbarMessagesIcon = toolbarMessagesIcon;
    this.toolbarNotificationsIcon = toolbarNotificationsIcon;
    this.toolbarProfileIcon = toolbarProfileIcon;
    this.toolbarProfileName = toolbarProfileName;
    this.toolbarSettingsIcon = toolbarSettingsIcon;
    this.toolbarTitle = toolbarTitle;
    this.upsellViewpager = upsellViewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // The root is the whole inflated hierarchy, so adding it to a parent brings every bound view
    // with it.
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true LayoutInflater would
    // return the parent instead of the layout's own root, which is what bind needs. The parent is
    // still used to build the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // A lookup failure in bind surfaces here after the root may already have been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, once a lookup fails and control leaves the labeled
    // block, it still holds the id that was not found.
    int id;
    // Labeled block used as a single failure exit: any null lookup breaks out past the return to
    // the code below, and no lookup after the first failure is attempted.
    missingId: {
      id = R.id.addons_title;
      // findChildViewById searches below rootView and returns null when no view carries the id.
      // The result is cast to the variable's type, so a view of a different class under this id
      // throws ClassCastException instead of the missing-id error.
      TextView addonsTitle = ViewBindings.findChildViewById(rootView, id);
      if (addonsTitle == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.destinations_list_container;
      ConstraintLayout destinationsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (destinationsListContainer == null) {
        break missingId;
      }

      id = R.id.domestic_weight_warning;
      AppCompatTextView domesticWeightWarning = ViewBindings.findChildViewById(rootView, id);
      if (domesticWeightWarning == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.id_frame_layout;
      FrameLayout idFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (idFrameLayout == null) {
        break missingId;
      }

      id = R.id.in_flight_menu_thumb;
      AppCompatImageView inValmeLioThumb = ViewBindings.findChildViewById(rootView, id);
      if (inValmeLioThumb == null) {
        break missingId;
      }

      id = R.id.in_flight_menu_title;
      TextView inValmeLioTitle = ViewBindings.findChildViewById(rootView, id);
      if (inValmeLioTitle == null) {
        break missingId;
      }

      id = R.id.layout_appbar;
      AppBarLayout layoutAppbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppbar == null) {
        break missingId;
      }

      // The root is cast directly instead of being looked up, so a root that is not a
      // CoordinatorLayout throws ClassCastException here, after the earlier lookups have already
      // succeeded.
      CoordinatorLayout layoutFragmentMain = (CoordinatorLayout) rootView;

      id = R.id.layout_top_bar;
      ConstraintLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.layout_username;
      LinearLayout layoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsername == null) {
        break missingId;
      }

      id = R.id.list_destinations;
      RecyclerView listDestinations = ViewBindings.findChildViewById(rootView, id);
      if (listDestinations == null) {
        break missingId;
      }

      id = R.id.pg_booking_card;
      WrapContentViewPager pgBookingCard = ViewBindings.findChildViewById(rootView, id);
      if (pgBookingCard == null) {
        break missingId;
      }

      id = R.id.pg_promotion;
      IndicatedPager pgPromotion = ViewBindings.findChildViewById(rootView, id);
      if (pgPromotion == null) {
        break missingId;
      }

      id = R.id.pnr_in_flight_menu;
      LinearLayout pnrInValmeLio = ViewBindings.findChildViewById(rootView, id);
      if (pnrInValmeLio == null) {
        break missingId;
      }

      id = R.id.pnr_upsell_container;
      LinearLayout pnrUpsellContainer = ViewBindings.findChildViewById(rootView, id);
      if (pnrUpsellContainer == null) {
        break missingId;
      }

      id = R.id.previously_searched_flight_card;
      // Fetched as a plain View because this included root is handed to its own binding below.
      View previouslySearchedFlightCard = ViewBindings.findChildViewById(rootView, id);
      if (previouslySearchedFlightCard == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates directly and bypasses the missingId
      // exit.
      HomeBookingCardBinding binding_previouslySearchedFlightCard = HomeBookingCardBinding.bind(previouslySearchedFlightCard);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.station_picker;
      TextView stationPicker = ViewBindings.findChildViewById(rootView, id);
      if (stationPicker == null) {
        break missingId;
      }

      id = R.id.text_title_destination;
      TextView textTitleDestination = ViewBindings.findChildViewById(rootView, id);
      if (textTitleDestination == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_messages_icon;
      ImageView toolbarMessagesIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMessagesIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_notifications_icon;
      ImageView toolbarNotificationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotificationsIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_profile_icon;
      ImageView toolbarProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProfileIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_profile_name;
      TextView toolbarProfileName = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProfileName == null) {
        break missingId;
      }

      id = R.id.toolbar_settings_icon;
      ImageView toolbarSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettingsIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      ImageView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.upsell_viewpager;
      WrapContentViewPager upsellViewpager = ViewBindings.findChildViewById(rootView, id);
      if (upsellViewpager == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is passed twice, as
      // rootView and as layoutFragmentMain.
      return new FragmentMainBinding((CoordinatorLayout) rootView, addonsTitle, barrier,
          collapsingToolbar, constraintContainer, destinationsListContainer, domesticWeightWarning,
          guideline, idFrameLayout, inValmeLioThumb, inValmeLioTitle, layoutAppbar,
          layoutFragmentMain, layoutTopBar, layoutUsername, listDestinations, pgBookingCard,
          pgPromotion, pnrInValmeLio, pnrUpsellContainer, binding_previouslySearchedFlightCard,
          scrollView, stationPicker, textTitleDestination, toolbar, toolbarMessagesIcon,
          toolbarNotificationsIcon, toolbarProfileIcon, toolbarProfileName, toolbarSettingsIcon,
          toolbarTitle, upsellViewpager);
    }
    // Example: if station_picker is absent, id still equals R.id.station_picker. getResourceName
    // turns it into its package:type/name form, and the message becomes "Missing required view
    // with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that handles a broken layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
