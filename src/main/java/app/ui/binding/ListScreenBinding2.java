/*
 * Holds the views of a list screen whose root is a NestedScrollView: a RecyclerView (cartList), a
 * checkout block with label, amount and value texts, a values layout with three more texts, a
 * bottom navigation layout with its label, and two divider views. inflate creates the layout and
 * passes its root to bind. bind finds all thirteen children by id, throws NullPointerException on
 * the first missing one, and only then casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceLayouts;

public final class ListScreenBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout bottomNavLayout;

  @NonNull
  public final TextView bottomNavLabel;

  @NonNull
  public final ConstraintLayout checkoutLayout;

  /**
   * Found and held only; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView cartList;

  /**
   * Both dividers are plain View references, so any view class under their ids passes the lookup.
   */
  @NonNull
  public final View checkoutDivider;

  @NonNull
  public final TextView checkoutAmount;

  @NonNull
  public final TextView checkoutLabel;

  @NonNull
  public final View listDivider;

  @NonNull
  public final TextView checkoutValue;

  @NonNull
  public final TextView secondValueText;

  @NonNull
  public final TextView thirdValueText;

  @NonNull
  public final TextView fourthValueText;

  @NonNull
  public final LinearLayout valuesLayout;

  /**
   * Private. bind supplies the arguments in exactly this order, which matches the field
   * declaration order. Several neighbours share a type (runs of TextView, two ConstraintLayouts,
   * two Views), so a misplaced argument would still compile.
   */
  private ListScreenBinding2(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout bottomNavLayout, @NonNull TextView bottomNavLabel,
      @NonNull ConstraintLayout checkoutLayout, @NonNull RecyclerView cartList,
      @NonNull View checkoutDivider, @NonNull TextView checkoutAmount,
      @NonNull TextView checkoutLabel, @NonNull View listDivider,
      @NonNull TextView checkoutValue, @NonNull TextView secondValueText,
      @NonNull TextView thirdValueText, @NonNull TextView fourthValueText,
      @NonNull LinearLayout valuesLayout) {
    this.rootView = rootView;
    this.bottomNavLayout = bottomNavLayout;
    this.bottomNavLabel = bottomNavLabel;
    this.checkoutLayout = checkoutLayout;
    this.cartList = cartList;
    this.checkoutDivider = checkoutDivider;
    this.checkoutAmount = checkoutAmount;
    this.checkoutLabel = checkoutLabel;
    this.listDivider = listDivider;
    this.checkoutValue = checkoutValue;
    this.secondValueText = secondValueText;
    this.thirdValueText = thirdValueText;
    this.fourthValueText = fourthValueText;
    this.valuesLayout = valuesLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // The scroll view is the root itself, not a child, so it is never one of the looked-up fields.
    return rootView;
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params. addView attaches the root
    // when requested, and the new root is bound either way.
    final View root = inflater.inflate(ResourceLayouts.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View view) {

    // Lookups follow constructor order, and each is checked immediately. For example, a layout
    // lacking only the values layout fails on the last check, after twelve successful lookups.
    final ConstraintLayout bottomNavLayout = ViewBindings.findChildViewById(view, ResourceIds.listBottomNavLayout);
    if (bottomNavLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.listBottomNavLayout)));
    }

    final TextView bottomNavLabel = ViewBindings.findChildViewById(view, ResourceIds.listBottomNavLabel);
    if (bottomNavLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.listBottomNavLabel)));
    }

    final ConstraintLayout checkoutLayout = ViewBindings.findChildViewById(view, ResourceIds.listCheckoutLayout);
    if (checkoutLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.listCheckoutLayout)));
    }

    // Assigning to RecyclerView casts the found view, so a different class under this id throws
    // ClassCastException here instead of reaching the null check.
    final RecyclerView cartList = ViewBindings.findChildViewById(view, ResourceIds.listCartList);
    if (cartList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.listCartList)));
    }

    final View checkoutDivider = ViewBindings.findChildViewById(view, ResourceIds.listCheckoutDivider);
    if (checkoutDivider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.listCheckoutDivider)));
    }

    final TextView checkoutAmount = ViewBindings.findChildViewById(view, ResourceIds.listCheckoutAmount);
    if (checkoutAmount == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.listCheckoutAmount)));
    }

    final TextView checkoutLabel = ViewBindings.findChildViewById(view, ResourceIds.listCheckoutLabel);
    if (checkoutLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.listCheckoutLabel)));
    }

    // The field is listDivider, but the lookup uses the shared divider id, the same id
    // DetailScreenBinding maps to slot 15. It matches whichever view in this layout carries that
    // id.
    final View listDivider = ViewBindings.findChildViewById(view, ResourceIds.divider);
    if (listDivider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.divider)));
    }

    final TextView checkoutValue = ViewBindings.findChildViewById(view, ResourceIds.listCheckoutValue);
    if (checkoutValue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.listCheckoutValue)));
    }

    final TextView secondValueText = ViewBindings.findChildViewById(view, ResourceIds.listSecondValueText);
    if (secondValueText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.listSecondValueText)));
    }

    final TextView thirdValueText = ViewBindings.findChildViewById(view, ResourceIds.listThirdValueText);
    if (thirdValueText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.listThirdValueText)));
    }

    final TextView fourthValueText = ViewBindings.findChildViewById(view, ResourceIds.listFourthValueText);
    if (fourthValueText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.listFourthValueText)));
    }

    final LinearLayout valuesLayout = ViewBindings.findChildViewById(view, ResourceIds.listValuesLayout);
    if (valuesLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.listValuesLayout)));
    }

    // The NestedScrollView cast is last, so a missing child is reported before a wrong root type,
    // which throws ClassCastException.
    return new ListScreenBinding2((NestedScrollView) view, bottomNavLayout, bottomNavLabel, checkoutLayout, cartList, checkoutDivider, checkoutAmount, checkoutLabel, listDivider, checkoutValue, secondValueText, thirdValueText, fourthValueText, valuesLayout);
  }
}
