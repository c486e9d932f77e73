/*
 * Wraps a ConstraintLayout-rooted layout and holds typed references to its two linear layouts, one
 * icon and two text views. inflate builds the view and delegates to bind, which looks up each
 * required child by id. It constructs the binding only when every lookup succeeds; otherwise it
 * throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceIdsA;

public final class FourFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private FourFieldBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout firstLayout,
      @NonNull ImageView firstIcon, @NonNull LinearLayout secondLayout, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.firstIcon = firstIcon;
    this.secondLayout = secondLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attach set to false lets the inflater build layout params from root
    // without adding the view. A true attachToRoot then adds it explicitly, which requires root to
    // be non-null.
    final var view = inflater.inflate(ResourceIdsA.fourField, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FourFieldBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // id is updated before each lookup, so after a break it holds the id that was not found. For
    // example, a missing fourFieldSecondLayout skips the last two lookups and is the one named.
    missingId: {
      id = ResourceIds.fourFieldFirstLayout;
      final var firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.fourFieldFirstIcon;
      final var firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ResourceIds.fourFieldSecondLayout;
      final var secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.fourFieldFirstText;
      final var firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.fourFieldSecondText;
      final var secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new FourFieldBinding((ConstraintLayout) rootView, firstLayout, firstIcon, secondLayout,
          firstText, secondText);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
