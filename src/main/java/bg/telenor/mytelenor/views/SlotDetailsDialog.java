/*
 * Shows details for one slot from a SlotStatusConfigDetails: title, icon, availability text with
 * the slot name filled in, optional attention and info texts, a list of services and an optional
 * services button. newInstance hands the context, slot, config and listener over as plain fields
 * rather than arguments, and onCreateView binds and fills the views from them. Picking a service
 * from the list or pressing the services button dismisses the dialog and reports to the caller's
 * SlotServiceListener. It extends the platform android.app.DialogFragment, not the AndroidX one.
 */
package bg.telenor.mytelenor.views;

import app.adapters.ServiceAdapter3;

import app.core2.AppUtils;

import app.digital.DigitalService;
import app.slots.SlotStatusConfigDetails;
import app.slots.Slot;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import listeners.SlotServiceListener;

import java.util.List;

public class SlotDetailsDialog extends DialogFragment {

    /**
     * Token replaced by the slot name, e.g. "%service_name% is ready" for a slot named "Music"
     * becomes "Music is ready".
     */
    private static final String SERVICE_NAME_PLACEHOLDER = "%service_name%";
    /**
     * Set by newInstance and returned by the getContext override, so getContext yields the
     * caller's context.
     */
    private Context context;

    private CustomFontTextView titleTextView;
    private CustomFontTextView availabilityText;
    private CustomFontTextView attentionText;
    private CustomFontTextView infoText;
    private SimpleDraweeView availabilityIcon;
    private RelativeLayout availabilityLayout;
    private RecyclerView slotDialogRecyclerView;
    private ImageButton closeButton;
    private NestedScrollView slotDialogScroll;
    private CustomFontButton servicesButton;

    private Slot slot;
    private SlotStatusConfigDetails configDetails;
    private SlotServiceListener slotServiceListener;

    private void bindViews(View view) {
        titleTextView = view.findViewById(R.id.slot_brief_title);
        availabilityIcon = view.findViewById(R.id.slot_brief_img);
        availabilityText = view.findViewById(R.id.slot_brief_desc);
        availabilityLayout = view.findViewById(R.id.slot_brief_desc_layout);
        attentionText = view.findViewById(R.id.first_time_availability_content_textView);
        infoText = view.findViewById(R.id.more_info_text);
        slotDialogRecyclerView = view.findViewById(R.id.slot_dialog_recyclerView);
        closeButton = view.findViewById(R.id.closeButton);
        servicesButton = view.findViewById(R.id.services_button);
        slotDialogScroll = view.findViewById(R.id.scroll_view);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onServicesClicked(View v) {
        dismiss();
        // Dismisses before notifying; this handler is attached only when the listener is non-null.
        slotServiceListener.onMoreServicesClicked();
    }

    private void populateViews() {

        // Each optional element is filled only when its value is present, and the text views are
        // only ever made visible; otherwise they keep their layout visibility.
        if (getConfigDetails().getTitle() != null)
            titleTextView.setText(getConfigDetails().getTitle());

        // The icon is loaded with the context passed to newInstance.
        AppUtils.loadImage(context, getConfigDetails().getIcon(), availabilityIcon);

        String availabilityInfo = getConfigDetails().getAvailabilityText();
        if (availabilityInfo != null) {
            availabilityLayout.setVisibility(View.VISIBLE);
            // Substitution needs a slot; without one the token stays in the text as written.
            if (availabilityInfo.contains(SERVICE_NAME_PLACEHOLDER) && getSlot() != null) {
                availabilityInfo = availabilityInfo.replace(SERVICE_NAME_PLACEHOLDER, getSlot().getName());
            }
            // The availability text is parsed as HTML, so tags in it render as formatting.
            availabilityText.setText(Html.fromHtml(availabilityInfo));
        }
        if (getConfigDetails().getAttentionText() != null) {
            attentionText.setVisibility(View.VISIBLE);
            attentionText.setText(getConfigDetails().getAttentionText());
        }
        if (getConfigDetails().getInfoText() != null) {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(getConfigDetails().getInfoText());
        }
        List<DigitalService> services = getConfigDetails().getServices();
        // Any non-null list, even an empty one, makes the scroll view visible.
        if (services != null) {
            slotDialogScroll.setVisibility(View.VISIBLE);
            // Wraps the caller's listener: choosing a service dismisses the dialog and then
            // forwards the service, while the adapter's more-services callback is ignored.
            ServiceAdapter3 serviceAdapter = new ServiceAdapter3(services, new SlotServiceListener() {
                @Override
                public void onServiceSelected(DigitalService slotService) {
                    dismiss();
                    if (slotServiceListener != null) {
                        slotServiceListener.onServiceSelected(slotService);
                    }
                }

                @Override
                public void onMoreServicesClicked() {
//                    do nothing
                }
            });
            slotDialogRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            slotDialogRecyclerView.setAdapter(serviceAdapter);
        }
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        // Reads the field directly, which is the same object that getConfigDetails returns.
        if (configDetails.getServicesButtonText() != null) {
            servicesButton.setVisibility(View.VISIBLE);
            servicesButton.setText(configDetails.getServicesButtonText());
            // Without a listener the button is shown but has no click handler.
            if (slotServiceListener != null) {
                servicesButton.setOnClickListener(v -> onServicesClicked(v));
            }
        }
    }

    public static SlotDetailsDialog newInstance(Context context, Slot slot, SlotStatusConfigDetails configDetails, SlotServiceListener slotServiceListener) {
        SlotDetailsDialog dialog = new SlotDetailsDialog();
        dialog.context = context;
        dialog.slot = slot;
        dialog.configDetails = configDetails;
        dialog.slotServiceListener = slotServiceListener;
        return dialog;
    }

    public SlotStatusConfigDetails getConfigDetails() {
        return configDetails;
    }

    public Slot getSlot() {
        return slot;
    }

    /**
     * Returns the context passed to newInstance instead of the host's.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature works only before content is set, which is why the title bar is
        // dropped while the dialog is being created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and filled on every view creation from the fields set in newInstance.
        // A dialog that the platform recreates has none of them, so it closes instead.
        if (configDetails == null) {
            // Turning off dialog mode before dismissing keeps the fragment from showing a dialog
            // for the null view returned below.
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_slot_dialog, container, false);
        bindViews(view);
        populateViews();
        return view;
    }
}
