/*
 * Declares the sign-in and registration calls: token login, tenant status by phone or email,
 * finding and verifying personal accounts, sending and checking confirmation codes, setting
 * passwords and emails, and instance and registration-settings lookups. Every call takes the
 * listener that receives its result and an MVC error listener for failures. Some calls also take a
 * second outcome listener, such as WrongCodeListener or ItemNotFoundListener, which keeps that
 * outcome apart from the error path. Several calls end in a Token, delivered through
 * LoginSuccessListener, FullRegisterListener, SetShortEmailListener or SetShortPasswordListener.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.AccountData;
import ru.velrefen.domain.models.CheckAddressData;
import ru.velrefen.domain.models.CheckOwnerData;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.EsiaAuth;
import ru.velrefen.domain.models.FindAccountsData;
import ru.velrefen.domain.models.FoundAccount;
import ru.velrefen.domain.models.InstanceLs;
import ru.velrefen.domain.models.RegisterTenantInfo;
import ru.velrefen.domain.models.RegistrationData;
import ru.velrefen.domain.models.RegistrationSettings;
import ru.velrefen.domain.models.RequestRegistrationData;
import ru.velrefen.domain.models.ResponseToggle;
import ru.velrefen.domain.models.TenantStatus;
import ru.velrefen.domain.models.Token;
import ru.velrefen.domain.models.VerificationData;
import ru.velrefen.domain.models.request.LoginRequest;
import ru.velrefen.domain.models.user.User;
import ru.velrefen.modern.domain.data.network.dto.UserActionEvent;
import ru.velrefen.modern.domain.data.network.dto.registration.CheckConfirmationCodeResponse;
import ru.velrefen.modern.domain.data.network.dto.registration.CodeConfirmationType;
import ru.velrefen.modern.domain.data.network.dto.registration.SendConfirmationCodeResponse;

/**
 * Java on purpose: Kotlin callers pass lambdas for the listeners and use the values they receive
 * as platform types.
 */
public interface LoginModelOperations {

