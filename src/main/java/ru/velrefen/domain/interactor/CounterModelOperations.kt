/*
 * Meter operations: storing a reading, listing meters and configuration items, paging a meter's
 * past values, and creating, editing or deleting meters. Every call returns nothing and reports
 * through its own fun interface listener or the shared MVC error listener, so Kotlin callers can
 * pass lambdas.
 */
package ru.velrefen.domain.interactor

import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.models.CounterModel
import ru.velrefen.domain.models.EditCounterData
import ru.velrefen.domain.models.NewCounterData
import ru.velrefen.domain.models.PageInfo
import ru.velrefen.domain.models.meters.ConfigurationItemList
import ru.velrefen.domain.models.meters.Meter
import ru.velrefen.domain.models.meters.MeterInfo
import ru.velrefen.domain.models.meters.MeterNewValue
import ru.velrefen.domain.models.meters.MeterValue

/**
 * Kotlin because MeterListViewModel calls getMeters and getConfigurationItemList with the
 * parameter names declared here.
 */
interface CounterModelOperations {

    /**
     * meterId and checkValuesRestrictions are nullable, so callers may pass null; what null means
     * is left to the implementation.
     */
    fun storeMeterValues(meterId: Long?, newValue: MeterNewValue, checkValuesRestrictions: Boolean?,
                         setCounterDataListener: SetCounterDataListener,
                         onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    /**
     * meterType is a list of strings, so one call can ask for several meter types at once.
     */
    fun getMeters(configurationItemId: Long, meterType: List<String>, isSuccessfull: MetersListener,
                  isError: MVC.ModelOperationsNew.OnErrorListener)

    fun getConfigurationItemList(isSuccessfull: ConfigurationItemListListener,
                                 isError: MVC.ModelOperationsNew.OnErrorListener)

    /**
     * Paged: page and size select the slice, and the listener receives it wrapped in PageInfo.
     */
    fun getCounterValues(counterId: Long, page: Int, size: Int, counterDataListener: CounterDataListener,
                         onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    fun createCounter(data: NewCounterData, createCounterListener: CreateCounterListener,
                      onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    /**
     * The two overloads differ only in the data type, EditCounterData or NewCounterData; the
     * static type of the argument decides at compile time which one runs.
     */
    fun editCounter(id: Long, data: EditCounterData, updateCounterListener: UpdateCounterListener,
                    onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    fun editCounter(id: Long, data: NewCounterData, updateCounterListener: UpdateCounterListener,
                    onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    fun deleteCounter(id: Long, deleteCounterListener: DeleteCounterListener,
                      onErrorListener: MVC.ModelOperationsNew.OnErrorListener)

    fun interface SetCounterDataListener {
        fun onCounterDataSet()
    }

    fun interface MetersListener {
        fun onMetersLoaded(meters: List<MeterInfo>)
    }

    fun interface ConfigurationItemListListener {
        fun onConfigurationItemListLoaded(configurationItemList: ConfigurationItemList)
    }

    fun interface CounterDataListener {
        fun onCounterDataLoaded(meterValues: PageInfo<MeterValue>)
    }

    fun interface CreateCounterListener {
        fun onCounterCreated(meter: Meter)
    }

    fun interface UpdateCounterListener {
        fun onCounterUpdated(meter: Meter)
    }

    fun interface DeleteCounterListener {
        fun onCounterDeleted()
    }

    companion object {
        /**
         * Builds a new CounterModel on every call, so callers share no state through this factory.
         */
        fun getInstance(): CounterModelOperations = CounterModel()
    }
}
