/*
 * Runs the app version check for the login screen and exposes only its non-null results.
 */
package ru.velrefen.modern.ui.screen.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.domain.models.CheckVersionResultNew
import ru.velrefen.modern.domain.data.repository.version_app.AppVersionRepository

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val appVersionRepository: AppVersionRepository
) : BaseViewModel() {

    private val _checkVersionResult = MutableLiveData<CheckVersionResultNew?>()

    /**
     * checkVersion posts null for an empty answer; the login screen takes only a result.
     */
    val checkVersionResult: LiveData<CheckVersionResultNew> = MediatorLiveData<CheckVersionResultNew>().apply {
        // The mediator sets a value only for non-null results, so an observer keeps the previous
        // result when null is posted. MediatorLiveData listens to its source only while it is
        // observed; because the source keeps its last value, an observer that attaches later still
        // receives it.
        addSource(_checkVersionResult) { result -> result?.let { value = it } }
    }

    fun startCheckVersion() {
        // The view-model scope, the repository and the private LiveData are handed to
        // checkVersion, which posts the result into _checkVersionResult.
        checkVersion(viewModelScope, appVersionRepository, _checkVersionResult, getIconMessage())
    }
}
