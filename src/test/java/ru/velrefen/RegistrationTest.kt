/*
 * Walks the sign-up and sign-in screens against the stub backend: phone entry, ESIA sign-in
 * through the stub gateway, personal data and password rules, the connection request used when
 * registration is closed, and re-registration after an interrupted sign-in. Most tests start with
 * phoneEntry, which points the repository at the stub instance, sets up Retrofit, loads the
 * toggles and waits for common auth before opening phone entry. The controller is kept in
 * phoneScreen so that later steps and redirects reach that same activity. Stub tables are edited
 * through rows and settings before the screens read them.
 */
package ru.velrefen

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens.login.confirm_code.ConfirmCodeActivity
import ru.velrefen.app.screens.login.login.LoginActivity
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.screens.newregistration.fullregistration.connectiondata.ConnectionDataActivity
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.PersonalDataActivity
import ru.velrefen.app.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.app.screens.newregistration.phone.PhoneActivity
import ru.velrefen.app.screens.newregistration.pincode.setpincode.SetPinCodeActivity
import ru.velrefen.app.screens.newregistration.reregistration.ReRegistrationActivity
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.stubs.Backend
import ru.velrefen.stubs.rows
import ru.velrefen.stubs.s
import ru.velrefen.stubs.set
import ru.velrefen.stubs.settings
import ru.velrefen.utils.isCommonAuth
import java.net.HttpURLConnection
import java.net.URL

class RegistrationTest : FlowTest() {
    private lateinit var phoneScreen: ActivityController<PhoneActivity>

    /** With the instance known and common auth on, the start leads to phone entry; the phone is sent with consent. */
    private fun phoneEntry(phone: String? = null): PhoneActivity {
        // The endpoint is set before Retrofit is initialised, and the wait on isCommonAuth makes
        // sure the toggle list is applied before PhoneActivity is started.
        repository.endpoint = Backend.instanceUrl
        RetrofitManager.initRetrofit()
        LoginModel.loadToggleList(null, null)
        await { isCommonAuth }
        phoneScreen = start(launch(), PhoneActivity::class.java)
        val screen = phoneScreen.get()
        // Waiting until progress is no longer visible means the typing that follows happens on a
        // screen that has finished loading.
        await { screen.findViewById<View>(R.id.progress).visibility != View.VISIBLE }
        return if (phone == null) screen else send(screen, phone)
    }

    private fun send(screen: PhoneActivity, phone: String) = screen.type(R.id.phone, phone).apply {
        // send always ticks the personal-data consent box before pressing send.
        findViewById<CheckBox>(R.id.personalDataCheckbox).isChecked = true
        click(R.id.sendButton)
    }

