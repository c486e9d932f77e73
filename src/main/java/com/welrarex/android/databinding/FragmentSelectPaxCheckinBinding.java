/*
 * Binds the views of the fragment_select_pax_checkin layout to typed fields so callers do not
 * repeat id lookups. Each inflate overload builds the view tree and passes it to bind. bind can
 * also be called directly on a tree inflated elsewhere. It looks up each required child by id in a
 * fixed order and builds the instance through the private constructor. The title bar include is
 * exposed as its own IncludeDialogTitlebarBinding. If a required view is absent, no instance is
 * built and bind throws with the resource name of the first missing id.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class FragmentSelectPaxCheckinBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and returned by getRoot, while the public fields
   * are the views bind found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkedInPaxTitle;

  @NonNull
  public final AppCompatCheckBox checkinAllPaxCheckbox;

  @NonNull
  public final TextView checkinPaxListName;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Holds the nested binding for the included title bar rather than the raw View, so the title
   * bar's children are reached through that binding's own fields.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding layoutAppbar;

  @NonNull
  public final RecyclerView listCheckedPax;

  @NonNull
  public final RecyclerView listPax;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ImageView progressGif;

  @NonNull
  public final LinearLayout selectAllPassengers;

  @NonNull
  public final AppCompatButton selectPaxNext;

  @NonNull
  public final TextView selectPaxTitle;

  private FragmentSelectPaxCheckinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkedInPaxTitle, @NonNull AppCompatCheckBox checkinAllPaxCheckbox,
      @NonNull TextView checkinPaxListName, @NonNull ConstraintLayout constraintLayout,
      @NonNull IncludeDialogTitlebarBinding layoutAppbar, @NonNull RecyclerView listCheckedPax,
      @NonNull RecyclerView listPax, @NonNull FrameLayout progressBar,
      @NonNull ImageView progressGif, @NonNull LinearLayout selectAllPassengers,
      @NonNull AppCompatButton selectPaxNext, @NonNull TextView selectPaxTitle) {
    this.rootView = rootView;
    this.checkedInPaxTitle = checkedInPaxTitle;
    this.checkinAllPaxCheckbox = checkinAllPaxCheckbox;
    this.checkinPaxListName = checkinPaxListName;
    this.constraintLayout = constraintLayout;
    this.layoutAppbar = layoutAppbar;
    this.listCheckedPax = listCheckedPax;
    this.listPax = listPax;
    this.progressBar = progressBar;
    this.progressGif = progressGif;
    this.selectAllPassengers = selectAllPassengers;
    this.selectPaxNext = selectPaxNext;
    this.selectPaxTitle = selectPaxTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPaxCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPaxCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, passing parent only so LayoutInflater can build layout params from
    // it. Attaching is done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_pax_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPaxCheckinBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break out of the labeled block, id still
    // names the view that was not found.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, if checkin_pax_list_name is absent, the two
      // earlier views resolve, id is set to R.id.checkin_pax_list_name, its lookup returns null,
      // and the exception names that resource.
      id = R.id.checked_in_pax_title;
      TextView checkedInPaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkedInPaxTitle == null) {
        break missingId;
      }

      id = R.id.checkin_all_pax_checkbox;
      AppCompatCheckBox checkinAllPaxCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (checkinAllPaxCheckbox == null) {
        break missingId;
      }

      id = R.id.checkin_pax_list_name;
      TextView checkinPaxListName = ViewBindings.findChildViewById(rootView, id);
      if (checkinPaxListName == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.layout_appbar;
      View layoutAppbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppbar == null) {
        break missingId;
      }
      // Wraps the found include root in its own binding. This runs before the remaining ids are
      // checked, so a failure inside it surfaces ahead of them.
      IncludeDialogTitlebarBinding binding_layoutAppbar = IncludeDialogTitlebarBinding.bind(layoutAppbar);

      id = R.id.list_checked_pax;
      RecyclerView listCheckedPax = ViewBindings.findChildViewById(rootView, id);
      if (listCheckedPax == null) {
        break missingId;
      }

      id = R.id.list_pax;
      RecyclerView listPax = ViewBindings.findChildViewById(rootView, id);
      if (listPax == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressGif;
      ImageView progressGif = ViewBindings.findChildViewById(rootView, id);
      if (progressGif == null) {
        break missingId;
      }

      id = R.id.select_all_passengers;
      LinearLayout selectAllPassengers = ViewBindings.findChildViewById(rootView, id);
      if (selectAllPassengers == null) {
        break missingId;
      }

      id = R.id.select_pax_next;
      AppCompatButton selectPaxNext = ViewBindings.findChildViewById(rootView, id);
      if (selectPaxNext == null) {
        break missingId;
      }

      id = R.id.select_pax_title;
      TextView selectPaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectPaxTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type fails here
      // with a ClassCastException, after all lookups have succeeded.
      return new FragmentSelectPaxCheckinBinding((ConstraintLayout) rootView, checkedInPaxTitle,
          checkinAllPaxCheckbox, checkinPaxListName, constraintLayout, binding_layoutAppbar,
          listCheckedPax, listPax, progressBar, progressGif, selectAllPassengers, selectPaxNext,
          selectPaxTitle);
    }
    // Reached only through a break. getResourceName turns the stored int id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
