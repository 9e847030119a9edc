/*
 * Base for the Robolectric tests: before each test, Backend is started and reset, then Retrofit is
 * rebuilt. Both await and the step after each test pump the main looper, where Retrofit callbacks
 * arrive, so answers are handled inside the test that asked for them.
 */
package ru.velrefen

import android.os.Looper
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.request.LoginRequest
import ru.velrefen.stubs.Backend

/**
 * Credentials that signIn uses by default.
 */
const val PHONE = "+79001112233"
const val PASSWORD = "qwerty1"

/** Base of the tests: a fresh backend stand-in state and Retrofit built for this test's stored endpoint. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun startBackend() {
        Backend.start()
        Backend.reset()
        RetrofitManager.initRetrofit()
    }

    /** Lets answers still on their way arrive inside this test, not the next one. */
    @After
    fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /** Runs the main looper (where Retrofit answers arrive) until the condition holds. */
    fun await(condition: () -> Boolean) {
        // Fails after 10 seconds; the condition is checked before every looper run.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Signs the seed tenant in through the app's own login, as a registered tenant on the instance. */
    fun signIn(phone: String = PHONE, password: String = PASSWORD) {
        val repository = LocalRepository.getInstance()
        // Retrofit is rebuilt after the endpoint changes, so the login goes to Backend's instance.
        repository.setEndpoint(Backend.instanceUrl)
        RetrofitManager.initRetrofit()
        var token: String? = null
        LoginModel.login(LoginRequest(phone, null, password, null), { token = it!!.token }, { fail(it.message) })
        await { token != null }
        repository.setRegistered(phone, token)
    }
}
