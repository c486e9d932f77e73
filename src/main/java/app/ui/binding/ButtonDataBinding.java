/*
 * Base type for a data-binding layout that exposes one AppCompatButton. Its static methods inflate
 * R.layout.incorrect_credentials_modal through the data-binding library and cast the result to
 * this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public abstract class ButtonDataBinding extends ViewDataBinding {
    public final AppCompatButton button;

    protected ButtonDataBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        AppCompatButton button
    ) {
        // bindingComponent and localFieldCount are passed unchanged to ViewDataBinding, which uses
        // them for its own setup.
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    /**
     * Inflates with the default binding component.
     */
    public static ButtonDataBinding inflate(
        LayoutInflater inflater,
        ViewGroup container,
        boolean attachToParent
    ) {
        // The component comes from DataBindingUtil.getDefaultComponent(); a caller that needs a
        // specific component calls inflateInternal directly.
        return inflateInternal(inflater, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ButtonDataBinding inflateInternal(
        LayoutInflater inflater,
        ViewGroup container,
        boolean attachToParent,
        Object bindingComponent
    ) {
        // The cast succeeds only if the data-binding library produces a subclass of
        // ButtonDataBinding for this layout; otherwise a ClassCastException is thrown here.
        return (ButtonDataBinding) ViewDataBinding.inflateInternal(
            inflater,
            R.layout.incorrect_credentials_modal,
            container,
            attachToParent,
            bindingComponent
        );
    }
}
