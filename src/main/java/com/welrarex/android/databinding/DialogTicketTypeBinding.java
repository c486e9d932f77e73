/*
 * Declares the data-binding holder for the ticket-type dialog layout: every view of that layout
 * that carries an ID is exposed as a final field, and the bound ObservableTicket is kept in
 * mTicket. The static inflate and bind methods pass the layout resource to the ViewDataBinding
 * base class, which returns an instance of the concrete binding class. The overloads without a
 * component supply DataBindingUtil's default component and delegate to the deprecated overloads
 * that take one. setTicket is abstract, so the concrete class decides how the ticket is watched
 * and when views are refreshed. getTicket only hands back what setTicket stored.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarex.android.R;
import com.welrarex.android.model.ObservableTicket;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * All view fields are assigned once in the constructor and never change afterwards. The layout's
 * root view is not among them; it is reached through the base class.
 */
public abstract class DialogTicketTypeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView buttonAdultMinus;

  @NonNull
  public final AppCompatImageView buttonAdultPlus;

  @NonNull
  public final ImageView buttonChildMinus;

  @NonNull
  public final ImageView buttonChildPlus;

  @NonNull
  public final ImageView buttonInfantMinus;

  @NonNull
  public final ImageView buttonInfantPlus;

  @NonNull
  public final ImageView buttonPassportMinus;

  @NonNull
  public final ImageView buttonPassportPlus;

  @NonNull
  public final FrameLayout dismissLayout;

  @NonNull
  public final ImageView iconAdult;

  @NonNull
  public final ImageView iconInfant;

  @NonNull
  public final ImageView iconKid;

  @NonNull
  public final ImageView iconPassport;

  /**
   * The included title bar is held as its own binding object rather than as a raw view, so its
   * child views are reached through that object.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final ConstraintLayout layoutAdult;

  @NonNull
  public final ConstraintLayout layoutChild;

  @NonNull
  public final LinearLayout layoutDialog;

  @NonNull
  public final ConstraintLayout layoutInfant;

  @NonNull
  public final ConstraintLayout layoutMexicanPassports;

  @NonNull
  public final LinearLayout layoutNbAdults;

  @NonNull
  public final LinearLayout layoutNbChildren;

  @NonNull
  public final LinearLayout layoutNbInfant;

  @NonNull
  public final LinearLayout layoutNbPassport;

  @NonNull
  public final LinearLayout layoutPassengers;

  @NonNull
  public final AppCompatButton selectTicketButton;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final View separator4;

  @NonNull
  public final View separator5;

  @NonNull
  public final TextView textAdult;

  @NonNull
  public final TextView textChild;

  @NonNull
  public final TextView textFieldAdult;

  @NonNull
  public final TextView textFieldChild;

  @NonNull
  public final TextView textFieldInfant;

  @NonNull
  public final TextView textFieldPassport;

  @NonNull
  public final TextView textInfant;

  @NonNull
  public final TextView textNbAdults;

  @NonNull
  public final TextView textNbChildren;

  @NonNull
  public final TextView textNbInfant;

  @NonNull
  public final TextView textNbPassport;

  @NonNull
  public final TextView textPassport;

  @NonNull
  public final RecyclerView travellerList;

  @NonNull
  public final ExpandableLayout travellerListContainer;

  @Bindable
  protected ObservableTicket mTicket;

  /**
   * The views arrive already looked up by the subclass, and only their position in this long
   * parameter list identifies them, so the order here and in the subclass's call must match.
   * _localFieldCount tells the base class how many observable objects to track; the subclass
   * passes 1, for the ticket.
   */
  protected DialogTicketTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView buttonAdultMinus, AppCompatImageView buttonAdultPlus,
      ImageView buttonChildMinus, ImageView buttonChildPlus, ImageView buttonInfantMinus,
      ImageView buttonInfantPlus, ImageView buttonPassportMinus, ImageView buttonPassportPlus,
      FrameLayout dismissLayout, ImageView iconAdult, ImageView iconInfant, ImageView iconKid,
      ImageView iconPassport, IncludeDialogTitlebarBinding include, ConstraintLayout layoutAdult,
      ConstraintLayout layoutChild, LinearLayout layoutDialog, ConstraintLayout layoutInfant,
      ConstraintLayout layoutMexicanPassports, LinearLayout layoutNbAdults,
      LinearLayout layoutNbChildren, LinearLayout layoutNbInfant, LinearLayout layoutNbPassport,
      LinearLayout layoutPassengers, AppCompatButton selectTicketButton, View separator1,
      View separator2, View separator3, View separator4, View separator5, TextView textAdult,
      TextView textChild, TextView textFieldAdult, TextView textFieldChild,
      TextView textFieldInfant, TextView textFieldPassport, TextView textInfant,
      TextView textNbAdults, TextView textNbChildren, TextView textNbInfant,
      TextView textNbPassport, TextView textPassport, RecyclerView travellerList,
      ExpandableLayout travellerListContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAdultMinus = buttonAdultMinus;
    this.buttonAdultPlus = buttonAdultPlus;
    this.buttonChildMinus = buttonChildMinus;
    this.buttonChildPlus = buttonChildPlus;
    this.buttonInfantMinus = buttonInfantMinus;
    this.buttonInfantPlus = buttonInfantPlus;
    this.buttonPassportMinus = buttonPassportMinus;
    this.buttonPassportPlus = buttonPassportPlus;
    this.dismissLayout = dismissLayout;
    this.iconAdult = iconAdult;
    this.iconInfant = iconInfant;
    this.iconKid = iconKid;
    this.iconPassport = iconPassport;
    this.include = include;
    this.layoutAdult = layoutAdult;
    this.layoutChild = layoutChild;
    this.layoutDialog = layoutDialog;
    this.layoutInfant = layoutInfant;
    this.layoutMexicanPassports = layoutMexicanPassports;
    this.layoutNbAdults = layoutNbAdults;
    this.layoutNbChildren = layoutNbChildren;
    this.layoutNbInfant = layoutNbInfant;
    this.layoutNbPassport = layoutNbPassport;
    this.layoutPassengers = layoutPassengers;
    this.selectTicketButton = selectTicketButton;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.separator5 = separator5;
    this.textAdult = textAdult;
    this.textChild = textChild;
    this.textFieldAdult = textFieldAdult;
    this.textFieldChild = textFieldChild;
    this.textFieldInfant = textFieldInfant;
    this.textFieldPassport = textFieldPassport;
    this.textInfant = textInfant;
    this.textNbAdults = textNbAdults;
    this.textNbChildren = textNbChildren;
    this.textNbInfant = textNbInfant;
    this.textNbPassport = textNbPassport;
    this.textPassport = textPassport;
    this.travellerList = travellerList;
    this.travellerListContainer = travellerListContainer;
  }

  /**
   * Implementations must store the ticket, listen for its changes and request a rebind. Null is
   * accepted; the concrete version then shows every count as "0" and hides the infant and passport
   * rows.
   */
  public abstract void setTicket(@Nullable ObservableTicket ticket);

  @Nullable
  public ObservableTicket getTicket() {
    return mTicket;
  }

  /**
   * Uses the default binding component. When attachToRoot is true, the inflated layout is added to
   * root as well as returned.
   */
  @NonNull
  public static DialogTicketTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTicketTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.dialog_ticket_type is the only layout these factories accept, and the base class
    // returns the binding already typed to this class. The component is the DataBindingComponent
    // handed on to binding adapters and may be null.
    return ViewDataBinding.<DialogTicketTypeBinding>inflateInternal(inflater, R.layout.dialog_ticket_type, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTicketTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated view takes no layout parameters from a container and is never
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTicketTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false always give a detached view.
    return ViewDataBinding.<DialogTicketTypeBinding>inflateInternal(inflater, R.layout.dialog_ticket_type, null, false, component);
  }

  @NonNull
  public static DialogTicketTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTicketTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from dialog_ticket_type, because the base bind
    // looks up the binding for that layout ID.
    return (DialogTicketTypeBinding)bind(component, view, R.layout.dialog_ticket_type);
  }
}
