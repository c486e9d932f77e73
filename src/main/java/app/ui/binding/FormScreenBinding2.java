/*
 * Declares typed handles for a data-bound form screen. These cover email and password inputs with
 * their layouts, helper and error texts, an app bar and toolbar, a ViewPager, a swipe-refresh
 * container, an info card, several caption and action texts, and row and container layouts. The
 * constructor forwards the binding component, root and local field count to ViewDataBinding and
 * then stores every view it receives without looking anything up, so a concrete subclass must find
 * the views. One bindable flag, submitting, is held for layout expressions and is changed through
 * the abstract setSubmitting.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FormScreenBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView errorText;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View overlayView;

    @NonNull
    public final TextView helperText;

    /**
     * The edit texts are kept apart from their TextInputLayout wrappers: emailInput and
     * passwordInput are the fields themselves, and emailLayout and passwordLayout are the layouts
     * that contain them.
     */
    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout formLayout;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final AppCompatTextView forgotText;

    @NonNull
    public final TextView signupHint;

    @NonNull
    public final TextView signupAction;

    @NonNull
    public final TextView versionText;

    /**
     * The older androidx ViewPager, not the ViewPager2 held by the main screen binding.
     */
    @NonNull
    public final ViewPager pager;

    @NonNull
    public final AppCompatTextView skipText;

    @NonNull
    public final LinearLayout socialRow;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout progressRow;

    @NonNull
    public final CardView infoCard;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final Toolbar actionBar;

    @NonNull
    public final ImageView helpIcon;

    @NonNull
    public final TextView captionOne;

    @NonNull
    public final TextView captionTwo;

    @NonNull
    public final TextView captionThree;

    @NonNull
    public final LinearLayout bottomRow;

    @Bindable
    protected boolean submitting;

    protected FormScreenBinding2(@NonNull Object bindingComponent, @NonNull View root,
            int localFieldCount, @NonNull TextView errorText, @NonNull View overlayView,
            @NonNull TextView helperText, @NonNull TextInputEditText emailInput,
            @NonNull TextInputEditText passwordInput, @NonNull TextInputLayout emailLayout,
            @NonNull TextInputLayout passwordLayout, @NonNull AppBarLayout appBar,
            @NonNull ConstraintLayout formLayout, @NonNull LinearLayout buttonRow,
            @NonNull ConstraintLayout footerLayout, @NonNull AppCompatTextView forgotText,
            @NonNull TextView signupHint, @NonNull TextView signupAction, @NonNull TextView versionText,
            @NonNull ViewPager pager, @NonNull AppCompatTextView skipText,
            @NonNull LinearLayout socialRow, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull ImageView logoImage, @NonNull TextView subtitleText,
            @NonNull LinearLayout progressRow, @NonNull CardView infoCard, @NonNull TextView infoText,
            @NonNull ConstraintLayout infoLayout, @NonNull Toolbar actionBar,
            @NonNull ImageView helpIcon, @NonNull TextView captionOne, @NonNull TextView captionTwo,
            @NonNull TextView captionThree, @NonNull LinearLayout bottomRow) {
        // Java requires the super call first; localFieldCount is only forwarded and is never
        // stored here.
        super(bindingComponent, root, localFieldCount);
        this.errorText = errorText;
        this.overlayView = overlayView;
        this.helperText = helperText;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.appBar = appBar;
        this.formLayout = formLayout;
        this.buttonRow = buttonRow;
        this.footerLayout = footerLayout;
        this.forgotText = forgotText;
        this.signupHint = signupHint;
        this.signupAction = signupAction;
        this.versionText = versionText;
        this.pager = pager;
        this.skipText = skipText;
        this.socialRow = socialRow;
        this.refreshLayout = refreshLayout;
        this.logoImage = logoImage;
        this.subtitleText = subtitleText;
        this.progressRow = progressRow;
        this.infoCard = infoCard;
        this.infoText = infoText;
        this.infoLayout = infoLayout;
        this.actionBar = actionBar;
        this.helpIcon = helpIcon;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.captionThree = captionThree;
        this.bottomRow = bottomRow;
    }

    /**
     * Abstract with no body here; how the flag reaches submitting and the bound views is decided
     * by the concrete subclass.
     */
    public abstract void setSubmitting(boolean submitting);
}
