/*
 * Binds a row with a ConstraintLayout root holding a title, a subtitle and a CheckBox. inflate
 * passes the inflated view to bind. bind requires all three children and throws a
 * NullPointerException that names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;
import res.LayoutIds;
import app.res.ResourceIds;

public final class TitleCheckBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final TextView titleText;
   public final TextView subtitleText;
   public final CheckBox checkBox;

   private TitleCheckBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText, CheckBox checkBox) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.checkBox = checkBox;
   }

   /**
    * Checks title, then subtitle, then checkbox. If both the subtitle and the checkbox are absent,
    * only the subtitle is named in the message.
    */
   public static TitleCheckBinding bind(View view) {
      TextView titleText = ViewBindings.findChildViewById(view, ResourceIds.checkTitle);
      if (titleText != null) {
         TextView subtitleText = ViewBindings.findChildViewById(view, ResourceIds.checkSubtitle);
         if (subtitleText != null) {
            // The checkbox id comes from R.id while the two text ids come from ResourceIds.
            CheckBox checkBox = ViewBindings.findChildViewById(view, R.id.checkBox);
            if (checkBox != null) {
               // The root is cast to ConstraintLayout; another type throws ClassCastException.
               return new TitleCheckBinding((ConstraintLayout)view, titleText, subtitleText, checkBox);
            } else {
               throw new NullPointerException(
                  "Missing required view with ID: " + view.getResources().getResourceName(R.id.checkBox)
               );
            }
         } else {
            throw new NullPointerException(
               "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.checkSubtitle)
            );
         }
      } else {
         throw new NullPointerException(
            "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.checkTitle)
         );
      }
   }

   /**
    * The view is added to the parent only when attachToParent is true, and that path needs a
    * non-null parent.
    */
   public static TitleCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(LayoutIds.titleCheck, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
