/*
 * Round-trip tests of LoginModel and its neighbours against Backend: each call's success callback
 * hands its value to result, which the test then checks, while failure gives back the error passed
 * to the error callback, and fail() guards the path that must not run. Besides returned values,
 * the tests check what the calls leave in repo (endpoint, auth and temporary tokens, phone,
 * registration flag), because later steps such as signIn or userInfo read that state. Confirmation
 * flows run in a fixed order: a code is sent, Backend.lastCode reads it back, and only a checked
 * code lets the email, password or registration steps follow.
 */
package ru.velrefen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.data.models.ConfigurationItemInfoModel
import ru.velrefen.data.models.FindAccountCallback
import ru.velrefen.data.models.LoginModel
import ru.velrefen.data.models.UserModel
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.AccountData
import ru.velrefen.domain.models.CheckAddressData
import ru.velrefen.domain.models.CheckOwnerData
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.ConfigurationItemsList
import ru.velrefen.domain.models.EsiaAuth
import ru.velrefen.domain.models.FindAccountsData
import ru.velrefen.domain.models.FoundAccount
import ru.velrefen.domain.models.InstanceLs
import ru.velrefen.domain.models.RegisterTenantInfo
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.RegistrationSettings
import ru.velrefen.domain.models.RequestRegistrationData
import ru.velrefen.domain.models.TenantStatus
import ru.velrefen.domain.models.ToggleType
import ru.velrefen.domain.models.Token
import ru.velrefen.domain.models.VerificationData
import ru.velrefen.domain.models.request.LoginRequest
import ru.velrefen.domain.models.user.User
import ru.velrefen.modern.domain.data.network.dto.UAEventType
import ru.velrefen.modern.domain.data.network.dto.UserActionEvent
import ru.velrefen.modern.domain.data.network.dto.registration.CheckConfirmationCodeResponse
import ru.velrefen.modern.domain.data.network.dto.registration.CodeConfirmationType.SMS
import ru.velrefen.modern.domain.data.network.dto.registration.SendConfirmationCodeResponse
import ru.velrefen.stubs.Backend
import ru.velrefen.stubs.rows
import java.net.HttpURLConnection
import java.net.URL

class LoginModelTest : RoundTripTest() {
    /**
     * A phone no tenant has yet, so registration and phone changes to it start from nothing.
     */
    private val newPhone = "+79005550011"
    /**
     * A getter, so the string resource is read at each use rather than when the test object is
     * built.
     */
    private val secret get() = App.getContext().getString(R.string.router_secret)
    private val brand get() = App.getRouterContext()

    @Test
    fun passwordLoginAndStatus() {
        useEndpoint()
        // A wrong password must end in the error callback with code 401; the success callback
        // fails the test.
        assertEquals("401", failure { LoginModel.login(LoginRequest(PHONE, null, "wrong", null), { fail() }, it) }.errorCode)
        assertTrue(result<TenantStatus> { done -> LoginModel.getStatus(PHONE, { done(it) }, noError) }.activated)
        assertTrue(result<TenantStatus> { done -> LoginModel.getStatusEmail("petrov@example.com", { done(it) }, noError) }.activated)
    }

    @Test
    fun instancesFromRouter() {
        // The brand lookup both returns the instance URL and stores it as repo.endpoint, which the
        // next line checks.
        assertEquals(Backend.instanceUrl, result<String> { done -> LoginModel.getInstancesByBrandName(secret, brand, { done(it) }, noError) })
        assertEquals(Backend.instanceUrl, repo.endpoint)
        // The endpoint is cleared so the phone lookup below is shown to set it by itself.
        repo.clear()
        // A phone with no tenant anywhere gives 404 rather than an empty success.
        assertEquals("404", failure { LoginModel.getInstancesByPhone("+79990000000", { fail() }, it) }.errorCode)
        result<Unit> { done -> LoginModel.getInstancesByPhone(PHONE, { done(Unit) }, noError) }
        assertEquals(Backend.instanceUrl, repo.endpoint)
        // The toggles of the instance found are loaded next.
        await { repo.getToggleEnabled(ToggleType.AUTH_COMMON) }
        // The lookup by personal account number gives the same instance for the tenant's account.
        assertEquals(Backend.instanceUrl, result<InstanceLs> { done -> LoginModel.getInstanceByLs("100200301", brand, { done(it) }, noError) }.url)
    }

    @Test
    fun esiaSignIn() {
        // The login address is the instance URL with api/ swapped for esia/login, plus the client,
        // redirect and person query that picks the signing-in person.
        val connection = URL(Backend.instanceUrl.replace("api/", "esia/login") +
            "?client_id=velrefen-app&redirect_uri=${Backend.instanceUrl}esia&person=esia-1001").openConnection() as HttpURLConnection
        // The connection only connects at getHeaderField below, so this still applies; if it
        // followed the redirect, the Location header carrying the code would be lost.
        connection.instanceFollowRedirects = false
        val code = connection.getHeaderField("Location").substringAfter("code=")
        val auth = result<EsiaAuth> { done ->
            LoginModel.esiaAuth(Backend.instanceUrl, code, Backend.instanceUrl + "esia", object : LoginModelOperations.OnEsiaAuthListener {
                override fun onFinderToken(esiaAuth: EsiaAuth) = done(esiaAuth)
                override fun onNotFinderToken() = fail()
            }, noError)
        }
        // A found token is both returned and stored as repo.authToken, and the instance used
        // becomes repo.endpoint.
        assertEquals(listOf(PHONE, auth.token, Backend.instanceUrl), listOf(auth.esiaData?.phone, repo.authToken, repo.endpoint))
        assertEquals("Иван", userInfo().user?.firstName)
    }

