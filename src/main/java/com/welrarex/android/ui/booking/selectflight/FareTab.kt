/*
 * A ConstraintLayout that turns four boolean fare flags into custom drawable states, so state-list
 * drawables and colors on it can style each fare. The flags come from XML attributes at
 * construction and can change later through their setters. Each change rebuilds the state through
 * onCreateDrawableState, which adds one state for every flag that is true.
 */
package com.welrarex.android.ui.booking.selectflight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.welrarex.android.R

/** Tab view para selección de fare con selector de estado */
class FareTab(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Two-argument constructor that the layout inflater calls; the primary's default arguments do
     * not generate it for Java callers.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // Propiedades de estado que se reflejan en el drawable state
    var mIsVclub: Boolean = false
        set(value) {
            // All four setters follow this pattern: refreshDrawableState makes the view call
            // onCreateDrawableState again, and the view is then redrawn and remeasured.
            field = value
            refreshDrawableState()
            invalidate()
            requestLayout()
        }

    var mIsBasic: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
            invalidate()
            requestLayout()
        }

    var mIsClassic: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
            invalidate()
            requestLayout()
        }

    var mIsPlus: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
            invalidate()
            requestLayout()
        }

    init {
        // Attributes that are absent from the XML read as false.
        val s = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.FareTab,
            0, 0
        )
        try {
            mIsVclub = s.getBoolean(R.styleable.FareTab_vclub, false)
            mIsBasic = s.getBoolean(R.styleable.FareTab_basic, false)
            mIsClassic = s.getBoolean(R.styleable.FareTab_classic, false)
            mIsPlus = s.getBoolean(R.styleable.FareTab_plus, false)
        } finally {
            // Done in finally so the TypedArray is released even if a read throws.
            s.recycle()
        }
    }

    companion object {
        /**
         * Indices 0 to 3 must keep the order vclub, basic, classic, plus to match the checks in
         * onCreateDrawableState.
         */
        private val stateIds = intArrayOf(
            R.attr.vclub,
            R.attr.basic,
            R.attr.classic,
            R.attr.plus
        )
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserva espacio para los estados personalizados
        val drawableState = super.onCreateDrawableState(extraSpace + stateIds.size)
        if (mIsVclub) {
            View.mergeDrawableStates(drawableState, intArrayOf(stateIds[0]))
        }
        if (mIsBasic) {
            View.mergeDrawableStates(drawableState, intArrayOf(stateIds[1]))
        }

        if (mIsClassic) {
            View.mergeDrawableStates(drawableState, intArrayOf(stateIds[2]))
        }
        if (mIsPlus) {
            View.mergeDrawableStates(drawableState, intArrayOf(stateIds[3]))
        }
        return drawableState
    }
}
