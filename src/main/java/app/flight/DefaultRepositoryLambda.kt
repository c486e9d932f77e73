/*
 * A zero-argument function object that builds a new b_2 on every call; BookingViewModel hands it
 * to g_2.b.
 */
package app.flight

import Ca.b_2
import hb.l_2

internal object DefaultRepositoryLambda : l_2<b_2>(0), Function0<b_2> {

    override fun invoke(): b_2 {
        return b_2()
    }
}
