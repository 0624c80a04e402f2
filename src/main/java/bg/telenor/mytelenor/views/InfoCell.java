/*
 * A linear layout holding a title row with an icon and text, an info text and a button. Its view
 * fields are filled by a ButterKnife binding, and only the info text can be set from outside,
 * within the package.
 */
package bg.telenor.mytelenor.views;

import bg.telenor.mytelenor.R;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

public class InfoCell extends LinearLayout {
    @BindView(R.id.titleLayout)
    LinearLayout mLlTitleLayout;
    @BindView(R.id.titleIcon)
    ImageView mIvTitleIcon;

    @BindView(R.id.titleText)
    TextView mTvTitleText;

    @BindView(R.id.infoText)
    TextView mTvInfoText;

    @BindView(R.id.button)
    Button mButton;

    private Context mContext;

    protected InfoCell() {
        super(null);
    }

    /**
     * Needs InfoCell_ViewBinding to have run first; before that, or after unbind, mTvInfoText is
     * null.
     */
    void setInfoText(String text) {
        mTvInfoText.setText(text);
    }
}
