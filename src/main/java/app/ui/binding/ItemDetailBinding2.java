/*
 * Base for a data binding that exposes an icon, a ConstraintLayout container and three text views
 * as public final fields. A subclass supplies each view once through the protected constructor,
 * along with the binding component, root and local field count. The class never sets values on
 * these views itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBinding2 extends ViewDataBinding {

    @NonNull

    public final ImageView icon;

    @NonNull

    public final ConstraintLayout container;

    @NonNull

    public final TextView titleText;

    @NonNull

    public final TextView subtitleText;

    @NonNull

    public final TextView detailText;

    protected ItemDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, ConstraintLayout container, TextView titleText, TextView subtitleText, TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }
}
