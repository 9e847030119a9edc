/*
 * Declares the instance backend's endpoints for Retrofit, which RetrofitManager turns into a
 * service sending the stored bearer token, or into a token-less one for a given base URL. A method
 * only describes a request: nothing goes out until its Call is executed or enqueued, or its
 * Observable subscribed. Paths carry no leading slash, so they append to the endpoint's path: with
 * an endpoint path of /api/, auth/login becomes /api/auth/login, while /auth/login would drop
 * /api/. Bodies, parts and answers go through the Gson converter configured there.
 */
package ru.velrefen.app.retrofit;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import ru.velrefen.domain.models.AccountData;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.AisAccounts;
import ru.velrefen.domain.models.AppLink;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.AutoPayment;
import ru.velrefen.domain.models.AutoPaymentStartStopRequest;
import ru.velrefen.domain.models.CheckAddressData;
import ru.velrefen.domain.models.CheckOwnerData;
import ru.velrefen.domain.models.CheckVersionResultNew;
import ru.velrefen.domain.models.CompanyPaymentInfo;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.ConfigurationItems;
import ru.velrefen.domain.models.ConfigurationItemsList;
import ru.velrefen.domain.models.DatesTimeSlot;
import ru.velrefen.domain.models.Debt;
import ru.velrefen.domain.models.Debts;
import ru.velrefen.domain.models.DetailPayment;
import ru.velrefen.domain.models.Document;
import ru.velrefen.domain.models.EditCounterData;
import ru.velrefen.domain.models.EsiaAuth;
import ru.velrefen.domain.models.FileParams;
import ru.velrefen.domain.models.FindAccountsData;
import ru.velrefen.domain.models.FoundAccount;
import ru.velrefen.domain.models.GetConfirmationCodeData;
import ru.velrefen.domain.models.HouseInfo;
import ru.velrefen.domain.models.InstanceLs;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.LegalName;
import ru.velrefen.domain.models.LoginData;
import ru.velrefen.domain.models.NewCounterData;
import ru.velrefen.domain.models.NewKppRequestServerModel;
import ru.velrefen.domain.models.PageInfo;
import ru.velrefen.domain.models.Payment;
import ru.velrefen.domain.models.PaymentGooglePay;
import ru.velrefen.domain.models.PaymentStatistics;
import ru.velrefen.domain.models.PaymentTerminalCommission;
import ru.velrefen.domain.models.PaymoSettingsData;
import ru.velrefen.domain.models.Properties;
import ru.velrefen.domain.models.RateInfo;
import ru.velrefen.domain.models.Receipt;
import ru.velrefen.domain.models.ReceiveReceiptByMailData;
import ru.velrefen.domain.models.RegisterTenantInfo;
import ru.velrefen.domain.models.RegistrationSettings;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.RequestComment;
import ru.velrefen.domain.models.RequestCreateData;
import ru.velrefen.domain.models.RequestIdFastOrder;
import ru.velrefen.domain.models.RequestIdFastOrderList;
import ru.velrefen.domain.models.RequestRegistrationData;
import ru.velrefen.domain.models.RequestsNotification;
import ru.velrefen.domain.models.ResponseToggle;
import ru.velrefen.domain.models.ReviewData;
import ru.velrefen.domain.models.Service;
import ru.velrefen.domain.models.SumCorrectness;
import ru.velrefen.domain.models.Tariff;
import ru.velrefen.domain.models.TariffDescription;
import ru.velrefen.domain.models.TenantStatus;
import ru.velrefen.domain.models.TicketRateInfoBody;
import ru.velrefen.domain.models.Token;
import ru.velrefen.domain.models.TransportServerModel;
import ru.velrefen.domain.models.TurnoverStatement;
import ru.velrefen.domain.models.VerificationData;
import ru.velrefen.domain.models.meters.ConfigurationItemList;
import ru.velrefen.domain.models.meters.Meter;
import ru.velrefen.domain.models.meters.MeterInfo;
import ru.velrefen.domain.models.meters.MeterNewValue;
import ru.velrefen.domain.models.meters.MeterValue;
import ru.velrefen.domain.models.request.ConfirmPhoneRequest;
import ru.velrefen.domain.models.request.EmailRequest;
import ru.velrefen.domain.models.request.EsiaAuthRequest;
import ru.velrefen.domain.models.request.FilterTimeSlot;
import ru.velrefen.domain.models.request.LoginRequest;
import ru.velrefen.domain.models.request.NewPassword;
import ru.velrefen.domain.models.request.PasswordRequest;
import ru.velrefen.domain.models.request.UpdateUserNameRequest;
import ru.velrefen.domain.models.user.DeviceAddress;
import ru.velrefen.domain.models.user.User;
import ru.velrefen.domain.models.user.UserInfo;
import ru.velrefen.modern.domain.data.network.dto.registration.CheckConfirmCodeRequest;
import ru.velrefen.modern.domain.data.network.dto.registration.CheckConfirmationCodeResponse;
import ru.velrefen.modern.domain.data.network.dto.registration.RegistrationSettingsDto;
import ru.velrefen.modern.domain.data.network.dto.registration.SendConfirmationCodeRequest;
import ru.velrefen.modern.domain.data.network.dto.registration.SendConfirmationCodeResponse;
import ru.velrefen.modern.domain.data.network.dto.request.UpdatePhoneRequest;
import ru.velrefen.repository.models.FastTicketResponse;

