/*
 * Shows a tutorial popup built from a serializable TutorialPopup kept in the fragment arguments.
 * onCreateView binds the views with ButterKnife, then fills the title, the HTML description, the
 * image and the button from that data. The action button logs a click event, dismisses, and
 * navigates with the button's action type and action; the close view only dismisses. onStart sizes
 * the window, and onDestroyView releases the bindings.
 */
package bg.telenor.mytelenor.views;

import bg.telenor.mytelenor.R;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;

import popups.TutorialPopup;

import app.analytics.AnalyticsTracker;
import app.core2.AppUtils;
import app.core2.PageNavigator;

public class DaldaVexTutorialDialog extends DialogFragment {

    private static final String TAS_TUTORIAL_POPUT_ARGS = "tasTutorialPopup";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_dialog_image)
    SimpleDraweeView mIvImage;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.cfb_button)
    CustomFontButton mButton;

    /**
     * Read back from the arguments in loadArguments. It stays null without arguments, and bindData
     * is then skipped.
     */
    private TutorialPopup mData;

    private Unbinder mUnbinder;

    public static DaldaVexTutorialDialog newInstance(TutorialPopup data) {
        Bundle args = new Bundle();
        DaldaVexTutorialDialog fragment = new DaldaVexTutorialDialog();
        args.putSerializable(TAS_TUTORIAL_POPUT_ARGS, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after ButterKnife.bind, because bindData writes into the bound views.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            mData = (TutorialPopup) getArguments().getSerializable(TAS_TUTORIAL_POPUT_ARGS);
            bindData();
        }
    }

    private void bindData() {
        mTvTitle.setText(mData.getTitle());
        // FROM_HTML_MODE_COMPACT separates block-level elements with single line breaks.
        mTvDescription.setText(Html.fromHtml(mData.getDescription(), Html.FROM_HTML_MODE_COMPACT));
        // AppUtils turns the stored image path into a full content URL before the Fresco view
        // loads it.
        mIvImage.setImageURI(AppUtils.buildContentUrl(getContext(), mData.getImageUrl()));
        mButton.setText(mData.getButton().getLabel());
        mButton.setOnClickListener(this::onActionClicked);
    }

    private void onActionClicked(View view) {
        AnalyticsTracker.INSTANCE.logClickEvent("ta_pop_up_add_insured");
        dismiss();
        // The cast requires the hosting activity to be a MainActivity; getActivity() is read after
        // dismiss() has been called.
        PageNavigator.navigate((MainActivity) getActivity(), new SimpleActionItem(mData.getButton().getAction().getType(), mData.getButton().getAction().getAction()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131558498, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        loadArguments();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view references so the fragment does not hold the destroyed view
        // hierarchy.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.viewDialogClose)
    void onExitClicked() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // Example: a display 2000 pixels tall gives a window height of (int) (2000 * 0.85) = 1700
        // pixels, at full width.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, (int) (size.y * 0.85));
        window.setGravity(Gravity.CENTER);
    }
}
