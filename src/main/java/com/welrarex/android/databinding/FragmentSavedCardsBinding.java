/*
 * Binds the saved-cards layout: a ConstraintLayout root holding an add-card action, a card count,
 * a list for the cards, an empty-state container, a filled-state container and an included title
 * bar. inflate builds the tree, and bind looks up each child by id and wraps the title bar in its
 * own binding. bind throws with the name of the first id it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class FragmentSavedCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addNewCard;

  @NonNull
  public final TextView cardsNumber;

  /**
   * Both containers are always bound; nothing here sets which one is visible.
   */
  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final LinearLayout filledContainer;

  @NonNull
  public final RecyclerView savedCardsList;

  /**
   * Nested binding for the included title bar.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding titleBar;

  private FragmentSavedCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addNewCard, @NonNull TextView cardsNumber,
      @NonNull LinearLayout emptyContainer, @NonNull LinearLayout filledContainer,
      @NonNull RecyclerView savedCardsList, @NonNull IncludeDialogTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.addNewCard = addNewCard;
    this.cardsNumber = cardsNumber;
    this.emptyContainer = emptyContainer;
    this.filledContainer = filledContainer;
    this.savedCardsList = savedCardsList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_saved_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedCardsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Checked in this order: if add_new_card and saved_cards_list are both absent, the message
      // names add_new_card.
      id = R.id.add_new_card;
      TextView addNewCard = ViewBindings.findChildViewById(rootView, id);
      if (addNewCard == null) {
        break missingId;
      }

      id = R.id.cards_number;
      TextView cardsNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardsNumber == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.filled_container;
      LinearLayout filledContainer = ViewBindings.findChildViewById(rootView, id);
      if (filledContainer == null) {
        break missingId;
      }

      id = R.id.saved_cards_list;
      RecyclerView savedCardsList = ViewBindings.findChildViewById(rootView, id);
      if (savedCardsList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar's root view is wrapped by its own binding before the holder is built.
      IncludeDialogTitlebarBinding binding_titleBar = IncludeDialogTitlebarBinding.bind(titleBar);

      // The ConstraintLayout cast comes only after all lookups, so a root of the wrong type fails
      // here, not at an id check.
      return new FragmentSavedCardsBinding((ConstraintLayout) rootView, addNewCard, cardsNumber,
          emptyContainer, filledContainer, savedCardsList, binding_titleBar);
    }
    // id holds the id whose lookup returned null, and it is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