/**
 * The instance's REST API. Paths are relative to the instance endpoint; pages are 0-based.
 */
public interface APIMethods {

    // Sign-in and registration

    @POST("auth/login")
    Call<Token> login(@Body LoginRequest loginRequest);

    /** The body is the new auth token as a string. */
    @POST("auth/registration/login")
    Call<String> login(@Body LoginData loginData);

    /**
     * Retrofit URL-encodes the value, so a leading + in the phone goes out as %2B; a null phone
     * drops the parameter and the request is sent without it.
     */
    @GET("tenant/status")
    Call<TenantStatus> getStatus(@Query("phone") String phone);

    /**
     * Twin of getStatus keyed by email; both answer with TenantStatus, and a null email is
     * likewise left out of the URL.
     */
    @GET("tenant/status/email")
    Call<TenantStatus> getStatusEmail(@Query("email") String email);

    /**
     * A ResponseBody answer is left unparsed; whoever reads it must close it so OkHttp can reuse
     * the connection.
     */
    @POST("personal-accounts")
    Call<ResponseBody> addPersonalAccount(@Body AccountData accountData);

    /**
     * checkAddress and checkOwner both answer with a ConfigurationItem, one from CheckAddressData
     * and one from CheckOwnerData.
     */
    @POST("registration/check-address")
    Call<ConfigurationItem> checkAddress(@Body CheckAddressData checkAddressData);

    @POST("registration/check-owner")
    Call<ConfigurationItem> checkOwner(@Body CheckOwnerData checkOwnerData);

    /**
     * Takes FindAccountsData and answers with AisAccounts, unlike findAccount below, which sends
     * AccountData and gets one FoundAccount.
     */
    @POST("registration/find-accounts")
    Call<AisAccounts> findAccounts(@Body FindAccountsData findAccountsData);

    @POST("registration/find-account")
    Call<FoundAccount> findAccount(@Body AccountData accountData);

    /**
     * Sends a VerificationData, the same body type that autoVerification posts to
     * user/verification.
     */
    @POST("registration/check-account-sum")
    Call<SumCorrectness> checkAccountSum(@Body VerificationData verificationData);

    /**
     * setShortEmail and setShortPassword both answer with a Token rather than an empty body.
     */
    @POST("registration/email")
    Call<Token> setShortEmail(@Body EmailRequest emailRequest);

    @POST("auth/esia")
    Call<EsiaAuth> authEsia(@Body EsiaAuthRequest esiaAuthRequest);

    /**
     * Same RegisterTenantInfo body as register, but posted to registration/full and answered with
     * a Token instead of a User.
     */
    @POST("registration/full")
    Call<Token> newRegister(@Body RegisterTenantInfo registerTenantInfo);

    /**
     * PUT with a NewPassword body; only the status and a raw body come back.
     */
    @PUT("user/password")
    Call<ResponseBody> setNewPassword(@Body NewPassword newPassword);

    @POST("registration")
    Call<User> register(@Body RegisterTenantInfo registerTenantInfo);

    @POST("registration/password")
    Call<Token> setShortPassword(@Body PasswordRequest passwordRequest);

    @POST("confirmation-code/check")
    Call<CheckConfirmationCodeResponse> checkConfirmationCode(@Body CheckConfirmCodeRequest request);

    /**
     * sendRequestConnection and sendNewRequestConnection post the same RequestRegistrationData,
     * each to its own path.
     */
    @POST("connection-requests")
    Call<ResponseBody> sendRequestConnection(@Body RequestRegistrationData data);

