/*
 * Declares the fields and entry points of the compare-fares dialog binding and leaves the variable
 * setters to a subclass. The views are handed in once through the protected constructor and kept
 * in final fields. The two bindable booleans, mRegular and mVclub, live here so that the getters
 * work on any subclass. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * dialog_compare_fares layout, and every bind overload ends in ViewDataBinding.bind; both use the
 * default binding component unless one is passed in.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarex.android.R;
import com.welrarex.android.ui.booking.selectflight.FareTab;

public abstract class DialogCompareFaresBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Written by setRegular in the subclass and read back by getRegular.
   */
  @Bindable
  protected boolean mRegular;
  /**
   * Written by setVclub; the implementation redraws the layout background and the three fare tabs
   * from this value.
   */
  @Bindable
  protected boolean mVclub;
  @NonNull
  public final LinearLayout additionalInfo;
  @NonNull
  public final TextView additionalInfoText;
  @NonNull
  public final View archivedLine;
  @NonNull
  public final RecyclerView fareGroupList;
  /**
   * Nullable because the subclass passes null when the root view of the include is not found.
   */
  @Nullable
  public final IncludeDialogTitlebarBinding include;
  @NonNull
  public final ConstraintLayout mainLayout;
  @NonNull
  public final ConstraintLayout memberTabs;
  @NonNull
  public final TextView sfRegularFare;
  @NonNull
  public final TextView sfRegularPrice;
  @NonNull
  public final LinearLayout sfRegularTab;
  @NonNull
  public final TextView sfVclubFare;
  @NonNull
  public final TextView sfVclubPrice;
  @NonNull
  public final LinearLayout sfVclubTab;
  /**
   * The three FareTab views receive vclub styling together. Each shares its number with a title, a
   * price and an original price, and the implementation strikes through the original price.
   */
  @NonNull
  public final FareTab tab1;
  @NonNull
  public final FareTab tab2;
  @NonNull
  public final FareTab tab3;
  @NonNull
  public final TextView tabOriginalPrice1;
  @NonNull
  public final TextView tabOriginalPrice2;
  @NonNull
  public final TextView tabOriginalPrice3;
  @NonNull
  public final TextView tabPrice1;
  @NonNull
  public final TextView tabPrice2;
  @NonNull
  public final TextView tabPrice3;
  @NonNull
  public final TextView tabTitle1;
  @NonNull
  public final TextView tabTitle2;
  @NonNull
  public final TextView tabTitle3;
  @NonNull
  public final LinearLayout tabs;
  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the subclass
   * passes 0. Arguments are assigned to fields in the order given, so the subclass must pass its
   * views in exactly this order.
   */
  protected DialogCompareFaresBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout additionalInfo, TextView additionalInfoText, View archivedLine,
      RecyclerView fareGroupList, IncludeDialogTitlebarBinding include,
      ConstraintLayout mainLayout, ConstraintLayout memberTabs, TextView sfRegularFare,
      TextView sfRegularPrice, LinearLayout sfRegularTab, TextView sfVclubFare,
      TextView sfVclubPrice, LinearLayout sfVclubTab, FareTab tab1, FareTab tab2, FareTab tab3,
      TextView tabOriginalPrice1, TextView tabOriginalPrice2, TextView tabOriginalPrice3,
      TextView tabPrice1, TextView tabPrice2, TextView tabPrice3, TextView tabTitle1,
      TextView tabTitle2, TextView tabTitle3, LinearLayout tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalInfo = additionalInfo;
    this.additionalInfoText = additionalInfoText;
    this.archivedLine = archivedLine;
    this.fareGroupList = fareGroupList;
    this.include = include;
    this.mainLayout = mainLayout;
    this.memberTabs = memberTabs;
    this.sfRegularFare = sfRegularFare;
    this.sfRegularPrice = sfRegularPrice;
    this.sfRegularTab = sfRegularTab;
    this.sfVclubFare = sfVclubFare;
    this.sfVclubPrice = sfVclubPrice;
    this.sfVclubTab = sfVclubTab;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tabOriginalPrice1 = tabOriginalPrice1;
    this.tabOriginalPrice2 = tabOriginalPrice2;
    this.tabOriginalPrice3 = tabOriginalPrice3;
    this.tabPrice1 = tabPrice1;
    this.tabPrice2 = tabPrice2;
    this.tabPrice3 = tabPrice3;
    this.tabTitle1 = tabTitle1;
    this.tabTitle2 = tabTitle2;
    this.tabTitle3 = tabTitle3;
    this.tabs = tabs;
  }

  /**
   * Implemented in the subclass, which decides whether the change marks any binding dirty.
   */
  public abstract void setRegular(boolean regular);

  public boolean getRegular() {
    return mRegular;
  }

  public abstract void setVclub(boolean vclub);

  public boolean getVclub() {
    return mVclub;
  }

  @NonNull
  public static DialogCompareFaresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot is passed through to inflateInternal, so true adds the inflated view to root.
   */
  @NonNull
  public static DialogCompareFaresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component. inflateInternal inflates
   * R.layout.dialog_compare_fares and creates the binding for it.
   */
  @NonNull
  @Deprecated
  public static DialogCompareFaresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCompareFaresBinding>inflateInternal(inflater, R.layout.dialog_compare_fares, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogCompareFaresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCompareFaresBinding>inflateInternal(inflater, R.layout.dialog_compare_fares, null, false, component);
  }

  /**
   * Binds a view that was already inflated from dialog_compare_fares, using the default component.
   */
  public static DialogCompareFaresBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCompareFaresBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from dialog_compare_fares, because the layout
    // id selects the binding class.
    return (DialogCompareFaresBinding)bind(component, view, R.layout.dialog_compare_fares);
  }
}
