/*
 * Maps Android layout resource ids to binding objects for the androidx data binding library, and
 * maps root-view tag strings back to layout ids. getDataBinder turns an R.layout id into a small
 * local code through INTERNAL_LAYOUT_ID_LOOKUP, switches on that code, checks that the root view
 * carries the expected "layout/<name>_0" tag, and constructs the matching BindingImpl class.
 * getLayoutId runs the reverse path, from tag string to R.layout id, through a HashMap in a nested
 * holder class, and convertBrIdToString turns a small binding-variable id into its name. All three
 * tables are filled in static initializers and only read afterwards in the code here.
 * collectDependencies adds one more mapper from the androidx base adapters library.
 */
package ru.velrefen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.velrefen.databinding.ActivityAccountInfoBindingImpl;
import ru.velrefen.databinding.ActivityAddAddressRequestFormBindingImpl;
import ru.velrefen.databinding.ActivityAddPersonalAccountBindingImpl;
import ru.velrefen.databinding.ActivityAddressEnterBindingImpl;
import ru.velrefen.databinding.ActivityAddressSelectingBindingImpl;
import ru.velrefen.databinding.ActivityAgreementBindingImpl;
import ru.velrefen.databinding.ActivityAisMainBindingImpl;
import ru.velrefen.databinding.ActivityAuthUserVerificationBindingImpl;
import ru.velrefen.databinding.ActivityCityAddressChooserBindingImpl;
import ru.velrefen.databinding.ActivityConfirmCode2BindingImpl;
import ru.velrefen.databinding.ActivityConfirmCodeBindingImpl;
import ru.velrefen.databinding.ActivityConnectionDataBindingImpl;
import ru.velrefen.databinding.ActivityConnectionRequestBindingImpl;
import ru.velrefen.databinding.ActivityDemonstrationBindingImpl;
import ru.velrefen.databinding.ActivityEnterFlatBindingImpl;
import ru.velrefen.databinding.ActivityForgotPasswordBindingImpl;
import ru.velrefen.databinding.ActivityFullScreenImageBindingImpl;
import ru.velrefen.databinding.ActivityInputPinCodeBindingImpl;
import ru.velrefen.databinding.ActivityLoginBindingImpl;
import ru.velrefen.databinding.ActivityLoginPasswordBindingImpl;
import ru.velrefen.databinding.ActivityPersonalDataBindingImpl;
import ru.velrefen.databinding.ActivityPersonalDataFullBindingImpl;
import ru.velrefen.databinding.ActivityPhoneBindingImpl;
import ru.velrefen.databinding.ActivityPhoneEsiaBindingImpl;
import ru.velrefen.databinding.ActivityPinCodeBindingImpl;
import ru.velrefen.databinding.ActivityQrRegistrationBindingImpl;
import ru.velrefen.databinding.ActivityQrScannerBindingImpl;
import ru.velrefen.databinding.ActivityReceiptTabBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationAddressesBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationDisabledBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationInfoBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationInfoEsiaBindingImpl;
import ru.velrefen.databinding.ActivityRequestConnectionBindingImpl;
import ru.velrefen.databinding.ActivityScanQrBindingImpl;
import ru.velrefen.databinding.ActivityServiceInfoBindingImpl;
import ru.velrefen.databinding.ActivitySetEmailBindingImpl;
import ru.velrefen.databinding.ActivitySetPasswordBindingImpl;
import ru.velrefen.databinding.ActivityTenantInfoBindingImpl;
import ru.velrefen.databinding.ActivityYourAddressBindingImpl;
import ru.velrefen.databinding.DialogMeterBindingImpl;
import ru.velrefen.databinding.DialogMeterSelectingAddressBindingImpl;
import ru.velrefen.databinding.DialogMeterWithMarkBindingImpl;
import ru.velrefen.databinding.DialogUnratedRequestsBindingImpl;
import ru.velrefen.databinding.FragmentAdvertsListBindingImpl;
import ru.velrefen.databinding.FragmentDetailingBindingImpl;
import ru.velrefen.databinding.FragmentMeterChangeNameBindingImpl;
import ru.velrefen.databinding.FragmentMeterHistoryBindingImpl;
import ru.velrefen.databinding.FragmentMeterInputBindingImpl;
import ru.velrefen.databinding.FragmentMetersBindingImpl;
import ru.velrefen.databinding.FragmentProfileBindingImpl;
import ru.velrefen.databinding.FragmentRequestChatBindingImpl;
import ru.velrefen.databinding.FragmentRequestInfoBindingImpl;
import ru.velrefen.databinding.FragmentRequestsListBindingImpl;
import ru.velrefen.databinding.FragmentSetRequestReviewBindingImpl;
import ru.velrefen.databinding.FragmentSubcategoryListBindingImpl;
import ru.velrefen.databinding.ItemDashboardAdvertBindingImpl;
import ru.velrefen.databinding.ItemDetailingBindingImpl;
import ru.velrefen.databinding.ItemDetailingInfoBindingImpl;
import ru.velrefen.databinding.ItemMeterCardBindingImpl;
import ru.velrefen.databinding.ItemMeterChangeNameBindingImpl;
import ru.velrefen.databinding.ItemMeterHistoryBindingImpl;
import ru.velrefen.databinding.ItemMeterHistoryValueBindingImpl;
import ru.velrefen.databinding.ItemRequestInfoControlsBindingImpl;
import ru.velrefen.databinding.ItemSubcategoryBindingImpl;
import ru.velrefen.databinding.ItemYearSeparatorPaddedBindingImpl;
import ru.velrefen.databinding.ScreenAdvertDetailsBindingImpl;
import ru.velrefen.databinding.WidgetBottomAccountsBindingImpl;
import ru.velrefen.databinding.WidgetBottomAutopaymentBindingImpl;
import ru.velrefen.databinding.WidgetBottomDeliverySettingsBindingImpl;
import ru.velrefen.databinding.WidgetBottomEditPhoneBindingImpl;
import ru.velrefen.databinding.WidgetBottomEditUserNameBindingImpl;
import ru.velrefen.databinding.WidgetBottomEmailAutopaymentBindingImpl;
import ru.velrefen.databinding.WidgetBottomIframeWebviewBindingImpl;
import ru.velrefen.databinding.WidgetBottomMonthsPickerBindingImpl;
import ru.velrefen.databinding.WidgetBottomPaymentBindingImpl;

