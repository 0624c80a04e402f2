/*
 * Shows a popup described by a serialized PopUpContent: a title, HTML text, an optional image, an
 * optional close icon and an action button. newInstance stores the content in the fragment
 * arguments; onCreateView binds views with ButterKnife, creates a DialogNavigator and fills the
 * views from those arguments. The button either closes the task's activities for an "exitApp"
 * action or opens the action's URL; in rate-us popups the image can open its own URL. Back key,
 * close icon, button and image all close through dismissPopup, which lets a registered
 * DismissListener take over dismissal.
 */
package bg.telenor.mytelenor.views;

import com.facebook.drawee.controller.ControllerListener;

import com.facebook.drawee.controller.BaseControllerListener;

import com.facebook.drawee.interfaces.DraweeController;

import app.popup.PopUpButton;
import app.popup.PopUpContent;
import app.popup.PopUpImage;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import bg.telenor.mytelenor.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;

import app.core2.DialogNavigator;
import app.core2.AppUtils;

import com.facebook.imagepipeline.image.ImageInfo;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.model2.PromptType;

public class InfoDialog extends DialogFragment {

  /**
   * Bundle key for the content; because it lives in the arguments, the content is available again
   * when the fragment is recreated.
   */
  private static final String INFO_POPUP_ARGS = "infoPopup";
  /**
   * Compared to the button action's type with case-sensitive equals.
   */
  private static final String EXIT_APP_ACTION = "exitApp";
  private PopUpContent data;

  @BindView(R.id.exitImageView)
  AppCompatImageView exitImageView;
  @BindView(R.id.infoImageView)
  SimpleDraweeView infoImageView;
  @BindView(R.id.dialog_title_text)
  TextView titleTextView;
  @BindView(R.id.descriptionTextView)
  TextView descriptionTextView;
  @BindView(R.id.action_button_dialog)
  CustomFontButton actionButton;

  /**
   * Created in onCreateView, released in onDestroyView, and passed to every openUrl call.
   */
  private DialogNavigator dialogManager;
  private Unbinder unbinder;
  private DismissListener dismissListener;

  private void loadArguments() {
    // Without arguments nothing is filled in, and the views keep their layout defaults.
    if (getArguments() != null) {
      data = (PopUpContent) getArguments().getSerializable(INFO_POPUP_ARGS);
      populateViews();
    }
  }

  private void populateViews() {
    // The close icon is only ever made visible here, never hidden, so otherwise its layout
    // visibility stands.
    if (data.isNeedCloseButton()) {
      exitImageView.setVisibility(View.VISIBLE);
    }
    titleTextView.setText(data.getTitle());
    // The text is parsed as HTML, so tags in it render as formatting.
    descriptionTextView.setText(Html.fromHtml(data.getText(), Html.FROM_HTML_MODE_COMPACT));

    PopUpImage imageItem = data.getImageItem();
    if (imageItem != null && imageItem.getImage() != null) {
      loadInfoImage(imageItem.getImage());

      // The image is clickable only in rate-us popups (type compared ignoring case) whose image
      // action has a URL; openRateUs relies on these checks to follow that chain without null
      // tests.
      if (data.getPopUpType().equalsIgnoreCase(PromptType.VALUE_RATE_US.getValue())) {
        if (imageItem.getActionItem() != null
            && imageItem.getActionItem().getAction() != null
            && imageItem.getActionItem().getAction().getUrl() != null)
          infoImageView.setOnClickListener(this::onInfoImageClicked);
      }
    }

    PopUpButton buttonData = data.getButtonItem();
    if (buttonData != null) {
      if (buttonData.getBtnLabel() != null) {
        actionButton.setText(buttonData.getBtnLabel());
      }

      // Tints the button's current background with the parsed colour using SRC_ATOP, which keeps
      // the drawable's shape and replaces its colour.
      if (buttonData.getColor() != null && !buttonData.getColor().isEmpty()) {
        Drawable background = actionButton.getBackground();
        background.setColorFilter(AppUtils.parseRgbColor(buttonData.getColor()), PorterDuff.Mode.SRC_ATOP);
        actionButton.setBackground(background);
      }
    }
    // The button always gets this handler, even without button data; performAction then only
    // dismisses.
    actionButton.setOnClickListener(this::onActionClicked);
  }

