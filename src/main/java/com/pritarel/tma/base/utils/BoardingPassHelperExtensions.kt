/*
 * Finds where a passenger's boarding pass sits in the list, returning the first matching index, or
 * 0 when none matches or the passenger is null.
 */
package com.pritarel.tma.base.utils

import com.pritarel.tma.base.models.boardingpass.BoardingPassResponse
import com.pritarel.tma.base.models.shared.Passenger

fun ArrayList<BoardingPassResponse>.getPosition(passenger: Passenger?) : Int {
    var position = 0
    this.forEachIndexed { index, it ->
        if(passenger?.isSame(it.passenger) == true){
            position = index
            return position
        }
    }
    return position
}
