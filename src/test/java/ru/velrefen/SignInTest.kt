/*
 * Drives the sign-in screens as a user would, with the app's real network code answered by
 * Backend. FlowTest builds StartActivity and lets its delay pass. After that, each screen is built
 * from the intent the previous one started, taken from that activity's queue of started intents.
 * Helpers that type or click run the main looper afterwards, so posted work lands before the next
 * step. Where StartActivity routes depends on what the LocalRepository singleton holds, which
 * tests set directly between launches.
 */
package ru.velrefen

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.velrefen.app.screens.login.confirm_code.ConfirmCodeActivity
import ru.velrefen.app.screens.login.login.LoginActivity
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.app.screens.newregistration.onboarding.OnBoardingActivity
import ru.velrefen.app.screens.newregistration.phone.PhoneActivity
import ru.velrefen.app.screens.newregistration.pincode.inputpincode.InputPinCodeActivity
import ru.velrefen.app.screens.newregistration.pincode.setpincode.SetPinCodeActivity
import ru.velrefen.app.screens.newregistration.start.StartActivity
import ru.velrefen.data.LocalRepository
import ru.velrefen.stubs.Backend
import ru.velrefen.stubs.set
import ru.velrefen.stubs.settings
import java.time.Duration

/** Screens driven as a user drives them: started from StartActivity, followed by the intents they start. */
abstract class FlowTest : AppTest() {
    val repository: LocalRepository get() = LocalRepository.getInstance()
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** StartActivity as the launcher starts it; after its 1200 ms pause, the intent of the screen it opens. */
    fun launch(intent: Intent = Intent(context, StartActivity::class.java)): Intent {
        val start = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        // Advancing the clock, not just idling, is what lets posts delayed into that span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        return next(start)
    }

