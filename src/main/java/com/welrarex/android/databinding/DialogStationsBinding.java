/*
 * Binds the views of the dialog_stations layout to typed fields: a search area, a list, and an
 * included title bar wrapped in its own binding. Both inflate overloads end in bind. bind looks up
 * five children in order and either builds the binding or throws naming the first absent id.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DialogStationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like every other field: a layout without dummy_id makes bind throw before any other
   * child is checked, because it is looked up first.
   */
  @NonNull
  public final LinearLayout dummyId;

  /**
   * Nested binding produced by IncludeDialogTitlebarBinding.bind from the view under include, not
   * the raw included view.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final RecyclerView listStations;

  @NonNull
  public final SearchView searchView;

  /**
   * Private, so instances come only from bind after every argument has been checked non-null.
   */
  private DialogStationsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout dummyId,
      @NonNull IncludeDialogTitlebarBinding include, @NonNull LinearLayout layoutSearch,
      @NonNull RecyclerView listStations, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.dummyId = dummyId;
    this.include = include;
    this.layoutSearch = layoutSearch;
    this.listStations = listStations;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root has no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root by hand when asked. parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStationsBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, on a break, it still identifies the child that was
    // missing.
    int id;
    missingId: {
      id = R.id.dummy_id;
      LinearLayout dummyId = ViewBindings.findChildViewById(rootView, id);
      if (dummyId == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs the nested bind before layout_search is looked up, so an incomplete title bar fails
      // ahead of the remaining checks.
      IncludeDialogTitlebarBinding binding_include = IncludeDialogTitlebarBinding.bind(include);

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.list_stations;
      RecyclerView listStations = ViewBindings.findChildViewById(rootView, id);
      if (listStations == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new DialogStationsBinding((ConstraintLayout) rootView, dummyId, binding_include,
          layoutSearch, listStations, searchView);
    }
    // Reached only by breaking out of the block, and the message carries the full resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
