/*
 * Holds final references to the views of an expandable detail layout, one nested binding for an
 * included layout, and a presenter slot for subclasses. A subclass resolves the views and passes
 * them to the protected constructor in its fixed positional order. The constructor only stores
 * them and forwards the binding object, the root view and the observed-field count to
 * ViewDataBinding. setPresenter is the only member left abstract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.cachapa.expandablelayout.ExpandableLayout;

import selection.PassengerSelectionState;

public abstract class ExpandableDetailBinding extends ViewDataBinding {

    /**
     * Declared for subclasses: nothing in this class assigns or reads it, so it stays null until a
     * subclass sets it, for example inside setPresenter.
     */
    protected PassengerSelectionState presenter;

    /**
     * collapseIcon comes before expandIcon in the constructor's argument list. Both have the same
     * type, so swapping the arguments in a subclass would silently swap which view each field
     * names.
     */
    @NonNull
    public final AppCompatImageView collapseIcon;

    @NonNull
    public final AppCompatImageView expandIcon;

    /**
     * Six icons of the same type follow in order, iconFirst through iconSixth. As with every
     * same-typed run here, only the argument position tells them apart.
     */
    @NonNull
    public final ImageView iconFirst;

    @NonNull
    public final ImageView iconSecond;

    @NonNull
    public final ImageView iconThird;

    @NonNull
    public final ImageView iconFourth;

    @NonNull
    public final ImageView iconFifth;

    @NonNull
    public final ImageView iconSixth;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView imageFour;

    /**
     * Holds a nested binding rather than a View, so the included layout's views are reached
     * through this object.
     */
    @NonNull
    public final ItineraryBaseBinding itineraryBinding;

    @NonNull
    public final ConstraintLayout summaryLayout;

    @NonNull
    public final ConstraintLayout detailLayout;

    /**
     * The layout arguments mix ConstraintLayout and LinearLayout in this order: summary, detail,
     * leg, route and stop, then time, price, footer, body and bottom.
     */
    @NonNull
    public final LinearLayout legLayout;

    @NonNull
    public final ConstraintLayout routeLayout;

    @NonNull
    public final ConstraintLayout stopLayout;

    @NonNull
    public final LinearLayout timeLayout;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final AppCompatButton actionButton;

    /**
     * The five plain View dividers follow actionButton in the argument list, dividerOne first.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View dividerFour;

    @NonNull
    public final View dividerFive;

    /**
     * The TextViews are assigned in order, from titleText through tagText, taking textView to
     * textView12.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Comes last in the constructor's arguments, right after the RecyclerView.
     */
    @NonNull
    public final ExpandableLayout expandableLayout;

    protected ExpandableDetailBinding(Object obj, View view, int localFieldCount, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, FrameLayout frameLayout, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, ItineraryBaseBinding itineraryBaseBinding, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, LinearLayout linearLayout, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, AppCompatButton appCompatButton, View view2, View view3, View view4, View view5, View view6, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, RecyclerView recyclerView, ExpandableLayout expandableLayout) {
        // localFieldCount sizes the base class's table of observed fields; the subclass chooses
        // the value.
        super(obj, view, localFieldCount);
        this.collapseIcon = appCompatImageView;
        this.expandIcon = appCompatImageView2;
        this.iconFirst = imageView;
        this.iconSecond = imageView2;
        this.iconThird = imageView3;
        this.iconFourth = imageView4;
        this.iconFifth = imageView5;
        this.iconSixth = imageView6;
        this.frameContainer = frameLayout;
        this.imageOne = imageView7;
        this.imageTwo = imageView8;
        this.imageThree = imageView9;
        this.imageFour = imageView10;
        this.itineraryBinding = itineraryBaseBinding;
        this.summaryLayout = constraintLayout;
        this.detailLayout = constraintLayout2;
        this.legLayout = linearLayout;
        this.routeLayout = constraintLayout3;
        this.stopLayout = constraintLayout4;
        this.timeLayout = linearLayout2;
        this.priceLayout = linearLayout3;
        this.footerLayout = linearLayout4;
        this.bodyLayout = linearLayout5;
        this.bottomLayout = linearLayout6;
        this.actionButton = appCompatButton;
        this.dividerOne = view2;
        this.dividerTwo = view3;
        this.dividerThree = view4;
        this.dividerFour = view5;
        this.dividerFive = view6;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.detailText = textView3;
        this.headerText = textView4;
        this.footerText = textView5;
        this.priceText = textView6;
        this.statusText = textView7;
        this.labelText = textView8;
        this.noteText = textView9;
        this.hintText = textView10;
        this.extraText = textView11;
        this.tagText = textView12;
        this.recyclerView = recyclerView;
        this.expandableLayout = expandableLayout;
    }

    /**
     * Every concrete subclass must implement this, because the base class gives no default.
     */
    public abstract void setPresenter(PassengerSelectionState passengerSelectionState);
}
