/*
 * Backs the phone step of registration: it loads registration settings, checks an entered phone
 * against known instances, and runs the ESIA sign-in that ends in the main screen or a
 * registration form. Creation starts the settings load, and sendPhone reloads the settings first
 * if they are still missing. A phone with an instance goes through getStatus to the login screen.
 * A 404 goes through the registration settings to the brand-name lookup and the AIS registration
 * screen. ESIA results come back through the listener methods at the end, and every path writes
 * into the shared registrationData and reports through the LiveData fields.
 */
package ru.velrefen.app.screens.newregistration.phone

import android.content.res.Resources
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.CheckVersionResultNew
import ru.velrefen.domain.models.EsiaAuth
import ru.velrefen.domain.models.EsiaStatus
import ru.velrefen.domain.models.RegisterTenantInfo
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.RegistrationSettings
import ru.velrefen.modern.domain.data.repository.version_app.AppVersionRepository
import ru.velrefen.utils.correctPhoneWithoutPlus
import ru.velrefen.utils.isMoeAuth

@HiltViewModel
class PhoneViewModel @Inject constructor(
    private val appVersionRepository: AppVersionRepository
) : BaseViewModel(), LoginModelOperations.OnEsiaAuthListener {
    /**
     * One-shot navigation and state signals for the screen. Most are posted from network
     * callbacks, so postValue is used throughout.
     */
    val showLoginActivity = MutableLiveData<Boolean>()
    val enabledButton = MutableLiveData<Boolean>()
    val showRegistrationDisabled = MutableLiveData<String>()
    val showAisRegistration = MutableLiveData<String>()
    val startMain = MutableLiveData<Boolean>()
    val showEsiaFirst = MutableLiveData<RegistrationData?>()
    val showEsiaSecond = MutableLiveData<RegistrationData?>()
    val errorPhone = MutableLiveData<Boolean>()
    /**
     * Set only by loadRegistrationSettings. authEsia sends an empty string while it is still null.
     */
    private var instanceUrl: String? = null
    private var _esiaUrl: String? = null
    private var _esiaRedirectUrl: String? = null

    /**
     * Empty until saveEsiaInformation has run on a settings response.
     */
    val esiaUrl: String
        get() = _esiaUrl ?: ""
    val esiaRedirectUrl: String
        get() = _esiaRedirectUrl ?: ""

    private val showAdditionViewsData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val showAdditionViews: LiveData<Boolean> = showAdditionViewsData

    private val showMainViewsData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val showMainViews: LiveData<Boolean> = showMainViewsData

    private val showTermsUseData: MutableLiveData<String?> = MutableLiveData<String?>()
    val showTermsUse: LiveData<String?> = showTermsUseData


    /**
     * Filled by checkVersion after startCheckVersion is called.
     */
    private val _checkVersionResult = MutableLiveData<CheckVersionResultNew?>()
    val checkVersionResult: LiveData<CheckVersionResultNew?>
        get() = _checkVersionResult

    private val loginModel = LoginModel
    /**
     * Shared by the phone path and the ESIA path, so an ESIA response overwrites the phone typed
     * earlier.
     */
    private val registrationData = RegistrationData()
    private val resource: Resources = App.getContext().getResources()

    /**
     * Null until a settings request succeeds with a non-null body. sendPhone uses this to decide
     * whether to reload first.
     */
    private var registrationSettings: RegistrationSettings? = null

    /**
     * Settings are requested before the views are chosen. Exactly one of showAdditionViews or
     * showMainViews is posted, depending on isMoeAuth.
     */
    init {
        getRegistrationData()

        if (isMoeAuth) {
            showAdditionViewsData.postValue(true)
        } else {
            showMainViewsData.postValue(true)
        }
    }

    fun startCheckVersion() {
        checkVersion(
            viewModelScope,
            appVersionRepository,
            _checkVersionResult,
            getIconMessage()
        )
    }

    fun sendPhone(phone: String) {
        // Only the length is checked. An 11-character phone posts errorPhone, while lengths 12 to
        // 15 pass here even though checkEnabledSendButton keeps the button off below 16.
        if (phone.length < 12) {
            errorPhone.postValue(true)
        } else {
            isLoading().postValue(true)
            // Stored before any request, because instancesByPhone and the later AIS and status
            // calls read it with !!.
            registrationData.phone = phone
            if (registrationSettings == null) {
                reloadRegistrationSettings()
            } else {
                instancesByPhone()
            }
        }
    }

    private fun instancesByPhone() {
        // The first lambda handles success and moves on to findUser. The second routes every
        // failure through checkRegistrationError.
        loginModel.getInstancesByPhone(correctPhoneWithoutPlus(registrationData.phone!!),
                {findUser() }
        ) { responseError: ErrorModelNew ->
            isLoading().postValue(false)
            checkRegistrationError(responseError)
        }
    }

    fun checkEnabledSendButton(checkedPersonalData: Boolean, phone: String) {
        // The button needs both the consent checkbox and at least 16 characters. For example, a
        // 15-character phone with consent still posts false.
        if (phone.length >= 16 && checkedPersonalData) {
            enabledButton.postValue(true)
        } else {
            enabledButton.postValue(false)
        }
    }

    private fun checkRegistrationError(error: ErrorModelNew) {
        isLoading().postValue(false)
        // A 404 from the instance lookup is the only code that leads into the registration path.
        // Any other error is shown to the user.
        if (error.errorCode == "404") {
            // When settings were never loaded, nothing is shown and loading is already off.
            registrationSettings?.let { checkRegistrationSettings(it) }
        } else {
            showIconMessage(error)
        }
    }

    private fun findUser() {
        // The status response itself is not read. Any success leads to the login screen, and any
        // failure is posted as a response error.
        loginModel.getStatus(
            registrationData.phone!!,
            { response ->
                checkVerified()
                isLoading().postValue(false)
            },
            { responseError ->
                getResponseErrorNew().postValue(responseError)
                isLoading().postValue(false)
            }
        )
    }

    private fun checkVerified() {
        isLoading().postValue(false)
        showLoginActivity.postValue(true)
    }

    private fun getRegistrationData() {
        isLoading().postValue(true)
        // With no router context the settings are not requested here, so registrationSettings
        // stays null and sendPhone later uses reloadRegistrationSettings.
        if (TextUtils.isEmpty(App.getRouterContext())) {
            isLoading().postValue(false)
        } else {
            loadRegistrationSettings()
        }
    }

    private fun loadRegistrationSettings() {
        isLoading(true)
        // Unlike the other two settings requests, this one sends the router secret and router
        // context, and it is the only one that records instanceUrl.
        loginModel.getRegistrationSettings(
            App.getContext().getString(R.string.router_secret),
            App.getRouterContext(),
            { response ->
                response?.let { registrationSettings ->
                     instanceUrl = registrationSettings.url
                     this.registrationSettings = registrationSettings
                    // When this response has no ESIA gateway, a second, parameterless settings
                    // request replaces registrationSettings and builds the ESIA link from its
                    // values instead.
                    if (!registrationSettings.esiaGatewayUrl.isNullOrBlank()) {
                        saveEsiaInformation(registrationSettings)
                    } else {
                        getRegistrationSettings()
                    }
                    // Posted from the first response even when the second request follows, which
                    // may post the terms link again.
                    showTermsUseData.postValue(registrationSettings.termsOfUseUrl)
                }
                isLoading(false)
            },
            { responseError ->
                isLoading(false)
                showIconMessage(responseError)
            },
        )
    }

    private fun getRegistrationSettings() {
        isLoading(true)
        // Only the loading flag is handled on failure. registrationSettings keeps whatever the
        // first request stored.
        loginModel.getRegistrationSettings(
            { response ->
                isLoading().postValue(false)
                response?.let { registrationSettings ->
                    this.registrationSettings = registrationSettings
                    saveEsiaInformation(registrationSettings)
                    showTermsUseData.postValue(registrationSettings.termsOfUseUrl)
                }
            },
            { responseError ->
                isLoading().postValue(false)
                showIconMessage(responseError)
            },
        )
    }

    private fun reloadRegistrationSettings() {
        isLoading().postValue(true)
        loginModel.getRegistrationSettings(
            { response ->
                isLoading().postValue(false)
                response?.let { registrationSettings ->
                    this.registrationSettings = registrationSettings
                    saveEsiaInformation(registrationSettings)
                    showTermsUseData.postValue(registrationSettings.termsOfUseUrl)
                }
                // Runs after any successful response, even a null body. In that case a later 404
                // finds no settings and nothing is shown.
                instancesByPhone()
            },
            { responseError ->
                isLoading().postValue(false)
                showIconMessage(responseError)
            },
        )
    }

    private fun saveEsiaInformation(registrationSettings: RegistrationSettings) {
        // Values are inserted without encoding, and a null field becomes the text "null". For
        // example, gateway g, client c and redirect r give
        // g?client_id=c&redirect_uri=r&response_type=code&scope=openid%20profile&force_esia=true.
        _esiaUrl = "${registrationSettings.esiaGatewayUrl}?client_id=${registrationSettings.clientId}&redirect_uri=${registrationSettings.esiaRedirectUrl}&response_type=code&scope=openid%20profile&force_esia=true"
        _esiaRedirectUrl = registrationSettings.esiaRedirectUrl
    }

    private fun checkRegistrationSettings(registrationSettings: RegistrationSettings) {
        // When registration is enabled, loading stays on until the brand-name lookup returns.
        if (registrationSettings.isClientRegistrationEnable) {
            getInstanceByBrandName()
        } else {
            isLoading().postValue(false)
            showRegistrationDisabled.postValue(registrationSettings.noticeMessage)
        }
    }

    private fun getInstanceByBrandName() {
        loginModel.getInstancesByBrandName(App.getContext().getString(R.string.router_secret), App.getRouterContext(),
            { response ->
                isLoading().postValue(false)
                // The response content is ignored. Success only opens AIS registration with the
                // phone the user entered.
                showAisRegistration.postValue(registrationData.phone)
            },
            { responseError: ErrorModelNew ->
                getResponseErrorNew().postValue(responseError)
                isLoading().postValue(false)
            },
        )
    }

    /**
     * Entry point once the ESIA redirect has yielded an authorization code.
     */
    fun esiaAuth(code: String, redirectUrl: String) {
        isLoading().postValue(true)
        authEsia(code, redirectUrl)
    }

    private fun authEsia(code: String, redirectUrl: String) {
        // This view model is passed as the listener, so successful results arrive in onFinderToken
        // or onNotFinderToken and only errors come to the lambda.
        loginModel.esiaAuth(instanceUrl ?: "", code, redirectUrl, this,
                { responseError: ErrorModelNew ->
                    // A 404 carries the tenant data for registration in its message
                    if (responseError.errorCode == "404") {
                        // Loading is cleared here only when no follow-up screen is posted;
                        // otherwise that screen takes over.
                        parseEsiaData(responseError)
                        showIconMessage(responseError)
                    } else {
                        isLoading().postValue(false)
                        showIconMessage(responseError)
                    }
                }
        )
    }

    private fun parseEsiaData(responseError: ErrorModelNew) {
        val message = responseError.message
        val gson = Gson()
        // An empty message or one that is no tenant data gives no follow-up screen.
        val errorRegister = try {
            gson.fromJson(
                message,
                RegisterTenantInfo::class.java
            )
        } catch (e: JsonSyntaxException) {
            null
        } ?: return isLoading().postValue(false)
        // Every field is copied as parsed, so fields missing from the JSON become null in
        // registrationData and replace earlier values.
        registrationData.firstName = errorRegister.firstName
        registrationData.middleName = errorRegister.middleName
        registrationData.lastName = errorRegister.lastName
        registrationData.email = errorRegister.email
        registrationData.phone = errorRegister.phone
        registrationData.esiaId = errorRegister.esiaId
        switchRegistration()
    }

    private fun switchRegistration() {
        // Phone takes priority over email. If both are empty, no screen is posted, loading ends
        // and the user stays on this one.
        if (!registrationData.phone.isNullOrEmpty()) {
            // Both screens receive the same mutable registrationData instance, not a copy.
            showEsiaFirst.postValue(registrationData)
        } else if (!registrationData.email.isNullOrEmpty()) {
            showEsiaSecond.postValue(registrationData)
        } else {
            isLoading().postValue(false)
        }
    }

    override fun onFinderToken(esiaAuth: EsiaAuth?) {
        // A missing esiaAuth or ESIA phone leaves the phone as an empty string rather than null.
        registrationData.phone = esiaAuth?.esiaData?.phone ?: ""
        // Only the logged-in status stores the token as the current auth token and opens the main
        // screen. Any other status, or a null esiaAuth, records the phone with a possibly null
        // token and opens the first ESIA registration screen.
        if (esiaAuth != null && esiaAuth.status == EsiaStatus.TENANT_LOGGED_IN.value) {
            LocalRepository.getInstance().authToken = esiaAuth.token
            LocalRepository.getInstance().setRegistered(registrationData.phone, esiaAuth.token)
            startMain.postValue(true)
        } else {
            LocalRepository.getInstance()
                .setRegistered(registrationData.phone, esiaAuth?.token)
            showEsiaFirst.postValue(registrationData)
        }
        // Runs after either branch, so loading always ends here.
        isLoading().postValue(false)
    }

    override fun onNotFinderToken() {
        isLoading().postValue(false)
    }
}
