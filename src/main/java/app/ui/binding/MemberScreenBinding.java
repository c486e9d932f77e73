package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * Binding for the member screen (layout member_screen) under the field names MemberFragment reads:
 * the user card, the option rows and the traveller profile list.
 */
public final class MemberScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The field names do not follow the view ids: this one holds member_name, emptyText holds
   * password_and_security_option, and titleText holds invex_credit_option. Check bind before
   * editing the layout.
   */
  @NonNull
  public final TextView footerTextFour;

  @NonNull
  public final TextView footerTextThree;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView footerTextTwo;

  @NonNull
  public final TextView footerTextOne;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Arguments come in the order bind finds them. Seven are TextViews, so swapping two still
   * compiles and silently binds the wrong view.
   */
  private MemberScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout contentLayout,
      @NonNull TextView footerTextFour, @NonNull TextView footerTextThree,
      @NonNull TextView emptyText, @NonNull TextView errorText, @NonNull TextView titleText,
      @NonNull TextView footerTextTwo, @NonNull TextView footerTextOne,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerTextFour = footerTextFour;
    this.footerTextThree = footerTextThree;
    this.emptyText = emptyText;
    this.errorText = errorText;
    this.titleText = titleText;
    this.footerTextTwo = footerTextTwo;
    this.footerTextOne = footerTextOne;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.member_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so after a break id names the first missing view; the order
    // here only decides which id is reported.
    missingId: {
      id = R.id.member_header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.member_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView footerTextFour = ViewBindings.findChildViewById(rootView, id);
      if (footerTextFour == null) {
        break missingId;
      }

      id = R.id.member_detail;
      TextView footerTextThree = ViewBindings.findChildViewById(rootView, id);
      if (footerTextThree == null) {
        break missingId;
      }

      id = R.id.password_and_security_option;
      // A view with this id but a class other than TextView throws ClassCastException on
      // assignment, not the missing-view error.
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.saved_cards_option;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.invex_credit_option;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.member_profiles_count;
      TextView footerTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (footerTextTwo == null) {
        break missingId;
      }

      id = R.id.add_item;
      TextView footerTextOne = ViewBindings.findChildViewById(rootView, id);
      if (footerTextOne == null) {
        break missingId;
      }

      id = R.id.member_profile_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The layout's root must be a CoordinatorLayout for this cast.
      return new MemberScreenBinding((CoordinatorLayout) rootView, headerLayout, contentLayout,
          footerTextFour, footerTextThree, emptyText, errorText, titleText, footerTextTwo,
          footerTextOne, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
