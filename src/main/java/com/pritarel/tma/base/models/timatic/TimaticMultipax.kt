/*
 * Wraps a nullable list of TimaticValidation entries, each with its own passengerNumber; the list
 * starts empty unless one is supplied.
 */
package com.pritarel.tma.base.models.timatic

import java.util.ArrayList

data class TimaticMultipax(
    var multiPaxResponse: ArrayList<TimaticValidation>? = ArrayList()
)
