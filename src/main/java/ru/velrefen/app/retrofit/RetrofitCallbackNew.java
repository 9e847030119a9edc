package ru.velrefen.app.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.velrefen.data.ErrorModelNew;
import ru.velrefen.modern.domain.data.network.utils.ErrorParser;
import ru.velrefen.modern.domain.data.network.utils.NetworkErrorsHandler;

/**
 * A 2xx answer goes to onSuccess; any other answer and a failed transport go to onError.
 */
public abstract class RetrofitCallbackNew<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful() means a code from 200 to 299; a 204 reaches onSuccess with a null body.
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onError(ErrorParser.INSTANCE.parseError(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Covers I/O failures, a cancelled call and a body the converter could not parse.
        onError(new NetworkErrorsHandler().handleError(t));
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onError(ErrorModelNew error);
}
