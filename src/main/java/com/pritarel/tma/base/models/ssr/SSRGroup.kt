/*
 * Describes an SSR group and resolves per-flow display text. Each lookup maps a TMAFlowType to a
 * suffix and builds a key from a field name plus that suffix. It reads that key from
 * alternateNames and falls back to the plain field when the flow has no suffix or the key is
 * absent.
 */
package com.pritarel.tma.base.models.ssr

import com.pritarel.tma.base.models.booking.TMAFlowType

data class SSRGroup(
    var id: String = "",
    var identifier: String = "",
    var image: String = "",
    var name: String = "",
    var domesticName: String? = "",
    var fallBackName: String = "",
    var order: Int = 0,
    var domesticOrder: Int = 0,
    var subGroups: MutableList<SSRSubGroup>? = mutableListOf(),
    var subtitle: String = "",
    /**
     * Flow-specific names, keyed by the field name followed by the flow suffix,
     * e.g. name_flow_checkin or domesticTitle_flow_booking.
     */
    var alternateNames: MutableMap<String, String> = mutableMapOf(),
) {
    /**
     * Appends a fixed size query, e.g. image "a.png" gives "a.png?w=110&h=110".
     */
    public val reszizedIconUrl: String
        get() = this.image + "?w=110&h=110"
}

fun SSRGroup.nameForFlow(flowType: TMAFlowType): String {
    // BOOKING gives key "name_flow_booking"; an unmapped flow or a missing key returns name.
    return flowType.flowTypeSuffix()?.let {
        this.alternateNames["name${it.name}"]
    } ?: this.name
}

fun SSRSubGroup.titleForFlow(flowType: TMAFlowType): String {
    return flowType.flowTypeSuffix()?.let {
        this.alternateNames["title${it.name}"]
    } ?: this.title
}

fun SSRSubGroup.domesticTitleForFlow(flowType: TMAFlowType): String {
    return flowType.flowTypeSuffix()?.let {
        // Fallback order is alternate entry, then domesticTitle, then title when domesticTitle is
        // null.
        this.alternateNames["domesticTitle${it.name}"]
    } ?: this.domesticTitle ?: this.title
}

fun TMAFlowType.flowTypeSuffix(): FlowLocalizedSuffix? {
    // Only these five flows have a suffix; any other yields null, so callers use the base field.
    return when (this) {
        TMAFlowType.BOOKING -> FlowLocalizedSuffix._flow_booking
        TMAFlowType.CHECKIN -> FlowLocalizedSuffix._flow_checkin
        TMAFlowType.LAST_MINUTE -> FlowLocalizedSuffix._flow_last_minute
        TMAFlowType.ADD_EXTRAS -> FlowLocalizedSuffix._flow_add_extras
        TMAFlowType.CHANGE_FLIGHT -> FlowLocalizedSuffix._flow_change_flight
        else -> null
    }
}
