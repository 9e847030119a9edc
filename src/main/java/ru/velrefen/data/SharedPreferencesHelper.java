/*
 * Keeps the app's small persistent settings in one private Android preferences file: endpoint,
 * phone, auth and temporary tokens, PIN, registration flag, feature toggles, a few screen flags
 * and a JSON-encoded meter list. Each accessor opens the preferences through init(), then either
 * reads with a built-in default or writes through a one-shot editor. Registration is tied to the
 * token, because setRegistered and setAuthToken both set the registered flag in the same edit as
 * the token. clear() wipes this file and a second preferences file, after which every getter here
 * returns its default.
 */
package ru.velrefen.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.BuildConfig;
import ru.velrefen.R;
import ru.velrefen.domain.models.Toggle;
import ru.velrefen.domain.models.ToggleSubType;
import ru.velrefen.domain.models.ToggleType;
import ru.velrefen.domain.models.meters.Meter;

/**
 * Static access to the "VelrefenPreferences" file. Every method fetches the preferences again
 * through init(). Every write uses apply(), so later reads in this process see the value at once,
 * while the disk write happens in the background.
 */
public final class SharedPreferencesHelper {

	/**
	 * Name of the file that init() opens; every key in this class lives in it, including toggle
	 * names and keys passed to setList.
	 */
	private static final String APP_PREF = "VelrefenPreferences";
	private static final String PREF_AUTH_TOKEN = "AuthToken";
	private static final String PREF_TMP_AUTH_TOKEN = "TmpAuthToken";
	private static final String PREF_ENDPOINT = "Endpoint";
	private static final String PREF_USER_PHONE = "UserPhone";
	private static final String PREF_REGISTERED = "Registered";
	private static final String PREF_PIN_CODE = "PinCode";
	private static final String PREF_HIDE_ADDITIONAL_SERVICES = "hideAdditionalServices";
	private static final String PREF_REQUEST_PERMISSION_FIRST = "requestPermissionFirst";
	private static final String PREF_BASE_CONFIGURATION_ITEM_ID = "baseConfigurationItemId";
	private static final String PREF_IS_CHAT_OPENED = "IsChatOpened";
	private static final String PREF_ENABLED_YANDEX_ANALYTICS = "enabledYandexAnalytics";
	private static final String PREF_ENABLED_AMPLITUDE_ANALYTICS = "enabledAmplitudeAnalytics";
	/**
	 * Public so callers can pass it to setList; getMeterNewNameList reads the JSON stored under
	 * this key.
	 */
	public static final String PREF_METER_LIST_NEW_NAME = "meterListWithNewName";
	public static final String PREF_AVAILABLE_ROUTER = "availableRouter";

	private SharedPreferencesHelper() {}

	/**
	 * Once stored, this value overrides both build defaults in getEndpoint until clear() removes
	 * it.
	 */
	static void setEndpoint(final String endpoint) {
		SharedPreferencesHelper.init().edit().putString(SharedPreferencesHelper.PREF_ENDPOINT, endpoint).apply();
	}

	static String getEndpoint() {
		// Index 0 is the default endpoint. Index 2 replaces it only when the flavour string is
		// "expert" and this is a release build. A stored endpoint is always used before either
		// default.
		String baseEndpoint = BuildConfig.ROUTER_ENDPOINT[0];

		if (App.getContext().getString(R.string.flavour_domestiq).equals("expert") &&
				App.BuildType.RELEASE.name.equals(BuildConfig.BUILD_TYPE)){
			baseEndpoint = BuildConfig.ROUTER_ENDPOINT[2];
		}

		return SharedPreferencesHelper.init().getString(SharedPreferencesHelper.PREF_ENDPOINT, baseEndpoint);
	}

	/**
	 * Phone, token and the registered flag go into one editor, so the three are applied together.
	 */
	static void setRegistered(final String phone, final String token) {
		SharedPreferencesHelper.init().edit().putString(SharedPreferencesHelper.PREF_USER_PHONE, phone).putString(SharedPreferencesHelper.PREF_AUTH_TOKEN, token).putBoolean(SharedPreferencesHelper.PREF_REGISTERED, true).apply();
	}

