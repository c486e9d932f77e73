/*
 * Maps the three residence type codes to labels: O gives "Own", R gives "Rent", and T or null fall
 * to "Other".
 */
package com.pritarel.tma.base.models.barclays.enums

class BarclaysResidenceType {
    companion object {
        enum class RESIDENCETYPE {O, R, T }

        fun map(residencetype: RESIDENCETYPE?): String {
            return when (residencetype) {
                RESIDENCETYPE.O -> "Own"
                RESIDENCETYPE.R -> "Rent"
                else -> "Other"
            }
        }


    }

}
