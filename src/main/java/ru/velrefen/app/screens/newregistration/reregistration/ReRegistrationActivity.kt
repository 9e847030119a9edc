/*
 * Collects the e-mail for an account that so far has only a token, passed in through the TOKEN
 * extra. The send button posts a local format error and asks SetEmailViewModel to check the
 * e-mail. A setPassword event then hands the resulting token to SetPasswordActivity. The terms
 * link is shown only when the view model reports common registration, and it opens the URL the
 * view model supplies.
 */
package ru.velrefen.app.screens.newregistration.reregistration

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.view.View
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.databinding.ActivitySetEmailBinding

/**
 * A tenant holding only a temporary token gives an e-mail, then sets a password.
 */
class ReRegistrationActivity : BaseActivity() {
    private lateinit var binding: ActivitySetEmailBinding
    override val viewModel: SetEmailViewModel by viewModels()
    private var termsUrl: String? = null

    override fun setContentView() {
        binding = ActivitySetEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // A missing extra becomes an empty token.
        viewModel.init(intent.getStringExtra(TOKEN).orEmpty())
        binding.email.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clears on every change, so an error stays only until the next edit.
                binding.emailLayout.error = null
            }
        })
        // Does nothing until the view model has sent a URL.
        binding.termsUse.setOnClickListener { termsUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } }
        binding.sendButton.setOnClickListener {
            val email = binding.email.text.toString().trim()
            // The format error is posted first, and checkEmail is called either way. An empty
            // field gets the required-field message and a malformed one the format message.
            viewModel.updateErrorEmailMessage(emailFormatError(email))
            viewModel.checkEmail(email)
        }
    }

    override fun subscribeToViewModel() {
        viewModel.emailError.observe(this) { binding.emailLayout.error = it }
        viewModel.showCommonRegistration.observe(this) { binding.termsUse.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.termsUseService.observe(this) { termsUrl = it }
        viewModel.setPassword.observe(this) {
            // No phone and no forgotten-password flag are passed, and finishing keeps back from
            // returning here.
            SetPasswordActivity.open(this, it, null, false)
            finish()
        }
        viewModel.responseErrorNew.observe(this) { AppActivity.showIconMessage(this, it.title, it.message) }
    }

    private fun emailFormatError(email: String): String? = when {
        email.isEmpty() -> getString(R.string.text_enter_required_field_error)
        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> getString(R.string.email_format_error)
        else -> null
    }

    companion object {
        const val TOKEN = "TOKEN"

        @JvmStatic
        fun open(context: Context, token: String) {
            context.startActivity(Intent(context, ReRegistrationActivity::class.java).putExtra(TOKEN, token))
        }
    }
}
