/*
 * Wraps an already-inflated view and looks up its one required LinearLayout child, so callers get
 * a typed reference instead of searching by id; binding fails with an exception rather than
 * returning a partial object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ContainerBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  private ContainerBinding2(@NonNull View rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding2 bind(@NonNull View rootView) {

      int id = R.id.relativeFrameContent;
          LinearLayout container = ViewBindings.findChildViewById(rootView, id);
          // A null lookup means the layout lacks this child; the id is turned into its resource
          // name so the exception message says which view is missing.
          if (container == null) {
              String missingId = rootView.getResources().getResourceName(id);
              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
          }
          return new ContainerBinding2(rootView, container);
  }

}
