/*
 * Holds one add-on offer for an upsell card, with an optional domestic description.
 */
package app.baggage

data class AddonUpsellData (
        val title: String,
        val code: String,
        val image: String,
        val quantity: Int,
        val showDomesticDescription: Boolean = false,
        val domesticDescription: String? = ""
)
