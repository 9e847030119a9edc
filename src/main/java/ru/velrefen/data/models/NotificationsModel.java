/*
 * Fetches debt counters and request notifications from the main API, and resets a single request
 * notification. Each method makes one asynchronous call and passes the response body unchanged to
 * its success listener, or the error to the error listener. The reset call answers with a
 * notification list through the same listener method as the plain fetch, so a caller can refresh
 * its notification state from either reply.
 */
package ru.velrefen.data.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallbackNew;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ErrorModelNew;
import ru.velrefen.domain.interactor.NotificationsModelOperations;
import ru.velrefen.domain.models.Debts;
import ru.velrefen.domain.models.RequestsNotification;

public class NotificationsModel implements NotificationsModelOperations {
	
	@Override
	public void getDebtsCounters(final DebtsCountersListener debtsCountersListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {

		// Counters come back in one Debts object, and no mapping is done here.
		Call<Debts> call = RetrofitManager.getAPIService().getDebtsCounters();
		call.enqueue(new RetrofitCallbackNew<Debts>() {

			@Override
			public void onSuccess(Call<Debts> call, Response<Debts> response) {
				debtsCountersListener.onDebtsCountersLoaded(response.body());
			}

			@Override
			public void onError(ErrorModelNew errorModel) {
				onErrorListener.onError(errorModel);
			}
		});

	}
	
	@Override
	public void getRequestsNotifications(final RequestsNotificationListener requestsNotificationListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {

		Call<List<RequestsNotification>> call = RetrofitManager.getAPIService().getRequestsNotifications();
		call.enqueue(new RetrofitCallbackNew<List<RequestsNotification>>() {

			@Override
			public void onSuccess(Call<List<RequestsNotification>> call, Response<List<RequestsNotification>> response) {
				requestsNotificationListener.onRequestsNotificationLoaded(response.body());
			}

			@Override
			public void onError(ErrorModelNew errorModel) {
				onErrorListener.onError(errorModel);
			}
		});

	}
	
	@Override
	public void resetRequestNotification(long requestId, String notificationType, final RequestsNotificationListener requestsNotificationListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {

		// The request id and the notification type together select which notification the server
		// resets.
		Call<List<RequestsNotification>> call = RetrofitManager.getAPIService().resetRequestNotification(requestId, notificationType);
		call.enqueue(new RetrofitCallbackNew<List<RequestsNotification>>() {

			@Override
			public void onSuccess(Call<List<RequestsNotification>> call, Response<List<RequestsNotification>> response) {
				// Reuses onRequestsNotificationLoaded, so the listener cannot tell a reset reply
				// from a plain fetch.
				requestsNotificationListener.onRequestsNotificationLoaded(response.body());
			}

			@Override
			public void onError(ErrorModelNew errorModel) {
				onErrorListener.onError(errorModel);
			}
		});

	}
}
