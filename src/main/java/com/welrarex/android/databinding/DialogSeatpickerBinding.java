/*
 * Binds the views of the dialog_seatpicker layout to typed fields. The layout holds the picker,
 * its column header and passenger tabs, a bottom bar, a legend, a progress overlay and a codeshare
 * block. The inflate overloads only create the view tree and hand its root to bind, which resolves
 * 21 children by id in a fixed order. An included title bar is wrapped by
 * IncludeDialogTitlebarSeatsBinding. The first child that cannot be found stops the process, and
 * bind throws naming that id; a binding is returned only when every child was found.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;
import com.welrarex.android.ui.base.tmaseatpickerview.SeatPickerInnerHeader;
import com.welrarex.android.ui.base.tmaseatpickerview.SeatPickerPassengerTabLayout;
import com.welrarex.android.ui.base.tmaseatpickerview.SeatPickerView;

public final class DialogSeatpickerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires to return
   * the layout's top view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogSeatpickerBottomHeader;

  @NonNull
  public final SeatPickerInnerHeader dialogSeatpickerColumnHeader;

  @NonNull
  public final SeatPickerPassengerTabLayout dialogSeatpickerTabs;

  /**
   * Custom picker view found under dialog_seatpickerview; a view with that id but of another type
   * fails at the lookup's assignment rather than here.
   */
  @NonNull
  public final SeatPickerView dialogSeatpickerview;

  /**
   * Declared as plain View, so any view carrying the divider id satisfies the lookup without a
   * narrower cast.
   */
  @NonNull
  public final View divider;

  /**
   * guide and guide1 are two separate ids, each looked up and null-checked on its own.
   */
  @NonNull
  public final Guideline guide;

  @NonNull
  public final Guideline guide1;

  /**
   * Holds a nested binding, not the raw view: bind first finds the include view, then passes it to
   * IncludeDialogTitlebarSeatsBinding.bind.
   */
  @NonNull
  public final IncludeDialogTitlebarSeatsBinding include;

  /**
   * The progress overlay container and its image are separate children, each required; a layout
   * without either makes bind throw.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ImageView progressGif;

  @NonNull
  public final TextView seatBottomBarHeader;

  @NonNull
  public final TextView seatBottomBarPrice;

  @NonNull
  public final TextView seatBottomConfirm;

  @NonNull
  public final ConstraintLayout seatLegend;

  @NonNull
  public final LinearLayoutCompat seatLegendExtraSpace;

  @NonNull
  public final LinearLayoutCompat seatLegendFirstOff;

  @NonNull
  public final LinearLayoutCompat seatLegendPremium;

  @NonNull
  public final LinearLayoutCompat seatLegendStandard;

  @NonNull
  public final TextView seatsBlockFlightNumber;

  @NonNull
  public final AppCompatImageView seatsBlockLogo;

  @NonNull
  public final ConstraintLayout seatsCodeshareBlock;

  /**
   * Private, so only bind creates instances. The 22 parameters are matched by position, so adding
   * a field means changing this signature and the single call at the end of bind together.
   */
  private DialogSeatpickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogSeatpickerBottomHeader,
      @NonNull SeatPickerInnerHeader dialogSeatpickerColumnHeader,
      @NonNull SeatPickerPassengerTabLayout dialogSeatpickerTabs,
      @NonNull SeatPickerView dialogSeatpickerview, @NonNull View divider, @NonNull Guideline guide,
      @NonNull Guideline guide1, @NonNull IncludeDialogTitlebarSeatsBinding include,
      @NonNull FrameLayout progressBar, @NonNull ImageView progressGif,
      @NonNull TextView seatBottomBarHeader, @NonNull TextView seatBottomBarPrice,
      @NonNull TextView seatBottomConfirm, @NonNull ConstraintLayout seatLegend,
      @NonNull LinearLayoutCompat seatLegendExtraSpace,
      @NonNull LinearLayoutCompat seatLegendFirstOff,
      @NonNull LinearLayoutCompat seatLegendPremium,
      @NonNull LinearLayoutCompat seatLegendStandard, @NonNull TextView seatsBlockFlightNumber,
      @NonNull AppCompatImageView seatsBlockLogo,
      @NonNull ConstraintLayout seatsCodeshareBlock) {
    this.rootView = rootView;
    this.dialogSeatpickerBottomHeader = dialogSeatpickerBottomHeader;
    this.dialogSeatpickerColumnHeader = dialogSeatpickerColumnHeader;
    this.dialogSeatpickerTabs = dialogSeatpickerTabs;
    this.dialogSeatpickerview = dialogSeatpickerview;
    this.divider = divider;
    this.guide = guide;
    this.guide1 = guide1;
    this.include = include;
    this.progressBar = progressBar;
    this.progressGif = progressGif;
    this.seatBottomBarHeader = seatBottomBarHeader;
    this.seatBottomBarPrice = seatBottomBarPrice;
    this.seatBottomConfirm = seatBottomConfirm;
    this.seatLegend = seatLegend;
    this.seatLegendExtraSpace = seatLegendExtraSpace;
    this.seatLegendFirstOff = seatLegendFirstOff;
    this.seatLegendPremium = seatLegendPremium;
    this.seatLegendStandard = seatLegendStandard;
    this.seatsBlockFlightNumber = seatsBlockFlightNumber;
    this.seatsBlockLogo = seatsBlockLogo;
    this.seatsCodeshareBlock = seatsCodeshareBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeatpickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root is inflated without parent
    // layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeatpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand. When attachToParent is true,
    // parent must be non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.dialog_seatpicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child throws after the view has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogSeatpickerBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup and is not changed between a failed lookup and the break.
    // The code after the block can therefore name the exact id that failed.
    int id;
    missingId: {
      // Lookups run top to bottom in the same order as the fields. If both dialog_seatpicker_tabs
      // and seat_legend are absent, the exception reports dialog_seatpicker_tabs.
      id = R.id.dialog_seatpicker_bottom_header;
      // findChildViewById searches below rootView, not rootView itself, and the result is assigned
      // to the declared type, so each id must belong to a view of that type.
      ConstraintLayout dialogSeatpickerBottomHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeatpickerBottomHeader == null) {
        break missingId;
      }

      id = R.id.dialog_seatpicker_column_header;
      SeatPickerInnerHeader dialogSeatpickerColumnHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeatpickerColumnHeader == null) {
        break missingId;
      }

      id = R.id.dialog_seatpicker_tabs;
      SeatPickerPassengerTabLayout dialogSeatpickerTabs = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeatpickerTabs == null) {
        break missingId;
      }

      id = R.id.dialog_seatpickerview;
      SeatPickerView dialogSeatpickerview = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeatpickerview == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as plain View because it is only passed on to the nested binding.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs immediately, before progress_bar is looked up, so an incomplete title
      // bar fails before the remaining checks here.
      IncludeDialogTitlebarSeatsBinding binding_include = IncludeDialogTitlebarSeatsBinding.bind(include);

      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_gif;
      ImageView progressGif = ViewBindings.findChildViewById(rootView, id);
      if (progressGif == null) {
        break missingId;
      }

      id = R.id.seat_bottom_bar_header;
      TextView seatBottomBarHeader = ViewBindings.findChildViewById(rootView, id);
      if (seatBottomBarHeader == null) {
        break missingId;
      }

      id = R.id.seat_bottom_bar_price;
      TextView seatBottomBarPrice = ViewBindings.findChildViewById(rootView, id);
      if (seatBottomBarPrice == null) {
        break missingId;
      }

      id = R.id.seat_bottom_confirm;
      TextView seatBottomConfirm = ViewBindings.findChildViewById(rootView, id);
      if (seatBottomConfirm == null) {
        break missingId;
      }

      // The legend container and its four entries below are each required on their own; being
      // nested inside seat_legend does not exempt an entry from its check.
      id = R.id.seat_legend;
      ConstraintLayout seatLegend = ViewBindings.findChildViewById(rootView, id);
      if (seatLegend == null) {
        break missingId;
      }

      id = R.id.seat_legend_extra_space;
      LinearLayoutCompat seatLegendExtraSpace = ViewBindings.findChildViewById(rootView, id);
      if (seatLegendExtraSpace == null) {
        break missingId;
      }

      id = R.id.seat_legend_first_off;
      LinearLayoutCompat seatLegendFirstOff = ViewBindings.findChildViewById(rootView, id);
      if (seatLegendFirstOff == null) {
        break missingId;
      }

      id = R.id.seat_legend_premium;
      LinearLayoutCompat seatLegendPremium = ViewBindings.findChildViewById(rootView, id);
      if (seatLegendPremium == null) {
        break missingId;
      }

      id = R.id.seat_legend_standard;
      LinearLayoutCompat seatLegendStandard = ViewBindings.findChildViewById(rootView, id);
      if (seatLegendStandard == null) {
        break missingId;
      }

      // The flight number, logo and codeshare block are looked up last, so they are reported only
      // when everything before them exists.
      id = R.id.seats_block_flight_number;
      TextView seatsBlockFlightNumber = ViewBindings.findChildViewById(rootView, id);
      if (seatsBlockFlightNumber == null) {
        break missingId;
      }

      id = R.id.seats_block_logo;
      AppCompatImageView seatsBlockLogo = ViewBindings.findChildViewById(rootView, id);
      if (seatsBlockLogo == null) {
        break missingId;
      }

      id = R.id.seats_codeshare_block;
      ConstraintLayout seatsCodeshareBlock = ViewBindings.findChildViewById(rootView, id);
      if (seatsCodeshareBlock == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root throws ClassCastException
      // here, after all 21 lookups succeeded.
      return new DialogSeatpickerBinding((ConstraintLayout) rootView, dialogSeatpickerBottomHeader,
          dialogSeatpickerColumnHeader, dialogSeatpickerTabs, dialogSeatpickerview, divider, guide,
          guide1, binding_include, progressBar, progressGif, seatBottomBarHeader,
          seatBottomBarPrice, seatBottomConfirm, seatLegend, seatLegendExtraSpace,
          seatLegendFirstOff, seatLegendPremium, seatLegendStandard, seatsBlockFlightNumber,
          seatsBlockLogo, seatsCodeshareBlock);
    }
    // Only reachable through a break, so id always holds an identifier whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing children are reported as NullPointerException with the resource name appended,
    // instead of an exception from later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
