/*
 * Holds a list of SSR offers and answers availability questions about it by group, passenger
 * number, journey reference and segment reference. Most queries scan ssrs with any, filter or
 * find, and the find-based ones look only at the first matching SSR. The filter methods trim a
 * caller's SSR list to codes that also appear in ssrs. filterAvailable and filterAvailableMmbNew
 * change the references of the passed SSRs in place, so calling them twice on the same objects
 * applies a cart's quantities twice.
 */
package com.pritarel.tma.base.models.ssr

import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.Journey

data class SSRAvailability(val ssrs: MutableList<SSR> = mutableListOf()) {

    /**
     * Keeps SSRs of the group that have at least one reference. A null inventory passes, and an
     * inventory passes when some entry is above zero, so values [0, 0] are dropped and [0, 3] are
     * kept.
     */
    fun SSRSForGroup(identifier: String) : List<SSR> {
        return ssrs.filter {
            it.group == identifier
                    && !it.references.isNullOrEmpty()
                    && (it.inventory?.any { it.value > 0 } ?: true)
        }
    }

    fun SSRSForPax(i: Int): List<SSR> {
        return ssrs.filter { it.references.any { it.passengerNumber == i } }
    }

    fun availableBags(journeyReference: String, i: Int): List<SSR> {
        return ssrs.filter { it.group == "bags" && it.references.any { it.passengerNumber == i && it.journeyReference == journeyReference } }
    }

    fun availableForAnySegmentInJourney(ssrGroup: String, journey: Journey): Boolean {
        // A reference to the journey itself or to any of its segments counts. Because the check
        // runs inside segments.any, a journey with no segments gives false even when the journey
        // reference matches.
        return ssrs.any { it.group == ssrGroup && journey.segments.any { segment -> it.references.any { ref -> ref.journeyReference == journey.reference || ref.segmentReference == segment.reference }}}
    }

    fun availableForJourney(ssrGroup: String, journeyReference: String): Boolean {
        // Only the first SSR of the group that references the journey is checked, and later
        // matches are not consulted.
        val ssr = ssrs.find {
            it.group == ssrGroup && it.references.any {
                it.journeyReference == journeyReference
            }
        } ?: return false
        // Counts as available unless that SSR has a "Journey" inventory entry for this reference
        // at exactly zero. A null inventory, or no such entry, counts as available.
        return !(ssr.inventory?.any {
            it.type == "Journey" && it.reference == journeyReference && it.value == 0
        } ?: false)
    }

    fun availableForJourneyPax(ssrGroup: String, journeyReference: String, i: Int) : Boolean {
        return ssrs.any { it.group == ssrGroup && it.references.any { it.journeyReference == journeyReference && it.passengerNumber == i }}
    }

    fun availableForJourneySegmentPax(ssrGroup: String, journeyReference: String, segmentReference: String, i: Int): Boolean {
        // Passes when either the journey-level or the segment-level reference matches the
        // passenger.
        return availableForJourneyPax(ssrGroup, journeyReference, i) || availableForSegmentPax(ssrGroup, segmentReference, i)
    }

    fun availableForPax(ssrGroup: String, i: Int): Boolean {
        return ssrs.any { it.group == ssrGroup && it.references.any { it.passengerNumber == i } }
    }

    fun availableForSegment(ssrGroup: String, segmentReference: String) : Boolean {
        val ssr = ssrs.find { it.group == ssrGroup && it.references.any {
            it.segmentReference == segmentReference
        }} ?: return false
        // Same rule as availableForJourney, applied to "Segment" inventory entries.
        return !(ssr.inventory?.any {
            it.type == "Segment" && it.reference == segmentReference && it.value == 0
        } ?: false)
    }

    fun availableForSegmentPax(ssrGroup: String, segmentReference: String, i: Int): Boolean {
        return ssrs.any { it.group == ssrGroup && it.references.any {
                it.segmentReference == segmentReference && it.passengerNumber == i
        }}
    }

