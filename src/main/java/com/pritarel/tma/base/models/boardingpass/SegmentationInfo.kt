/*
 * Holds a boarding gate, sequence, zone, seat and SSR list; @Parcelize generates the Parcelable
 * code so instances can travel in Android Bundles.
 */
package com.pritarel.tma.base.models.boardingpass

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SegmentationInfo(
    var boardingGate: String = "",
    var boardingSequence: Int = 0,
    var boardingZone: Int = 0,
    var seat: String = "",
    var ssrList: ArrayList<String> = arrayListOf()
) : Parcelable
