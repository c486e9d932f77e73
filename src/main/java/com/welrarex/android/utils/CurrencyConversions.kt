/*
 * Rescales, in place, the money amounts in flight search, low-fare, cart, booking, SSR and seat
 * models by multiplying each amount by a shared rate. The container functions walk their nested
 * lists and pass each price object to a leaf function, which multiplies that object's fields. The
 * leaf functions for PaxPrice, SSRPrice, Price and PaymentObject also overwrite the object's
 * currency code. Because the receiver is changed, converting the same object twice applies the
 * rate twice. Two more functions turn SSR reference prices into per-unit amounts by dividing them
 * by quantity.
 */
package com.welrarex.android.utils

import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.PaymentObject
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.LowFareResponse
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.flight.SearchResult
import com.pritarel.tma.base.models.flight.TaxesAndService
import com.pritarel.tma.base.models.seats.SeatAvailability
import com.pritarel.tma.base.models.shared.PaxBreakDown
import com.pritarel.tma.base.models.shared.PaxPrice
import com.pritarel.tma.base.models.ssr.SSRAvailability
import com.pritarel.tma.base.models.ssr.SSRPrice

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Outbound and inbound lists that are null or empty are skipped. For every product, the display
 * price and each passenger price are rescaled.
 */
fun SearchResult.convertCurrency(currencyRate: BigDecimal, appCurrency: String) {
    outbound?.takeIf { it.isNotEmpty() }?.forEach { journey ->
        journey.products.forEach { product ->
            product.displayPrice.convertToCurrency(currencyRate, appCurrency, false)
            product.paxPrices.forEach { pax ->
                pax.convertToCurrency(currencyRate, appCurrency, false)
            }
        }
    }
    inbound?.takeIf { it.isNotEmpty() }?.forEach { journey ->
        journey.products.forEach { product ->
            product.displayPrice.convertToCurrency(currencyRate, appCurrency, false)
            product.paxPrices.forEach { pax ->
                pax.convertToCurrency(currencyRate, appCurrency, false)
            }
        }
    }
}

/**
 * The response's currency code is replaced. Each outbound and inbound fare value is then scaled.
 */
fun LowFareResponse.convertCurrency(currencyRate: BigDecimal, appCurrency: String) {
    currencyCode        = appCurrency
    this.outbound.forEach {
        // The Double is passed through its decimal string first. BigDecimal(Double) would keep the
        // exact binary expansion, so 0.1 would become 0.1000000000000000055…, while the string
        // keeps it as 0.1. The product is turned back into a Double.
        it.value = BigDecimal(it.value.toString()).multiply(currencyRate).toDouble()
    }
    this.inbound.forEach {
        it.value = BigDecimal(it.value.toString()).multiply(currencyRate).toDouble()
    }
}

/**
 * Rescales these parts of the cart in order: product display and passenger prices, SSR reference
 * prices, seat prices, fee reference prices, and finally priceBreakdown. It also sets the cart
 * currency.
 */
fun CartRequest.convertCurrency(currencyRate: BigDecimal, appCurrency: String) {
    currency        = appCurrency

    journeys.forEach { journey ->
        journey.products.forEach { product ->
            product.displayPrice.convertToCurrency(currencyRate, appCurrency)
            product.paxPrices.forEach { pax ->
                pax.convertToCurrency(currencyRate, appCurrency)
            }
        }
    }
    ssrs.forEach { ssrDetail ->
        ssrDetail.references.forEach { ssrReference ->
            ssrReference.price.convertToCurrency(currencyRate, appCurrency)
        }
    }
    seats.forEach { seatSegment ->
        seatSegment.seatDetails.forEach { seatDetail ->
            seatDetail.price.convertToCurrency(currencyRate, appCurrency)
        }
    }
    fees.forEach { fee ->
        fee.references.forEach { ref ->
            ref.price.convertToCurrency(currencyRate, appCurrency)
        }
    }

    priceBreakdown.convertToCurrency(currencyRate, appCurrency)
}

/**
 * BigDecimal.multiply is exact, and the result's scale is the sum of both scales. For example,
 * 100.00 times 0.27 gives 27.0000. No rounding happens in this function.
 */
fun PaxPrice.convertToCurrency(currencyRate: BigDecimal, appCurrency: String, round: Boolean = true) {
    currency        = appCurrency
    basePrice       = basePrice.multiply(currencyRate)
    discount        = discount.multiply(currencyRate)
    taxesAndFees    = taxesAndFees.multiply(currencyRate)
    promoCodeDiscount   = promoCodeDiscount.multiply(currencyRate)
}

/**
 * The total is multiplied by the same rate as its parts. Since exact multiplication distributes, a
 * total that equalled basePrice plus taxesAndFees before still equals it afterwards.
 */
fun SSRPrice.convertToCurrency(currencyRate: BigDecimal, appCurrency: String) {
    currency        = appCurrency
    basePrice       = basePrice.multiply(currencyRate)
    total           = total.multiply(currencyRate)
    taxesAndFees    = taxesAndFees.multiply(currencyRate)
}

/**
 * Only the amount is scaled, and this call takes no currency code.
 */
fun TaxesAndService.convertCurrency(currencyRate: BigDecimal) {
    amount = amount.multiply(currencyRate)
}

/**
 * Fare and total are multiplied without a null check. Discount, fees, taxes and taxesAndService
 * stay null when they are absent.
 */
