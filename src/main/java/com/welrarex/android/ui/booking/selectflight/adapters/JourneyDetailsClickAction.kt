package com.welrarex.android.ui.booking.selectflight.adapters

import android.view.View
import com.pritarel.tma.base.models.shared.Journey
import kotlin.jvm.internal.Lambda

/** Hands the bound journey to the details listener when its view is clicked. */
internal class JourneyDetailsClickAction(
    internal val detailsListener: Function1<Journey, Unit>,
    internal val journey: Journey,
) : Lambda<Unit>(1), Function1<View, Unit> {
    /**
     * The clicked view is ignored. The journey passed on is the one captured at construction,
     * which may differ from the row's current one after recycling.
     */
    override fun invoke(it: View) {
        this.detailsListener.invoke(this.journey)
    }
}
