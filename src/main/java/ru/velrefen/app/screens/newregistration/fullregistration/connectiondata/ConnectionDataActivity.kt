/*
 * Collects a connection request from a tenant and hands it to ConnectionDataViewModel: surname,
 * first name, patronymic, address, flat, e-mail and a notification opt-in. initView wires the
 * input listeners and buttons. subscribeToViewModel turns view-model state into field errors, link
 * visibility, the loading indicator and messages. Typing clears field errors, and the view model's
 * observers set them again only after a send. The e-mail field is also checked against other
 * tenants while it is typed.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.connectiondata

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.util.Patterns
import android.view.View
import androidx.activity.viewModels
import com.google.android.material.textfield.TextInputLayout
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.databinding.ActivityConnectionDataBinding

/**
 * The request to connect a tenant whom the instance does not know yet.
 */
class ConnectionDataActivity : BaseActivity() {
    private lateinit var binding: ActivityConnectionDataBinding
    override val viewModel: ConnectionDataViewModel by viewModels()
    /**
     * Set from the view model's terms-of-use value and null until that arrives; while it is null
     * the terms link does nothing.
     */
    private var termsUrl: String? = null

    override fun setContentView() {
        binding = ActivityConnectionDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        clearErrorOnInput(binding.lastNameLayout)
        clearErrorOnInput(binding.firstNameLayout)
        clearErrorOnInput(binding.yourAddressLayout)
        // A well-formed e-mail is checked at once for being taken by another tenant.
        binding.email.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                binding.emailLayout.error = null
                val email = s.toString().trim()
                if (emailFormatError(email) == null) {
                    viewModel.checkUseEmailAnotherUser(email, getString(R.string.email_used_another_user))
                }
            }
        })
        binding.termsUse.setOnClickListener { termsUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } }
        binding.sendButton.setOnClickListener { sendData() }
    }

    override fun subscribeToViewModel() {
        viewModel.emptyLastName.observe(this) { showEmpty(binding.lastNameLayout, it) }
        viewModel.emptyFirstName.observe(this) { showEmpty(binding.firstNameLayout, it) }
        viewModel.emptyYourAddress.observe(this) { showEmpty(binding.yourAddressLayout, it) }
        viewModel.emailError.observe(this) { binding.emailLayout.error = it }
        viewModel.termsUseService.observe(this) {
            termsUrl = it
            // A null or blank URL hides the link entirely.
            binding.termsUse.visibility = if (it.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        viewModel.requestSent.observe(this) {
            AppActivity.showIconMessage(this, null, getString(R.string.request_sent))
        }
        viewModel.isLoading.observe(this) {
            binding.loadingProgressIndicator.visibility = if (it) View.VISIBLE else View.GONE
            // Send stays disabled while a request runs, so one tap cannot submit twice.
            binding.sendButton.isEnabled = !it
        }
        viewModel.responseErrorNew.observe(this) { AppActivity.showIconMessage(this, it.title, it.message) }
    }

    private fun sendData() {
        val email = binding.email.text.toString().trim()
        // The format error is posted before sending, and sendData is called either way with the
        // trimmed e-mail. The other fields go as typed, and patronymic and flat have no empty
        // check here.
        viewModel.updateErrorEmailMessage(emailFormatError(email))
        viewModel.sendData(
            binding.lastName.text.toString(),
            binding.firstName.text.toString(),
            binding.patronymicName.text.toString(),
            binding.yourAddress.text.toString(),
            binding.flat.text.toString(),
            email,
            binding.checkNotification.isChecked
        )
    }

    private fun clearErrorOnInput(layout: TextInputLayout) {
        layout.editText?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                layout.error = null
            }
        })
    }

    private fun showEmpty(layout: TextInputLayout, empty: Boolean) {
        // Only sets an error; a false value leaves the field as it is, because the watcher from
        // clearErrorOnInput does the clearing.
        if (empty) layout.error = getString(R.string.required_field)
    }

    private fun emailFormatError(email: String): String? = when {
        email.isEmpty() -> getString(R.string.text_enter_required_field_error)
        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> getString(R.string.email_format_error)
        else -> null
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, ConnectionDataActivity::class.java))
        }
    }
}