    /**
     * Phone entry offering ESIA (the MOE auth toggle on), then the gateway as a browser shows it: the person
     * picked, its redirect handed back to the app as Android does.
     */
    private fun esia(person: String) {
        // Switching the auth_moe toggle on in the stub table is what makes the ESIA button
        // visible, as checked just below.
        rows("toggles").first { it.s("name") == "auth_moe" }["enabled"] = true
        val button = phoneEntry().findViewById<View>(R.id.esiaButton)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val gateway = next(phoneScreen.get())
        // The person parameter picks which stub ESIA identity the gateway answers with.
        val connection = URL(gateway.dataString + "&person=" + person).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header carrying the way back to the app can
        // be read directly.
        connection.instanceFollowRedirects = false
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location")))
        // The redirect must resolve to PhoneActivity declared singleTop, so newIntent hands it to
        // the existing screen instead of a new one.
        val target = context.packageManager.resolveActivity(redirect, 0)!!.activityInfo
        assertEquals(PhoneActivity::class.java.name, target.name)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, target.launchMode)
        phoneScreen.newIntent(redirect)
    }

    @Test
    fun phoneEntryLooksUpInstance() {
        // Typing the phone alone leaves the send button disabled.
        val phone = phoneEntry().type(R.id.phone, PHONE)
        assertFalse(phone.findViewById<View>(R.id.sendButton).isEnabled)
        // A known phone leads to login.
        assertScreen(LoginActivity::class.java, next(send(phone, PHONE)))
        // The same screen is reused for an unregistered phone, which leads to personal data
        // carrying that phone.
        val registration = next(send(phone, "+79995550000"))
        assertScreen(PersonalDataActivity::class.java, registration)
        assertEquals("+79995550000", registration.getParcelableExtra<RegistrationData>(PersonalDataActivity.REGISTRATION_DATA)!!.phone)
    }

    @Test
    fun esiaSignInFromCode() {
        esia("esia-1001")
        assertScreen(MainActivity::class.java, next(phoneScreen.get()))
        // An ESIA person with a known phone goes straight to the main screen, and the repository
        // is marked registered with that phone.
        assertTrue(repository.isRegistered)
        assertEquals(PHONE, repository.userPhone)
    }

    @Test
    fun esiaDataWithoutContactsEndsLoading() {
        // Removing phone and email from the stub ESIA record makes the gateway return data without
        // contacts. The app then shows a dialog, after which progress is hidden and no screen is
        // started.
        rows("esiaPersons").first { it.s("esiaId") == "esia-1002" }.apply { remove("phone"); remove("email") }
        esia("esia-1002")
        dialog()
        idle()
        assertEquals(View.GONE, phoneScreen.get().findViewById<View>(R.id.progress).visibility)
        assertNull(shadowOf(phoneScreen.get()).nextStartedActivity)
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun personalDataRequiresNamesAndEmail() {
        // Pressing next on an empty form marks both names as required and gives the email its own
        // message.
        val data = follow(phoneEntry("+79995550000"), PersonalDataActivity::class.java).click(R.id.nextButton)
        data.assertReadable(R.id.btnBack)
        assertEquals(string(R.string.required_field), data.error(R.id.firstNameLayout))
        assertEquals(string(R.string.required_field), data.error(R.id.lastNameLayout))
        assertEquals(string(R.string.text_enter_required_field_error), data.error(R.id.emailLayout))
        // With the names filled and a malformed email, only the email error remains and no screen
        // starts.
        data.type(R.id.firstName, "Олег").type(R.id.lastName, "Орлов").type(R.id.email, "orlov@").click(R.id.nextButton)
        assertNull(data.error(R.id.firstNameLayout))
        assertEquals(string(R.string.email_format_error), data.error(R.id.emailLayout))
        assertNull(shadowOf(data).nextStartedActivity)
        val password = next(data.type(R.id.email, "orlov@example.com").click(R.id.nextButton))
        assertScreen(SetPasswordActivity::class.java, password)
        val registrationData = password.getParcelableExtra<RegistrationData>(SetPasswordActivity.REGISTRATION_DATA)!!
        assertEquals(listOf("Олег", "Орлов", "orlov@example.com", "+79995550000"),
            listOf(registrationData.firstName, registrationData.lastName, registrationData.email, registrationData.phone))
    }

    @Test
    fun esiaRegistrationSetsPasswordByRules() {
        esia("esia-1002")
        val data = follow(phoneScreen.get(), PersonalDataActivity::class.java)
        data.type(R.id.firstName, "Алексей").type(R.id.lastName, "Кузнецов").type(R.id.email, "kuznetsov@example.com")
        val password = follow(data.click(R.id.nextButton), SetPasswordActivity::class.java)
        val alert = ContextCompat.getColor(context, R.color.statuses_alert)
        // broken types a password and reports, for the length, symbol and repeated-digit rules,
        // whether each rule's text is drawn in the alert color.
        fun broken(text: String) = password.type(R.id.password, text).run {
            listOf(R.id.ruleLength, R.id.ruleSymbols, R.id.ruleSameNumber).map { findViewById<TextView>(it).currentTextColor == alert }
        }
        // Worked cases: abc12 breaks only length, while abc123 with six chars passes it. The
        // Cyrillic-only абвгдеж breaks only symbols, and abc112 breaks only the repeated-digit
        // rule.
        assertEquals(listOf(true, false, false), broken("abc12"))
        assertEquals(listOf(false, true, false), broken("абвгдеж"))
        assertEquals(listOf(false, false, true), broken("abc112"))
        // Next is pressed while the broken abc112 is still typed. The null check two lines down
        // shows this press started nothing.
        password.click(R.id.nextButton)
        assertEquals(listOf(false, false, false), broken("abc123"))
        assertNull(shadowOf(password).nextStartedActivity)
        assertScreen(SetPinCodeActivity::class.java, next(password.click(R.id.nextButton)))
        // The phone comes from the ESIA record, and the new account can then sign in with it and
        // the chosen password.
        assertEquals("+79007778899", repository.userPhone)
        signIn("+79007778899", "abc123")
    }

    @Test
    fun connectionRequestWhenRegistrationClosed() {
        // With client registration off in the stub settings, phone entry for a new phone offers a
        // connection request in a dialog instead of personal data.
        settings("registrationSettings")["isClientRegistrationEnable"] = false
        phoneEntry("+79995550000")
        dialogYes()
        val request = follow(phoneScreen.get(), ConnectionDataActivity::class.java).click(R.id.sendButton)
        for (layout in listOf(R.id.lastNameLayout, R.id.firstNameLayout, R.id.yourAddressLayout)) {
            assertEquals(string(R.string.required_field), request.error(layout))
        }
        assertEquals(string(R.string.text_enter_required_field_error), request.error(R.id.emailLayout))
        request.type(R.id.lastName, "Орлов").type(R.id.firstName, "Олег").type(R.id.yourAddress, "Москва, Лесная, 5")
        assertEquals(string(R.string.email_format_error), request.type(R.id.email, "orlov@").click(R.id.sendButton).error(R.id.emailLayout))
        request.type(R.id.email, "petrov@example.com")
        // The address held by another user is rejected only after a check, so the error appears
        // asynchronously and is awaited.
        await { request.error(R.id.emailLayout) == string(R.string.email_used_another_user) }
        request.click(R.id.sendButton).type(R.id.email, "orlov@example.com")
        // After the address is changed to a free one, send is enabled again once the check ends.
        await { request.findViewById<View>(R.id.sendButton).isEnabled }
        request.click(R.id.sendButton)
        // The request is written to the stub's connectionRequests table only after sending
        // completes, so the test waits for a row.
        await { rows("connectionRequests").isNotEmpty() }
        assertEquals(listOf("orlov@example.com"), rows("connectionRequests").map { it.s("email") })
    }

    @Test
    fun reRegistrationEmailThenShortPassword() {
        // Signed in by code, the app closed before the password: only the temporary token is kept.
        val code = follow(loginWith(PHONE), ConfirmCodeActivity::class.java)
        // Backend.lastCode gives the code the stub issued for that phone.
        code.type(R.id.code, Backend.lastCode(PHONE)!!).click(R.id.confirmButton)
        assertScreen(SetPasswordActivity::class.java, next(code))
        // Relaunching the app now leads to ReRegistrationActivity, which asks for an email first.
        val email = open(launch(), ReRegistrationActivity::class.java)
        assertEquals(string(R.string.email_format_error), email.type(R.id.email, "petrov").click(R.id.sendButton).error(R.id.emailLayout))
        email.type(R.id.email, "smirnova@example.com").click(R.id.sendButton)
        // This error is compared as literal text, not through a string resource as elsewhere.
        await { email.error(R.id.emailLayout) == "Этот e-mail уже используется" }
        val password = follow(email.type(R.id.email, "ivan.petrov@example.com").click(R.id.sendButton), SetPasswordActivity::class.java)
        // The password is accepted and PIN setup follows, with an auth token now held by the
        // repository.
        assertScreen(SetPinCodeActivity::class.java, next(password.type(R.id.password, "short1").click(R.id.nextButton)))
        assertNotNull(repository.authToken)
        // The email chosen during re-registration is saved on the tenant row that has this phone.
        assertEquals("ivan.petrov@example.com", rows("tenants").first { it.s("phone") == PHONE }.s("email"))
        // Signed in now: the next start goes on to the main screen.
        assertScreen(MainActivity::class.java, launch())
    }
}
