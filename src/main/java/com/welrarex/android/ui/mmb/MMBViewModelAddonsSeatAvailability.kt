package com.welrarex.android.ui.mmb

import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking

@Suppress("unused")
private suspend fun MMBViewModel.loadAddonsSeatAvailability(booking: Booking) {
    // An exception from any journey, including a journey with no segments, skips the rest and
    // posts the error result.
    runCatching {
        // Loads availability only for the first segment of each journey, stored by segment
        // reference.
        booking.journeys.forEach { journey ->
            journey.segments.first().let { segment ->
                val response = bookingRepository.loadSeatAvailability(segment)
                response.body()?.let {
                    seatDetailsForSegment.put(segment.reference, it.seatGroups)
                }
            }
        }
    }.onSuccess {
        addonSeatAvailabilityResult.postValue(Resource.success(booking))
        // The loading dialog is hidden on both success and failure.
        showLoadingDialog.postValue(false)
    }.onFailure {
        addonSeatAvailabilityResult.postValue(Resource.error(""))
        showLoadingDialog.postValue(false)
    }
}
