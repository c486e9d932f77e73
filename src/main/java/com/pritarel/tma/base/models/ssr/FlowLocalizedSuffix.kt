/*
 * Lists five flow suffixes, each constant name beginning with an underscore.
 */
package com.pritarel.tma.base.models.ssr

enum class FlowLocalizedSuffix {
    _flow_last_minute,
    _flow_booking,
    _flow_checkin,
    _flow_add_extras,
    _flow_change_flight
}
