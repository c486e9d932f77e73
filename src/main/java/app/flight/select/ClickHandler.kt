/*
 * Turns a click on any view into a call of the listener with the journey fixed at construction.
 */
package app.flight.select

import android.view.View
import com.pritarel.Journey

internal class ClickHandler(private val listener: (Journey) -> Unit, private val journey: Journey) : (View) -> Unit {

    override fun invoke(view: View) {
        listener(journey)
    }

}
