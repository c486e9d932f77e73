package app.booking

/**
 * State of the "add to Google Wallet" button on the boarding pass, as BookingViewModel publishes it.
 */
sealed class WalletUiState {
    object Idle : WalletUiState()
    object Loading : WalletUiState()
    object Hidden : WalletUiState()
    object Error : WalletUiState()
    /**
     * Ready and GoogleWalletUrl are the only states that carry data: the passes JWT, or a URL.
     */
    data class Ready(val passesJwt: String) : WalletUiState()
    data class GoogleWalletUrl(val url: String) : WalletUiState()
}
