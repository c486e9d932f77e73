/*
 * Carries per-segment check-in, cancel and rebook flags plus the passengers booked on that
 * segment.
 */
package com.pritarel.tma.base.models.flight

data class SegmentInfo(
  var segmentRef: String = "",
  var checkInStart: String = "",
  var checkInEnd: String = "",
  var checkInEnabled: Boolean = false,
  var cancellable: Boolean = false,
  var rebookable: Boolean = false,
  var passengers: ArrayList<PassengerInfo> = arrayListOf(),
  var hasCheckedInPassengers: Boolean = false,
  var showCancellationPopup: Boolean = false,
  var barcodeAllowed: Boolean = false,
  var iatcStatus: Boolean? = null
) {
  /**
   * True when at least one passenger is not checked in; an empty passenger list gives false.
   */
  fun hasUncheckedInPassengers(): Boolean {
    return passengers.any {
      !it.checkedIn
    }
  }
}
