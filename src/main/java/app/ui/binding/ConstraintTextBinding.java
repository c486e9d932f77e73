/*
 * Wraps a view that holds a ConstraintLayout container and a TextView label. bind looks them up in
 * that order and keeps the passed view as an uncast root. It throws NullPointerException naming
 * the first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** A ViewBinding layout con unico container e un TextView figlio. */
public final class ConstraintTextBinding implements ViewBinding
{
	/**
	 * Kept as a plain View, so unlike the ConstraintLayout-rooted bindings no cast of the root can
	 * fail here.
	 */
	private final View root;
	public final ConstraintLayout layout;
	public final TextView text;

	private ConstraintTextBinding( View rootView, ConstraintLayout layout, TextView text )
	{
		this.root = rootView;
		this.layout = layout;
		this.text = text;
	}

	@Override
	@NonNull
	public View getRoot()
	{
		return root;
	}

	@NonNull
	public static ConstraintTextBinding bind( @NonNull View view )
	{
		int id = ResourceIds.textContainer;
		ConstraintLayout layout = ( ConstraintLayout ) ViewBindings.findChildViewById( view, id );
		if ( layout != null ) {
			// Reached only when the container was found, so a missing label reports textLabel.
			id = ResourceIds.textLabel;
			TextView text = ( TextView ) ViewBindings.findChildViewById( view, id );
			if ( text != null )
				return new ConstraintTextBinding( view, layout, text );
		}
		String missingId = view.getResources().getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
	}
}
