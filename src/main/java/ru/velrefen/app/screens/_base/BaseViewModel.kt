/*
 * Provides shared screen state for view models: loading, error and message streams for views to
 * observe, plus helpers that post to them. handleError is the common sink for failed calls. logout
 * and checkVersion start asynchronous work that reports back only through logOutEvent or the
 * LiveData passed in.
 */
package ru.velrefen.app.screens._base

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ru.velrefen.app.retrofit.RetrofitCacheManager
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.CheckVersionResultNew
import ru.velrefen.modern.domain.data.network.utils.ErrorParser
import ru.velrefen.modern.domain.data.network.utils.NetworkErrorsHandler
import ru.velrefen.modern.domain.data.repository.version_app.AppVersionRepository

abstract class BaseViewModel : ViewModel() {

    var responseError = MutableLiveData<ModelError>()
    /**
     * JvmName on this and the next two getters keeps their generated JVM getters from clashing
     * with the explicit isLoading, getIconMessage and getResponseErrorNew functions, which have
     * the same JVM signatures.
     */
    @get:JvmName("responseErrorNewLiveData")
    var responseErrorNew = MutableLiveData<ErrorModelNew>()
    @get:JvmName("isLoadingLiveData")
    var isLoading = SingleLiveEvent<Boolean>()
    @get:JvmName("iconMessageLiveData")
    var iconMessage = SingleLiveEvent<ErrorModelNew>()

    // Getter-style access for subclasses that call isLoading(), getIconMessage(), getResponseErrorNew().
    fun isLoading() = isLoading
    fun getIconMessage() = iconMessage
    fun getResponseErrorNew() = responseErrorNew

    /**
     * postValue lets any thread call this; observers get the value later on the main thread.
     */
    fun isLoading(isLoading: Boolean) {
        this.isLoading.postValue(isLoading)
    }

    fun showIconMessage(title: String, message: String) {
        iconMessage.postValue(ErrorModelNew(title, message))
    }

    fun showIconMessage(modelError: ErrorModelNew) {
        iconMessage.postValue(modelError)
    }

    fun showResponseError(responseError: ErrorModelNew) {
        responseErrorNew.postValue(responseError)
    }

    /**
     * The code is compared as a string. "401" always starts logout and shows nothing, whatever
     * dismissError is. Any other code, say "500", shows the message unless dismissError is true,
     * when only the loader is hidden.
     */
    fun handleError(modelError: ErrorModelNew, dismissError: Boolean = false) {
        isLoading(false)
        if (modelError.errorCode == "401")
            logout()
        else if (!dismissError)
            showIconMessage(modelError)
    }

    val logOutEvent = SingleLiveEvent<Boolean>()

    /**
     * The clearing steps run only inside the first callback given to LoginModel.loadToggleList;
     * the second callback logs a warning and clears nothing.
     */
    fun logout() {
        LoginModel.loadToggleList(
            {
                logOutEvent.postValue(true)
                LocalRepository.getInstance().clear()
                RetrofitCacheManager.clearCache()
                RetrofitManager.initRetrofit()
            },
            { error ->
                Log.w(this.javaClass.canonicalName, "Cannot load toggles${error.errorCode} ${error.techMessage}")
            }
        )
    }

    /**
     * Posts into the LiveData the caller passes, not this class's own fields. flowOn moves the
     * upstream request to the IO dispatcher while collect runs in the scope's context. An
     * unsuccessful response is parsed into a message, and a thrown error is mapped by
     * NetworkErrorsHandler.
     */
    fun checkVersion(
        coroutineScope: CoroutineScope,
        appVersionRepository: AppVersionRepository,
        _checkVersionResult: MutableLiveData<CheckVersionResultNew?>,
        _iconMessage: SingleLiveEvent<ErrorModelNew>
    ) {

        coroutineScope.launch {
            try {
                appVersionRepository.getCheckVersion()
                    .flowOn(Dispatchers.IO)
                    .collect { response ->
                        if (response.isSuccessful) {
                            _checkVersionResult.postValue(response.body())
                        } else {
                            _iconMessage.postValue(ErrorParser.parseError(response))
                        }
                    }
            } catch (t: Throwable) {
                _iconMessage.value = NetworkErrorsHandler().handleError(t)
            }
        }
    }
}
