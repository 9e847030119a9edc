/*
 * Fetches address, street and city suggestions from the router API and turns the replies into
 * domain lists. Each method starts one asynchronous Retrofit call and reports through the
 * listeners passed in: the success listener gets the converted data, the error listener gets the
 * ErrorModelNew from RetrofitCallbackNew. Street and city replies arrive as plain strings and are
 * wrapped in Street or City objects, with null or empty names dropped.
 */
package ru.velrefen.data.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.retrofit.RetrofitCallbackNew;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ErrorModelNew;
import ru.velrefen.domain.interactor.AddressAutocompleteModelOperations;
import ru.velrefen.domain.models.AddressesSuggestions;
import ru.velrefen.domain.models.City;
import ru.velrefen.domain.models.Street;

public class AddressAutocompleteModel implements AddressAutocompleteModelOperations {
	
	
	@Override
	public void getAddresses(String query, String token, int count, final OnAddressesLoadedListener onAddressesLoadedListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
		// The key comes from string resources and is sent with the caller's token, query and
		// result count.
		String secretKey = App.getContext().getString(R.string.fake_dadata_secret_key);
		RetrofitManager.getRouterAPIMethods().getAddressesSuggestions(secretKey, token, query, count).enqueue(new RetrofitCallbackNew<AddressesSuggestions>() {
			@Override
			public void onSuccess(Call<AddressesSuggestions> call, Response<AddressesSuggestions> response) {
				// Suggestions are handed on exactly as the server returned them, with no
				// filtering.
				onAddressesLoadedListener.onAddressesLoaded(response.body().getSuggestions());
			}
			
			@Override
			public void onError(ErrorModelNew errorModel) {
				onErrorListener.onError(errorModel);
			}
		});
		
	}
	
	@Override
	public void getStreets(String streetNamePart, final String token, final OnStreetsLoadedListener onStreetsLoadedListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
		// A null part becomes an empty query and surrounding spaces are trimmed, so " Main " is
		// sent as "Main".
		String query = streetNamePart == null ? "" : streetNamePart.trim();
		String routerHost = App.getRouterContext();
		RetrofitManager.getRouterAPIMethods().getStreetsVariants(query, routerHost , token).enqueue(new RetrofitCallbackNew<List<String>>() {
			@Override
			public void onSuccess(Call<List<String>> call, Response<List<String>> response) {
				List<Street> streets = new ArrayList<Street>();
				for (String streetName : response.body()) {
					// TextUtils.isEmpty drops null and zero-length names; names made only of
					// spaces are kept.
					if (!TextUtils.isEmpty(streetName)) {
						streets.add(new Street(streetName));
					}
				}
				
				onStreetsLoadedListener.onStreetsLoaded(streets);
			}
			
			@Override
			public void onError(ErrorModelNew errorModel) {
				onErrorListener.onError(errorModel);
			}
		});
	}
	
	@Override
	public void getCities(String cityNamePart, final OnCitiesLoadedListener onCitiesLoadedListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
		String routerHost = App.getRouterContext();
		// Unlike getStreets, the city part is sent untrimmed and may be null.
		RetrofitManager.getRouterAPIMethods().getCitiesVariants(routerHost, cityNamePart).enqueue(new RetrofitCallbackNew<List<String>>() {
			@Override
			public void onSuccess(Call<List<String>> call, Response<List<String>> response) {
				List<City> cities = new ArrayList<City>();
				for(String cityName : response.body()){
					if(!TextUtils.isEmpty(cityName)){
						cities.add(new City(cityName));
					}
				}
				onCitiesLoadedListener.onCitiesLoaded(cities);
			}
			
			@Override
			public void onError(ErrorModelNew errorModel) {
				onErrorListener.onError(errorModel);
			}
		});
	}
}
