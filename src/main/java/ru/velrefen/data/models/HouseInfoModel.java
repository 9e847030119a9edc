/*
 * Loads house configuration items, and the info for one house, from the main API. Each load is one
 * asynchronous call that reports through a success listener or an error listener. Before house
 * info is handed on, every non-null document in it is marked as viewed by the client;
 * configuration items are passed through unchanged.
 */
package ru.velrefen.data.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallbackNew;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ErrorModelNew;
import ru.velrefen.domain.interactor.HouseInfoModelOperations;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Document;
import ru.velrefen.domain.models.HouseInfo;

public class HouseInfoModel implements HouseInfoModelOperations {

    @Override
    public void loadConfigurationItems(final ConfigurationItemsListener successListener, final MVC.ModelOperationsNew.OnErrorListener errorListener) {
		Call<List<ConfigurationItem>> call = RetrofitManager.getAPIService().getHouseInfoConfigurationItems();
		call.enqueue(new RetrofitCallbackNew<List<ConfigurationItem>>() {
			@Override
			public void onSuccess(Call<List<ConfigurationItem>> call, Response<List<ConfigurationItem>> response) {
				successListener.onConfigurationItemsLoaded(response.body());
			}

			@Override
			public void onError(ErrorModelNew errorModel) {
				errorListener.onError(errorModel);
			}
		});
    }

    @Override
	public void getHouseInfo(long houseId, final HouseInfoListener successListener, final MVC.ModelOperationsNew.OnErrorListener errorListener) {
		RetrofitManager.getAPIService().getHouseInfo(houseId).enqueue(new RetrofitCallbackNew<HouseInfo>() {
			@Override
			public void onSuccess(Call<HouseInfo> call, Response<HouseInfo> response) {
				HouseInfo houseInfo = response.body();
				// The house info or its document list may be null; then nothing is marked, and the
				// value, even a null house, still goes to the success listener.
				if (houseInfo != null && houseInfo.getDocuments() != null) {
					for (Document item : houseInfo.getDocuments()) {
                        if (item != null) {
                            // The flag is set on the same objects that onHouseInfoLoaded then
                            // receives.
                            item.setViewedByClient(true);
                        }
					}
				}
				
				successListener.onHouseInfoLoaded(houseInfo);
			}
			
			@Override
			public void onError(ErrorModelNew errorModel) {
                errorListener.onError(errorModel);
			}
		});
	}
}
