/*
 * Binds a panel made of a section layout, a nested button bar, a nested button panel, a list and a
 * card. bind checks five ids in order and binds each nested layout as soon as its view is found.
 * As a result, a nested binding can throw its own exception before the later panel views are
 * checked. Otherwise the first missing id is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding pannello. */
public final class PanelBinding2 implements ViewBinding
{
	@NonNull
	private final ConstraintLayout root;
	/**
	 * Holds a child binding rather than a raw view; the bar's buttons are reached through it, as
	 * buttons.firstButton and so on.
	 */
	@NonNull
	public final ButtonBarBinding buttons;
	@NonNull
	public final ButtonPanelBinding form;
	@NonNull
	public final LinearLayout section;
	@NonNull
	public final RecyclerView list;
	@NonNull
	public final CardView card;

	private PanelBinding2( ConstraintLayout root, LinearLayout section, ButtonBarBinding buttons,
			ButtonPanelBinding form, RecyclerView list, CardView card )
	{
		this.root = root;
		this.section = section;
		this.buttons = buttons;
		this.form = form;
		this.list = list;
		this.card = card;
	}

	@NonNull
	public ConstraintLayout getRoot()
	{
		return root;
	}

	@NonNull
	public static PanelBinding2 bind( @NonNull View view )
	{
		int id = ResourceIds.panelSection;
		LinearLayout section = ( LinearLayout ) ViewBindings.findChildViewById( view, id );
		if ( section != null ) {
			id = ResourceIds.panelButtons;
			View buttonLayout = ViewBindings.findChildViewById( view, id );
			if ( buttonLayout != null ) {
				// ButtonBarBinding.bind runs before list and card are checked. A missing button
				// there throws naming that button's id, not a panel id.
				ButtonBarBinding buttons = ButtonBarBinding.bind( buttonLayout );
				id = ResourceIds.panelForm;
				View formLayout = ViewBindings.findChildViewById( view, id );
				if ( formLayout != null ) {
					ButtonPanelBinding form = ButtonPanelBinding.bind( formLayout );
					id = ResourceIds.panelList;
					RecyclerView list = ( RecyclerView ) ViewBindings.findChildViewById( view, id );
					if ( list != null ) {
						id = ResourceIds.panelCard;
						CardView card = ( CardView ) ViewBindings.findChildViewById( view, id );
						if ( card != null )
							return new PanelBinding2( ( ConstraintLayout ) view, section, buttons, form, list, card );
					}
				}
			}
		}
		String missingId = view.getResources().getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
	}
}
