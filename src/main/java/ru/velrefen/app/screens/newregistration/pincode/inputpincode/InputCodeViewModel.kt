/*
 * Drives the PIN entry screen. checkCode compares the entered PIN with the stored one and signals
 * either startMain or errorPin. reset wipes local data and the Retrofit cache, rebuilds Retrofit,
 * then signals restart.
 */
package ru.velrefen.app.screens.newregistration.pincode.inputpincode

import androidx.lifecycle.MutableLiveData

import ru.velrefen.app.retrofit.RetrofitCacheManager
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.LocalRepository

class InputCodeViewModel : BaseViewModel() {

    val restart = MutableLiveData<Boolean>()
    val startMain = MutableLiveData<Boolean>()
    val errorPin = MutableLiveData<Boolean>()

    fun reset() {
        LocalRepository.getInstance().clear()
        RetrofitCacheManager.clearCache()
        RetrofitManager.initRetrofit()
        restart.postValue(true)
    }

    fun checkCode(pin: String) {
        // This is an exact string comparison, so a PIN with extra spaces or a different length
        // fails.
        if (LocalRepository.getInstance().getPinCode() == pin) {
            startMain.postValue(true)
        } else {
            errorPin.postValue(true)
        }
    }

}
