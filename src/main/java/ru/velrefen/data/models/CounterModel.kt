/*
 * Reads and writes meter data through the Retrofit API service: listing meters and configuration
 * items, paging meter values, creating, editing and deleting meters, and submitting new readings.
 * Each method enqueues one asynchronous call and reports through the listeners it receives; the
 * class keeps no state. Most methods use a plain Retrofit Callback and decide success themselves
 * from isSuccessful and the body, mapping failures to ErrorModelNew in slightly different ways per
 * method. editCounter with NewCounterData instead relies on RetrofitCallbackNew. The interface's
 * storeMeterValues forwards to the public overload with a non-null restrictions flag.
 */
package ru.velrefen.data.models

import java.io.IOException
import java.net.HttpURLConnection

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.CounterModelOperations
import ru.velrefen.domain.models.EditCounterData
import ru.velrefen.domain.models.NewCounterData
import ru.velrefen.domain.models.PageInfo
import ru.velrefen.domain.models.meters.ConfigurationItemList
import ru.velrefen.domain.models.meters.Meter
import ru.velrefen.domain.models.meters.MeterInfo
import ru.velrefen.domain.models.meters.MeterNewValue
import ru.velrefen.domain.models.meters.MeterValue

class CounterModel : CounterModelOperations {
    override fun storeMeterValues(meterId: Long?, newValue: MeterNewValue,
                                  checkValuesRestrictions: Boolean?,
                                  setCounterDataListener: CounterModelOperations.SetCounterDataListener,
                                  onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // The !! throws before any request is sent when checkValuesRestrictions is null; with a
        // non-null Boolean argument Kotlin picks the more specific Boolean overload below, so this
        // does not recurse.
        storeMeterValues(meterId, newValue, checkValuesRestrictions!!, setCounterDataListener, onErrorListener)
    }

    override fun getMeters(itemId: Long, meterTypes: List<String>,
                           metersListener: CounterModelOperations.MetersListener,
                           onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        val call = RetrofitManager.getAPIService()
                .getMeters(itemId, meterTypes)
        call?.enqueue(object : Callback<List<MeterInfo>> {
            override fun onResponse(call: Call<List<MeterInfo>>, response: Response<List<MeterInfo>>) {
                // The return inside let leaves onResponse, so the error line runs only for an
                // unsuccessful status or a successful response with a null body. For example, a
                // 404 reports ErrorModelNew(404, response.message()), and a 200 with no body
                // reports code 200.
                response.takeIf { it.isSuccessful }
                        ?.body()
                        ?.let {
                            metersListener.onMetersLoaded(it)
                            return
                        }
                onErrorListener.onError(ErrorModelNew(response.code(), response.message()))
            }

            override fun onFailure(call: Call<List<MeterInfo>>, t: Throwable) {
                // Transport failures, such as no connection or a body that cannot be converted,
                // carry only the throwable's message.
                onErrorListener.onError(ErrorModelNew(t.message))
            }
        })
    }

    override fun getConfigurationItemList(listener: CounterModelOperations.ConfigurationItemListListener,
                                          onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        val call = RetrofitManager.getAPIService().configurationItemList
        call?.enqueue(object : Callback<ConfigurationItemList> {
            override fun onResponse(call: Call<ConfigurationItemList>,
                                    response: Response<ConfigurationItemList>) {
                // The same success and error mapping as getMeters, applied to the configuration
                // item list.
                response.takeIf { it.isSuccessful }
                        ?.body()
                        ?.let {
                            listener.onConfigurationItemListLoaded(it)
                            return
                        }
                onErrorListener.onError(ErrorModelNew(response.code(), response.message()))
            }

            override fun onFailure(call: Call<ConfigurationItemList>, t: Throwable) {
                onErrorListener.onError(ErrorModelNew(t.message))
            }
        })
    }

    override fun getCounterValues(counterId: Long, page: Int,
                                  size: Int, counterDataListener: CounterModelOperations.CounterDataListener,
                                  onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // page and size go to the API unchanged; the listener receives the PageInfo wrapper rather
        // than a bare list.
        val call = RetrofitManager.getAPIService().getMeterValueList(counterId, page, size)
        call?.enqueue(object : Callback<PageInfo<MeterValue>> {
            override fun onResponse(call: Call<PageInfo<MeterValue>>, response: Response<PageInfo<MeterValue>>) {
                response.takeIf { it.isSuccessful }
                        ?.body()
                        ?.let {
                            counterDataListener.onCounterDataLoaded(it)
                            return
                        }
                onErrorListener.onError(ErrorModelNew(response.code(), response.message()))
            }

            override fun onFailure(call: Call<PageInfo<MeterValue>>, t: Throwable) {
                onErrorListener.onError(ErrorModelNew(t.message))
            }
        })
    }

