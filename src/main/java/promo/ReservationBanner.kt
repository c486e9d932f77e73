/*
 * Holds the reservation state that PromotionPagerAdapter reads to choose between its banner and
 * promotions, and that findPromotion uses to select content.
 */
package promo

import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.pritarel.tma.base.models.station.Images

data class ReservationBanner(
    var hasReservation: Boolean = false,
    var checkInOpen: Boolean = false,
    var checkedIn: Boolean = false,
    var pendingPayment: Boolean = false,
    var bannerImage: Images = Images(),
    var name: String? = "",
    var firestoreContent: MutableList<ContentFirestoreBase>? = null
)
