/*
 * Collects app-wide helpers: reading the language preference to pick a locale tag or language
 * enum, and formatting dates for display with Spanish-specific cleanup. It also subtracts
 * already-booked SSR quantities, loads images with Glide, opens URLs in a browser and computes
 * time differences. Other helpers build a placeholder boarding pass and show a tooltip. The
 * language-aware date formatters call getAppLanguage, so they follow the stored preference, while
 * the date text itself comes from the device default locale.
 */
package com.welrarex.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.preference.PreferenceManager

import com.pritarel.tma.base.models.boardingpass.BoardingPass
import com.pritarel.tma.base.models.boardingpass.BoardingPassPassenger
import com.pritarel.tma.base.models.boardingpass.SegmentationInfo
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.FlightInfo
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp

import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The stored value is compared case-insensitively with the ES key. A missing preference defaults
 * to the EN name, so anything other than ES yields en-US.
 */
fun getLanguageCode(context: Context): String = if (PreferenceManager.getDefaultSharedPreferences(context)
        .getString(context.getString(R.string.preference_language), WelrarexLanguage.EN.name).equals(WelrarexLanguage.ES.key, ignoreCase = true)
) {
    "es-MX"
} else {
    "en-US"
}

/**
 * Uses the same preference test as getLanguageCode and returns the enum instead of a tag, so the
 * two agree.
 */
fun getAppLanguage(context: Context) = if (PreferenceManager.getDefaultSharedPreferences(context)
        .getString(context.getString(R.string.preference_language), WelrarexLanguage.EN.name).equals(WelrarexLanguage.ES.key, ignoreCase = true)
) {
    WelrarexLanguage.ES
} else {
    WelrarexLanguage.EN
}

fun dateFormat(date: Date, context: Context): String {
    // Both patterns use the device locale, not the app language. Only the Spanish branch drops the
    // comma after the day and strips the dots from abbreviations.
    val format = SimpleDateFormat("EE, dd MMM, yyyy", Locale.getDefault())
    val wantedFormat = SimpleDateFormat("EE, dd MMM yyyy", Locale.getDefault())
    return if (getAppLanguage(context) == WelrarexLanguage.ES) {
        wantedFormat.format(date)
            .replace(".", "")
            .replaceFirstChar {
                if (it.isLowerCase()) {
                    it.titlecase(Locale.getDefault())
                } else {
                    it.toString()
                }
            }
    } else {
        format.format(date)
    }
}

fun carouselDateFormat(date: Date, context: Context): String {
    val format = SimpleDateFormat("EE dd MMM", Locale.getDefault())
    return if (getAppLanguage(context) == WelrarexLanguage.ES) {
        format.format(date)
            .replace(".", "")
            .replaceFirstChar {
                if (it.isLowerCase()) {
                    it.titlecase(Locale.getDefault())
                } else {
                    it.toString()
                }
            }
    } else {
        format.format(date)
    }
}

fun dateFormatForReservedUntil(date: Date): String {
    val string = SimpleDateFormat("EE, dd MMM yyyy, hh:mm a", Locale.getDefault()).format(date)
    val textToDisplay = string.replace("a.\u00A0m.", "AM").replace("p.\u00A0m.", "PM")
    return textToDisplay.replaceFirstChar {
        if (it.isLowerCase()) {
            it.titlecase(Locale.getDefault())
        } else {
            it.toString()
        }
    }
}

/**
 * Unlike dateFormat, this applies the dot removal and capitalization whatever the app language is,
 * using the pattern the caller passes.
 */
fun formatDateForBothLanguages(date: Date, format: SimpleDateFormat): String =
    format.format(date)
            .replace(".", "")
            .replaceFirstChar {
                if (it.isLowerCase()) {
                    it.titlecase(Locale.getDefault())
                } else {
                    it.toString()
                }
            }

fun String.capsWithoutDots(): String =
    replace(".", "")
        .replace("\u00A0", "")
        .uppercase(Locale.getDefault())

/**
 * Mutates the passed SSR objects in place. For each SSR whose code appears in the original cart,
 * each matching reference has the cart quantity subtracted, so a quantity of 3 with 1 in the cart
 * ends at 2. The result always holds every input SSR, in input order.
 */
