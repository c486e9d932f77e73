/*
 * Feeds a ViewPager with one fragment per promotion, or with a single reservation banner page when
 * the current ReservationBanner has hasReservation set. Callers push new promotions or banner
 * state through updateData or updateCheckInData, and both rebuild every page. Each PromotionItem
 * receives its promotion, the banner and the two callbacks from newInstance, so it renders the
 * state that was current when the adapter created it. In onCreateView the fragment shows either
 * banner content chosen by getContent with the guest name filled in, or the promotion's image,
 * HTML summary and action button, and it reports taps through onClick.
 */
package com.welrarex.android.ui.home.promotion

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.pritarel.tma.base.models.station.Images
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp
import com.welrarex.android.model.ContentType
import java.util.regex.Pattern

/**
 * Only the page on screen is resumed, and neighbouring fragments kept by the pager stop at
 * STARTED.
 */
class PromotionsPagerAdapter constructor(
    fm: FragmentManager,
    var onClick: (ContentFirestoreBase) -> Unit,
    var onBookNow : (String,String) -> Unit
) :
    FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * updateData clears and refills this list, so the list object itself is never replaced; its
     * size is ignored for the page count while a reservation is shown.
     */
    var promotionData: MutableList<ContentFirestoreBase> = mutableListOf()
    /**
     * Starts with hasReservation false, so until a banner arrives the page count follows
     * promotionData.
     */
    private var reservationBanner: ReservationBanner = ReservationBanner(
        hasReservation = false,
        checkedIn = false,
        bannerImage = Images("", "", ""),
        name = ""
    )
    /**
     * With an empty promotion list a fresh ContentFirestoreBase is passed, which covers the
     * reservation case where getCount is 1 but no promotions are loaded; otherwise position must
     * be below promotionData.size.
     */
    override fun getItem(position: Int): Fragment {
        return if (promotionData.isEmpty()) {
            PromotionItem.newInstance(ContentFirestoreBase(),reservationBanner, onClick, onBookNow )
        } else {
            PromotionItem.newInstance(promotionData[position],reservationBanner, onClick, onBookNow )
        }

    }

    /**
     * A reservation collapses the pager to one page regardless of promotions, so three promotions
     * with hasReservation true give a count of 1.
     */
    override fun getCount(): Int {
        return if (reservationBanner.hasReservation) {
            1
        } else {
            promotionData.size
        }
    }

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages, which
     * is how a new banner or list reaches fragments that captured the old values when they were
     * created.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Either argument may be null to keep its current value, so updateData(null, banner) swaps the
     * banner and keeps the promotions; an empty list does clear them.
     */
    fun updateData(newData : List<ContentFirestoreBase>?, reservationBanner : ReservationBanner?) {

        newData?.also { newDataSet ->
            promotionData.clear()
            promotionData.addAll(newDataSet)
        }

        reservationBanner?.also {
            this.reservationBanner = it
        }

        notifyDataSetChanged()
    }
    /**
     * Replaces only the banner, keeps the promotion list, and rebuilds the pages.
     */
    fun updateCheckInData(reservationBanner : ReservationBanner) {
        this.reservationBanner = reservationBanner
        notifyDataSetChanged()
    }

    /**
     * newInstance sets this state as plain fields rather than through the fragment arguments.
     */
    class PromotionItem : Fragment() {
        var promotion:ContentFirestoreBase? = null
        var reservation:ReservationBanner? = null
        lateinit var onClick: (ContentFirestoreBase) -> Unit
        lateinit var onBookNow: (String , String) -> Unit

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val layout = inflater.inflate(R.layout.pager_item_promotion, container, false)
            // The banner layout wins whenever hasReservation is true, even if a promotion was also
            // passed.
            if (reservation?.hasReservation == true) {

                // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left,
                // so only the bottom two corners are rounded by 16.
                GlideApp.with(requireContext())
                    .load(reservation?.bannerImage?.SMALL)
                    .placeholder(R.drawable.test1)
                    .apply(
                        RequestOptions.centerInsideTransform().transform(
                            CenterInside(), GranularRoundedCorners(
                                0f,
                                0f,
                                16f,
                                16f
                            )
                        )
                    )
                    .into(layout.findViewById(R.id.list_item_promotion_image))

                // The banner has no action button, and its text container is centred vertically
                // with 50 pixels of bottom padding.
                layout.findViewById<AppCompatTextView>(R.id.list_item_promotion_book_now).visibility = View.GONE
                layout.findViewById<LinearLayout>(R.id.linear_web_view).gravity = Gravity.CENTER_VERTICAL
                layout.findViewById<LinearLayout>(R.id.linear_web_view).setPadding(0, 0, 0, 50)

                // This is null when no item matches the state or when the banner has no Firestore
                // content, and either case falls through to the plain greeting below.
                val content =  reservation?.let {
                    getContent(
                        pendingPayment = it.pendingPayment,
                        checkedIn = it.checkedIn,
                        checkInOpen = it.checkInOpen,
                        firestoreContent = it.firestoreContent
                    )
                }

                content?. let {

                    // Every "user_name" in the summary becomes the guest name, HTML-escaped first
                    // so that markup in a name shows as text in the WebView; a null summary loads
                    // an empty page.
                    var cleanData = it.summary?.replace("user_name", TextUtils.htmlEncode(reservation?.name ?: ""))
                    layout.findViewById<AppCompatTextView>(R.id.list_item_promotion_desc).visibility = View.GONE
                    layout.findViewById<AppCompatTextView>(R.id.list_item_promotion_head).visibility = View.GONE
                    layout.findViewById<WebView>(R.id.html_webview).setBackgroundColor(Color.TRANSPARENT)
                    layout.findViewById<WebView>(R.id.html_webview).settings.javaScriptEnabled = true
                    layout.findViewById<WebView>(R.id.html_webview).loadDataWithBaseURL(null, cleanData ?: "", "text/html", "UTF-8", null)

                } ?: run {
                    // When no Firestore content matched, the heading greets the guest by name and
                    // the description depends on whether they have checked in.
                    layout.findViewById<AppCompatTextView>(R.id.list_item_promotion_head).setText(getString(R.string.hi_first_name,reservation?.name))
                    // reservation is non-null here because this branch is only reached when
                    // hasReservation == true.
                    if(reservation?.checkedIn!!)
                        layout.findViewById<AppCompatTextView>(R.id.list_item_promotion_desc).setText(getString(R.string.time_for_boarding_gate))
                    else
                        layout.findViewById<AppCompatTextView>(R.id.list_item_promotion_desc).setText(getString(R.string.ready_for_next_trip))
                }

            } else {
                // A null promotion leaves the inflated layout unbound.
                promotion?.also { data ->

                    when {
                        // With no images the local drawable is shown; otherwise only the first
                        // image is loaded, with the same drawable as its placeholder.
                        data.images.isEmpty() -> {
                            GlideApp.with(requireContext())
                                .load(R.drawable.test1)
                                .apply(
                                    RequestOptions.centerInsideTransform().transform(
                                        CenterInside(), GranularRoundedCorners(
                                            0f,
                                            0f,
                                            16f,
                                            16f
                                        )
                                    )
                                )
                                .into(layout.findViewById(R.id.list_item_promotion_image))
                        }
                        else -> {
                            GlideApp.with(requireContext())
                                .load(data.images[0])
                                .placeholder(R.drawable.test1)
                                .apply(
                                    RequestOptions.centerInsideTransform().transform(
                                        CenterInside(), GranularRoundedCorners(
                                            0f,
                                            0f,
                                            16f,
                                            16f
                                        )
                                    )
                                )
                                .into(layout.findViewById(R.id.list_item_promotion_image))
                        }
                    }
                    // Unlike the banner path, the promotion summary is loaded exactly as given,
                    // with no name substitution.
                    val cleanWebView = data.summary
                    layout.findViewById<AppCompatTextView>(R.id.list_item_promotion_desc).visibility = View.GONE
                    layout.findViewById<AppCompatTextView>(R.id.list_item_promotion_head).visibility = View.GONE
                    layout.findViewById<WebView>(R.id.html_webview).setBackgroundColor(Color.TRANSPARENT)
                    layout.findViewById<WebView>(R.id.html_webview).settings.javaScriptEnabled = true
                    layout.findViewById<WebView>(R.id.html_webview).loadDataWithBaseURL(null, cleanWebView ?: "", "text/html", "UTF-8", null)

                    layout.findViewById<AppCompatTextView>(R.id.list_item_promotion_book_now).visibility = View.VISIBLE
                    // The deep link's title labels the button unless it is null, empty or
                    // whitespace, in which case the book_now string is used.
                    layout.findViewById<AppCompatTextView>(R.id.list_item_promotion_book_now).text = when{
                        !data.deepLink?.title.isNullOrBlank() ->  data.deepLink?.title
                        else -> getText(R.string.book_now)
                    }
                    // Tapping the button or the image reports the same promotion through onClick.
                    layout.findViewById<AppCompatTextView>(R.id.list_item_promotion_book_now).setOnClickListener {
                        onClick.invoke(data)
                    }
                    layout.findViewById<AppCompatImageView>(R.id.list_item_promotion_image).setOnClickListener {
                        onClick.invoke(data)
                    }
                }

            }

            return layout
        }

        // Picks the Firestore banner content matching the reservation state.
        fun getContent(
            pendingPayment: Boolean,
            checkedIn: Boolean,
            checkInOpen: Boolean,
            firestoreContent: List<ContentFirestoreBase>?,
        ): ContentFirestoreBase? {
            var data: ContentFirestoreBase? = null
            // Branch order sets priority, so a pending payment wins over every check-in state:
            // with pendingPayment, checkInOpen and checkedIn all true, MAKE_PAYMENT is chosen.
            // Each branch takes the first item with the matching code.
            when {
                pendingPayment -> {
                    data = firestoreContent?.firstOrNull {
                        it.code == ContentType.MAKE_PAYMENT.value
                    }
                }

                // While check-in is closed, checkedIn is not read, so closed and checked in still
                // selects CHECK_IN_NOT_OPEN.
                !checkInOpen -> {
                    data = firestoreContent?.firstOrNull {
                        it.code == ContentType.CHECK_IN_NOT_OPEN.value
                    }
                }

                // Once past the previous branch checkInOpen is always true, so these last two
                // branches split on checkedIn alone and together cover every remaining case.
                checkInOpen && !checkedIn -> {
                    data = firestoreContent?.firstOrNull {
                        it.code == ContentType.CHECK_IN_OPEN.value
                    }
                }
                checkInOpen && checkedIn -> {

                    data = firestoreContent?.firstOrNull {
                        it.code == ContentType.BOARDING.value
                    }

                }

            }
            // The result is null if the list is null or holds no item with the chosen code.
            return data
        }


        /**
         * Collects the inner text of each <h1>...</h1> pair in order of appearance; the lazy group
         * stops at the nearest closing tag and DOTALL lets it span lines, so
         * "<h1>a</h1><h1>b\nc</h1>" gives a and b\nc.
         */
        private fun getTagValues(str: String): List<String> {
            var tagValues: ArrayList<String> = ArrayList()
            val spanPattern: Pattern =  Pattern.compile("<h1>(.+?)</h1>", Pattern.DOTALL);
            val spanTagMatcher = spanPattern.matcher(str)
            while (spanTagMatcher.find()) {
                if (spanTagMatcher.group(1) != null) {
                    var text: String? = spanTagMatcher.group(1)
                    tagValues.add(text!!)
                }
            }
            return tagValues
        }

        companion object {
            /**
             * Builds a fragment that holds references to the given promotion, banner and
             * callbacks, all of which onCreateView reads.
             */
            fun newInstance(
                promotion: ContentFirestoreBase,
                reservationData: ReservationBanner,
                onClick: (ContentFirestoreBase) -> Unit,
                onBookNow : (String,String) -> Unit
            ): PromotionItem {
                val promotionItem = PromotionItem()
                promotionItem.promotion = promotion
                promotionItem.onClick = onClick
                promotionItem.onBookNow = onBookNow
                promotionItem.reservation = reservationData
                return promotionItem
            }
        }
    }
}
