/*
 * Holds four views of a data-binding layout, one button and three text views, as public final
 * fields. A subclass supplies each view exactly once through the protected constructor, together
 * with the binding component, the root and the local field count. The class itself reads no data
 * and sets no values on these views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonsBinding extends ViewDataBinding {

    @NonNull

    public final AppCompatButton button;

    @NonNull

    public final AppCompatTextView titleText;

    @NonNull

    public final AppCompatTextView subtitleText;

    @NonNull

    public final AppCompatTextView footerText;

    protected ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton button, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
