/*
 * Plain view binding for a screen with a ConstraintLayout root. The root holds a content
 * ConstraintLayout, custom SeatPickerInnerHeader, SeatPickerPassengerTabLayout and SeatPickerView
 * widgets, two guidelines, a divider, an included panel, several text and image views, four
 * LinearLayoutCompat rows and a bottom ConstraintLayout. inflate builds the tree without attaching
 * it and hands it to bind. bind resolves twenty-one descendants one after another, converting the
 * included view to a DetailPanelBinding2 partway through. It either returns a binding holding all
 * of them or throws a NullPointerException naming the first id it could not resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.welrarex.android.ui.base.tmaseatpickerview.SeatPickerInnerHeader;
import com.welrarex.android.ui.base.tmaseatpickerview.SeatPickerPassengerTabLayout;
import com.welrarex.android.ui.base.tmaseatpickerview.SeatPickerView;

import app.res.ResourceIds;
import app.res.ResourceIdsA;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SeatPickerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A descendant found by id and distinct from rootView, unlike the containerLayout fields of the
   * smaller bindings, which are the root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SeatPickerInnerHeader innerHeader;

  @NonNull
  public final SeatPickerPassengerTabLayout passengerTabLayout;

  @NonNull
  public final SeatPickerView seatPickerView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Holds the DetailPanelBinding2 returned for the included view rather than the view, so the
   * included view itself is not kept in a field here.
   */
  @NonNull
  public final DetailPanelBinding2 footerInclude;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView legendText;

  @NonNull
  public final ConstraintLayout legendLayout;

  /**
   * The four rows share one type and differ only by id. Passing them to the constructor out of
   * order would compile and silently swap them.
   */
  @NonNull
  public final LinearLayoutCompat tabLayoutOne;

  @NonNull
  public final LinearLayoutCompat tabLayoutTwo;

  @NonNull
  public final LinearLayoutCompat tabLayoutThree;

  @NonNull
  public final LinearLayoutCompat tabLayoutFour;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AppCompatImageView infoImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Twenty-two parameters are stored one to one. Many share a type, so the argument order in
   * bind's constructor call is the only thing keeping each view in its field.
   */
  private SeatPickerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull SeatPickerInnerHeader innerHeader,
      @NonNull SeatPickerPassengerTabLayout passengerTabLayout,
      @NonNull SeatPickerView seatPickerView, @NonNull View dividerView,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull DetailPanelBinding2 footerInclude, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView, @NonNull TextView headerTitle, @NonNull TextView subtitleText,
      @NonNull TextView legendText, @NonNull ConstraintLayout legendLayout,
      @NonNull LinearLayoutCompat tabLayoutOne, @NonNull LinearLayoutCompat tabLayoutTwo,
      @NonNull LinearLayoutCompat tabLayoutThree, @NonNull LinearLayoutCompat tabLayoutFour,
      @NonNull TextView hintText, @NonNull AppCompatImageView infoImage,
      @NonNull ConstraintLayout bottomLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.innerHeader = innerHeader;
    this.passengerTabLayout = passengerTabLayout;
    this.seatPickerView = seatPickerView;
    this.dividerView = dividerView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.footerInclude = footerInclude;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.headerTitle = headerTitle;
    this.subtitleText = subtitleText;
    this.legendText = legendText;
    this.legendLayout = legendLayout;
    this.tabLayoutOne = tabLayoutOne;
    this.tabLayoutTwo = tabLayoutTwo;
    this.tabLayoutThree = tabLayoutThree;
    this.tabLayoutFour = tabLayoutFour;
    this.hintText = hintText;
    this.infoImage = infoImage;
    this.bottomLayout = bottomLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeatPickerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so root is the inflated ConstraintLayout and not parent. When
    // attachToParent is true, the view is added to parent before bind runs and stays attached even
    // if bind then throws.
    View root = inflater.inflate(ResourceIdsA.seatPickerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the fixed order below and stop at the first miss. For example, if both the
   * divider and the hint text are absent, the message names only the divider's id, because it is
   * checked fifth and the hint text nineteenth.
   */
  @NonNull
  public static SeatPickerScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup searches the descendants of rootView, never rootView itself, so none of these
      // ids can be satisfied by the root view.
      id = ResourceIds.seatContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.seatInnerHeader;
      SeatPickerInnerHeader innerHeader = ViewBindings.findChildViewById(rootView, id);
      if (innerHeader == null) {
        break missingId;
      }

      id = ResourceIds.seatPassengerTabLayout;
      SeatPickerPassengerTabLayout passengerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerTabLayout == null) {
        break missingId;
      }

      id = ResourceIds.seatPickerView;
      SeatPickerView seatPickerView = ViewBindings.findChildViewById(rootView, id);
      if (seatPickerView == null) {
        break missingId;
      }

      id = ResourceIds.seatDividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // This is the same ResourceIds.startGuideline constant that GuidelineTextBinding looks up. A
      // view found here with this id that is not a Guideline fails with ClassCastException at the
      // assignment.
      id = ResourceIds.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ResourceIds.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // In PagerScreenBinding, ResourceIds.contentInclude is the id of the body include, and there
      // the view is bound as ItineraryBaseBinding instead.
      id = ResourceIds.contentInclude;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      // Bound immediately, before the remaining thirteen lookups, so a failure inside
      // DetailPanelBinding2.bind is raised ahead of any later missing id.
      DetailPanelBinding2 binding_footerInclude = DetailPanelBinding2.bind(footerInclude);

      id = ResourceIds.seatFrameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.seatImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.seatHeaderTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ResourceIds.seatSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.seatLegendText;
      TextView legendText = ViewBindings.findChildViewById(rootView, id);
      if (legendText == null) {
        break missingId;
      }

      id = ResourceIds.seatLegendLayout;
      ConstraintLayout legendLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }

      // These are four consecutive lookups of the same type. If row three is missing, rows one and
      // two have already been found and are simply dropped when the block is left.
      id = ResourceIds.seatTabLayoutOne;
      LinearLayoutCompat tabLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutOne == null) {
        break missingId;
      }

      id = ResourceIds.seatTabLayoutTwo;
      LinearLayoutCompat tabLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutTwo == null) {
        break missingId;
      }

      id = ResourceIds.seatTabLayoutThree;
      LinearLayoutCompat tabLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutThree == null) {
        break missingId;
      }

      id = ResourceIds.seatTabLayoutFour;
      LinearLayoutCompat tabLayoutFour = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutFour == null) {
        break missingId;
      }

      id = ResourceIds.seatHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.seatInfoImage;
      AppCompatImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = ResourceIds.seatBottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The root is cast to ConstraintLayout
      // here, so a root of another type throws ClassCastException at this point rather than a
      // NullPointerException.
      return new SeatPickerScreenBinding((ConstraintLayout) rootView, contentLayout, innerHeader,
          passengerTabLayout, seatPickerView, dividerView, startGuideline, endGuideline,
          binding_footerInclude, frameLayout, imageView, headerTitle, subtitleText, legendText,
          legendLayout, tabLayoutOne, tabLayoutTwo, tabLayoutThree, tabLayoutFour, hintText,
          infoImage, bottomLayout);
    }
    // id still holds the constant assigned just before the failed lookup. getResourceName turns it
    // into a readable name, and itself throws Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
