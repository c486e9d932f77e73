/*
 * Declares the typed view references of the pax_travel_document_item layout as an abstract
 * data-binding class; a concrete subclass receives the views and passes them to the protected
 * constructor. Every static inflate and bind overload funnels into the ViewDataBinding runtime
 * with this layout's resource id, and the runtime creates the binding for that layout. The
 * overloads without a component argument use DataBindingUtil's default component, while the
 * deprecated ones take it explicitly. No binding variables or observable fields are declared here,
 * so the view references are the whole of its state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class PaxTravelDocumentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView downArrowHealth;

  @NonNull
  public final ImageView downArrowPassport;

  @NonNull
  public final ImageView downArrowPax;

  @NonNull
  public final ConstraintLayout healthCon;

  @NonNull
  public final LinearLayout healthContainter;

  @NonNull
  public final View healthDivider;

  /**
   * The four ExpandableLayout fields come from the net.cachapa expandablelayout library; nothing
   * in this class expands or collapses them.
   */
  @NonNull
  public final ExpandableLayout healthExpandable;

  @NonNull
  public final ImageView healthIcon;

  @NonNull
  public final FrameLayout healthIconFrame;

  @NonNull
  public final TextView healthInfo;

  @NonNull
  public final ImageView healthOval;

  @NonNull
  public final TextView healthTitle;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final View passDivider;

  @NonNull
  public final ConstraintLayout passportCon;

  @NonNull
  public final LinearLayout passportContainter;

  @NonNull
  public final ExpandableLayout passportExpandable;

  @NonNull
  public final ImageView passportIcon;

  @NonNull
  public final FrameLayout passportIconFrame;

  @NonNull
  public final TextView passportInfo;

  @NonNull
  public final ImageView passportOval;

  @NonNull
  public final ConstraintLayout paxCon;

  @NonNull
  public final ExpandableLayout paxEnpandable;

  @NonNull
  public final ImageView paxIcon;

  @NonNull
  public final View paxSeperator;

  @NonNull
  public final TextView paxTitle;

  /**
   * The subclass fills this from bindings[0], the slot for the root view, so it is the same view
   * as getRoot().
   */
  @NonNull
  public final ConstraintLayout singlePaxDetails;

  @NonNull
  public final LinearLayout singlePaxDetails1;

  @NonNull
  public final ConstraintLayout visaCon;

  @NonNull
  public final LinearLayout visaContainter;

  @NonNull
  public final ImageView visaDownArrow;

  @NonNull
  public final ExpandableLayout visaExpandable;

  @NonNull
  public final ImageView visaIcon;

  @NonNull
  public final FrameLayout visaIconFrame;

  @NonNull
  public final TextView visaInfo;

  @NonNull
  public final ImageView visaOval;

  @NonNull
  public final TextView visaTitle;

  /**
   * Many arguments share a type, so a swap in the order the subclass passes them would still
   * compile and silently mix up fields. _localFieldCount tells the superclass how many observable
   * fields to track, and the subclass passes 0.
   */
  protected PaxTravelDocumentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView downArrowHealth, ImageView downArrowPassport, ImageView downArrowPax,
      ConstraintLayout healthCon, LinearLayout healthContainter, View healthDivider,
      ExpandableLayout healthExpandable, ImageView healthIcon, FrameLayout healthIconFrame,
      TextView healthInfo, ImageView healthOval, TextView healthTitle, TextView itemTitle,
      View passDivider, ConstraintLayout passportCon, LinearLayout passportContainter,
      ExpandableLayout passportExpandable, ImageView passportIcon, FrameLayout passportIconFrame,
      TextView passportInfo, ImageView passportOval, ConstraintLayout paxCon,
      ExpandableLayout paxEnpandable, ImageView paxIcon, View paxSeperator, TextView paxTitle,
      ConstraintLayout singlePaxDetails, LinearLayout singlePaxDetails1, ConstraintLayout visaCon,
      LinearLayout visaContainter, ImageView visaDownArrow, ExpandableLayout visaExpandable,
      ImageView visaIcon, FrameLayout visaIconFrame, TextView visaInfo, ImageView visaOval,
      TextView visaTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downArrowHealth = downArrowHealth;
    this.downArrowPassport = downArrowPassport;
    this.downArrowPax = downArrowPax;
    this.healthCon = healthCon;
    this.healthContainter = healthContainter;
    this.healthDivider = healthDivider;
    this.healthExpandable = healthExpandable;
    this.healthIcon = healthIcon;
    this.healthIconFrame = healthIconFrame;
    this.healthInfo = healthInfo;
    this.healthOval = healthOval;
    this.healthTitle = healthTitle;
    this.itemTitle = itemTitle;
    this.passDivider = passDivider;
    this.passportCon = passportCon;
    this.passportContainter = passportContainter;
    this.passportExpandable = passportExpandable;
    this.passportIcon = passportIcon;
    this.passportIconFrame = passportIconFrame;
    this.passportInfo = passportInfo;
    this.passportOval = passportOval;
    this.paxCon = paxCon;
    this.paxEnpandable = paxEnpandable;
    this.paxIcon = paxIcon;
    this.paxSeperator = paxSeperator;
    this.paxTitle = paxTitle;
    this.singlePaxDetails = singlePaxDetails;
    this.singlePaxDetails1 = singlePaxDetails1;
    this.visaCon = visaCon;
    this.visaContainter = visaContainter;
    this.visaDownArrow = visaDownArrow;
    this.visaExpandable = visaExpandable;
    this.visaIcon = visaIcon;
    this.visaIconFrame = visaIconFrame;
    this.visaInfo = visaInfo;
    this.visaOval = visaOval;
    this.visaTitle = visaTitle;
  }

  @NonNull
  public static PaxTravelDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which is null unless the app
    // has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaxTravelDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout, honouring root and attachToRoot as LayoutInflater
    // would, and returns the binding the runtime builds for it.
    return ViewDataBinding.<PaxTravelDocumentItemBinding>inflateInternal(inflater, R.layout.pax_travel_document_item, root, attachToRoot, component);
  }

  @NonNull
  public static PaxTravelDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaxTravelDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attach, so the root gets no layout
    // params from a container.
    return ViewDataBinding.<PaxTravelDocumentItemBinding>inflateInternal(inflater, R.layout.pax_travel_document_item, null, false, component);
  }

  public static PaxTravelDocumentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaxTravelDocumentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout's id and casts the binding the
    // runtime returns to this abstract type.
    return (PaxTravelDocumentItemBinding)bind(component, view, R.layout.pax_travel_document_item);
  }
}