    override fun createCounter(data: NewCounterData,
                               createCounterListener: CounterModelOperations.CreateCounterListener,
                               onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        val call = RetrofitManager.getAPIService().createNewCounter(data)
        call?.enqueue(object : Callback<Meter> {
            override fun onResponse(call: Call<Meter>, response: Response<Meter>) {
                response.takeIf { it.isSuccessful }
                        ?.body()
                        ?.let {
                            createCounterListener.onCounterCreated(it)
                            return
                        }
                // Only a 403 hands the whole response to ErrorModelNew. Every other failure,
                // including a successful response whose body is null, gets the no-argument
                // ErrorModelNew, so a 500 and a body-less 200 are reported alike.
                if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                    onErrorListener.onError(ErrorModelNew(response, HttpURLConnection.HTTP_FORBIDDEN))
                } else {
                    onErrorListener.onError(ErrorModelNew())
                }
            }

            override fun onFailure(call: Call<Meter>, t: Throwable) {
                onErrorListener.onError(ErrorModelNew(t.message))
            }
        })
    }

    override fun editCounter(id: Long, data: EditCounterData,
                             updateCounterListener: CounterModelOperations.UpdateCounterListener,
                             onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        val call = RetrofitManager.getAPIService().editCounter(id, data)
        call?.enqueue(object : Callback<Meter> {
            override fun onResponse(call: Call<Meter>, response: Response<Meter>) {
                response.takeIf { it.isSuccessful }
                        ?.body()
                        ?.let {
                            updateCounterListener.onCounterUpdated(it)
                            return
                        }
                // Any unsuccessful status or missing body yields the no-argument ErrorModelNew,
                // carrying none of the response's status or message; unlike createCounter, 403 is
                // not singled out.
                onErrorListener.onError(ErrorModelNew())
            }

            override fun onFailure(call: Call<Meter>, t: Throwable) {
                onErrorListener.onError(ErrorModelNew(t.message))
            }

        })
    }

    override fun editCounter(id: Long, data: NewCounterData,
                             updateCounterListener: CounterModelOperations.UpdateCounterListener,
                             onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        val call = RetrofitManager.getAPIService().editCounter(id, data)
        call.enqueue(object : RetrofitCallbackNew<Any>() {
            override fun onSuccess(call: Call<Any>, response: Response<Any>) {
                // The body is cast to Meter, so the endpoint must deliver a Meter; a null body or
                // any other type makes the cast throw inside the callback instead of reaching
                // onErrorListener.
                updateCounterListener.onCounterUpdated((response.body() as Meter))
            }

            override fun onError(responseError: ErrorModelNew) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun deleteCounter(id: Long,
                               deleteCounterListener: CounterModelOperations.DeleteCounterListener,
                               onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        val call = RetrofitManager.getAPIService().deleteCounter(id)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>,
                                    response: Response<ResponseBody>) {
                // Success depends only on the status code, so an empty body still counts as
                // deleted. A 403 keeps the response for ErrorModelNew, while other codes get the
                // no-argument form.
                response.takeIf { it.isSuccessful }
                        ?.let {
                            deleteCounterListener.onCounterDeleted()
                            return
                        }
                if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                    onErrorListener.onError(ErrorModelNew(response, HttpURLConnection.HTTP_FORBIDDEN))
                } else {
                    onErrorListener.onError(ErrorModelNew())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onErrorListener.onError(ErrorModelNew(t.message))
            }
        })
    }

    fun storeMeterValues(meterId: Long?, newValue: MeterNewValue,
                         checkValuesRestrictions: Boolean,
                         setCounterDataListener: CounterModelOperations.SetCounterDataListener,
                         onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        // checkValuesRestrictions is passed to the API with the reading; success is judged by
        // status alone, since the response body is never read.
        val call = RetrofitManager.getAPIService().sendMeterValues(meterId, checkValuesRestrictions, newValue)
        call?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>,
                                    response: Response<ResponseBody>) {
                response.takeIf { it.isSuccessful }
                        ?.let {
                            setCounterDataListener.onCounterDataSet()
                            return
                        }
                // The error body text goes to ErrorModelNew. string() consumes the body, so it is
                // read in this one place, and a read failure falls back to the IOException
                // message.
                if (response.errorBody() != null) {
                    try {
                        onErrorListener.onError(ErrorModelNew(response.errorBody()!!.string()))
                    } catch (e: IOException) {
                        onErrorListener.onError(ErrorModelNew(e.message))
                    }
                } else {
                    // Even without an error body the listener still gets an error, just without
                    // any details.
                    onErrorListener.onError(ErrorModelNew())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onErrorListener.onError(ErrorModelNew(t.message))
            }
        })
    }
}
