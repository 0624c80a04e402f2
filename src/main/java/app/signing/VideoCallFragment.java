package app.signing;

import com.jalnevel.lib.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Operator video call of the identity check (opened by ProfileFragment when the speed check answers
 * 204). The video-call SDK is not part of the build, so the call can't be started: the screen says
 * so. With retry on, closing goes back to the screen before; with retry off it ends the flow as
 * cancelled.
 */
public class VideoCallFragment extends BaseScreenFragment {

    private boolean retry;

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    private void onCloseClick(View v) {
        if (retry) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            finishWithEditCanceled();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_call, container, false);
        setActionBarVisible(true, false);
        ready = true;
        view.findViewById(R.id.videoCallCloseButton).setOnClickListener(this::onCloseClick);
        return view;
    }
}
