/*
 * Holds a single required text view under a LinearLayout root that also fills the container field.
 * inflate creates the layout and passes its root to bind, which looks the text up by id and throws
 * NullPointerException if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceLayouts;

public final class SimpleTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView titleText;

  private SimpleTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View view) {
    // The cast comes before the lookup, so a root of another type throws ClassCastException before
    // the id is checked.
    final LinearLayout container = (LinearLayout) view;

    final AppCompatTextView titleText = ViewBindings.findChildViewById(view, ResourceIds.simpleTitleText);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.simpleTitleText)));
    }

    // view and container are the same object, so getRoot and container return one LinearLayout.
    return new SimpleTextBinding((LinearLayout) view, container, titleText);
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(ResourceLayouts.simpleText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
