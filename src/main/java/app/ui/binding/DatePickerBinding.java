/*
 * Wraps a layout holding a DatePicker above a nested status bar, with a LinearLayout as root.
 * inflate delegates to bind, and bind requires both child views, throwing a NullPointerException
 * that names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ResourceIds;

public final class DatePickerBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final DatePicker datePicker;
   /**
    * Child binding for the status bar include, built by DetailsBinding.bind from the view found
    * under the statusBar id.
    */
   public final DetailsBinding statusBar;

   private DatePickerBinding(LinearLayout rootView, DatePicker datePicker, DetailsBinding statusBar) {
      this.rootView = rootView;
      this.datePicker = datePicker;
      this.statusBar = statusBar;
   }

   public static DatePickerBinding bind(View view) {
      DatePicker datePicker = ViewBindings.findChildViewById(view, ResourceIds.datePicker);
      if (datePicker != null) {
         View statusBarView = ViewBindings.findChildViewById(view, ResourceIds.statusBar);
         if (statusBarView != null) {
            // DetailsBinding.bind runs only after both lookups succeed, so its own checks come
            // last. The root is cast to LinearLayout.
            return new DatePickerBinding((LinearLayout)view, datePicker, DetailsBinding.bind(statusBarView));
         } else {
            throw new NullPointerException(
               "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.statusBar)
            );
         }
      } else {
         throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.datePicker));
      }
   }

   public static DatePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The view is added to the parent only when attachToParent is true.
      View view = inflater.inflate(LayoutIds.datePickerLayout, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