    /**
     * Signs in with a LoginRequest and hands the resulting Token to LoginSuccessListener. Unlike
     * the overload below, it has no separate wrong-code outcome.
     */
    void login(LoginRequest loginRequest, LoginSuccessListener listener,
               MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * This overload signs in from RegistrationData plus a password. Success carries no value, and
     * WrongCodeListener is a third outcome beside the success and error listeners.
     */
    void login(RegistrationData registrationData, String password, ActionSuccessListener loginListener,
               WrongCodeListener wrongCodeListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * Looks up a TenantStatus by phone. getStatusEmail does the same by email with the same
     * GetStatusListener type, so one handler can serve both lookups.
     */
    void getStatus(String phone, GetStatusListener listener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getStatusEmail(String email, GetStatusListener listener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void addPersonalAccount(AccountData accountData, AddAccountSuccessListener accountSuccessListener,
                            MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * The two checkAddress overloads differ only in their input type: CheckOwnerData here,
     * CheckAddressData below. Both report a ConfigurationItem through CheckOwnerListener and have
     * ItemNotFoundListener as a separate outcome.
     */
    void checkAddress(CheckOwnerData owner, CheckOwnerListener checkOwnerListener,
                      ItemNotFoundListener itemNotFoundListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * itemNotFoundListener may be null.
     */
    void checkAddress(CheckAddressData addressData, CheckOwnerListener checkAddressListener,
                      ItemNotFoundListener itemNotFoundListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * findAccounts delivers a List of FoundAccount, while findAccount below delivers a single one.
     * Both listener methods are named onAccountFound, so a class implementing both listeners tells
     * them apart only by parameter type.
     */
    void findAccounts(FindAccountsData findAccountsData, FindAccountsListener findAccountsListener,
                      MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void findAccount(AccountData data, FindAccountListener findAccountsListener,
                     MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * The check's outcome arrives as a boolean through onSumChecked. Callers must branch on that
     * value as well as handle onErrorListener.
     */
    void checkAccountSum(VerificationData verificationData, SumCorrectnessListener sumCorrectnessListener,
                         MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void setShortEmail(String email, SetShortEmailListener listener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getInstancesByBrandName(String secretKey, String brandName, InstancesByBrandNameListener instancesByBrandNameListener,
                                 MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void esiaAuth(String instanceUrl, String code, String redirectUrl, OnEsiaAuthListener onEsiaAuthListener,
                  MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void fullRegister(RegisterTenantInfo registerTenantInfo, FullRegisterListener registerListener,
                      MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void setNewPassword(String password, SetPasswordListener setListener,
                        MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void register(RegisterTenantInfo registerTenantInfo, RegisterTenantListener registerTenantListener,
                  MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getInstancesByPhone(String phone, InstancesByPhoneListener instancesByPhoneListener,
                             MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void setShortPassword(String password, SetShortPasswordListener listener,
                          MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * Checking a code yields a CheckConfirmationCodeResponse that the caller must inspect. Only a
     * failed call goes to onErrorListener.
     */
    void checkConfirmationCode(String code, UserActionEvent uaEvent, CheckConfirmationCodeListener listener,
                               MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void sendRequestConnection(RequestRegistrationData data, OnRequestConnectListener listener,
                               MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void sendNewRequestConnection(RequestRegistrationData data, OnRequestConnectListener listener,
                                  MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * sendConfirmationCode returns a SendConfirmationCodeResponse and takes a UserActionEvent.
     * getOldConfirmationCode further down takes neither, and its listener gets no value.
     */
    void sendConfirmationCode(String phone, CodeConfirmationType codeConfirmationType, UserActionEvent uaEvent,
                              ConfirmationCodeListener confirmationCodeListener,
                              MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * Receives RegistrationSettings through OnRegistrationSettingsListener. The two
     * getRegistrationSettings overloads below use GetRegistrationSettings instead, a different
     * listener type for the same data, so handlers are not interchangeable.
     */
    void getRegistrationSettings(String secretKey, String brandName,
                                 OnRegistrationSettingsListener onRegistrationSettingsListener,
                                 MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * This overload takes no secretKey or brandName, unlike the one above and
     * getRegistrationSettingsAccordingToBackendInstance below.
     */
    void getRegistrationSettings(GetRegistrationSettings listener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getRegistrationSettingsAccordingToBackendInstance(String secretKey, String brandName, GetRegistrationSettings listener,
                                                           MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * page and size select one page of addresses. OnRegistrationAddressesListener receives that
     * page's ConfigurationItems with a hasMore flag, so the caller can stop asking for further
     * pages once hasMore is false.
     */
    void getRegistrationAddresses(String secretKey, String brandName, int page, int size,
                                  OnRegistrationAddressesListener onRegistrationAddressesListener,
                                  MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * Success carries no value, and WrongCodeListener is an outcome apart from onErrorListener, as
     * in the RegistrationData login overload.
     */
    void confirmCodeForUpdatePhone(String phone, String code, ActionSuccessListener successListener,
                                   WrongCodeListener wrongCodeListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * Blocking: runs the router call on the caller's thread. Both listeners may be null.
     */
    void checkAvailableRouter(OnRequestConnectListener requestConnectListener,
                              MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * Both listeners may be null.
     */
    void loadToggleList(GetTogglesListener getTogglesListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * lsnumber is passed as a String together with brandName, and the result arrives as an
     * InstanceLs.
     */
    void getInstanceByLs(String lsnumber, String brandName, GetInstanceByLsListener listener,
                         MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getOldConfirmationCode(String phone, CodeConfirmationType codeConfirmationType,
                                ConfirmationCodeOldListener confirmationCodeListener,
                                MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * Shares its name and method with UserModelOperations.ActionSuccessListener, but the two are
     * distinct types. An object implementing only one is not accepted where the other is required.
     */
    interface ActionSuccessListener {
        void onSuccessed();
    }

    interface AddAccountSuccessListener {
        void onAddedSuccessed();
    }

    interface CheckConfirmationCodeListener {
        void onCheckCode(CheckConfirmationCodeResponse response);
    }

    interface CheckOwnerListener {
        void onOwnerChecked(ConfigurationItem configurationItem);
    }

    interface ConfirmationCodeListener {
        void onCodeSent(SendConfirmationCodeResponse response);
    }

    interface ConfirmationCodeOldListener {
        void onCodeSent();
    }

    interface FindAccountListener {
        void onAccountFound(FoundAccount account);
    }

    interface FindAccountsListener {
        void onAccountFound(List<FoundAccount> accounts);
    }

    interface FullRegisterListener {
        void onRegistered(Token token);
    }

    interface GetInstanceByLsListener {
        void onGetInstance(InstanceLs instance);
    }

    interface GetRegistrationSettings {
        void onGetRegistrationSettings(RegistrationSettings registrationSettings);
    }

    interface GetStatusListener {
        void onGetStatus(TenantStatus status);
    }

    interface GetTogglesListener {
        void onGetToggleListener(ResponseToggle responseToggle);
    }

    interface InstancesByBrandNameListener {
        void onInstanceReceived(String url);
    }

    interface InstancesByPhoneListener {
        void onInstanceReceived();
    }

    interface ItemNotFoundListener {
        void onItemNotFound();
    }

    interface LoginSuccessListener {
        void onSuccessed(Token token);
    }

    /**
     * Has two abstract methods, so it is not a functional interface and a Kotlin caller cannot
     * pass a lambda for it. It needs an object that implements both onFinderToken and
     * onNotFinderToken.
     */
    interface OnEsiaAuthListener {
        void onFinderToken(EsiaAuth esiaAuth);

        void onNotFinderToken();
    }

    interface OnInstanceLoadListener {
        void onInstanceLoaded(String endpoint);
    }

    /**
     * hasMore is false on the last page of the requested size, letting the caller end paging.
     */
    interface OnRegistrationAddressesListener {
        void onRegistrationItemsLoaded(List<ConfigurationItem> configurationItems, boolean hasMore);
    }

    interface OnRegistrationSettingsListener {
        void onRegistrationSettingsLoaded(RegistrationSettings registrationSettings);
    }

    interface OnRequestConnectListener {
        void onSendRequest();
    }

    interface RegisterTenantListener {
        void onTenantRegistered(User user);
    }

    interface SetPasswordListener {
        void onSetPassword();
    }

    interface SetShortEmailListener {
        void onSetEmail(Token token);
    }

    interface SetShortPasswordListener {
        void onSetPassword(Token token);
    }

    interface SumCorrectnessListener {
        void onSumChecked(boolean isSumCorrect);
    }

    interface WrongCodeListener {
        void onWrongCode();
    }
}
