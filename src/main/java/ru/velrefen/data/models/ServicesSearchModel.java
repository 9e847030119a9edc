/*
 * Searches for the services available at an address by a text query, and passes either the
 * server's list to the result listener or the error to the error listener.
 */
package ru.velrefen.data.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallbackNew;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ErrorModelNew;
import ru.velrefen.domain.interactor.ServicesSearchModelOperations;
import ru.velrefen.domain.models.Service;

/**
 * Модель для поиска услуг
 */

public class ServicesSearchModel implements ServicesSearchModelOperations {
    /**
     * The address id and the query string are passed to searchServices unchanged, and the call is
     * enqueued, so results arrive later on the listener.
     */
    @Override
    public void search(long addressId, String query, SearchResultListener result, MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        RetrofitManager
                .getAPIService()
                .searchServices(addressId, query)
                .enqueue(new RetrofitCallbackNew<List<Service>>() {
                    @Override
                    public void onSuccess(Call<List<Service>> call, Response<List<Service>> response) {
                        // The list of services in the body is passed on as it came.
                        result.onSearchResult(response.body());
                    }

                    @Override
                    public void onError(ErrorModelNew errorModel) {
                        onErrorListener.onError(errorModel);
                    }
                });
    }
}
