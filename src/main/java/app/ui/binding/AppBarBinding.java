/*
 * Holds typed references to the views of an app-bar screen for data binding. These are an
 * AppBarLayout with a Toolbar, several text views, a logo image, a divider, a body
 * ConstraintLayout, and five navigation rows that are held as their own binding objects rather
 * than as plain views. The class is abstract, so a concrete subclass finds the views and passes
 * them to the constructor. Every field is final and set exactly once there.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final IncludedRowBinding navItemOne;
    public final IncludedRowBinding navItemTwo;
    public final IncludedRowBinding navItemThree;
    public final TextView titleText;
    public final IncludedRowBinding navItemFour;
    public final TextView subtitleText;
    public final IncludedRowBinding navItemFive;
    public final View divider;
    public final Toolbar toolbar;
    public final TextView screenTitle;
    public final ImageView logoImage;
    public final TextView badgeText;
    public final ConstraintLayout bodyLayout;
    public final TextView footerText;

    protected AppBarBinding(Object bindingComponent, View rootView, int targetIndex,
            AppBarLayout appBar, IncludedRowBinding navItemOne, IncludedRowBinding navItemTwo,
            IncludedRowBinding navItemThree, TextView titleText, IncludedRowBinding navItemFour,
            TextView subtitleText, IncludedRowBinding navItemFive, View divider, Toolbar toolbar,
            TextView screenTitle, ImageView logoImage, TextView badgeText,
            ConstraintLayout bodyLayout, TextView footerText) {
        // The first three arguments go unchanged to ViewDataBinding, which owns the root view and
        // its binding bookkeeping. The rest are stored as given with no null checks, so the
        // subclass must pass real views.
        super(bindingComponent, rootView, targetIndex);
        this.appBar = appBar;
        this.navItemOne = navItemOne;
        this.navItemTwo = navItemTwo;
        this.navItemThree = navItemThree;
        this.titleText = titleText;
        this.navItemFour = navItemFour;
        this.subtitleText = subtitleText;
        this.navItemFive = navItemFive;
        this.divider = divider;
        this.toolbar = toolbar;
        this.screenTitle = screenTitle;
        this.logoImage = logoImage;
        this.badgeText = badgeText;
        this.bodyLayout = bodyLayout;
        this.footerText = footerText;
    }
}
