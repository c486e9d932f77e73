/*
 * Builds a Google Wallet request from a booking, passenger names and a leg, then sends it through
 * the service with the default headers. The outcome is returned as a Result.
 */
package com.pritarel.tma.base.repository

import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.boardingpass.WalletRequest
import com.pritarel.tma.base.models.boardingpass.WalletResponse
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.Leg
import com.pritarel.Passenger
import com.pritarel.tma.base.models.user.Name
import java.util.Locale

open class WalletRepository(
    private val tmaService: TMAService,
    private val sharedPrefHelper: PreferencesHelper,
    private val remoteConfig: RemoteConfig
) {
    /**
     * runCatching turns any exception from building or sending the request into Result.failure
     * instead of throwing.
     */
    suspend fun fetchGoogleWallet(
        booking: Booking,
        firstNames: ArrayList<String>,
        lastNames: ArrayList<String>,
        leg: Leg
    ): Result<WalletResponse> = runCatching {
        // Names are paired by index, so first ["A","B"] with last ["X"] gives A X and B with "".
        // Extra last names are ignored.
        val request = WalletRequest(
            reference = booking.reference,
            passengers = firstNames.mapIndexed { i, first -> Passenger(name = Name(first, lastNames.getOrElse(i) { "" })) },
            leg = leg,
            // Both branches send English
            localization = if (Locale.getDefault().language == "EN") "EN" else "EN"
        )
        val map =
            remoteConfig.defaultHeaderMap()
        tmaService.getGoogleWallet(request, map)
    }
}
