/*
 * Resolves data-binding objects for this module's layouts. The static block maps each R.layout id
 * to a local constant from 1 to 40. getDataBinder looks up that constant, requires the root view's
 * tag to equal "layout/<layout name>_0", and builds the binding its case returns; a mismatched tag
 * throws IllegalArgumentException. getLayoutId runs the reverse path from tag to R.layout id
 * through InnerLayoutIdLookup, and convertBrIdToString names binding variable ids through
 * InnerBrLookup. collectDependencies adds the base-adapters mapper and the stationpicker mapper.
 */
package com.welrarex.android;

import app.ui.binding.EditorItemBinding;
// out of the build: import app.ui.binding.CompactCardBinding;
import app.ui.binding.CardOnlyBinding;
import app.ui.binding.ButtonsTextBinding;
// out of the build: import app.ui.binding.ItemRowBinding2;
import com.welrarex.android.databinding.DestinationsRouteViewPagerFragmentBindingImpl;
import com.welrarex.android.databinding.DialogCartBindingImpl;
import com.welrarex.android.databinding.DialogCheckinConfirmationBindingImpl;
import com.welrarex.android.databinding.DialogCompareFaresBindingImpl;
import app.ui.binding.ActionBarBinding;
import app.ui.binding.PanelCardBinding;
// out of the build: import app.ui.binding.RadioOptionsBinding;
import com.welrarex.android.databinding.FragmentMyTripsBindingImpl;
import com.welrarex.android.databinding.PassengerPanelBindingImpl;
import app.ui.binding.LinearButtonBinding;
import app.ui.binding.InputFormContentBinding;
// out of the build: import app.ui.binding.InputFormDetailedBinding;
import com.welrarex.android.databinding.DialogTicketTypeBindingImpl;
// out of the build: import app.ui.binding.DialogTitleBarBinding;
// out of the build: import app.ui.binding.PhotoViewerBinding;
import com.welrarex.android.databinding.InValmeLioFragmentBindingImpl;
// out of the build: import app.ui.binding.ImageTextBinding;
import com.welrarex.android.databinding.IncludeCartJourneyBindingImpl;
import com.welrarex.android.databinding.IncludeCartSegmentBindingImpl;
import app.ui.binding.FormViewBinding;
import app.ui.binding.ActionButtonBindingImpl;
import app.ui.binding.ActionButtonsBindingImpl;
import com.welrarex.android.databinding.ListItemSelectFlightBindingImpl;
import com.welrarex.android.databinding.MyTripsSearchLayoutBindingImpl;
import com.welrarex.android.databinding.PaxTravelDocumentItemBindingImpl;
// out of the build: import app.ui.binding.ExpandableSectionBinding;
// out of the build: import app.ui.binding.ItemDetailBindingImpl;
import app.ui.binding.SingleTextBinding;
// out of the build: import app.ui.binding.SupportDocumentInfoFragmentBinding;
import app.ui.binding.IncludedDialogBinding;
import com.welrarex.android.databinding.VisaResidentInfoFragmentBindingImpl;
import app.ui.binding.DialogFormBindingImpl;
import com.welrarex.android.databinding.FragmentEditInformationBindingImpl;
import app.ui.binding.FragmentFlightDetailsBinding;
import app.ui.binding.FormContentBinding;
import com.welrarex.android.databinding.FragmentMoreBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A null result from getDataBinder, or 0 from getLayoutId, means the layout id or tag is not one
 * of this module's layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key. So 0 can only
   * mean "not a layout of this module", and the > 0 check in getDataBinder relies on it.
   */
  private static final int LAYOUT_AFFINITYLAYOUTCONFIRMATION = 1;

  private static final int LAYOUT_AFFINITYLAYOUTHOME = 2;

  private static final int LAYOUT_AFFINITYLAYOUTSELECTFLIGHT = 3;

  private static final int LAYOUT_CHECKINVALIDATIONMODAL = 4;

  private static final int LAYOUT_CUSTOMMESSAGESNACKBAR = 5;

  private static final int LAYOUT_DESTINATIONSROUTEVIEWPAGERFRAGMENT = 6;

  private static final int LAYOUT_DIALOGCART = 7;

  private static final int LAYOUT_DIALOGCHECKINCONFIRMATION = 8;

  private static final int LAYOUT_DIALOGCOMPAREFARES = 9;

  private static final int LAYOUT_DIALOGSIGNUP = 10;

  private static final int LAYOUT_DIALOGTICKETTYPE = 11;

  private static final int LAYOUT_DOCUMENTSCANINFOFRAGMENT = 12;

  private static final int LAYOUT_EMAILVALIDATIONMODAL = 13;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 14;

  private static final int LAYOUT_FRAGMENTEDITINFORMATION = 15;

  private static final int LAYOUT_FRAGMENTFLIGHTDETAILS = 16;

  private static final int LAYOUT_FRAGMENTLOGIN = 17;

  private static final int LAYOUT_FRAGMENTMORE = 18;

  private static final int LAYOUT_FRAGMENTMYTRIPS = 19;

  private static final int LAYOUT_FRAGMENTPAYMENTDNRDOCUMENTS = 20;

  private static final int LAYOUT_FRAGMENTPAYMENTSUPPORTINGDOCSDNR = 21;

  private static final int LAYOUT_FRAGMENTSESSIONTIMEOUTDIALOG = 22;

  private static final int LAYOUT_FRAGMENTSIGNUP = 23;

  private static final int LAYOUT_INFLIGHTMENUFRAGMENT = 24;

  private static final int LAYOUT_INCLUDECARTJOURNEY = 25;

  private static final int LAYOUT_INCLUDECARTSEGMENT = 26;

  private static final int LAYOUT_INCLUDEDIALOGTITLEBAR = 27;

  private static final int LAYOUT_INCORRECTCREDENTIALSMODAL = 28;

  private static final int LAYOUT_LINKSMODAL = 29;

  private static final int LAYOUT_LISTITEMSELECTFLIGHT = 30;

  private static final int LAYOUT_MYTRIPSSEARCHLAYOUT = 31;

  private static final int LAYOUT_PASSENGERPANEL = 32;

  private static final int LAYOUT_PASSWORDUPDATEDIALOG = 33;

  private static final int LAYOUT_PAXTRAVELDOCUMENTITEM = 34;

  private static final int LAYOUT_REQUIREMENTSDOCUMENTITEM = 35;

  private static final int LAYOUT_SAVEDAMOUNTPOPUP = 36;

  private static final int LAYOUT_SIMPLETEXTLISTITEM = 37;

  private static final int LAYOUT_SUPPORTDOCUMENTINFOFRAGMENT = 38;

  private static final int LAYOUT_SUPPORTLAYOUTFRAGMENT = 39;

  private static final int LAYOUT_VISARESIDENTINFOFRAGMENT = 40;

  /**
   * The initial capacity of 40 equals the number of entries the static block puts, one per local
   * constant.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(40);

  static {
    // Each put pairs a generated R.layout id with its local constant. A layout left out here
    // yields 0 in getDataBinder and is never bound, even when its root tag is correct. Adding a
    // layout needs four things kept in step: a constant, a put here, a case in the switch and a
    // tag entry in InnerLayoutIdLookup.
    layoutIds.put(R.layout.affinity_layout_confirmation, LAYOUT_AFFINITYLAYOUTCONFIRMATION);
    layoutIds.put(R.layout.affinity_layout_home, LAYOUT_AFFINITYLAYOUTHOME);
    layoutIds.put(R.layout.affinity_layout_select_flight, LAYOUT_AFFINITYLAYOUTSELECTFLIGHT);
    layoutIds.put(R.layout.check_in_validation_modal, LAYOUT_CHECKINVALIDATIONMODAL);
    layoutIds.put(R.layout.custom_message_snackbar, LAYOUT_CUSTOMMESSAGESNACKBAR);
    layoutIds.put(R.layout.destinations_route_view_pager_fragment, LAYOUT_DESTINATIONSROUTEVIEWPAGERFRAGMENT);
    layoutIds.put(R.layout.dialog_cart, LAYOUT_DIALOGCART);
    layoutIds.put(R.layout.dialog_checkin_confirmation, LAYOUT_DIALOGCHECKINCONFIRMATION);
    layoutIds.put(R.layout.dialog_compare_fares, LAYOUT_DIALOGCOMPAREFARES);
    layoutIds.put(R.layout.dialog_sign_up, LAYOUT_DIALOGSIGNUP);
    layoutIds.put(R.layout.dialog_ticket_type, LAYOUT_DIALOGTICKETTYPE);
    layoutIds.put(R.layout.document_scan_info_fragment, LAYOUT_DOCUMENTSCANINFOFRAGMENT);
    layoutIds.put(R.layout.email_validation_modal, LAYOUT_EMAILVALIDATIONMODAL);
    layoutIds.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    layoutIds.put(R.layout.fragment_edit_information, LAYOUT_FRAGMENTEDITINFORMATION);
    layoutIds.put(R.layout.fragment_flight_details, LAYOUT_FRAGMENTFLIGHTDETAILS);
    layoutIds.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    layoutIds.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    layoutIds.put(R.layout.fragment_my_trips, LAYOUT_FRAGMENTMYTRIPS);
    layoutIds.put(R.layout.fragment_payment_dnr_documents, LAYOUT_FRAGMENTPAYMENTDNRDOCUMENTS);
    layoutIds.put(R.layout.fragment_payment_supporting_docs_dnr, LAYOUT_FRAGMENTPAYMENTSUPPORTINGDOCSDNR);
    layoutIds.put(R.layout.fragment_session_timeout_dialog, LAYOUT_FRAGMENTSESSIONTIMEOUTDIALOG);
    layoutIds.put(R.layout.fragment_sign_up, LAYOUT_FRAGMENTSIGNUP);
    layoutIds.put(R.layout.in_flight_menu_fragment, LAYOUT_INFLIGHTMENUFRAGMENT);
    layoutIds.put(R.layout.include_cart_journey, LAYOUT_INCLUDECARTJOURNEY);
    layoutIds.put(R.layout.include_cart_segment, LAYOUT_INCLUDECARTSEGMENT);
    layoutIds.put(R.layout.include_dialog_titlebar, LAYOUT_INCLUDEDIALOGTITLEBAR);
    layoutIds.put(R.layout.incorrect_credentials_modal, LAYOUT_INCORRECTCREDENTIALSMODAL);
    layoutIds.put(R.layout.links_modal, LAYOUT_LINKSMODAL);
    layoutIds.put(R.layout.list_item_select_flight, LAYOUT_LISTITEMSELECTFLIGHT);
    layoutIds.put(R.layout.my_trips_search_layout, LAYOUT_MYTRIPSSEARCHLAYOUT);
    layoutIds.put(R.layout.passenger_panel, LAYOUT_PASSENGERPANEL);
    layoutIds.put(R.layout.password_update_dialog, LAYOUT_PASSWORDUPDATEDIALOG);
    layoutIds.put(R.layout.pax_travel_document_item, LAYOUT_PAXTRAVELDOCUMENTITEM);
    layoutIds.put(R.layout.requirements_document_item, LAYOUT_REQUIREMENTSDOCUMENTITEM);
    layoutIds.put(R.layout.saved_amount_pop_up, LAYOUT_SAVEDAMOUNTPOPUP);
    layoutIds.put(R.layout.simple_text_list_item, LAYOUT_SIMPLETEXTLISTITEM);
    layoutIds.put(R.layout.support_document_info_fragment, LAYOUT_SUPPORTDOCUMENTINFOFRAGMENT);
    layoutIds.put(R.layout.support_layout_fragment, LAYOUT_SUPPORTLAYOUTFRAGMENT);
    layoutIds.put(R.layout.visa_resident_info_fragment, LAYOUT_VISARESIDENTINFOFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added. The base-adapters mapper comes from the data
    // binding library, and the stationpicker mapper is this project's own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pritarel.tma.stationpicker.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_cart maps to 7 (LAYOUT_DIALOGCART). An id this table lacks maps
    // to 0, skips the whole block and ends at return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Only a known layout reaches this check. A root view inflated without its binding tag
      // throws RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case calls equals on a string literal, so a tag from any other source lands on that
      // case's IllegalArgumentException, whose message includes the received tag. For example,
      // "layout/dialog_cart_1" under id 7 throws.
      switch(localizedLayoutId) {
        // Local id 1 accepts only "layout/affinity_layout_confirmation_0" and returns an
        // EditorItemBinding from app.ui.binding. The class name does not follow the layout name,
        // so this case is the only link between them.
        case  LAYOUT_AFFINITYLAYOUTCONFIRMATION: {
          if ("layout/affinity_layout_confirmation_0".equals(tag)) {
            return new EditorItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for affinity_layout_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_AFFINITYLAYOUTHOME: {
          if ("layout/affinity_layout_home_0".equals(tag)) {
            // out of the build (CompactCardBinding.java stays on build/left-out.txt or has no source):
            // return new CompactCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for affinity_layout_home is invalid. Received: " + tag);
        }
        // Local id 3 binds affinity_layout_select_flight as CardOnlyBinding. Renaming the layout
        // or the class means keeping this line and its tag literal in step.
        case  LAYOUT_AFFINITYLAYOUTSELECTFLIGHT: {
          if ("layout/affinity_layout_select_flight_0".equals(tag)) {
            return new CardOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for affinity_layout_select_flight is invalid. Received: " + tag);
        }
        // Local id 4 turns check_in_validation_modal views into a ButtonsTextBinding. The binding
        // receives the caller's component and the tagged root view unchanged.
        case  LAYOUT_CHECKINVALIDATIONMODAL: {
          if ("layout/check_in_validation_modal_0".equals(tag)) {
            return new ButtonsTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for check_in_validation_modal is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMMESSAGESNACKBAR: {
          if ("layout/custom_message_snackbar_0".equals(tag)) {
            // out of the build (ItemRowBinding2.java stays on build/left-out.txt or has no source):
            // return new ItemRowBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_message_snackbar is invalid. Received: " + tag);
        }
        // Local id 6 builds DestinationsRouteViewPagerFragmentBindingImpl from this module's
        // databinding package. A matching tag returns at once, so the throw below runs only on a
        // mismatch.
        case  LAYOUT_DESTINATIONSROUTEVIEWPAGERFRAGMENT: {
          if ("layout/destinations_route_view_pager_fragment_0".equals(tag)) {
            return new DestinationsRouteViewPagerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for destinations_route_view_pager_fragment is invalid. Received: " + tag);
        }
        // Local id 7 handles dialog_cart. A root tagged "layout/dialog_cart_0" returns
        // DialogCartBindingImpl; any other tag throws with its value in the message.
        case  LAYOUT_DIALOGCART: {
          if ("layout/dialog_cart_0".equals(tag)) {
            return new DialogCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cart is invalid. Received: " + tag);
        }
        // Local id 8 pairs dialog_checkin_confirmation with DialogCheckinConfirmationBindingImpl.
        // This tag literal must match the key for the same layout in InnerLayoutIdLookup so the
        // two lookups agree.
        case  LAYOUT_DIALOGCHECKINCONFIRMATION: {
          if ("layout/dialog_checkin_confirmation_0".equals(tag)) {
            return new DialogCheckinConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_checkin_confirmation is invalid. Received: " + tag);
        }
        // Local id 9 maps dialog_compare_fares to DialogCompareFaresBindingImpl. A new instance is
        // built on each call, because nothing in this mapper caches bindings.
        case  LAYOUT_DIALOGCOMPAREFARES: {
          if ("layout/dialog_compare_fares_0".equals(tag)) {
            return new DialogCompareFaresBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_compare_fares is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIGNUP: {
          if ("layout/dialog_sign_up_0".equals(tag)) {
            // out of the build (InputFormDetailedBinding.java stays on build/left-out.txt or has no source):
            // return new InputFormDetailedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sign_up is invalid. Received: " + tag);
        }
        // Local id 11 maps dialog_ticket_type to DialogTicketTypeBindingImpl. As in every case,
        // equals is called on the literal, so the tag object's own equals plays no part.
        case  LAYOUT_DIALOGTICKETTYPE: {
          if ("layout/dialog_ticket_type_0".equals(tag)) {
            return new DialogTicketTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ticket_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSCANINFOFRAGMENT: {
          if ("layout/document_scan_info_fragment_0".equals(tag)) {
            // out of the build (DialogTitleBarBinding.java stays on build/left-out.txt or has no source):
            // return new DialogTitleBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for document_scan_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EMAILVALIDATIONMODAL: {
          if ("layout/email_validation_modal_0".equals(tag)) {
            // out of the build (ImageTextBinding.java stays on build/left-out.txt or has no source):
            // return new ImageTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for email_validation_modal is invalid. Received: " + tag);
        }
        // Local id 14 binds fragment_change_password as DialogFormBindingImpl. That class comes
        // from app.ui.binding, not from this module's databinding package.
        case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new DialogFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        // Local id 15 returns FragmentEditInformationBindingImpl for roots tagged
        // "layout/fragment_edit_information_0".
        case  LAYOUT_FRAGMENTEDITINFORMATION: {
          if ("layout/fragment_edit_information_0".equals(tag)) {
            return new FragmentEditInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_information is invalid. Received: " + tag);
        }
        // Local id 16 yields FragmentFlightDetailsBinding. It is constructed directly here even
        // though its name lacks the Impl suffix that several other cases use.
        case  LAYOUT_FRAGMENTFLIGHTDETAILS: {
          if ("layout/fragment_flight_details_0".equals(tag)) {
            return new FragmentFlightDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_flight_details is invalid. Received: " + tag);
        }
        // Local id 17 binds fragment_login through FormContentBinding. A login root inflated
        // without data binding has a null tag and fails earlier, with the RuntimeException.
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FormContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        // Local id 18 maps fragment_more to FragmentMoreBindingImpl.
        case  LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        // Local id 19 maps fragment_my_trips to FragmentMyTripsBindingImpl. my_trips_search_layout
        // is a separate layout, reached through its own local id 31.
        case  LAYOUT_FRAGMENTMYTRIPS: {
          if ("layout/fragment_my_trips_0".equals(tag)) {
            return new FragmentMyTripsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_trips is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTDNRDOCUMENTS: {
          if ("layout/fragment_payment_dnr_documents_0".equals(tag)) {
            // out of the build (RadioOptionsBinding.java stays on build/left-out.txt or has no source):
            // return new RadioOptionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_dnr_documents is invalid. Received: " + tag);
        }
        // Local id 21 binds fragment_payment_supporting_docs_dnr as PanelCardBinding.
        case  LAYOUT_FRAGMENTPAYMENTSUPPORTINGDOCSDNR: {
          if ("layout/fragment_payment_supporting_docs_dnr_0".equals(tag)) {
            return new PanelCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_supporting_docs_dnr is invalid. Received: " + tag);
        }
        // Local id 22 returns LinearButtonBinding for fragment_session_timeout_dialog.
        case  LAYOUT_FRAGMENTSESSIONTIMEOUTDIALOG: {
          if ("layout/fragment_session_timeout_dialog_0".equals(tag)) {
            return new LinearButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_timeout_dialog is invalid. Received: " + tag);
        }
        // Local id 23 turns fragment_sign_up into InputFormContentBinding. dialog_sign_up is a
        // different layout, with its own id 10 and its own tag.
        case  LAYOUT_FRAGMENTSIGNUP: {
          if ("layout/fragment_sign_up_0".equals(tag)) {
            return new InputFormContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up is invalid. Received: " + tag);
        }
        // Local id 24 binds in_flight_menu_fragment with InValmeLioFragmentBindingImpl. Only this
        // case ties that class to the layout.
        case  LAYOUT_INFLIGHTMENUFRAGMENT: {
          if ("layout/in_flight_menu_fragment_0".equals(tag)) {
            return new InValmeLioFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for in_flight_menu_fragment is invalid. Received: " + tag);
        }
        // Local ids 25 and 26 cover the two include_cart layouts, each with its own tag literal. A
        // journey root passed with the segment layout id therefore throws.
        case  LAYOUT_INCLUDECARTJOURNEY: {
          if ("layout/include_cart_journey_0".equals(tag)) {
            return new IncludeCartJourneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_cart_journey is invalid. Received: " + tag);
        }
        // include_cart_segment returns IncludeCartSegmentBindingImpl.
        case  LAYOUT_INCLUDECARTSEGMENT: {
          if ("layout/include_cart_segment_0".equals(tag)) {
            return new IncludeCartSegmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_cart_segment is invalid. Received: " + tag);
        }
        // Local id 27 binds include_dialog_titlebar as FormViewBinding.
        case  LAYOUT_INCLUDEDIALOGTITLEBAR: {
          if ("layout/include_dialog_titlebar_0".equals(tag)) {
            return new FormViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_dialog_titlebar is invalid. Received: " + tag);
        }
        // Local id 28 returns ActionButtonBindingImpl for incorrect_credentials_modal. links_modal
        // (29) uses the plural ActionButtonsBindingImpl, so the two classes are easy to confuse
        // when editing.
        case  LAYOUT_INCORRECTCREDENTIALSMODAL: {
          if ("layout/incorrect_credentials_modal_0".equals(tag)) {
            return new ActionButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for incorrect_credentials_modal is invalid. Received: " + tag);
        }
        // Local id 29 maps links_modal to ActionButtonsBindingImpl.
        case  LAYOUT_LINKSMODAL: {
          if ("layout/links_modal_0".equals(tag)) {
            return new ActionButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for links_modal is invalid. Received: " + tag);
        }
        // Local id 30 maps list_item_select_flight to ListItemSelectFlightBindingImpl.
        case  LAYOUT_LISTITEMSELECTFLIGHT: {
          if ("layout/list_item_select_flight_0".equals(tag)) {
            return new ListItemSelectFlightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_select_flight is invalid. Received: " + tag);
        }
        // Local id 31 maps my_trips_search_layout to MyTripsSearchLayoutBindingImpl.
        case  LAYOUT_MYTRIPSSEARCHLAYOUT: {
          if ("layout/my_trips_search_layout_0".equals(tag)) {
            return new MyTripsSearchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_trips_search_layout is invalid. Received: " + tag);
        }
        // Local id 32 maps passenger_panel to PassengerPanelBindingImpl.
        case  LAYOUT_PASSENGERPANEL: {
          if ("layout/passenger_panel_0".equals(tag)) {
            return new PassengerPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for passenger_panel is invalid. Received: " + tag);
        }
        // Local id 33 binds password_update_dialog as ActionBarBinding.
        case  LAYOUT_PASSWORDUPDATEDIALOG: {
          if ("layout/password_update_dialog_0".equals(tag)) {
            return new ActionBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for password_update_dialog is invalid. Received: " + tag);
        }
        // Local id 34 maps pax_travel_document_item to PaxTravelDocumentItemBindingImpl.
        case  LAYOUT_PAXTRAVELDOCUMENTITEM: {
          if ("layout/pax_travel_document_item_0".equals(tag)) {
            return new PaxTravelDocumentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pax_travel_document_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REQUIREMENTSDOCUMENTITEM: {
          if ("layout/requirements_document_item_0".equals(tag)) {
            // out of the build (ExpandableSectionBinding.java stays on build/left-out.txt or has no source):
            // return new ExpandableSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for requirements_document_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SAVEDAMOUNTPOPUP: {
          if ("layout/saved_amount_pop_up_0".equals(tag)) {
            // out of the build (ItemDetailBindingImpl.java stays on build/left-out.txt or has no source):
            // return new ItemDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for saved_amount_pop_up is invalid. Received: " + tag);
        }
        // Local id 37 binds simple_text_list_item as SingleTextBinding.
        case  LAYOUT_SIMPLETEXTLISTITEM: {
          if ("layout/simple_text_list_item_0".equals(tag)) {
            return new SingleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_text_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPPORTDOCUMENTINFOFRAGMENT: {
          if ("layout/support_document_info_fragment_0".equals(tag)) {
            // out of the build (SupportDocumentInfoFragmentBinding.java stays on build/left-out.txt or has no source):
            // return new SupportDocumentInfoFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for support_document_info_fragment is invalid. Received: " + tag);
        }
        // Local id 39 binds support_layout_fragment as IncludedDialogBinding.
        case  LAYOUT_SUPPORTLAYOUTFRAGMENT: {
          if ("layout/support_layout_fragment_0".equals(tag)) {
            return new IncludedDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for support_layout_fragment is invalid. Received: " + tag);
        }
        // Local id 40, the last constant, maps visa_resident_info_fragment to
        // VisaResidentInfoFragmentBindingImpl.
        case  LAYOUT_VISARESIDENTINFOFRAGMENT: {
          if ("layout/visa_resident_info_fragment_0".equals(tag)) {
            return new VisaResidentInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for visa_resident_info_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIds. Each case for ids 1 to 40 either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns null before any lookup, so view[0] below always exists.
    if(view == null || view.length == 0) {
      return null;
    }
    // Only the first view's tag is checked. Once that tag is non-null, this overload returns null
    // for every id.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0, the same "unknown" result as an unmatched tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/dialog_cart_0" gives R.layout.dialog_cart, while "layout/dialog_cart_1"
    // is absent and gives 0. The null check keeps a missing entry from being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids never put, for example 40, so callers must accept null.
    // Id 2 gives "cart".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: its table is built on the class's first access, under the JVM's
   * class-initialization rules, when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 38 equals the number of entries put below.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(38);

    static {
      // Id 0 maps to "_all", the same value the stationpicker mapper returns for 0.
      sKeys.put(0, "_all");
      sKeys.put(1, "bookingViewModel");
      sKeys.put(2, "cart");
      sKeys.put(3, "cartViewModel");
      sKeys.put(4, "currency");
      sKeys.put(5, "destinationSelected");
      sKeys.put(6, "dni");
      sKeys.put(7, "firstLeg");
      sKeys.put(8, "firstSegment");
      sKeys.put(9, "flightCancelled");
      sKeys.put(10, "isUpcoming");
      sKeys.put(11, "journey");
      sKeys.put(12, "lastLeg");
      sKeys.put(13, "lastSegment");
      sKeys.put(14, "leg");
      sKeys.put(15, "leg2");
      sKeys.put(16, "leg3");
      sKeys.put(17, "maleSelected");
      sKeys.put(18, "middleLeg");
      sKeys.put(19, "nbAdults");
      sKeys.put(20, "nbChildren");
      sKeys.put(21, "nbInfants");
      sKeys.put(22, "nbMexPassport");
      // Names are case-sensitive: 23 "outBound" and 24 "outbound" are two distinct variables.
      sKeys.put(23, "outBound");
      sKeys.put(24, "outbound");
      sKeys.put(25, "pending");
      sKeys.put(26, "regular");
      sKeys.put(27, "selected");
      sKeys.put(28, "showTua");
      sKeys.put(29, "singlesegment");
      sKeys.put(30, "strLocale");
      sKeys.put(32, "ticket");
      sKeys.put(33, "tjxFirstSegment");
      sKeys.put(34, "tjxFlight");
      sKeys.put(35, "tjxLastSegment");
      sKeys.put(36, "tjxSegment");
      sKeys.put(38, "totalPrice");
      sKeys.put(39, "vclub");
    }
  }

  /**
   * Holder for the tag-to-layout table, built on the first call to getLayoutId. Its keys must
   * match the tag literals in getDataBinder's switch.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 40 matches the 40 tags put below, one per layout in layoutIds.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Values are the same R.layout ids used as keys in layoutIds. So passing the result of
      // getLayoutId(tag) to getDataBinder reaches the case that checks that same tag.
      sKeys.put("layout/affinity_layout_confirmation_0", com.welrarex.android.R.layout.affinity_layout_confirmation);
      sKeys.put("layout/affinity_layout_home_0", com.welrarex.android.R.layout.affinity_layout_home);
      sKeys.put("layout/affinity_layout_select_flight_0", com.welrarex.android.R.layout.affinity_layout_select_flight);
      sKeys.put("layout/check_in_validation_modal_0", com.welrarex.android.R.layout.check_in_validation_modal);
      sKeys.put("layout/custom_message_snackbar_0", com.welrarex.android.R.layout.custom_message_snackbar);
      sKeys.put("layout/destinations_route_view_pager_fragment_0", com.welrarex.android.R.layout.destinations_route_view_pager_fragment);
      sKeys.put("layout/dialog_cart_0", com.welrarex.android.R.layout.dialog_cart);
      sKeys.put("layout/dialog_checkin_confirmation_0", com.welrarex.android.R.layout.dialog_checkin_confirmation);
      sKeys.put("layout/dialog_compare_fares_0", com.welrarex.android.R.layout.dialog_compare_fares);
      sKeys.put("layout/dialog_sign_up_0", com.welrarex.android.R.layout.dialog_sign_up);
      sKeys.put("layout/dialog_ticket_type_0", com.welrarex.android.R.layout.dialog_ticket_type);
      sKeys.put("layout/document_scan_info_fragment_0", com.welrarex.android.R.layout.document_scan_info_fragment);
      sKeys.put("layout/email_validation_modal_0", com.welrarex.android.R.layout.email_validation_modal);
      sKeys.put("layout/fragment_change_password_0", com.welrarex.android.R.layout.fragment_change_password);
      sKeys.put("layout/fragment_edit_information_0", com.welrarex.android.R.layout.fragment_edit_information);
      sKeys.put("layout/fragment_flight_details_0", com.welrarex.android.R.layout.fragment_flight_details);
      sKeys.put("layout/fragment_login_0", com.welrarex.android.R.layout.fragment_login);
      sKeys.put("layout/fragment_more_0", com.welrarex.android.R.layout.fragment_more);
      sKeys.put("layout/fragment_my_trips_0", com.welrarex.android.R.layout.fragment_my_trips);
      sKeys.put("layout/fragment_payment_dnr_documents_0", com.welrarex.android.R.layout.fragment_payment_dnr_documents);
      sKeys.put("layout/fragment_payment_supporting_docs_dnr_0", com.welrarex.android.R.layout.fragment_payment_supporting_docs_dnr);
      sKeys.put("layout/fragment_session_timeout_dialog_0", com.welrarex.android.R.layout.fragment_session_timeout_dialog);
      sKeys.put("layout/fragment_sign_up_0", com.welrarex.android.R.layout.fragment_sign_up);
      sKeys.put("layout/in_flight_menu_fragment_0", com.welrarex.android.R.layout.in_flight_menu_fragment);
      sKeys.put("layout/include_cart_journey_0", com.welrarex.android.R.layout.include_cart_journey);
      sKeys.put("layout/include_cart_segment_0", com.welrarex.android.R.layout.include_cart_segment);
      sKeys.put("layout/include_dialog_titlebar_0", com.welrarex.android.R.layout.include_dialog_titlebar);
      sKeys.put("layout/incorrect_credentials_modal_0", com.welrarex.android.R.layout.incorrect_credentials_modal);
      sKeys.put("layout/links_modal_0", com.welrarex.android.R.layout.links_modal);
      sKeys.put("layout/list_item_select_flight_0", com.welrarex.android.R.layout.list_item_select_flight);
      sKeys.put("layout/my_trips_search_layout_0", com.welrarex.android.R.layout.my_trips_search_layout);
      sKeys.put("layout/passenger_panel_0", com.welrarex.android.R.layout.passenger_panel);
      sKeys.put("layout/password_update_dialog_0", com.welrarex.android.R.layout.password_update_dialog);
      sKeys.put("layout/pax_travel_document_item_0", com.welrarex.android.R.layout.pax_travel_document_item);
      sKeys.put("layout/requirements_document_item_0", com.welrarex.android.R.layout.requirements_document_item);
      sKeys.put("layout/saved_amount_pop_up_0", com.welrarex.android.R.layout.saved_amount_pop_up);
      sKeys.put("layout/simple_text_list_item_0", com.welrarex.android.R.layout.simple_text_list_item);
      sKeys.put("layout/support_document_info_fragment_0", com.welrarex.android.R.layout.support_document_info_fragment);
      sKeys.put("layout/support_layout_fragment_0", com.welrarex.android.R.layout.support_layout_fragment);
      sKeys.put("layout/visa_resident_info_fragment_0", com.welrarex.android.R.layout.visa_resident_info_fragment);
    }
  }
}
