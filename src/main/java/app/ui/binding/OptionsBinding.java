/*
 * Abstract data-binding base for an options layout made of a title, an icon, a label, a divider
 * and two radio buttons. A subclass passes the located views into the constructor, which stores
 * them once in public final fields for callers to use.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class OptionsBinding extends ViewDataBinding {

	public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	public final TextView titleView;
	public final AppCompatImageView iconView;
	public final androidx.constraintlayout.widget.ConstraintLayout optionLayout;
	public final androidx.appcompat.widget.AppCompatTextView labelView;
	public final View dividerView;
	public final androidx.appcompat.widget.AppCompatRadioButton firstRadio;
	public final androidx.appcompat.widget.AppCompatRadioButton secondRadio;
	/**
	 * localFieldCount goes to ViewDataBinding and sets how many observable objects the subclass
	 * may watch. The views are taken as given, with no null checks.
	 */
	protected OptionsBinding(Object bindingComponent, View root, int localFieldCount
		, androidx.constraintlayout.widget.ConstraintLayout rootLayout
		, TextView titleView
		, AppCompatImageView iconView
		, androidx.constraintlayout.widget.ConstraintLayout optionLayout
		, androidx.appcompat.widget.AppCompatTextView labelView
		, View dividerView
		, androidx.appcompat.widget.AppCompatRadioButton firstRadio
		, androidx.appcompat.widget.AppCompatRadioButton secondRadio
	) {
		super(bindingComponent, root, localFieldCount);
		this.rootLayout = rootLayout;
		this.titleView = titleView;
		this.iconView = iconView;
		this.optionLayout = optionLayout;
		this.labelView = labelView;
		this.dividerView = dividerView;
		this.firstRadio = firstRadio;
		this.secondRadio = secondRadio;
	}
}
