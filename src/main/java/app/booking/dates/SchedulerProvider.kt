/*
 * Supplies RxJava schedulers: the shared I/O pool for background work and the Android main thread
 * for results.
 */
package app.booking.dates

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProvider {

    fun getIoScheduler(): Scheduler =
        Schedulers.io()

    fun getMainScheduler(): Scheduler =
        AndroidSchedulers.mainThread()
}
