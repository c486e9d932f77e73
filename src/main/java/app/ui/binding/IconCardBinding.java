/*
 * Abstract base for a card binding that exposes an icon, a title, a subtitle and the card itself
 * as final fields. Its static bind helpers turn an already inflated view into a binding through
 * the data binding library.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.ResourceLayouts;

public abstract class IconCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView subtitle;

    /**
     * Arguments arrive in icon, title, card, subtitle order, which subclasses must follow; the two
     * TextViews differ only by position.
     */
    protected IconCardBinding(Object obj, View view, int localFieldCount, ImageView imageView, TextView textView, CardView cardView, TextView textView2) {
        super(obj, view, localFieldCount);
        this.icon = imageView;
        this.title = textView;
        this.card = cardView;
        this.subtitle = textView2;
    }

    @NonNull
    public static IconCardBinding bind(@NonNull View view) {
        // The binding is created with the default component, if one is set
        // so that its custom binding adapters are applied.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IconCardBinding bind(@NonNull View view, @Nullable Object obj) {
        // The layout id tells the library which binding to build for the view. The result is cast,
        // which throws ClassCastException if the library returns some other type.
        return (IconCardBinding) ViewDataBinding.bind(obj, view, ResourceLayouts.cardItem);
    }
}
