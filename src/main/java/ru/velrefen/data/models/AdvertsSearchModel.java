/*
 * Searches adverts through the main API and turns each returned Advert into a SearchResult. The
 * call is asynchronous. Results reach the search listener in server order, and failures go to the
 * error listener.
 */
package ru.velrefen.data.models;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallbackNew;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ErrorModelNew;
import ru.velrefen.domain.interactor.SearchModelOperations;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.SearchResult;

public class AdvertsSearchModel implements SearchModelOperations {
	@Override
	public void search(String query, final SearchResultListener searchResultListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
		RetrofitManager.getAPIService().searchAdverts(query).enqueue(new RetrofitCallbackNew<List<Advert>>() {
            @Override
            public void onSuccess(Call<List<Advert>> call, Response<List<Advert>> response) {
                List<SearchResult> searchResults = new ArrayList<SearchResult>();
                for (Advert advert : response.body()) {
                    // Each result holds the advert object itself, plus its id and title as
                    // separate fields.
                    searchResults.add(new SearchResult(advert,
                            advert.getId(), advert.getTitle()));
                }

                searchResultListener.OnSearchResult(searchResults);
            }

            @Override
            public void onError(ErrorModelNew errorModel) {
                onErrorListener.onError(errorModel);
            }
        });
	}
}
