/*
 * Exercises the data layer end to end: preferences kept in LocalRepository, feature toggles,
 * endpoint switching, mapping of Retrofit answers, routing of login errors, registration settings
 * and their fallback, date helpers and Parcel round trips. RoundTripTest turns callback APIs into
 * plain return values. result hands a collector to the call under test, waits through await until
 * a value arrives and returns the first one, and failure does the same for error listeners.
 * Network calls need useEndpoint first, so that RetrofitManager rebuilds its service for the
 * stored endpoint.
 */
package ru.velrefen

import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.data.SharedPreferencesHelper
import ru.velrefen.data.models.ConfigurationItemInfoModel
import ru.velrefen.data.models.LoginCallback
import ru.velrefen.data.models.LoginModel
import ru.velrefen.data.models.RequestModel
import ru.velrefen.data.models.UserModel
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.ConfigurationItems
import ru.velrefen.domain.models.LoginData
import ru.velrefen.domain.models.PersonalAccount
import ru.velrefen.domain.models.PersonalAccountsReceiptsEmail
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.ResponseToggle
import ru.velrefen.domain.models.ToggleSubType
import ru.velrefen.domain.models.ToggleType
import ru.velrefen.domain.models.user.DeviceAddress
import ru.velrefen.domain.models.user.UserEmail
import ru.velrefen.domain.models.user.UserInfo
import ru.velrefen.domain.models.user.UserPhone
import ru.velrefen.modern.domain.data.common.OperationListener
import ru.velrefen.modern.domain.data.model.RegistrationSettings
import ru.velrefen.modern.domain.data.model.User
import ru.velrefen.modern.domain.data.network.dto.UAEventType
import ru.velrefen.modern.domain.data.network.dto.registration.CodeConfirmationType.CALL
import ru.velrefen.modern.domain.data.network.dto.registration.CodeConfirmationType.SMS
import ru.velrefen.modern.domain.data.network.dto.registration.EventsTypeRoutes
import ru.velrefen.modern.domain.data.network.dto.registration.RegistrationSettingsDto
import ru.velrefen.modern.domain.data.repository.settings.RegistrationSettingsRepositoryImpl
import ru.velrefen.modern.domain.usecase.configuration.RegistrationSettingsUseCaseImpl
import ru.velrefen.modern.domain.usecase.registration.CodeConfirmationChooserImpl
import ru.velrefen.modern.helpers.DatesHelper
import ru.velrefen.modern.helpers.JsonReader
import ru.velrefen.stubs.Backend
import java.io.IOException

/** Runs model calls against the backend stand-in and hands back what their listeners receive. */
abstract class RoundTripTest : AppTest() {
    /**
     * This is a getter, so every use calls LocalRepository.getInstance() again instead of holding
     * one instance.
     */
    val repo: LocalRepository get() = LocalRepository.getInstance()
    /**
     * Passed wherever an error must not happen: any error fails the test, with its code and
     * message in the AssertionError.
     */
    val noError = MVC.ModelOperationsNew.OnErrorListener { throw AssertionError("${it?.errorCode} ${it?.message}") }

    /**
     * start receives a callback that appends to box. Only the first delivered value is returned,
     * and any later deliveries are ignored.
     */
    fun <T> result(start: ((T) -> Unit) -> Unit): T {
        val box = ArrayList<T>()
        start { box += it }
        await { box.isNotEmpty() }
        return box[0]
    }

    /**
     * Wraps result so the call under test gets an OnErrorListener, and the error it receives
     * becomes the return value.
     */
    fun failure(start: (MVC.ModelOperationsNew.OnErrorListener) -> Unit): ErrorModelNew =
        result { done -> start(MVC.ModelOperationsNew.OnErrorListener { done(it) }) }

    /**
     * initRetrofit runs after the endpoint is stored, so the service it builds uses the new URL.
     * With "not a url", the test below expects no service at all.
     */
    fun useEndpoint(url: String = Backend.instanceUrl) {
        repo.endpoint = url
        RetrofitManager.initRetrofit()
    }

