/*
 * Shows a countdown item: an icon, a description and an hh:mm:ss time-left label. The label turns
 * to the warning color once the remaining whole seconds fall to the item's threshold. The starting
 * time comes from SharedCountDownTimer.getInstance for the item's duration, and the holder mirrors
 * it with its own per-second CountDownTimer. When the countdown ends, the label shows zeros and
 * the listener given to the constructor is told.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import app.ui.cashin.SharedCountDownTimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import app.core2.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timer.Timer2;

import listeners.TimerFinishedListener;

public class DaldaVexTimerViewHolder extends BaseDaldaVexViewHolder<Timer2> {

    @BindView(R.id.mIvIcon)
    SimpleDraweeView mIvIcon;

    @BindView(R.id.mTvTimeLeft)
    TextView mTvTimeLeft;

    @BindView(R.id.mTvDescrpiton)
    TextView mTvDescrpiton;

    private final Context mContext;

    TimerFinishedListener listener;

    /**
     * The countdown currently driving this holder's label. It is kept so that a rebind of a
     * recycled holder can cancel it.
     */
    private CountDownTimer mCounter;

    public DaldaVexTimerViewHolder(View item, Context context, TimerFinishedListener listener) {
        super(item);
        mContext = context;
        this.listener = listener;
        ButterKnife.bind(this, item);
    }

    @Override
    public void bind(int position, Timer2 data) {

        mIvIcon.setImageURI(AppUtils.buildContentUrl(mContext, data.getIconUrl()));
        mTvDescrpiton.setText(data.getDescription());
        // The duration is in seconds, so 90 becomes 90000 ms. The long literal keeps the product
        // in long arithmetic.
        long millis = data.getDurationSeconds() * 1000L;
        SharedCountDownTimer timer = SharedCountDownTimer.getInstance(millis, false);
        long milisLeft = timer.getMillsLeft();
        // Integer division drops the fraction. With a threshold of 60 and 60999 ms left,
        // 60999/1000 = 60, so the warning color applies.
        if (data.getThresholdSeconds() >= (milisLeft / 1000)) {
            mTvTimeLeft.setTextColor(AppUtils.parseRgbColor(data.getWarningColor()));
        } else {
            mTvTimeLeft.setTextColor(AppUtils.parseRgbColor(data.getDefaultColor()));
        }

        // Without this cancel, an old countdown would keep writing another item's time into the
        // recycled label.
        if (mCounter != null) {
            mCounter.cancel();
        }
        CountDownTimer counter = new CountDownTimer(milisLeft, 1000) {
            public void onTick(long millisUntilFinished) {

                // Splits the remaining ms into whole hours, leftover minutes and leftover seconds.
                // For example, 3725000 ms gives 1, 62-60=2 and 3725-3720=5, shown as 01:02:05.
                String hms = String.format(Locale.getDefault(), "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                mTvTimeLeft.setText(hms);
                if (data.getThresholdSeconds() >= (millisUntilFinished / 1000)) {
                    mTvTimeLeft.setTextColor(AppUtils.parseRgbColor(data.getWarningColor()));
                } else {
                    mTvTimeLeft.setTextColor(AppUtils.parseRgbColor(data.getDefaultColor()));
                }
            }

            public void onFinish() {
                mTvTimeLeft.setText("00:00:00");
                // listener is called without a null check, so the constructor must receive a
                // non-null one.
                listener.onTimerFinished();
                cancel();
            }

        };

        mCounter = counter;
        // With no time left the counter is never started, so onFinish and the listener do not
        // fire; the label is just set to zeros.
        if (milisLeft != 0) {
            counter.start();
        } else {
            mTvTimeLeft.setText("00:00:00");
        }
    }
}
