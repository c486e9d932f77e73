/*
 * Abstract data-binding base that stores the views of an expandable section: header, body, footer,
 * icons, title, divider and the ExpandableLayout itself. It does no lookups of its own. A subclass
 * resolves each view and passes it to the constructor, and all fields are final references to
 * those views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class ExpandableBinding extends ViewDataBinding {
   public final ImageView icon;
   public final LinearLayout contentLayout;
   public final ConstraintLayout headerLayout;
   public final ExpandableLayout expandableLayout;
   public final ImageView arrowIcon;
   public final View divider;
   public final TextView titleText;
   public final ConstraintLayout footerLayout;
   public final LinearLayout bodyLayout;

   protected ExpandableBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      ImageView icon,
      LinearLayout contentLayout,
      ConstraintLayout headerLayout,
      ExpandableLayout expandableLayout,
      ImageView arrowIcon,
      View divider,
      TextView titleText,
      ConstraintLayout footerLayout,
      LinearLayout bodyLayout
   ) {
      // Forwards the component, root and local field count to ViewDataBinding before the views are
      // stored. The count sets how many observable fields the subclass can track. No null checks
      // are made on the passed views.
      super(bindingComponent, root, localFieldCount);
      this.icon = icon;
      this.contentLayout = contentLayout;
      this.headerLayout = headerLayout;
      this.expandableLayout = expandableLayout;
      this.arrowIcon = arrowIcon;
      this.divider = divider;
      this.titleText = titleText;
      this.footerLayout = footerLayout;
      this.bodyLayout = bodyLayout;
   }
}