    /**
     * Fetches the user info through UserModel with noError, so any failure ends the test.
     */
    fun userInfo(): UserInfo = result { done -> UserModel().getUserInfo({ done(it) }, noError) }
}

class DataLayerTest : RoundTripTest() {
    @Test
    fun preferencesKeepTheSession() {
        // A fresh state: not registered, router available, and both MOE and the hiding of
        // additional services off.
        assertEquals(listOf(false, true, false, false), listOf(repo.isRegistered, repo.availableRouter, repo.isMoe, repo.isHideAdditionalServices))
        repo.setRegistered(PHONE, "token")
        repo.pinCode = "1234"
        repo.saveUserBaseConfigurationItemId("101")
        repo.availableRouter = false
        repo.tmpAuthToken = "tmp"
        assertEquals(listOf(true, PHONE, "token", "1234", "101", false, "tmp"),
            listOf(repo.isRegistered, repo.userPhone, repo.authToken, repo.pinCode, repo.userBaseConfigurationItemId, repo.availableRouter, repo.tmpAuthToken))
        // clear() wipes the session values but sets availableRouter back to true, its default,
        // even though it was set to false above.
        repo.clear()
        assertEquals(listOf(false, null, null, null, true), listOf(repo.isRegistered, repo.userPhone, repo.authToken, repo.pinCode, repo.availableRouter))
    }

    @Test
    fun togglesKeepDefaultsUntilLoaded() {
        // These local helpers read every toggle type and every sub-type flag in enum order, so the
        // expected lists follow declaration order.
        fun types() = ToggleType.values().map { repo.getToggleEnabled(it) }
        fun items() = ToggleSubType.values().map { SharedPreferencesHelper.getToggleItemEnabled(it) }
        assertEquals(listOf(true, false, false, false), types())
        assertEquals(listOf(true, true), items())
        useEndpoint()
        // Once the toggle list is loaded from the instance, getToggleEnabled answers from the
        // loaded values instead of the defaults.
        result<ResponseToggle?> { done -> LoginModel.loadToggleList({ done(it) }, noError) }
        assertEquals(listOf(false, false, false, true), types())
        // A disabled toggle switches its items off whatever their own flags.
        assertEquals(listOf(false, true), items())
    }

    @Test
    fun endpointAndTokenChoice() {
        assertEquals(BuildConfig.ROUTER_ENDPOINT[0], repo.endpoint)
        useEndpoint("not a url")
        // An unparseable URL leaves RetrofitManager without a service instead of throwing.
        assertNull(RetrofitManager.getAPIService())
        // With no service, the request model reports the internal-server-error message through its
        // error listener, not the no-connection message.
        val error = failure { RequestModel().getActualRequests(0, 10, { _, _ -> fail() }, it) }
        assertEquals(App.getContext().getString(R.string.error_message_internal_server_error), error.message)
        signIn()
        assertEquals(Backend.instanceUrl, repo.endpoint)
        // A stale temporary token must not block the user info call; the test expects the
        // signed-in user to come back.
        repo.tmpAuthToken = "stale"
        assertEquals("Иван", userInfo().user?.firstName)
        repo.clear()
        assertEquals(BuildConfig.ROUTER_ENDPOINT[0], repo.endpoint)
    }

