/*
 * Declares three autocomplete lookups, each returning nothing and reporting either a typed result
 * list to its own listener or a failure to the shared MVC error listener. Address and street
 * lookups take a token while cities do not; only the address lookup takes count, and its
 * suggestions arrive as plain strings rather than models.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.City;
import ru.velrefen.domain.models.Street;

public interface AddressAutocompleteModelOperations {

    void getAddresses(String query, String token, int count, OnAddressesLoadedListener onAddressesLoadedListener,
                      MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getStreets(String streetNamePart, String token, OnStreetsLoadedListener onStreetsLoadedListener,
                    MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getCities(String cityNamePart, OnCitiesLoadedListener onCitiesLoadedListener,
                   MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    interface OnAddressesLoadedListener {
        void onAddressesLoaded(List<String> suggestions);
    }

    interface OnStreetsLoadedListener {
        void onStreetsLoaded(List<Street> streets);
    }

    interface OnCitiesLoadedListener {
        void onCitiesLoaded(List<City> cities);
    }
}
