/*
 * Registers the held user through the repository and reports progress and outcome to two
 * observable holders. Callers fill in the mutable user before updateUser, and a successful call
 * stores the returned id in it. Each request's subscription goes into the lazily built disposables
 * holder, which clearSubscriptions empties.
 */
package app.profile

import Ca.b_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.v_2
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.UserProfileRepository
import app.booking.dates.SchedulerProvider

class UserProfileViewModel(
    private val userRepository: UserProfileRepository,
    private val schedulersFacade: SchedulerProvider
) : ViewModel() {
    private val disposables: b_2 by lazy { b_2() }

    var user = User()

    val resourceLiveData = v_2<Resource<User>>()
    val loadingLiveData = v_2<Boolean>()

    fun updateUser() {
        disposables.b(userRepository.registerUser(user)
            .j(schedulersFacade.ioScheduler)
            .g(schedulersFacade.mainScheduler)
            .d {
                loadingLiveData.m(true)
            }
            .b { loadingLiveData.m(false) }
            .h(
                { result ->
                    if (result.isSuccessful) {
                        // Only the id is copied back, and a success with null data leaves user
                        // unchanged.
                        result.data?.let {
                            user.id = it.id
                        }
                    }
                    // Failed results are published here as well.
                    resourceLiveData.m(result)
                }, { error ->
                    resourceLiveData.m(Resource.error(error.localizedMessage))
                })
        )
    }

    fun clearSubscriptions() {
        disposables.f()
        disposables.d()
    }
}
