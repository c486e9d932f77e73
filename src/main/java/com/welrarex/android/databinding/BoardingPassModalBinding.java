/*
 * Gives typed, non-null references to the views of the boarding_pass_modal layout, so screen code
 * can reach each one as a field instead of searching the view tree. The inflate overloads build
 * the tree and pass its root to bind. bind looks up each of its 90 required ids under that root in
 * a fixed order and stops at the first one it cannot find. Only when every lookup succeeds does
 * bind call the private constructor, which copies each reference into a final field, so a built
 * instance never holds a null view. A failed lookup throws a NullPointerException naming the
 * missing resource instead, and an instance holds no state beyond these references.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * Implements ViewBinding so generic code can ask for getRoot(). The class is final and its
 * constructor private, so instances come only from bind or from the inflate overloads that call
 * it.
 */
public final class BoardingPassModalBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot(). bind casts the passed view
   * to NestedScrollView only after all child lookups pass, so a tree whose root is another type
   * fails with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public final field from here on is filled from one R.id lookup in bind. Its declared type
   * must match the view class the layout uses under that id, because a mismatch throws
   * ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final FrameLayout addToGoogleWallet;

  @NonNull
  public final AppCompatTextView boardinZone;

  @NonNull
  public final ImageView boardingProgress;

  @NonNull
  public final ConstraintLayout bpAddonsBox;

  /**
   * bpAvailableContainer and bpUnavailable are both required at bind time, so the layout must
   * contain both, whatever visibility callers later give them.
   */
  @NonNull
  public final ConstraintLayout bpAvailableContainer;

  @NonNull
  public final ConstraintLayout bpBoardTimeBox;

  @NonNull
  public final AppCompatTextView bpBoarding;

  @NonNull
  public final AppCompatTextView bpBookingclassBanner;

  @NonNull
  public final ConstraintLayout bpBottom;

  @NonNull
  public final LinearLayout bpCabinContainer;

  @NonNull
  public final AppCompatTextView bpCabinTitle;

  @NonNull
  public final LinearLayout bpCardContainer;

  @NonNull
  public final AppCompatImageView bpCarryImg;

  @NonNull
  public final AppCompatTextView bpCarryOnSelection;

  @NonNull
  public final AppCompatTextView bpCarryOnSub;

  @NonNull
  public final ConstraintLayout bpCbxDisclaimer;

  @NonNull
  public final AppCompatImageView bpCbxLogo;

  @NonNull
  public final AppCompatTextView bpCbxText;

  @NonNull
  public final LinearLayout bpCheckedContainer;

  @NonNull
  public final AppCompatTextView bpCheckedCount;

  @NonNull
  public final AppCompatImageView bpCheckedImg;

  @NonNull
  public final AppCompatTextView bpCheckedSelection;

  @NonNull
  public final AppCompatTextView bpCheckedTitle;

  @NonNull
  public final LinearLayout bpContent;

  @NonNull
  public final ConstraintLayout bpFlightContainer;

  @NonNull
  public final TextView bpFlightDate;

  @NonNull
  public final TextView bpFlightNo;

  @NonNull
  public final TextView bpGate;

  @NonNull
  public final TextView bpGroup;

  @NonNull
  public final TextView bpHeader;

  @NonNull
  public final AppCompatImageView bpHeaderFlightIc;

  @NonNull
  public final TextView bpHeaderXOfX;

  /**
   * The six indicator image views are held as separate fields, bpIndicator1 through bpIndicator6,
   * each with its own id. Code that wants to handle them as a group has to collect them itself.
   */
  @NonNull
  public final AppCompatImageView bpIndicator1;

  @NonNull
  public final AppCompatImageView bpIndicator2;

  @NonNull
  public final AppCompatImageView bpIndicator3;

  @NonNull
  public final AppCompatImageView bpIndicator4;

  @NonNull
  public final AppCompatImageView bpIndicator5;

  @NonNull
  public final AppCompatImageView bpIndicator6;

  @NonNull
  public final ImageView bpLogo;

  @NonNull
  public final TextView bpName;

  @NonNull
  public final AppCompatTextView bpOptionalContent;

  @NonNull
  public final LinearLayout bpOptionalContentList;

  @NonNull
  public final AppCompatTextView bpOptionalTitle;

  @NonNull
  public final AppCompatImageView bpPersonalImg;

  @NonNull
  public final AppCompatTextView bpPersonalItemDesc;

  @NonNull
  public final AppCompatTextView bpPersonalItemSelection;

  @NonNull
  public final ImageView bpPlane;

  @NonNull
  public final ConstraintLayout bpPrecheckPriorityContainer;

  @NonNull
  public final TextView bpPriority;

  /**
   * bind only locates this ImageView; whatever image it shows is set by callers after binding.
   */
  @NonNull
  public final ImageView bpQr;

  @NonNull
  public final ConstraintLayout bpQrContainer;

  @NonNull
  public final TextView bpRecordlocator;

  @NonNull
  public final TextView bpRecordlocatorPre;

  @NonNull
  public final TextView bpSeat;

  @NonNull
  public final TextView bpSequence;

  @NonNull
  public final TextView bpStationArr;

  @NonNull
  public final TextView bpStationDep;

  @NonNull
  public final TextView bpStationNameArr;

  @NonNull
  public final TextView bpStationNameDep;

  @NonNull
  public final TextView bpTerminalArr;

  @NonNull
  public final TextView bpTerminalDep;

  @NonNull
  public final TextView bpTimeArr;

  @NonNull
  public final TextView bpTimeDep;

  @NonNull
  public final TextView bpTitleBoarding;

  @NonNull
  public final TextView bpTitleGate;

  @NonNull
  public final TextView bpTitleGroupTitle;

  @NonNull
  public final TextView bpTitleSeatTitle;

  @NonNull
  public final ConstraintLayout bpTop;

  /**
   * Declared as plain View, so bind accepts any widget class the layout uses for bp_top_divider.
   * Only View methods are available on it without a further cast.
   */
  @NonNull
  public final View bpTopDivider;

  @NonNull
  public final AppCompatImageView bpTsaPrecheckLogo;

  @NonNull
  public final ConstraintLayout bpUnavailable;

  @NonNull
  public final ImageView documentsRequiredIcon;

  @NonNull
  public final AppCompatTextView documentsRequiredText;

  @NonNull
  public final ConstraintLayout documentsRequiredTextCv;

  @NonNull
  public final LinearLayout domesticWarning;

  @NonNull
  public final TextView domesticWarningText;

  @NonNull
  public final AppCompatImageView errorBackground;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final AppCompatTextView errorTimaticText;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * guide and guideMid are Guideline views. bind requires them like any other id, even though they
   * only serve as anchors that position siblings inside their ConstraintLayout.
   */
  @NonNull
  public final Guideline guide;

  @NonNull
  public final Guideline guideMid;

  @NonNull
  public final ImageView imageOfWallet;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Bound through R.id.oval like the rest. If the same id appeared twice under the root, bind
   * would keep whichever match the child-by-child search met first.
   */
  @NonNull
  public final ImageView oval;

  /**
   * Despite its name this field is a FrameLayout. The only ProgressBar widget bound here is
   * testProgress, so code that needs ProgressBar methods must use that field.
   */
  @NonNull
  public final FrameLayout progressBar;

  /**
   * Typed as the appcompat LinearLayoutCompat, not LinearLayout. The layout must use that class,
   * or a subclass of it, under id test for the assignment in bind to succeed.
   */
  @NonNull
  public final LinearLayoutCompat test;

  @NonNull
  public final ProgressBar testProgress;

  @NonNull
  public final TextView timaticVerification;

  /**
   * Like bpTopDivider, this is held as plain View, so any widget type under id view3 satisfies the
   * lookup.
   */
  @NonNull
  public final View view3;

  /**
   * Private and called only from bind, which passes the views in the same order as these
   * parameters. Many neighbouring parameters share a type, so swapping two arguments would still
   * compile and would quietly attach fields to the wrong views.
   */
  private BoardingPassModalBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout addToGoogleWallet, @NonNull AppCompatTextView boardinZone,
      @NonNull ImageView boardingProgress, @NonNull ConstraintLayout bpAddonsBox,
      @NonNull ConstraintLayout bpAvailableContainer, @NonNull ConstraintLayout bpBoardTimeBox,
      @NonNull AppCompatTextView bpBoarding, @NonNull AppCompatTextView bpBookingclassBanner,
      @NonNull ConstraintLayout bpBottom, @NonNull LinearLayout bpCabinContainer,
      @NonNull AppCompatTextView bpCabinTitle, @NonNull LinearLayout bpCardContainer,
      @NonNull AppCompatImageView bpCarryImg, @NonNull AppCompatTextView bpCarryOnSelection,
      @NonNull AppCompatTextView bpCarryOnSub, @NonNull ConstraintLayout bpCbxDisclaimer,
      @NonNull AppCompatImageView bpCbxLogo, @NonNull AppCompatTextView bpCbxText,
      @NonNull LinearLayout bpCheckedContainer, @NonNull AppCompatTextView bpCheckedCount,
      @NonNull AppCompatImageView bpCheckedImg, @NonNull AppCompatTextView bpCheckedSelection,
      @NonNull AppCompatTextView bpCheckedTitle, @NonNull LinearLayout bpContent,
      @NonNull ConstraintLayout bpFlightContainer, @NonNull TextView bpFlightDate,
      @NonNull TextView bpFlightNo, @NonNull TextView bpGate, @NonNull TextView bpGroup,
      @NonNull TextView bpHeader, @NonNull AppCompatImageView bpHeaderFlightIc,
      @NonNull TextView bpHeaderXOfX, @NonNull AppCompatImageView bpIndicator1,
      @NonNull AppCompatImageView bpIndicator2, @NonNull AppCompatImageView bpIndicator3,
      @NonNull AppCompatImageView bpIndicator4, @NonNull AppCompatImageView bpIndicator5,
      @NonNull AppCompatImageView bpIndicator6, @NonNull ImageView bpLogo, @NonNull TextView bpName,
      @NonNull AppCompatTextView bpOptionalContent, @NonNull LinearLayout bpOptionalContentList,
      @NonNull AppCompatTextView bpOptionalTitle, @NonNull AppCompatImageView bpPersonalImg,
      @NonNull AppCompatTextView bpPersonalItemDesc,
      @NonNull AppCompatTextView bpPersonalItemSelection, @NonNull ImageView bpPlane,
      @NonNull ConstraintLayout bpPrecheckPriorityContainer, @NonNull TextView bpPriority,
      @NonNull ImageView bpQr, @NonNull ConstraintLayout bpQrContainer,
      @NonNull TextView bpRecordlocator, @NonNull TextView bpRecordlocatorPre,
      @NonNull TextView bpSeat, @NonNull TextView bpSequence, @NonNull TextView bpStationArr,
      @NonNull TextView bpStationDep, @NonNull TextView bpStationNameArr,
      @NonNull TextView bpStationNameDep, @NonNull TextView bpTerminalArr,
      @NonNull TextView bpTerminalDep, @NonNull TextView bpTimeArr, @NonNull TextView bpTimeDep,
      @NonNull TextView bpTitleBoarding, @NonNull TextView bpTitleGate,
      @NonNull TextView bpTitleGroupTitle, @NonNull TextView bpTitleSeatTitle,
      @NonNull ConstraintLayout bpTop, @NonNull View bpTopDivider,
      @NonNull AppCompatImageView bpTsaPrecheckLogo, @NonNull ConstraintLayout bpUnavailable,
      @NonNull ImageView documentsRequiredIcon, @NonNull AppCompatTextView documentsRequiredText,
      @NonNull ConstraintLayout documentsRequiredTextCv, @NonNull LinearLayout domesticWarning,
      @NonNull TextView domesticWarningText, @NonNull AppCompatImageView errorBackground,
      @NonNull AppCompatImageView errorIcon, @NonNull AppCompatTextView errorTimaticText,
      @NonNull FrameLayout frameLayout, @NonNull Guideline guide, @NonNull Guideline guideMid,
      @NonNull ImageView imageOfWallet, @NonNull ConstraintLayout mainLayout,
      @NonNull ImageView oval, @NonNull FrameLayout progressBar,
      @NonNull LinearLayoutCompat test, @NonNull ProgressBar testProgress,
      @NonNull TextView timaticVerification, @NonNull View view3) {
    // Plain assignments with no checks. Non-null is already guaranteed, because bind breaks out on
    // the first null before it ever reaches this constructor.
    this.rootView = rootView;
    this.addToGoogleWallet = addToGoogleWallet;
    this.boardinZone = boardinZone;
    this.boardingProgress = boardingProgress;
    this.bpAddonsBox = bpAddonsBox;
    this.bpAvailableContainer = bpAvailableContainer;
    this.bpBoardTimeBox = bpBoardTimeBox;
    this.bpBoarding = bpBoarding;
    this.bpBookingclassBanner = bpBookingclassBanner;
    this.bpBottom = bpBottom;
    this.bpCabinContainer = bpCabinContainer;
    this.bpCabinTitle = bpCabinTitle;
    this.bpCardContainer = bpCardContainer;
    this.bpCarryImg = bpCarryImg;
    this.bpCarryOnSelection = bpCarryOnSelection;
    this.bpCarryOnSub = bpCarryOnSub;
    this.bpCbxDisclaimer = bpCbxDisclaimer;
    this.bpCbxLogo = bpCbxLogo;
    this.bpCbxText = bpCbxText;
    this.bpCheckedContainer = bpCheckedContainer;
    this.bpCheckedCount = bpCheckedCount;
    this.bpCheckedImg = bpCheckedImg;
    this.bpCheckedSelection = bpCheckedSelection;
    this.bpCheckedTitle = bpCheckedTitle;
    this.bpContent = bpContent;
    this.bpFlightContainer = bpFlightContainer;
    this.bpFlightDate = bpFlightDate;
    this.bpFlightNo = bpFlightNo;
    this.bpGate = bpGate;
    this.bpGroup = bpGroup;
    this.bpHeader = bpHeader;
    this.bpHeaderFlightIc = bpHeaderFlightIc;
    this.bpHeaderXOfX = bpHeaderXOfX;
    this.bpIndicator1 = bpIndicator1;
    this.bpIndicator2 = bpIndicator2;
    this.bpIndicator3 = bpIndicator3;
    this.bpIndicator4 = bpIndicator4;
    this.bpIndicator5 = bpIndicator5;
    this.bpIndicator6 = bpIndicator6;
    this.bpLogo = bpLogo;
    this.bpName = bpName;
    this.bpOptionalContent = bpOptionalContent;
    this.bpOptionalContentList = bpOptionalContentList;
    this.bpOptionalTitle = bpOptionalTitle;
    this.bpPersonalImg = bpPersonalImg;
    this.bpPersonalItemDesc = bpPersonalItemDesc;
    this.bpPersonalItemSelection = bpPersonalItemSelection;
    this.bpPlane = bpPlane;
    this.bpPrecheckPriorityContainer = bpPrecheckPriorityContainer;
    this.bpPriority = bpPriority;
    this.bpQr = bpQr;
    this.bpQrContainer = bpQrContainer;
    this.bpRecordlocator = bpRecordlocator;
    this.bpRecordlocatorPre = bpRecordlocatorPre;
    this.bpSeat = bpSeat;
    this.bpSequence = bpSequence;
    this.bpStationArr = bpStationArr;
    this.bpStationDep = bpStationDep;
    this.bpStationNameArr = bpStationNameArr;
    this.bpStationNameDep = bpStationNameDep;
    this.bpTerminalArr = bpTerminalArr;
    this.bpTerminalDep = bpTerminalDep;
    this.bpTimeArr = bpTimeArr;
    this.bpTimeDep = bpTimeDep;
    this.bpTitleBoarding = bpTitleBoarding;
    this.bpTitleGate = bpTitleGate;
    this.bpTitleGroupTitle = bpTitleGroupTitle;
    this.bpTitleSeatTitle = bpTitleSeatTitle;
    this.bpTop = bpTop;
    this.bpTopDivider = bpTopDivider;
    this.bpTsaPrecheckLogo = bpTsaPrecheckLogo;
    this.bpUnavailable = bpUnavailable;
    this.documentsRequiredIcon = documentsRequiredIcon;
    this.documentsRequiredText = documentsRequiredText;
    this.documentsRequiredTextCv = documentsRequiredTextCv;
    this.domesticWarning = domesticWarning;
    this.domesticWarningText = domesticWarningText;
    this.errorBackground = errorBackground;
    this.errorIcon = errorIcon;
    this.errorTimaticText = errorTimaticText;
    this.frameLayout = frameLayout;
    this.guide = guide;
    this.guideMid = guideMid;
    this.imageOfWallet = imageOfWallet;
    this.mainLayout = mainLayout;
    this.oval = oval;
    this.progressBar = progressBar;
    this.test = test;
    this.testProgress = testProgress;
    this.timaticVerification = timaticVerification;
    this.view3 = view3;
  }

  /**
   * Returns the NestedScrollView that was passed to bind, the same object on every call. When
   * inflate was asked to attach, this view is already a child of that parent.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() in a
   * container itself. With a null parent, the inflater builds no LayoutParams from the layout
   * root's own layout_ attributes.
   */
  @NonNull
  public static BoardingPassModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams during inflation. When attachToParent is true, parent must be
   * non-null, because it is dereferenced to add the root.
   */
  @NonNull
  public static BoardingPassModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. With true, LayoutInflater would return parent rather
    // than the inflated root, and bind would then search the wrong tree and try to cast parent to
    // NestedScrollView.
    View root = inflater.inflate(R.layout.boarding_pass_modal, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs. If an id is missing, the exception is thrown after
      // the root already sits inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated tree. rootView must be the NestedScrollView root of
   * boarding_pass_modal itself: an ancestor of it could still satisfy every lookup, yet it would
   * fail the final cast.
   */
  @NonNull
  public static BoardingPassModalBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is set before every lookup so that, after a
    // break, it still names the view that was absent.
    int id;
    // Labelled block used as a forward jump. Every null lookup breaks out to the error path below,
    // and the only normal exit is the return at the block's end. The label has the same name as
    // the String declared after the block, which Java allows because labels and variables live in
    // separate namespaces.
    missingId: {
      // Lookups run in the order listed here, which follows the resource names alphabetically, so
      // when several ids are missing only the first in this order is reported. For example, if
      // bp_gate and view3 are both absent, the search stops at bp_gate and view3 is never checked.
      id = R.id.add_to_google_wallet;
      // findChildViewById asks each child of rootView in turn to find the id within its subtree
      // and returns the first match, or null. The generic result is cast to the declared local
      // type on assignment.
      FrameLayout addToGoogleWallet = ViewBindings.findChildViewById(rootView, id);
      if (addToGoogleWallet == null) {
        break missingId;
      }

      id = R.id.boardin_zone;
      AppCompatTextView boardinZone = ViewBindings.findChildViewById(rootView, id);
      if (boardinZone == null) {
        break missingId;
      }

      id = R.id.boarding_progress;
      ImageView boardingProgress = ViewBindings.findChildViewById(rootView, id);
      if (boardingProgress == null) {
        break missingId;
      }

      id = R.id.bp_addons_box;
      ConstraintLayout bpAddonsBox = ViewBindings.findChildViewById(rootView, id);
      if (bpAddonsBox == null) {
        break missingId;
      }

      id = R.id.bp_available_container;
      ConstraintLayout bpAvailableContainer = ViewBindings.findChildViewById(rootView, id);
      if (bpAvailableContainer == null) {
        break missingId;
      }

      id = R.id.bp_board_time_box;
      ConstraintLayout bpBoardTimeBox = ViewBindings.findChildViewById(rootView, id);
      if (bpBoardTimeBox == null) {
        break missingId;
      }

      id = R.id.bp_boarding;
      AppCompatTextView bpBoarding = ViewBindings.findChildViewById(rootView, id);
      if (bpBoarding == null) {
        break missingId;
      }

      id = R.id.bp_bookingclass_banner;
      AppCompatTextView bpBookingclassBanner = ViewBindings.findChildViewById(rootView, id);
      if (bpBookingclassBanner == null) {
        break missingId;
      }

      id = R.id.bp_bottom;
      ConstraintLayout bpBottom = ViewBindings.findChildViewById(rootView, id);
      if (bpBottom == null) {
        break missingId;
      }

      id = R.id.bp_cabin_container;
      LinearLayout bpCabinContainer = ViewBindings.findChildViewById(rootView, id);
      if (bpCabinContainer == null) {
        break missingId;
      }

      id = R.id.bp_cabin_title;
      AppCompatTextView bpCabinTitle = ViewBindings.findChildViewById(rootView, id);
      if (bpCabinTitle == null) {
        break missingId;
      }

      id = R.id.bp_card_container;
      LinearLayout bpCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (bpCardContainer == null) {
        break missingId;
      }

      id = R.id.bp_carry_img;
      AppCompatImageView bpCarryImg = ViewBindings.findChildViewById(rootView, id);
      if (bpCarryImg == null) {
        break missingId;
      }

      id = R.id.bp_carry_on_selection;
      AppCompatTextView bpCarryOnSelection = ViewBindings.findChildViewById(rootView, id);
      if (bpCarryOnSelection == null) {
        break missingId;
      }

      id = R.id.bp_carry_on_sub;
      AppCompatTextView bpCarryOnSub = ViewBindings.findChildViewById(rootView, id);
      if (bpCarryOnSub == null) {
        break missingId;
      }

      id = R.id.bp_cbx_disclaimer;
      ConstraintLayout bpCbxDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (bpCbxDisclaimer == null) {
        break missingId;
      }

      id = R.id.bp_cbx_logo;
      AppCompatImageView bpCbxLogo = ViewBindings.findChildViewById(rootView, id);
      if (bpCbxLogo == null) {
        break missingId;
      }

      id = R.id.bp_cbx_text;
      AppCompatTextView bpCbxText = ViewBindings.findChildViewById(rootView, id);
      if (bpCbxText == null) {
        break missingId;
      }

      id = R.id.bp_checked_container;
      LinearLayout bpCheckedContainer = ViewBindings.findChildViewById(rootView, id);
      if (bpCheckedContainer == null) {
        break missingId;
      }

      id = R.id.bp_checked_count;
      AppCompatTextView bpCheckedCount = ViewBindings.findChildViewById(rootView, id);
      if (bpCheckedCount == null) {
        break missingId;
      }

      id = R.id.bp_checked_img;
      AppCompatImageView bpCheckedImg = ViewBindings.findChildViewById(rootView, id);
      if (bpCheckedImg == null) {
        break missingId;
      }

      id = R.id.bp_checked_selection;
      AppCompatTextView bpCheckedSelection = ViewBindings.findChildViewById(rootView, id);
      if (bpCheckedSelection == null) {
        break missingId;
      }

      id = R.id.bp_checked_title;
      AppCompatTextView bpCheckedTitle = ViewBindings.findChildViewById(rootView, id);
      if (bpCheckedTitle == null) {
        break missingId;
      }

      id = R.id.bp_content;
      LinearLayout bpContent = ViewBindings.findChildViewById(rootView, id);
      if (bpContent == null) {
        break missingId;
      }

      id = R.id.bp_flight_container;
      ConstraintLayout bpFlightContainer = ViewBindings.findChildViewById(rootView, id);
      if (bpFlightContainer == null) {
        break missingId;
      }

      id = R.id.bp_flight_date;
      TextView bpFlightDate = ViewBindings.findChildViewById(rootView, id);
      if (bpFlightDate == null) {
        break missingId;
      }

      id = R.id.bp_flight_no;
      TextView bpFlightNo = ViewBindings.findChildViewById(rootView, id);
      if (bpFlightNo == null) {
        break missingId;
      }

      id = R.id.bp_gate;
      TextView bpGate = ViewBindings.findChildViewById(rootView, id);
      if (bpGate == null) {
        break missingId;
      }

      id = R.id.bp_group;
      TextView bpGroup = ViewBindings.findChildViewById(rootView, id);
      if (bpGroup == null) {
        break missingId;
      }

      id = R.id.bp_header;
      TextView bpHeader = ViewBindings.findChildViewById(rootView, id);
      if (bpHeader == null) {
        break missingId;
      }

      id = R.id.bp_header_flight_ic;
      AppCompatImageView bpHeaderFlightIc = ViewBindings.findChildViewById(rootView, id);
      if (bpHeaderFlightIc == null) {
        break missingId;
      }

      id = R.id.bp_header_x_of_x;
      TextView bpHeaderXOfX = ViewBindings.findChildViewById(rootView, id);
      if (bpHeaderXOfX == null) {
        break missingId;
      }

      // Each of the six indicator ids is checked on its own. A layout with only four indicators
      // would fail at bp_indicator5.
      id = R.id.bp_indicator1;
      AppCompatImageView bpIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (bpIndicator1 == null) {
        break missingId;
      }

      id = R.id.bp_indicator2;
      AppCompatImageView bpIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (bpIndicator2 == null) {
        break missingId;
      }

      id = R.id.bp_indicator3;
      AppCompatImageView bpIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (bpIndicator3 == null) {
        break missingId;
      }

      id = R.id.bp_indicator4;
      AppCompatImageView bpIndicator4 = ViewBindings.findChildViewById(rootView, id);
      if (bpIndicator4 == null) {
        break missingId;
      }

      id = R.id.bp_indicator5;
      AppCompatImageView bpIndicator5 = ViewBindings.findChildViewById(rootView, id);
      if (bpIndicator5 == null) {
        break missingId;
      }

      id = R.id.bp_indicator6;
      AppCompatImageView bpIndicator6 = ViewBindings.findChildViewById(rootView, id);
      if (bpIndicator6 == null) {
        break missingId;
      }

      id = R.id.bp_logo;
      ImageView bpLogo = ViewBindings.findChildViewById(rootView, id);
      if (bpLogo == null) {
        break missingId;
      }

      id = R.id.bp_name;
      TextView bpName = ViewBindings.findChildViewById(rootView, id);
      if (bpName == null) {
        break missingId;
      }

      id = R.id.bp_optional_content;
      AppCompatTextView bpOptionalContent = ViewBindings.findChildViewById(rootView, id);
      if (bpOptionalContent == null) {
        break missingId;
      }

      id = R.id.bp_optional_content_list;
      LinearLayout bpOptionalContentList = ViewBindings.findChildViewById(rootView, id);
      if (bpOptionalContentList == null) {
        break missingId;
      }

      id = R.id.bp_optional_title;
      AppCompatTextView bpOptionalTitle = ViewBindings.findChildViewById(rootView, id);
      if (bpOptionalTitle == null) {
        break missingId;
      }

      id = R.id.bp_personal_img;
      AppCompatImageView bpPersonalImg = ViewBindings.findChildViewById(rootView, id);
      if (bpPersonalImg == null) {
        break missingId;
      }

      // These two ids mix underscores with camelCase, as bp_personal_itemDesc and
      // bp_personal_itemSelection. The R.id references must match the spelling in the layout
      // exactly, so renaming either id in the layout means changing it here too.
      id = R.id.bp_personal_itemDesc;
      AppCompatTextView bpPersonalItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (bpPersonalItemDesc == null) {
        break missingId;
      }

      id = R.id.bp_personal_itemSelection;
      AppCompatTextView bpPersonalItemSelection = ViewBindings.findChildViewById(rootView, id);
      if (bpPersonalItemSelection == null) {
        break missingId;
      }

      id = R.id.bp_plane;
      ImageView bpPlane = ViewBindings.findChildViewById(rootView, id);
      if (bpPlane == null) {
        break missingId;
      }

      id = R.id.bp_precheck_priority_container;
      ConstraintLayout bpPrecheckPriorityContainer = ViewBindings.findChildViewById(rootView, id);
      if (bpPrecheckPriorityContainer == null) {
        break missingId;
      }

      id = R.id.bp_priority;
      TextView bpPriority = ViewBindings.findChildViewById(rootView, id);
      if (bpPriority == null) {
        break missingId;
      }

      id = R.id.bp_qr;
      ImageView bpQr = ViewBindings.findChildViewById(rootView, id);
      if (bpQr == null) {
        break missingId;
      }

      id = R.id.bp_qr_container;
      ConstraintLayout bpQrContainer = ViewBindings.findChildViewById(rootView, id);
      if (bpQrContainer == null) {
        break missingId;
      }

      id = R.id.bp_recordlocator;
      TextView bpRecordlocator = ViewBindings.findChildViewById(rootView, id);
      if (bpRecordlocator == null) {
        break missingId;
      }

      id = R.id.bp_recordlocator_pre;
      TextView bpRecordlocatorPre = ViewBindings.findChildViewById(rootView, id);
      if (bpRecordlocatorPre == null) {
        break missingId;
      }

      id = R.id.bp_seat;
      TextView bpSeat = ViewBindings.findChildViewById(rootView, id);
      if (bpSeat == null) {
        break missingId;
      }

      id = R.id.bp_sequence;
      TextView bpSequence = ViewBindings.findChildViewById(rootView, id);
      if (bpSequence == null) {
        break missingId;
      }

      id = R.id.bp_station_arr;
      TextView bpStationArr = ViewBindings.findChildViewById(rootView, id);
      if (bpStationArr == null) {
        break missingId;
      }

      id = R.id.bp_station_dep;
      TextView bpStationDep = ViewBindings.findChildViewById(rootView, id);
      if (bpStationDep == null) {
        break missingId;
      }

      id = R.id.bp_station_name_arr;
      TextView bpStationNameArr = ViewBindings.findChildViewById(rootView, id);
      if (bpStationNameArr == null) {
        break missingId;
      }

      id = R.id.bp_station_name_dep;
      TextView bpStationNameDep = ViewBindings.findChildViewById(rootView, id);
      if (bpStationNameDep == null) {
        break missingId;
      }

      id = R.id.bp_terminal_arr;
      TextView bpTerminalArr = ViewBindings.findChildViewById(rootView, id);
      if (bpTerminalArr == null) {
        break missingId;
      }

      id = R.id.bp_terminal_dep;
      TextView bpTerminalDep = ViewBindings.findChildViewById(rootView, id);
      if (bpTerminalDep == null) {
        break missingId;
      }

      id = R.id.bp_time_arr;
      TextView bpTimeArr = ViewBindings.findChildViewById(rootView, id);
      if (bpTimeArr == null) {
        break missingId;
      }

      id = R.id.bp_time_dep;
      TextView bpTimeDep = ViewBindings.findChildViewById(rootView, id);
      if (bpTimeDep == null) {
        break missingId;
      }

      id = R.id.bp_title_boarding;
      TextView bpTitleBoarding = ViewBindings.findChildViewById(rootView, id);
      if (bpTitleBoarding == null) {
        break missingId;
      }

      id = R.id.bp_title_gate;
      TextView bpTitleGate = ViewBindings.findChildViewById(rootView, id);
      if (bpTitleGate == null) {
        break missingId;
      }

      id = R.id.bp_title_group_title;
      TextView bpTitleGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (bpTitleGroupTitle == null) {
        break missingId;
      }

      id = R.id.bp_title_seat_title;
      TextView bpTitleSeatTitle = ViewBindings.findChildViewById(rootView, id);
      if (bpTitleSeatTitle == null) {
        break missingId;
      }

      id = R.id.bp_top;
      ConstraintLayout bpTop = ViewBindings.findChildViewById(rootView, id);
      if (bpTop == null) {
        break missingId;
      }

      // bp_top_divider is read as View, so only a missing id can fail this step; any widget type
      // passes.
      id = R.id.bp_top_divider;
      View bpTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (bpTopDivider == null) {
        break missingId;
      }

      id = R.id.bp_tsa_precheck_logo;
      AppCompatImageView bpTsaPrecheckLogo = ViewBindings.findChildViewById(rootView, id);
      if (bpTsaPrecheckLogo == null) {
        break missingId;
      }

      id = R.id.bp_unavailable;
      ConstraintLayout bpUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (bpUnavailable == null) {
        break missingId;
      }

      id = R.id.documents_required_icon;
      ImageView documentsRequiredIcon = ViewBindings.findChildViewById(rootView, id);
      if (documentsRequiredIcon == null) {
        break missingId;
      }

      id = R.id.documents_required_text;
      AppCompatTextView documentsRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (documentsRequiredText == null) {
        break missingId;
      }

      id = R.id.documents_required_text_cv;
      ConstraintLayout documentsRequiredTextCv = ViewBindings.findChildViewById(rootView, id);
      if (documentsRequiredTextCv == null) {
        break missingId;
      }

      id = R.id.domestic_warning;
      LinearLayout domesticWarning = ViewBindings.findChildViewById(rootView, id);
      if (domesticWarning == null) {
        break missingId;
      }

      id = R.id.domestic_warning_text;
      TextView domesticWarningText = ViewBindings.findChildViewById(rootView, id);
      if (domesticWarningText == null) {
        break missingId;
      }

      id = R.id.error_background;
      AppCompatImageView errorBackground = ViewBindings.findChildViewById(rootView, id);
      if (errorBackground == null) {
        break missingId;
      }

      id = R.id.error_icon;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_timatic_text;
      AppCompatTextView errorTimaticText = ViewBindings.findChildViewById(rootView, id);
      if (errorTimaticText == null) {
        break missingId;
      }

      // frameLayout and mainLayout use camelCase ids, unlike most ids here, and each R.id name
      // must still match the id string in the layout exactly.
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Guidelines are real child views of their ConstraintLayout, so findChildViewById finds them
      // the same way it finds visible widgets.
      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.guide_mid;
      Guideline guideMid = ViewBindings.findChildViewById(rootView, id);
      if (guideMid == null) {
        break missingId;
      }

      id = R.id.image_of_wallet;
      ImageView imageOfWallet = ViewBindings.findChildViewById(rootView, id);
      if (imageOfWallet == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The cropper library's oval id: merged into the app's R, it is the app's R.id.oval.
      id = R.id.oval;
      ImageView oval = ViewBindings.findChildViewById(rootView, id);
      if (oval == null) {
        break missingId;
      }

      // R.id.progressBar is read as a FrameLayout here. If the layout put a ProgressBar under this
      // id instead, this assignment would throw ClassCastException.
      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.test;
      LinearLayoutCompat test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      // test_progress is the only lookup typed as ProgressBar. Like test, it is required, so
      // removing either view from the layout breaks bind.
      id = R.id.test_progress;
      ProgressBar testProgress = ViewBindings.findChildViewById(rootView, id);
      if (testProgress == null) {
        break missingId;
      }

      id = R.id.timatic_verification;
      TextView timaticVerification = ViewBindings.findChildViewById(rootView, id);
      if (timaticVerification == null) {
        break missingId;
      }

      // view3 is the last required id. Getting past this check means all 90 lookups returned
      // non-null.
      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast to NestedScrollView is checked only here, so a root of another type passes every
      // lookup and then fails with ClassCastException instead of the missing-view message. The
      // argument order must match the constructor's parameter list exactly.
      return new BoardingPassModalBinding((NestedScrollView) rootView, addToGoogleWallet,
          boardinZone, boardingProgress, bpAddonsBox, bpAvailableContainer, bpBoardTimeBox,
          bpBoarding, bpBookingclassBanner, bpBottom, bpCabinContainer, bpCabinTitle,
          bpCardContainer, bpCarryImg, bpCarryOnSelection, bpCarryOnSub, bpCbxDisclaimer,
          bpCbxLogo, bpCbxText, bpCheckedContainer, bpCheckedCount, bpCheckedImg,
          bpCheckedSelection, bpCheckedTitle, bpContent, bpFlightContainer, bpFlightDate,
          bpFlightNo, bpGate, bpGroup, bpHeader, bpHeaderFlightIc, bpHeaderXOfX, bpIndicator1,
          bpIndicator2, bpIndicator3, bpIndicator4, bpIndicator5, bpIndicator6, bpLogo, bpName,
          bpOptionalContent, bpOptionalContentList, bpOptionalTitle, bpPersonalImg,
          bpPersonalItemDesc, bpPersonalItemSelection, bpPlane, bpPrecheckPriorityContainer,
          bpPriority, bpQr, bpQrContainer, bpRecordlocator, bpRecordlocatorPre, bpSeat,
          bpSequence, bpStationArr, bpStationDep, bpStationNameArr, bpStationNameDep,
          bpTerminalArr, bpTerminalDep, bpTimeArr, bpTimeDep, bpTitleBoarding, bpTitleGate,
          bpTitleGroupTitle, bpTitleSeatTitle, bpTop, bpTopDivider, bpTsaPrecheckLogo,
          bpUnavailable, documentsRequiredIcon, documentsRequiredText, documentsRequiredTextCv,
          domesticWarning, domesticWarningText, errorBackground, errorIcon, errorTimaticText,
          frameLayout, guide, guideMid, imageOfWallet, mainLayout, oval, progressBar, test,
          testProgress, timaticVerification, view3);
    }
    // Reached only by a break, with id still holding the failing lookup's id. getResourceName
    // returns the package:type/entry form, so a missing bp_gate yields a name ending in
    // id/bp_gate.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind need no throws clause. A
    // layout edit that drops or renames any of these ids therefore fails here, at the first bind,
    // rather than later when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