    @Test
    fun retrofitCallbackMapsAnswers() {
        useEndpoint()
        // A JSON error body from the instance keeps its errorCode, title and message unchanged.
        val coded = failure { LoginModel.getStatusEmail("nobody@example.com", { fail() }, it) }
        assertEquals(listOf("TRC428", "Ошибка", "Жилец с таким e-mail не найден"), listOf(coded.errorCode, coded.title, coded.message))
        val answers = ArrayList<String?>()
        // The callback is driven by hand, so each branch of RetrofitCallbackNew runs without a
        // network round trip.
        val callback = object : RetrofitCallbackNew<String>() {
            override fun onSuccess(call: Call<String>?, response: Response<String>?) { answers += response?.body() }
            override fun onError(error: ErrorModelNew?) { answers += "${error?.errorCode}:${error?.message}" }
        }
        val call = RetrofitManager.getAPIService().login(LoginData(PHONE, PASSWORD))
        callback.onResponse(call, Response.success("ok"))
        // A 502 with an HTML body gives the status as errorCode and no message, and a 400 with
        // JSON that lacks an errorCode still gives "400".
        callback.onResponse(call, Response.error(502, "<html>".toResponseBody()))
        callback.onResponse(call, Response.error(400, "{\"message\":\"Плохо\"}".toResponseBody()))
        // A transport failure gives a null errorCode and the no-connection message.
        callback.onFailure(call, IOException("reset"))
        assertEquals(listOf("ok", "502:null", "400:Плохо", "null:" + App.getContext().getString(R.string.error_no_connection)), answers)
        // Nothing listens on loopback port 1, so a real call fails the same way as the IOException
        // built by hand above.
        useEndpoint("http://127.0.0.1:1/")
        val offline = failure { LoginModel.getStatus(PHONE, { fail() }, it) }
        assertEquals(listOf(null, App.getContext().getString(R.string.error_no_connection)), listOf(offline.errorCode, offline.message))
    }

    @Test
    fun loginCallbackTakesAuthCodesForWrongCode() {
        var wrong = 0
        val other = ArrayList<String?>()
        // The second lambda counts wrong-code errors, and the third records every other error
        // code, with "none" standing for null.
        val callback = LoginCallback(RegistrationData(), { fail() }, { wrong++ }, { other += it?.errorCode ?: "none" })
        // 401, 403 and 404 are expected to count as a wrong code, while 400, a null code and a
        // null error go to the general handler.
        listOf("401", "403", "404", "400", null).forEach { code -> callback.onError(ErrorModelNew().apply { errorCode = code }) }
        callback.onError(null)
        assertEquals(3, wrong)
        assertEquals(listOf("400", "none", "none"), other)
    }

    @Test
    fun registrationSettingsFallBackToDefaults() {
        useEndpoint()
        val loaded = registrationSettings()
        assertTrue(loaded.isRequestFlatNumberEnable)
        // The instance answers with SMS and then CALL for authorization, in that order.
        assertEquals(listOf(SMS, CALL), loaded.eventsTypeRoutes.first { it.eventType == UAEventType.AUTHORIZATION }.routes)
        // A path that does not exist makes the load fail, so the use case has to fall back to its
        // defaults.
        useEndpoint(Backend.instanceUrl + "missing/")
        val defaults = registrationSettings()
        assertFalse(defaults.isRequestFlatNumberEnable)
        // The defaults hold one entry per UAEventType, in enum order, and each of them allows only
        // SMS.
        assertEquals(UAEventType.values().toList(), defaults.eventsTypeRoutes.map { it.eventType })
        assertTrue(defaults.eventsTypeRoutes.all { it.routes == listOf(SMS) })
    }

    @Test
    fun codeConfirmationRouteComesFromSettings() {
        // Registration lists CALL first, reset phone has null routes, reset password has an empty
        // list, and authorization has no entry at all.
        val settings = RegistrationSettings(isRegistrationRestrictedByAddresses = false, isRequestFlatNumberEnable = false,
            eventsTypeRoutes = listOf(EventsTypeRoutes(UAEventType.REGISTRATION, listOf(CALL, SMS)), EventsTypeRoutes(UAEventType.RESET_PHONE, null),
                EventsTypeRoutes(UAEventType.RESET_PASSWORD, emptyList())))
        with(CodeConfirmationChooserImpl) {
            // The first listed route wins, and a null, empty or absent entry is expected to fall
            // back to SMS.
            assertEquals(listOf(CALL, SMS, SMS, SMS), listOf(chooseConfirmationTypeForRegistration(settings), chooseConfirmationTypeForAuthorization(settings),
                chooseConfirmationTypeForResetPhone(settings), chooseConfirmationTypeForResetPassword(settings)))
        }
    }