/**
 * Each method answers one layout at a time. A layout id the class does not list gives null, or 0
 * from getLayoutId, rather than an error. A listed layout whose root view has a missing or wrong
 * tag fails with an exception. Adding a layout means keeping five places in step: the import, a
 * LAYOUT_ constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in getDataBinder, and an
 * InnerLayoutIdLookup entry whose key matches that case's tag exactly.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Local layout codes run from 1 to 75 with no gaps, one per layout. 0 is never used because
   * SparseIntArray.get returns 0 for an absent key, so 0 has to keep meaning "not listed". Each
   * value must be a distinct compile-time constant, because the switch in getDataBinder uses these
   * names as case labels and a duplicate label would not compile.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTINFO = 1;

  private static final int LAYOUT_ACTIVITYADDADDRESSREQUESTFORM = 2;

  private static final int LAYOUT_ACTIVITYADDPERSONALACCOUNT = 3;

  private static final int LAYOUT_ACTIVITYADDRESSENTER = 4;

  private static final int LAYOUT_ACTIVITYADDRESSSELECTING = 5;

  private static final int LAYOUT_ACTIVITYAGREEMENT = 6;

  private static final int LAYOUT_ACTIVITYAISMAIN = 7;

  private static final int LAYOUT_ACTIVITYAUTHUSERVERIFICATION = 8;

  private static final int LAYOUT_ACTIVITYCITYADDRESSCHOOSER = 9;

  /**
   * The numbers carry no meaning beyond being distinct and positive. Both the lookup table and the
   * switch refer to these constants by name, so renumbering them all together changes nothing at
   * runtime.
   */
  private static final int LAYOUT_ACTIVITYCONFIRMCODE = 10;

  private static final int LAYOUT_ACTIVITYCONFIRMCODE2 = 11;

  private static final int LAYOUT_ACTIVITYCONNECTIONDATA = 12;

  private static final int LAYOUT_ACTIVITYCONNECTIONREQUEST = 13;

  private static final int LAYOUT_ACTIVITYDEMONSTRATION = 14;

  private static final int LAYOUT_ACTIVITYENTERFLAT = 15;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 16;

  private static final int LAYOUT_ACTIVITYFULLSCREENIMAGE = 17;

  private static final int LAYOUT_ACTIVITYINPUTPINCODE = 18;

  private static final int LAYOUT_ACTIVITYLOGIN = 19;

  private static final int LAYOUT_ACTIVITYLOGINPASSWORD = 20;

  private static final int LAYOUT_ACTIVITYPERSONALDATA = 21;

  private static final int LAYOUT_ACTIVITYPERSONALDATAFULL = 22;

  private static final int LAYOUT_ACTIVITYPHONE = 23;

  private static final int LAYOUT_ACTIVITYPHONEESIA = 24;

  private static final int LAYOUT_ACTIVITYPINCODE = 25;

  private static final int LAYOUT_ACTIVITYQRREGISTRATION = 26;

  private static final int LAYOUT_ACTIVITYQRSCANNER = 27;

  private static final int LAYOUT_ACTIVITYRECEIPTTAB = 28;

  private static final int LAYOUT_ACTIVITYREGISTRATIONADDRESSES = 29;

  private static final int LAYOUT_ACTIVITYREGISTRATIONDISABLED = 30;

  private static final int LAYOUT_ACTIVITYREGISTRATIONINFO = 31;

  private static final int LAYOUT_ACTIVITYREGISTRATIONINFOESIA = 32;

  private static final int LAYOUT_ACTIVITYREQUESTCONNECTION = 33;

  private static final int LAYOUT_ACTIVITYSCANQR = 34;

  private static final int LAYOUT_ACTIVITYSERVICEINFO = 35;

  private static final int LAYOUT_ACTIVITYSETEMAIL = 36;

  private static final int LAYOUT_ACTIVITYSETPASSWORD = 37;

  private static final int LAYOUT_ACTIVITYTENANTINFO = 38;

  private static final int LAYOUT_ACTIVITYYOURADDRESS = 39;

  /**
   * The dialog_ codes carry straight on from the activity_ codes. Grouping by name prefix only
   * sets the order, and no lookup depends on it.
   */
  private static final int LAYOUT_DIALOGMETER = 40;

  private static final int LAYOUT_DIALOGMETERSELECTINGADDRESS = 41;

  private static final int LAYOUT_DIALOGMETERWITHMARK = 42;

  private static final int LAYOUT_DIALOGUNRATEDREQUESTS = 43;

  private static final int LAYOUT_FRAGMENTADVERTSLIST = 44;

  private static final int LAYOUT_FRAGMENTDETAILING = 45;

  private static final int LAYOUT_FRAGMENTMETERCHANGENAME = 46;

  private static final int LAYOUT_FRAGMENTMETERHISTORY = 47;

  private static final int LAYOUT_FRAGMENTMETERINPUT = 48;

  private static final int LAYOUT_FRAGMENTMETERS = 49;

  private static final int LAYOUT_FRAGMENTPROFILE = 50;

  private static final int LAYOUT_FRAGMENTREQUESTCHAT = 51;

  private static final int LAYOUT_FRAGMENTREQUESTINFO = 52;

  private static final int LAYOUT_FRAGMENTREQUESTSLIST = 53;

  private static final int LAYOUT_FRAGMENTSETREQUESTREVIEW = 54;

  private static final int LAYOUT_FRAGMENTSUBCATEGORYLIST = 55;

  /**
   * The item_ layouts take codes 56 to 65 and pass through the same tag check as every other
   * layout. An item view whose root tag is missing or different fails in the same way an activity
   * view would.
   */
  private static final int LAYOUT_ITEMDASHBOARDADVERT = 56;

  private static final int LAYOUT_ITEMDETAILING = 57;

  private static final int LAYOUT_ITEMDETAILINGINFO = 58;

  private static final int LAYOUT_ITEMMETERCARD = 59;

  private static final int LAYOUT_ITEMMETERCHANGENAME = 60;

  private static final int LAYOUT_ITEMMETERHISTORY = 61;

  private static final int LAYOUT_ITEMMETERHISTORYVALUE = 62;

  private static final int LAYOUT_ITEMREQUESTINFOCONTROLS = 63;

  private static final int LAYOUT_ITEMSUBCATEGORY = 64;

  private static final int LAYOUT_ITEMYEARSEPARATORPADDED = 65;

  private static final int LAYOUT_SCREENADVERTDETAILS = 66;

  private static final int LAYOUT_WIDGETBOTTOMACCOUNTS = 67;

  private static final int LAYOUT_WIDGETBOTTOMAUTOPAYMENT = 68;

  private static final int LAYOUT_WIDGETBOTTOMDELIVERYSETTINGS = 69;

  private static final int LAYOUT_WIDGETBOTTOMEDITPHONE = 70;

  private static final int LAYOUT_WIDGETBOTTOMEDITUSERNAME = 71;

  private static final int LAYOUT_WIDGETBOTTOMEMAILAUTOPAYMENT = 72;

  private static final int LAYOUT_WIDGETBOTTOMIFRAMEWEBVIEW = 73;

  private static final int LAYOUT_WIDGETBOTTOMMONTHSPICKER = 74;

  /**
   * The highest code, 75, equals the number of layouts. The same count is the initial capacity of
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. A capacity below the real entry count
   * still works, and the tables simply grow. Raising it when layouts are added keeps them
   * presized.
   */
  private static final int LAYOUT_WIDGETBOTTOMPAYMENT = 75;

  /**
   * The key is each R.layout resource id and the value is its local code. SparseIntArray keeps its
   * keys sorted and finds them by binary search, so the order of the puts below does not matter.
   * For a resource id that was never put, get returns 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(75);

  static {
    // The static block runs once, when the class is initialized and before any of its methods can
    // run, so getDataBinder always sees the full table. Example: this put stores
    // R.layout.activity_account_info -> 1, and a later getDataBinder call with that id takes case
    // LAYOUT_ACTIVITYACCOUNTINFO.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_info, LAYOUT_ACTIVITYACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_address_request_form, LAYOUT_ACTIVITYADDADDRESSREQUESTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_personal_account, LAYOUT_ACTIVITYADDPERSONALACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_enter, LAYOUT_ACTIVITYADDRESSENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_selecting, LAYOUT_ACTIVITYADDRESSSELECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agreement, LAYOUT_ACTIVITYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ais_main, LAYOUT_ACTIVITYAISMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_user_verification, LAYOUT_ACTIVITYAUTHUSERVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_city_address_chooser, LAYOUT_ACTIVITYCITYADDRESSCHOOSER);
    // activity_confirm_code and activity_confirm_code2 are distinct resources and so distinct
    // keys. Putting the same key twice would keep only the later value, and the first layout would
    // be sent to the wrong case without any error.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_code, LAYOUT_ACTIVITYCONFIRMCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_code2, LAYOUT_ACTIVITYCONFIRMCODE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_data, LAYOUT_ACTIVITYCONNECTIONDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_request, LAYOUT_ACTIVITYCONNECTIONREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_demonstration, LAYOUT_ACTIVITYDEMONSTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enter_flat, LAYOUT_ACTIVITYENTERFLAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_screen_image, LAYOUT_ACTIVITYFULLSCREENIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_pin_code, LAYOUT_ACTIVITYINPUTPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_password, LAYOUT_ACTIVITYLOGINPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_data, LAYOUT_ACTIVITYPERSONALDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_data_full, LAYOUT_ACTIVITYPERSONALDATAFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone, LAYOUT_ACTIVITYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_esia, LAYOUT_ACTIVITYPHONEESIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin_code, LAYOUT_ACTIVITYPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_registration, LAYOUT_ACTIVITYQRREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_scanner, LAYOUT_ACTIVITYQRSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipt_tab, LAYOUT_ACTIVITYRECEIPTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration_addresses, LAYOUT_ACTIVITYREGISTRATIONADDRESSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration_disabled, LAYOUT_ACTIVITYREGISTRATIONDISABLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration_info, LAYOUT_ACTIVITYREGISTRATIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration_info_esia, LAYOUT_ACTIVITYREGISTRATIONINFOESIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_request_connection, LAYOUT_ACTIVITYREQUESTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_qr, LAYOUT_ACTIVITYSCANQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_info, LAYOUT_ACTIVITYSERVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_email, LAYOUT_ACTIVITYSETEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tenant_info, LAYOUT_ACTIVITYTENANTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_your_address, LAYOUT_ACTIVITYYOURADDRESS);
    // Dialog layouts are keyed by their R.layout id exactly like activity layouts, and the table
    // does not tell them apart.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_meter, LAYOUT_DIALOGMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_meter_selecting_address, LAYOUT_DIALOGMETERSELECTINGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_meter_with_mark, LAYOUT_DIALOGMETERWITHMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unrated_requests, LAYOUT_DIALOGUNRATEDREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adverts_list, LAYOUT_FRAGMENTADVERTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detailing, LAYOUT_FRAGMENTDETAILING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meter_change_name, LAYOUT_FRAGMENTMETERCHANGENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meter_history, LAYOUT_FRAGMENTMETERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meter_input, LAYOUT_FRAGMENTMETERINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meters, LAYOUT_FRAGMENTMETERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request_chat, LAYOUT_FRAGMENTREQUESTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request_info, LAYOUT_FRAGMENTREQUESTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_requests_list, LAYOUT_FRAGMENTREQUESTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_request_review, LAYOUT_FRAGMENTSETREQUESTREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subcategory_list, LAYOUT_FRAGMENTSUBCATEGORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_advert, LAYOUT_ITEMDASHBOARDADVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detailing, LAYOUT_ITEMDETAILING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detailing_info, LAYOUT_ITEMDETAILINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meter_card, LAYOUT_ITEMMETERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meter_change_name, LAYOUT_ITEMMETERCHANGENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meter_history, LAYOUT_ITEMMETERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meter_history_value, LAYOUT_ITEMMETERHISTORYVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_request_info_controls, LAYOUT_ITEMREQUESTINFOCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subcategory, LAYOUT_ITEMSUBCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_year_separator_padded, LAYOUT_ITEMYEARSEPARATORPADDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_advert_details, LAYOUT_SCREENADVERTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_accounts, LAYOUT_WIDGETBOTTOMACCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_autopayment, LAYOUT_WIDGETBOTTOMAUTOPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_delivery_settings, LAYOUT_WIDGETBOTTOMDELIVERYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_edit_phone, LAYOUT_WIDGETBOTTOMEDITPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_edit_user_name, LAYOUT_WIDGETBOTTOMEDITUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_email_autopayment, LAYOUT_WIDGETBOTTOMEMAILAUTOPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_iframe_webview, LAYOUT_WIDGETBOTTOMIFRAMEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_months_picker, LAYOUT_WIDGETBOTTOMMONTHSPICKER);
    // This is the last of 75 entries. The table is not written again after this block in the code
    // here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_payment, LAYOUT_WIDGETBOTTOMPAYMENT);
  }

  /**
   * Builds the binding for a layout whose inflated root is a single view. layoutId is the R.layout
   * id. Each call returns a new binding object, or null when layoutId is not one of the 75 listed
   * layouts. A listed layout whose root view has no tag, or the wrong tag, throws instead of
   * returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Turns the resource id into the local code. An unknown id gives 0, SparseIntArray's default
    // for a missing key, which is why the codes start at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only listed layouts go further. Any other id skips straight to the final return null before
    // the view is even examined, so an untagged view passed with an unlisted layout id causes no
    // exception.
    if(localizedLayoutId > 0) {
      // The root view's tag is the only check here that the view really belongs to the requested
      // layout. Each case compares it with one fixed string.
      final Object tag = view.getTag();
      // null is what this method returns for layouts it does not list, so it cannot also signal a
      // bad view. A listed layout with an untagged root is therefore an exception.
      if(tag == null) {
        // This is a plain RuntimeException, not the IllegalArgumentException used for a wrong tag.
        // A handler that catches only IllegalArgumentException will not catch the missing-tag
        // case.
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: accept exactly one tag string and build the matching
      // binding class from component and view, otherwise throw. All 75 codes from the lookup table
      // have a case here, and every case returns or throws, so control never leaves this switch
      // normally for a listed layout.
      switch(localizedLayoutId) {
        // Worked path: R.layout.activity_account_info maps to 1, so this case runs. A root tag of
        // "layout/activity_account_info_0" returns a new ActivityAccountInfoBindingImpl. Any other
        // tag, for example "layout/activity_login_0", reaches the throw below.
        case  LAYOUT_ACTIVITYACCOUNTINFO: {
          // The string literal is the receiver of equals, so a tag that is not a String, such as
          // an Integer, simply fails to match and ends in the IllegalArgumentException rather than
          // a ClassCastException.
          if ("layout/activity_account_info_0".equals(tag)) {
            return new ActivityAccountInfoBindingImpl(component, view);
          }
          // The message carries the received tag, so a mismatch between the layout id and the view
          // can be traced from the exception alone.
          throw new IllegalArgumentException("The tag for activity_account_info is invalid. Received: " + tag);
        }
        // In each case the tag text is "layout/", then the layout's resource name, then "_0". It
        // must be the same string listed for that layout in InnerLayoutIdLookup, or getLayoutId
        // and this method would disagree about the view.
        case  LAYOUT_ACTIVITYADDADDRESSREQUESTFORM: {
          if ("layout/activity_add_address_request_form_0".equals(tag)) {
            return new ActivityAddAddressRequestFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_address_request_form is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDPERSONALACCOUNT: {
          if ("layout/activity_add_personal_account_0".equals(tag)) {
            return new ActivityAddPersonalAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_personal_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRESSENTER: {
          if ("layout/activity_address_enter_0".equals(tag)) {
            return new ActivityAddressEnterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_enter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRESSSELECTING: {
          if ("layout/activity_address_selecting_0".equals(tag)) {
            return new ActivityAddressSelectingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_selecting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAGREEMENT: {
          if ("layout/activity_agreement_0".equals(tag)) {
            return new ActivityAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAISMAIN: {
          if ("layout/activity_ais_main_0".equals(tag)) {
            return new ActivityAisMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ais_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHUSERVERIFICATION: {
          if ("layout/activity_auth_user_verification_0".equals(tag)) {
            return new ActivityAuthUserVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth_user_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCITYADDRESSCHOOSER: {
          if ("layout/activity_city_address_chooser_0".equals(tag)) {
            return new ActivityCityAddressChooserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_city_address_chooser is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIRMCODE: {
          if ("layout/activity_confirm_code_0".equals(tag)) {
            return new ActivityConfirmCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_confirm_code is invalid. Received: " + tag);
        }
        // The tag includes the layout name's trailing 2, "layout/activity_confirm_code2_0". A view
        // tagged for activity_confirm_code, with code 10, is rejected here even though the two
        // names differ by one character.
        case  LAYOUT_ACTIVITYCONFIRMCODE2: {
          if ("layout/activity_confirm_code2_0".equals(tag)) {
            return new ActivityConfirmCode2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_confirm_code2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONNECTIONDATA: {
          if ("layout/activity_connection_data_0".equals(tag)) {
            return new ActivityConnectionDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connection_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONNECTIONREQUEST: {
          if ("layout/activity_connection_request_0".equals(tag)) {
            return new ActivityConnectionRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connection_request is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEMONSTRATION: {
          if ("layout/activity_demonstration_0".equals(tag)) {
            return new ActivityDemonstrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_demonstration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTERFLAT: {
          if ("layout/activity_enter_flat_0".equals(tag)) {
            return new ActivityEnterFlatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_enter_flat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLSCREENIMAGE: {
          if ("layout/activity_full_screen_image_0".equals(tag)) {
            return new ActivityFullScreenImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_screen_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINPUTPINCODE: {
          if ("layout/activity_input_pin_code_0".equals(tag)) {
            return new ActivityInputPinCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_input_pin_code is invalid. Received: " + tag);
        }
        // For R.layout.activity_login the lookup gives 19, and the tag must be exactly
        // "layout/activity_login_0". A view tagged "layout/activity_login_password_0" is rejected
        // here even though the names share a prefix, because equals compares the whole string.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINPASSWORD: {
          if ("layout/activity_login_password_0".equals(tag)) {
            return new ActivityLoginPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALDATA: {
          if ("layout/activity_personal_data_0".equals(tag)) {
            return new ActivityPersonalDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_data is invalid. Received: " + tag);
        }
        // activity_personal_data_full has its own tag. A view tagged
        // "layout/activity_personal_data_0" that reaches this case throws, although only the
        // suffix differs.
        case  LAYOUT_ACTIVITYPERSONALDATAFULL: {
          if ("layout/activity_personal_data_full_0".equals(tag)) {
            return new ActivityPersonalDataFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_data_full is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONE: {
          if ("layout/activity_phone_0".equals(tag)) {
            return new ActivityPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone is invalid. Received: " + tag);
        }
        // The phone_esia layout is matched separately from activity_phone in the case above. Each
        // layout id accepts only its own tag, so views from the two layouts cannot be swapped.
        case  LAYOUT_ACTIVITYPHONEESIA: {
          if ("layout/activity_phone_esia_0".equals(tag)) {
            return new ActivityPhoneEsiaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_esia is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPINCODE: {
          if ("layout/activity_pin_code_0".equals(tag)) {
            return new ActivityPinCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pin_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRREGISTRATION: {
          if ("layout/activity_qr_registration_0".equals(tag)) {
            return new ActivityQrRegistrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRSCANNER: {
          if ("layout/activity_qr_scanner_0".equals(tag)) {
            return new ActivityQrScannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECEIPTTAB: {
          if ("layout/activity_receipt_tab_0".equals(tag)) {
            return new ActivityReceiptTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_receipt_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTRATIONADDRESSES: {
          if ("layout/activity_registration_addresses_0".equals(tag)) {
            return new ActivityRegistrationAddressesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_registration_addresses is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTRATIONDISABLED: {
          if ("layout/activity_registration_disabled_0".equals(tag)) {
            return new ActivityRegistrationDisabledBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_registration_disabled is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTRATIONINFO: {
          if ("layout/activity_registration_info_0".equals(tag)) {
            return new ActivityRegistrationInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_registration_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTRATIONINFOESIA: {
          if ("layout/activity_registration_info_esia_0".equals(tag)) {
            return new ActivityRegistrationInfoEsiaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_registration_info_esia is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREQUESTCONNECTION: {
          if ("layout/activity_request_connection_0".equals(tag)) {
            return new ActivityRequestConnectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_request_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANQR: {
          if ("layout/activity_scan_qr_0".equals(tag)) {
            return new ActivityScanQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVICEINFO: {
          if ("layout/activity_service_info_0".equals(tag)) {
            return new ActivityServiceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_service_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETEMAIL: {
          if ("layout/activity_set_email_0".equals(tag)) {
            return new ActivitySetEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_email is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETPASSWORD: {
          if ("layout/activity_set_password_0".equals(tag)) {
            return new ActivitySetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTENANTINFO: {
          if ("layout/activity_tenant_info_0".equals(tag)) {
            return new ActivityTenantInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tenant_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYOURADDRESS: {
          if ("layout/activity_your_address_0".equals(tag)) {
            return new ActivityYourAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_your_address is invalid. Received: " + tag);
        }
        // The same tag rule applies to the dialog_, fragment_, item_, screen_ and widget_ layouts.
        // Nothing in this method treats them differently from activity_ layouts.
        case  LAYOUT_DIALOGMETER: {
          if ("layout/dialog_meter_0".equals(tag)) {
            return new DialogMeterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_meter is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMETERSELECTINGADDRESS: {
          if ("layout/dialog_meter_selecting_address_0".equals(tag)) {
            return new DialogMeterSelectingAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_meter_selecting_address is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMETERWITHMARK: {
          if ("layout/dialog_meter_with_mark_0".equals(tag)) {
            return new DialogMeterWithMarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_meter_with_mark is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUNRATEDREQUESTS: {
          if ("layout/dialog_unrated_requests_0".equals(tag)) {
            return new DialogUnratedRequestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_unrated_requests is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVERTSLIST: {
          if ("layout/fragment_adverts_list_0".equals(tag)) {
            return new FragmentAdvertsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_adverts_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILING: {
          if ("layout/fragment_detailing_0".equals(tag)) {
            return new FragmentDetailingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detailing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMETERCHANGENAME: {
          if ("layout/fragment_meter_change_name_0".equals(tag)) {
            return new FragmentMeterChangeNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meter_change_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMETERHISTORY: {
          if ("layout/fragment_meter_history_0".equals(tag)) {
            return new FragmentMeterHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meter_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMETERINPUT: {
          if ("layout/fragment_meter_input_0".equals(tag)) {
            return new FragmentMeterInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meter_input is invalid. Received: " + tag);
        }
        // fragment_meters, with code 49, is distinct from the other fragment_meter_ layouts above.
        // Only the exact "layout/fragment_meters_0" tag builds FragmentMetersBindingImpl.
        case  LAYOUT_FRAGMENTMETERS: {
          if ("layout/fragment_meters_0".equals(tag)) {
            return new FragmentMetersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meters is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREQUESTCHAT: {
          if ("layout/fragment_request_chat_0".equals(tag)) {
            return new FragmentRequestChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_request_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREQUESTINFO: {
          if ("layout/fragment_request_info_0".equals(tag)) {
            return new FragmentRequestInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_request_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREQUESTSLIST: {
          if ("layout/fragment_requests_list_0".equals(tag)) {
            return new FragmentRequestsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_requests_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETREQUESTREVIEW: {
          if ("layout/fragment_set_request_review_0".equals(tag)) {
            return new FragmentSetRequestReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_request_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBCATEGORYLIST: {
          if ("layout/fragment_subcategory_list_0".equals(tag)) {
            return new FragmentSubcategoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subcategory_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDASHBOARDADVERT: {
          if ("layout/item_dashboard_advert_0".equals(tag)) {
            return new ItemDashboardAdvertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dashboard_advert is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAILING: {
          if ("layout/item_detailing_0".equals(tag)) {
            return new ItemDetailingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_detailing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAILINGINFO: {
          if ("layout/item_detailing_info_0".equals(tag)) {
            return new ItemDetailingInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_detailing_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMETERCARD: {
          if ("layout/item_meter_card_0".equals(tag)) {
            return new ItemMeterCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_meter_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMETERCHANGENAME: {
          if ("layout/item_meter_change_name_0".equals(tag)) {
            return new ItemMeterChangeNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_meter_change_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMETERHISTORY: {
          if ("layout/item_meter_history_0".equals(tag)) {
            return new ItemMeterHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_meter_history is invalid. Received: " + tag);
        }
        // item_meter_history_value and item_meter_history, in the case above, share a prefix but
        // not a tag. Each binding class is built only from a view carrying its own exact tag.
        case  LAYOUT_ITEMMETERHISTORYVALUE: {
          if ("layout/item_meter_history_value_0".equals(tag)) {
            return new ItemMeterHistoryValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_meter_history_value is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREQUESTINFOCONTROLS: {
          if ("layout/item_request_info_controls_0".equals(tag)) {
            return new ItemRequestInfoControlsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_request_info_controls is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBCATEGORY: {
          if ("layout/item_subcategory_0".equals(tag)) {
            return new ItemSubcategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subcategory is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMYEARSEPARATORPADDED: {
          if ("layout/item_year_separator_padded_0".equals(tag)) {
            return new ItemYearSeparatorPaddedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_year_separator_padded is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENADVERTDETAILS: {
          if ("layout/screen_advert_details_0".equals(tag)) {
            return new ScreenAdvertDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_advert_details is invalid. Received: " + tag);
        }
        // The widget layouts follow the same rule. The resource id picks the case, the tag must
        // then confirm it, and the call throws if the two disagree.
        case  LAYOUT_WIDGETBOTTOMACCOUNTS: {
          if ("layout/widget_bottom_accounts_0".equals(tag)) {
            return new WidgetBottomAccountsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_bottom_accounts is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETBOTTOMAUTOPAYMENT: {
          if ("layout/widget_bottom_autopayment_0".equals(tag)) {
            return new WidgetBottomAutopaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_bottom_autopayment is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETBOTTOMDELIVERYSETTINGS: {
          if ("layout/widget_bottom_delivery_settings_0".equals(tag)) {
            return new WidgetBottomDeliverySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_bottom_delivery_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETBOTTOMEDITPHONE: {
          if ("layout/widget_bottom_edit_phone_0".equals(tag)) {
            return new WidgetBottomEditPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_bottom_edit_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETBOTTOMEDITUSERNAME: {
          if ("layout/widget_bottom_edit_user_name_0".equals(tag)) {
            return new WidgetBottomEditUserNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_bottom_edit_user_name is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETBOTTOMEMAILAUTOPAYMENT: {
          if ("layout/widget_bottom_email_autopayment_0".equals(tag)) {
            return new WidgetBottomEmailAutopaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_bottom_email_autopayment is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETBOTTOMIFRAMEWEBVIEW: {
          if ("layout/widget_bottom_iframe_webview_0".equals(tag)) {
            return new WidgetBottomIframeWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_bottom_iframe_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETBOTTOMMONTHSPICKER: {
          if ("layout/widget_bottom_months_picker_0".equals(tag)) {
            return new WidgetBottomMonthsPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_bottom_months_picker is invalid. Received: " + tag);
        }
        // This is the last case, code 75. A new layout needs its own case here, with a tag string
        // identical to its InnerLayoutIdLookup key.
        case  LAYOUT_WIDGETBOTTOMPAYMENT: {
          if ("layout/widget_bottom_payment_0".equals(tag)) {
            return new WidgetBottomPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_bottom_payment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since every listed code has
    // a case that returns or throws. null here means this mapper holds no binding for the layout.
    return null;
  }

  /**
   * This overload handles a layout whose inflation produced several root views, passed as an
   * array. The tag is read from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload: 0 for an unknown resource id, which then
    // skips to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a listed layout whose first view is untagged raises a
        // plain RuntimeException.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Every path through this overload that does not throw ends here with null, whichever layout
    // id was passed.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a root-view tag string into its R.layout id,
   * using the same text the switch cases compare against. It returns 0 for a null or unknown tag,
   * matching the 0-means-absent rule of the layout lookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key and would return null for it, giving the same 0. Checking first
    // returns early, and the map is not touched on this call.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class and runs its
    // static block. The 75-entry map is therefore built on the first getLayoutId call with a
    // non-null tag, not when this outer class loads. Example: "layout/fragment_profile_0" gives
    // R.layout.fragment_profile, while "layout/fragment_profile_1" is not a key and gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The value is held as an Integer. Testing it for null before unboxing avoids a
    // NullPointerException for unknown tags, which yield 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup. Only ids 0 and 1 are listed,
   * and any other id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, and that null goes straight back to the
    // caller. Example: 1 gives "item", 0 gives "_all", and 2 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers to consult beside this one. Here there is exactly one, from the
   * androidx.databinding base adapters library. Each call returns a new list holding a new mapper
   * instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name,
    // DataBinderMapperImpl, as this class. Importing it would clash.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-variable id-to-name table. As a nested static class, its static block runs
   * only when sKeys is first read, which in the code here happens in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its two entries. The keys are the small int ids passed to convertBrIdToString.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Ids must stay unique, because a second put with the same id would replace the earlier
      // name. No entry is added or removed after this block in the code here.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
    }
  }

  /**
   * Holds the tag-to-layout map used by getLayoutId. Like InnerBrLookup, it is built on first
   * access to sKeys. getDataBinder never reads it, because its cases carry their own copies of the
   * same strings.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(75) rounds its table up to 128 buckets. With the default 0.75 load factor it resizes
     * only past 96 entries, so the 75 puts below never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(75);

    static {
      // Each key is the exact tag that getDataBinder's matching case accepts. Each value is the
      // resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to the same local code. For example,
      // "layout/activity_account_info_0" -> R.layout.activity_account_info -> 1 ->
      // ActivityAccountInfoBindingImpl.
      sKeys.put("layout/activity_account_info_0", R.layout.activity_account_info);
      sKeys.put("layout/activity_add_address_request_form_0", R.layout.activity_add_address_request_form);
      sKeys.put("layout/activity_add_personal_account_0", R.layout.activity_add_personal_account);
      sKeys.put("layout/activity_address_enter_0", R.layout.activity_address_enter);
      sKeys.put("layout/activity_address_selecting_0", R.layout.activity_address_selecting);
      sKeys.put("layout/activity_agreement_0", R.layout.activity_agreement);
      sKeys.put("layout/activity_ais_main_0", R.layout.activity_ais_main);
      sKeys.put("layout/activity_auth_user_verification_0", R.layout.activity_auth_user_verification);
      sKeys.put("layout/activity_city_address_chooser_0", R.layout.activity_city_address_chooser);
      sKeys.put("layout/activity_confirm_code_0", R.layout.activity_confirm_code);
      // Keys are compared by full string equality. "layout/activity_confirm_code_0" and
      // "layout/activity_confirm_code2_0" are therefore independent entries pointing to different
      // layouts.
      sKeys.put("layout/activity_confirm_code2_0", R.layout.activity_confirm_code2);
      sKeys.put("layout/activity_connection_data_0", R.layout.activity_connection_data);
      sKeys.put("layout/activity_connection_request_0", R.layout.activity_connection_request);
      sKeys.put("layout/activity_demonstration_0", R.layout.activity_demonstration);
      sKeys.put("layout/activity_enter_flat_0", R.layout.activity_enter_flat);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_full_screen_image_0", R.layout.activity_full_screen_image);
      sKeys.put("layout/activity_input_pin_code_0", R.layout.activity_input_pin_code);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_password_0", R.layout.activity_login_password);
      sKeys.put("layout/activity_personal_data_0", R.layout.activity_personal_data);
      sKeys.put("layout/activity_personal_data_full_0", R.layout.activity_personal_data_full);
      sKeys.put("layout/activity_phone_0", R.layout.activity_phone);
      sKeys.put("layout/activity_phone_esia_0", R.layout.activity_phone_esia);
      sKeys.put("layout/activity_pin_code_0", R.layout.activity_pin_code);
      sKeys.put("layout/activity_qr_registration_0", R.layout.activity_qr_registration);
      sKeys.put("layout/activity_qr_scanner_0", R.layout.activity_qr_scanner);
      sKeys.put("layout/activity_receipt_tab_0", R.layout.activity_receipt_tab);
      sKeys.put("layout/activity_registration_addresses_0", R.layout.activity_registration_addresses);
      sKeys.put("layout/activity_registration_disabled_0", R.layout.activity_registration_disabled);
      sKeys.put("layout/activity_registration_info_0", R.layout.activity_registration_info);
      sKeys.put("layout/activity_registration_info_esia_0", R.layout.activity_registration_info_esia);
      sKeys.put("layout/activity_request_connection_0", R.layout.activity_request_connection);
      sKeys.put("layout/activity_scan_qr_0", R.layout.activity_scan_qr);
      sKeys.put("layout/activity_service_info_0", R.layout.activity_service_info);
      sKeys.put("layout/activity_set_email_0", R.layout.activity_set_email);
      sKeys.put("layout/activity_set_password_0", R.layout.activity_set_password);
      sKeys.put("layout/activity_tenant_info_0", R.layout.activity_tenant_info);
      sKeys.put("layout/activity_your_address_0", R.layout.activity_your_address);
      sKeys.put("layout/dialog_meter_0", R.layout.dialog_meter);
      sKeys.put("layout/dialog_meter_selecting_address_0", R.layout.dialog_meter_selecting_address);
      sKeys.put("layout/dialog_meter_with_mark_0", R.layout.dialog_meter_with_mark);
      sKeys.put("layout/dialog_unrated_requests_0", R.layout.dialog_unrated_requests);
      // The fragment_ entries follow the same pattern. Changing a layout's tag text here without
      // changing its switch case would leave getLayoutId returning an id whose view getDataBinder
      // then rejects.
      sKeys.put("layout/fragment_adverts_list_0", R.layout.fragment_adverts_list);
      sKeys.put("layout/fragment_detailing_0", R.layout.fragment_detailing);
      sKeys.put("layout/fragment_meter_change_name_0", R.layout.fragment_meter_change_name);
      sKeys.put("layout/fragment_meter_history_0", R.layout.fragment_meter_history);
      sKeys.put("layout/fragment_meter_input_0", R.layout.fragment_meter_input);
      sKeys.put("layout/fragment_meters_0", R.layout.fragment_meters);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_request_chat_0", R.layout.fragment_request_chat);
      sKeys.put("layout/fragment_request_info_0", R.layout.fragment_request_info);
      sKeys.put("layout/fragment_requests_list_0", R.layout.fragment_requests_list);
      sKeys.put("layout/fragment_set_request_review_0", R.layout.fragment_set_request_review);
      sKeys.put("layout/fragment_subcategory_list_0", R.layout.fragment_subcategory_list);
      sKeys.put("layout/item_dashboard_advert_0", R.layout.item_dashboard_advert);
      sKeys.put("layout/item_detailing_0", R.layout.item_detailing);
      sKeys.put("layout/item_detailing_info_0", R.layout.item_detailing_info);
      sKeys.put("layout/item_meter_card_0", R.layout.item_meter_card);
      sKeys.put("layout/item_meter_change_name_0", R.layout.item_meter_change_name);
      sKeys.put("layout/item_meter_history_0", R.layout.item_meter_history);
      sKeys.put("layout/item_meter_history_value_0", R.layout.item_meter_history_value);
      sKeys.put("layout/item_request_info_controls_0", R.layout.item_request_info_controls);
      sKeys.put("layout/item_subcategory_0", R.layout.item_subcategory);
      sKeys.put("layout/item_year_separator_padded_0", R.layout.item_year_separator_padded);
      sKeys.put("layout/screen_advert_details_0", R.layout.screen_advert_details);
      sKeys.put("layout/widget_bottom_accounts_0", R.layout.widget_bottom_accounts);
      sKeys.put("layout/widget_bottom_autopayment_0", R.layout.widget_bottom_autopayment);
      sKeys.put("layout/widget_bottom_delivery_settings_0", R.layout.widget_bottom_delivery_settings);
      sKeys.put("layout/widget_bottom_edit_phone_0", R.layout.widget_bottom_edit_phone);
      sKeys.put("layout/widget_bottom_edit_user_name_0", R.layout.widget_bottom_edit_user_name);
      sKeys.put("layout/widget_bottom_email_autopayment_0", R.layout.widget_bottom_email_autopayment);
      sKeys.put("layout/widget_bottom_iframe_webview_0", R.layout.widget_bottom_iframe_webview);
      sKeys.put("layout/widget_bottom_months_picker_0", R.layout.widget_bottom_months_picker);
      // This is the last of 75 entries, matching the last switch case and the last
      // INTERNAL_LAYOUT_ID_LOOKUP put. A duplicate key anywhere above would overwrite an earlier
      // entry and leave one layout's tag unresolvable.
      sKeys.put("layout/widget_bottom_payment_0", R.layout.widget_bottom_payment);
    }
  }
}
