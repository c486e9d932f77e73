/*
 * Binds a panel layout with a LinearLayout root, made of six FrameLayout slots and three divider
 * views. inflate and inflateAttached both end in bind, which needs all nine children and throws a
 * NullPointerException naming the first missing one. The returned binding therefore holds non-null
 * references for every field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ResourceIds;

public final class GridPanelBinding implements ViewBinding {
   private final LinearLayout rootView;
   /**
    * The three divider views are plain View references, found under the topDivider, middleDivider
    * and bottomDivider ids.
    */
   public final View topDivider;
   public final View middleDivider;
   public final View bottomDivider;
   /**
    * The six slots are FrameLayouts, each mapped one-to-one to a resource id of the same name in
    * ResourceIds.
    */
   public final FrameLayout slotOne;
   public final FrameLayout slotTwo;
   public final FrameLayout slotThree;
   public final FrameLayout slotFour;
   public final FrameLayout slotFive;
   public final FrameLayout slotSix;

   private GridPanelBinding(
      LinearLayout rootView,
      View topDivider,
      View middleDivider,
      View bottomDivider,
      FrameLayout slotOne,
      FrameLayout slotTwo,
      FrameLayout slotThree,
      FrameLayout slotFour,
      FrameLayout slotFive,
      FrameLayout slotSix
   ) {
      this.rootView = rootView;
      this.topDivider = topDivider;
      this.middleDivider = middleDivider;
      this.bottomDivider = bottomDivider;
      this.slotOne = slotOne;
      this.slotTwo = slotTwo;
      this.slotThree = slotThree;
      this.slotFour = slotFour;
      this.slotFive = slotFive;
      this.slotSix = slotSix;
   }

   /**
    * Checks the dividers top to bottom and then slots one to six, stopping at the first null. If
    * both slotTwo and slotFive are missing, only slotTwo appears in the exception message.
    * ViewBindings.findChildViewById searches below the given view, so the root itself is never
    * matched.
    */
   public static GridPanelBinding bind(View view) {
      View topDivider = ViewBindings.findChildViewById(view, ResourceIds.topDivider);
      if (topDivider != null) {
         View middleDivider = ViewBindings.findChildViewById(view, ResourceIds.middleDivider);
         if (middleDivider != null) {
            View bottomDivider = ViewBindings.findChildViewById(view, ResourceIds.bottomDivider);
            if (bottomDivider != null) {
               FrameLayout slotOne = ViewBindings.findChildViewById(view, ResourceIds.slotOne);
               if (slotOne != null) {
                  FrameLayout slotTwo = ViewBindings.findChildViewById(view, ResourceIds.slotTwo);
                  if (slotTwo != null) {
                     FrameLayout slotThree = ViewBindings.findChildViewById(view, ResourceIds.slotThree);
                     if (slotThree != null) {
                        FrameLayout slotFour = ViewBindings.findChildViewById(view, ResourceIds.slotFour);
                        if (slotFour != null) {
                           FrameLayout slotFive = ViewBindings.findChildViewById(view, ResourceIds.slotFive);
                           if (slotFive != null) {
                              FrameLayout slotSix = ViewBindings.findChildViewById(view, ResourceIds.slotSix);
                              if (slotSix != null) {
                                 // The root is cast to LinearLayout; any other root type throws
                                 // ClassCastException after all nine lookups have passed.
                                 return new GridPanelBinding(
                                    (LinearLayout)view, topDivider, middleDivider, bottomDivider, slotOne, slotTwo, slotThree, slotFour, slotFive, slotSix
                                 );
                              } else {
                                 throw new NullPointerException(
                                    "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.slotSix)
                                 );
                              }
                           } else {
                              throw new NullPointerException(
                                 "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.slotFive)
                              );
                           }
                        } else {
                           throw new NullPointerException(
                              "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.slotFour)
                           );
                        }
                     } else {
                        throw new NullPointerException(
                           "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.slotThree)
                        );
                     }
                  } else {
                     throw new NullPointerException(
                        "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.slotTwo)
                     );
                  }
               } else {
                  throw new NullPointerException(
                     "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.slotOne)
                  );
               }
            } else {
               throw new NullPointerException(
                  "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.bottomDivider)
               );
            }
         } else {
            throw new NullPointerException(
               "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.middleDivider)
            );
         }
      } else {
         throw new NullPointerException(
            "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.topDivider)
         );
      }
   }

   /**
    * Shortcut with no parent and no attaching, so addView is never reached and the null parent is
    * safe here.
    */
   public static GridPanelBinding inflate(LayoutInflater inflater) {
      return inflateAttached(inflater, null, false);
   }

   /**
    * Unlike inflate, this variant takes a parent. Passing attachToParent true with a null parent
    * throws at addView.
    */
   public static GridPanelBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent is passed with attachToRoot false, so LayoutInflater can derive layout params
      // from it without attaching the view. Attaching is done separately below.
      View view = inflater.inflate(LayoutIds.gridPanel, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
