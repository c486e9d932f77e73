package app.booking

import com.pritarel.tma.base.models.booking.TMAFlowType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** The main screen's cart bar: a cart the server accepted reaches it with its balance due. */
@RunWith(RobolectricTestRunner::class)
class CartBarTest {
    private val loads = StartLoadsTest()

    @Before
    fun start() = loads.start()

    @After
    fun stop() = loads.stop()

    @Test
    fun anAcceptedCartReachesTheBarWithItsBalanceDue() {
        val vm = loads.viewModel()
        vm.cart.currency = "MXN"
        vm.cart.priceBreakdown.balanceDue = BigDecimal("40")
        vm.onCartUpdated(TMAFlowType.BOOKING)
        // The same cart object, not a copy.
        assertSame(vm.cart, vm.cartRequest().value)
        assertEquals(BigDecimal("40") to "MXN", vm.balanceDue().value!!.first())
    }
}