    fun filterAvailable(ssrList: List<SSR>, request: CartRequest? = null, alwaysAllow: List<String> = arrayListOf()): List<SSR> {
        val validSSRs = arrayListOf<SSR>()
        ssrList.forEach {
            // Codes in alwaysAllow skip every check below, including the quantity adjustment.
            if (alwaysAllow.contains(it.code)) {
                validSSRs.add(it)
                return@forEach
            }

            // An SSR is kept only if this availability has an SSR with the same code and the SSR
            // itself has references.
            if (this.ssrs.find { foundSSR -> foundSSR.code == it.code } == null) { return@forEach }
            if (it.references.isNullOrEmpty()) { return@forEach }
            // Null when there is no request or the cart holds no SSR with this code, and then no
            // quantity is touched.
            val foundPaxRequests = request?.ssrs?.find { that -> that.code == it.code }?.references

            foundPaxRequests?.forEach { paxRequest ->
                val ssrPerPax = it.references.find { ssrForPax -> ssrForPax.isSame((paxRequest.passengerNumber ?: -1), paxRequest.journeyReference, paxRequest.segmentReference) }
                // Subtracts the requested quantity from the matching reference in place, so
                // quantity 3 with a request of 1 becomes 2. A null passenger number is matched as
                // -1. The SSR is still kept even when the quantity drops to zero or below.
                ssrPerPax?.quantity = ssrPerPax?.quantity?.minus(paxRequest.quantity) ?: 0
            }
            validSSRs.add(it)
        }
        return validSSRs
    }

    fun filterAvailableMmb(ssrList: List<SSR>, request: CartRequest? = null): List<SSR> {
        val validSSRs = arrayListOf<SSR>()
        ssrList.forEach {

            // Applies the same code-presence and reference checks as filterAvailable, without an
            // alwaysAllow list.
            if (this.ssrs.find { foundSSR -> foundSSR.code == it.code } == null) { return@forEach }
            if (it.references.isNullOrEmpty()) { return@forEach }
            val foundPaxRequests = request?.ssrs?.find { that -> that.code == it.code }?.references

            foundPaxRequests?.forEach { paxRequest ->
                // lookup only; the matching reference is not used
                it.references.find { ssrForPax ->
                    ssrForPax.isSame((paxRequest.passengerNumber ?: -1), paxRequest.journeyReference, paxRequest.segmentReference)
                }
            }
            validSSRs.add(it)
        }
        return validSSRs
    }

    fun filterAvailableMmbNew(ssrList: List<SSR>, request: CartRequest? = null): List<SSR> {
        val validSSRs = arrayListOf<SSR>()
        ssrList.forEach {
            if (this.ssrs.find { foundSSR -> foundSSR.code == it.code } == null) { return@forEach }
            if (it.references.isNullOrEmpty()) { return@forEach }
            val foundPaxRequests = request?.ssrs?.find { that -> that.code == it.code }?.references

            foundPaxRequests?.forEach { paxRequest ->
                val ssrPerPax = it.references.find { ssrForPax -> ssrForPax.isSame((paxRequest.passengerNumber ?: -1), paxRequest.journeyReference, paxRequest.segmentReference) }
                // Removes the reference when the request uses its whole quantity or more: quantity
                // 2 with a request of 2 is removed, while quantity 3 with a request of 2 stays
                // unchanged.
                if(ssrPerPax != null && ssrPerPax.quantity <= paxRequest.quantity) {
                    it.references.remove(ssrPerPax)
                }
            }
            // SSRs whose references were all removed are dropped.
            if(!it.references.isNullOrEmpty()) {
                validSSRs.add(it)
            }


        }
        return validSSRs
    }

    fun findSSR(ssrCode: String, journeyReference: String, i: Int): SSR? {
        return ssrs.find { it.code == ssrCode &&
                    it.references.any {
                        it.passengerNumber == i &&
                        it.journeyReference == journeyReference
                    }
            }
    }

    fun firstSSRForPaxAndGroup(group: String?, i: Int, ssrCode: String? = null): SSR? {
        // Because && binds tighter than ||, a given ssrCode is matched on code alone and the group
        // is ignored.
        return ssrs.find { (ssrCode == null && it.group == group || it.code == ssrCode) &&
                it.references.any {
                    it.passengerNumber == i
                }
        }
    }

    fun getAvailableSSRSForPaxAndGroup(identifier: String, i: Int) : List<SSR> {
        // intersect relies on SSR equality and goes through a set, so duplicates collapse and the
        // order of the group list is kept.
        return SSRSForGroup(identifier).intersect(SSRSForPax(i)).toList()
    }

    fun getSSRsByGroup(group: String): List<SSR> {
        return ssrs.filter { it.group == group }
    }

    fun inventoryForSSROnJourneyOrSegemnt(ssrGroup: String, journeyOrSegmentReference: String): Int {
        val ssr = ssrs.find {
            it.group == ssrGroup && it.references.any {
                it.journeyReference == journeyOrSegmentReference || it.segmentReference == journeyOrSegmentReference
            }
        } ?: return 0
        // The inventory entry is matched by reference only, not by type. A result of 0 can mean
        // either no matching SSR or no entry for the reference.
        val inventoryForReference = ssr.inventory?.find { it.reference == journeyOrSegmentReference} ?: return 0
        return inventoryForReference.value
    }
}
