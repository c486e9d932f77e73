/*
 * Rescales money amounts in booking, cart, fare search, low-fare, seat and SSR models by a
 * currency rate, changing each object in place instead of returning copies. The top-level
 * functions walk nested collections and hand each leaf price to convertPaxPrice, convertSsrPrice,
 * convertPrice or convertPayment. These multiply the BigDecimal fields by the rate and, where they
 * touch one, set the currency code. Each call multiplies again, so applying a conversion twice
 * scales amounts twice. The divide functions work apart from the rate and split quantity-wide SSR
 * amounts into per-unit amounts.
 */
package app.util

import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.PaymentObject
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.LowFareResponse
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.flight.SearchResult
import com.pritarel.tma.base.models.flight.TaxesAndService
import com.pritarel.tma.base.models.seats.SeatAvailability
import com.pritarel.PaxBreakDown
import com.pritarel.PaxPrice
import com.pritarel.tma.base.models.ssr.SSRAvailability
import com.pritarel.tma.base.models.ssr.SSRPrice

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Converts journey product prices, SSR and fee reference prices, seat detail prices and every
 * payment history entry, each through its leaf converter.
 */
fun Booking.applyCurrencyToBooking(currencyRate: BigDecimal, appCurrency: String) {
  journeys.forEach { j ->
    j.products.forEach { p ->
      p.displayPrice.convertPaxPrice(currencyRate, appCurrency)
      p.paxPrices.forEach {
        it.convertPaxPrice(currencyRate, appCurrency)
      }
    }
  }
  ssrs.forEach { ssr ->
    ssr.references.forEach {
      it.price.convertSsrPrice(currencyRate, appCurrency)
    }
  }

  seats.forEach { s ->
    s.seatDetails.forEach {
      it.price.convertPaxPrice(currencyRate, appCurrency)
    }
  }

  // Fee references carry the same SSRPrice type as SSR references, so both go through
  // convertSsrPrice.
  fees.forEach { f ->
    f.references.forEach {
      it.price.convertSsrPrice(currencyRate, appCurrency)
    }
  }

  paymentHistory.forEach { p ->
    p.convertPayment(currencyRate, appCurrency)
  }
}

/**
 * Walks the same collections as applyCurrencyToBooking, but also sets the cart's own currency and
 * converts priceBreakdown where the booking version converts payment history.
 */
fun CartRequest.applyCurrencyToCart(currencyRate: BigDecimal, appCurrency: String) {
  currency = appCurrency
  journeys.forEach { j ->
    j.products.forEach { p ->
      p.displayPrice.convertPaxPrice(currencyRate, appCurrency)
      p.paxPrices.forEach {
        it.convertPaxPrice(currencyRate, appCurrency)
      }
    }
  }
  ssrs.forEach { ssr ->
    ssr.references.forEach {
      it.price.convertSsrPrice(currencyRate, appCurrency)
    }
  }

  seats.forEach { s ->
    s.seatDetails.forEach {
      it.price.convertPaxPrice(currencyRate, appCurrency)
    }
  }

  fees.forEach { f ->
    f.references.forEach {
      it.price.convertSsrPrice(currencyRate, appCurrency)
    }
  }

  priceBreakdown.convertPrice(currencyRate, appCurrency)
}

fun LowFareResponse.convertLowFareResponse(
  currencyRate: BigDecimal,
  appCurrency: String
) {
  currencyCode = appCurrency
  outbound.forEach {
    // The Double goes through its decimal string, so 0.1 becomes exactly 0.1, not the long binary
    // expansion BigDecimal(0.1) gives; the product returns to Double, keeping only double
    // precision.
    val newPrice = BigDecimal(it.value.toString()) * currencyRate
    it.value = newPrice.toDouble()
  }
  inbound.forEach {
    val newPrice = BigDecimal(it.value.toString()) * currencyRate
    it.value = newPrice.toDouble()
  }
}

fun SearchResult.convertSearchResult(currencyRate: BigDecimal, appCurrency: String) {
  // takeUnless skips a null list and an empty list alike; every search price is converted with
  // shouldRound = false.
  outbound?.takeUnless { it.isNullOrEmpty() }?.forEach { j ->
    j.products.forEach { p ->
      p.displayPrice.convertPaxPrice(currencyRate, appCurrency, shouldRound = false)
      p.paxPrices.forEach {
        it.convertPaxPrice(currencyRate, appCurrency, shouldRound = false)
      }
    }
  }
  inbound?.takeUnless { it.isNullOrEmpty() }?.forEach { j ->
    j.products.forEach { p ->
      p.displayPrice.convertPaxPrice(currencyRate, appCurrency, shouldRound = false)
      p.paxPrices.forEach {
        it.convertPaxPrice(currencyRate, appCurrency, shouldRound = false)
      }
    }
  }
}

fun TaxesAndService.convertTaxesAndService(currencyRate: BigDecimal) {
  // Scales amount only and sets no currency code.
  amount = amount.multiply(currencyRate)
}

