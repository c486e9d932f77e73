/*
 * Binds an expandable detail layout, with a dialog title bar and four counted rows, to a
 * PassengerSelectionState. mapBindings fills a 45-slot view array from viewIdMap and the included
 * title bar, and the constructor hands those slots to the superclass. Model changes, title bar
 * changes, setPresenter and invalidateAll set bits in dirtyFlags. executeBindings snapshots and
 * clears that mask, then updates only the views whose bits are set: four count texts and the
 * visibility of rows three and four. The title bar is invalidated, queried and executed together
 * with this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.cachapa.expandablelayout.ExpandableLayout;

import adapters.BindingAdapters;
import model.PassengerSelectionState;
import res.LayoutIds;
import app.res.ResourceIds;

/** Binding del dettaglio espandibile con quattro righe. */
public class ExpandableListBinding2 extends ExpandableDetailBinding
{
	@Nullable
	private static final IncludedLayouts includes;
	@Nullable
	private static final SparseIntArray viewIdMap;

	static {
		// Registers the title bar layout as an include under the view in slot 1, bound into slot
		// 8. The size 45 matches the slot count passed to mapBindings.
		includes = new IncludedLayouts( 45 );
		includes.setIncludes( 1, new String[] { "include_dialog_titlebar" }, new int[] { 8 }, new int[] { LayoutIds.include_dialog_titlebar } );

		// These ids fill slots 9 to 44; the lower slots are not listed in this map.
		viewIdMap = new SparseIntArray();
		viewIdMap.put( ResourceIds.headerFrame, 9);
		viewIdMap.put( ResourceIds.expandableSection, 10);
		viewIdMap.put( ResourceIds.expandableList, 11);
		viewIdMap.put( ResourceIds.expandableListContainer, 12);
		viewIdMap.put( ResourceIds.firstRowLayout, 13);
		viewIdMap.put( ResourceIds.firstRowIcon, 14);
		viewIdMap.put( ResourceIds.firstRowTitle, 15);
		viewIdMap.put( ResourceIds.firstRowSubtitle, 16);
		viewIdMap.put( ResourceIds.firstRowCounter, 17);
		viewIdMap.put( ResourceIds.firstRowStartButton, 18);
		viewIdMap.put( ResourceIds.firstRowEndButton, 19);
		viewIdMap.put( ResourceIds.firstRowDivider, 20);
		viewIdMap.put( ResourceIds.secondRowLayout, 21);
		viewIdMap.put( ResourceIds.secondRowIcon, 22);
		viewIdMap.put( ResourceIds.secondRowTitle, 23);
		viewIdMap.put( ResourceIds.secondRowSubtitle, 24);
		viewIdMap.put( ResourceIds.secondRowCounter, 25);
		viewIdMap.put( ResourceIds.secondRowStartButton, 26);
		viewIdMap.put( ResourceIds.secondRowEndButton, 27);
		viewIdMap.put( ResourceIds.secondRowDivider, 28);
		viewIdMap.put( ResourceIds.thirdRowIcon, 29);
		viewIdMap.put( ResourceIds.thirdRowTitle, 30);
		viewIdMap.put( ResourceIds.thirdRowSubtitle, 31);
		viewIdMap.put( ResourceIds.thirdRowCounter, 32);
		viewIdMap.put( ResourceIds.thirdRowStartButton, 33);
		viewIdMap.put( ResourceIds.thirdRowEndButton, 34);
		viewIdMap.put( ResourceIds.thirdRowDivider, 35);
		viewIdMap.put( ResourceIds.fourthRowIcon, 36);
		viewIdMap.put( ResourceIds.fourthRowTitle, 37);
		viewIdMap.put( ResourceIds.fourthRowSubtitle, 38);
		viewIdMap.put( ResourceIds.fourthRowCounter, 39);
		viewIdMap.put( ResourceIds.fourthRowStartButton, 40);
		viewIdMap.put( ResourceIds.fourthRowEndButton, 41);
		viewIdMap.put( ResourceIds.fourthRowDivider, 42);
		viewIdMap.put( ResourceIds.bottomDivider, 43);
		viewIdMap.put( ResourceIds.bottomButton, 44);
	}

	// fields
	private final ConstraintLayout rootLayout;
	/**
	 * Bit 1 is the presenter, 2 the title bar, 4, 8, 16 and 32 are model fields 19 to 22, and 64
	 * is invalidateAll. The starting value -1 marks everything.
	 */
	private long dirtyFlags = -1L;

