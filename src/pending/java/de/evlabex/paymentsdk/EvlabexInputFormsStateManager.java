package de.evlabex.paymentsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.evlabex.paymentsdk.tracker.TrackerProvider;

/**
 * Tool for notifying about input data form states.
 */
public class EvlabexInputFormsStateManager
{
    /** Intent definition for received broadcasts. **/
    public static final String E_FORM_INPUT_STATE_CHANGED = "E_FORM_INPUT_STATE_CHANGED";

    /** Definition of result code key, used for intent creation. **/
    public static final String TAG_RESULT_CODE = "TAG_RESULT_CODE";

    /** Definition of result key, used for intent creation. **/
    public static final String TAG_RESULT = "TAG_RESULT";

    /** Definition of RESULT_OK broadcast result. **/
    public static final int RESULT_OK = 1;

    /** Definition of RESULT_ERROR broadcast result. **/
    public static final int RESULT_ERROR = 0;

    private Context context;

    /**
     * Listener notified about input form state changes.
     */
    private EvlabexInputFormsStateChangedListener listener;

    /**
     * Broadcast receiver used to receive form state broadcasts.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive( Context context, Intent intent )
        {
            handleStateIntent( intent );
        }
    };

    /**
     * Creates new instance of {@link EvlabexInputFormsStateManager} and sets the listener and the context.
     * 
     * @param context
     *            {@link Context} used for creating the object for broadcast reception.
     * @param cardFormListener
     *            Listener notified about input form state changes.
     */
    public EvlabexInputFormsStateManager( Context context, EvlabexInputFormsStateChangedListener cardFormListener )
    {
        // The listener is not checked here, yet every successful event calls it.
        this.context = context;
        listener = cardFormListener;
    }

    /**
     * Handle received intents from broadcast receiver.
     * 
     * @param intent
     *            Intent with the state result.
     */
    private void handleStateIntent( Intent intent )
    {
        // A missing result code counts as RESULT_ERROR. Error broadcasts are dropped without
        // reaching the listener.
        int resultCode = intent.getIntExtra( TAG_RESULT_CODE, RESULT_ERROR );
        if(resultCode == RESULT_OK)
        {
            // A missing result is passed on as -1.
            listener.onStateChanged( intent.getIntExtra( TAG_RESULT, -1 ) );
        }
    }

    /**
     * Registers for broadcast reception.
     */
    public void startReceivingEvents()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( E_FORM_INPUT_STATE_CHANGED );
        // Local broadcasts stay inside the app's process. Pair with stopReceivingEvents to release
        // the receiver.
        LocalBroadcastManager.getInstance( context ).registerReceiver( stateReceiver, intentFilter );
    }

    /**
     * Unregisters from broadcast reception.
     */
    public void stopReceivingEvents()
    {
        try
        {
            // Unregistration errors go to the tracker instead of being thrown, so stopping never
            // fails the caller.
            LocalBroadcastManager.getInstance( context ).unregisterReceiver( stateReceiver );
        }
        catch (IllegalArgumentException e)
        {
            TrackerProvider.trackException( e );
        }
    }
}
