/*
 * Holds the user being signed up, sends it to the repository and reports progress and outcome
 * through LiveData. signUp runs the call on the io scheduler and raises the loading flag until it
 * ends. On success it copies the returned id into currentUser before posting the result. Errors
 * become an error Resource carrying the exception's message. clean cancels any pending
 * registration.
 */
package com.welrarex.android.ui.signup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.TMADateMinMaxHelper
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SignUpViewModel @Inject constructor(
        private var userRepository: UserRepository,
        private var schedulersFacade: SchedulersFacade
) : ViewModel() {

    var currentUser: User = User()

    private val disposables by lazy { CompositeDisposable() }

    var showLoadingDialog: MutableLiveData<Boolean> = MutableLiveData()

    var registerResult: MutableLiveData<Resource<User>> = MutableLiveData()


    fun getMinMaxHelper() : TMADateMinMaxHelper {
        val minMaxHelper = TMADateMinMaxHelper()
            .setPaxTypeText(TmaPaxType.ADT.name, TmaPaxType.CHD.name, TmaPaxType.INF.name)
        minMaxHelper.populateBirthdateCalendar(13, 2, 0)

        return minMaxHelper
    }

    fun signUp() {
        disposables.add(userRepository.register(currentUser)
            .subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .doOnSubscribe { showLoadingDialog.postValue(true) }
            .doFinally { showLoadingDialog.postValue(false) }
            .subscribe({
                resource ->
                if(resource.isSuccessful) {
                    // Only the id is copied; the other fields of currentUser stay as entered.
                    resource.data?.let { user -> currentUser.id = user.id }
                }

                registerResult.postValue(resource)
            },
                { error -> registerResult.postValue(Resource.error(error.localizedMessage)) }))
    }

    fun clean() {
        disposables.clear()
        // Once disposed, the container disposes anything added later, so a signUp after clean is
        // cancelled at once.
        disposables.dispose()
    }



}
