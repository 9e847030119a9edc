/*
 * Sends each login, registration, address-check and confirmation request of the app's auth flow to
 * the backend, and hands the outcome to the listeners the caller supplied. Each method builds a
 * request object, takes either the instance API service or the router API from RetrofitManager,
 * and enqueues the call with a dedicated callback class that picks which listener to notify. The
 * object holds no state of its own. It shares the current endpoint in LocalRepository and the
 * Retrofit setup in RetrofitManager, and some flows rewrite both before sending further calls.
 * checkAvailableRouter is the only method that runs its call synchronously; all others return at
 * once and report later through callbacks.
 */
package ru.velrefen.data.models

import android.text.TextUtils

import retrofit2.Call

import ru.velrefen.App
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.AccountData
import ru.velrefen.domain.models.CheckAddressData
import ru.velrefen.domain.models.CheckOwnerData
import ru.velrefen.domain.models.FindAccountsData
import ru.velrefen.domain.models.GetConfirmationCodeData
import ru.velrefen.domain.models.LoginData
import ru.velrefen.domain.models.RegisterTenantInfo
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.RegistrationSettings
import ru.velrefen.domain.models.RequestRegistrationData
import ru.velrefen.domain.models.VerificationData
import ru.velrefen.domain.models.request.ConfirmPhoneRequest
import ru.velrefen.domain.models.request.EmailRequest
import ru.velrefen.domain.models.request.EsiaAuthRequest
import ru.velrefen.domain.models.request.LoginRequest
import ru.velrefen.domain.models.request.NewPassword
import ru.velrefen.domain.models.request.PasswordRequest
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.modern.domain.data.network.dto.UserActionEvent
import ru.velrefen.modern.domain.data.network.dto.registration.CheckConfirmCodeRequest
import ru.velrefen.modern.domain.data.network.dto.registration.CodeConfirmationType
import ru.velrefen.modern.domain.data.network.dto.registration.SendConfirmationCodeRequest

/**
 * A Kotlin object, so every caller uses the same single instance through the LoginModelOperations
 * interface. Anything that persists between calls lives in LocalRepository or RetrofitManager, not
 * here.
 */
object LoginModel : LoginModelOperations {

    override fun login(loginRequest: LoginRequest,
                       listener: LoginModelOperations.LoginSuccessListener,
                       onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // The safe call means that when getAPIService() yields null, nothing is enqueued and
        // neither listener is ever called. The same holds for every other `?.enqueue` in this
        // object.
        RetrofitManager.getAPIService().login(loginRequest)
                ?.enqueue(LoginSuccessCallback(listener, onErrorListener))
    }

