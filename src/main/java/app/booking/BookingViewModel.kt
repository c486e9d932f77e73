package app.booking

import androidx.lifecycle.Observer
import app.booking.dates.SingleLiveEvent
import Ca.b_2
import Ca.c_2
import Lc.E_2
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.arbitraryValue.ArbitraryValue
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.pritarel.tma.base.models.reset_password.ResetPasswordResponse
import kotlin.jvm.internal.FunctionAdapter

class BookingViewModel {

    /**
     * Posts the email together with the link from the result. The link is null when the result
     * carries no value.
     */
    private suspend fun resetPasswordCoroutine(viewModel: BookingViewModel, email: String, result: E_2<ResetPasswordResponse>) {
        viewModel.getEventBus().p(Pair<String, String?>(email, result.a()?.link))
    }

    /**
     * Posts an empty pair, the same payload that clearPasswordCoroutine posts.
     */
    private suspend fun blankResetCoroutine(viewModel: BookingViewModel) {
        viewModel.getEventBus().p(Pair<String, String>("", ""))
    }

    private suspend fun clearPasswordCoroutine(viewModel: BookingViewModel) {
        viewModel.getEventBus().p(Pair<String, String>("", ""))
    }


    internal class FlagObserver(private val flag: Boolean, private val this_: BookingViewModel) :
        Function1<c_2, Unit> {
        /**
         * The event argument is ignored. Nothing happens when flag is false.
         */
        override fun invoke(e: c_2) {
            if (flag) {
                this_.getPassengersLiveData2().m(java.lang.Boolean.valueOf(true))
            }
        }
    }

    internal class StatusHandler(private val statusEvent: SingleLiveEvent<Int?>, private val this_: BookingViewModel) :
        Function1<Int, Unit> {
        override fun invoke(status: Int) {
            // This checks the event's stored value, not the status argument, which is unused.
            val value = this.statusEvent.value
            // Status 19 clears both flags and publishes the current check-in value
            if (value != null && value == 19) {
                this.this_.getPassengersLiveData2().m(false)
                this.this_.getFlightsLiveData().m(false)
                this.this_.getSessionRepository().m(this.this_.getCheckInRepository().getCurrentValue())
                this.this_.getInsuranceState().m(Resource.success(true))
            }
        }
    }

    internal class FunctionObserver<T : Any?>(private val function: Function1<T, Unit>) :
        Observer<T>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> {
            return this.function
        }

        override fun onChanged(p0: T) {
            this.function.invoke(p0)
        }

        /**
         * Equality compares the wrapped functions, so two wrappers around the same function count
         * as equal. Removing an observer by a new wrapper therefore still matches.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                getFunctionDelegate() == other.getFunctionDelegate()
            } else {
                false
            }
        }

        /**
         * This stays consistent with equals by hashing the same delegate.
         */
        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

    /**
     * Each call returns a new instance.
     */
    internal object DefaultInstanceProvider : Function0<b_2> {
        override fun invoke(): b_2 {
            return b_2()
        }
    }

    class SortingComparator : Comparator<ArbitraryValue> {
        override fun compare(a: ArbitraryValue, b: ArbitraryValue): Int {
            // compareValues orders null before any non-null value. The same applies to the
            // comparators below.
            return compareValues(a.sorting, b.sorting)
        }
    }

    class SummaryComparator : Comparator<ContentFirestoreBase> {
        override fun compare(a: ContentFirestoreBase, b: ContentFirestoreBase): Int {
            return compareValues(a.summary, b.summary)
        }
    }

    class TitleComparator : Comparator<ContentFirestoreBase> {
        override fun compare(a: ContentFirestoreBase, b: ContentFirestoreBase): Int {
            return compareValues(a.title, b.title)
        }
    }
}
