/*
 * Binds a list screen section with a LinearLayout root: four text labels, a RecyclerView and a
 * nested status bar binding. inflate hands the inflated view to bind. bind resolves six children
 * in a fixed order and throws a NullPointerException naming the first absent one, so a returned
 * binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ResourceIds;

public final class ListHeaderBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final AppCompatTextView firstLabel;
   public final AppCompatTextView secondLabel;
   public final AppCompatTextView thirdLabel;
   public final AppCompatTextView fourthLabel;
   public final RecyclerView itemList;
   /**
    * Child binding for the status bar, looked up under listStatusBar rather than the statusBar id
    * used in DatePickerBinding.
    */
   public final DetailsBinding statusBar;

   private ListHeaderBinding(
      LinearLayout rootView,
      AppCompatTextView firstLabel,
      AppCompatTextView secondLabel,
      AppCompatTextView thirdLabel,
      AppCompatTextView fourthLabel,
      RecyclerView itemList,
      DetailsBinding statusBar
   ) {
      this.rootView = rootView;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.thirdLabel = thirdLabel;
      this.fourthLabel = fourthLabel;
      this.itemList = itemList;
      this.statusBar = statusBar;
   }

   /**
    * Labels are checked first to fourth, then the item list, then the status bar view. If the
    * third label and the list are both missing, only the third label is reported.
    */
   public static ListHeaderBinding bind(View view) {
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(view, ResourceIds.firstLabel);
      if (firstLabel != null) {
         AppCompatTextView secondLabel = ViewBindings.findChildViewById(view, ResourceIds.secondLabel);
         if (secondLabel != null) {
            AppCompatTextView thirdLabel = ViewBindings.findChildViewById(view, ResourceIds.thirdLabel);
            if (thirdLabel != null) {
               AppCompatTextView fourthLabel = ViewBindings.findChildViewById(view, ResourceIds.fourthLabel);
               if (fourthLabel != null) {
                  RecyclerView itemList = ViewBindings.findChildViewById(view, ResourceIds.itemList);
                  if (itemList != null) {
                     // The status bar view is required here, and DetailsBinding.bind is applied to
                     // it only at construction. That happens after every other child has been
                     // found.
                     View statusBarView = ViewBindings.findChildViewById(view, ResourceIds.listStatusBar);
                     if (statusBarView != null) {
                        // The root is cast to LinearLayout here, so another root type throws
                        // ClassCastException.
                        return new ListHeaderBinding(
                           (LinearLayout)view, firstLabel, secondLabel, thirdLabel, fourthLabel, itemList, DetailsBinding.bind(statusBarView)
                        );
                     } else {
                        throw new NullPointerException(
                           "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.listStatusBar)
                        );
                     }
                  } else {
                     throw new NullPointerException(
                        "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.itemList)
                     );
                  }
               } else {
                  throw new NullPointerException(
                     "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.fourthLabel)
                  );
               }
            } else {
               throw new NullPointerException(
                  "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.thirdLabel)
               );
            }
         } else {
            throw new NullPointerException(
               "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.secondLabel)
            );
         }
      } else {
         throw new NullPointerException(
            "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.firstLabel)
         );
      }
   }

   /**
    * Inflates unattached and adds to the parent only when attachToParent is true. That path needs
    * a non-null parent.
    */
   public static ListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(LayoutIds.listHeader, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
