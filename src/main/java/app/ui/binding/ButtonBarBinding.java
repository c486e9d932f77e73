/*
 * Binds a bar of three action buttons. bind looks up the first, second and third buttons under the
 * given view in that order. It wraps them, with the view itself as root, in an immutable holder. A
 * lookup that returns null stops the chain, and that button's id becomes a resource name in the
 * thrown exception.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrarex.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Pulsanti azioni. */
public final class ButtonBarBinding implements ViewBinding
{
	/**
	 * This is the view passed to bind, cast to ConstraintLayout, so a root of another type fails
	 * that cast with ClassCastException.
	 */
	@NonNull
	private final ConstraintLayout root;
	@NonNull
	public final AppCompatButton firstButton;
	@NonNull
	public final AppCompatButton secondButton;
	@NonNull
	public final AppCompatButton thirdButton;

	private ButtonBarBinding( ConstraintLayout root, AppCompatButton firstButton, AppCompatButton secondButton, AppCompatButton thirdButton )
	{
		this.root = root;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
	}

	@NonNull
	public ConstraintLayout getRoot()
	{
		return root;
	}

	@NonNull
	public static ButtonBarBinding bind( @NonNull View view )
	{
		// id is reassigned before each lookup, so on failure it still holds the id that was not
		// found.
		int id = R.id.member_first_action_button;
		AppCompatButton firstButton = ( AppCompatButton ) ViewBindings.findChildViewById( view, id );
		if ( firstButton != null ) {
			id = R.id.member_second_action_button;
			AppCompatButton secondButton = ( AppCompatButton ) ViewBindings.findChildViewById( view, id );
			if ( secondButton != null ) {
				id = R.id.member_third_action_button;
				AppCompatButton thirdButton = ( AppCompatButton ) ViewBindings.findChildViewById( view, id );
				if ( thirdButton != null )
					return new ButtonBarBinding( ( ConstraintLayout ) view, firstButton, secondButton, thirdButton );
			}
		}
		String missingId = view.getResources().getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
	}
}
