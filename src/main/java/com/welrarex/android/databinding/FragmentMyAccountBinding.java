/*
 * Wraps the views of the fragment_my_account layout, which has a NestedScrollView at its root, in
 * typed final fields so callers reach each child without their own findViewById calls. Callers
 * either inflate the layout through one of the two inflate methods, which both end in bind, or
 * pass an already inflated root straight to bind. bind resolves all thirteen required children and
 * throws if any is absent, so it never returns a half-filled binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class FragmentMyAccountBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout accountContent;

  @NonNull
  public final TextView invexCredit;

  @NonNull
  public final ConstraintLayout layoutName;

  @NonNull
  public final RecyclerView myAccountProfileList;

  @NonNull
  public final View passSecDivider;

  @NonNull
  public final TextView passwordAndSecurity;

  @NonNull
  public final TextView savedCards;

  @NonNull
  public final View savedCardsDivider;

  @NonNull
  public final TextView tAddNew;

  @NonNull
  public final TextView tFamilyFriend;

  @NonNull
  public final TextView tMembershipExp;

  @NonNull
  public final TextView tName;

  @NonNull
  public final LinearLayout userDataContainer;

  /**
   * Private, so instances come only from bind after every argument has passed its null check; the
   * public fields therefore never hold null.
   */
  private FragmentMyAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout accountContent, @NonNull TextView invexCredit,
      @NonNull ConstraintLayout layoutName, @NonNull RecyclerView myAccountProfileList,
      @NonNull View passSecDivider, @NonNull TextView passwordAndSecurity,
      @NonNull TextView savedCards, @NonNull View savedCardsDivider, @NonNull TextView tAddNew,
      @NonNull TextView tFamilyFriend, @NonNull TextView tMembershipExp, @NonNull TextView tName,
      @NonNull LinearLayout userDataContainer) {
    this.rootView = rootView;
    this.accountContent = accountContent;
    this.invexCredit = invexCredit;
    this.layoutName = layoutName;
    this.myAccountProfileList = myAccountProfileList;
    this.passSecDivider = passSecDivider;
    this.passwordAndSecurity = passwordAndSecurity;
    this.savedCards = savedCards;
    this.savedCardsDivider = savedCardsDivider;
    this.tAddNew = tAddNew;
    this.tFamilyFriend = tFamilyFriend;
    this.tMembershipExp = tMembershipExp;
    this.tName = tName;
    this.userDataContainer = userDataContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the new root gets no layout params from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, even when attachToParent is true, so parent is used
    // only to build layout params and the root is added by hand below; this way the call returns
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_my_account, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAccountBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return and landing on the
    // throw with id still holding the id that failed. For example, if account_content is found but
    // invex_credit is not, id equals R.id.invex_credit when the block ends.
    missingId: {
      id = R.id.account_content;
      // findChildViewById searches the views beneath rootView, so a match on rootView itself does
      // not count; the typed local means a view of another type under this id fails with a
      // ClassCastException rather than taking the missing-view path.
      ConstraintLayout accountContent = ViewBindings.findChildViewById(rootView, id);
      if (accountContent == null) {
        break missingId;
      }

      id = R.id.invex_credit;
      TextView invexCredit = ViewBindings.findChildViewById(rootView, id);
      if (invexCredit == null) {
        break missingId;
      }

      id = R.id.layout_name;
      ConstraintLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.my_account_profile_list;
      RecyclerView myAccountProfileList = ViewBindings.findChildViewById(rootView, id);
      if (myAccountProfileList == null) {
        break missingId;
      }

      id = R.id.pass_sec_divider;
      View passSecDivider = ViewBindings.findChildViewById(rootView, id);
      if (passSecDivider == null) {
        break missingId;
      }

      id = R.id.password_and_security;
      TextView passwordAndSecurity = ViewBindings.findChildViewById(rootView, id);
      if (passwordAndSecurity == null) {
        break missingId;
      }

      id = R.id.saved_cards;
      TextView savedCards = ViewBindings.findChildViewById(rootView, id);
      if (savedCards == null) {
        break missingId;
      }

      id = R.id.saved_cards_divider;
      View savedCardsDivider = ViewBindings.findChildViewById(rootView, id);
      if (savedCardsDivider == null) {
        break missingId;
      }

      id = R.id.t_add_new;
      TextView tAddNew = ViewBindings.findChildViewById(rootView, id);
      if (tAddNew == null) {
        break missingId;
      }

      id = R.id.t_family_friend;
      TextView tFamilyFriend = ViewBindings.findChildViewById(rootView, id);
      if (tFamilyFriend == null) {
        break missingId;
      }

      id = R.id.t_membership_exp;
      TextView tMembershipExp = ViewBindings.findChildViewById(rootView, id);
      if (tMembershipExp == null) {
        break missingId;
      }

      id = R.id.t_name;
      TextView tName = ViewBindings.findChildViewById(rootView, id);
      if (tName == null) {
        break missingId;
      }

      id = R.id.user_data_container;
      LinearLayout userDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (userDataContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast assumes the layout root is a
      // NestedScrollView.
      return new FragmentMyAccountBinding((NestedScrollView) rootView, accountContent, invexCredit,
          layoutName, myAccountProfileList, passSecDivider, passwordAndSecurity, savedCards,
          savedCardsDivider, tAddNew, tFamilyFriend, tMembershipExp, tName, userDataContainer);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the message;
    // this local shares its name with the block label, which Java keeps in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
