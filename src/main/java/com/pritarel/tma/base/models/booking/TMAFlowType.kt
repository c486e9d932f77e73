/*
 * Enumerates thirteen flow kinds; ordinal values follow declaration order, so reordering entries
 * changes them.
 */
package com.pritarel.tma.base.models.booking

enum class TMAFlowType {
    BOOKING,
    CHECKIN,
    ADD_EXTRAS,
    NAME_CHANGE,
    ADD_SPECIAL_SERVICES,
    CHANGE_FLIGHT,
    CANCEL_FLIGHT,
    PENDING_PAYMENT,
    LAST_MINUTE,
    POST_CHECKIN,
    HOLD_FARE,
    ADD_SPECIAL_EXTRAS,
    CHECKIN_SPECIAL
}