    override fun login(registrationData: RegistrationData,
                       password: String,
                       loginListener: LoginModelOperations.ActionSuccessListener,
                       wrongCodeListener: LoginModelOperations.WrongCodeListener,
                       onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {

        // Picks the request shape from the registration data. With no configurationItem, only the
        // phone and password are sent. For example, a phone-only registration becomes
        // LoginData(phone, password). When a configurationItem is present, the whole
        // RegistrationData is passed so the request can carry it.
        val requestData: LoginData = if (registrationData.configurationItem == null) {
            LoginData(registrationData.phone, password)
        } else {
            LoginData(registrationData, password)
        }

        // LoginCallback also gets the registrationData. A rejected code is reported through
        // wrongCodeListener, kept apart from the general onErrorListener.
        RetrofitManager.getAPIService().login(requestData)
                ?.enqueue(LoginCallback(registrationData, loginListener,
                        wrongCodeListener, onErrorListener))
    }

    /**
     * Status lookup by phone. The email variant below uses its own endpoint and callback class but
     * the same GetStatusListener type.
     */
    override fun getStatus(phone: String, listener: LoginModelOperations.GetStatusListener,
                           onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().getStatus(phone)
                ?.enqueue(StatusCallback(listener, onErrorListener))
    }

    override fun getStatusEmail(email: String, listener: LoginModelOperations.GetStatusListener,
                                onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().getStatusEmail(email)
                ?.enqueue(StatusEmailCallback(listener, onErrorListener))
    }

    override fun addPersonalAccount(accountData: AccountData,
                                    accountSuccessListener: LoginModelOperations.AddAccountSuccessListener,
                                    onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().addPersonalAccount(accountData)
                ?.enqueue(AddPersonalAccountCallback(accountSuccessListener, onErrorListener))
    }

    override fun checkAddress(owner: CheckOwnerData,
                              checkOwnerListener: LoginModelOperations.CheckOwnerListener,
                              itemNotFoundListener: LoginModelOperations.ItemNotFoundListener,
                              onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // Two-step check. A router lookup first resolves which backend instance serves the
        // address, then the owner is checked against that instance. The lambda only acts on a
        // non-empty endpoint, so a null or empty endpoint ends the flow without calling any
        // listener from here.
        getInstanceByAddress(owner, LoginModelOperations.OnInstanceLoadListener { endpoint ->
            if (!TextUtils.isEmpty(endpoint)) {
                // The new endpoint is stored and reported to analytics before Retrofit is rebuilt.
                // The toggle load and owner check that follow therefore run only after the switch.
                LocalRepository.getInstance().setEndpoint(endpoint)
                AnalyticsHelper.setEndpoint(endpoint)
                RetrofitManager.initRetrofit()
                // Toggles are refreshed for the new instance with no listeners, so the result is
                // seen only by ToggleListCallback.
                loadToggleList(null, null)
                checkAddressWithoutRouting(owner, checkOwnerListener,
                        itemNotFoundListener, onErrorListener)
            }
        }, itemNotFoundListener, onErrorListener)
    }

    /**
     * Unlike the CheckOwnerData overload, this goes straight to the current API service with no
     * router step. itemNotFoundListener may be null here.
     */
    override fun checkAddress(addressData: CheckAddressData,
                              checkAddressListener: LoginModelOperations.CheckOwnerListener,
                              itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?,
                              onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().checkAddress(addressData)
                ?.enqueue(CheckAddressCallback(checkAddressListener, itemNotFoundListener, onErrorListener))
    }

    /**
     * Router lookup used only by checkAddress(owner). It passes the resolved endpoint to
     * onInstanceLoadListener, or reports through the not-found or error listener.
     */
    private fun getInstanceByAddress(owner: CheckOwnerData,
                                     onInstanceLoadListener: LoginModelOperations.OnInstanceLoadListener,
                                     itemNotFoundListener: LoginModelOperations.ItemNotFoundListener,
                                     onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // The brand sent to the router comes from the app-wide router context, not from the
        // caller.
        val brandName = App.getRouterContext()
        // Each address part is trimmed of leading and trailing characters with codes up to and
        // including the space character, which covers tabs and newlines. For example, " Moscow\n"
        // becomes "Moscow". A null part stays null.
        RetrofitManager.getRouterAPIMethods()
                .getInstanceByAddress(owner.city?.trim { it <= ' ' }, owner.street?.trim { it <= ' ' },
                        owner.house?.trim { it <= ' ' }, owner.housing?.trim { it <= ' ' }, brandName)
                .enqueue(GetInstanceByAddressCallback(onInstanceLoadListener,
                        itemNotFoundListener, onErrorListener))
    }

    /**
     * Private. It is reached only after checkAddress(owner) has switched the endpoint and rebuilt
     * Retrofit, so checkOwner goes to the instance the router picked.
     */
    private fun checkAddressWithoutRouting(owner: CheckOwnerData,
                                           checkOwnerListener: LoginModelOperations.CheckOwnerListener,
                                           itemNotFoundListener: LoginModelOperations.ItemNotFoundListener,
                                           onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().checkOwner(owner)
                ?.enqueue(CheckAddressWithoutRoutingCallback(checkOwnerListener,
                        itemNotFoundListener, onErrorListener))
    }

    override fun findAccounts(findAccountsData: FindAccountsData,
                              findAccountsListener: LoginModelOperations.FindAccountsListener,
                              onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().findAccounts(findAccountsData)
                ?.enqueue(FindAccountsCallback(findAccountsListener, onErrorListener))
    }

    /**
     * FindAccountCallback is also given the AccountData that was sent. Note that its argument
     * order puts onErrorListener first.
     */
    override fun findAccount(data: AccountData,
                             findAccountsListener: LoginModelOperations.FindAccountListener,
                             onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().findAccount(data)
                ?.enqueue(FindAccountCallback(onErrorListener, data, findAccountsListener))
    }

    override fun checkAccountSum(verificationData: VerificationData,
                                 sumCorrectnessListener: LoginModelOperations.SumCorrectnessListener,
                                 onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().checkAccountSum(verificationData)
                ?.enqueue(CheckAccountSumCallback(sumCorrectnessListener, onErrorListener))
    }

    override fun setShortEmail(email: String,
                               listener: LoginModelOperations.SetShortEmailListener,
                               onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // The bare email string is wrapped in EmailRequest before sending.
        RetrofitManager.getAPIService().setShortEmail(EmailRequest(email))
                ?.enqueue(SetShortEmailCallback(listener, onErrorListener))
    }

    override fun getInstancesByBrandName(secretKey: String, brandName: String,
                                         instancesByBrandNameListener: LoginModelOperations.InstancesByBrandNameListener,
                                         onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // The secret key and brand name come from the caller here. getInstanceByAddress and
        // getInstancesByPhone take the brand from App.getRouterContext() instead.
        RetrofitManager.getRouterAPIMethods().getInstanceByBrand(secretKey, brandName)
                ?.enqueue(GetInstancesByBrandNameCallback(
                        instancesByBrandNameListener, onErrorListener))
    }

    override fun esiaAuth(instanceUrl: String, code: String, redirectUrl: String,
                          onEsiaAuthListener: LoginModelOperations.OnEsiaAuthListener,
                          onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // The endpoint is set to the given instance URL and Retrofit is rebuilt before authEsia,
        // so the auth request is built from the refreshed service. Unlike checkAddress, this path
        // neither updates analytics nor loads toggles.
        LocalRepository.getInstance().setEndpoint(instanceUrl)
        RetrofitManager.initRetrofit()
        RetrofitManager.getAPIService().authEsia(EsiaAuthRequest(code, redirectUrl))
                ?.enqueue(EsiaAuthCallback(onEsiaAuthListener, onErrorListener))
    }

    override fun fullRegister(registerTenantInfo: RegisterTenantInfo,
                              registerListener: LoginModelOperations.FullRegisterListener,
                              onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // Uses the newRegister endpoint. register below sends the same RegisterTenantInfo to a
        // different endpoint with a different listener type.
        RetrofitManager.getAPIService().newRegister(registerTenantInfo)
                ?.enqueue(FullRegisterCallback(registerListener, onErrorListener))
    }

    override fun setNewPassword(password: String,
                                setListener: LoginModelOperations.SetPasswordListener,
                                onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().setNewPassword(NewPassword(password))
                ?.enqueue(SetNewPasswordCallback(setListener, onErrorListener))
    }

    override fun register(registerTenantInfo: RegisterTenantInfo,
                          registerTenantListener: LoginModelOperations.RegisterTenantListener,
                          onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // Here both the service and the call are null-checked, so a missing service skips the
        // request without any listener being called.
        RetrofitManager.getAPIService()?.register(registerTenantInfo)
                ?.enqueue(RegisterCallback(registerTenantListener, onErrorListener))
    }

    override fun getInstancesByPhone(phone: String,
                                     instancesByPhoneListener: LoginModelOperations.InstancesByPhoneListener,
                                     onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        val brand = App.getRouterContext()
        // The brand comes from the router context, and the phone is forwarded unchanged.
        RetrofitManager.getRouterAPIMethods().getInstancesByPhone(phone, brand)
                .enqueue(GetInstancesByPhoneCallback(instancesByPhoneListener, onErrorListener))
    }

    override fun setShortPassword(password: String,
                                  listener: LoginModelOperations.SetShortPasswordListener,
                                  onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().setShortPassword(PasswordRequest(password))
                ?.enqueue(SetShortPasswordCallback(listener, onErrorListener))
    }

    override fun checkConfirmationCode(code: String,
                                       uaEvent: UserActionEvent, listener: LoginModelOperations.CheckConfirmationCodeListener,
                                       onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // The code and the user-action event travel together in one CheckConfirmCodeRequest.
        RetrofitManager.getAPIService().checkConfirmationCode(
                CheckConfirmCodeRequest(code, uaEvent))
                ?.enqueue(CheckConfirmationCodeCallback(listener, onErrorListener))
    }

    override fun sendRequestConnection(data: RequestRegistrationData,
                                       listener: LoginModelOperations.OnRequestConnectListener,
                                       onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // This and sendNewRequestConnection send the same RequestRegistrationData to two different
        // endpoints. Each has its own callback but shares the OnRequestConnectListener type.
        RetrofitManager.getAPIService().sendRequestConnection(data)
                ?.enqueue(RequestConnectionCallback(listener, onErrorListener))
    }

    override fun sendNewRequestConnection(data: RequestRegistrationData,
                                          listener: LoginModelOperations.OnRequestConnectListener,
                                          onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        RetrofitManager.getAPIService().sendNewRequestConnection(data)
                ?.enqueue(NewRequestConnectionCallback(listener, onErrorListener))
    }

    override fun sendConfirmationCode(phone: String, codeConfirmationType: CodeConfirmationType, uaEvent: UserActionEvent,
                                      confirmationCodeListener: LoginModelOperations.ConfirmationCodeListener,
                                      onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // The request bundles the phone, the confirmation type and the user-action event.
        // getOldConfirmationCode sends only the first two.
        RetrofitManager.getAPIService().sendConfirmationCode(
                SendConfirmationCodeRequest(phone, codeConfirmationType, uaEvent))
                .enqueue(SendConfirmationCodeCallback(confirmationCodeListener, onErrorListener))
    }

    override fun getRegistrationSettings(secretKey: String,
                                         brandName: String,
                                         onRegistrationSettingsListener: LoginModelOperations.OnRegistrationSettingsListener,
                                         onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // Router-side settings for a given key and brand, delivered through
        // OnRegistrationSettingsListener.
        RetrofitManager.getRouterAPIMethods().getRegistrationSettings(secretKey, brandName)
                .enqueue(RegistrationSettingsLoadCallback(
                        onRegistrationSettingsListener, onErrorListener))
    }

    override fun getRegistrationSettings(listener: LoginModelOperations.GetRegistrationSettings, onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // Settings from the currently configured instance, with no key or brand. Delivered through
        // a different listener type than the router variant.
        RetrofitManager.getAPIService().getRegistrationSettings()
                ?.enqueue(RegistrationSettingsCallback(listener, onErrorListener))
    }

    override fun getRegistrationSettingsAccordingToBackendInstance(secretKey: String,
                                                                   brandName: String,
                                                                   listener: LoginModelOperations.GetRegistrationSettings, onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // Prefers the current instance API service. Only when getAPIService() returns null does it
        // fall back to the router with the caller's key and brand. Both sources feed the same
        // callback, so the listener cannot tell which one answered.
        val call: Call<RegistrationSettings>?

        if (RetrofitManager.getAPIService() != null) {
            call = RetrofitManager.getAPIService().getRegistrationSettings()
        } else {
            call = RetrofitManager.getRouterAPIMethods()!!.getRegistrationSettings(secretKey, brandName)
        }

        call?.enqueue(BackendInstanceRegistrationSettingsCallback(listener, onErrorListener))
    }

    override fun getRegistrationAddresses(secretKey: String,
                                          brandName: String,
                                          page: Int,
                                          size: Int,
                                          onRegistrationAddressesListener: LoginModelOperations.OnRegistrationAddressesListener,
                                          onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // Paged router query. page and size are forwarded unchanged, with no checks on their
        // range.
        RetrofitManager.getRouterAPIMethods()
                .getRegistrationAddresses(secretKey, brandName, page, size)
                .enqueue(RegistrationAddressesCallback(
                        onRegistrationAddressesListener, onErrorListener))
    }

    override fun confirmCodeForUpdatePhone(phone: String,
                                           code: String,
                                           successListener: LoginModelOperations.ActionSuccessListener,
                                           wrongCodeListener: LoginModelOperations.WrongCodeListener,
                                           onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // Only the code is sent to the server. The phone is handed to the callback so it is
        // available when the confirmation outcome is handled.
        RetrofitManager.getAPIService().confirmPhone(ConfirmPhoneRequest(code))
                .enqueue(ConfirmCodeForUpdatePhoneCallback(phone, successListener,
                        wrongCodeListener, onErrorListener))
    }

    override fun checkAvailableRouter(requestConnectListener: LoginModelOperations.OnRequestConnectListener?,
                                      onErrorListener: MVC.ModelOperationsNew.OnErrorListener?) {
        // The router instance list is fetched with execute(), which blocks the calling thread
        // until the response or a failure arrives.
        val call = RetrofitManager.getRouterAPIMethods().instanceList

        try {
            // Success means any 2xx response; the body is not read. The router is marked available
            // before the listener runs. A failure never resets that flag to false.
            if (call.execute().isSuccessful) {
                LocalRepository.getInstance().setAvailableRouter(true)

                requestConnectListener?.onSendRequest()
            } else {
                // Both non-2xx responses and thrown exceptions report onError(null), so the
                // listener receives no detail about the failure. Both listeners are nullable and
                // may be skipped.
                onErrorListener?.onError(null)
            }
        } catch (e: Exception) {
            onErrorListener?.onError(null)
        }
    }

    override fun loadToggleList(getTogglesListener: LoginModelOperations.GetTogglesListener?,
                                onErrorListener: MVC.ModelOperationsNew.OnErrorListener?) {
        // Both listeners may be null, as in the call from checkAddress. If loadToggles() yields
        // null, nothing is sent.
        val call = RetrofitManager.getAPIService().loadToggles()
        call?.enqueue(ToggleListCallback(getTogglesListener, onErrorListener))
    }

    override fun getInstanceByLs(lsnumber: String, brandName: String, listener: LoginModelOperations.GetInstanceByLsListener, onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // The account-number lookup goes through the instance API service, not the router, even
        // though it takes a brand name.
        RetrofitManager.getAPIService().getInstanceByLs(lsnumber, brandName)
                ?.enqueue(GetInstanceByLsCallback(listener, onErrorListener))
    }

    override fun getOldConfirmationCode(phone: String, codeConfirmationType: CodeConfirmationType, confirmationCodeListener: LoginModelOperations.ConfirmationCodeOldListener,
                                        onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // The older confirmation-code request is built from the phone and confirmation type only,
        // with no user-action event.
        RetrofitManager.getAPIService().getOldConfirmationCode(GetConfirmationCodeData(phone, codeConfirmationType))
                .enqueue(OldConfirmationCodeCallback(confirmationCodeListener, onErrorListener))
    }
}