    @Test
    fun registrationWithConfirmationCode() {
        useEndpoint()
        sendCode(newPhone, UAEventType.REGISTRATION)
        val event = UserActionEvent(UAEventType.REGISTRATION)
        // A wrong code is refused with 403 before the right one is checked, so a failed check does
        // not end the flow.
        assertEquals("403", failure { LoginModel.checkConfirmationCode("wrong", event, { fail() }, it) }.errorCode)
        result<CheckConfirmationCodeResponse?> { done -> LoginModel.checkConfirmationCode(Backend.lastCode(newPhone)!!, event, { done(it) }, noError) }
        result<Token?> { done -> LoginModel.setShortEmail("new@example.com", { done(it) }, noError) }
        // Setting the password is the step that hands back a token to sign in with.
        assertNotNull(result<Token?> { done -> LoginModel.setShortPassword("secret1", { done(it) }, noError) }?.token)
        assertTrue(result<TenantStatus> { done -> LoginModel.getStatusEmail("new@example.com", { done(it) }, noError) }.activated)
        signIn(newPhone, "secret1")
    }

    @Test
    fun fullRegistrationAndRegistration() {
        useEndpoint()
        confirmPhone(newPhone, UAEventType.REGISTRATION)
        val info = RegisterTenantInfo("Пётр", null, "Сидоров", phone = newPhone, configurationItemId = 104).apply { password = "secret2" }
        assertNotNull(result<Token?> { done -> LoginModel.fullRegister(info, { done(it) }, noError) })
        // Full registration leaves no temporary token behind from the code sent by confirmPhone.
        assertNull(repo.tmpAuthToken)
        val otherPhone = "+79005550022"
        confirmPhone(otherPhone, UAEventType.REGISTRATION)
        // The short registration needs only a name and the confirmed phone, and returns the user
        // with that phone.
        val user = result<User?> { done -> LoginModel.register(RegisterTenantInfo("Анна", phone = otherPhone), { done(it) }, noError) }
        assertEquals(otherPhone, user?.phone)
        signIn(newPhone, "secret2")
        // The configuration item id 104 given at registration is the only one the new tenant has
        // once signed in.
        assertEquals(listOf(104L), result<ConfigurationItemsList> { done -> ConfigurationItemInfoModel().loadConfigurationItemsList({ done(it) }, noError) }.items!!.map { it.id })
    }

    @Test
    fun passwordReset() {
        useEndpoint()
        confirmPhone(PHONE, UAEventType.RESET_PASSWORD)
        result<Unit> { done -> LoginModel.setNewPassword("changed1", { done(Unit) }, noError) }
        signIn(PHONE, "changed1")
    }

    @Test
    fun codeLoginSavesRegistration() {
        useEndpoint()
        result<Unit> { done -> LoginModel.getOldConfirmationCode(PHONE, SMS, { done(Unit) }, noError) }
        val data = RegistrationData().apply { phone = PHONE }
        // A wrong code takes the second callback and the right one the first; the other callback
        // fails the test in each call.
        result<Unit> { done -> LoginModel.login(data, "wrong", { fail() }, { done(Unit) }, noError) }
        result<Unit> { done -> LoginModel.login(data, Backend.lastCode(PHONE)!!, { done(Unit) }, { fail() }, noError) }
        // Signing in by code marks repo as registered and stores the phone, so userInfo below
        // works without signIn.
        assertEquals(listOf(true, PHONE), listOf(repo.isRegistered, repo.userPhone))
        assertEquals("Иван", userInfo().user?.firstName)
    }

    @Test
    fun phoneChangeByCode() {
        signIn()
        result<Unit> { done -> UserModel().updatePhone(newPhone, SMS, { done(Unit) }, noError) }
        // As with login, a wrong code goes to the second callback and the right one to the first.
        result<Unit> { done -> LoginModel.confirmCodeForUpdatePhone(newPhone, "wrong", { fail() }, { done(Unit) }, noError) }
        result<Unit> { done -> LoginModel.confirmCodeForUpdatePhone(newPhone, Backend.lastCode(newPhone)!!, { done(Unit) }, { fail() }, noError) }
        // The new phone is kept both in repo and on the server's user.
        assertEquals(newPhone, repo.userPhone)
        assertEquals(newPhone, userInfo().user?.phone)
    }

