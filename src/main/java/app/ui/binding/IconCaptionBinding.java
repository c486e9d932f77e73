/*
 * Wraps a row with a ConstraintLayout root holding a start icon, an end icon and a caption text.
 * It offers only bind, with no inflate method, so callers must supply an already inflated view.
 * bind requires all three children and throws on the first one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import com.welrarex.android.R;

public final class IconCaptionBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final AppCompatImageView startIcon;
   public final AppCompatImageView endIcon;
   public final AppCompatTextView captionText;

   private IconCaptionBinding(
      ConstraintLayout rootView, AppCompatImageView startIcon, AppCompatImageView endIcon, AppCompatTextView captionText
   ) {
      this.rootView = rootView;
      this.startIcon = startIcon;
      this.endIcon = endIcon;
      this.captionText = captionText;
   }

   /**
    * Order of checks is start icon, end icon, then caption. The first null stops the method with a
    * NullPointerException that carries the resource name of that id.
    */
   public static IconCaptionBinding bind(View view) {
      AppCompatImageView startIcon = ViewBindings.findChildViewById(view, ResourceIds.startIcon);
      if (startIcon != null) {
         AppCompatImageView endIcon = ViewBindings.findChildViewById(view, ResourceIds.endIcon);
         if (endIcon != null) {
            // The caption id comes from R.id while both icon ids come from ResourceIds. A change
            // to one id source does not affect the other.
            AppCompatTextView captionText = ViewBindings.findChildViewById(view, R.id.captionText);
            if (captionText != null) {
               // The root is cast to ConstraintLayout; a different root type throws
               // ClassCastException.
               return new IconCaptionBinding((ConstraintLayout)view, startIcon, endIcon, captionText);
            } else {
               throw new NullPointerException(
                  "Missing required view with ID: " + view.getResources().getResourceName(R.id.captionText)
               );
            }
         } else {
            throw new NullPointerException(
               "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.endIcon)
            );
         }
      } else {
         throw new NullPointerException(
            "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.startIcon)
         );
      }
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
