/*
 * Binds a personal-data form page: a header, ten text inputs, the ten text input layouts around
 * them, and an inner form layout, all fixed at construction. inflate creates the page and hands it
 * to bind. bind looks up twenty-two views one by one in a set order. The first lookup that returns
 * null ends the chain, and its id is named in the thrown NullPointerException. Only references are
 * kept; the binding reads and writes no field values itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;
import com.welrarex.android.ui.booking.payment.view.HeaderView;

import res.LayoutIds;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding form. */
public final class FormBinding implements ViewBinding
{
	/**
	 * This is the view given to bind, cast to ConstraintLayout. It is distinct from formLayout,
	 * which is a child found by id.
	 */
	@NonNull
	private final ConstraintLayout root;
	@NonNull
	public final ConstraintLayout formLayout;
	/**
	 * The lookup cast fails with ClassCastException if a view of another type has this id.
	 */
	@NonNull
	public final HeaderView header;
	/**
	 * These are the ten input fields; this class only holds them.
	 */
	@NonNull
	public final TextInputEditText firstNameInput;
	@NonNull
	public final TextInputEditText lastNameInput;
	@NonNull
	public final TextInputEditText emailInput;
	@NonNull
	public final TextInputEditText phoneInput;
	@NonNull
	public final TextInputEditText birthDateInput;
	@NonNull
	public final TextInputEditText documentInput;
	@NonNull
	public final TextInputEditText addressInput;
	@NonNull
	public final TextInputEditText cityInput;
	@NonNull
	public final TextInputEditText zipInput;
	@NonNull
	public final TextInputEditText countryInput;
	/**
	 * These are the ten layouts, paired by position with the inputs above. TextInputLayout is
	 * where a hint or an error message is set.
	 */
	@NonNull
	public final TextInputLayout firstNameLayout;
	@NonNull
	public final TextInputLayout lastNameLayout;
	@NonNull
	public final TextInputLayout emailLayout;
	@NonNull
	public final TextInputLayout phoneLayout;
	@NonNull
	public final TextInputLayout birthDateLayout;
	@NonNull
	public final TextInputLayout documentLayout;
	@NonNull
	public final TextInputLayout addressLayout;
	@NonNull
	public final TextInputLayout cityLayout;
	@NonNull
	public final TextInputLayout zipLayout;
	@NonNull
	public final TextInputLayout countryLayout;

	/**
	 * Arguments come in lookup order with formLayout last, unlike the field order. Twenty of them
	 * share two types, so a swap in bind would compile and run while wiring the wrong view to a
	 * field.
	 */
	private FormBinding( ConstraintLayout rootView, HeaderView header, TextInputEditText firstNameInput, TextInputEditText lastNameInput, TextInputEditText emailInput, TextInputEditText phoneInput, TextInputEditText birthDateInput, TextInputEditText documentInput, TextInputEditText addressInput, TextInputEditText cityInput, TextInputEditText zipInput, TextInputEditText countryInput, TextInputLayout firstNameLayout, TextInputLayout lastNameLayout, TextInputLayout emailLayout, TextInputLayout phoneLayout, TextInputLayout birthDateLayout, TextInputLayout documentLayout, TextInputLayout addressLayout, TextInputLayout cityLayout, TextInputLayout zipLayout, TextInputLayout countryLayout, ConstraintLayout formLayout )
	{
		this.root = rootView;
		this.header = header;
		this.firstNameInput = firstNameInput;
		this.lastNameInput = lastNameInput;
		this.emailInput = emailInput;
		this.phoneInput = phoneInput;
		this.birthDateInput = birthDateInput;
		this.documentInput = documentInput;
		this.addressInput = addressInput;
		this.cityInput = cityInput;
		this.zipInput = zipInput;
		this.countryInput = countryInput;
		this.firstNameLayout = firstNameLayout;
		this.lastNameLayout = lastNameLayout;
		this.emailLayout = emailLayout;
		this.phoneLayout = phoneLayout;
		this.birthDateLayout = birthDateLayout;
		this.documentLayout = documentLayout;
		this.addressLayout = addressLayout;
		this.cityLayout = cityLayout;
		this.zipLayout = zipLayout;
		this.countryLayout = countryLayout;
		this.formLayout = formLayout;
	}

	@NonNull
	public ConstraintLayout getRoot()
	{
		return root;
	}

