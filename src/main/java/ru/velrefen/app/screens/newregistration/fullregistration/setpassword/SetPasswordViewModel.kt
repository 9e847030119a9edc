/*
 * Checks a password entered during registration or password recovery, then sends it to the server
 * through one of three requests, reporting every outcome through LiveData flags. init must run
 * first to supply the registration data, the recovery flag, a temporary token and the phone.
 * setPassword validates the password and then picks one of three paths: recovery, full
 * registration or short-password setup. Successful requests store the returned token in
 * LocalRepository and post showSetPinCode or showLogin. Failed requests post responseErrorNew, and
 * isLoading is switched on before each request and off when it ends.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.setpassword

import androidx.lifecycle.MutableLiveData
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.RegisterTenantInfo
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.Token
import ru.velrefen.domain.models.request.LoginRequest

class SetPasswordViewModel : BaseViewModel()  {

    val wrongSizePassword = MutableLiveData<Boolean>()
    val sameNumber = MutableLiveData<Boolean>()
    val wrongSymbols = MutableLiveData<Boolean>()
    val showSetPinCode = MutableLiveData<Boolean>()
    val showLogin = MutableLiveData<Boolean>()
    /**
     * Defaults to an empty RegistrationData, but init may replace it with null, which sends
     * setPassword to the tmpToken branch.
     */
    private var registrationData: RegistrationData? = RegistrationData()
    private var tmpToken: String? = null
    private var phone: String? = null
    private val loginModel = LoginModel

    private var isForgotPassword = false

    fun init(registrationData: RegistrationData?,  isForgotPassword: Boolean, tmpToken: String?, phone: String?) {
        this.registrationData = registrationData
        this.isForgotPassword = isForgotPassword
        this.tmpToken = tmpToken
        this.phone = phone
    }

    fun setPassword(password: String?) {
        // Branch order matters: recovery wins even when registration data is present. If no branch
        // applies, nothing is sent and no flag is posted.
        if(checkPassword(password)) {
            val info = registrationData
            if(isForgotPassword){
                setNewPassword(password!!)
            }else if(info != null) {
                val registerTenantInfo = RegisterTenantInfo(info).apply { this.password = password }
                registration(registerTenantInfo)
            }else if(tmpToken != null){
                setShortPassword(password!!)
            }
        }
    }

    private fun setShortPassword(password: String){
        isLoading().postValue(true)
        loginModel.setShortPassword(password,{
            LocalRepository.getInstance().setAuthToken(it.token)
            showSetPinCode.postValue(true)
            isLoading().postValue(false)
        },{
            responseErrorNew.postValue(it)
            isLoading().postValue(false)
        })
    }

    private fun setNewPassword(password: String){
        isLoading().postValue(true)
        loginModel.setNewPassword(password,{
            // Loading stays on here because the login callbacks turn it off, so a recovered
            // password is followed straight by a login with the stored phone.
            login(LoginRequest(phone, null, password, null))
        },{
            isLoading().postValue(false)
            responseErrorNew.postValue(it)
        })
    }

    fun registration(registerTenantInfo: RegisterTenantInfo){
        isLoading().postValue(true)
        loginModel.fullRegister(registerTenantInfo,{
            LocalRepository.getInstance().setRegistered(registrationData!!.phone, it.token)
            showSetPinCode.postValue(true)
            // After a successful registration, a later setPassword call takes the recovery branch
            // instead of registering again.
            isForgotPassword = true
            isLoading().postValue(false)
        },{
            isLoading().postValue(false)
            responseErrorNew.postValue(it)
        })
    }

    private fun login(data: LoginRequest) {
        loginModel.login(data, {
            LocalRepository.getInstance().setRegistered(phone, it.token)
            showLogin.postValue(true)
            isLoading().postValue(false)
        },{
            isLoading().postValue(false)
            responseErrorNew.postValue(it)
        })
    }

    private fun checkPassword(password: String?): Boolean {
        // Checks short-circuit in order, and the empty check comes first so password!! only runs
        // on a non-null string. Once one check fails the later ones are skipped and their flags
        // keep old values: "12" fails on length, so symbols and repeated digits are never checked.
        return !(checkEmptyPassword(password) ||
                checkLengthPassword(password!!) || !checkSymbols(password)
                || checkTheSameNumber(password))
    }

    private fun checkEmptyPassword(password: String?): Boolean {
        // Both null and an empty string make this comparison true.
        if (password?.isEmpty() != false) {
            wrongSizePassword.postValue(true)
        }
        return password?.isEmpty() != false
    }

    fun checkLengthPassword(password: String): Boolean {
        // Posts false for six or more characters, clearing a flag that checkEmptyPassword can only
        // set to true.
        wrongSizePassword.postValue(password.length < 6)
        return password.length < 6
    }

    private fun checkSymbols(password: String): Boolean {
        // Matches a single ASCII letter or digit anywhere in the string, so "ab!!!!" passes and
        // "!!!!!!" fails.
        val regex = Regex("[0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM]")

        if (regex.find(password) == null) {
            wrongSymbols.postValue(true)
        } else {
            wrongSymbols.postValue(false)
        }
        return regex.find(password) != null
    }

    /**
     * Lets the screen refresh the sameNumber flag while the user types, without running the full
     * validation.
     */
    fun passwordSameNumber(password: String) {
        checkTheSameNumber(password)
    }

    fun passwordSymbols(password: String) {
        checkSymbols(password)
    }

    // True when the password has a digit immediately followed by the same digit
    private fun checkTheSameNumber(password: String): Boolean {
        for (i in password.indices){
            if (password[i].isDigit()) {
                // Keeps i + 1 inside the string. For "a1123b", i = 1 finds '1' followed by '1' and
                // returns true, while "1a1" returns false.
                if (i < password.length - 1){
                    if (password[i] == password[i + 1]){
                        sameNumber.postValue(true)
                        return true
                    }
                }
            }
        }
        sameNumber.postValue(false)
        return false
    }

}
