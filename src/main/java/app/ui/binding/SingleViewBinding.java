/*
 * Wraps a view whose one required child is a LinearLayout found by singleContainer. bind throws
 * NullPointerException naming that id if it is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding layout pannello. */
public final class SingleViewBinding implements ViewBinding
{
	/**
	 * This is the view passed to bind, not cast, so any view type can be the root.
	 */
	private final View root;
	public final LinearLayout container;

	private SingleViewBinding( View rootView, LinearLayout container )
	{
		this.root = rootView;
		this.container = container;
	}

	@Override
	@NonNull
	public View getRoot()
	{
		return root;
	}

	@NonNull
	public static SingleViewBinding bind( @NonNull View view )
	{
		int id = ResourceIds.singleContainer;
		LinearLayout container = ( LinearLayout ) ViewBindings.findChildViewById( view, id );
		if ( container == null ) {
			String missingId = view.getResources().getResourceName( id );
			throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
		}
		return new SingleViewBinding( view, container );
	}
}
