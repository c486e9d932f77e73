/*
 * Data binding for a card with an image and a text, with no variables to bind. Its views come from
 * a three-slot array filled by mapBindings. Its only state is a dirty mask: all bits set at
 * creation, 1 after invalidateAll, and cleared by executeBindings, which writes nothing to the
 * views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

/** Binding item card. */
public class CardOnlyBinding extends CardItemBinding3
{
	@Nullable
	private static final IncludedLayouts includeLayout = null;

	@Nullable
	private static final SparseIntArray viewIdMap = new SparseIntArray();

	/**
	 * Starts at -1, so hasPendingBindings reports true until the first executeBindings.
	 */
	private long dirtyFlags = -1L;

	static {
		viewIdMap.put( R.id.card_image, 1 );
		viewIdMap.put( R.id.card_text, 2 );
	}

	@SuppressWarnings( "this-escape" )
	public CardOnlyBinding( @NonNull DataBindingComponent component, @NonNull View rootView )
	{
		this( component, rootView, ViewDataBinding.mapBindings( component, rootView, 3, includeLayout, viewIdMap ) );
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized ( this ) {
			if ( dirtyFlags != 0 )
				return true;
		}
		return false;
	}

	@Override
	public void invalidateAll()
	{
		synchronized ( this ) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	/**
	 * Reports any variable as accepted without storing it.
	 */
	@Override
	public boolean setVariable( int variableId, @Nullable Object variable )
	{
		return true;
	}

	@Override
	protected boolean onFieldChange( int localFieldId, @Nullable Object object, int fieldId )
	{
		return false;
	}

	@Override
	protected void executeBindings()
	{
		synchronized ( this ) {
			dirtyFlags = 0L;
		}
	}

	/**
	 * Slot 0, which viewIdMap leaves unassigned, is taken as the card; slots 1 and 2 come from
	 * card_image and card_text. The third super argument, 0, declares no observed fields.
	 */
	@SuppressWarnings( "this-escape" )
	private CardOnlyBinding( DataBindingComponent component, View rootView, Object[] bindings )
	{
		super( component, rootView, 0, ( ImageView ) bindings[1], ( TextView ) bindings[2],
				( CardView ) bindings[0] );
		card.setTag( null );
		setRootTag( rootView );
		invalidateAll();
	}
}