    @POST("connection-requests/new")
    Call<ResponseBody> sendNewRequestConnection(@Body RequestRegistrationData data);

    @POST("confirmation-code/send")
    Call<SendConfirmationCodeResponse> sendConfirmationCode(@Body SendConfirmationCodeRequest request);

    /**
     * Both this and getRegistrationSettingsDto hit registration/settings; each Call parses the
     * same JSON into its own class, and Gson drops any field the target class lacks.
     */
    @GET("registration/settings")
    Call<RegistrationSettings> getRegistrationSettings();

    @GET("registration/settings")
    Call<RegistrationSettingsDto> getRegistrationSettingsDto();

    /** The body is the new auth token as a string. */
    @POST("user/phone/confirm")
    Call<String> confirmPhone(@Body ConfirmPhoneRequest confirmPhoneRequest);

    /**
     * Takes no parameters; the answer depends only on the endpoint and the token the client
     * attaches.
     */
    @GET("toggles")
    Call<ResponseToggle> loadToggles();

    /**
     * Query parameters follow declaration order, lsnumber first and then brandName; a null
     * brandName is omitted.
     */
    @GET("instance/by-ls")
    Call<InstanceLs> getInstanceByLs(@Query("lsnumber") String lsnumber, @Query("brandName") String brandName);

    @POST("confirmation-code")
    Call<ResponseBody> getOldConfirmationCode(@Body GetConfirmationCodeData data);

    /**
     * version is sent as given, percent-encoded where needed.
     */
    @GET("version/check")
    Call<CheckVersionResultNew> checkVersion(@Query("version") String version);

    // User

    @GET("user")
    Call<UserInfo> getUser();

    /**
     * The long id is written in decimal into the path, e.g. 42 gives user/42/device-address.
     */
    @PUT("user/{id}/device-address")
    Call<User> saveUserInfo(@Path("id") long id, @Body DeviceAddress deviceAddress);

    @PUT("user/name")
    Call<ResponseBody> updateUserName(@Body UpdateUserNameRequest request);

    /**
     * updatePhone, updateEmail and updateUserName are PUTs that answer with a raw body.
     */
    @PUT("user/phone")
    Call<ResponseBody> updatePhone(@Body UpdatePhoneRequest request);

    @PUT("user/email")
    Call<ResponseBody> updateEmail(@Body EmailRequest emailRequest);

    /**
     * Posts the same EmailRequest as updateEmail, to a separate cancel path.
     */
    @POST("user/email/cancel")
    Call<ResponseBody> cancelUpdateEmail(@Body EmailRequest emailRequest);

    @POST("user/verification")
    Call<ResponseBody> autoVerification(@Body VerificationData verificationData);

    /**
     * DELETE with neither body nor id in the path; only the request's headers tell the server
     * whose profile is meant.
     */
    @DELETE("user")
    Call<ResponseBody> deleteProfile();

    /**
     * bindEsia and unbindEsia share user/esia and differ in method: POST with an EsiaAuthRequest
     * body here, DELETE without one below.
     */
    @POST("user/esia")
    Call<ResponseBody> bindEsia(@Body EsiaAuthRequest esiaAuthRequest);

    @DELETE("user/esia")
    Call<ResponseBody> unbindEsia();

