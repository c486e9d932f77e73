/*
 * Declares five passenger-type constants with no data or behaviour attached.
 */
package com.pritarel.tma.base.models.passengers

enum class TmaPaxType {
    ADT, TEEN, CHD, INS, INF
}