	@SuppressWarnings( "this-escape" )
	public ExpandableListBinding2( @NonNull DataBindingComponent component, @NonNull View rootView )
	{
		this( component, rootView, ViewDataBinding.mapBindings( component, rootView, 45, includes, viewIdMap ) );
	}

	private ExpandableListBinding2( DataBindingComponent component, View rootView, Object[] bindings )
	{
		// The third argument, 2, is the local field count: field 0 for the model and field 1 for
		// the title bar. Slot numbers must follow viewIdMap and the superclass parameter order.
		// Same-typed slots swapped here would still compile and cast.
		super( component, rootView, 2,
				( AppCompatImageView ) bindings[18], ( AppCompatImageView ) bindings[19],
				( ImageView ) bindings[26], ( ImageView ) bindings[27], ( ImageView ) bindings[33],
				( ImageView ) bindings[34], ( ImageView ) bindings[40], ( ImageView ) bindings[41],
				( FrameLayout ) bindings[9], ( ImageView ) bindings[14], ( ImageView ) bindings[29],
				( ImageView ) bindings[22], ( ImageView ) bindings[36],
				( DialogTitleBarBinding ) bindings[8],
				( ConstraintLayout ) bindings[13], ( ConstraintLayout ) bindings[21],
				( LinearLayout ) bindings[1], ( ConstraintLayout ) bindings[4],
				( ConstraintLayout ) bindings[6], ( LinearLayout ) bindings[17],
				( LinearLayout ) bindings[25], ( LinearLayout ) bindings[32],
				( LinearLayout ) bindings[39], ( LinearLayout ) bindings[12],
				( AppCompatButton ) bindings[44], ( View ) bindings[20], ( View ) bindings[28],
				( View ) bindings[35], ( View ) bindings[42], ( View ) bindings[43],
				( TextView ) bindings[16], ( TextView ) bindings[24], ( TextView ) bindings[15],
				( TextView ) bindings[23], ( TextView ) bindings[30], ( TextView ) bindings[37],
				( TextView ) bindings[31], ( TextView ) bindings[2], ( TextView ) bindings[3],
				( TextView ) bindings[5], ( TextView ) bindings[7], ( TextView ) bindings[38],
				( RecyclerView ) bindings[11], ( ExpandableLayout ) bindings[10] );
		// Makes this binding the container of the title bar binding.
		setContainedBinding( dialogTitleBar );
		titleBarContainer.setTag( null );
		thirdRowLayout.setTag( null );
		fourthRowLayout.setTag( null );
		// Slot 0 is the root layout; it is not passed to the superclass and is kept only here.
		rootLayout = ( ConstraintLayout ) bindings[0];
		rootLayout.setTag( null );
		firstCountText.setTag( null );
		secondCountText.setTag( null );
		thirdCountText.setTag( null );
		fourthCountText.setTag( null );
		setRootTag( rootView );
		// Sets the mask to 64 and requests the first rebind.
		invalidateAll();
	}

	/**
	 * Marks the title bar bit for field id 0 only; other ids report no change.
	 */
	private boolean onChangeIncludeBinding( DialogTitleBarBinding binding, int fieldId )
	{
		if ( fieldId == 0 ) {
			synchronized ( this ) { dirtyFlags |= 2L; return true; }
		}
		return false;
	}

	/**
	 * Maps model field ids to dirty bits: 0 to 1, 19 to 4, 20 to 8, 21 to 16 and 22 to 32. Other
	 * ids report no change.
	 */
	private boolean onChangeModel( PassengerSelectionState state, int fieldId )
	{
		if ( fieldId == 0 ) {
			synchronized ( this ) { dirtyFlags |= 1L; return true; }
		} else if ( fieldId == 19 ) {
			synchronized ( this ) { dirtyFlags |= 4L; return true; }
		} else if ( fieldId == 20 ) {
			synchronized ( this ) { dirtyFlags |= 8L; return true; }
		} else if ( fieldId == 21 ) {
			synchronized ( this ) { dirtyFlags |= 16L; return true; }
		} else if ( fieldId == 22 ) {
			synchronized ( this ) { dirtyFlags |= 32L; return true; }
		}
		return false;
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized ( this ) {
			if ( dirtyFlags != 0 ) return true;
		}
		// Pending bindings in the title bar count as pending here.
		return dialogTitleBar.hasPendingBindings();
	}

