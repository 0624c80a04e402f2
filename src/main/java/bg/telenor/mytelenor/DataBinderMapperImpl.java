/*
 * Turns a layout resource id and an inflated root view into the matching data binding object, and
 * turns a root view tag back into a layout id. Both getDataBinder overloads and getLayoutId first
 * consult INTERNAL_LAYOUT_ID_LOOKUP, which the static block fills once when the class is
 * initialized. A lookup result of 0 means the layout is not handled here, and the methods then
 * answer null or 0. For a handled layout, the single-view getDataBinder also requires the root
 * view's tag to equal one exact string for that layout before it builds the binding.
 * collectDependencies names one further mapper from the androidx base adapters library.
 */
package bg.telenor.mytelenor;

import app.databinding.BarcodeScannerBindingImpl;
import app.databinding.ButtonListBindingImpl;
import app.databinding.CardBindingImpl;
import app.databinding.CardImageTextBindingImpl;
import app.databinding.CardItemBindingImpl;
import app.databinding.CardLayoutBindingImpl;
import app.databinding.CodeInputBindingImpl;
import app.databinding.ConstraintTextBindingImpl;
import app.databinding.DraweeBindingImpl;
import app.databinding.DraweePairTextBindingImpl;
import app.databinding.FormScreenBinding;
import app.databinding.GuidedItemBindingImpl;
import app.databinding.HomeContentBindingImpl;
import app.databinding.HomeScreenBindingImpl;
import app.databinding.ImageBindingImpl;
import app.databinding.ImageTextBindingImpl;
import app.databinding.ItemListBindingImpl;
import app.databinding.LayoutCustomFontButtonCompoundBinding;
import app.databinding.ListNoDataBindingImpl;
import app.databinding.PromoBindingImpl;
import app.databinding.RadioRowBinding;
import app.databinding.RecyclerItemBinding;
import app.databinding.RecyclerListBindingImpl;
import app.databinding.RecyclerTextBindingImpl;
import app.databinding.RecyclerTitleBinding;
import app.databinding.ScrollContentBindingImpl;
import app.databinding.ScrollNoDataBindingImpl;
import app.databinding.SearchBarBindingImpl;
import app.databinding.ShortcutItemBindingImpl;
import app.databinding.ShortcutsBindingImpl;
import app.databinding.SwipeListBindingImpl;
import app.databinding.SwitchFormBindingImpl;
import app.databinding.TextBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Android layout resource ids to the binding class for each layout that uses data binding.
 * Resource ids are first turned into a dense index (1 to 33) through INTERNAL_LAYOUT_ID_LOOKUP,
 * and the switch in getDataBinder works on that index. Adding a layout takes three matching edits:
 * a new LAYOUT_ constant, a put in the static block, and a case in the switch.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Indexes start at 1 because SparseIntArray.get returns 0 for a key it does not hold.
   * getDataBinder and getLayoutId rely on that 0 to mean an unregistered layout, so no LAYOUT_
   * constant may be 0 or negative.
   */
  private static final int LAYOUT_BARCODESCANNER = 1;

  private static final int LAYOUT_SWITCHFORM = 2;

  private static final int LAYOUT_FRAGMENTLIST = 3;

  private static final int LAYOUT_FRAGMENTHOMESCREEN = 4;

  private static final int LAYOUT_FRAGMENTSWIPELIST = 5;

  /**
   * Constant names follow the layout file names, not the binding classes built for them. For
   * example, this index builds a CardImageTextBindingImpl in the switch, so look at the case
   * rather than the name to learn which binding a constant yields.
   */
  private static final int LAYOUT_HEADERSECTIONLAYOUT = 6;

  private static final int LAYOUT_ITEMDIGITALSERVICEHOME = 7;

  private static final int LAYOUT_LAYOUTBILLINGINFOSECTION = 8;

  private static final int LAYOUT_LAYOUTBUNDLEUSAGETVINNERSECTION = 9;

  private static final int LAYOUT_LAYOUTCUSTOMFONTBUTTONCOMPOUND = 10;

  private static final int LAYOUT_LAYOUTDIGITALSERVICESHOME = 11;

  private static final int LAYOUT_LAYOUTEDITTEXT = 12;

  private static final int LAYOUT_LAYOUTFOURDIGITCODEEDITTEXT = 13;

  private static final int LAYOUT_LAYOUTHOMESHORTCUTSSECTION = 14;

  private static final int LAYOUT_LAYOUTHOMESHORTCUTSSECTIONITEM = 15;

  private static final int LAYOUT_LAYOUTLIMENOTIFICATION = 16;

  private static final int LAYOUT_LAYOUTMESSAGESTATUS = 17;

  private static final int LAYOUT_LAYOUTOFFERBANNERITEM = 18;

  private static final int LAYOUT_CARDLAYOUT = 19;

  private static final int LAYOUT_IMAGETEXT = 20;

  private static final int LAYOUT_LISTNODATA = 21;

  private static final int LAYOUT_SCROLLNODATA = 22;

  private static final int LAYOUT_TEXT = 23;

  private static final int LAYOUT_AVATARTEXT = 24;

  private static final int LAYOUT_ROWBUNDLEUSAGETVMICROSECTION = 25;

  private static final int LAYOUT_ROWDROPDOWNMOREMENU = 26;

  private static final int LAYOUT_VIEWIMAGE = 27;

  private static final int LAYOUT_ROWSTANDALONEITEMMOREMENU = 28;

  private static final int LAYOUT_RECYCLERTEXT = 29;

  private static final int LAYOUT_ROWSTOREDCARD = 30;

  private static final int LAYOUT_SHARESHEETBOTTOMSHEET = 31;

  private static final int LAYOUT_VIEWROAMINGSEARCH = 32;

  /**
   * Each constant must stay distinct. If two layouts shared an index, both would reach the same
   * case, and the tag check there would reject one of them with IllegalArgumentException.
   */
  private static final int LAYOUT_ROWSTANDALONERECYCLERVIEWMOREMENU = 33;
  /**
   * The initial capacity of 33 equals the number of entries put below. The array still grows if
   * more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Keys are R.layout resource ids and values are the LAYOUT_ indexes above. For example,
    // R.layout.fragment_list maps to 3, and case 3 builds a RecyclerListBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.barcode_scanner, LAYOUT_BARCODESCANNER);
    // put replaces the value of a key already present, so if the same R.layout id were put twice,
    // only the later index would survive.
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.switch_form, LAYOUT_SWITCHFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.fragment_list, LAYOUT_FRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.fragment_home_screen, LAYOUT_FRAGMENTHOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.fragment_swipe_list, LAYOUT_FRAGMENTSWIPELIST);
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
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.card_layout, LAYOUT_CARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.image_text, LAYOUT_IMAGETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.list_no_data, LAYOUT_LISTNODATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.scroll_no_data, LAYOUT_SCROLLNODATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.text, LAYOUT_TEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.avatar_text, LAYOUT_AVATARTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_bundle_usage_tv_micro_section, LAYOUT_ROWBUNDLEUSAGETVMICROSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_dropdown_more_menu, LAYOUT_ROWDROPDOWNMOREMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.view_image, LAYOUT_VIEWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_stand_alone_item_more_menu, LAYOUT_ROWSTANDALONEITEMMOREMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.recycler_text, LAYOUT_RECYCLERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_stored_card, LAYOUT_ROWSTOREDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.sharesheet_bottom_sheet, LAYOUT_SHARESHEETBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.view_roaming_search, LAYOUT_VIEWROAMINGSEARCH);
    // The block runs once during class initialization, which happens before any instance exists,
    // so the lookup is complete before any getDataBinder or getLayoutId call reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(bg.telenor.mytelenor.R.layout.row_stand_alone_recycler_view_more_menu, LAYOUT_ROWSTANDALONERECYCLERVIEWMOREMENU);
  }

  /**
   * Builds a fresh list on every call, sized 1 to hold exactly one newly created mapper from the
   * androidx base adapters library, so no instance is shared between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one root view in three steps: the layout id becomes its index, the tag
   * is checked for presence, and the case for that index compares the tag with the one string it
   * accepts. A layout id not in the lookup returns null without reading the tag; a registered one
   * either yields a binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id never put in the static block gives 0 here and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts, so views of other layouts may carry no tag
      // without error.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout whose root view has no tag fails here with RuntimeException, not
        // IllegalArgumentException, before any case is chosen.
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 33 has a case. A positive index with no case would fall through to
      // return null instead of throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_BARCODESCANNER: {
          // Calling equals on the constant string means a tag that is not a String needs no cast.
          // Any tag that is not exactly this string, such as "layout/barcode_scanner_1" or an
          // Integer, goes on to the throw below.
          if ("layout/barcode_scanner_0".equals(tag)) {
            return new BarcodeScannerBindingImpl(component, view);
          }
          // String concatenation calls the tag's toString, so the message shows what the view
          // actually carried. Every other case follows this same compare-then-throw pattern.
          throw new IllegalArgumentException("The tag for barcode_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHFORM: {
          if ("layout/switch_form_0".equals(tag)) {
            return new SwitchFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_form is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIST: {
          if ("layout/fragment_list_0".equals(tag)) {
            return new RecyclerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESCREEN: {
          if ("layout/fragment_home_screen_0".equals(tag)) {
            return new HomeScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSWIPELIST: {
          if ("layout/fragment_swipe_list_0".equals(tag)) {
            return new SwipeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_swipe_list is invalid. Received: " + tag);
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
            // This case builds a class without the Impl suffix that most cases use, as do the
            // cases building RecyclerTitleBinding, FormScreenBinding, RadioRowBinding and
            // RecyclerItemBinding. The switch, not any naming pattern, decides which class each
            // layout gets.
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
        // The tag string names layout_four_digit_code_edit_text while the object built is a
        // CodeInputBindingImpl. Renaming the layout changes both its R.layout field and the tag it
        // carries, so this string must be edited to match.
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
        case  LAYOUT_CARDLAYOUT: {
          if ("layout/card_layout_0".equals(tag)) {
            return new CardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGETEXT: {
          if ("layout/image_text_0".equals(tag)) {
            return new ImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_text is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTNODATA: {
          if ("layout/list_no_data_0".equals(tag)) {
            return new ListNoDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_no_data is invalid. Received: " + tag);
        }
        case  LAYOUT_SCROLLNODATA: {
          if ("layout/scroll_no_data_0".equals(tag)) {
            return new ScrollNoDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scroll_no_data is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXT: {
          if ("layout/text_0".equals(tag)) {
            return new TextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for text is invalid. Received: " + tag);
        }
        case  LAYOUT_AVATARTEXT: {
          if ("layout/avatar_text_0".equals(tag)) {
            // avatar_text yields a CardItemBindingImpl. The accepted tag and the error message
            // still use the layout name, so a failure here names avatar_text, not the binding
            // class.
            return new CardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for avatar_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWBUNDLEUSAGETVMICROSECTION: {
          if ("layout/row_bundle_usage_tv_micro_section_0".equals(tag)) {
            return new GuidedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_bundle_usage_tv_micro_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDROPDOWNMOREMENU: {
          if ("layout/row_dropdown_more_menu_0".equals(tag)) {
            return new ItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_dropdown_more_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWIMAGE: {
          if ("layout/view_image_0".equals(tag)) {
            return new ImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSTANDALONEITEMMOREMENU: {
          if ("layout/row_stand_alone_item_more_menu_0".equals(tag)) {
            return new DraweeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_stand_alone_item_more_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERTEXT: {
          if ("layout/recycler_text_0".equals(tag)) {
            return new RecyclerTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSTOREDCARD: {
          if ("layout/row_stored_card_0".equals(tag)) {
            return new RadioRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_stored_card is invalid. Received: " + tag);
        }
        // sharesheet_bottom_sheet builds a HomeContentBindingImpl. Each case pairs its tag and its
        // class only through this code, so editing one without the other breaks binding for that
        // layout.
        case  LAYOUT_SHARESHEETBOTTOMSHEET: {
          if ("layout/sharesheet_bottom_sheet_0".equals(tag)) {
            return new HomeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sharesheet_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWROAMINGSEARCH: {
          if ("layout/view_roaming_search_0".equals(tag)) {
            return new SearchBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_roaming_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSTANDALONERECYCLERVIEWMOREMENU: {
          if ("layout/row_stand_alone_recycler_view_more_menu_0".equals(tag)) {
            return new RecyclerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_stand_alone_recycler_view_more_menu is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the index is 0, that is, when the layout id was never put in the lookup.
    // Each of indexes 1 to 33 returns or throws inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before the lookup is consulted, so views[0] below is
    // always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is examined, and only for its tag. For a registered layout, a missing
      // tag throws RuntimeException just as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here, so it returns null for every
    // layout id, registered or not.
    return null;
  }

  /**
   * The layout id for a root view tag such as "layout/text_0", or 0 when that layout is not
   * registered here.
   */
  @Override
  public int getLayoutId(String tag) {
    // A tag must have the "layout/" prefix and the "_0" suffix that the switch cases compare
    // against. null or any other form returns 0 without touching reflection.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    // Strips the prefix and suffix to get the field name. For "layout/text_0", of length 13, this
    // is substring(7, 11), which gives "text".
    String name = tag.substring("layout/".length(), tag.length() - "_0".length());
    try {
      // Reflection looks up the public field of that name on R.layout, and getInt(null) reads it
      // as a static field, which needs no instance. A name with no such field throws
      // NoSuchFieldException, which is caught below.
      int layoutId = bg.telenor.mytelenor.R.layout.class.getField(name).getInt(null);
      // A field that exists still counts only if the static block registered its id. A tag for a
      // layout present in R.layout but never put above therefore yields 0, the same as an unknown
      // tag.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (NoSuchFieldException | IllegalAccessException e) {
      // Both reflection failures collapse to 0, so callers cannot tell a tag with no matching
      // R.layout field from a layout that is simply unregistered.
      return 0;
    }
  }

  /**
   * The bindings here set their variables through typed setters, so no variable id has a name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every localId, whatever its value, so no variable id is ever turned into a
    // name by this mapper.
    return null;
  }
}
