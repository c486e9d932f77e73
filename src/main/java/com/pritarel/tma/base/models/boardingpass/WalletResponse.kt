/*
 * Holds one nullable Google Wallet URL string, so callers must handle its absence.
 */
package com.pritarel.tma.base.models.boardingpass

data class WalletResponse(
    val googleWalletUrl: String?
)