  private void onInfoImageClicked(View v) {
    openRateUs();
  }

  private void onActionClicked(View v) {
    performAction();
  }

  /**
   * The content goes into the arguments, so PopUpContent must be Serializable.
   */
  public static InfoDialog newInstance(PopUpContent data) {
    Bundle args = new Bundle();
    InfoDialog dialog = new InfoDialog();
    args.putSerializable(INFO_POPUP_ARGS, data);
    dialog.setArguments(args);
    return dialog;
  }

  private void performAction() {
    // Dismissal comes first; the data field is still readable afterwards for choosing the action.
    dismissPopup();

    if (data.getButtonItem() != null
        && data.getButtonItem().getActionItem() != null
        && data.getButtonItem().getActionItem().getType() != null
        && data.getButtonItem().getActionItem().getType().equals(EXIT_APP_ACTION)
        && getActivity() != null ) {
      // finishAffinity closes this activity and those below it in the same task; a detached
      // fragment falls through to the URL branch instead.
      getActivity().finishAffinity();
    } else if (data.getButtonItem() != null
        && data.getButtonItem().getActionItem() != null
        && data.getButtonItem().getActionItem().getAction() != null
        && data.getButtonItem().getActionItem().getAction().getUrl() != null) {
      // The nested action's url is passed to openUrl as the target.
      AppUtils.openUrl(getActivity(), data.getButtonItem().getActionItem().getAction().getUrl(), dialogManager);
    }
  }

  private void openRateUs() {
    dismissPopup();
    AppUtils.openUrl(getActivity(), data.getImageItem().getActionItem().getAction().getUrl(), dialogManager);
  }

  /**
   * When a listener is set, dismiss() is not called here, so the listener itself must close the
   * dialog.
   */
  private void dismissPopup() {
    if (dismissListener != null) {
      dismissListener.onDismiss(this);
    } else {
      dismiss();
    }
  }

  private void loadInfoImage(String imageId) {
    final Uri contentUri = Uri.parse(AppUtils.buildContentUrl(getContext(), imageId));
    DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(contentUri)
        .setControllerListener(listener).build();
    infoImageView.setController(controller);
    infoImageView.setVisibility(View.VISIBLE);
  }

  private ControllerListener listener = new BaseControllerListener() {
    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
      applyAspectRatio((ImageInfo) imageInfo);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
      applyAspectRatio((ImageInfo) imageInfo);
    }
  };

  private void applyAspectRatio(ImageInfo imageInfo) {
    if (imageInfo != null) {
      // For example, an 800x600 image gives 1.333.
      float ratio = (float) imageInfo.getWidth() / imageInfo.getHeight();
      infoImageView.setAspectRatio(ratio);
    }
  }

  public void setDismissListener(DismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    // Overriding onBackPressed routes the back key through dismissPopup, so a DismissListener also
    // sees back presses.
    Dialog dialog = new Dialog(getActivity(), getTheme()) {
      @Override
      public void onBackPressed() {
        dismissPopup();
      }
    };
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_info, container, false);
    // Binding must come before loadArguments, because populateViews writes into the bound fields.
    unbinder = ButterKnife.bind(this, root);
    dialogManager = new DialogNavigator();
    loadArguments();
    return root;
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    if (dialogManager != null)
      dialogManager.release();
    super.onDestroyView();
  }

  /**
   * ButterKnife attaches this to the close icon during bind in onCreateView.
   */
  @OnClick(R.id.exitImageView)
  void onExitClicked() {
    dismissPopup();
  }

  public interface DismissListener {
    /**
     * Called when the dialog is to be dismissed.
     */
    void onDismiss(InfoDialog dialog);
  }

}