	static void setAuthToken(final String token) {
		SharedPreferencesHelper.init().edit().putString(SharedPreferencesHelper.PREF_AUTH_TOKEN, token).putBoolean(SharedPreferencesHelper.PREF_REGISTERED, true).apply();
	}

	/**
	 * Kept apart from the main token; unlike setAuthToken it leaves the registered flag unchanged.
	 */
	static void setTmpAuthToken(String token) {
		SharedPreferencesHelper.init().edit().putString(SharedPreferencesHelper.PREF_TMP_AUTH_TOKEN, token).apply();
	}

	static void setPinCode(String pinCode) {
		SharedPreferencesHelper.init().edit().putString(SharedPreferencesHelper.PREF_PIN_CODE, pinCode).apply();
	}

	/**
	 * Returns null when no PIN has been saved, or after clear().
	 */
	static String getPinCode() {
		return SharedPreferencesHelper.init().getString(SharedPreferencesHelper.PREF_PIN_CODE, null);
	}

	static String getAuthToken() {
		return SharedPreferencesHelper.init().getString(SharedPreferencesHelper.PREF_AUTH_TOKEN, null);
	}

	static String getTmpAuthToken() {
		return SharedPreferencesHelper.init().getString(SharedPreferencesHelper.PREF_TMP_AUTH_TOKEN, null);
	}

	static boolean getIsChatOpened() {
		return SharedPreferencesHelper.init().getBoolean(SharedPreferencesHelper.PREF_IS_CHAT_OPENED, false);
	}

	static void setIsChatOpened(final boolean value) {
		SharedPreferencesHelper.init().edit().putBoolean(SharedPreferencesHelper.PREF_IS_CHAT_OPENED, value).apply();
	}

	/**
	 * Empties a separate preferences file rather than APP_PREF; clear() calls it before wiping the
	 * main file.
	 */
	static void resetMfmsData() {
		final SharedPreferences pushServerPreference = App.getContext().getSharedPreferences("com.pushserver.android.PreferencesStore", Context.MODE_PRIVATE);
		pushServerPreference.edit().clear().apply();
	}

	static String getUserPhone() {
		return SharedPreferencesHelper.init().getString(SharedPreferencesHelper.PREF_USER_PHONE, null);
	}

	static boolean isRegistered() {
		return SharedPreferencesHelper.init().getBoolean(SharedPreferencesHelper.PREF_REGISTERED, false);
	}

	static boolean getIsHideAdditionalServices() {
		return SharedPreferencesHelper.init().getBoolean(SharedPreferencesHelper.PREF_HIDE_ADDITIONAL_SERVICES, false);
	}

	static void setHideAdditionalServices() {
		SharedPreferencesHelper.init().edit().putBoolean(SharedPreferencesHelper.PREF_HIDE_ADDITIONAL_SERVICES, true).apply();
	}

	/**
	 * Afterwards getEndpoint falls back to the build default, isRegistered returns false, the
	 * tokens and PIN return null, and toggles return their switch defaults.
	 */
	static void clear() {
		SharedPreferencesHelper.resetMfmsData();
		SharedPreferencesHelper.init().edit().clear().apply();
	}

	static void setPrefRequestPermissionFirst(boolean b) {
		SharedPreferencesHelper.init().edit().putBoolean(SharedPreferencesHelper.PREF_REQUEST_PERMISSION_FIRST, b).apply();
	}

	/**
	 * Defaults to true, so a read before any write reports true; the primitive from getBoolean is
	 * boxed into Boolean.
	 */
	static Boolean getPrefRequestPermissionFirst() {
		return SharedPreferencesHelper.init().getBoolean(SharedPreferencesHelper.PREF_REQUEST_PERMISSION_FIRST, true);
	}

