/*
 * Declares a service search by address id and query text; found services go to
 * SearchResultListener and failures go to the separate error listener.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.Service;

public interface ServicesSearchModelOperations {

    void search(long addressId, String query, SearchResultListener result,
                MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    interface SearchResultListener {
        void onSearchResult(List<Service> services);
    }
}