    @Test
    fun datesAndAssetJson() {
        // Parsing a UTC timestamp with milliseconds and formatting it back is expected to zero the
        // milliseconds: .123 becomes .000.
        val date = DatesHelper.getFormattedServerDateWithTimezone("2024-05-21T08:01:00.123Z")
        assertEquals("2024-05-21T08:01:00.000Z", DatesHelper.getFormattedServerDateTimeSSSLocal(date))
        // Month 5 is expected to give the month name with the year, matching the result for the
        // first day of that month parsed from text.
        assertEquals("Май 2024", DatesHelper.getDateStringFullMonthWithYear(2024, 5))
        assertEquals("Май 2024", DatesHelper.getFormattedMonthWithYear(DatesHelper.convertToDate("2024-05-01")))
        assertEquals("15.12.2023", DatesHelper.getFormattedDate(DatesHelper.convertToDate("2023-12-15")))
        assertEquals("января", DatesHelper.getFormattedFullNextMonth(DatesHelper.convertToDate("2023-12-15")))
        // An empty timestamp and a null time-zone input are expected to give null rather than
        // throw.
        assertNull(DatesHelper.getFormattedServerDateWithTimezone(""))
        assertNull(DatesHelper.initDatesWithTimeZone(null))
        // A missing asset gives null, while an existing asset is expected to come back as its full
        // text.
        assertNull(JsonReader().getJsonFromAssets("missing.json"))
        val asset = "geoid_map/README.md"
        assertEquals(App.getContext().assets.open(asset).use { String(it.readBytes()) }, JsonReader().getJsonFromAssets(asset))
    }

    @Test
    fun domainDataSurvivesParcelling() {
        signIn()
        // The basic configuration item of the signed-in instance is used, so parcelling is checked
        // on data the server actually sent.
        val item = result<ConfigurationItems> { done -> ConfigurationItemInfoModel().loadConfigurationItems({ done(it) }, noError) }.basicConfigurationItem!!
        assertEquals(item, parcelled(item, ConfigurationItem.CREATOR))
        assertEquals(item.personalAccount, parcelled(item.personalAccount!!, PersonalAccount.CREATOR))
        val email = PersonalAccountsReceiptsEmail(201, 1, "petrov@example.com", true)
        assertEquals(email, parcelled(email, PersonalAccountsReceiptsEmail.CREATOR))
        // The arguments are positional, so their order must match User's constructor; the value
        // includes lists of UserPhone, UserEmail and DeviceAddress.
        val user = User(1, 7, true, "esia-1001", "Иван", "Петров", "Сергеевич", "1980-01-01", "hash", null, listOf(UserPhone(PHONE, true)),
            listOf(UserEmail("petrov@example.com", true)), "2024-01-01", PHONE, "petrov@example.com", listOf(DeviceAddress("fcm-token")))
        assertEquals(user, parcelled(user, User.CREATOR))
        val dto = result<RegistrationSettingsDto> { done ->
            RegistrationSettingsRepositoryImpl.loadRegistrationSettings(object : OperationListener<RegistrationSettingsDto, ModelError> {
                override fun onSuccessOperation(result: RegistrationSettingsDto) = done(result)
                override fun onErrorOperation(error: ModelError) = fail()
            })
        }.copy(defaultConfigurationItem = item)
        assertEquals(dto, parcelled(dto, RegistrationSettingsDto.CREATOR))
    }

    private fun registrationSettings(): RegistrationSettings =
        result { done -> CoroutineScope(Dispatchers.Main).launch { done(RegistrationSettingsUseCaseImpl().getRegistrationSettings()) } }

    private fun <T : Parcelable> parcelled(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // The read position has to go back to the start before the creator reads what was just
        // written.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also {
            // No bytes may remain unread, so a field that is written but not read back fails the
            // test here.
            assertEquals(0, parcel.dataAvail())
            parcel.recycle()
        }
    }
}
