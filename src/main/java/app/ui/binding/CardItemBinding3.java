package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

/** ViewDataBinding per item card. */
public abstract class CardItemBinding3 extends ViewDataBinding
{
	public final ImageView image;
	public final TextView text;
	public final CardView card;

	protected CardItemBinding3( Object component, View root, int index, ImageView image,
			TextView text, CardView card )
	{
		super( component, root, index );
		this.image = image;
		this.text = text;
		this.card = card;
	}

	/**
	 * Binds with the default data binding component.
	 */
	public static CardItemBinding3 bind( @NonNull View view )
	{
		return bindWithComponent( view, DataBindingUtil.getDefaultComponent() );
	}

	/**
	 * The cast relies on the affinity_layout_select_flight layout producing a CardItemBinding3
	 * subclass when it is bound.
	 */
	public static CardItemBinding3 bindWithComponent( @NonNull View view, @Nullable Object component )
	{
		return ( CardItemBinding3 ) bind( component, view, R.layout.affinity_layout_select_flight );
	}
}
