package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * Binding for the header label layout included by DetailSectionBinding: a row with one button.
 */
public final class LabelBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  private LabelBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate here; the caller passes the included row, which must already hold a
   * TextView with id button.
   */
  @NonNull
  public static LabelBinding2 bind(@NonNull View rootView) {
    int id = R.id.button;
    TextView button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The row's root must be a ConstraintLayout for this cast.
    return new LabelBinding2((ConstraintLayout) rootView, button);
  }
}
