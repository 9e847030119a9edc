/*
 * Gives the rest of the app one place to read and write the stored session, PIN code, endpoint,
 * feature toggles and a few flags. Every accessor forwards straight to a static method on
 * SharedPreferencesHelper, so the singleton keeps no state of its own. The only value not read
 * from storage is isMoe, which comes from a string resource.
 */
package ru.velrefen.data;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.domain.models.Toggle;
import ru.velrefen.domain.models.ToggleType;

/**
 * The app's stored session and settings, kept by SharedPreferencesHelper. setEndpoint only stores
 * the URL: whoever changes it calls RetrofitManager.initRetrofit() to send requests there.
 */
public final class LocalRepository {
    /**
     * Created eagerly when the class loads. Every call delegates to static storage methods, so
     * sharing this one instance adds no state or locking of its own.
     */
    private static final LocalRepository instance = new LocalRepository();

    private LocalRepository() {
    }

    public static LocalRepository getInstance() {
        return instance;
    }

    public String getAuthToken() {
        return SharedPreferencesHelper.getAuthToken();
    }

    public void setAuthToken(String token) {
        SharedPreferencesHelper.setAuthToken(token);
    }

    public String getTmpAuthToken() {
        return SharedPreferencesHelper.getTmpAuthToken();
    }

    public void setTmpAuthToken(String token) {
        SharedPreferencesHelper.setTmpAuthToken(token);
    }

    public void setRegistered(String phone, String token) {
        SharedPreferencesHelper.setRegistered(phone, token);
    }

    public boolean isRegistered() {
        return SharedPreferencesHelper.isRegistered();
    }

    public String getUserPhone() {
        return SharedPreferencesHelper.getUserPhone();
    }

    public String getPinCode() {
        return SharedPreferencesHelper.getPinCode();
    }

    public void setPinCode(String pinCode) {
        SharedPreferencesHelper.setPinCode(pinCode);
    }

    public String getEndpoint() {
        return SharedPreferencesHelper.getEndpoint();
    }

    public void setEndpoint(String endpoint) {
        SharedPreferencesHelper.setEndpoint(endpoint);
    }

    public void clear() {
        SharedPreferencesHelper.clear();
    }

    public void saveToggleList(List<Toggle> toggles) {
        // A null list is skipped. Otherwise each toggle goes to saveToggle in list order, so an
        // empty list saves nothing.
        if (toggles == null) return;
        for (Toggle toggle : toggles) {
            SharedPreferencesHelper.saveToggle(toggle);
        }
    }

    public boolean getToggleEnabled(ToggleType toggleType) {
        return SharedPreferencesHelper.getToggleEnabled(toggleType);
    }

    public void saveUserBaseConfigurationItemId(String id) {
        SharedPreferencesHelper.saveUserBaseConfigurationItemId(id);
    }

    public String getUserBaseConfigurationItemId() {
        return SharedPreferencesHelper.getUserBaseConfigurationItemId();
    }

    /**
     * Whether this is the "expert" build of the moe flavour.
     */
    public boolean isMoe() {
        // Read from the build's resources rather than storage, so clear() never changes the
        // answer.
        return App.getContext().getString(R.string.flavour_moe).equals("expert");
    }

    public boolean isHideAdditionalServices() {
        return SharedPreferencesHelper.getIsHideAdditionalServices();
    }

    public void setAvailableRouter(boolean isAvailable) {
        SharedPreferencesHelper.setAvailableRouter(isAvailable);
    }

    public boolean getAvailableRouter() {
        return SharedPreferencesHelper.getAvailableRouter();
    }
}
