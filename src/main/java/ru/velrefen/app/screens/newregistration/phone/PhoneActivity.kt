/*
 * Handles phone sign-in and the entry into registration through PhoneViewModel. The view model
 * enables the send button as the phone and the consent change. Tapping it first runs a version
 * check, and the phone is sent only when no update is required. The view model's answer then
 * routes to login, to a registration-disabled dialog offering a connection request, to personal
 * data with a fresh or ESIA-filled RegistrationData, or to the main screen. ESIA sign-in leaves
 * the app through a browser URL and returns through onNewIntent.
 */
package ru.velrefen.app.screens.newregistration.phone

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.dashboard.NewVersionAvailableDialog
import ru.velrefen.app.screens.login.login.LoginActivity
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.screens.newregistration.fullregistration.connectiondata.ConnectionDataActivity
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.PersonalDataActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.databinding.ActivityPhoneBinding
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.utils.UtilsForPhoneNumber

/**
 * Phone entry with the personal-data consent, and sign-in through ESIA: the gateway redirects back
 * to this screen with the code in the data URI (delivered through onNewIntent).
 */
@AndroidEntryPoint(AppActivity::class)
class PhoneActivity : Hilt_PhoneActivity() {

    private val viewModel: PhoneViewModel by viewModels()

    private lateinit var binding: ActivityPhoneBinding

    override fun getLayoutView(): View {
        binding = ActivityPhoneBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The caller decides through the SHOW_BACK_BUTTON extra; without it no back button is shown.
     */
    override fun showBackButton(): Boolean = intent.getBooleanExtra(SHOW_BACK_BUTTON, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.login))
        // The prefix is set before the watcher is added, so it triggers neither the helper nor a
        // button check.
        binding.phone.setText(R.string.text_phone_hint)
        binding.phone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Every edit re-evaluates the send button together with the consent checkbox.
                UtilsForPhoneNumber.setPhoneNumberTextWatched(s, binding.phone, this@PhoneActivity)
                checkSendButton()
            }
        })
        binding.personalDataCheckbox.setOnCheckedChangeListener { _, _ -> checkSendButton() }
        binding.sendButton.setOnClickListener { viewModel.startCheckVersion() }
        binding.esiaButton.setOnClickListener {
            // Tapping does nothing until the view model has an ESIA URL.
            if (viewModel.esiaUrl.isNotEmpty()) openUrl(viewModel.esiaUrl)
        }
        subscribeToViewModel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only a redirect carrying a code query parameter starts ESIA auth, and the code is paired
        // with the view model's redirect URL. Other new intents are ignored.
        intent.data?.getQueryParameter("code")?.let { viewModel.esiaAuth(it, viewModel.esiaRedirectUrl) }
    }

    private fun subscribeToViewModel() {
        viewModel.isLoading.observe(this) { binding.progress.isVisible = it }
        viewModel.iconMessage.observe(this) { showIconMessage(it.title, it.message) }
        viewModel.responseErrorNew.observe(this) { showIconMessage(it.title, it.message) }
        viewModel.enabledButton.observe(this) { binding.sendButton.isEnabled = it }
        viewModel.errorPhone.observe(this) { if (it) showIconMessage(getString(R.string.validation_error_phone)) }
        viewModel.showAdditionViews.observe(this) { binding.esiaButton.isVisible = it }
        // Both events drive the ESIA button in opposite senses, so whichever arrives last decides
        // its visibility.
        viewModel.showMainViews.observe(this) { binding.esiaButton.isVisible = !it }
        viewModel.showTermsUse.observe(this) { url ->
            binding.termsOfUse.isVisible = !url.isNullOrBlank()
            // The listener is replaced on every emission, so it opens the newest URL; a null URL
            // leaves it doing nothing.
            binding.termsOfUse.setOnClickListener { url?.let { openUrl(it) } }
        }
        // An empty answer of the version check requires no update.
        viewModel.checkVersionResult.observe(this) { result ->
            if (result?.updateRequired == true) {
                // REQUEST_NEW_VERSION is the request code given to the dialog, and on this branch
                // the phone is not sent.
                NewVersionAvailableDialog.open(this, result.linkToStore, REQUEST_NEW_VERSION)
            } else {
                viewModel.sendPhone(UtilsForPhoneNumber.getPhoneNumber(binding.phone.text.toString()))
            }
        }
        viewModel.showLoginActivity.observe(this) { LoginActivity.open(this) }
        viewModel.showRegistrationDisabled.observe(this) {
            AlertDialog.Builder(this).setTitle(R.string.registration).setMessage(it).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.send_request) { _, _ -> ConnectionDataActivity.open(this) }.show()
        }
        // An AIS registration starts from empty data that holds only the phone.
        viewModel.showAisRegistration.observe(this) { phone -> openPersonalData(RegistrationData().apply { this.phone = phone }) }
        // Null payloads from the ESIA events are ignored.
        viewModel.showEsiaFirst.observe(this) { it?.let { openPersonalData(it) } }
        viewModel.showEsiaSecond.observe(this) { it?.let { openPersonalData(it) } }
        viewModel.startMain.observe(this) {
            // Null means the main screen opens without notification extras, and this screen
            // finishes so back does not return here.
            MainActivity.openWithoutAnimation(this, null)
            finish()
        }
    }

    private fun checkSendButton() {
        viewModel.checkEnabledSendButton(binding.personalDataCheckbox.isChecked, binding.phone.text.toString())
    }

    private fun openPersonalData(registrationData: RegistrationData) {
        PersonalDataActivity.open(this, registrationData, RegistrationProgress(1, 3))
    }

    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        private const val SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON"
        private const val REQUEST_NEW_VERSION = 1221

        @JvmStatic
        fun open(context: Context, showBackButton: Boolean) {
            context.startActivity(Intent(context, PhoneActivity::class.java).putExtra(SHOW_BACK_BUTTON, showBackButton))
        }
    }
}
