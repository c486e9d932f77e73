/*
 * Binds a photo panel layout with a ConstraintLayout root: two FrameLayout panels, an inner
 * ConstraintLayout, an ImageView and a nested button row. inflate and inflateAttached lead to
 * bind. bind requires all five children and throws a NullPointerException on the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class PhotoPanelBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final FrameLayout leftPanel;
   public final ConstraintLayout contentLayout;
   public final FrameLayout bottomPanel;
   public final ImageView photoView;
   /**
    * Child binding built by SimpleAppBarBinding.bind from the view with the buttonRow id.
    */
   public final SimpleAppBarBinding buttonRow;

   private PhotoPanelBinding(
      ConstraintLayout rootView,
      FrameLayout leftPanel,
      ConstraintLayout contentLayout,
      FrameLayout bottomPanel,
      ImageView photoView,
      SimpleAppBarBinding buttonRow
   ) {
      this.rootView = rootView;
      this.leftPanel = leftPanel;
      this.contentLayout = contentLayout;
      this.bottomPanel = bottomPanel;
      this.photoView = photoView;
      this.buttonRow = buttonRow;
   }

   /**
    * Field names differ from their ids. leftPanel comes from leadingPanel, bottomPanel from
    * panelFrame and photoView from imageView. The checks run in that order, then contentLayout's
    * turn falls second, and buttonRow is checked last.
    */
   public static PhotoPanelBinding bind(View view) {
      FrameLayout leftPanel = ViewBindings.findChildViewById(view, R.id.leadingPanel);
      if (leftPanel != null) {
         ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, R.id.contentLayout);
         if (contentLayout != null) {
            FrameLayout bottomPanel = ViewBindings.findChildViewById(view, R.id.panelFrame);
            if (bottomPanel != null) {
               ImageView photoView = ViewBindings.findChildViewById(view, R.id.imageView);
               if (photoView != null) {
                  View buttonRowView = ViewBindings.findChildViewById(view, R.id.buttonRow);
                  if (buttonRowView != null) {
                     // SimpleAppBarBinding.bind runs only after all five lookups pass, and the
                     // root is cast to ConstraintLayout.
                     return new PhotoPanelBinding(
                        (ConstraintLayout)view, leftPanel, contentLayout, bottomPanel, photoView, SimpleAppBarBinding.bind(buttonRowView)
                     );
                  } else {
                     throw new NullPointerException(
                        "Missing required view with ID: " + view.getResources().getResourceName(R.id.buttonRow)
                     );
                  }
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
               "Missing required view with ID: " + view.getResources().getResourceName(R.id.contentLayout)
            );
         }
      } else {
         throw new NullPointerException(
            "Missing required view with ID: " + view.getResources().getResourceName(R.id.leadingPanel)
         );
      }
   }

   /**
    * Passes a null parent with no attaching, so addView is never called.
    */
   public static PhotoPanelBinding inflate(LayoutInflater inflater) {
      return inflateAttached(inflater, null, false);
   }

   /**
    * With attachToParent true, the parent must be non-null or addView throws.
    */
   public static PhotoPanelBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.photo_panel, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
