/*
 * Shows either a single reservation page or one page per promotion in a fragment pager, and
 * forwards taps to callbacks supplied by the host. updateData replaces the promotion list and the
 * reservation state, then calls notifyDataSetChanged. Because getItemPosition reports every page
 * as POSITION_NONE, existing pages are rebuilt through getItem with the new state. Each
 * PromotionFragment gets its promotion, the shared ReservationBanner and both callbacks through
 * fields that newInstance sets. In onCreateView the reservation branch wins over the promotion
 * branch whenever hasReservation is true.
 */
package promo

import app.analytics.Analytics
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.D_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.w_2
import com.bumptech.glide.load.resource.bitmap.m_2
import com.bumptech.glide.load.resource.bitmap.z_2
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.pritarel.tma.base.models.station.Images
import app.config.ImageLoader
import content.ContentType
import app.ui.binding.WebCardBinding
import image.ImageRequestOptions
import res.DrawableRes
import app.res.IntResourceIds

class PromotionPagerAdapter(
    fm: w_2,
    private val onClick: ((promotion: ContentFirestoreBase) -> Unit),
    private val onBookNow: ((promotion: ContentFirestoreBase?, reservationData: ReservationBanner) -> Unit)
) :
    D_2(fm, 1) {

    private var promotions: MutableList<ContentFirestoreBase> = mutableListOf()
    /**
     * Starts with no reservation, so the adapter shows promotions until updateData supplies a
     * record.
     */
    private var reservationData = ReservationBanner(hasReservation = false, checkedIn = false, bannerImage = Images("", "", ""), name = "")

    /**
     * A reservation collapses the pager to one page. With hasReservation true and three
     * promotions, getCount is 1 and getItem(0) still passes promotions[0].
     */
    override fun getCount(): Int = if (reservationData.hasReservation) 1 else promotions.size

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun getItem(position: Int): Fragment {
        // An empty list yields a blank ContentFirestoreBase, so the single reservation page can
        // still be built. The same reservationData object goes to every page.
        return PromotionFragment.newInstance(
            if (promotions.isEmpty()) {
                ContentFirestoreBase()
            } else {
                promotions[position]
            },
            this.reservationData,
            onClick,
            onBookNow
        )
    }

    /**
     * A null argument leaves that part of the state unchanged, so updateData(null, banner) keeps
     * the old promotions and only swaps the reservation.
     */
    fun updateData(newList: List<ContentFirestoreBase>?, reservationRecord: ReservationBanner?) {
        newList?.let {
            promotions.clear()
            promotions.addAll(newList)
        }
        reservationRecord?.let {
            reservationData = reservationRecord
        }

        // This is needed after either change, because getCount depends on both promotions and
        // reservationData.
        notifyDataSetChanged()
    }

    class PromotionFragment : Fragment() {

        companion object PromotionFragmentFactory {
            fun newInstance(promotion: ContentFirestoreBase, reservationData: ReservationBanner,
                            onClick: ((promotion: ContentFirestoreBase) -> Unit),
                            onBookNow: ((promotion: ContentFirestoreBase?, reservationData: ReservationBanner) -> Unit)
            ): PromotionFragment {
                val fragment = PromotionFragment()
                fragment.promotion = promotion
                fragment.onClick = onClick
                fragment.onBookNow = onBookNow
                fragment.reservationData = reservationData
                return fragment
            }
        }

        override fun M1() {
            super.M1()
            val screenLabel = PromotionFragment::class.java.simpleName
            Analytics.trackView(screenLabel.take(255))
        }

        /**
         * These are assigned only in newInstance. Reading them on a fragment created any other way
         * throws UninitializedPropertyAccessException.
         */
        lateinit var onClick: ((promotion: ContentFirestoreBase) -> Unit)
        lateinit var onBookNow: ((promotion: ContentFirestoreBase?, reservationData: ReservationBanner) -> Unit)
        var promotion: ContentFirestoreBase? = null
        var reservationData: ReservationBanner? = null

        private fun onPromoBannerClick(promotion: ContentFirestoreBase, view: View) {
            onClick(promotion)
        }

        private fun onPromoClick(promotion: ContentFirestoreBase, view: View) {
            onClick(promotion)
        }

        /**
         * Picks reservation content by state in priority order: a pending payment first, then
         * check-in not open, then open but not checked in, then checked in. For example,
         * pendingPayment false, checkInOpen true and checkedIn false looks for the CHECK_IN_OPEN
         * code. The first entry with that code is returned, and the result is null when content is
         * null or has no such entry.
         */
        fun findPromotion(pendingPayment: Boolean, checkedIn: Boolean, checkInOpen: Boolean, content: List<ContentFirestoreBase>?): ContentFirestoreBase? {
            return when {
                pendingPayment -> {
                    content?.firstOrNull { it.code == ContentType.MAKE_PAYMENT.code }
                }
                !checkInOpen -> {
                    content?.firstOrNull { it.code == ContentType.CHECK_IN_NOT_OPEN.code }
                }
                checkInOpen && !checkedIn -> {
                    content?.firstOrNull { it.code == ContentType.CHECK_IN_OPEN.code }
                }
                checkInOpen && checkedIn -> {
                    content?.firstOrNull { it.code == ContentType.BOARDING.code }
                }
                else -> null
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = WebCardBinding.inflate(inflater, container, false)

            // In the reservation banner branch, the banner image goes into the thumbnail, the
            // promotion name is hidden and the info row is centred vertically with extra bottom
            // padding.
            if (this.reservationData?.hasReservation == true) {
                reservationData?.let {
                    val bannerImage = it.bannerImage
                    ImageLoader.with(this@PromotionFragment.u2())
                            .v(bannerImage.SMALL)
                            .e0(DrawableRes.placeholder)
                            .a(ImageRequestOptions.defaultOptions().s0(m_2(), z_2(0.0f, 0.0f, 16.0f, 16.0f))
                            ).F0(binding.thumbnail)
                }
                binding.nameText.visibility = View.GONE
                binding.infoRow.gravity = Gravity.CENTER_VERTICAL
                binding.infoRow.setPadding(0,0,0,50)
                // The !! reads depend on the null-safe check above having already seen a non-null
                // reservationData.
                val promo = findPromotion(reservationData!!.pendingPayment, reservationData!!.checkedIn, reservationData!!.checkInOpen, reservationData?.firestoreContent)
                if (promo != null) {
                    // The literal text user_name in the summary is replaced by the HTML-encoded
                    // reservation name, or by an empty string when the name is null, before the
                    // summary is loaded as HTML.
                    val summary = promo.summary?.replace("user_name", TextUtils.htmlEncode(this.reservationData?.name ?: ""))
                    binding.dateText.visibility = View.GONE
                    binding.summaryText.visibility = View.GONE
                    // A zero background colour leaves the web view transparent, so the card behind
                    // it shows through.
                    binding.webView.setBackgroundColor(0)
                    binding.webView.settings.javaScriptEnabled = true
                    binding.webView.loadDataWithBaseURL(null, summary ?: "", "text/html", "UTF-8", null)
                } else {
                    // With no matching content, plain text views show a greeting with the name and
                    // a check-in message chosen by checkedIn.
                    binding.summaryText.text = this.Q0(IntResourceIds.reservationGreeting, reservationData?.name)
                    if (reservationData!!.checkedIn) {
                        binding.dateText.text = this.P0(IntResourceIds.checkedInInfo)
                    } else {
                        binding.dateText.text = this.P0(IntResourceIds.checkInInfo)
                    }
                }
            } else if (this.promotion != null) {
                // The thumbnail uses the first image, or the placeholder drawable when images is
                // empty. The summary is rendered as HTML, and the name text shows the deep link
                // title.
                this.promotion?.let { promo ->
                    if (promo.images.isEmpty()) {
                        ImageLoader.with(this@PromotionFragment.u2())
                            .I(DrawableRes.placeholder)
                            .a(ImageRequestOptions.defaultOptions().s0(m_2(), z_2(0.0f, 0.0f, 16.0f, 16.0f)))
                            .F0(binding.thumbnail)
                    } else {
                        ImageLoader.with(this@PromotionFragment.u2())
                            .v(promo.images[0])
                            .e0(DrawableRes.placeholder)
                            .a(ImageRequestOptions.defaultOptions().s0(m_2(), z_2(0.0f, 0.0f, 16.0f, 16.0f)))
                            .F0(binding.thumbnail)
                    }
                    binding.dateText.visibility = View.GONE
                    binding.summaryText.visibility = View.GONE
                    binding.webView.setBackgroundColor(0)
                    binding.webView.settings.javaScriptEnabled = true
                    binding.webView.loadDataWithBaseURL(null, promo.summary ?: "", "text/html", "UTF-8", null)
                    binding.nameText.visibility = View.VISIBLE
                    // Falls back to the default label when the deep link has no title
                    binding.nameText.text = if(promo.deepLink?.title.isNullOrBlank()) this.U0(IntResourceIds.promoLinkLabel) else promo.deepLink?.title
                    // The name text and the thumbnail both pass the promotion to the same onClick
                    // callback, and the clicked view is not used.
                    binding.nameText.setOnClickListener { onPromoClick(promo, it) }
                    binding.thumbnail.setOnClickListener { onPromoBannerClick(promo, it) }
                }
            }
            // When there is neither a reservation nor a promotion, the inflated layout is returned
            // unchanged.
            return binding.root
        }
    }
}
