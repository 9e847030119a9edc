/*
 * Creates KPP requests, uploading any attached photos first, and loads transport info.
 * createRequest checks the photos first. With none, it sends the request at once with null file
 * parts. Otherwise FilesHelper uploads them, and its callback sends the request with the resulting
 * multipart parts. Both paths end in the private overload, which wraps the input in a
 * NewKppRequestServerModel and reports either the created Request or an error.
 */
package ru.velrefen.data.models;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallbackNew;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ErrorModelNew;
import ru.velrefen.domain.interactor.KppRequestModelOperations;
import ru.velrefen.domain.models.NewKppRequestModel;
import ru.velrefen.domain.models.NewKppRequestServerModel;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.Transport;
import ru.velrefen.domain.models.TransportServerModel;
import ru.velrefen.helpers.FilesHelper;

public class KppRequestModel implements KppRequestModelOperations {
	
	@Override
	public void createRequest(NewKppRequestModel requestModel, final CreateRequestListener createRequestListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
		final List images = requestModel.getPhotosToUpload();
		// A null photo list and an empty one are treated alike and skip the upload step.
		if (images == null || images.isEmpty()) {
			createRequest(null, requestModel, createRequestListener, onErrorListener);
		} else {
			// The request is sent only from the upload's success callback, with parts built under
			// the name "fieldsFiles"; the caller's error listener is handed to the upload as well.
			FilesHelper.uploadFiles(images, "fieldsFiles",
					fieldsFiles -> createRequest(fieldsFiles, requestModel, createRequestListener, onErrorListener),
					onErrorListener);
		}
	}
	
	private void createRequest(List<MultipartBody.Part> fieldsFiles, NewKppRequestModel newKppRequestModel, final CreateRequestListener createRequestListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
		NewKppRequestServerModel request = new NewKppRequestServerModel(newKppRequestModel);
		// fieldsFiles is null here when there were no photos; the parts and the server model
		// travel in one call.
		Call<Request> call = RetrofitManager.getAPIService().createKppRequest(fieldsFiles, request);
		call.enqueue(new RetrofitCallbackNew<Request>() {
			@Override
			public void onSuccess(Call<Request> call, Response<Request> response) {
				createRequestListener.onCreated(response.body());
			}
			
			@Override
			public void onError(ErrorModelNew errorModel) {
				onErrorListener.onError(errorModel);
			}
		});
	}
	
	@Override
	public void getTransportInfo(String id, final TransportInfoListener transportInfoListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
		Call<TransportServerModel> call = RetrofitManager.getAPIService().getTransportInfo(id);
		call.enqueue(new RetrofitCallbackNew<TransportServerModel>() {
			
			@Override
			public void onSuccess(Call<TransportServerModel> call, Response<TransportServerModel> response) {
				// The server model is converted into the domain Transport before it reaches the
				// listener.
				transportInfoListener.onLoaded(new Transport(response.body()));
			}
			
			@Override
			public void onError(ErrorModelNew errorModel) {
				onErrorListener.onError(errorModel);
			}
		});
	}
}