fun PaxBreakDown.convertToCurrency(currencyRate: BigDecimal, appCurrency: String) {
    fare            = fare.multiply(currencyRate)
    discount        = discount?.multiply(currencyRate)
    fees            = fees?.multiply(currencyRate)
    taxes           = taxes?.multiply(currencyRate)
    taxesAndService = taxesAndService?.multiply(currencyRate)
    total           = total.multiply(currencyRate)

    // Each entry is scaled through TaxesAndService.convertCurrency.
    taxesAndServices.forEach {
        it.convertCurrency(currencyRate)
    }
}

/**
 * Scales the headline amounts first. It then goes into each passenger breakdown and into every
 * value of every journey breakdown map.
 */
fun Price.convertToCurrency(currencyRate: BigDecimal, appCurrency: String) {
    currency            = appCurrency
    balanceDue          = balanceDue.multiply(currencyRate)
    total               = total.multiply(currencyRate)
    fare                = fare.multiply(currencyRate)
    totalDiscount       = totalDiscount.multiply(currencyRate)
    ancillaries         = ancillaries.multiply(currencyRate)
    ancillaryTaxes      = ancillaryTaxes.multiply(currencyRate)
    taxesAndService     = taxesAndService.multiply(currencyRate)
    fees                = fees.multiply(currencyRate)
    taxes               = taxes.multiply(currencyRate)

    paxBreakDown.forEach { breakdown ->
        breakdown.convertToCurrency(currencyRate, appCurrency)
    }
    journeyBreakDown.forEach { breakdownMap ->
        breakdownMap.values.forEach { price ->
            price.convertToCurrency(currencyRate, appCurrency)
        }
    }
}

/**
 * Follows the same walk as the cart conversion over journeys, SSRs, seats and fees, then rescales
 * every recorded payment.
 */
fun Booking.convertCurrency(currencyRate: BigDecimal, appCurrency: String) {
    journeys.forEach { journey ->
        journey.products.forEach { product ->
            product.displayPrice.convertToCurrency(currencyRate, appCurrency)
            product.paxPrices.forEach { pax ->
                pax.convertToCurrency(currencyRate, appCurrency)
            }
        }
    }
    ssrs.forEach { ssrDetail ->
        ssrDetail.references.forEach { ssrReference ->
            ssrReference.price.convertToCurrency(currencyRate, appCurrency)
        }
    }
    seats.forEach { seatSegment ->
        seatSegment.seatDetails.forEach { seatDetail ->
            seatDetail.price.convertToCurrency(currencyRate, appCurrency)
        }
    }
    fees.forEach { fee ->
        fee.references.forEach { ref ->
            ref.price.convertToCurrency(currencyRate, appCurrency)
        }
    }
    paymentHistory.forEach { payment ->
        payment.convertToCurrency(currencyRate, appCurrency)
    }
}

/**
 * A null total stays null, but the currency code is overwritten anyway.
 */
fun PaymentObject.convertToCurrency(currencyRate: BigDecimal, appCurrency: String) {
    currency = appCurrency
    total = total?.multiply(currencyRate)
}

/**
 * Rescales the price of every reference under every available SSR.
 */
fun SSRAvailability.convertCurrency(currencyRate: BigDecimal, appCurrency: String) {
    ssrs.forEach { ssr ->
        ssr.references.forEach { ref ->
            ref.price.convertToCurrency(currencyRate, appCurrency)
        }
    }
}

/**
 * Rescales the seat price of every detail in every seat group.
 */
fun SeatAvailability.convertCurrency(currencyRate: BigDecimal, appCurrency: String) {
    seatGroups.forEach { seatGroup ->
        seatGroup.seatGroupDetails.forEach { detail ->
            detail.seatPrice.convertToCurrency(currencyRate, appCurrency)
        }
    }
}

// Divides each SSR price by its quantity, so the price holds the amount for a single unit.
fun CartRequest.convertSSRToPriceForQuantity() {
    ssrs.forEach {
        it.references.forEach {
            // Quantities of zero or less are skipped. This also keeps divide from throwing an
            // ArithmeticException on zero.
            if (it.quantity > 0) {
                // The result is fixed at two decimal places with HALF_UP rounding. For example, a
                // total of 10.00 with quantity 3 gives 3.33, and 5.00 with quantity 8 gives 0.63.
                it.price.total      = it.price.total.divide(BigDecimal.valueOf(it.quantity.toLong()), 2, RoundingMode.HALF_UP)
                it.price.basePrice  = it.price.basePrice.divide(BigDecimal.valueOf(it.quantity.toLong()), 2, RoundingMode.HALF_UP)
                it.price.taxesAndFees = it.price.taxesAndFees.divide(BigDecimal.valueOf(it.quantity.toLong()), 2, RoundingMode.HALF_UP)
            }
        }
    }
}

/**
 * Performs the same per-unit division as the cart version, applied to the booking's SSR
 * references.
 */
fun Booking.convertSSRToPriceForQuantity() {
    ssrs.forEach {
        it.references.forEach {
            // Quantities of zero or less leave the price unchanged and avoid division by zero.
            if (it.quantity > 0) {
                // Each of the three fields is divided separately and rounded to two places.
                // Because of that, the per-unit total can differ by a cent from basePrice plus
                // taxesAndFees.
                it.price.total = it.price.total.divide(BigDecimal.valueOf(it.quantity.toLong()), 2, RoundingMode.HALF_UP)
                it.price.basePrice = it.price.basePrice.divide(BigDecimal.valueOf(it.quantity.toLong()), 2, RoundingMode.HALF_UP)
                it.price.taxesAndFees = it.price.taxesAndFees.divide(BigDecimal.valueOf(it.quantity.toLong()), 2, RoundingMode.HALF_UP)
            }
        }
    }
}
