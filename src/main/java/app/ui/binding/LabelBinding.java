/*
 * Gives typed access to a label layout whose ConstraintLayout root doubles as contentLayout, so
 * only the labelText child is looked up. inflate builds the root detached from parent, adds it
 * when asked, then binds it; bind throws a NullPointerException naming the id when labelText is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.LayoutIds;
import com.welrarex.android.R;

public final class LabelBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  private LabelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false returns the layout root itself; with true the inflater would return parent,
    // which bind would then treat as the root.
    View root = inflater.inflate(LayoutIds.label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelBinding bind(@NonNull View rootView) {
    int id = R.id.labelText;
    TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // No lookup: contentLayout and rootView are the same view, and a root that is not a
    // ConstraintLayout fails this cast only after labelText was found.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    return new LabelBinding((ConstraintLayout) rootView, titleText, contentLayout);
  }
}
