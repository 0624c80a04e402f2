/*
 * Shows an info note with a tinted header (icon and title), a body, an optional footer, an
 * optional action button and a reminder tooltip. The body is either plain text or a nested list.
 * The tooltip opens on its own only while a flag in SharedPreferencesManager is set, and bind
 * clears that flag. After that, a tap on the title icon opens it. The action button reports its
 * action and a tracking event through the ActionItemClickListener.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import bg.telenor.mytelenor.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.adapters.daldaVex.helperAdapters.StickyNoteItemsAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import stickynote.StickyNoteItem;

import androidx.core.graphics.drawable.DrawableCompat;

import app.core2.AppUtils;
import app.core2.SharedPreferencesManager;

import listeners.ActionItemClickListener;

public class DaldaVexStickyNoteViewHolder extends BaseDaldaVexViewHolder<StickyNoteItem> {

    @BindView(R.id.mIvTitleIcon)
    SimpleDraweeView mIvTitleIcon;
    @BindView(R.id.mLlTitleLayout)
    LinearLayout mLlTitleLayout;
    @BindView(R.id.mTvTitleText)
    TextView mTvTitleText;
    @BindView(R.id.mDivider)
    View mDivider;
    @BindView(R.id.mRvStickyNote)
    RecyclerView mRvStickyNote;
    @BindView(R.id.mTvFooterText)
    TextView mTvFooterText;
    @BindView(R.id.mButton)
    Button mButton;
    @BindView(R.id.mTvText)
    TextView mTvText;

    /**
     * Tooltip views, filled with the header reminder's title and text whenever the tooltip is
     * shown.
     */
    @BindView(R.id.mRlTooltip)
    RelativeLayout mRlTooltip;
    @BindView(R.id.mTvReminderTitle)
    TextView mTvReminderTitle;
    @BindView(R.id.mTvReminderText)
    TextView mTvReminderText;
    @BindView(R.id.mIvExitTooltip)
    ImageView mIvExitTooltip;

    private final Context mContext;
    private ActionItemClickListener mListener;
    /**
     * Holds the flag that allows the reminder to open by itself; bind clears it the first time it
     * shows the tooltip.
     */
    private SharedPreferencesManager mSharedPrefsManager;

    public DaldaVexStickyNoteViewHolder(View itemView, Context context, SharedPreferencesManager sharedPreferencesManager, ActionItemClickListener actionItemClickListener) {
        super(itemView);
        mContext = context;
        mListener = actionItemClickListener;
        mSharedPrefsManager = sharedPreferencesManager;
        ButterKnife.bind(this, itemView);
    }

    private void onInfoBlockClick(StickyNoteItem object, View view){
        // The action is forwarded before tracking. The event value is the button text in lower
        // case, so a button reading "Learn More" is tracked as "learn more".
        mListener.onActionClicked(object.getData().getContent().getButton().getAction());
        mListener.trackEvent("ta_info_block_btn", "name", object.getData().getContent().getButton().getText().toLowerCase());
    }

    /**
     * Set as the close handler when the tooltip opened by itself; onTooltipCloseClick is set when
     * the title icon opened it. Both only hide the tooltip.
     */
    private void onTooltipDismissClick(View view){
        mRlTooltip.setVisibility(View.GONE);
    }

    private void onTooltipCloseClick(View view){
        mRlTooltip.setVisibility(View.GONE);
    }

    /**
     * Reopens the tooltip on demand, with the same reminder texts, regardless of the
     * shared-preferences flag, so the reminder can be read again after its one automatic showing.
     * If the header has no reminder, the tap does nothing.
     */
    private void onTitleIconClick(StickyNoteItem object, View view){
        if (object.getData().getHeader().getReminder() != null) {
            mRlTooltip.setVisibility(View.VISIBLE);
            mTvReminderTitle.setText(object.getData().getHeader().getReminder().getTitle());
            mTvReminderText.setText(object.getData().getHeader().getReminder().getText());
            mIvExitTooltip.setOnClickListener(this::onTooltipCloseClick);
        }
    }


    @Override
    public void bind(int position, StickyNoteItem object) {
        mTvTitleText.setText(object.getData().getHeader().getTitle());
        mIvTitleIcon.setImageURI(AppUtils.buildContentUrl(mContext, object.getData().getHeader().getIcon()));
        // The header background is tinted with the color that AppUtils.parseRgbColor reads from
        // the header's color string; without a context this step is skipped and the layout keeps
        // its current background.
        if(mContext != null) {
            Drawable background = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, 2131231523));
            DrawableCompat.setTint(background, AppUtils.parseRgbColor(object.getData().getHeader().getColor()));
            mLlTitleLayout.setBackground(background);
        }

        // TextUtils.isEmpty treats null and "" alike, and either one hides the divider and the
        // footer together; a non-empty footer is rendered as HTML.
        if (TextUtils.isEmpty(object.getData().getFooterText())) {
            mDivider.setVisibility(View.GONE);
            mTvFooterText.setVisibility(View.GONE);
        } else {
            mDivider.setVisibility(View.VISIBLE);
            mTvFooterText.setVisibility(View.VISIBLE);
            mTvFooterText.setText(Html.fromHtml(object.getData().getFooterText()));
        }

        // Each branch sets visibility explicitly because the holder is reused: a button hidden for
        // one note must show again for the next note that has one.
        if (object.getData().getContent().getButton() != null) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(object.getData().getContent().getButton().getText());
            mButton.setOnClickListener(view -> onInfoBlockClick(object, view));
        } else {
            mButton.setVisibility(View.GONE);
        }

        // Only a null items list selects the plain-text body; an empty but non-null list still
        // shows the nested list, with no rows.
        if (object.getData().getContent().getBody().getItems() == null) {
            mTvText.setVisibility(View.VISIBLE);
            mRvStickyNote.setVisibility(View.GONE);
            mTvText.setText(object.getData().getContent().getBody().getText());
        } else {
            mTvText.setVisibility(View.GONE);
            mRvStickyNote.setVisibility(View.VISIBLE);
            mRvStickyNote.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mRvStickyNote.setAdapter(new StickyNoteItemsAdapter(mContext, object.getData().getContent().getBody().getItems()));
        }

        // the reminder tooltip opens by itself only once
        if (object.getData().getHeader().getReminder() != null && mSharedPrefsManager.getDaldaVexReminder()) {
            // The flag is cleared before the tooltip is shown, so later binds of any note with a
            // reminder will not open it by themselves again.
            mSharedPrefsManager.setDaldaVexReminder(false);
            mRlTooltip.setVisibility(View.VISIBLE);
            mTvReminderTitle.setText(object.getData().getHeader().getReminder().getTitle());
            mTvReminderText.setText(object.getData().getHeader().getReminder().getText());
            mIvExitTooltip.setOnClickListener(this::onTooltipDismissClick);
        }

        // Set on every bind, so the icon always refers to the note currently bound, even after the
        // holder is reused.
        mIvTitleIcon.setOnClickListener(view -> onTitleIconClick(object, view));
    }
}