	/**
	 * Save this toggle values
	 *
	 * @param toggle enabled or disabled
	 */
	static void saveToggle(Toggle toggle) {
		// The toggle's own state is stored under its name.
		SharedPreferencesHelper.init().edit().putBoolean(toggle.getName(), toggle.getEnabled()).apply();
		if (toggle.getToggles() != null) {
			for (Toggle.Item item : toggle.getToggles()) {
				// Each item is stored as the parent's state ANDed with its own, so a disabled
				// toggle writes false for every item: parent false and item true gives false.
				SharedPreferencesHelper.init().edit().putBoolean(item.getName(), toggle.getEnabled() && item.getEnabled()).apply();
			}
		}
	}

	/**
	 * Get toggle enable or not
	 *
	 * @return {@code true} if enable
	 */
	public static boolean getToggleEnabled(ToggleType toggleType) {
		// A stored value always wins; the switch only picks the default used when the key was
		// never written. ANALYTICS defaults to true, the two MOE types default to true only when
		// the flavour_moe string equals "expert", and every other type defaults to false.
		boolean defValue = false;
		switch (toggleType){
			case ANALYTICS:
				defValue = true;
				break;
			case PAYMENT_MOE:
				defValue = App.getContext().getString(R.string.flavour_moe).equals("expert");
				break;
			case AUTH_MOE:
				defValue = App.getContext().getString(R.string.flavour_moe).equals("expert");
				break;
		}
		return SharedPreferencesHelper.init().getBoolean(toggleType.getToggleName(), defValue);
	}

	public static boolean getToggleItemEnabled(ToggleSubType toggleSubType) {
		// Only the two sub-types in the switch default to true; a stored value, such as one
		// written by saveToggle, takes precedence.
		boolean defValue = false;
		switch (toggleSubType){
			case AMPLITUDE:
			case BIOMETRY:
				defValue = true;
				break;
		}
		return SharedPreferencesHelper.init().getBoolean(toggleSubType.getToggleName(), defValue);
	}

	static String getUserBaseConfigurationItemId() {
		return SharedPreferencesHelper.init().getString(SharedPreferencesHelper.PREF_BASE_CONFIGURATION_ITEM_ID, null);
	}

	static void saveUserBaseConfigurationItemId(String value) {
		SharedPreferencesHelper.init().edit().putString(SharedPreferencesHelper.PREF_BASE_CONFIGURATION_ITEM_ID, value).apply();
	}

	/**
	 * Called by every accessor; the platform caches the SharedPreferences object per file name
	 * within a process, so repeated calls reuse it instead of rereading the disk.
	 */
	private static SharedPreferences init() {
		return App.getContext().getSharedPreferences(SharedPreferencesHelper.APP_PREF, Context.MODE_PRIVATE);
	}

	/**
	 * Returns a new list, empty when nothing was stored. The anonymous TypeToken subclass keeps
	 * the generic List<Meter> type, so Gson builds Meter objects rather than maps.
	 */
	public static List<Meter> getMeterNewNameList() {
		List<Meter> items = new ArrayList<>();
		String jsonMeterList = SharedPreferencesHelper.init().getString(PREF_METER_LIST_NEW_NAME, null);
		if (jsonMeterList != null) {
			Type type = new TypeToken<List<Meter>>() {
			}.getType();
			items.addAll(new Gson().<List<Meter>>fromJson(jsonMeterList, type));
		}
		return items;
	}

	/**
	 * Serializes any list to a JSON array with Gson and stores it as a string under the caller's
	 * key, replacing any earlier value.
	 */
	public static <T> void setList(String key, List<T> list) {
		Gson gson = new Gson();
		String json = gson.toJson(list);

		set(key, json);
	}

	private static void set(String key, String value) {
		SharedPreferencesHelper.init().edit().putString(key, value).apply();
	}

	static void setAvailableRouter(boolean isAvailable){
		SharedPreferencesHelper.init().edit().putBoolean(SharedPreferencesHelper.PREF_AVAILABLE_ROUTER, isAvailable).apply();
	}
	/**
	 * Defaults to true, so the router counts as available until false is stored through
	 * setAvailableRouter.
	 */
	static boolean getAvailableRouter(){
		return SharedPreferencesHelper.init().getBoolean(SharedPreferencesHelper.PREF_AVAILABLE_ROUTER, true);
	}
}
