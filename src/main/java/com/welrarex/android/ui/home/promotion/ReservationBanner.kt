/*
 * Holds the reservation state that decides whether the pager shows a single banner page and which
 * Firestore content that banner uses.
 */
package com.welrarex.android.ui.home.promotion

import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.pritarel.tma.base.models.station.Images

data class ReservationBanner(
    var hasReservation: Boolean = false,
    var checkInOpen: Boolean = false,
    var checkedIn: Boolean = false,
    var pendingPayment: Boolean = false,
    var bannerImage : Images = Images(),
    var name : String? = "",
    var firestoreContent : List<ContentFirestoreBase>? = null
)