fun filterAvailable(ssrList: List<SSR>, originalCart: CartRequest? = null): List<SSR> {
    val result: MutableList<SSR> = ArrayList()

    ssrList.forEach { ssr ->
        originalCart?.ssrs?.firstOrNull { it.code == ssr.code }?.references?.forEach {
            ssr.references.firstOrNull { ref ->
                ref.isSame(it.passengerNumber ?: -1, it.journeyReference, it.segmentReference)
            }?.apply {
                quantity -= it.quantity
            }
        }
        result.add(ssr)
    }
    return result
}

fun ImageView.loadImage(context: Context, url: String?) {
    // A null url leaves the view untouched. Otherwise Glide loads the image asynchronously into
    // this view, scaled with fitCenter.
    url?.let {
        GlideApp.with(context)
            .load(url)
            .fitCenter()
            .into(this)
    }
}

fun String.boldItalic(): String {
    // Turns em tags into nested bold-italic tags and newlines into br, for HTML rendering.
    return this
        .replace("<em>", "<b><i>")
        .replace("</em>", "</i></b>")
        .replace("\n", "<br>")
}
fun goToBrowser(url: String? = null, uri: Uri? = null, activity: Activity) {
    // A given uri takes priority over url. Exceptions from parsing url are caught, so that case
    // falls through to the toast.
    val intentWithData = if (uri != null) {
        Intent(Intent.ACTION_VIEW, uri)
    } else {
        try {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        } catch (e: Exception) {
            null
        }
    }

    // resolveActivity returns null when no installed app handles the intent, so the toast is shown
    // instead of starting an unresolvable activity.
    if (intentWithData != null && intentWithData.resolveActivity(activity.packageManager) != null) {
        activity.startActivity(intentWithData)
    } else {
        Toast.makeText(activity, activity.getString(R.string.install_browser), Toast.LENGTH_LONG).show()
    }
}

fun getSecondsDifferenceFromNowWithTimezone(time: String, timeZone: TimeZone): Long {
    // The server-format string is parsed in the given zone and compared with now in that zone. A
    // time one hour ahead returns 3600; a past time gives a negative value.
    val df = SimpleDateFormat(TMADateUtils.SERVER_DATE_FORMAT, Locale.getDefault())
    df.timeZone = timeZone
    val dateObj: Date? = df.parse(time)
    val current: Calendar = Calendar.getInstance(timeZone)

    return TimeUnit.MILLISECONDS.toSeconds((dateObj?.time ?: 0L) - current.timeInMillis)
}

fun getFlightDurationInDays(outboundDate: Date, returnDate: Date) : Long {
    // The conversion truncates toward zero, so 47 hours gives 1 day, and a return date before the
    // outbound date gives a negative value.
    return TimeUnit.DAYS.convert(returnDate.time - outboundDate.time, TimeUnit.MILLISECONDS)
}

/**
 * Returns null when no passenger number, as a string, equals paxNr. Otherwise it builds a pass
 * with empty strings, an empty segment list, a default FlightInfo and the TIMATIC_NO marker,
 * stamped with the current time in the device default locale and zone.
 */
fun Booking.emptyBPForNoTimatic(paxNr: String, journeyRef: String): BoardingPass? {
    this.passengers.firstOrNull { it.passengerNumber.toString() == paxNr }?.let {
        val paxInfo = BoardingPassPassenger(
            it.paxType, it.passengerNumber, it.gender,
            it.name, null, it.ffid, it.travelDocs
        )
        return BoardingPass(
            this.reference, "", false, paxInfo, "",
            ArrayList<SegmentationInfo>(),
            FlightInfo(), "TIMATIC_NO",
            SimpleDateFormat("dd MMM yyyy, HH:mm").format(Date()), null, journeyRef
        )
    }

    return null
}

fun setUpTooltip(activity: Activity, message: String, viewToAnchor: View, position: Tooltip.Gravity): Tooltip {
    // Anchors the tooltip with zero offsets and caps it at half the screen width. Touches don't
    // close it, and it hides after 4000 ms. show is called before the tooltip is returned.
    return Tooltip.Builder(activity)
        .styleId(R.style.ToolTipAltStyle)
        .anchor(viewToAnchor, 0, 0, false)
        .text(activity.getString(R.string.bogota_tooltip))
        .maxWidth(activity.resources.displayMetrics.widthPixels/2)
        .arrow(true)
        .closePolicy(ClosePolicy.TOUCH_NONE)
        .showDuration(4000)
        .overlay(true)
        .create()
        .apply {
            doOnHidden {

            }
            doOnFailure {

            }
            doOnShown {

            }
            show(viewToAnchor, position, true)
        }
}
