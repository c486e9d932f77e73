/*
 * Declares typed handles for a data-bound main screen: an app bar, a toolbar, a ViewPager2, title
 * and status texts, back and menu images, and several container layouts. The constructor does not
 * look anything up. It forwards the binding component, root and local field count to
 * ViewDataBinding, then stores the views it is given, so a concrete subclass has to find the views
 * and pass them in. One bindable flag, loading, is held for layout expressions, and the way to
 * change it is the abstract setLoading.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

public abstract class BaseMainBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView menuImage;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @Bindable
    protected boolean loading;

    protected BaseMainBinding(@NonNull Object bindingComponent, @NonNull View root,
            int localFieldCount, @NonNull AppBarLayout appBar,
            @NonNull ConstraintLayout mainLayout, @NonNull ViewPager2 viewPager,
            @NonNull TextView titleText, @NonNull LinearLayout headerLayout,
            @NonNull FrameLayout contentFrame, @NonNull ImageView backImage,
            @NonNull TextView statusText, @NonNull Toolbar toolbar, @NonNull ImageView menuImage,
            @NonNull ConstraintLayout bottomLayout) {
        // Java requires this call before any field is assigned; localFieldCount is only forwarded
        // to ViewDataBinding, never stored here.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.mainLayout = mainLayout;
        this.viewPager = viewPager;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.contentFrame = contentFrame;
        this.backImage = backImage;
        this.statusText = statusText;
        this.toolbar = toolbar;
        this.menuImage = menuImage;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Abstract with no body here; the concrete subclass decides how a new value reaches loading
     * and the views bound to it.
     */
    public abstract void setLoading(boolean loading);
}
