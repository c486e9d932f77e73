/*
 * Lists the occupations a user can pick and turns each one into a display label, with the choices
 * narrowed by the chosen source of income. occupationForEmployment picks which of the 51
 * occupations fit a BarclaysSourceOfIncome value. asPairList pairs each of those occupations' enum
 * name with its label from map. hasSingleSelection names the one occupation to preselect when that
 * list holds exactly one entry. No state is kept, and each call to the list-building methods
 * builds a new list.
 */
package com.pritarel.tma.base.models.barclays.enums

class BarclaysOccupation {
    companion object {
        /**
         * Declaration order sets the order of every list built below. Each constant gets its label
         * only from map, so a constant added here without a branch there falls to the else label.
         */
        enum class OCCUPATION {
            O1, O2, O3, O4, O5, O6, O7, O8, O9, O10, O11, O12, O13, O14, O15, O16, O17, O18, O19, O20, O21,
            O22, O23, O24, O25, O26, O27, O28, O29, O30, O31, O32, O33, O34, O35, O36, O37, O38, O39, O40,
            O41, O42, O43, O44, O45, O46, O47, O48, O49, O50, O51
        }

        /**
         * Each of the 51 constants has its own branch, so the else label is reached only for a
         * null argument.
         */
        fun map(occupation: OCCUPATION?): String {
            return when (occupation) {
                OCCUPATION.O1 -> "ATM Owner/Operator"
                OCCUPATION.O2 -> "Accountant"
                OCCUPATION.O3 -> "Administration"
                OCCUPATION.O4 -> "Agriculture"
                OCCUPATION.O5 -> "Antiquities/Auctions"
                OCCUPATION.O6 -> "Architect"
                OCCUPATION.O7 -> "Arms/Ammunition Dealer"
                OCCUPATION.O8 -> "Artist/Entertainer"
                OCCUPATION.O9 -> "Attorney/Judge/Legal Services"
                OCCUPATION.O10 -> "Cashier/Clerk/Server"
                OCCUPATION.O11 -> "Casino/Gaming"
                OCCUPATION.O12 -> "Charitable Organization"
                OCCUPATION.O13 -> "Clergy/Pastor"
                OCCUPATION.O14 -> "Construction/Mining/Oil/Gas"
                OCCUPATION.O15 -> "Convenience Store Mgr/Owner"
                OCCUPATION.O16 -> "Doctor/Dentist/Pharmacist"
                OCCUPATION.O17 -> "Education"
                OCCUPATION.O18 -> "Embassy/Foreign Consulate"
                OCCUPATION.O19 -> "Engineer/Scientist"
                OCCUPATION.O20 -> "Executive Professional"
                OCCUPATION.O21 -> "Finance/Banking"
                OCCUPATION.O22 -> "Gas Station/Liquor Store Owner"
                OCCUPATION.O23 -> "Government Employee/Politician"
                OCCUPATION.O24 -> "Health/Fitness"
                OCCUPATION.O25 -> "Homemaker"
                OCCUPATION.O26 -> "Hospitality/Travel"
                OCCUPATION.O27 -> "Import/Export"
                OCCUPATION.O28 -> "Insurance/Real Estate"
                OCCUPATION.O29 -> "Jeweler/Gem/Metal Dealer"
                OCCUPATION.O30 -> "Maintenance/Cleaning/Other Labor"
                OCCUPATION.O31 -> "Management Professional"
                OCCUPATION.O32 -> "Manufacturing"
                OCCUPATION.O33 -> "Money Transmitter/Check Cashing"
                OCCUPATION.O34 -> "Other/Not Listed"
                OCCUPATION.O35 -> "Parking Lot/Garage Owner"
                OCCUPATION.O36 -> "Pawn Broker"
                OCCUPATION.O37 -> "Pilot"
                OCCUPATION.O38 -> "Police/Fire/EMT/Military"
                OCCUPATION.O39 -> "Restaurant Employee"
                OCCUPATION.O40 -> "Retail"
                OCCUPATION.O41 -> "Retired"
                OCCUPATION.O42 -> "Sales"
                OCCUPATION.O43 -> "Securities/Investment Advisor"
                OCCUPATION.O44 -> "Social Worker"
                OCCUPATION.O45 -> "Student"
                OCCUPATION.O46 -> "Technology"
                OCCUPATION.O47 -> "Trade/Plumber/Electrician"
                OCCUPATION.O48 -> "Transportation/Trucking"
                OCCUPATION.O49 -> "Unemployed"
                OCCUPATION.O50 -> "Vehicle Sales (Auto/Plane/Boat)"
                OCCUPATION.O51 -> "Vending Machine Operator"
                else -> "Other/ Not Listed"
            }
        }

        /**
         * Builds the pairs in the order that occupationForEmployment returns. For example,
         * HOMEMAKER gives the one pair ("O25", "Homemaker"). The first value is the constant's
         * name, which OCCUPATION.valueOf can turn back into the constant.
         */
        fun asPairList(soi: BarclaysSourceOfIncome.Companion.SOURCEOFINCOME): List<Pair<String, String>> {
            val occupationList = occupationForEmployment(soi)
            val pairList: MutableList<Pair<String, String>> = mutableListOf()

            occupationList.forEach {
                // map never gets null here, since the list holds only enum constants.
                pairList.add(Pair(it.name, map(it)))
            }
            return pairList
        }

        /**
         * Returns the occupation for exactly those sources (HOMEMAKER, UNEMPLOYED, RETIREMENT)
         * whose list from occupationForEmployment holds a single entry, and these branches must
         * stay in step with that method. EMPLOYED, SELF_EMPLOYED, DISABILITY, SOCIAL_SECURITY,
         * OTHER and null give null, because their lists hold many entries or none.
         */
        fun hasSingleSelection(sourceofincome: BarclaysSourceOfIncome.Companion.SOURCEOFINCOME?): OCCUPATION? {
            return when (sourceofincome) {
                BarclaysSourceOfIncome.Companion.SOURCEOFINCOME.HOMEMAKER -> {
                    OCCUPATION.O25
                }
                BarclaysSourceOfIncome.Companion.SOURCEOFINCOME.UNEMPLOYED -> {
                    OCCUPATION.O49
                }
                BarclaysSourceOfIncome.Companion.SOURCEOFINCOME.RETIREMENT -> {
                    OCCUPATION.O41
                }
                else -> {
                    null
                }
            }
        }

        /**
         * Starts from an empty list and fills it according to the source. Input that matches no
         * branch, which here can only be null, gets that empty list back.
         */
        fun occupationForEmployment(sourceofincome: BarclaysSourceOfIncome.Companion.SOURCEOFINCOME?): List<OCCUPATION> {
            val occupationList: MutableList<OCCUPATION> = mutableListOf()
            when (sourceofincome) {
                BarclaysSourceOfIncome.Companion.SOURCEOFINCOME.EMPLOYED -> {
                    // Employed and self-employed users get all 51 occupations minus Homemaker,
                    // Retired, Student and Unemployed. That leaves 47, still in declaration order.
                    occupationList.addAll(OCCUPATION.values())
                    occupationList.remove(OCCUPATION.O25)
                    occupationList.remove(OCCUPATION.O41)
                    occupationList.remove(OCCUPATION.O45)
                    occupationList.remove(OCCUPATION.O49)
                }
                BarclaysSourceOfIncome.Companion.SOURCEOFINCOME.HOMEMAKER -> {
                    occupationList.add(OCCUPATION.O25)
                }
                BarclaysSourceOfIncome.Companion.SOURCEOFINCOME.RETIREMENT -> {
                    occupationList.add(OCCUPATION.O41)
                }
                BarclaysSourceOfIncome.Companion.SOURCEOFINCOME.SELF_EMPLOYED -> {
                    occupationList.addAll(OCCUPATION.values())
                    occupationList.remove(OCCUPATION.O25)
                    occupationList.remove(OCCUPATION.O41)
                    occupationList.remove(OCCUPATION.O45)
                    occupationList.remove(OCCUPATION.O49)
                }
                BarclaysSourceOfIncome.Companion.SOURCEOFINCOME.UNEMPLOYED -> {
                    occupationList.add(OCCUPATION.O49)
                }
                BarclaysSourceOfIncome.Companion.SOURCEOFINCOME.DISABILITY,
                BarclaysSourceOfIncome.Companion.SOURCEOFINCOME.SOCIAL_SECURITY,
                BarclaysSourceOfIncome.Companion.SOURCEOFINCOME.OTHER -> {
                    // These three sources offer all 51 occupations, including the four removed for
                    // the employed branches.
                    occupationList.addAll(OCCUPATION.values())
                }
                else -> {}
            }

            return occupationList
        }

    }
}
