/*
 * Loads tariffs, one tariff's description, and a personal account's payment details for a date.
 * The last two also edit a MutableList<Any> owned by the caller. The caller's list therefore
 * changes as well as being reported.
 */
package ru.velrefen.domain.interactor

import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.models.DetailPayment
import ru.velrefen.domain.models.Tariff
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo

interface TariffModelOperations {
    /**
     * Takes a TariffsListener object for success but a Kotlin function for errors.
     */
    fun loadTariffs(listener: TariffsListener, error: (ErrorModelNew) -> Unit)

    /**
     * Inserts the service's description as one row right after [headServiceInfo] in [items], marks
     * the header expanded and passes [items] on.
     */
    fun loadTariffDescription(
        headServiceInfo: HeadServiceInfo,
        items: MutableList<Any>,
        listener: TariffDescriptionListener,
        error: (ErrorModelNew) -> Unit,
    )

    /**
     * Replaces the content of [items] with the rows of the payment details: a HeadServiceInfo per
     * service followed by its DetailsServiceInfo and CalculateTariffService rows.
     */
    fun loadDetailsPayment(
        personalAccountId: Long,
        date: String,
        items: MutableList<Any>,
        listener: DetailsPaymentListener,
        error: (ErrorModelNew) -> Unit,
    )

    interface TariffsListener {
        fun onTariffsLoaded(tariffs: List<Tariff>)
    }

    /**
     * The List<Any> delivered here is the items list given to loadTariffDescription, with the
     * description row inserted.
     */
    interface TariffDescriptionListener {
        fun onTariffDescriptionLoaded(tariffList: List<Any>)
    }

    /**
     * Receives the DetailPayment itself. The rows built from it are left in the items list passed
     * to loadDetailsPayment rather than delivered here.
     */
    interface DetailsPaymentListener {
        fun onDetailsPaymentLoaded(detailPayment: DetailPayment)
    }
}
