/*
 * Gives typed access to five required child views of a card whose root is a LinearLayout. inflate
 * builds the view tree from the card layout and hands the root to bind, which looks up each child
 * in a fixed order and either returns a complete binding or throws naming the first missing id.
 * Fields are final and set once by the private constructor, so an instance never holds a partial
 * set of views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import com.welrarex.android.R;

public final class ExpandableCardBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final NestedScrollView scrollView;

  private ExpandableCardBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
                                 @NonNull LinearLayout footerLayout, @NonNull AppCompatCheckBox checkBox,
                                 @NonNull AppCompatTextView titleText, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.scrollView = scrollView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableCardBinding2 bind(@NonNull View rootView) {

    int id = R.id.contentLayout;
    // The labelled block gives every failed lookup one shared error path; id is reassigned before
    // each lookup, so after a break it still holds the id that was not found, e.g. a missing
    // footer leaves id at the footer id.
    missingId: {
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.cardTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id =  ResourceIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type passed to bind fails here with
      // a ClassCastException, not the missing-view error.
      return new ExpandableCardBinding2((LinearLayout) rootView, contentLayout, footerLayout, checkBox,
              titleText, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExpandableCardBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                               boolean attachToParent) {
    // Passing parent with attach false lets it supply layout parameters; the view is then added by
    // hand only when asked, so bind sees the same root either way.
    View root = inflater.inflate(LayoutIds.expandableCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
