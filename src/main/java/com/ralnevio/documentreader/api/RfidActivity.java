/*
 * Runs the chip-reading screen. It binds the layout, observes a ReaderViewModel through LiveData,
 * and turns each state change into animation, text, progress or finish calls on the
 * DocumentReaderImpl singleton. A chip reaches the view model in one of two ways: as an IsoDep tag
 * from the phone's NFC foreground dispatch, delivered to onNewIntent, or as a BleNfcTag from an
 * external Bluetooth reader. In the Bluetooth case the callbacks relaunch this activity as
 * single-top, so the same onNewIntent path picks up the stored tag. The shared isNeedToStopPolling
 * flag decides whether disconnectBle stops the reader's polling. Two AnimatorSet fields carry the
 * looping idle animation, which progress changes and onPause cancel.
 */
package com.ralnevio.documentreader.api;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import bluetooth.BleCallback;
import app.license.LicenseCallback;
import bletag.BleNfcTag;
import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.ble.BLEWrapper;
import com.ralnevio.documentreader.api.errors.DocReaderRfidException;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.utils.NfcDispatchUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.nfc.IsoDepTag;
import customization.ColorKey;
import customization.FontKey;
import customization.ImageKey;
import customization.RfidErrorMessages;
import graphics.ColorHelper;
import utils.PermissionUtils;
import callbacks.ErrorHandler;
import callbacks.ProcessCallback;
import app.reader.ReaderViewModel;
import app.reader.ReaderViewModelFactory;
import app.reader.RfidProcessResult;
import docreader.parse2.CoreResults;
import docreader.parse2.PackedBits;
import rfidcallbacks.NfcReadCallback;
import sessions.SessionTypes;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RfidActivity extends BleServiceActivity {
    /** The app's text overrides, as the base screen resolved them. */
    private app.camera.KeyResolver stringSource;
    /**
     * Compared with the session's country code; together with session type 2 it selects the
     * dedicated back image and the larger front animation.
     */
    private static final String AMERICAN_DOCUMENT_CODE = "USA";

    /**
     * Duration in ms of the entry animations; startReadingAnimation halves it to 250 when a read
     * is already in progress.
     */
    private static final int INIT_ANIM_TIME = 500;
    /**
     * Duration in ms of each of the three steps in the repeating idle animation.
     */
    private static final int DOCUMENT_ANIM_TIME = 800;

    private ProgressBar loadingInd;
    private ProgressBar mProgressBar;
    private ImageView readingAnimBack;
    private ImageView readingAnimFront;
    private View statusIndicatorLayout;
    private ImageView rfidFinishedStatus;
    private TextView rfidResultText;
    private View enableNfcLayout;
    private Button enableNfcBtn;
    private ImageButton skipRfidBtn;
    private TextView rfidStatusTextView;
    private TextView rfidStatus;
    private View regulaPowered;
    private ImageView bleStateIv;
    private NfcAdapter nfcAdapter;

    /**
     * Set only when the process callback is an NfcReadCallback; several finish paths null it out,
     * so every use first checks it or copies it to a local.
     */
    NfcReadCallback readerCallback;
    private ReaderViewModel rfidViewModel;
    /**
     * Mirrors the view model's reading state; onInProgressChanged compares against it to drop
     * repeats, and the animation code and RfidAnimationEndListener read it to pick the reading or
     * idle variant.
     */
    boolean isInProgress;

    /**
     * When true, disconnectBle stops the Bluetooth reader's polling. It is set false on connect,
     * MTU change, read start and new intent, and true on skip, back, readiness errors and final
     * results.
     */
    public boolean isNeedToStopPolling = true;
    /**
     * Shared by the idle loop, setProgressState and onPause; the front set's end listener restarts
     * both sets, so removing its listeners is what ends the loop.
     */
    AnimatorSet backAnimatorSet = new AnimatorSet();
    AnimatorSet frontAnimatorSet = new AnimatorSet();
    /**
     * Kept as a single instance so that setProgressState can remove the delayed retry posted by
     * onResultReceived.
     */
    private final Runnable retryReadingRunnable = this::retryReading;
    /**
     * A single thread delivers progress to the callback off the main thread and in arrival order.
     */
    private final ExecutorService progressExecutor = Executors.newSingleThreadExecutor();

    /**
     * Registered in onResume and unregistered in onPause, so it reacts only while the screen is
     * active.
     */
    private final BroadcastReceiver nfcActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                    // In Bluetooth mode the phone's NFC and the external reader exclude each
                    // other: NFC switched off starts the reader once checkRequirements passes, and
                    // NFC switched on stops its polling.
                    if (requiresBleService()) {
                        if (!isNfcEnabled()) {
                            if (checkRequirements()) {
                                requestMtuOrStartPolling();
                            }
                        } else {
                            if (bleWrapper != null && bleWrapper.isConnected()) {
                                bleWrapper.stopPolling();
                            }
                        }
                    }
                    // Runs after every adapter change, so the enable/disable prompt follows the
                    // new NFC state.
                    updateNfcState();
                }
            }
        }
    };

    /**
     * Reader event chain: battery level, then MTU, then polling; an ATR reply hands a BleNfcTag to
     * the view model and relaunches this activity to read it.
     */
    private final BleCallback bleManagerCallbacks = new LicenseCallback() {
        @Override
        public void onBatteryValueReceived(int batteryLevel) {
            DocumentReaderImpl.getInstance().helper.log("onCharacteristicNotified battery level: " + batteryLevel);
            // The battery reply is the first step of the connect sequence begun in
            // notifyIfConnected; it continues to MTU and polling.
            requestMtuOrStartPolling();
            // Reuses the connect handler to refresh the icon and battery display; that handler
            // never reads its device argument.
            bleManagerCallbacks.onDeviceConnected(null);
        }

        @Override
        public void onParametersResponse(byte[] data) {
            bleWrapper.powerOn();
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            DocumentReaderImpl.getInstance().helper.log("BLE has connected");
            // Keeps polling running, so a later disconnectBle call won't stop it.
            isNeedToStopPolling = false;
            if (dialogFragment != null && dialogFragment.isVisible())
                dialogFragment.dismiss();
            bleStateIv.setImageResource(Drawables.bleConnectedIcon);
            // The battery level is drawn only for models that ProcessingSettings supports; other
            // models keep the plain connected icon.
            if (ProcessingSettings.isSupportedBleModel(bleWrapper)) {
                setBatteryIcon(bleWrapper.getBatteryValue(), bleStateIv);
            }
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {
            bleStateIv.setImageResource(Drawables.bleDisconnectedIcon);
            showBleDialog();
        }

        @Override
        public void onMtuChanged(int mtu) {
            // Polling starts only after the MTU is settled, whether reported by the reader or
            // forced by requestMtuOrStartPolling with 512.
            isNeedToStopPolling = false;
            bleWrapper.startPolling();
        }

        @Override
        public void onCardStatusChanged(byte[] data, boolean shouldPowerOff) {
            // The else branch casts the stored tag to BleNfcTag, so it relies on
            // onReceivedATRResponse having stored one.
            if (shouldPowerOff) {
                bleWrapper.powerOff();
            } else {
                ((BleNfcTag)rfidViewModel.getNfcTag()).onCardStatusChanged();
            }
        }

        @Override
        public void onReceivedATRResponse(byte[] data) {
            // The tag is stored first. FLAG_ACTIVITY_SINGLE_TOP then delivers the self-addressed
            // intent to the running instance's onNewIntent, and because it carries no NFC action,
            // handleNfcIntent reads this stored tag.
            rfidViewModel.setNfcTag(new BleNfcTag(bleWrapper));
            Intent intent = new Intent(RfidActivity.this, RfidActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        @Override
        public void onDeviceStopSearching() {
            DocumentReaderImpl.getInstance().helper.log("onDeviceStopSearching");
            // The user is prompted again only when the search ends without a connection.
            if (!bleWrapper.isConnected()) {
                showBleDialog();
            }
        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice device) {
            DocumentReaderImpl.getInstance().helper.log("Connection loss");
            // Handled like an ordinary disconnect: the icon is switched and the dialog shown.
            onDeviceDisconnected(device);
        }
    };

    /**
     * Does nothing while the phone's NFC is on. If the MTU is already at its maximum,
     * onMtuChanged(512) is called directly and polling starts at once; otherwise a max-MTU request
     * is sent and polling starts from the reader's reply.
     */
    private void requestMtuOrStartPolling() {
        if (isNfcEnabled()) {
            return;
        }
        if (bleWrapper.isMtuValueMax()) {
            bleManagerCallbacks.onMtuChanged(512);
        } else {
            bleWrapper.requestMaxMtu();
        }
    }

    /**
     * Both animations are posted to their views, so the size reads inside them run from the views'
     * message queues.
     */
    private void startReadingAnimation(Runnable onFrontAnimationFinish) {
        // Example: 500 ms when idle, 250 ms while a read is in progress.
        int delay = (isInProgress ? INIT_ANIM_TIME / 2 : INIT_ANIM_TIME);

        readingAnimBack.post(() -> runBackAnimation(delay));
        readingAnimFront.post(() -> runFrontAnimation(delay, onFrontAnimationFinish));
    }

    /**
     * Passes the looping idle animation as the front entry callback; RfidAnimationEndListener runs
     * it only if no read is in progress when the entry ends.
     */
    private void startIdleAnimation() {
        startReadingAnimation(new Runnable() {
            private void startBackAnimation() {
                // Example: a front view 400 px high gives backHeight 40, so the back image moves
                // 10 → 5 → 0 → 10 px and ends where the loop begins.
                float backHeight = getFrontHeight() / 10;

                ObjectAnimator back1 = ObjectAnimator.ofFloat(readingAnimBack, View.TRANSLATION_Y, backHeight / 4f, backHeight / 8f);
                back1.setStartDelay(1000);
                back1.setDuration(DOCUMENT_ANIM_TIME);

                ObjectAnimator back2 = ObjectAnimator.ofFloat(readingAnimBack, View.TRANSLATION_Y, backHeight / 8f, 0);
                back2.setStartDelay(2500);
                back2.setDuration(DOCUMENT_ANIM_TIME);

                ObjectAnimator back3 = ObjectAnimator.ofFloat(readingAnimBack, View.TRANSLATION_Y, 0, backHeight / 4f);
                back3.setStartDelay(300);
                back3.setDuration(DOCUMENT_ANIM_TIME);

                backAnimatorSet.playSequentially(back1, back2, back3);
                backAnimatorSet.start();
            }

            private void startFrontAnimation() {
                int sessionType = SessionTypes.getSessionType(DocumentReaderImpl.getInstance().session);
                float frontHeight = getFrontHeightForScale() / 5f;
                float scaleByResolution = 1f;

                String countryCode = getCountryCode();

                // Example: a 500 px height gives 100. A US type-2 document doubles it to 200 with
                // scale 1.2, so front1 ends at 200/7.2 ≈ 27.8 and front2 at 120; a non-type-2
                // session uses 70, ending at about 11.7 and 35.
                if (countryCode != null && sessionType == 2 && countryCode.equals(AMERICAN_DOCUMENT_CODE)) {
                    frontHeight *= 2;
                    scaleByResolution = 1.2f;
                } else if (sessionType != 2) {
                    frontHeight *= 0.7f;
                }

                ObjectAnimator front1 = ObjectAnimator.ofFloat(readingAnimFront, View.TRANSLATION_Y, 0, (frontHeight / (6f * scaleByResolution)));
                front1.setStartDelay(1000);
                front1.setDuration(DOCUMENT_ANIM_TIME);

                ObjectAnimator front2 = ObjectAnimator.ofFloat(readingAnimFront, View.TRANSLATION_Y, frontHeight * scaleByResolution / 2f);
                front2.setStartDelay(2500);
                front2.setDuration(DOCUMENT_ANIM_TIME);

                // Returns to 0, so each pass starts from the rest position.
                ObjectAnimator front3 = ObjectAnimator.ofFloat(readingAnimFront, View.TRANSLATION_Y, 0);
                front3.setStartDelay(500);
                front3.setDuration(DOCUMENT_ANIM_TIME);

                frontAnimatorSet.playSequentially(front1, front2, front3);
                frontAnimatorSet.start();
            }

            @Override
            public void run() {
                readingAnimBack.post(this::startBackAnimation);
                readingAnimFront.post(this::startFrontAnimation);

                // This listener makes the loop: each end of the front set restarts both sets.
                // setProgressState and onPause remove it to stop the loop.
                frontAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        frontAnimatorSet.start();
                        backAnimatorSet.start();
                    }
                });
            }
        });
    }

    /**
     * Starts a backend session only when the process parameters carry an error listener and online
     * processing isn't configured; otherwise nothing happens.
     */
    private void applyReaderData(ErrorHandler errorListener) {
        if (DocumentReaderImpl.getInstance().getProcessParams().errorListener != null) {
            if (!ProcessingSettings.isOnlineProcessingConfigured()) {
                DocumentReaderImpl.getInstance().startNewBackendSession(errorListener);
                rfidViewModel.startBackendSession();
            }
        }
    }

    /**
     * Entering a read cancels any pending retry, hides skip and status, stops the idle loop and
     * shows the animated reading image. Leaving a read shows skip again (with auto-rotate on) and
     * restarts the idle loop, but resets neither texts nor the front image.
     */
    private void setProgressState(boolean isInProgress) {
        this.isInProgress = isInProgress;
        if (isInProgress) {
            isNeedToStopPolling = false;
            // A retry scheduled by an earlier failure would otherwise reset the screen in the
            // middle of this read.
            mainHandler.removeCallbacks(retryReadingRunnable);

            rfidStatus.setText(
                DocumentReaderImpl.getInstance().resolveString(RfidActivity.this, stringSource, StringResIds.readingInProgress));
            skipRfidBtn.setVisibility(View.INVISIBLE);

            statusIndicatorLayout.setVisibility(View.GONE);

            // Removal must come before cancel: cancel ends the set, and onAnimationEnd in the
            // listener would otherwise restart the loop.
            frontAnimatorSet.removeAllListeners();

            backAnimatorSet.cancel();
            frontAnimatorSet.cancel();

            readingAnimFront.setImageResource(Drawables.readingAnimation);
            if (readingAnimFront.getDrawable() instanceof Animatable) {
                ((Animatable)readingAnimFront.getDrawable()).start();
            }

            rfidStatusTextView.setText(DocumentReaderImpl.getInstance().resolveString(RfidActivity.this, stringSource,
                StringResIds.readingHint));
        } else {
            if (ProcessingSettings.isAutoRotateEnabled()) {
                skipRfidBtn.setVisibility(View.VISIBLE);
            }
            startIdleAnimation();
        }
    }

    /**
     * Reads the customizable colours and fonts and applies them to the screen; the background
     * colour is forced opaque with alpha 0xFF before use.
     */
    private void applyColorScheme() {
        int screenBackgroundColor = (int)UiStyleHelper.getColorRes(
            ColorKey.RFID_PROCESSING_SCREEN_BACKGROUND, getResources());
        int statusBarColor = ColorHelper.withAlpha(screenBackgroundColor, 0xFF);

        findViewById(android.R.id.content).getRootView().setBackgroundColor(statusBarColor);

        statusIndicatorLayout.setBackgroundColor(statusBarColor);
        enableNfcLayout.setBackgroundColor(statusBarColor);

        // The indices assume a layered progress drawable: layer 0 is tinted as the track and layer
        // 2 as the progress.
        LayerDrawable loadingIndDrawable = (LayerDrawable) loadingInd.getProgressDrawable();

        int progressColor = (int)UiStyleHelper.getColorRes(
            ColorKey.RFID_PROCESSING_SCREEN_PROGRESS_BAR, getResources());
        loadingIndDrawable.getDrawable(2).setColorFilter(progressColor, PorterDuff.Mode.SRC);

        int progressBgColor = (int) UiStyleHelper.getColorRes(
            ColorKey.RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND, getResources());
        loadingIndDrawable.getDrawable(0).setColorFilter(progressBgColor, PorterDuff.Mode.SRC_OVER);

        int indeterminateColor = (int) UiStyleHelper.getColorRes(
            ColorKey.RFID_PROCESSING_SCREEN_LOADING_BAR, getResources());
        mProgressBar.getIndeterminateDrawable().setColorFilter(
            indeterminateColor, PorterDuff.Mode.SRC_ATOP);

        int hintLabelBgColor = (int)UiStyleHelper.getColorRes(
            ColorKey.RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND, getResources());
        rfidStatusTextView.getBackground().setTint(hintLabelBgColor);

        int hintLabelColor = (int)UiStyleHelper.getColorRes(
            ColorKey.RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT, getResources());
        rfidStatusTextView.setTextColor(hintLabelColor);

        int progressLabelColor = (int)UiStyleHelper.getColorRes(
            ColorKey.RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT, getResources());
        rfidStatus.setTextColor(progressLabelColor);
        int resultLabelColor = (int)UiStyleHelper.getColorRes(
            ColorKey.RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT, getResources());
        rfidResultText.setTextColor(resultLabelColor);

        UiStyleHelper.applyTypeface(FontKey.RFID_PROCESSING_SCREEN_HINT_LABEL, this,
            rfidStatusTextView);
        UiStyleHelper.applyTypeface(FontKey.RFID_PROCESSING_SCREEN_PROGRESS_LABEL, this,
            rfidStatus);
        UiStyleHelper.applyTypeface(FontKey.RFID_PROCESSING_SCREEN_RESULT_LABEL, this,
            rfidResultText);
        UiStyleHelper.applyTextSize(FontKey.RFID_PROCESSING_SCREEN_HINT_LABEL, this,
            rfidStatusTextView);
        UiStyleHelper.applyTextSize(FontKey.RFID_PROCESSING_SCREEN_PROGRESS_LABEL, this,
            rfidStatus);
        UiStyleHelper.applyTextSize(FontKey.RFID_PROCESSING_SCREEN_RESULT_LABEL, this,
            rfidResultText);
    }

    /**
     * Four cases. With a supported Bluetooth hardware revision, NFC on shows the prompt's disable
     * variant and NFC off hides it. Without the Bluetooth service, NFC on hides the prompt and
     * enables dispatch, and NFC off shows the enable variant. Bluetooth mode on an unsupported
     * revision changes nothing.
     */
    private void updateNfcState() {
        if (ProcessingSettings.isHardwareRevisionSupported(bleWrapper)) {
            if (isNfcEnabled()) {
                showEnableNfcLayout(false);
            } else {
                enableNfcLayout.setVisibility(View.GONE);
            }
        } else if (!requiresBleService()) {
            if (isNfcEnabled()) {
                enableNfcLayout.setVisibility(View.GONE);
                // Dispatch is enabled only once the session is ready and the NFC permission is
                // granted; onPause disables it again.
                if (DocumentReaderImpl.getInstance().isSessionReady() && PermissionUtils.hasPermission(getApplicationContext(),
                    Manifest.permission.NFC)) {
                    NfcDispatchUtils.enableNfcDispatch(this, nfcAdapter);
                }
            } else {
                showEnableNfcLayout(true);
            }
        }
    }

    /**
     * Shows the result overlay above the animation, starting the image first if it is animatable.
     */
    private void showFinishedStatus(Drawable drawable, String text) {
        rfidResultText.setText(text);
        rfidFinishedStatus.setImageDrawable(drawable);
        if (rfidFinishedStatus.getDrawable() instanceof Animatable) {
            ((Animatable)rfidFinishedStatus.getDrawable()).start();
        }
        statusIndicatorLayout.setVisibility(View.VISIBLE);
        statusIndicatorLayout.bringToFront();
    }

    /**
     * True shows the NFC-off icon and enable texts, false the unsupported icon and disable texts;
     * in both cases the button opens system NFC settings. The skip listener set here replaces the
     * one from onCreate and also clears readerCallback.
     */
    private void showEnableNfcLayout(boolean nfcDisabled) {
        enableNfcLayout.setVisibility(View.VISIBLE);

        ImageView icon = findViewById(ViewIds.nfcStatusIcon);
        TextView header = findViewById(ViewIds.nfcStatusTitle);
        TextView message = findViewById(ViewIds.nfcStatusMessage);
        if (nfcDisabled) {
            icon.setImageResource(Drawables.nfcOffIcon);
            icon.setTag(Drawables.nfcOffIcon);

            message.setText(
                DocumentReaderImpl.getInstance().resolveString(this, stringSource, StringResIds.enableNfcMessage));

            header.setText(
                DocumentReaderImpl.getInstance().resolveString(this, stringSource, StringResIds.enableNfcTitle));
            enableNfcBtn.setText(
                DocumentReaderImpl.getInstance().resolveString(this, stringSource, StringResIds.enableNfcButton));
        } else {
            icon.setImageResource(Drawables.nfcUnsupportedIcon);
            icon.setTag(Drawables.nfcUnsupportedIcon);

            message.setText(
                DocumentReaderImpl.getInstance().resolveString(this, stringSource, StringResIds.disableNfcMessage));

            header.setText(
                DocumentReaderImpl.getInstance().resolveString(this, stringSource, StringResIds.disableNfcTitle));
            enableNfcBtn.setText(
                DocumentReaderImpl.getInstance().resolveString(this, stringSource, StringResIds.disableNfcButton));
        }

        enableNfcBtn.findViewById(ViewIds.enableNfcButton)
            .setOnClickListener(this::openNfcSettings);
        skipRfidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentReaderImpl.getInstance().helper.log("Clicked on skip button");
                isNeedToStopPolling = true;
                disconnectBle();
                DocumentReaderImpl.getInstance().finishWithActivity(RfidActivity.this,
                    3, null);
                readerCallback = null;
            }
        });
    }

    /**
     * Returns 0 until the view is laid out, which turns every offset derived from it into 0.
     */
    private float getFrontHeight() {
        return readingAnimFront.getHeight();
    }

    private float getFrontWidth() {
        return readingAnimFront.getWidth();
    }

    private float getFrontHeightForScale() {
        return readingAnimFront.getHeight();
    }

    private float getFrontWidthForScale() {
        return readingAnimFront.getWidth();
    }

    /**
     * Fades the back image in while moving it right by a fifth of the front width and down from
     * 5×backHeight to 0. Example: a 300×400 front with backHeight 40 gives x 0 → 60 and y 200 → 0.
     */
    private ObjectAnimator createBackEntryAnimator(float backHeight) {
        float xOffsetAnimation = getFrontWidth() / 5f;
        return ObjectAnimator.ofPropertyValuesHolder(
            readingAnimBack,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, xOffsetAnimation),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, backHeight * 5f, 0)
        );
    }

    /**
     * Fades the front image in, moves it left to -xOffset and down from 3×yStart to yStart; with
     * yStart 0, as during a read, there is no vertical movement.
     */
    private ObjectAnimator createFrontEntryAnimator(float yStart, float xOffsetAnimation) {
        return ObjectAnimator.ofPropertyValuesHolder(
            readingAnimFront,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -xOffsetAnimation),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, yStart * 3f, yStart)
        );
    }

    /**
     * Null when there is no session; every caller checks for null before comparing.
     */
    private String getCountryCode() {
        return DocumentReaderImpl.getInstance().session != null ? DocumentReaderImpl.getInstance().session.getCountry(1) : null;
    }

    /**
     * With isUpdateNecessary true, a phone NFC tag is expected: its IsoDep technology is wrapped
     * and read. A missing tag, a non-IsoDep tag or another action returns silently, after
     * onChipDetected has already been reported. With false, the Bluetooth tag stored in the view
     * model is read instead.
     */
    private void handleNfcIntent(Intent intent, boolean isUpdateNecessary) {
        DocumentReaderImpl.getInstance().helper.log("Intent received");
        if (readerCallback != null) {
            readerCallback.onChipDetected();
        }

        IUniversalNfcTag tag;

        if (isUpdateNecessary) {
            String action = intent.getAction();
            DocumentReaderImpl.getInstance().helper.log("NfcAdapter.ACTION: " + action);

            if ((action != null) && action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
                DocumentReaderImpl.getInstance().helper.log("Chip reading started!");

                Tag nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                DocumentReaderImpl.getInstance().helper.log("nfcTag extracted from NfcAdapter.EXTRA_TAG");

                if (nfcTag == null) {
                    return;
                }

                IsoDep iso = IsoDep.get(nfcTag);
                DocumentReaderImpl.getInstance().helper.log("IsoDep.get(nfcTag) successful");

                if (iso == null) {
                    return;
                }

                DocumentReaderImpl.getInstance().helper.log("Passing to fragment");
                tag = new IsoDepTag(iso);
            } else {
                return;
            }
        } else {
            tag = rfidViewModel.getNfcTag();
        }

        // Both sources end here, so the view model reads either kind of tag through
        // IUniversalNfcTag.
        rfidViewModel.startReading(tag, DocumentReaderImpl.getInstance().transceiver.resourceHandler);
    }

    /**
     * The logo follows the core status. The back image is chosen per session: US type-2, other
     * type-2 and all other sessions each get their own drawable, and the view tag records which
     * one was set.
     */
    private void setupInitialState() {
        regulaPowered.setVisibility(
            DocumentReaderImpl.getInstance().coreStatus.isShowLogo() ? View.VISIBLE : View.INVISIBLE
        );

        bleStateIv.setVisibility(View.INVISIBLE);

        int sessionType = SessionTypes.getSessionType(DocumentReaderImpl.getInstance().session);
        String countryCode = getCountryCode();

        if (countryCode != null && sessionType == 2 && countryCode.equals(AMERICAN_DOCUMENT_CODE)) {
            readingAnimBack.setImageResource(Drawables.backUsaIcon);
            readingAnimBack.setTag(Drawables.backUsaIcon);
        } else if (sessionType == 2) {
            readingAnimBack.setImageResource(Drawables.backTypeTwoIcon);
            readingAnimBack.setTag(Drawables.backTypeTwoIcon);
        } else {
            readingAnimBack.setImageResource(Drawables.backDefaultIcon);
            readingAnimBack.setTag(Drawables.backDefaultIcon);
        }
        updateBleStateIcon();
        resetReadingUi();
    }

    /**
     * The icon starts hidden and becomes visible in live video mode, unless a connected reader has
     * an unsupported hardware revision.
     */
    private void updateBleStateIcon() {
        if (bleWrapper != null && bleWrapper.isConnected() &&
            !ProcessingSettings.isHardwareRevisionSupported(bleWrapper)) {
            return;
        }
        if (ProcessingSettings.isLiveVideoMode()) {
            bleStateIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * False when the device has no NFC adapter.
     */
    private boolean isNfcEnabled() {
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    private void openNfcSettings(@SuppressWarnings("UnusedParameters") View view) {
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }


    /**
     * Null and unchanged values are dropped, so setProgressState runs only on a real transition;
     * the state already applied in onCreate is not applied again.
     */
    private void onInProgressChanged(Boolean isInProgressValue) {
        if (isInProgressValue == null || isInProgressValue == isInProgress) {
            return;
        }
        setProgressState(isInProgressValue);
    }

    private void onStatusTextChanged(String statusText) {
        if (statusText == null) {
            return;
        }
        rfidStatus.setText(statusText);
    }

    private void forwardProgress(PackedBits cacheResult) {
        // Copied to a local because the UI thread can null the field while this runs on the
        // executor thread.
        NfcReadCallback callback = readerCallback;
        if (callback == null) {
            return;
        }
        callback.onProgress(cacheResult);
    }

    /**
     * flagBits is shown as a percentage only within 0–100; for example 150 leaves the bar
     * unchanged, yet every non-null value is still forwarded to the callback.
     */
    private void onProgressUpdated(PackedBits cacheResult) {
        if (cacheResult == null) {
            return;
        }
        int progress = cacheResult.flagBits();

        if ((progress >= 0) && progress <= 100) {
            loadingInd.setVisibility(View.VISIBLE);
            loadingInd.setProgress(progress);
        }

        progressExecutor.execute(() -> forwardProgress(cacheResult));
    }

    /**
     * Static because it touches only the ResponseRegistry singleton; actions 0 and 3 clear the
     * stored responses and other actions keep them.
     */
    private static void handleResultCode(RfidProcessResult result) {
        if (result == null) {
            return;
        }
        int finishStatus = result.getAction();
        if (finishStatus == 0 ||
            finishStatus == 3) {

            ResponseRegistry.getInstance().clear();
        }
    }

    /**
     * Finishes with status 6, passing the current session along with the exception.
     */
    private void onTimeout(Void unused) {
        DocumentReaderImpl.getInstance().finishActivityWith(this, 6,
            DocumentReaderImpl.getInstance().session, new DocumentReaderException("Rfid reader timeout"));
        readerCallback = null;
    }

    /**
     * A null or false backend-session state means none exists yet, so one is requested.
     */
    private void onReadyForData(Boolean isReadyForData) {
        if (isReadyForData == null || !isReadyForData) {
            applyReaderData(rfidViewModel.getErrorListener());
        }
    }

    private void setLoadingVisible(Boolean isLoadingVisible) {
        mProgressBar.setVisibility(isLoadingVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A non-null error from backend processing ends the screen with status 4.
     */
    private void onReaderError(DocumentReaderException exception) {
        if (exception != null) {
            DocumentReaderImpl.getInstance().finishWithActivity(this, 4, exception);
        }
    }

    /**
     * Sets the flag directly rather than through setProgressState, then resets the screen and the
     * view model states so the next chip starts a fresh read.
     */
    private void retryReading() {
        isInProgress = false;
        resetReadingUi();
        rfidViewModel.resetStates();
    }

    /**
     * Target of the delayed finish after a failed read; drops the callback after finishing.
     */
    private void finishProcessing(int status, DocumentReaderException exception) {
        DocumentReaderImpl.getInstance().helper.log("Processing finished: finished with " + status + " action, exception: " + exception);
        DocumentReaderImpl.getInstance().finishWithActivity(this, status, exception);
        readerCallback = null;
    }

    /**
     * During a read the back image only enters. When idle, it then moves to backHeight/4 after 700
     * ms over 800 ms, the position where the idle loop begins.
     */
    private void runBackAnimation(int delay) {
        float backHeight = getFrontHeight() / 10;
        ObjectAnimator animation = createBackEntryAnimator(backHeight);
        animation.setDuration(delay);
        if (isInProgress) {
            animation.start();
        } else {
            ObjectAnimator back3 = ObjectAnimator.ofFloat(readingAnimBack, View.TRANSLATION_Y, backHeight / 4f);
            back3.setStartDelay(700);
            back3.setDuration(800);

            AnimatorSet set = new AnimatorSet();
            set.playSequentially(animation, back3);
            set.start();
        }
    }

    /**
     * The idle variant takes a sixth of the front height, doubled for US type-2 and scaled by 0.7
     * for non-type-2; for example 600 px gives 100, 200 or 70. The image enters to that offset,
     * then returns to 0. Only the idle variant carries the listener that may start the loop.
     */
    private void runFrontAnimation(int delay, Runnable onAnimationImageVisible) {
        float xOffsetAnimation = getFrontWidthForScale() / 4f;

        if (isInProgress) {
            ObjectAnimator animation = createFrontEntryAnimator(0, xOffsetAnimation);
            animation.setDuration(delay);
            animation.start();
        } else {
            int sessionType = SessionTypes.getSessionType(DocumentReaderImpl.getInstance().session);
            float frontHeight = getFrontHeightForScale() / 6f;

            String countryCode = getCountryCode();

            if (countryCode != null && sessionType == 2 && countryCode.equals(AMERICAN_DOCUMENT_CODE)) {
                frontHeight *= 2;
            } else if (sessionType != 2) {
                frontHeight *= 0.7f;
            }

            ObjectAnimator animation = createFrontEntryAnimator(frontHeight, xOffsetAnimation);
            animation.setDuration(delay);

            ObjectAnimator front3 = ObjectAnimator.ofFloat(readingAnimFront, View.TRANSLATION_Y, frontHeight, 0);
            front3.setStartDelay(700);
            front3.setDuration(800);

            AnimatorSet set = new AnimatorSet();
            set.playSequentially(animation, front3);
            set.addListener(new RfidAnimationEndListener(this, onAnimationImageVisible));
            set.start();
        }
    }

    /**
     * Package-visible. Restores the placeholder image and hint text, hides the status overlay and
     * restarts the idle loop; skip may be shown again but is never hidden here.
     */
    void resetReadingUi() {
        final String frontHintText =
            DocumentReaderImpl.getInstance().resolveString(this, stringSource, StringResIds.placeDocumentHint);

        if (ProcessingSettings.isAutoRotateEnabled()) {
            skipRfidBtn.setVisibility(View.VISIBLE);
        }
        rfidStatus.setText(null);
        rfidStatusTextView.setText(frontHintText);
        statusIndicatorLayout.setVisibility(View.GONE);

        readingAnimFront.setImageResource(Drawables.frontPlaceholderIcon);
        readingAnimFront.setTag(Drawables.frontPlaceholderIcon);
        startIdleAnimation();
    }

    /**
     * After the base checks, this fails when there is no adapter and video capture is off; when
     * video capture is on but rotation is off; or, with an adapter and capture off, when the NFC
     * permission is missing. Any failure ends the screen with status 4 and error code 600.
     */
    @Override
    protected boolean checkReaderReady() {
        if (!super.checkReaderReady()) {
            return false;
        }

        String errorMessage = null;
        boolean isError = false;
        if (nfcAdapter == null && !ProcessingSettings.isVideoCaptureEnabled()) {
            isError = true;
            errorMessage = "Please, turn on parameter uvTorchEnable from functionality to read RFID with torch";
        } else if (ProcessingSettings.isVideoCaptureEnabled()) {
            if (!ProcessingSettings.isRotationEnabled()) {
                isError = true;
                errorMessage = "BTDevice API is absent. You should include BTDevice API to your project for working with external Rfid device.";
            }
        } else if (!PermissionUtils.hasPermission(getApplicationContext(),
            Manifest.permission.NFC)) {
            isError = true;
            errorMessage = "android.permission.NFC permission is missing in the AndroidManifest.xml";
        }

        if (isError) {
            // Polling is marked for stopping and the callback dropped, so nothing follows the
            // failure finish.
            isNeedToStopPolling = true;
            DocumentReaderImpl.getInstance().helper.log(errorMessage);
            DocumentReaderImpl.getInstance().finishWithActivity(this, 4,
                new DocumentReaderException(600, errorMessage));
            readerCallback = null;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets the default progress colour, which applyColorScheme then overrides with the customized
     * one; runs on every resume.
     */
    @Override
    public void handleAction() {
        LayerDrawable loadingIndDrawable = (LayerDrawable) loadingInd.getProgressDrawable();
        loadingIndDrawable.getDrawable(2).setColorFilter(
            getResources().getColor(ColorResIds.progressColor), PorterDuff.Mode.SRC);
        applyColorScheme();
    }

    @Override
    public void processRequest(RequestResponseData requestResponseData, boolean isSuccess,
                               String requestId) {
    }

    /**
     * Polling is stopped only when isNeedToStopPolling is true; the base disconnect runs either
     * way.
     */
    @Override
    protected void disconnectBle() {
        DocumentReaderImpl.getInstance().helper.log("completeUsingBleDevice: isNeedToStopPolling=" + isNeedToStopPolling);
        if (bleWrapper != null && isNeedToStopPolling) {
            DocumentReaderImpl.getInstance().helper.log("Stop polling");
            bleWrapper.stopPolling();
        }
        super.disconnectBle();
    }

    /**
     * onPause later removes this same instance from the wrapper.
     */
    @Override
    protected BleCallback createBleCallback() {
        return bleManagerCallbacks;
    }

    @Override
    public void onBackPressed() {
        isNeedToStopPolling = true;
        DocumentReaderImpl.getInstance().transceiver.eventListener = null;
        ResponseRegistry.getInstance().clear();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so overrides that read it, such as checkReaderReady, see
        // the adapter even when reached from base initialization.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        super.onCreate(savedInstanceState);
        stringSource = keyResolver;
        // Returns early when base initialization failed, leaving views unbound and no observers
        // registered.
        if (initFailed) {
            return;
        }
        ProcessCallback callback = DocumentReaderImpl.getInstance().callback;
        if (callback instanceof NfcReadCallback) {
            readerCallback = (NfcReadCallback) callback;
        }

        setContentView(Layouts.rfidActivityLayout);

        // Themes 2, 3 and 4 force sensor landscape, theme 1 forces portrait, and any other theme
        // leaves orientation unchanged.
        if (ProcessingSettings.getThemeIndex() == 2 || ProcessingSettings.getThemeIndex() == 3
            || ProcessingSettings.getThemeIndex() == 4) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (ProcessingSettings.getThemeIndex() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        enableNfcLayout = findViewById(ViewIds.enableNfcLayout);

        skipRfidBtn = findViewById(ViewIds.skipRfidButton);
        enableNfcBtn = findViewById(ViewIds.enableNfcButton);

        loadingInd = findViewById(ViewIds.loadingIndicator);
        mProgressBar = findViewById(ViewIds.loadingBar);
        bleStateIv = findViewById(ViewIds.bleStateIcon);
        if (!ProcessingSettings.isAutoRotateEnabled()) {
            skipRfidBtn.setVisibility(View.INVISIBLE);
        }

        statusIndicatorLayout = findViewById(ViewIds.statusIndicatorLayout);
        rfidResultText = findViewById(ViewIds.rfidResultText);
        rfidStatus = findViewById(ViewIds.rfidStatus);
        rfidStatusTextView = findViewById(ViewIds.rfidStatusTextView);
        rfidStatusTextView.setText(DocumentReaderImpl.getInstance().resolveString(RfidActivity.this, stringSource,
            StringResIds.placeDocumentHint));

        readingAnimBack = findViewById(ViewIds.readingAnimBack);
        readingAnimFront = findViewById(ViewIds.readingAnimFront);

        rfidFinishedStatus = findViewById(ViewIds.rfidFinishedStatus);

        regulaPowered = findViewById(ViewIds.regulaPowered);

        // The view model outlives configuration changes, so a read in progress survives recreation
        // and its reading state restores isInProgress before the UI is built.
        rfidViewModel = new ViewModelProvider(this,
            new ReaderViewModelFactory(getApplication()))
            .get(ReaderViewModel.class);

        isInProgress = Boolean.TRUE.equals(rfidViewModel.getReadingState().getValue());

        // setupInitialState starts the idle animation; setProgressState(true) then cancels it and
        // shows the reading UI.
        setupInitialState();
        if (isInProgress) {
            setProgressState(true);
        }

        // Replaced by the listener from showEnableNfcLayout once that runs.
        skipRfidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentReaderImpl.getInstance().helper.log("Clicked on skip button");
                isNeedToStopPolling = true;
                disconnectBle();
                DocumentReaderImpl.getInstance().finishWithActivity(RfidActivity.this, 3,
                    null);
            }
        });

        // Each LiveData maps to one handler, and observers receive values only while this activity
        // is at least started.
        rfidViewModel.getReadingState().observe(this, this::onInProgressChanged);
        rfidViewModel.getDataGroupState().observe(this, this::onStatusTextChanged);
        rfidViewModel.getProgressState().observe(this, this::onProgressUpdated);
        rfidViewModel.getFinishReadingState().observe(this, this::onResultReceived);
        rfidViewModel.getRfidProcessState().observe(this, RfidActivity::handleResultCode);
        rfidViewModel.getRfidTimeoutState().observe(this, this::onTimeout);
        rfidViewModel.getCreateBackendSession().observe(this, this::onReadyForData);
        rfidViewModel.getCreateBackendSessionInProgress().observe(this, this::setLoadingVisible);
        rfidViewModel.getOnStartBackendProcessingResult().observe(this, this::onReaderError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending retries and delayed finishes; shutdown lets already queued progress
        // updates run but accepts no new ones.
        mainHandler.removeCallbacksAndMessages(null);
        progressExecutor.shutdown();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        DocumentReaderImpl.getInstance().helper.log("onNewIntent");
        String action = intent.getAction();
        // Only phone NFC discovery carries ACTION_TECH_DISCOVERED; the self-sent Bluetooth
        // relaunch has no action, so it reads the stored tag.
        boolean isUpdateNecessary = action != null && action.equals(NfcAdapter.ACTION_TECH_DISCOVERED);
        handleNfcIntent(intent, isUpdateNecessary);
        // Keeps polling running after a tag arrives, so a later disconnect won't stop it.
        isNeedToStopPolling = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        DocumentReaderImpl.getInstance().helper.log("onPause");

        if (isNfcEnabled() && PermissionUtils.hasPermission(getApplicationContext(),
            Manifest.permission.NFC)) {
            NfcDispatchUtils.disableNfcDispatch(this, nfcAdapter);
        }

        // unregisterReceiver throws when the receiver isn't registered, for example if
        // registration in onResume failed, so the error is logged rather than thrown.
        try {
            unregisterReceiver(nfcActionReceiver);
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }

        // Bluetooth events stop reaching this screen while it is paused.
        if (bleWrapper != null) {
            bleWrapper.removeCallback(bleManagerCallbacks);
        }
        // Removing listeners before cancel keeps the idle loop from restarting itself.
        frontAnimatorSet.removeAllListeners();
        frontAnimatorSet.cancel();

        DocumentReaderImpl.getInstance().helper.log("OnPause: all reg_done");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DocumentReaderImpl.getInstance().helper.log("onResume");

        handleAction();

        try {
            IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
            registerReceiver(nfcActionReceiver, filter);
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }

        updateNfcState();
    }

    /**
     * An existing Bluetooth tag leaves handling to the base. Otherwise, with a reader connected:
     * if battery was already requested, the connect handler runs directly; a supported model reads
     * battery, whose reply continues to MTU and polling; any other model goes straight to MTU.
     */
    @Override
    protected void notifyIfConnected() {
        updateBleStateIcon();
        updateNfcState();
        if (rfidViewModel.getNfcTag() instanceof BleNfcTag) {
            super.notifyIfConnected();
        } else if (bleWrapper != null && bleWrapper.isConnected()) {
            bleStateIv.setImageResource(Drawables.bleConnectedIcon);
            if (isBatteryValueRequested) {
                bleManagerCallbacks.onDeviceConnected(null);
                return;
            }

            if (ProcessingSettings.isSupportedBleModel(bleWrapper)) {
                DocumentReaderImpl.getInstance().helper.log("Read battery level");
                bleWrapper.readBatteryLevel();
            } else {
                DocumentReaderImpl.getInstance().helper.log("Request new mtu");
                requestMtuOrStartPolling();
            }
        }
    }

    @Override
    protected boolean requiresBleService() {
        return ProcessingSettings.isLiveVideoMode();
    }

    /**
     * A security error code or an initialized reader state makes the result retryable: the
     * callback gets onRetryError, the failure overlay shows, and retryReading runs after the
     * configured delay while the screen stays open. Otherwise code 1 finishes at once with status
     * 0, and any other code shows the overlay and finishes with status 4 after 2 s.
     */
    public void onResultReceived(CoreResults result) {
        if (result == null) {
            return;
        }

        rfidStatus.setText(null);
        loadingInd.setVisibility(View.INVISIBLE);

        boolean isError = false;
        boolean withDelay = false;
        int status = 0;
        int code = result.resultCode;

        if (NfcDispatchUtils.isNfcSecurityErrorCode(code) ||
            ReaderState.initialized) {
            DocumentReaderImpl.getInstance().helper.log("Processing finished: failed with retry attempt");

            isError = true;
            if (readerCallback != null) {
                readerCallback.onRetryError(new DocReaderRfidException(code));
            }
            mainHandler.postDelayed(retryReadingRunnable,
                getResources().getInteger(IntegerResIds.retryDelay));
        } else {
            DocumentReaderImpl.getInstance().helper.log("Processing finished: closing RFIDActivity, code: " + code);
            isNeedToStopPolling = true;
            // Example: code 1 gives status 0 with no error; code 5 gives status 4 with isError
            // true.
            status = code == 1 ? 0 : 4;
            isError = code != 1;
            withDelay = true;
        }

        if (isError) {
            // Joins the generic error text and the code-specific text with a newline; the same
            // text goes to the overlay and the exception.
            String errorMessage = DocumentReaderImpl.getInstance().resolveString(this, stringSource,
                StringResIds.rfidError) + "\n" + RfidErrorMessages.getMessage(this, code);
            DocumentReaderException exception = new DocumentReaderException(errorMessage);
            showFinishedStatus(UiStyleHelper.getDrawableForKey(ImageKey.RFID_PROCESSING_SCREEN_FAILURE_IMAGE, getDrawable(Drawables.failureIcon)), errorMessage);
            if (withDelay) {
                int finalStatus = 4;
                // The overlay stays visible for 2000 ms before the screen closes.
                mainHandler.postDelayed(() -> finishProcessing(finalStatus, exception), 2000);
            }
        } else {
            DocumentReaderImpl.getInstance().helper.log("Processing finished: finished with " + status);
            DocumentReaderImpl.getInstance().finishWithActivity(this, status, null);
        }
    }
}
