/*
 * Runs a text search and hands the List of SearchResult to SearchResultListener, whose method is
 * spelled OnSearchResult with a capital O.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.SearchResult;

public interface SearchModelOperations {

    void search(String query, SearchResultListener searchResultListener,
                MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    interface SearchResultListener {
        void OnSearchResult(List<SearchResult> searchResults);
    }
}
