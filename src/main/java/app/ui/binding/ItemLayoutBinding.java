/*
 * Abstract data-binding base for a list item holding an image view, a text view, a plain separator
 * view and a ConstraintLayout. The constructor passes the root and observed-field count to
 * ViewDataBinding and stores the four view references, which concrete subclasses inherit.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLayoutBinding extends ViewDataBinding {
    public final AppCompatImageView iconView;
    public final AppCompatTextView labelView;
    public final View separatorView;
    public final ConstraintLayout contentLayout;

    protected ItemLayoutBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView iconView, AppCompatTextView labelView, View separatorView, ConstraintLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
        this.separatorView = separatorView;
        this.contentLayout = contentLayout;
    }
}
