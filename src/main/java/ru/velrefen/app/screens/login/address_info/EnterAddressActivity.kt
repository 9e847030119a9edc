/*
 * Collects a city, street, house, housing and flat as typed and asks LoginModel whether that
 * address exists. There are three possible answers. A found ConfigurationItem is written into the
 * registration data and the flow moves on to personal data. "Not found" and a failed request each
 * show their own message and keep the user here to edit and retry.
 */
package ru.velrefen.app.screens.login.address_info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.PersonalDataActivity
import ru.velrefen.data.models.LoginModel
import ru.velrefen.databinding.ActivityAddressEnterBinding
import ru.velrefen.domain.models.CheckOwnerData
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress

/**
 * The tenant's address: the router finds its instance, which then checks the address. The address
 * found goes on with the registration data.
 */
class EnterAddressActivity : AppActivity() {

    private lateinit var binding: ActivityAddressEnterBinding

    override fun getLayoutView(): View {
        binding = ActivityAddressEnterBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showBackButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.address_title))
        binding.checkButton.setOnClickListener { checkAddress() }
    }

    private fun checkAddress() {
        // The fields are read as plain text, so an empty field is sent as an empty string.
        val owner = CheckOwnerData(binding.city.text.toString(), binding.street.text.toString(),
            binding.house.text.toString(), binding.housing.text.toString(), binding.flat.text.toString())
        LoginModel.checkAddress(owner, { configurationItem ->
            val registrationData = intent.getParcelableExtra(REGISTRATION_DATA) ?: RegistrationData()
            registrationData.configurationItem = configurationItem
            // Uses the same progress value as the address-list route of registration, which leads
            // to the same screen.
            PersonalDataActivity.open(this, registrationData, RegistrationProgress(1, 3))
        }, { showIconMessage(getString(R.string.address_not_found)) }) { error ->
            showIconMessage(error.title, error.message)
        }
    }

    companion object {
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"

        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData) {
            context.startActivity(Intent(context, EnterAddressActivity::class.java)
                .putExtra(REGISTRATION_DATA, registrationData))
        }
    }
}
