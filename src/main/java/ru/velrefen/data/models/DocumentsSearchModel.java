/*
 * Searches the user's files through the main API and converts the documents on the returned page
 * into SearchResult items that carry each document with its id and name. The request is
 * asynchronous and reports through either the search listener or the error listener.
 */
package ru.velrefen.data.models;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallbackNew;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ErrorModelNew;
import ru.velrefen.domain.interactor.SearchModelOperations;
import ru.velrefen.domain.models.Document;
import ru.velrefen.domain.models.PageInfo;
import ru.velrefen.domain.models.SearchResult;

public class DocumentsSearchModel implements SearchModelOperations {
	@Override
	public void search(String searchQuery, final SearchResultListener searchResultListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
		// The two numeric arguments are fixed, so every search sends the same values and only the
		// query changes; no further request follows this one.
		RetrofitManager.getAPIService().getUserFiles(searchQuery, 0, 20).enqueue(new RetrofitCallbackNew<PageInfo<Document>>() {
			@Override
			public void onSuccess(Call<PageInfo<Document>> call, Response<PageInfo<Document>> response) {
				ArrayList<SearchResult> searchResults = new ArrayList<SearchResult>();
                // Only the page's results list is read; the other PageInfo fields are ignored.
                for (Document document : response.body().getResults()) {
                    searchResults.add(new SearchResult(document,
                            document.getId(), document.getName()));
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
