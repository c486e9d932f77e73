package app.booking.dates

import za.p_2

class SchedulerProvider {

    /**
     * Schedulers for background work and for results on the main thread.
     */
    fun getIoScheduler(): p_2 =
        Ua.a_2.c()

    fun getMainScheduler(): p_2 =
        Ba.a_2.a()
}
