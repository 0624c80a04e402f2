package bg.telenor.mytelenor;

import bindings.RowStandAloneRecyclerViewMoreMenuBinding;
import app.databinding.RecyclerTitleBinding;
import bindings.RowStoredCardBinding;
import app.databinding.FormScreenBinding;
import bindings.SharesheetBottomSheetBinding;
import app.databinding.CodeInputBindingImpl;
import bindings.ViewRoamingSearchBinding;
import app.databinding.ShortcutsBindingImpl;
import app.databinding.ShortcutItemBindingImpl;
import app.databinding.PromoBindingImpl;
import app.databinding.ScrollContentBindingImpl;
import app.databinding.CardBindingImpl;
import app.databinding.CardLayoutBindingImpl;
import app.databinding.ImageTextBindingImpl;
import app.databinding.ListNoDataBindingImpl;
import app.databinding.ScrollNoDataBindingImpl;
import bindings.RowAvailableLanguageBinding;
import app.databinding.BarcodeScannerBindingImpl;
import bindings.RowBoxSectionMoreMenuBinding;
import app.databinding.RadioItemBindingImpl;
import bindings.RowBoxedItemMoreMenuBinding;
import app.databinding.DetailScreenBindingImpl;
import bindings.RowBundleUsageTvMicroSectionBinding;
import app.databinding.CarouselScreenBindingImpl;
import bindings.RowDropdownMoreMenuBinding;
import app.databinding.SwitchFormBindingImpl;
import bindings.RowFeatureNotificationBannerBinding;
import app.databinding.RecyclerListBindingImpl;
import bindings.RowMarketingNotificationBannerBinding;
import app.databinding.HomeScreenBindingImpl;
import bindings.RowMarketingNotificationBinding;
import app.databinding.SwipeListBindingImpl;
import bindings.RowMessageDetailsSectionBannerBinding;
import app.databinding.CardImageTextBindingImpl;
import bindings.RowMessageDetailsSectionTextBinding;
import app.databinding.DraweePairTextBindingImpl;
import bindings.RowMessageDetailsTitleBinding;
import app.databinding.ConstraintTextBindingImpl;
import bindings.RowMessageDetailsDateBinding;
import app.databinding.ButtonListBindingImpl;
import bindings.RowStandAloneItemMoreMenuBinding;
import app.databinding.LayoutCustomFontButtonCompoundBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Android layout resource ids to the binding class for each layout that uses data binding.
 * Resource ids are first turned into a dense index (1 to 42) through INTERNAL_LAYOUT_ID_LOOKUP,
 * and the switch in getDataBinder works on that index. Adding a layout takes three matching edits:
 * a new LAYOUT_ constant, a put in the static block, and a case in the switch.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Indexes start at 1 because SparseIntArray.get returns 0 for a missing key. A constant of 0
   * would look the same as "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYQRCODESCANNER = 1;

  private static final int LAYOUT_BOTTOMSHEETMSISDNITEM = 2;

  private static final int LAYOUT_CONSENTSWIZARDBOTTOMSHEET = 3;

  private static final int LAYOUT_CUSTOMJOURNEYBOTTOMSHEET = 4;

  private static final int LAYOUT_FRAGMENTACCESSPIN = 5;

  private static final int LAYOUT_FRAGMENTLANGUAGE = 6;

  private static final int LAYOUT_FRAGMENTVIEWBILLPOSTPAID = 7;

  private static final int LAYOUT_FRAGMENTVIEWBILLPREPAID = 8;

  private static final int LAYOUT_HEADERSECTIONLAYOUT = 9;

  private static final int LAYOUT_ITEMDIGITALSERVICEHOME = 10;

  private static final int LAYOUT_LAYOUTBILLINGINFOSECTION = 11;

  private static final int LAYOUT_LAYOUTBUNDLEUSAGETVINNERSECTION = 12;

  private static final int LAYOUT_LAYOUTCUSTOMFONTBUTTONCOMPOUND = 13;

  private static final int LAYOUT_LAYOUTDIGITALSERVICESHOME = 14;

  private static final int LAYOUT_LAYOUTEDITTEXT = 15;

  private static final int LAYOUT_LAYOUTFOURDIGITCODEEDITTEXT = 16;

  private static final int LAYOUT_LAYOUTHOMESHORTCUTSSECTION = 17;

  private static final int LAYOUT_LAYOUTHOMESHORTCUTSSECTIONITEM = 18;

  private static final int LAYOUT_LAYOUTLIMENOTIFICATION = 19;

  private static final int LAYOUT_LAYOUTMESSAGESTATUS = 20;

  private static final int LAYOUT_LAYOUTOFFERBANNERITEM = 21;

  private static final int LAYOUT_LAYOUTOFFERTEXTIMAGEITEM = 22;

  private static final int LAYOUT_LAYOUTSHARESHEETAPPITEM = 23;

  private static final int LAYOUT_MOREMENUFRAGMENT = 24;

  private static final int LAYOUT_OFFERSMENUFRAGMENT = 25;

  private static final int LAYOUT_ROWAVAILABLELANGUAGE = 26;

  private static final int LAYOUT_ROWBOXSECTIONMOREMENU = 27;

  private static final int LAYOUT_ROWBOXEDITEMMOREMENU = 28;

  private static final int LAYOUT_ROWBUNDLEUSAGETVMICROSECTION = 29;

  private static final int LAYOUT_ROWDROPDOWNMOREMENU = 30;

  private static final int LAYOUT_ROWFEATURENOTIFICATIONBANNER = 31;

  private static final int LAYOUT_ROWMARKETINGNOTIFICATION = 32;

  private static final int LAYOUT_ROWMARKETINGNOTIFICATIONBANNER = 33;

  private static final int LAYOUT_ROWMESSAGEDETAILSSECTIONBANNER = 34;

  private static final int LAYOUT_ROWMESSAGEDETAILSSECTIONTEXT = 35;

  private static final int LAYOUT_ROWMESSAGEDETAILSTITLE = 36;

  private static final int LAYOUT_ROWMESSAGEDITAILSDATE = 37;

  private static final int LAYOUT_ROWSTANDALONEITEMMOREMENU = 38;

  private static final int LAYOUT_ROWSTANDALONERECYCLERVIEWMOREMENU = 39;

  private static final int LAYOUT_ROWSTOREDCARD = 40;

  private static final int LAYOUT_SHARESHEETBOTTOMSHEET = 41;

  private static final int LAYOUT_VIEWROAMINGSEARCH = 42;

  /**
   * The initial capacity of 42 equals the number of entries put below. The array still grows if
   * more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

  static {
    // Keys are R.layout resource ids and values are the LAYOUT_ indexes above. For example,
    // R.layout.fragment_language maps to 6, and case 6 builds a RecyclerListBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.activity_qr_code_scanner, LAYOUT_ACTIVITYQRCODESCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.bottom_sheet_msisdn_item, LAYOUT_BOTTOMSHEETMSISDNITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.consents_wizard_bottom_sheet, LAYOUT_CONSENTSWIZARDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.custom_journey_bottom_sheet, LAYOUT_CUSTOMJOURNEYBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.fragment_access_pin, LAYOUT_FRAGMENTACCESSPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.fragment_language, LAYOUT_FRAGMENTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.fragment_view_bill_postpaid, LAYOUT_FRAGMENTVIEWBILLPOSTPAID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.fragment_view_bill_prepaid, LAYOUT_FRAGMENTVIEWBILLPREPAID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.header_section_layout, LAYOUT_HEADERSECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.item_digital_service_home, LAYOUT_ITEMDIGITALSERVICEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.layout_billing_info_section, LAYOUT_LAYOUTBILLINGINFOSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.layout_bundle_usage_tv_inner_section, LAYOUT_LAYOUTBUNDLEUSAGETVINNERSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.layout_custom_font_button_compound, LAYOUT_LAYOUTCUSTOMFONTBUTTONCOMPOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.layout_digital_services_home, LAYOUT_LAYOUTDIGITALSERVICESHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.layout_edit_text, LAYOUT_LAYOUTEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.layout_four_digit_code_edit_text, LAYOUT_LAYOUTFOURDIGITCODEEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.layout_home_shortcuts_section, LAYOUT_LAYOUTHOMESHORTCUTSSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.layout_home_shortcuts_section_item, LAYOUT_LAYOUTHOMESHORTCUTSSECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.layout_lime_notification, LAYOUT_LAYOUTLIMENOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.layout_message_status, LAYOUT_LAYOUTMESSAGESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.layout_offer_banner_item, LAYOUT_LAYOUTOFFERBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.layout_offer_text_image_item, LAYOUT_LAYOUTOFFERTEXTIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.layout_sharesheet_app_item, LAYOUT_LAYOUTSHARESHEETAPPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.more_menu_fragment, LAYOUT_MOREMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.offers_menu_fragment, LAYOUT_OFFERSMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_available_language, LAYOUT_ROWAVAILABLELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_box_section_more_menu, LAYOUT_ROWBOXSECTIONMOREMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_boxed_item_more_menu, LAYOUT_ROWBOXEDITEMMOREMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_bundle_usage_tv_micro_section, LAYOUT_ROWBUNDLEUSAGETVMICROSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_dropdown_more_menu, LAYOUT_ROWDROPDOWNMOREMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_feature_notification_banner, LAYOUT_ROWFEATURENOTIFICATIONBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_marketing_notification, LAYOUT_ROWMARKETINGNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_marketing_notification_banner, LAYOUT_ROWMARKETINGNOTIFICATIONBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_message_details_section_banner, LAYOUT_ROWMESSAGEDETAILSSECTIONBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_message_details_section_text, LAYOUT_ROWMESSAGEDETAILSSECTIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_message_details_title, LAYOUT_ROWMESSAGEDETAILSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_message_ditails_date, LAYOUT_ROWMESSAGEDITAILSDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_stand_alone_item_more_menu, LAYOUT_ROWSTANDALONEITEMMOREMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_stand_alone_recycler_view_more_menu, LAYOUT_ROWSTANDALONERECYCLERVIEWMOREMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_stored_card, LAYOUT_ROWSTOREDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.sharesheet_bottom_sheet, LAYOUT_SHARESHEETBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.view_roaming_search, LAYOUT_VIEWROAMINGSEARCH);
  }

  /**
   * Lists the other mappers this one relies on. Lookups for layouts not registered here can then
   * be answered by the base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity is 1 because exactly one dependency is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for a single root view. It returns null when layoutId is not registered
   * here, so the caller can try other mappers. It throws when the layout is registered but the
   * view's tag is missing or does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unregistered ids come back as 0 and skip straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only for layouts this mapper owns, so a tagless view from another layout
    // does not cause an exception here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every registered layout's root is expected to carry a tag. Without one, the right binding
      // class cannot be chosen, so this fails loudly instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 42 has a case. A positive index with no case would fall through to
      // return null instead of throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYQRCODESCANNER: {
          // The tag must be exactly "layout/<layout name>_0". The comparison runs on the constant
          // string, so a tag that is not a String simply fails to match. Any other tag value,
          // including another suffix, reaches the throw below.
          if ("layout/activity_qr_code_scanner_0".equals(tag)) {
            return new BarcodeScannerBindingImpl(component, view);
          }
          // The message names the expected layout and shows the tag that was received, which helps
          // find a view inflated from the wrong layout.
          throw new IllegalArgumentException("The tag for activity_qr_code_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETMSISDNITEM: {
          if ("layout/bottom_sheet_msisdn_item_0".equals(tag)) {
            return new RadioItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_msisdn_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSENTSWIZARDBOTTOMSHEET: {
          if ("layout/consents_wizard_bottom_sheet_0".equals(tag)) {
            return new DetailScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for consents_wizard_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMJOURNEYBOTTOMSHEET: {
          if ("layout/custom_journey_bottom_sheet_0".equals(tag)) {
            return new CarouselScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_journey_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCESSPIN: {
          if ("layout/fragment_access_pin_0".equals(tag)) {
            return new SwitchFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_access_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANGUAGE: {
          if ("layout/fragment_language_0".equals(tag)) {
            return new RecyclerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWBILLPOSTPAID: {
          if ("layout/fragment_view_bill_postpaid_0".equals(tag)) {
            return new HomeScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_bill_postpaid is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWBILLPREPAID: {
          if ("layout/fragment_view_bill_prepaid_0".equals(tag)) {
            return new SwipeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_bill_prepaid is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERSECTIONLAYOUT: {
          if ("layout/header_section_layout_0".equals(tag)) {
            return new CardImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_section_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIGITALSERVICEHOME: {
          if ("layout/item_digital_service_home_0".equals(tag)) {
            return new DraweePairTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_digital_service_home is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBILLINGINFOSECTION: {
          if ("layout/layout_billing_info_section_0".equals(tag)) {
            return new ConstraintTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_billing_info_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBUNDLEUSAGETVINNERSECTION: {
          if ("layout/layout_bundle_usage_tv_inner_section_0".equals(tag)) {
            return new ButtonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bundle_usage_tv_inner_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCUSTOMFONTBUTTONCOMPOUND: {
          if ("layout/layout_custom_font_button_compound_0".equals(tag)) {
            // Each case pairs one layout with one binding class. The class names do not always
            // follow the layout name, so check the case before renaming either side.
            return new LayoutCustomFontButtonCompoundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_font_button_compound is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIGITALSERVICESHOME: {
          if ("layout/layout_digital_services_home_0".equals(tag)) {
            return new RecyclerTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_digital_services_home is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITTEXT: {
          if ("layout/layout_edit_text_0".equals(tag)) {
            return new FormScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFOURDIGITCODEEDITTEXT: {
          if ("layout/layout_four_digit_code_edit_text_0".equals(tag)) {
            return new CodeInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_four_digit_code_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMESHORTCUTSSECTION: {
          if ("layout/layout_home_shortcuts_section_0".equals(tag)) {
            return new ShortcutsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_shortcuts_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMESHORTCUTSSECTIONITEM: {
          if ("layout/layout_home_shortcuts_section_item_0".equals(tag)) {
            return new ShortcutItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_shortcuts_section_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIMENOTIFICATION: {
          if ("layout/layout_lime_notification_0".equals(tag)) {
            return new PromoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_lime_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMESSAGESTATUS: {
          if ("layout/layout_message_status_0".equals(tag)) {
            return new ScrollContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_message_status is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFERBANNERITEM: {
          if ("layout/layout_offer_banner_item_0".equals(tag)) {
            return new CardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_offer_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFERTEXTIMAGEITEM: {
          if ("layout/layout_offer_text_image_item_0".equals(tag)) {
            return new CardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_offer_text_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHARESHEETAPPITEM: {
          if ("layout/layout_sharesheet_app_item_0".equals(tag)) {
            return new ImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sharesheet_app_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREMENUFRAGMENT: {
          if ("layout/more_menu_fragment_0".equals(tag)) {
            return new ListNoDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_menu_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFERSMENUFRAGMENT: {
          if ("layout/offers_menu_fragment_0".equals(tag)) {
            return new ScrollNoDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for offers_menu_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWAVAILABLELANGUAGE: {
          if ("layout/row_available_language_0".equals(tag)) {
            return new RowAvailableLanguageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_available_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWBOXSECTIONMOREMENU: {
          if ("layout/row_box_section_more_menu_0".equals(tag)) {
            return new RowBoxSectionMoreMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_box_section_more_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWBOXEDITEMMOREMENU: {
          if ("layout/row_boxed_item_more_menu_0".equals(tag)) {
            return new RowBoxedItemMoreMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_boxed_item_more_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWBUNDLEUSAGETVMICROSECTION: {
          if ("layout/row_bundle_usage_tv_micro_section_0".equals(tag)) {
            return new RowBundleUsageTvMicroSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_bundle_usage_tv_micro_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDROPDOWNMOREMENU: {
          if ("layout/row_dropdown_more_menu_0".equals(tag)) {
            return new RowDropdownMoreMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_dropdown_more_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWFEATURENOTIFICATIONBANNER: {
          if ("layout/row_feature_notification_banner_0".equals(tag)) {
            return new RowFeatureNotificationBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_feature_notification_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWMARKETINGNOTIFICATION: {
          if ("layout/row_marketing_notification_0".equals(tag)) {
            return new RowMarketingNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_marketing_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWMARKETINGNOTIFICATIONBANNER: {
          if ("layout/row_marketing_notification_banner_0".equals(tag)) {
            return new RowMarketingNotificationBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_marketing_notification_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWMESSAGEDETAILSSECTIONBANNER: {
          if ("layout/row_message_details_section_banner_0".equals(tag)) {
            return new RowMessageDetailsSectionBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_message_details_section_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWMESSAGEDETAILSSECTIONTEXT: {
          if ("layout/row_message_details_section_text_0".equals(tag)) {
            return new RowMessageDetailsSectionTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_message_details_section_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWMESSAGEDETAILSTITLE: {
          if ("layout/row_message_details_title_0".equals(tag)) {
            return new RowMessageDetailsTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_message_details_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWMESSAGEDITAILSDATE: {
          // The layout name is matched as it is spelled in the resource,
          // "row_message_ditails_date". The tag string has to keep that spelling.
          if ("layout/row_message_ditails_date_0".equals(tag)) {
            return new RowMessageDetailsDateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_message_ditails_date is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSTANDALONEITEMMOREMENU: {
          if ("layout/row_stand_alone_item_more_menu_0".equals(tag)) {
            return new RowStandAloneItemMoreMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_stand_alone_item_more_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSTANDALONERECYCLERVIEWMOREMENU: {
          if ("layout/row_stand_alone_recycler_view_more_menu_0".equals(tag)) {
            return new RowStandAloneRecyclerViewMoreMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_stand_alone_recycler_view_more_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSTOREDCARD: {
          if ("layout/row_stored_card_0".equals(tag)) {
            return new RowStoredCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_stored_card is invalid. Received: " + tag);
        }
        case  LAYOUT_SHARESHEETBOTTOMSHEET: {
          if ("layout/sharesheet_bottom_sheet_0".equals(tag)) {
            return new SharesheetBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sharesheet_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWROAMINGSEARCH: {
          if ("layout/view_roaming_search_0".equals(tag)) {
            return new ViewRoamingSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_roaming_search is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Overload for layouts whose root is given as several views. A null or empty array yields null.
   * Only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns before any lookup, so views[0] below is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view overload. An unregistered id skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other entries in views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A registered layout whose first view has no tag fails here, the same way as in the
        // single-view overload.
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case builds a binding from a views array. After the tag check, every path ends here with
    // null, whether or not the layout is registered.
    return null;
  }
}
