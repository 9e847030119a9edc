/*
 * Builds and keeps the app's Retrofit services. initRetrofit() reads the stored endpoint, wraps an
 * OkHttp client in an interceptor that adds the bearer token, and creates both services; the
 * getters call it on first use. Call initRetrofit() again after the stored endpoint changes, since
 * a built service keeps the base URL it was given.
 */
package ru.velrefen.app.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.velrefen.BuildConfig;
import ru.velrefen.data.LocalRepository;

/**
 * Holds the two Retrofit services: the instance API at the endpoint stored in LocalRepository,
 * which sends the user's token, and the router API at BuildConfig.ROUTER_ENDPOINT[0], which sends
 * none. Both are built on first use and again by initRetrofit().
 */
public final class RetrofitManager {
    /**
     * Written only inside initRetrofit(); the getters read both fields without holding the lock.
     */
    private static APIMethods apiService;
    private static RouterAPIMethods routerAPIMethods;

    private RetrofitManager() {
    }

    /**
     * Null when the stored endpoint is not a URL.
     */
    public static APIMethods getAPIService() {
        // apiService may stay null after a build, so the router service tells whether one ran.
        if (routerAPIMethods == null) initRetrofit();
        return apiService;
    }

    public static RouterAPIMethods getRouterAPIMethods() {
        if (routerAPIMethods == null) initRetrofit();
        return routerAPIMethods;
    }

    /**
     * A service for baseUrl that sends no token.
     */
    public static APIMethods getUnAuthAPIService(String baseUrl) {
        // Builds a new Retrofit on every call; HttpUrl.get() throws IllegalArgumentException when
        // baseUrl is not an http or https URL.
        return build(HttpUrl.get(baseUrl), client().build()).create(APIMethods.class);
    }

    /**
     * Rebuilds both services, the instance API for the endpoint stored now.
     */
    public static synchronized void initRetrofit() {
        // HttpUrl.parse() returns null instead of throwing, which is what leaves apiService null
        // for a bad stored endpoint.
        HttpUrl endpoint = HttpUrl.parse(LocalRepository.getInstance().getEndpoint());
        OkHttpClient authClient = client().addInterceptor(chain -> {
            // Read per request, so a token stored later is sent without a rebuild.
            String token = LocalRepository.getInstance().getAuthToken();
            // The permanent token wins; the temporary one is used only while no permanent one is
            // stored, and with neither the request goes out unchanged.
            if (token == null) token = LocalRepository.getInstance().getTmpAuthToken();
            Request request = chain.request();
            if (token != null) {
                // header() replaces any Authorization a call already set rather than adding a
                // second one.
                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
            }
            return chain.proceed(request);
        }).build();
        apiService = endpoint == null ? null : build(endpoint, authClient).create(APIMethods.class);
        routerAPIMethods = build(HttpUrl.get(BuildConfig.ROUTER_ENDPOINT[0]), client().build()).create(RouterAPIMethods.class);
    }

    private static OkHttpClient.Builder client() {
        // Every client shares the one Cache from RetrofitCacheManager, so instance and router
        // answers are cached in the same directory.
        return new OkHttpClient.Builder().cache(RetrofitCacheManager.getCache());
    }

    private static Retrofit build(HttpUrl baseUrl, OkHttpClient client) {
        // The base URL must end in / for the relative paths to append to it; Retrofit's builder
        // rejects a base whose path is /api rather than /api/.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Callbacks on the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                // Lenient, so a Call<String> also takes a bare token as its body.
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