	/**
	 * Inflates form_page with attach false, so the inflater returns the page itself rather than
	 * the parent. The page is then added to root by hand when attachToRoot is true. In that case
	 * root must be non-null, or addView throws NullPointerException.
	 */
	public static FormBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot )
	{
		View rootView = inflater.inflate( LayoutIds.form_page, root, false );
		if ( attachToRoot ) {
			root.addView( rootView );
		}
		// Binding happens after attaching, so a lookup failure throws with the page already inside
		// root.
		return bind( rootView );
	}

	/**
	 * Lookups go in this order: header, the ten inputs, the ten layouts, then formLayout. Any null
	 * stops the chain at that point, so only the first missing view is reported.
	 */
	public static FormBinding bind( View view )
	{
		// id is overwritten before every lookup and never after a success, so on failure it holds
		// the id that was just not found.
		int id = ResourceIds.formHeader;
		HeaderView header = ( HeaderView ) ViewBindings.findChildViewById( view, id );
		if ( header != null ) {
			id = ResourceIds.firstNameInput;
			TextInputEditText firstNameInput = ( TextInputEditText ) ViewBindings.findChildViewById( view, id );
			if ( firstNameInput != null ) {
				id = ResourceIds.lastNameInput;
				TextInputEditText lastNameInput = ( TextInputEditText ) ViewBindings.findChildViewById( view, id );
				if ( lastNameInput != null ) {
					id = R.id.input_contact_email;
					TextInputEditText emailInput = ( TextInputEditText ) ViewBindings.findChildViewById( view, id );
					if ( emailInput != null ) {
						id = R.id.input_first_name;
						TextInputEditText phoneInput = ( TextInputEditText ) ViewBindings.findChildViewById( view, id );
						if ( phoneInput != null ) {
							id = ResourceIds.birthDateInput;
							TextInputEditText birthDateInput = ( TextInputEditText ) ViewBindings.findChildViewById( view, id );
							if ( birthDateInput != null ) {
								id = ResourceIds.documentInput;
								TextInputEditText documentInput = ( TextInputEditText ) ViewBindings.findChildViewById( view, id );
								if ( documentInput != null ) {
									id = ResourceIds.addressInput;
									TextInputEditText addressInput = ( TextInputEditText ) ViewBindings.findChildViewById( view, id );
									if ( addressInput != null ) {
										id = ResourceIds.cityInput;
										TextInputEditText cityInput = ( TextInputEditText ) ViewBindings.findChildViewById( view, id );
										if ( cityInput != null ) {
											id = ResourceIds.zipInput;
											TextInputEditText zipInput = ( TextInputEditText ) ViewBindings.findChildViewById( view, id );
											if ( zipInput != null ) {
												id = ResourceIds.countryInput;
												TextInputEditText countryInput = ( TextInputEditText ) ViewBindings.findChildViewById( view, id );
												if ( countryInput != null ) {
													// Layout lookups begin only once all ten inputs were
													// found.
													id = ResourceIds.firstNameLayout;
													TextInputLayout firstNameLayout = ( TextInputLayout ) ViewBindings.findChildViewById( view, id );
													if ( firstNameLayout != null ) {
														id = ResourceIds.lastNameLayout;
														TextInputLayout lastNameLayout = ( TextInputLayout ) ViewBindings.findChildViewById( view, id );
														if ( lastNameLayout != null ) {
															id = R.id.input_layout_first_name;
															TextInputLayout emailLayout = ( TextInputLayout ) ViewBindings.findChildViewById( view, id );
															if ( emailLayout != null ) {
																id = R.id.input_layout_last_name;
																TextInputLayout phoneLayout = ( TextInputLayout ) ViewBindings.findChildViewById( view, id );
																if ( phoneLayout != null ) {
																	id = ResourceIds.birthDateLayout;
																	TextInputLayout birthDateLayout = ( TextInputLayout ) ViewBindings.findChildViewById( view, id );
																	if ( birthDateLayout != null ) {
																		id = ResourceIds.documentLayout;
																		TextInputLayout documentLayout = ( TextInputLayout ) ViewBindings.findChildViewById( view, id );
																		if ( documentLayout != null ) {
																			id = ResourceIds.addressLayout;
																			TextInputLayout addressLayout = ( TextInputLayout ) ViewBindings.findChildViewById( view, id );
																			if ( addressLayout != null ) {
																				id = ResourceIds.cityLayout;
																				TextInputLayout cityLayout = ( TextInputLayout ) ViewBindings.findChildViewById( view, id );
																				if ( cityLayout != null ) {
																					id = ResourceIds.zipLayout;
																					TextInputLayout zipLayout = ( TextInputLayout ) ViewBindings.findChildViewById( view, id );
																					if ( zipLayout != null ) {
																						id = ResourceIds.countryLayout;
																						TextInputLayout countryLayout = ( TextInputLayout ) ViewBindings.findChildViewById( view, id );
																						if ( countryLayout != null ) {
																							// formLayout is looked up last and goes last in the
																							// constructor call.
																							id = ResourceIds.formLayout;
																							ConstraintLayout formLayout = ( ConstraintLayout ) ViewBindings.findChildViewById( view, id );
																							if ( formLayout != null ) {
																								// The whole view is cast to ConstraintLayout only
																								// here, after every child was found, so a root of
																								// another type fails last with ClassCastException.
																								return new FormBinding(
																										( ConstraintLayout ) view, header, firstNameInput, lastNameInput, emailInput, phoneInput, birthDateInput, documentInput, addressInput, cityInput, zipInput, countryInput, firstNameLayout, lastNameLayout, emailLayout, phoneLayout, birthDateLayout, documentLayout, addressLayout, cityLayout, zipLayout, countryLayout, formLayout );
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// getResourceName turns the int id into its package:type/name form for the message. It
		// throws Resources.NotFoundException if the id has no resource.
		String missingId = view.getResources().getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
	}
}
