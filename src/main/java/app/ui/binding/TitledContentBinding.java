/*
 * Binds a title and description pair inside a ConstraintLayout root. Only the two TextViews are
 * looked up. The root doubles as the content layout, so rootView and contentLayout refer to the
 * same view. inflate and inflateAttached lead to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class TitledContentBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final TextView titleText;
   /**
    * The same object as rootView, not a separate child view.
    */
   public final ConstraintLayout contentLayout;
   public final TextView descriptionText;

   private TitledContentBinding(ConstraintLayout rootView, TextView titleText, ConstraintLayout contentLayout, TextView descriptionText) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.contentLayout = contentLayout;
      this.descriptionText = descriptionText;
   }

   public static TitledContentBinding bind(View view) {
      TextView titleText = (TextView)ViewBindings.findChildViewById(view, R.id.titleText);
      if (titleText != null) {
         // No lookup is made for the content layout; the root is cast and reused. This step cannot
         // report a missing view, but a non-ConstraintLayout root throws ClassCastException here,
         // before the description is checked.
         ConstraintLayout contentLayout = (ConstraintLayout)view;
         TextView descriptionText = ViewBindings.findChildViewById(view, R.id.descriptionText);
         if (descriptionText != null) {
            // The same root reference is passed twice, filling both rootView and contentLayout.
            return new TitledContentBinding(contentLayout, titleText, contentLayout, descriptionText);
         } else {
            throw new NullPointerException(
               "Missing required view with ID: " + view.getResources().getResourceName(R.id.descriptionText)
            );
         }
      } else {
         throw new NullPointerException(
            "Missing required view with ID: " + view.getResources().getResourceName(R.id.titleText)
         );
      }
   }

   /**
    * Uses a null parent with no attaching, so addView is never reached.
    */
   public static TitledContentBinding inflate(LayoutInflater inflater) {
      return inflateAttached(inflater, null, false);
   }

   /**
    * A null parent with attachToParent true throws at addView.
    */
   public static TitledContentBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.titled_content, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