    /** A null query lists all files. */
    @GET("user/files")
    Call<PageInfo<Document>> getUserFiles(@Query("query") String query, @Query("page") int page, @Query("size") int size);

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String url);

    // Addresses and bills

    @GET("configuration-items/list")
    Call<ConfigurationItemsList> getConfigurationItemsList();

    /**
     * getConfigurationItems and getConfigurationItemsList are separate paths with separate answer
     * types.
     */
    @GET("configuration-items")
    Call<ConfigurationItems> getConfigurationItems();

    @GET("debts")
    Call<List<Debt>> getDebts();

    /**
     * Same answer type as getDebts, read from debts/new.
     */
    @GET("debts/new")
    Call<List<Debt>> getDebtsNew();

    /**
     * The personal account id goes into the path in decimal; everything else travels in the
     * ReceiveReceiptByMailData body.
     */
    @PUT("personal-accounts/{personalAccountId}/receipt-by-mail")
    Call<ResponseBody> receiveReceiptByMail(@Path("personalAccountId") long personalAccountId, @Body ReceiveReceiptByMailData data);

    @GET("configuration-items/{configurationItemId}/payment-statistics")
    Call<PaymentStatistics> getPaymentStatistics(@Path("configurationItemId") long configurationItemId);

    /**
     * page and size are ints, so they are always sent, while a null paymentType is omitted: page
     * 2, size 20 and a null paymentType give ?page=2&size=20.
     */
    @GET("personal-accounts/{personalAccountId}/payments")
    Call<PageInfo<Payment>> getPayments(@Path("personalAccountId") long personalAccountId, @Query("paymentType") String paymentType,
                                        @Query("page") int page, @Query("size") int size);

    /**
     * Same parameter rules as getPayments, answered with TurnoverStatement pages.
     */
    @GET("personal-accounts/{personalAccountId}/operation-history")
    Call<PageInfo<TurnoverStatement>> getOperationHistory(@Path("personalAccountId") long personalAccountId, @Query("paymentType") String paymentType,
                                                          @Query("page") int page, @Query("size") int size);

    /**
     * Same parameter rules as getPayments, answered with Receipt pages.
     */
    @GET("personal-accounts/{personalAccountId}/receipts")
    Call<PageInfo<Receipt>> getReceipts(@Path("personalAccountId") long personalAccountId, @Query("paymentType") String paymentType,
                                        @Query("page") int page, @Query("size") int size);

    /** date as the caller formats it. */
    @GET("personal-accounts/{personalAccountId}/payment-details")
    Call<DetailPayment> getDetailsPayment(@Path("personalAccountId") long personalAccountId, @Query("date") String date);

    /**
     * Start and stop post the same AutoPaymentStartStopRequest and both answer with an
     * AutoPayment.
     */
    @POST("auto-payments/start")
    Call<AutoPayment> startAutoPayment(@Body AutoPaymentStartStopRequest request);

    @POST("auto-payments/stop")
    Call<AutoPayment> stopAutoPayment(@Body AutoPaymentStartStopRequest request);

    @GET("tariffs")
    Call<List<Tariff>> getTariffs();

    /**
     * A null service omits the parameter.
     */
    @GET("tariffs/description")
    Call<TariffDescription> getTariffDescription(@Query("service") String service);

    /**
     * The invoice id goes into the path in decimal.
     */
    @GET("invoices/{invoiceId}")
    Call<Invoice> getBillingInfo(@Path("invoiceId") long invoiceId);

    @GET("notifications/debts")
    Call<Debts> getDebtsCounters();

    // Meters

    @GET("meters/configuration-items")
    Call<ConfigurationItemList> getConfigurationItemList();

    /**
     * A List query repeats the parameter per element: A and B give meterTypes=A&meterTypes=B; an
     * empty list adds nothing and a null one is omitted.
     */
    @GET("configuration-items/{itemId}/meters")
    Call<List<MeterInfo>> getMeters(@Path("itemId") long itemId, @Query("meterTypes") List<String> meterTypes);

    /**
     * The path placeholder is bound by the annotation's name meterId, not by the Java name
     * counterId.
     */
    @GET("meters/{meterId}/values")
    Call<PageInfo<MeterValue>> getMeterValueList(@Path("meterId") long counterId, @Query("page") int page, @Query("size") int size);

    /**
     * meterId is a boxed Long, and Retrofit refuses to build the request when a path value is
     * null; checkValuesRestrictions goes out as true or false.
     */
    @POST("meters/{meterId}/values")
    Call<ResponseBody> sendMeterValues(@Path("meterId") Long meterId, @Query("checkValuesRestrictions") boolean checkValuesRestrictions,
                                       @Body MeterNewValue meterNewValue);

    /**
     * Posts NewCounterData and answers with a Meter.
     */
    @POST("meters")
    Call<Meter> createNewCounter(@Body NewCounterData data);

    /**
     * This overload takes EditCounterData; the other editCounter sends NewCounterData to the same
     * URL and leaves the answer untyped, so Gson hands back maps, lists and Double numbers.
     */
    @PUT("meters/{id}")
    Call<Meter> editCounter(@Path("id") long id, @Body EditCounterData data);

    /** Same endpoint as the other editCounter; the answer is a Meter. */
    @PUT("meters/{id}")
    Call<Object> editCounter(@Path("id") long id, @Body NewCounterData data);

    /**
     * DELETE by id with no body.
     */
    @DELETE("meters/{id}")
    Call<ResponseBody> deleteCounter(@Path("id") long id);

    // House, adverts, properties

    @GET("house-info/configuration-items")
    Call<List<ConfigurationItem>> getHouseInfoConfigurationItems();

    /**
     * houseId goes into the path in decimal.
     */
    @GET("houses/{houseId}")
    Call<HouseInfo> getHouseInfo(@Path("houseId") long houseId);

    /**
     * A null query is omitted from the URL.
     */
    @GET("adverts/search")
    Call<List<Advert>> searchAdverts(@Query("query") String query);

    @GET("properties/legal-name")
    Call<LegalName> getLegalName();

    @GET("properties/company-payment-info")
    Call<CompanyPaymentInfo> getCompanyPaymentInfo();

    /**
     * Answers with the whole Properties object; the neighbouring calls read sub-paths of
     * properties/.
     */
    @GET("properties")
    Call<Properties> getProperties();

    @GET("properties/file-params")
    Call<FileParams> getFileParams();

    @GET("properties/app-link")
    Call<AppLink> getAppLink();

    // Payment terminal

    @GET("paymo/hcs/{orderId}")
    Call<PaymentTerminalCommission> getHCSPaymoInfo(@Path("orderId") long orderId);

    /**
     * getHCSPaymoInfo and getRepairPaymoInfo parse the same PaymentTerminalCommission, one keyed
     * by order id, the other by request id.
     */
    @GET("paymo/repair/{requestId}")
    Call<PaymentTerminalCommission> getRepairPaymoInfo(@Path("requestId") long requestId);

    /**
     * The widget comes back as a raw body, not parsed by Gson; close it after reading.
     */
    @POST("paymo/widget")
    Call<ResponseBody> getPaymoWidget(@Body PaymoSettingsData paymoSettingsData);

    /**
     * googlePay and its non-tokenized variant post the same PaymoSettingsData and parse the same
     * PaymentGooglePay answer.
     */
    @POST("paymo/google-pay")
    Call<PaymentGooglePay> googlePay(@Body PaymoSettingsData paymoSettingsData);

    @POST("paymo/google-pay/non-tokenized")
    Call<PaymentGooglePay> googlePayNonTokenizedCardCallback(@Body PaymoSettingsData paymoSettingsData);

    /**
     * A bare JSON number is parsed into the Float; sum is sent as Float.toString renders it, e.g.
     * 150.5 as 150.5 and 12345678 as 1.2345678E7.
     */
    @GET("paymo/commission")
    Call<Float> getCommission(@Query("orderId") long orderId, @Query("sum") float sum);

    // Requests (tickets)

    @GET("requests/actual")
    Call<PageInfo<Request>> actualRequests(@Query("page") int pageIndex, @Query("size") int pageSize);

    /**
     * Same page and size rules as actualRequests; pageSize is sent on the wire as size.
     */
    @GET("requests/completed")
    Call<PageInfo<Request>> completedRequests(@Query("page") int pageIndex, @Query("size") int pageSize);

    @GET("requests/unrated")
    Call<PageInfo<Request>> unratedRequests(@Query("page") int pageIndex, @Query("size") int pageSize);

    /**
     * PUT with a TicketRateInfoBody; answers with a raw body.
     */
    @PUT("requests/unrated/notification")
    Call<ResponseBody> setUnratedRequestNotificationEnabled(@Body TicketRateInfoBody body);

    @GET("requests/{requestId}")
    Call<Request> requestInfo(@Path("requestId") long requestId);

    /**
     * Posts a RateInfo body and answers with a Request.
     */
    @POST("requests/{requestId}/rating")
    Call<Request> setRequestRating(@Path("requestId") long requestId, @Body RateInfo rateInfo);

    @GET("requests/{requestId}/invoices")
    Call<PageInfo<Invoice>> getRequestInvoices(@Path("requestId") long requestId);

    /**
     * The only Observable here: RxJava2CallAdapterFactory runs the request on subscription, on the
     * subscribing thread, emits the body once and completes; a non-2xx answer arrives as an
     * HttpException error.
     */
    @GET("requests/{requestId}/billing-tickets")
    Observable<PageInfo<Invoice>> getBillingTicket(@Path("requestId") long requestId);

    /**
     * Answers with the attached files as a plain list, unpaged.
     */
    @GET("requests/{requestId}/photos")
    Call<List<AttachedFile>> getPhotosByRequestId(@Path("requestId") long requestId);

    /** Both part lists may be null. */
    @Multipart
    @POST("requests")
    Call<Request> createRequest(@Part List<MultipartBody.Part> fieldsFiles, @Part List<MultipartBody.Part> files,
                                @Part("data") RequestCreateData data);

    /**
     * Each MultipartBody.Part in fieldsFiles is added as it stands, carrying its own name, and
     * Retrofit skips a null list; request is converted to JSON and sent as a part named data.
     * createRequest above follows the same rules.
     */
    @Multipart
    @POST("kpp-requests")
    Call<Request> createKppRequest(@Part List<MultipartBody.Part> fieldsFiles, @Part("data") NewKppRequestServerModel request);

    /**
     * id is a String, percent-encoded into one path segment, so a / in it is sent as %2F.
     */
    @GET("transport/{id}")
    Call<TransportServerModel> getTransportInfo(@Path("id") String id);

    /**
     * addressId goes into the path and the orders into the body; answers with a list of
     * FastTicketResponse.
     */
    @POST("configuration-items/{addressId}/fast-requests")
    Call<List<FastTicketResponse>> ticketFastCreate(@Path("addressId") long addressId, @Body RequestIdFastOrderList orders);

    /**
     * fastPayHcuServices sends a list of orders and gets a list of Invoice; ticketFastPay below
     * takes one order and gets one Invoice.
     */
    @POST("fast-requests/pay")
    Call<List<Invoice>> fastPayHcuServices(@Body RequestIdFastOrderList orders);

    @POST("fast-requests/pay-one")
    Call<Invoice> ticketFastPay(@Body RequestIdFastOrder order);

    /**
     * The Java name pageSize is sent as size.
     */
    @GET("requests/{requestId}/comments")
    Call<PageInfo<RequestComment>> getRequestComments(@Path("requestId") long requestId, @Query("page") int page, @Query("size") int pageSize);

    @POST("requests/comments")
    Call<RequestComment> createComment(@Body RequestComment requestComment);

    /**
     * requestCommentId must name an existing comment, so createComment has to succeed before files
     * are attached; the single part must carry its own name.
     */
    @Multipart
    @POST("requests/comments/{requestCommentId}/files")
    Call<RequestComment> uploadRequestAttachedFile(@Path("requestCommentId") long requestCommentId, @Part MultipartBody.Part file);

    @GET("notifications/requests")
    Call<List<RequestsNotification>> getRequestsNotifications();

    /**
     * notificationType is a query value and is omitted when null; the answer is a
     * RequestsNotification list.
     */
    @POST("notifications/requests/{requestId}/reset")
    Call<List<RequestsNotification>> resetRequestNotification(@Path("requestId") long requestId, @Query("notificationType") String notificationType);

    // Services

    @POST("services/{serviceId}/time-slots")
    Call<List<DatesTimeSlot>> getTimeSlots(@Path("serviceId") long serviceId, @Body FilterTimeSlot filter);

    /**
     * No parameters; answers with a list, unlike servicesForUtilities, which answers with a single
     * Service.
     */
    @GET("services/popular")
    Call<List<Service>> popularServices();

    @GET("services/utilities")
    Call<Service> servicesForUtilities();

    /**
     * Overloaded: this one fills only clientId, the next also categoryId; both answer with one
     * Service.
     */
    @GET("clients/{clientId}/services")
    Call<Service> services(@Path("clientId") long clientId);

    @GET("clients/{clientId}/services/{categoryId}")
    Call<Service> services(@Path("clientId") long clientId, @Path("categoryId") long categoryId);

    @GET("services/{serviceId}")
    Call<Service> service(@Path("serviceId") long serviceId);

    /**
     * serviceName is percent-encoded into the path.
     */
    @GET("services/system/{serviceName}")
    Call<Service> systemServiceInfo(@Path("serviceName") String serviceName);

    @GET("services/{serviceId}/configuration-item")
    Call<ConfigurationItem> getConnectedConfigurationItem(@Path("serviceId") long serviceId);

    /**
     * A null query is omitted; addressId goes into the path in decimal.
     */
    @GET("configuration-items/{addressId}/services/search")
    Call<List<Service>> searchServices(@Path("addressId") long addressId, @Query("query") String query);

    /**
     * files may hold any number of parts; reviewData becomes the JSON part named data, as in
     * createRequest.
     */
    @Multipart
    @POST("reviews")
    Call<ResponseBody> addReview(@Part List<MultipartBody.Part> files, @Part("data") ReviewData reviewData);
}
