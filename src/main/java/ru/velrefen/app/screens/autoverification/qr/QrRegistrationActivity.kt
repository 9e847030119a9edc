/*
 * checkAccount reads the typed account number and, when the launch flag asks for it, first
 * resolves the instance and points Retrofit at it. findAccount then looks the account up with the
 * typed sum and checks that sum, opening the personal data step only on a match. Every failing
 * call shows its error in a dialog.
 */
package ru.velrefen.app.screens.autoverification.qr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.PersonalDataActivity
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel
import ru.velrefen.databinding.ActivityQrRegistrationBinding
import ru.velrefen.domain.models.AccountData
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.VerificationData
import ru.velrefen.domain.models.progress.RegistrationProgress

/**
 * Registration verified by a personal account: its number and the sum of its last receipt (as the
 * receipt's QR code gives them). Where the account number picks the instance, that instance is found
 * first.
 */
class QrRegistrationActivity : AppActivity() {

    private lateinit var binding: ActivityQrRegistrationBinding

    override fun getLayoutView(): View {
        // binding is assigned here, so its views are usable only after this has run.
        binding = ActivityQrRegistrationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showBackButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.qr_registration_title))
        binding.checkButton.setOnClickListener { checkAccount() }
    }

    private fun checkAccount() {
        val number = binding.accountNumber.text.toString()
        if (intent.getBooleanExtra(IS_LS_DEFINE_API_URI, false)) {
            // The endpoint is stored and Retrofit initialised again before findAccount, so the
            // lookup runs after the switch to the found instance.
            LoginModel.getInstanceByLs(number, App.getRouterContext(), { instance ->
                LocalRepository.getInstance().endpoint = instance.url
                RetrofitManager.initRetrofit()
                findAccount(number)
            }, ::showError)
        } else {
            findAccount(number)
        }
    }

    private fun findAccount(number: String) {
        // Empty or non-numeric text gives null: "12.50" and "" give null, and "1250" gives 1250; a
        // null goes into AccountData as it is.
        val sum = binding.sum.text.toString().toLongOrNull()
        // The sum check uses the number, sum and date of the account found, not the typed values.
        LoginModel.findAccount(AccountData(number, sum), { account ->
            LoginModel.checkAccountSum(VerificationData(account.number, account.sum, account.date), { isSumCorrect ->
                if (isSumCorrect) openPersonalData() else showIconMessage(getString(R.string.qr_wrong_sum))
            }, ::showError)
        }, ::showError)
    }

    private fun openPersonalData() {
        // A launch without registration data goes on with a new RegistrationData.
        val registrationData = intent.getParcelableExtra(REGISTRATION_DATA) ?: RegistrationData()
        PersonalDataActivity.open(this, registrationData, RegistrationProgress(1, 3))
    }

    private fun showError(error: ErrorModelNew) {
        showIconMessage(error.title, error.message)
    }

    companion object {
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val IS_LS_DEFINE_API_URI = "IS_LS_DEFINE_API_URI"

        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData?, isLsDefineApiUri: Boolean?) {
            context.startActivity(Intent(context, QrRegistrationActivity::class.java)
                .putExtra(REGISTRATION_DATA, registrationData)
                .putExtra(IS_LS_DEFINE_API_URI, isLsDefineApiUri == true))
        }
    }
}
