/*
 * Abstract data-binding base for a list screen. It holds final references to the app bar, toolbar,
 * tabs, search and filter inputs, two lists, a card and several text and row views, plus a loading
 * variable. The protected constructor sets each view reference once. The only mutable state is
 * loading, which subclasses apply through setLoading.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ListScreenBinding extends ViewDataBinding {
  /**
   * Layout variable behind setLoading; it starts as false, and it is protected so subclasses can
   * read it when they apply bindings.
   */
  protected boolean loading;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView counter;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView tabOne;

  @NonNull
  public final AppCompatTextView helpText;

  @NonNull
  public final LinearLayout filterRow;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView tabThree;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final TextInputLayout filterLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tabTwo;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputEditText filterInput;

  @NonNull
  public final RecyclerView secondaryList;

  /**
   * Subclasses must pass views in this parameter order, which differs from the field order; many
   * parameters share a type, so a swapped argument compiles but binds the wrong view.
   */
  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView scrollView, TextView cardTitle, TextView counter, RecyclerView list,
      TextInputEditText searchInput, TextInputEditText filterInput, TextInputLayout searchLayout,
      TextInputLayout filterLayout, AppCompatTextView actionText, AppBarLayout appBar,
      ConstraintLayout container, LinearLayout bottomBar, TextView infoText, TextView tabOne,
      TextView emptyText, AppCompatTextView helpText, LinearLayout actionRow, ImageView backIcon,
      TextView tabThree, LinearLayout filterRow, CardView card, TextView statusText,
      LinearLayout footerRow, Toolbar toolbar, ImageView icon, TextView tabTwo, TextView subtitle,
      TextView title, RecyclerView secondaryList) {
    // _localFieldCount tells the base class how many observable slots to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.bottomBar = bottomBar;
    this.cardTitle = cardTitle;
    this.counter = counter;
    this.card = card;
    this.container = container;
    this.actionRow = actionRow;
    this.actionText = actionText;
    this.infoText = infoText;
    this.tabOne = tabOne;
    this.helpText = helpText;
    this.filterRow = filterRow;
    this.emptyText = emptyText;
    this.tabThree = tabThree;
    this.list = list;
    this.icon = icon;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.filterLayout = filterLayout;
    this.scrollView = scrollView;
    this.footerRow = footerRow;
    this.statusText = statusText;
    this.toolbar = toolbar;
    this.tabTwo = tabTwo;
    this.appBar = appBar;
    this.subtitle = subtitle;
    this.title = title;
    this.filterInput = filterInput;
    this.secondaryList = secondaryList;
  }

  /**
   * Declared here so callers can set the loading variable through this type; the concrete binding
   * decides how the value reaches the views.
   */
  public abstract void setLoading(boolean loading);
}