	@Override
	public void invalidateAll()
	{
		synchronized ( this ) {
			// Assigns rather than ORs. Bit 64 lies in every mask tested by executeBindings, so all
			// views are recomputed.
			dirtyFlags = 64L;
		}
		dialogTitleBar.invalidateAll();
		requestRebind();
	}

	@Override
	protected boolean onFieldChange( int localFieldId, @Nullable Object object, int fieldId )
	{
		switch ( localFieldId )
		{
			// Local field 0 is the model registered by setPresenter; field 1 is handled as the
			// title bar binding.
			case 0: return onChangeModel( ( PassengerSelectionState ) object, fieldId );
			case 1: return onChangeIncludeBinding( ( DialogTitleBarBinding ) object, fieldId );
			default: return false;
		}
	}

	@Override
	public void setPresenter( @Nullable PassengerSelectionState model )
	{
		// Re-registers local field 0 so that changes from the new model, and no longer the old
		// one, reach onFieldChange. A null model only drops the old registration.
		updateRegistration( 0, model );
		this.presenter = model;
		synchronized ( this ) {
			dirtyFlags |= 1L;
		}
		notifyPropertyChanged( 32 );
		super.requestRebind();
	}

	@Override
	protected void executeBindings()
	{
		long dirty;
		synchronized ( this ) {
			// The mask is read and cleared under the lock, so changes that arrive during this pass
			// set bits for the next one.
			dirty = dirtyFlags;
			dirtyFlags = 0L;
		}
		PassengerSelectionState m = presenter;
		String textA = null;
		String textB = null;
		String textC = null;
		String textD = null;
		int fourthRowVisibility = 0;
		int thirdRowVisibility = 0;

		// 0x7d holds all seven low bits except 2, so a change that only touches the title bar
		// skips every model read.
		if ( ( dirty & 0x7dL ) != 0 ) {
			// Each mask is bit 1 plus 64 plus one field bit: 0x51 adds 16 for the third count,
			// 0x61 adds 32, 0x49 adds 8 and 0x45 adds 4. For example, dirty = 16 passes 0x7d and
			// 0x51 only, so just the third count text is read and written.
			if ( ( dirty & 0x51L ) != 0 ) {
				// With no model, the count text becomes 0.
				textA = "" + ( m != null ? m.getThirdCount() : 0 );
			}

			if ( ( dirty & 0x41L ) != 0 ) {
				boolean fourthRowVisible = false;
				boolean thirdRowVisible = false;
				// With no model, both optional rows are hidden.
				if ( m != null ) {
					fourthRowVisible = m.isFourthRowVisible();
					thirdRowVisible = m.isThirdRowVisible();
				}

				if ( ( dirty & 0x41L ) != 0 ) {
					dirty |= fourthRowVisible ? 0x400L : 0x200L;
				}
				if ( ( dirty & 0x41L ) != 0 ) {
					dirty |= thirdRowVisible ? 0x100L : 0x80L;
				}

				fourthRowVisibility = fourthRowVisible ? View.VISIBLE : View.GONE;
				thirdRowVisibility = thirdRowVisible ? View.VISIBLE : View.GONE;
			}

			if ( ( dirty & 0x61L ) != 0 ) {
				textB = "" + ( m != null ? m.getFourthCount() : 0 );
			}

			if ( ( dirty & 0x49L ) != 0 ) {
				textC = "" + ( m != null ? m.getSecondCount() : 0 );
			}

			if ( ( dirty & 0x45L ) != 0 ) {
				textD = "" + ( m != null ? m.getFirstCount() : 0 );
			}
		}

		// Writes come after all reads and use the same masks, so a view is touched only when its
		// value was recomputed above.
		if ( ( dirty & 0x41L ) != 0 ) {
			thirdRowLayout.setVisibility( thirdRowVisibility );
			fourthRowLayout.setVisibility( fourthRowVisibility );
		}
		if ( ( dirty & 0x45L ) != 0 ) {
			BindingAdapters.setText( firstCountText, textD );
		}
		if ( ( dirty & 0x49L ) != 0 ) {
			BindingAdapters.setText( secondCountText, textC );
		}
		if ( ( dirty & 0x51L ) != 0 ) {
			BindingAdapters.setText( thirdCountText, textA );
		}
		if ( ( dirty & 0x61L ) != 0 ) {
			BindingAdapters.setText( fourthCountText, textB );
		}
		// Runs the title bar's own pending bindings last, within this pass.
		ViewDataBinding.executeBindingsOn( dialogTitleBar );
	}
}