    fun next(activity: Activity): Intent {
        // Peeking leaves the intent queued until it is taken below; taking it removes it, so a
        // later call waits for a newer one.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    fun assertScreen(type: Class<*>, intent: Intent) = assertEquals(type.name, intent.component?.className)

    fun <T : Activity> start(intent: Intent, type: Class<T>): ActivityController<T> {
        // Checked before building, so a wrong route fails as a name mismatch instead of starting
        // the wrong activity.
        assertScreen(type, intent)
        return Robolectric.buildActivity(type, intent).setup()
    }

    fun <T : Activity> open(intent: Intent, type: Class<T>): T = start(intent, type).get()
    fun <T : Activity> follow(activity: Activity, type: Class<T>): T = open(next(activity), type)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * setText fires the screen's text watchers, and idling runs what they post; returning the
     * activity lets steps chain.
     */
    fun <T : Activity> T.type(id: Int, text: String) = apply { findViewById<EditText>(id).setText(text); idle() }
    fun <T : Activity> T.click(id: Int) = apply { findViewById<View>(id).performClick(); idle() }
    fun Activity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()
    fun string(id: Int): String = context.getString(id)

    /** The button drawn over the screen's background: mostly in another colour than its text, and its text drawn. */
    fun Activity.assertReadable(id: Int) {
        val button = findViewById<View>(id) as TextView
        // createBitmap throws for a zero width or height, so the button must already be laid out.
        val bitmap = Bitmap.createBitmap(button.width, button.height, Bitmap.Config.ARGB_8888)
        // The window background goes in first, so a transparent button is judged against what
        // shows behind it.
        window.decorView.background?.apply { setBounds(0, 0, button.width, button.height) }?.draw(Canvas(bitmap))
        button.draw(Canvas(bitmap))
        val pixels = IntArray(button.width * button.height).also { bitmap.getPixels(it, 0, button.width, 0, 0, button.width, button.height) }
        // Counts pixels exactly in the text colour. For a 200 by 100 button (20000 pixels) the
        // count must fall between 1 and 9999, so some text is drawn yet most of the button is
        // another colour.
        assertTrue(pixels.count { it == button.currentTextColor } in 1 until pixels.size / 2)
    }

    fun dialog(): AlertDialog {
        // Waits until a dialog is showing; the cast fails if the latest dialog is not an androidx
        // AlertDialog.
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    fun dialogYes() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** From a first start through the onboarding to the login screen, with the phone sent. */
    fun loginWith(phone: String): LoginActivity {
        // open asserts each screen, so a fresh start has to route to onboarding, and onboarding's
        // next button has to lead to login.
        val onBoarding = open(launch(), OnBoardingActivity::class.java)
        return follow(onBoarding.click(R.id.nextButton), LoginActivity::class.java).type(R.id.phone, phone).click(R.id.sendButton)
    }
}

class SignInTest : FlowTest() {
    @Test
    fun launchRoutesEachStoredState() {
        assertScreen(OnBoardingActivity::class.java, launch())
        // Paused and resumed within its pause, the start screen opens the next one once.
        val start = Robolectric.buildActivity(StartActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        start.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        assertScreen(OnBoardingActivity::class.java, next(start.get()))
        // next already took the only intent, so a second one here would mean the route ran twice.
        assertNull(shadowOf(start.get()).nextStartedActivity)
        // An instance found before: phone entry, on the login screen while no auth toggle is loaded.
        repository.endpoint = Backend.instanceUrl
        assertScreen(LoginActivity::class.java, launch())
        // Registered by ESIA without a token.
        repository.clear()
        repository.setRegistered(PHONE, null)
        assertScreen(PhoneActivity::class.java, launch())
        // Cleared so each launch sees only the state set just before it.
        repository.clear()
        signIn()
        // The extra given to StartActivity has to be passed on to MainActivity.
        val main = launch(Intent(context, StartActivity::class.java).putExtra("entityId", "1101"))
        assertScreen(MainActivity::class.java, main)
        assertEquals("1101", main.getStringExtra("entityId"))
        // A stored PIN makes the next launch ask for it.
        repository.pinCode = "1234"
        assertScreen(InputPinCodeActivity::class.java, launch())
        // The server no longer knows the stored phone.
        repository.setRegistered("+79990000000", repository.authToken)
        assertScreen(LoginActivity::class.java, launch())
    }

    @Test
    fun signInByPhoneReachesCodeScreen() {
        follow(loginWith(PHONE), ConfirmCodeActivity::class.java)
        // Backend recorded a code for the phone, and the instance address was stored as the
        // endpoint.
        assertNotNull(Backend.lastCode(PHONE))
        assertEquals(Backend.instanceUrl, repository.endpoint)
        // Closed before the code was confirmed: the code request's token is dropped.
        assertScreen(PhoneActivity::class.java, launch())
        assertNull(repository.tmpAuthToken)
    }

    @Test
    fun userNotFoundDialogCallsOrMailsManager() {
        val registration = settings("registrationSettings")
        registration["isClientRegistrationEnable"] = false
        for ((contact, value, action) in listOf(Triple("PHONE", "+74950000000", Intent.ACTION_DIAL),
                Triple("EMAIL", "uk@example.com", Intent.ACTION_SENDTO))) {
            repository.clear()
            registration["contactType"] = contact
            registration["contactValue"] = value
            val login = loginWith("+79995550000")
            dialogYes()
            val started = shadowOf(login).nextStartedActivity
            // The app may wrap its intent in a chooser; the inner intent then sits in
            // EXTRA_INTENT, otherwise the started intent is used as is.
            val sent = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started
            assertEquals(action, sent.action)
            assertTrue(sent.dataString!!.endsWith(value))
        }
    }

    @Test
    fun forgottenPasswordSetAfterCode() {
        val code = follow(loginWith(PHONE), ConfirmCodeActivity::class.java)
        code.type(R.id.code, "wrong").click(R.id.confirmButton)
        // A wrong code brings up a dialog and starts no screen.
        dialog()
        assertNull(shadowOf(code).nextStartedActivity)
        val password = follow(code.type(R.id.code, Backend.lastCode(PHONE)!!).click(R.id.confirmButton), SetPasswordActivity::class.java)
        val pin = follow(password.type(R.id.password, "newpass1").click(R.id.nextButton), SetPinCodeActivity::class.java)
        // Two different PINs start over; the same one twice is kept.
        pin.type(R.id.pinCode, "1234").type(R.id.pinCode, "5678")
        assertEquals(View.VISIBLE, pin.findViewById<View>(R.id.errorPin).visibility)
        pin.type(R.id.pinCode, "1234").type(R.id.pinCode, "1234")
        assertScreen(MainActivity::class.java, next(pin))
        assertEquals("1234", repository.pinCode)
        assertScreen(InputPinCodeActivity::class.java, launch())
        // signIn fails the test on a login error, so passing proves the new password replaced the
        // old one.
        signIn(PHONE, "newpass1")
    }

    /**
     * NATIVE graphics makes drawing produce real pixels, which assertReadable counts.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun pinEntryWrongPinAndReset() {
        signIn()
        repository.pinCode = "1234"
        val intent = launch()
        val pin = open(intent, InputPinCodeActivity::class.java).type(R.id.pinCode, "1111")
        assertEquals(View.VISIBLE, pin.findViewById<View>(R.id.errorPin).visibility)
        // A wrong PIN shows the error and empties the field for another try.
        assertEquals("", pin.findViewById<EditText>(R.id.pinCode).text.toString())
        pin.assertReadable(R.id.resetButton)
        assertScreen(MainActivity::class.java, next(pin.type(R.id.pinCode, "1234")))
        // A second instance built from the same intent; its reset button returns to StartActivity
        // and clears registration and token, as checked below.
        assertScreen(StartActivity::class.java, next(open(intent, InputPinCodeActivity::class.java).click(R.id.resetButton)))
        assertFalse(repository.isRegistered)
        assertNull(repository.authToken)
    }
}
