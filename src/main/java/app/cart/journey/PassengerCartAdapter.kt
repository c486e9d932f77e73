package app.cart.journey

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import app.res.DrawableRes
import app.res.IntResourceIds
import app.ui.binding.FourFieldBinding
import app.ui.binding.TwoTextBinding
import app.util.AddonType
import app.util.CartAddon
import app.util.getFullDisplayName
import app.util.normalizeAmount
import app.util.setTextColorRes
import app.util.stripHtmlEmphasisTags
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.flight.TaxesAndService
import com.pritarel.Journey
import com.pritarel.Passenger
import com.pritarel.Segment
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal

class PassengerCartAdapter(
    private val context: Context,
    private val passengers: List<Passenger>,
    private val ssrs: Map<Int, List<CartAddon>>,
    private val currency: String,
    private val cartViewModel: CartPriceViewModel,
    private val journey: Journey,
    private var price: Price?,
    private val segment: Segment?
) : RecyclerView.Adapter<PassengerCartAdapter.PassengerViewHolder>() {

    class PassengerViewHolder(private val viewBinding: FourFieldBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        fun bind(
            paxType: String,
            passengerText: String,
            passengerPrice: String,
            ssrs: List<CartAddon>,
            position: Int,
            context: Context,
            currency: String,
            service: TaxesAndService?
        ) {
            // Bind the passenger name and price
            viewBinding.passengerName.text = passengerText
            viewBinding.passengerPrice.text = passengerPrice

            // Add all add-ons
            viewBinding.listItemCartPassengerAddonsList.removeAllViews()
            addAddonViews(ssrs, position, context, currency, viewBinding.listItemCartPassengerAddonsList)

            // Add tax and service (TJX) if available
            if (service != null) {
                val taxBinding =
                    TwoTextBinding.inflate(LayoutInflater.from(context), viewBinding.listItemCartPassengerAddonsList, false)
                taxBinding.addonName.text =
                    context.getString(IntResourceIds.tjxServiceLabel)
                // The row shows the unit amount times the count, e.g. 3.50 x 2 = 7.00; a zero or
                // negative product shows the zero-price label.
                val taxAmount = service.amount.multiply(BigDecimal.valueOf(service.count))
                taxBinding.addonPrice.text =
                    if (taxAmount > BigDecimal.ZERO) {
                        "${currency.currencySymbolFromCode()} ${taxAmount.normalizeAmount(currency).displayPrice()}"
                    } else {
                        "${currency.currencySymbolFromCode()} ${
                            context.getString(
                                IntResourceIds.zeroPriceLabel
                            )
                        }"
                    }

                // Appended after the add-ons, so the tax row is always the last row in the list.
                viewBinding.listItemCartPassengerAddonsList.addView(taxBinding.root)
            }

            // Set the passenger icon based on their type
            when (paxType) {
                "ADT" -> viewBinding.passengerIcon.setImageResource(DrawableRes.paxAdult)
                "CHD" -> viewBinding.passengerIcon.setImageResource(DrawableRes.paxChild)
                "INF" -> viewBinding.passengerIcon.setImageResource(DrawableRes.paxInfant)
            }
        }

        private fun addAddonViews(
            addons: List<CartAddon>,
            position: Int,
            context: Context,
            currencyCode: String,
            container: ViewGroup
        ) {
            // Filter add-ons based on the passenger's position
            val filteredAddons = addons.filter {
                when (position) {
                    // Position 0 is the first row shown, so vclub add-ons appear only once, on
                    // that row; ININ never appears on any row.
                    0 -> it.code != "ININ"  // First passenger excludes ININ
                    else -> !(it.group == "vclub" || it.code == "ININ")  // Other passengers exclude vclub and ININ
                }
            }

            // Iterate over the filtered addons to inflate each add-on binding
            filteredAddons.forEach { addon ->
                val addBinding =
                    TwoTextBinding.inflate(LayoutInflater.from(context), container, false)

                // Apply the promo color to PROMO_DISCOUNT add-ons
                if (addon.type == AddonType.PROMO_DISCOUNT) {
                    // Recycled holders could keep the promo color, because nothing here resets it
                    // for other add-on types.
                    addBinding.addonName.setTextColorRes(context, ColorRes.promoDiscount)
                    addBinding.addonPrice.setTextColorRes(context, ColorRes.promoDiscount)
                }
                // Set the name of the add-on; fare names are rendered as html
                addBinding.addonName.text = if (addon.type == AddonType.FARES)
                    // Emphasis tags are stripped before HTML parsing, so fare names keep their
                    // other markup but lose emphasis styling.
                    HtmlCompat.fromHtml(addon.name.stripHtmlEmphasisTags(), 0)
                else
                    addon.name

                // Set the price of the add-on. Add a "-" for PROMO_DISCOUNT add-ons.
                val currencySymbol = currencyCode.currencySymbolFromCode()
                // The minus sign is added here, so PROMO_DISCOUNT amounts are expected to be
                // stored as positive values.
                addBinding.addonPrice.text = if (addon.type == AddonType.PROMO_DISCOUNT)
                    "-$currencySymbol ${addon.amount.displayPrice()}"
                else
                    "$currencySymbol ${addon.amount.displayPrice()}"

                // Add the inflated view to the container
                container.addView(addBinding.root)
            }
        }
    }

    private fun bindPassenger(holder: PassengerViewHolder, position: Int) {
        // Fetch the passenger object directly using the adapter index.
        val passenger = passengers[position]
        // Get the passenger's fare plus discount from the price model, falling back to zero if not available.
        val paxPrice = price?.paxBreakDown?.find { it.paxType == passenger.paxType }?.let {
            // The breakdown's fare and discount are summed, so a discount is expected to be
            // carried as a negative amount. If fare is null the whole value is null and falls back
            // to zero.
            it.fare?.add(it.discount)
        } ?: BigDecimal.ZERO
        // Calculate the total SSR (Special Service Request) price for the passenger.
        val ssrPrice = ssrs[passenger.passengerNumber ?: position]
            ?.filter { it.type == AddonType.SSR }
            ?.fold(BigDecimal.ZERO) { acc, addon -> acc.add(addon.amount) } ?: BigDecimal.ZERO

        val paxBreakDown = price?.paxBreakDown?.find { it.paxType == passenger.paxType }
        // TJX1 is shown as its own row under the add-ons, not folded into the passenger price.
        val taxServicesCharge = findTaxByCode(paxBreakDown?.taxesAndServices, "TJX1")
        val fees = paxBreakDown?.fees ?: BigDecimal.ZERO

        // Special handling for INF (Infant) price calculation.
        val infantPrice = if (passenger.paxType == "INF" && paxBreakDown == null) {
            // The INFT SSR price is only counted on the journey's first segment.
            if (segment?.reference == journey.segments[0].reference) {
                // Only the first INFT SSR in the cart is read. Its references are kept when they
                // point at a segment of this journey and at the adult the infant travels with, and
                // each is priced as total times quantity, e.g. 12.50 x 2 = 25.00.
                cartViewModel.cart.ssrs.firstOrNull { it.code == "INFT" }
                    ?.references
                    ?.filter { ssr ->
                        journey.segments.any { s ->
                            s.reference == ssr.segmentReference &&
                                    ssr.passengerNumber == passenger.travellingWith
                        }
                    }
                    ?.fold(BigDecimal.ZERO) { acc, ref ->
                        acc.add(ref.price.total.multiply(BigDecimal(ref.quantity)))
                    } ?: BigDecimal.ZERO
            } else {
                BigDecimal.ZERO
            }
        } else {
            BigDecimal.ZERO
        }

        // Build the price text. If the total is 0, display the zero-price label; otherwise, show the fare value.
        val priceText = run {
            // First, calculate the total.
            var total = ssrPrice.add(paxPrice.add(infantPrice)).add(fees)
            total = total.normalizeAmount(currency)

            // compareTo is used instead of equals so that values like 0.00 and 0 both count as
            // zero, since BigDecimal.equals also compares scale.
            if (total.compareTo(BigDecimal.ZERO) == 0) {
                "${currency.currencySymbolFromCode()} ${
                    context.getString(
                        IntResourceIds.zeroPriceLabel
                    )
                }"
            } else {
                // Extract the DOCO, IFCO or PLUS tax.
                val taxJX1Amount =
                    paxBreakDown?.taxesAndServices?.find { it.code in listOf("DOCO", "IFCO", "PLUS") }?.amount
                        ?: BigDecimal.ZERO

                val taxVtsAmount =
                    paxBreakDown?.taxesAndServices?.find { it.code == "VTS1" }?.amount
                        ?: BigDecimal.ZERO

                // Reduce the total price by subtracting the DOCO/IFCO/PLUS and VTS1 amounts.
                val reducedPrice = total.subtract(taxJX1Amount)
                    .subtract(taxVtsAmount).displayPrice()

                // Prefix the currency symbol.
                "${currency.currencySymbolFromCode()} $reducedPrice"

            }
        }

        // Get the final SSR add-ons list.
        val passengerSSRList = ssrs[passenger.passengerNumber ?: position] ?: emptyList()
        val nameDisplay =
            getFullDisplayName(
                passenger,
                context,
                passengers,
                if (passenger.passengerNumber == null) position else null
            )

        holder.bind(
            passenger.paxType,
            nameDisplay,
            priceText,
            passengerSSRList,
            position,
            context,
            currency,
            taxServicesCharge
        )

    }

    private fun findTaxByCode(
        taxesAndServices: List<TaxesAndService>?, code: String
    ): TaxesAndService? {
        return taxesAndServices?.firstOrNull { it.code.equals(code) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        val binding =
            FourFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PassengerViewHolder(binding)
    }

    override fun getItemCount(): Int = passengers.size

    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) =
        bindPassenger(holder, position)
}