fun SeatAvailability.convertSeatAvailability(currencyRate: BigDecimal, appCurrency: String) {
  seatGroups.forEach {
    it.seatGroupDetails.forEach {
      it.seatPrice.convertPaxPrice(currencyRate, appCurrency)
    }
  }
}

fun PaymentObject.convertPayment(currencyRate: BigDecimal, appCurrency: String) {
  currency = appCurrency
  // The safe call leaves a null total null.
  total = total?.multiply(currencyRate)
}

fun SSRAvailability.convertSsrAvailability(currencyRate: BigDecimal, appCurrency: String) {
  ssrs.forEach {
    it.references.forEach {
      it.price.convertSsrPrice(currencyRate, appCurrency)
    }
  }
}


fun SSRPrice.convertSsrPrice(currencyRate: BigDecimal, appCurrency: String) {
  currency = appCurrency
  // BigDecimal.multiply adds the operands' scales, so 12.50 times 1.0850 gives 13.562500; no
  // rounding happens in this function.
  basePrice = basePrice.multiply(currencyRate)
  total = total.multiply(currencyRate)
  taxesAndFees = taxesAndFees.multiply(currencyRate)
}

// Turns SSR prices that cover the whole quantity into per-unit prices.
fun Booking.divideBookingSsrPrices() {
  ssrs.forEach {
    it.references.forEach { r ->
      if(r.quantity > 0) {
        // Divides by quantity to two decimals, rounding half up: 10.00 over 3 units gives 3.33, so
        // the units sum to 9.99. The quantity check skips zero and negative quantities, which also
        // avoids division by zero.
        r.price.total = r.price.total.divide(BigDecimal.valueOf(r.quantity.toLong()), 2, RoundingMode.HALF_UP)
        r.price.basePrice = r.price.basePrice.divide(BigDecimal.valueOf(r.quantity.toLong()), 2, RoundingMode.HALF_UP)
        r.price.taxesAndFees = r.price.taxesAndFees.divide(BigDecimal.valueOf(r.quantity.toLong()), 2, RoundingMode.HALF_UP)
      }
    }
  }
}

// Turns SSR prices that cover the whole quantity into per-unit prices.
fun CartRequest.divideCartSsrPrices() {
  ssrs.forEach {
    it.references.forEach { r ->
      if(r.quantity > 0) {
        // Same two-decimal, half-up split as the booking version.
        r.price.total = r.price.total.divide(BigDecimal.valueOf(r.quantity.toLong()), 2, RoundingMode.HALF_UP)
        r.price.basePrice = r.price.basePrice.divide(BigDecimal.valueOf(r.quantity.toLong()), 2, RoundingMode.HALF_UP)
        r.price.taxesAndFees = r.price.taxesAndFees.divide(BigDecimal.valueOf(r.quantity.toLong()), 2, RoundingMode.HALF_UP)
      }
    }
  }
}

/**
 * After scaling the amount fields, recurses into each pax breakdown and each Price in every
 * journeyBreakDown entry's values.
 */
fun Price.convertPrice(currencyRate: BigDecimal, appCurrency: String) {
  currency = appCurrency
  balanceDue = balanceDue.multiply(currencyRate)
  total = total.multiply(currencyRate)
  fare = fare.multiply(currencyRate)
  totalDiscount = totalDiscount.multiply(currencyRate)
  ancillaries = ancillaries.multiply(currencyRate)
  ancillaryTaxes = ancillaryTaxes.multiply(currencyRate)
  taxesAndService = taxesAndService.multiply(currencyRate)
  fees = fees.multiply(currencyRate)
  taxes = taxes.multiply(currencyRate)
  paxBreakDown.forEach {
    it.convertPaxBreakDown(currencyRate, appCurrency)
  }
  journeyBreakDown.forEach { jb ->
    jb.values.forEach { price ->
      price.convertPrice(currencyRate, appCurrency)
    }
  }
}

/**
 * Null optional amounts stay null; sets no currency code on this type.
 */
fun PaxBreakDown.convertPaxBreakDown(
  currencyRate: BigDecimal,
  appCurrency: String
) {
  fare = fare.multiply(currencyRate)
  discount = discount?.multiply(currencyRate)
  fees = fees?.multiply(currencyRate)
  taxes = taxes?.multiply(currencyRate)
  taxesAndService = taxesAndService?.multiply(currencyRate)
  total = total.multiply(currencyRate)
  taxesAndServices.forEach {
    it.convertTaxesAndService(currencyRate)
  }
}

/**
 * Sets the currency and scales base price, discount, taxes and fees, and promo code discount.
 */
fun PaxPrice.convertPaxPrice(
  currencyRate: BigDecimal,
  appCurrency: String,
  shouldRound: Boolean = true
) {
  currency = appCurrency
  basePrice = basePrice.multiply(currencyRate)
  discount = discount.multiply(currencyRate)
  taxesAndFees = taxesAndFees.multiply(currencyRate)
  promoCodeDiscount = promoCodeDiscount.multiply(currencyRate)
}
