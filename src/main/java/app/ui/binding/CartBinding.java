/*
 * Declares the abstract data-binding contract for the cart layout. It holds final references to
 * that layout's views and to the bindings of the layouts it includes, plus four nullable
 * variables: request, title, value and visible. Callers get an instance through inflate, which
 * builds the layout through the data-binding runtime, and then set the variables through the
 * abstract setters that a concrete subclass implements.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.tma.base.models.cart.CartRequest;

import app.res.ResourceIdsA;

public abstract class CartBinding extends ViewDataBinding {

    /**
     * Backing storage for the four bindable variables. All may be null, and mVisible is a boxed
     * Boolean, so it can be null as well as true or false. Only subclasses and classes in this
     * package can reach them.
     */
    protected CartRequest mRequest;
    protected String mTitle;
    protected String mValue;
    protected Boolean mVisible;

    /**
     * Included layouts are exposed as their own binding objects rather than as plain views, so
     * their children are reached through these fields.
     */
    @NonNull
    public final CardButtonBinding action;

    @NonNull
    public final Barrier barrier1;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SummaryCardBinding right;

    @NonNull
    public final CardContentBinding rightIcon;

    /**
     * Holds an AppCompatImageView, so it takes images, not text; go by the type when changing it.
     */
    @NonNull
    public final AppCompatImageView rightText;

    /**
     * Shares its binding type with subtitle; the two fields are filled from separate constructor
     * arguments.
     */
    @NonNull
    public final ExpandableCardBinding3 status;

    @NonNull
    public final ItineraryBaseBinding value;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final LinearLayout rowLayout;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView label;

    @NonNull
    public final ConstraintLayout innerContainer;

    @NonNull
    public final ExpandableCardBinding3 subtitle;

    @NonNull
    public final SectionsBinding total;

    @NonNull
    public final RecyclerView totalList;

    @NonNull
    public final TextView totalText;

    /**
     * Holds a ConstraintLayout container, not a text view.
     */
    @NonNull
    public final ConstraintLayout totalText2;

    @NonNull
    public final AppCompatTextView total2;

    @NonNull
    public final LinearLayout total3;

    @NonNull
    public final ImageView total4;

    @NonNull
    public final ItemDetailBinding2 total5;

    @NonNull
    public final ConstraintLayout total6;

    @NonNull
    public final TextView total7;

    @NonNull
    public final TextView total8;

    @NonNull
    public final FormBinding3 total9;

    /**
     * Receives every view and included binding already resolved from the inflated hierarchy and
     * stores each in its final field. The first three arguments go unchanged to ViewDataBinding,
     * where _localFieldCount sizes the set of observed local fields.
     */
    protected CartBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardButtonBinding action, Barrier barrier1, View divider, RecyclerView itemList,
            View separator, TextView titleText, SummaryCardBinding right, CardContentBinding rightIcon,
            AppCompatImageView rightText, ExpandableCardBinding3 status, ItineraryBaseBinding value,
            LinearLayout listLayout, LinearLayout rowLayout, ConstraintLayout container, TextView label,
            ConstraintLayout innerContainer, ExpandableCardBinding3 subtitle, SectionsBinding total,
            RecyclerView totalList, TextView totalText, ConstraintLayout totalText2,
            AppCompatTextView total2, LinearLayout total3, ImageView total4,
            ItemDetailBinding2 total5, ConstraintLayout total6, TextView total7,
            TextView total8, FormBinding3 total9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.action = action;
        this.barrier1 = barrier1;
        this.divider = divider;
        this.itemList = itemList;
        this.separator = separator;
        this.titleText = titleText;
        this.right = right;
        this.rightIcon = rightIcon;
        this.rightText = rightText;
        this.status = status;
        this.value = value;
        this.listLayout = listLayout;
        this.rowLayout = rowLayout;
        this.container = container;
        this.label = label;
        this.innerContainer = innerContainer;
        this.subtitle = subtitle;
        this.total = total;
        this.totalList = totalList;
        this.totalText = totalText;
        this.totalText2 = totalText2;
        this.total2 = total2;
        this.total3 = total3;
        this.total4 = total4;
        this.total5 = total5;
        this.total6 = total6;
        this.total7 = total7;
        this.total8 = total8;
        this.total9 = total9;
    }

    /**
     * The setters are abstract, so storing into the backing fields and any refresh of the views
     * happen in the concrete subclass. Every argument may be null.
     */
    public abstract void setRequest(@Nullable CartRequest request);

    public abstract void setTitle(@Nullable String Title);

    public abstract void setVisible(@Nullable Boolean Visible);

    public abstract void setValue(@Nullable String Value);

    @NonNull
    public static CartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The overload below receives the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal is generic, so the result is cast to CartBinding at this call. The binding
     * class registered for the cart layout must extend CartBinding, or a ClassCastException
     * follows.
     */
    @NonNull
    public static CartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIdsA.cart, root, attachToRoot, component);
    }
}
