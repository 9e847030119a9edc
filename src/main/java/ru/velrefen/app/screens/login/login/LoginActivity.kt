/*
 * Runs the phone-number login screen. Each edit of the phone field passes through a text watcher
 * that restores or de-duplicates the country-code prefix, reformats the text and hands the number
 * to the controller. The send button first asks the view model for a version check; the observed
 * result either opens an update dialog or validates the number and calls the controller. The
 * controller answers through the LoginViewOperations callbacks by opening confirmation or
 * registration screens, or a dialog whose Yes button goes back to it. The controller outlives
 * recreation by being stored in a StateSaver under TAG in onDestroy and read back in onCreate.
 */
package ru.velrefen.app.screens.login.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens._base.ui.StateSaver
import ru.velrefen.app.screens._base.ui.dialog.YesNoExtendedDialog
import ru.velrefen.app.screens.autoverification.qr.QrRegistrationActivity
import ru.velrefen.app.screens.dashboard.NewVersionAvailableDialog
import ru.velrefen.app.screens.login.address_info.EnterAddressActivity
import ru.velrefen.app.screens.login.adresses.RegistrationAddressesActivity
import ru.velrefen.app.screens.login.confirm_code.ConfirmCodeActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.databinding.ActivityLoginBinding
import ru.velrefen.domain.models.CheckVersionResultNew
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.RegistrationSettings
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.InputsHelper
import ru.velrefen.helpers.ValidationHelper
import ru.velrefen.modern.ui.screen.login.LoginViewModel
import ru.velrefen.utils.UtilsForPhoneNumber

@AndroidEntryPoint(AppActivity::class)
class LoginActivity : Hilt_LoginActivity(), LoginViewOperations, YesNoExtendedDialog.ActionListener {

    /**
     * Nullable because onDestroy clears it, so every call goes through ?. and quietly does nothing
     * while no controller is attached.
     */
    private var controller: LoginControllerOperations<LoginViewOperations>? = null
    private var stateSaver: StateSaver<LoginControllerOperations<LoginViewOperations>>? = null

    private val loginViewModel: LoginViewModel by viewModels()

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the controller is assigned, so the setText in initViews skips the
        // onTextChanged body and sends no number to the controller.
        initViews()

        setToolbarTitle(resources.getString(R.string.login))

        stateSaver = StateSaver(supportFragmentManager)

        if (controller == null) {
            // A controller saved by an earlier instance is reused, so its state survives
            // recreation; otherwise a fresh one is made.
            controller = stateSaver!!.get(TAG) ?: LoginController()
        }

        // The flag tells the controller whether the activity is being restored from saved state.
        controller?.onTakeView(this, savedInstanceState != null)

        sendScreenEvent()

