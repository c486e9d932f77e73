/*
 * Binds a check-in header layout whose root is an app bar holding a progress view and a toolbar.
 * Callers either inflate the layout through inflate or wrap an existing view through bind, and
 * both paths end in bind. bind either returns a binding with every view present or throws, so the
 * public fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;
import com.welrarex.android.ui.mmb.checkin.CheckinProgressView;

public final class CheckinHeaderBinding implements ViewBinding {
   private final AppBarLayout rootView;
   public final CheckinProgressView progressView;
   public final Toolbar toolbar;

   private CheckinHeaderBinding(AppBarLayout rootView, CheckinProgressView progressView, Toolbar toolbar) {
      this.rootView = rootView;
      this.progressView = progressView;
      this.toolbar = toolbar;
   }

   /**
    * Looks up the progress view first, then the toolbar. If either is absent, it throws a
    * NullPointerException whose message gives that view's resource name. The root is cast to
    * AppBarLayout, so a root of any other type fails with a ClassCastException.
    */
   public static CheckinHeaderBinding bind(View view) {
      CheckinProgressView progressView = ViewBindings.findChildViewById(view, ResourceIds.checkinProgress);
      if (progressView != null) {
         Toolbar toolbar = ViewBindings.findChildViewById(view, ResourceIds.checkinToolbar);
         if (toolbar != null) {
            return new CheckinHeaderBinding((AppBarLayout)view, progressView, toolbar);
         } else {
            throw new NullPointerException(
               "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.checkinToolbar)
            );
         }
      } else {
         throw new NullPointerException(
            "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.checkinProgress)
         );
      }
   }

   public static CheckinHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot false and then adds the view by hand. This keeps the inflated
      // root as the returned view; attachToParent true with a null parent fails at addView.
      View view = inflater.inflate(LayoutIds.checkinHeader, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public AppBarLayout getRoot() {
      return this.rootView;
   }
}
