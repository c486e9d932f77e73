/*
 * Binds an action screen whose root is a RelativeLayout. It holds a button, body and header
 * layouts, two FrameLayout panels, an ImageView and a nested footer bar binding. inflate and
 * inflateAttached lead to bind. bind resolves seven children in a fixed order and throws a
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class RelativeActionBinding implements ViewBinding {
   private final RelativeLayout rootView;
   public final AppCompatButton actionButton;
   public final LinearLayout bodyLayout;
   public final ConstraintLayout headerLayout;
   public final FrameLayout leadingPanel;
   /**
    * Child binding built by AppBarToolbarBinding.bind from the view with the footerBar id.
    */
   public final AppBarToolbarBinding footerBar;
   /**
    * Taken from the panelFrame id, the same id PhotoPanelBinding reads into bottomPanel.
    */
   public final FrameLayout trailingPanel;
   /**
    * Taken from the imageView id, the same id PhotoPanelBinding reads into photoView.
    */
   public final ImageView logoView;

   private RelativeActionBinding(
      RelativeLayout rootView,
      AppCompatButton actionButton,
      LinearLayout bodyLayout,
      ConstraintLayout headerLayout,
      FrameLayout leadingPanel,
      AppBarToolbarBinding footerBar,
      FrameLayout trailingPanel,
      ImageView logoView
   ) {
      this.rootView = rootView;
      this.actionButton = actionButton;
      this.bodyLayout = bodyLayout;
      this.headerLayout = headerLayout;
      this.leadingPanel = leadingPanel;
      this.footerBar = footerBar;
      this.trailingPanel = trailingPanel;
      this.logoView = logoView;
   }

   /**
    * The checks run in this order: action button, body, header, leading panel, footer, trailing
    * panel, logo. Only the first missing view is reported.
    */
   public static RelativeActionBinding bind(View view) {
      AppCompatButton actionButton = ViewBindings.findChildViewById(view, R.id.actionButton);
      if (actionButton != null) {
         LinearLayout bodyLayout = ViewBindings.findChildViewById(view, R.id.bodyLayout);
         if (bodyLayout != null) {
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(view, R.id.headerLayout);
            if (headerLayout != null) {
               FrameLayout leadingPanel = ViewBindings.findChildViewById(view, R.id.leadingPanel);
               if (leadingPanel != null) {
                  View footerView = ViewBindings.findChildViewById(view, R.id.footerBar);
                  if (footerView != null) {
                     // The footer is bound as soon as its view is found, before the trailing panel
                     // and logo are checked. Any exception from AppBarToolbarBinding.bind
                     // therefore comes ahead of those two checks.
                     AppBarToolbarBinding footerBar = AppBarToolbarBinding.bind(footerView);
                     FrameLayout trailingPanel = ViewBindings.findChildViewById(view, R.id.panelFrame);
                     if (trailingPanel != null) {
                        ImageView logoView = ViewBindings.findChildViewById(view, R.id.imageView);
                        if (logoView != null) {
                           // The root is cast to RelativeLayout, so another root type throws
                           // ClassCastException.
                           return new RelativeActionBinding(
                              (RelativeLayout)view, actionButton, bodyLayout, headerLayout, leadingPanel, footerBar, trailingPanel, logoView
                           );
                        } else {
                           throw new NullPointerException(
                              "Missing required view with ID: " + view.getResources().getResourceName(R.id.imageView)
                           );
                        }
                     } else {
                        throw new NullPointerException(
                           "Missing required view with ID: " + view.getResources().getResourceName(R.id.panelFrame)
                        );
                     }
                  } else {
                     throw new NullPointerException(
                        "Missing required view with ID: " + view.getResources().getResourceName(R.id.footerBar)
                     );
                  }
               } else {
                  throw new NullPointerException(
                     "Missing required view with ID: " + view.getResources().getResourceName(R.id.leadingPanel)
                  );
               }
            } else {
               throw new NullPointerException(
                  "Missing required view with ID: " + view.getResources().getResourceName(R.id.headerLayout)
               );
            }
         } else {
            throw new NullPointerException(
               "Missing required view with ID: " + view.getResources().getResourceName(R.id.bodyLayout)
            );
         }
      } else {
         throw new NullPointerException(
            "Missing required view with ID: " + view.getResources().getResourceName(R.id.actionButton)
         );
      }
   }

   /**
    * Uses a null parent with no attaching, so the null is never dereferenced.
    */
   public static RelativeActionBinding inflate(LayoutInflater inflater) {
      return inflateAttached(inflater, null, false);
   }

   /**
    * The view is added to the parent only on request; a null parent with attachToParent true
    * throws at addView.
    */
   public static RelativeActionBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.relative_action, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
