/*
 * Shows addresses as strings in a ListView adapter and keeps the ConfigurationItems in a parallel
 * list, so a tapped position maps back to its item. Pages are requested on demand: one on start,
 * then one per tap on the more button. That button is shown only while the server reports more
 * pages. A chosen address is written into the registration data and the flow moves on to personal
 * data.
 */
package ru.velrefen.app.screens.login.adresses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.PersonalDataActivity
import ru.velrefen.data.models.LoginModel
import ru.velrefen.databinding.ActivityRegistrationAddressesBinding
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.RegistrationSettings
import ru.velrefen.domain.models.progress.RegistrationProgress

/**
 * Registration restricted to the brand's addresses: the tenant picks one of them, loaded page by page.
 */
class RegistrationAddressesActivity : AppActivity() {

    private lateinit var binding: ActivityRegistrationAddressesBinding
    /**
     * Appended in the same order as the adapter's strings. The two must stay index-aligned for the
     * click listener.
     */
    private val items = ArrayList<ConfigurationItem>()
    private lateinit var adapter: ArrayAdapter<String>
    /**
     * The next page to request. After two successful pages it is 2, and the list holds up to 40
     * addresses.
     */
    private var page = 0

    override fun getLayoutView(): View {
        binding = ActivityRegistrationAddressesBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showBackButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.registration_addresses_title))
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList())
        binding.addresses.adapter = adapter
        binding.addresses.setOnItemClickListener { _, _, position, _ -> onAddressSelected(items[position]) }
        binding.moreButton.setOnClickListener { loadPage() }
        loadPage()
    }

    private fun loadPage() {
        // Hidden while a request runs, so a second tap cannot ask for the same page twice.
        binding.moreButton.isVisible = false
        LoginModel.getRegistrationAddresses(getString(R.string.router_secret), App.getRouterContext(), page, PAGE_SIZE,
            { configurationItems, hasMore ->
                page++
                items.addAll(configurationItems)
                // An address without a location shows as an empty row but still takes its
                // position.
                adapter.addAll(configurationItems.map { it.address.location.orEmpty() })
                binding.moreButton.isVisible = hasMore
            }) { error ->
            binding.moreButton.isVisible = true
            showIconMessage(error.title, error.message)
        }
    }

    private fun onAddressSelected(configurationItem: ConfigurationItem) {
        val registrationData = intent.getParcelableExtra(REGISTRATION_DATA) ?: RegistrationData()
        registrationData.configurationItem = configurationItem
        PersonalDataActivity.open(this, registrationData, RegistrationProgress(1, 3))
    }

    companion object {
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val PAGE_SIZE = 20

        /**
         * The settings have already pointed the app at the brand's instance; the screen needs only
         * the registration data.
         */
        @JvmStatic
        fun open(context: Context, settings: RegistrationSettings, registrationData: RegistrationData) {
            context.startActivity(Intent(context, RegistrationAddressesActivity::class.java)
                .putExtra(REGISTRATION_DATA, registrationData))
        }
    }
}
