/*
 * Retrofit description of the router service, which RetrofitManager builds on a client that sends
 * no Authorization header; several calls name the brand or caller with secretKey, brandName or
 * token query values instead. Answers are parsed by the same lenient Gson converter as the
 * instance API.
 */
package ru.velrefen.app.retrofit;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import ru.velrefen.domain.models.AddressesSuggestions;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Instance;
import ru.velrefen.domain.models.PageInfo;
import ru.velrefen.domain.models.RegistrationSettings;
import ru.velrefen.domain.models.UnauthorizedPaymoWidgetUrl;

/**
 * The router's API: it finds the backend instance for a brand, phone or address, and serves what is
 * needed before one is chosen. Pages are 0-based.
 */
public interface RouterAPIMethods {

    /**
     * Null values among the five are left out of the URL, so a house with no housing sends no
     * housing parameter.
     */
    @GET("instances/by-address")
    Call<Instance> getInstanceByAddress(@Query("city") String city, @Query("street") String street, @Query("house") String house,
                                        @Query("housing") String housing, @Query("brandName") String brandName);

    @GET("instances/by-brand")
    Call<Instance> getInstanceByBrand(@Query("secretKey") String secretKey, @Query("brandName") String brandName);

    /**
     * Answers with a list, so one phone can yield several instances, or none.
     */
    @GET("instances/by-phone")
    Call<List<Instance>> getInstancesByPhone(@Query("phone") String phone, @Query("brandName") String brandName);

    @GET("instances")
    Call<List<Instance>> getInstanceList();

    /**
     * Same path as the instance API's registration settings, but here secretKey and brandName
     * travel as query values.
     */
    @GET("registration/settings")
    Call<RegistrationSettings> getRegistrationSettings(@Query("secretKey") String secretKey, @Query("brandName") String brandName);

    /**
     * page and size are primitive, so both are always sent; a null secretKey or brandName is
     * omitted.
     */
    @GET("registration/addresses")
    Call<PageInfo<ConfigurationItem>> getRegistrationAddresses(@Query("secretKey") String secretKey, @Query("brandName") String brandName,
                                                               @Query("page") int page, @Query("size") int size);

    /**
     * count is always sent; a null token or query is omitted.
     */
    @GET("addresses/suggestions")
    Call<AddressesSuggestions> getAddressesSuggestions(@Query("secretKey") String secretKey, @Query("token") String token,
                                                       @Query("query") String query, @Query("count") int count);

    @GET("addresses/streets")
    Call<List<String>> getStreetsVariants(@Query("query") String query, @Query("routerHost") String routerHost, @Query("token") String token);

    /**
     * The parameter is named query on the wire, whatever the Java name cityNamePart says.
     */
    @GET("addresses/cities")
    Call<List<String>> getCitiesVariants(@Query("routerHost") String routerHost, @Query("query") String cityNamePart);

    /**
     * code is URL-encoded into the query string.
     */
    @GET("paymo/unauthorized-widget-url")
    Call<UnauthorizedPaymoWidgetUrl> getUnauthorizedPaymoWidgetUrl(@Query("code") String code);
}