        subscribeToViewModel()
    }

    private fun subscribeToViewModel() {
        loginViewModel.iconMessage.observe(this) { errorModel: ErrorModelNew -> showIconMessage(errorModel) }
        loginViewModel.checkVersionResult.observe(this) { result: CheckVersionResultNew -> checkAppVersion(result) }
    }

    /**
     * The update check gates sending: if an update is required the number is not validated or
     * sent.
     */
    private fun checkAppVersion(resultNotification: CheckVersionResultNew) {
        if (resultNotification.updateRequired) {
            NewVersionAvailableDialog.open(
                this,
                resultNotification.linkToStore,
                REQUEST_NEW_VERSION
            )
        } else {
            sendPhone()
        }
    }

    /**
     * Also hides the progress indicator, so an error shown in the middle of a request brings the
     * form back.
     */
    private fun showIconMessage(errorModel: ErrorModelNew) {
        showIconMessage(errorModel.title, errorModel.message)
        showLoadingIndication(false)
    }

    /**
     * The progress indicator and the main layout are always switched in opposite directions, so
     * only one of them is visible.
     */
    private fun showLoadingIndication(show: Boolean) {
        binding.loadingProgressIndicator.isVisible = show
        binding.mainLayout.isVisible = !show
    }

    private fun sendPhone() {
        val phoneNumber = UtilsForPhoneNumber.getPhoneNumber(binding.phone.text.toString())

        // On success the controller sends the number it last got through setPhone in the text
        // watcher, not the value validated here.
        ValidationHelper.init()
            .field(ValidationHelper.ValidationObject(phoneNumber, "phone"))
            .validatePhone(App.getContext())
            .onSuccess { controller?.sendPhone() }
            .onError { validationErrors ->
                showIconMessage(validationErrors.getFullError())
            }.validate()
    }

    /**
     * The binding is assigned only here; any use of it before this call throws
     * UninitializedPropertyAccessException.
     */
    override fun getLayoutView(): View {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    protected fun sendScreenEvent() {
        AnalyticsHelper.sendScreenEvent("Вход по номеру и паролю")
    }

    private fun initViews() {
        val countryCode = getString(R.string.text_phone_hint)

        // Sets the starting button state from the field's current length.
        setSendButtonEnabled(
            ValidationHelper.init().validateMinPhoneLength(binding.phone.length())
        )

        // Posted so focus and the keyboard are requested only after the field is attached and laid
        // out.
        binding.phone.post {
            binding.phone.requestFocus()
            InputsHelper.showKeyboard(binding.phone)
        }

        binding.sendButton.setOnClickListener { onSendButtonClick() }

        // Keeps the cursor after any text the field already holds.
        binding.phone.setSelection(binding.phone.length())

        if (binding.phone.length() > 0) {
            setSelectedCode()
        }

        // onTextChanged formats the text and updates the controller, while afterTextChanged
        // repairs the prefix and colors it again.
        binding.phone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                controller?.let {
                    // если случайным образом удалили префикс страны то добавляем его обратно
                    val text = if (!s.startsWith(countryCode)) countryCode + s else s

                    // удаляем дублирующийся префикс кода страны
                    val newText =
                        if (s.startsWith(countryCode + countryCode)) text.removePrefix(
                            countryCode
                        ) else text

                    // Writes the formatted text back into the field.
                    UtilsForPhoneNumber.setPhoneNumberTextWatched(
                        newText, binding.phone,
                        applicationContext
                    )
                    UtilsForPhoneNumber.checkPhoneNumber(binding.phone)
                    // Pushes the current number to the controller on every edit, so the controller
                    // always holds the latest input.
                    it.setPhone(UtilsForPhoneNumber.getPhoneNumber(binding.phone.text.toString()))
                }
            }

            override fun afterTextChanged(editable: Editable) {
                var text = binding.phone.text.toString()

                // Shorter text is left alone, so a field holding one character is not given the
                // prefix.
                if (text.length >= 2) {
                    // если случайным образом удалили префикс страны, то добавляем его обратно
                    if (!text.startsWith(countryCode)) {
                        text = countryCode + text
                        // setText calls this watcher again; on that pass the prefix is present, so
                        // the branch does not repeat.
                        binding.phone.setText(text)
                    }

                    // удаляем дублирующийся префикс кода страны
                    if (text.startsWith(countryCode + countryCode)) {
                        text = text.removePrefix(countryCode)
                        binding.phone.setText(text)
                    }

                    // setText drops existing spans, so the prefix color is applied again after
                    // every pass.
                    setSelectedCode()
                }
            }
        })

        // Seeding the field with the country code fires afterTextChanged, which colors the prefix.
        binding.phone.setText(countryCode)
        binding.phone.setSelection(binding.phone.length())
    }

    /**
     * Sending never starts directly; it waits for the version result observed in
     * subscribeToViewModel.
     */
    private fun onSendButtonClick() {
        loginViewModel.startCheckVersion()
    }

    private fun setSelectedCode() {
        // The span covers the first two characters, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed
        // at its edges from taking the accent color.
        binding.phone.text?.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.on_bkg_accent)),
            0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    override fun setSendButtonEnabled(enabled: Boolean) {
        binding.sendButton.isEnabled = enabled
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saves the controller for the next instance, then drops this activity's reference to it.
        stateSaver?.put(TAG, controller)
        controller = null
    }

    override fun confirm(registrationData: RegistrationData) {
        ConfirmCodeActivity.open(this, registrationData)
    }

    override fun showRegistrationWithVerification(
        registrationData: RegistrationData?, isLsDefineApiUri: Boolean?
    ) {
        QrRegistrationActivity.open(this, registrationData, isLsDefineApiUri)
    }

    override fun openRegistrationScreen(registrationData: RegistrationData) {
        EnterAddressActivity.open(this, registrationData)
    }

    override fun showRegistrationRequest(response: RegistrationSettings) {
        var messageText: String? = null
        val contactType = response.contactType
        val message = StringBuilder()

        // The notice and the contact value are each added only when non-empty; the contact value
        // is wrapped in HTML bold tags.
        if (!TextUtils.isEmpty(response.noticeMessage)) {
            message.append(response.noticeMessage)
        }

        if (!TextUtils.isEmpty(response.contactValue)) {
            message.append("\n<b>").append(response.contactValue).append("</b>")
        }

        // Only PHONE and EMAIL get a confirm label; any other type leaves it null.
        when (contactType) {
            RegistrationSettings.ContactType.PHONE -> messageText = getString(R.string.call)
            RegistrationSettings.ContactType.EMAIL -> messageText = getString(R.string.write_email)
            else -> {}
        }

        // Html.fromHtml(...).toString() turns the markup into plain text, so the bold styling does
        // not reach the dialog.
        YesNoExtendedDialog.open(
            supportFragmentManager,
            R.drawable.ic_user_not_found,
            getString(R.string.user_not_found_title),
            Html.fromHtml(message.toString()).toString(),
            messageText,  //может быть null
            getString(R.string.cancel),
            REQUEST_REQUEST_REGISTRATION
        )
    }

    override fun callToManager(contactValue: String) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // if no app handles it, the exception is dropped.
            val uri = Uri.parse(getString(R.string.manager_phone_number, contactValue))
            startActivity(Intent(Intent.ACTION_DIAL, uri))
        } catch (ignore: ActivityNotFoundException) {
        }
    }

    override fun mailToManager(contactValue: String) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that can send email.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:$contactValue")
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.registration))

        startActivity(
            Intent.createChooser(
                emailIntent,
                getString(R.string.email_sending)
            )
        )
    }

    override fun openRegistrationAddressesScreen(
        response: RegistrationSettings, registrationData: RegistrationData
    ) {
        RegistrationAddressesActivity.open(this, response, registrationData)
    }

    /**
     * Only the registration-request dialog is handled; any other request code is ignored.
     */
    override fun onYesClicked(requestCode: Int) {
        if (requestCode == REQUEST_REQUEST_REGISTRATION) {
            controller?.userNotFoundButtonClicked()
        }
    }

    override fun onNoClicked(requestCode: Int) {}
    override fun showBackButton(): Boolean {
        return true
    }

    companion object {
        /**
         * The class name is used as the StateSaver key for the controller.
         */
        val TAG: String = LoginActivity::class.java.name

        /**
         * Request codes tell dialog callbacks apart.
         */
        private const val REQUEST_NEW_VERSION = 1221
        private const val REQUEST_REQUEST_REGISTRATION = 1223

        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
