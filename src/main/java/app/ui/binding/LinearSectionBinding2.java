/*
 * Holds a typed reference to a section whose root can be any view. bind finds the content row by
 * id and throws a NullPointerException naming that id if it is missing. There is no inflate
 * method, so the view must be inflated elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class LinearSectionBinding2 implements ViewBinding {
  /**
   * Kept as a plain View, so bind needs no cast of the root, and getRoot returns the view it was
   * given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout contentRow;

  private LinearSectionBinding2(@NonNull View rootView, @NonNull LinearLayout contentRow) {
    this.rootView = rootView;
    this.contentRow = contentRow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearSectionBinding2 bind(@NonNull View rootView) {
    // Leaving this block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.content_row;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      return new LinearSectionBinding2(rootView, contentRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
