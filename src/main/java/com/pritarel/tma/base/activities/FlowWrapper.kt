/*
 * Navigation contract for a booking flow: restart it, jump to a state, step forward or back, show
 * a confirmation, or exit.
 */
package com.pritarel.tma.base.activities

import com.pritarel.tma.base.models.booking.BookingState

interface FlowWrapper {
  fun restartFlow()
  fun displayFlowFragment(state: BookingState)
  fun displayNextFlowFragment()
  fun displayPreviousFlowFragment()
    fun displayConfirmation(pnr: String, lastName: String, firstName: String? = null)
    fun exitFlow()
  fun exitFlowWithAction(action: String)
}
