/*
 * Loads configuration item data, debts and the receipt-by-mail setting, each call returning
 * nothing and answering through a single-method listener or the shared MVC error listener. Because
 * the listeners are fun interfaces, Kotlin callers can pass lambdas for them.
 */
package ru.velrefen.domain.interactor

import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.domain.models.ConfigurationItems
import ru.velrefen.domain.models.ConfigurationItemsList
import ru.velrefen.domain.models.Debt
import ru.velrefen.domain.models.ReceiveReceiptByMailData

interface ConfigurationItemInfoModelOperations {

    fun loadConfigurationItemsList(successListener: ConfigurationItemsListListener,
                                   errorListener: MVC.ModelOperationsNew.OnErrorListener)

    fun loadConfigurationItems(successListener: ConfigurationItemsListener,
                               errorListener: MVC.ModelOperationsNew.OnErrorListener)

    fun getDebts(successListener: DebtsListener, errorListener: MVC.ModelOperationsNew.OnErrorListener)

    /**
     * Takes the personal account id and the new setting; its listener carries no data, so success
     * confirms the change but returns no updated state.
     */
    fun changeReceiveReceiptByMail(personalAccountId: Long,
                                   receiveReceiptByMail: ReceiveReceiptByMailData,
                                   changeReceiveReceiptByMailListener: ChangeReceiveReceiptByMailListener,
                                   onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    fun interface ConfigurationItemsListListener {
        fun onConfigurationItemsListLoaded(configurationItemsList: ConfigurationItemsList)
    }

    fun interface ConfigurationItemsListener {
        fun onConfigurationItemsLoaded(configurationItems: ConfigurationItems)
    }

    fun interface DebtsListener {
        fun onDebtsLoaded(debts: List<Debt>)
    }

    fun interface ChangeReceiveReceiptByMailListener {
        fun onReceiveReceiptByMailChanged()
    }
}
