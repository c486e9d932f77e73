/*
 * Defines the eight income sources and their display labels. map converts a single value, and
 * asPairList lists all of them as (name, label) pairs. The same enum decides which occupations
 * BarclaysOccupation offers.
 */
package com.pritarel.tma.base.models.barclays.enums

class BarclaysSourceOfIncome {
    companion object {


        enum class SOURCEOFINCOME {EMPLOYED, RETIREMENT, SELF_EMPLOYED, UNEMPLOYED, HOMEMAKER, DISABILITY, SOCIAL_SECURITY, OTHER }

        /**
         * OTHER has no branch of its own and shares the else label with null.
         */
        fun map(sourceofincome: SOURCEOFINCOME?): String {
            return when (sourceofincome) {
               SOURCEOFINCOME.EMPLOYED -> "Employed"
               SOURCEOFINCOME.RETIREMENT -> "Retirement"
               SOURCEOFINCOME.SELF_EMPLOYED -> "Self-employed"
                SOURCEOFINCOME.UNEMPLOYED -> "Unemployed"
                SOURCEOFINCOME.HOMEMAKER -> "Homemaker"
                SOURCEOFINCOME.DISABILITY -> "Disability"
                SOURCEOFINCOME.SOCIAL_SECURITY -> "Social Security"
                else -> "Other"
            }
        }
        /**
         * Yields eight pairs in declaration order, for example ("SELF_EMPLOYED", "Self-employed")
         * and ("OTHER", "Other").
         */
        fun asPairList(): List<Pair<String, String>> {
            val pairList: MutableList<Pair<String, String>> = mutableListOf()
            SOURCEOFINCOME.values().forEach {
                pairList.add(Pair(it.name, map(it)))
            }
            return pairList
        }
    }

}
