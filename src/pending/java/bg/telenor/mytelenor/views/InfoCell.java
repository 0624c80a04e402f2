package bg.telenor.mytelenor.views;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

public class InfoCell extends LinearLayout {
    @BindView
    LinearLayout mLlTitleLayout;
    @BindView
    ImageView mIvTitleIcon;

    @BindView
    TextView mTvTitleText;

    @BindView
    TextView mTvInfoText;

    @BindView
    Button mButton;

    private Context mContext;

    protected InfoCell() {
        super(null);
    }

    void setInfoText(String text) {
        mTvInfoText.setText(text);
    }
}
