package common

import com.pritarel.tma.base.models.cart.CartRequest

/**
 * The travel document types the cart's passengers hold, each once, e.g. [PASSPORT, VISA].
 */
fun CartRequest.documentTypes(): List<String> =
    passengers.flatMap { it.travelDocs }.mapNotNull { it.documentTravelType }.distinct()
