/*
 * Holds typed references to a two-text layout with a name text and a value text under a
 * ConstraintLayout root. inflate builds it unattached, adds it to the parent if asked, and calls
 * bind. bind finds the name and value views in that order and throws a NullPointerException naming
 * the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import com.welrarex.android.R;

public final class TwoTextBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  private TwoTextBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false yields the layout root itself, which is what bind needs.
    View root = inflater.inflate(LayoutIds.twoText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding2 bind(@NonNull View rootView) {
    // Leaving this block early means the view with the current id is missing.
    int id;
    // id is reassigned before each lookup, so a missing value text is reported by its own name
    // even though the name text was found.
    missingId: {
      id = ResourceIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new TwoTextBinding2((ConstraintLayout) rootView, nameText, valueText);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