    @Test
    fun registrationSettingsAndAddresses() {
        // The brand check refuses a wrong secret with 401.
        assertEquals("401", failure { LoginModel.getRegistrationSettings("bad", brand, { fail() }, it) }.errorCode)
        val settings = result<RegistrationSettings> { done -> LoginModel.getRegistrationSettings(secret, brand, { done(it) }, noError) }
        assertEquals(listOf(Backend.instanceUrl, Backend.instanceUrl), listOf(settings.url, repo.endpoint))
        // Setting the endpoint starts loading the instance's toggles, awaited here before the next
        // request.
        await { repo.getToggleEnabled(ToggleType.AUTH_COMMON) }
        assertEquals(settings, result<RegistrationSettings?> { done ->
            LoginModel.getRegistrationSettingsAccordingToBackendInstance(secret, brand, { done(it) }, noError)
        })
        val page = result<Pair<List<ConfigurationItem>, Boolean>> { done ->
            LoginModel.getRegistrationAddresses(secret, brand, 0, 3, { items, more -> done(items to more) }, noError)
        }
        assertEquals(listOf(101L, 102, 103) to true, page.first.map { it.id } to page.second)
    }

    @Test
    fun addressAndAccountChecks() {
        // Owner data whose flat 12 matches item 101 takes the first callback and sets
        // repo.endpoint to that item's instance.
        val item = result<ConfigurationItem> { done -> LoginModel.checkAddress(CheckOwnerData("Москва", "Лесная", "5", "", "12"), { done(it) }, { fail() }, noError) }
        assertEquals(101L to Backend.instanceUrl, item.id to repo.endpoint)
        // Flat 99 and, below, a different city miss, so each takes the second callback instead.
        result<Unit> { done -> LoginModel.checkAddress(CheckOwnerData("Москва", "Лесная", "5", "", "99"), { fail() }, { done(Unit) }, noError) }
        result<Unit> { done -> LoginModel.checkAddress(CheckAddressData("Казань", "Лесная", "5", "", "12"), { fail() }, { done(Unit) }, noError) }
        val accounts = result<List<FoundAccount>> { done -> LoginModel.findAccounts(FindAccountsData("Москва", "Лесная", "5", null, null), { done(it) }, noError) }
        // The search by street and house gives accounts 100200301, 100200302 and 100200304, in
        // that order.
        assertEquals(listOf("100200301", "100200302", "100200304"), accounts.map { it.number })
        val account = AccountData("100200304", 1800, "2024-05-02")
        assertEquals(1800L, result<FoundAccount> { done -> LoginModel.findAccount(account, { done(it) }, noError) }.sum)
        // A success without an account is reported as an error.
        assertEquals("200", failure { FindAccountCallback(it, account) { fail() }
            .onSuccess(RetrofitManager.getAPIService().findAccount(account), Response.success(null)) }.errorCode)
        // Number, sum and date that match the account found above pass the sum check.
        assertTrue(result<Boolean> { done -> LoginModel.checkAccountSum(VerificationData("100200304", 1800, "2024-05-02"), { done(it) }, noError) })
        signIn()
        result<Unit> { done -> LoginModel.addPersonalAccount(account, { done(Unit) }, noError) }
        // Adding account 100200304 adds its item 104 to the tenant's items 101 and 102.
        assertEquals(listOf(101L, 102, 104), result<ConfigurationItemsList> { done ->
            ConfigurationItemInfoModel().loadConfigurationItemsList({ done(it) }, noError)
        }.items!!.map { it.id })
    }

    @Test
    fun connectionRequestsAndRouterCheck() {
        useEndpoint()
        val data = RequestRegistrationData("Сидоров", "Пётр", "Ильич", "г. Москва, ул. Лесная, д. 5", "20", "p@example.com", newPhone, null, true)
        result<Unit> { done -> LoginModel.sendRequestConnection(data, { done(Unit) }, noError) }
        result<Unit> { done -> LoginModel.sendNewRequestConnection(data, { done(Unit) }, noError) }
        // Both kinds of request land as rows in connectionRequests, one per call.
        assertEquals(listOf(newPhone, newPhone), rows("connectionRequests").map { it.get("phone").asString })
        // The flag is reset first so the check below shows checkAvailableRouter sets it again.
        repo.availableRouter = false
        var available = false
        LoginModel.checkAvailableRouter({ available = true }, noError)
        // available is read straight after the call, so the success callback must have run by the
        // time it returns.
        assertTrue(available && repo.availableRouter)
    }

    private fun sendCode(phone: String, event: UAEventType) {
        // The token the send returns is the one kept as repo.tmpAuthToken, which the later steps
        // of a flow go on with.
        val sent = result<SendConfirmationCodeResponse?> { done -> LoginModel.sendConfirmationCode(phone, SMS, UserActionEvent(event), { done(it) }, noError) }
        assertEquals(sent!!.token, repo.tmpAuthToken)
    }

    private fun confirmPhone(phone: String, event: UAEventType) {
        sendCode(phone, event)
        // The code is read back from Backend for this phone, so the check always passes and the
        // flow can go on.
        result<CheckConfirmationCodeResponse?> { done -> LoginModel.checkConfirmationCode(Backend.lastCode(phone)!!, UserActionEvent(event), { done(it) }, noError) }
    }
}
