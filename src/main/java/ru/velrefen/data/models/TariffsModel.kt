/*
 * Loads the tariff list, one tariff's description and a payment's per-service breakdown. The last
 * two write their results into a mutable list of adapter rows that the caller owns. Each success
 * callback mutates that list in place and only then notifies the listener, so the list must still
 * be the one on screen when the reply arrives. All three route failures to the error lambda
 * through callbackOf.
 */
package ru.velrefen.data.models

import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.TariffModelOperations
import ru.velrefen.domain.models.DetailPayment
import ru.velrefen.domain.models.TariffDescription
import ru.velrefen.domain.models.adapter_items.CalculateTariffService
import ru.velrefen.domain.models.adapter_items.DetailsServiceInfo
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo

class TariffsModel : TariffModelOperations {

    override fun loadTariffs(listener: TariffModelOperations.TariffsListener, error: (ErrorModelNew) -> Unit) {
        RetrofitManager.getAPIService().getTariffs()
            .enqueue(callbackOf({ tariffs -> listener.onTariffsLoaded(tariffs) }, error))
    }

    override fun loadTariffDescription(
        headServiceInfo: HeadServiceInfo,
        items: MutableList<Any>,
        listener: TariffModelOperations.TariffDescriptionListener,
        error: (ErrorModelNew) -> Unit,
    ) {
        // The description is inserted just after its header. With the header at index 2 it lands
        // at 3. A header no longer in the list gives indexOf -1, so the description goes to index
        // 0. The header is marked expanded only after the insert.
        RetrofitManager.getAPIService().getTariffDescription(headServiceInfo.headService)
            .enqueue(callbackOf({ description: TariffDescription ->
                items.add(items.indexOf(headServiceInfo) + 1, description)
                headServiceInfo.isExpanded = true
                listener.onTariffDescriptionLoaded(items)
            }, error))
    }

    override fun loadDetailsPayment(
        personalAccountId: Long,
        date: String,
        items: MutableList<Any>,
        listener: TariffModelOperations.DetailsPaymentListener,
        error: (ErrorModelNew) -> Unit,
    ) {
        RetrofitManager.getAPIService().getDetailsPayment(personalAccountId, date)
            .enqueue(callbackOf({ detailPayment: DetailPayment ->
                // Rows start collapsed: only the service headers show until one is expanded.
                items.clear()
                // For each service the rows are one HeadServiceInfo, then one DetailsServiceInfo
                // per detail, then a CalculateTariffService only if a tariff is present. A service
                // with two details and a tariff adds four rows.
                detailPayment.services.forEach { service ->
                    items.add(HeadServiceInfo(service.service, service.sum))
                    service.details.forEach { items.add(DetailsServiceInfo(service.service, it.name, it.sum)) }
                    if (service.tariff != null) {
                        // A missing volume is passed on as 0.0.
                        items.add(CalculateTariffService(service.service, service.volume ?: 0.0, service.unit, service.tariff, service.sum))
                    }
                }
                // The listener gets the DetailPayment itself and reads the rows from the list it
                // passed in.
                listener.onDetailsPaymentLoaded(detailPayment)
            }, error))
    }
}
