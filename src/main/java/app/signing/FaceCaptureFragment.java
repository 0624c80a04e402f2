/*
 * Runs a front-camera face capture screen. It records video while showing a preview, takes one
 * still JPEG, then hands over to a FaceTec session and uploads the resulting face scan, audit
 * images, still and video for identification. Control moves through camera callbacks and timed
 * Handler posts: onResume opens the camera, onOpened starts recording, the still arrives through
 * the ImageReader listener, and a second toggleRecording call stops the recorder and initializes
 * the SDK. The processor callback stores the session result, and onResume acts on it once the
 * session activity returns. The sessionLaunched, previewOnly and cancelled flags guard these
 * steps. Server responses then show a retry dialog, return a SigningSession to the calling
 * activity, or open another fragment, depending on the activity type.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.datasource.ConnectionMonitor;
import app.results.SigningSession;

import com.jalnevel.lib.activities.JalnevelActivity;
import com.jalnevel.lib.layouts.AutoFitTextureView;
import com.jalnevel.lib.utils.IdentificationTypes;
import com.facetec.sdk.FaceTecAuditTrailImagesToReturn;
import com.facetec.sdk.FaceTecAuditTrailType;
import com.facetec.sdk.FaceTecFaceScanProcessor;
import com.facetec.sdk.FaceTecFaceScanResultCallback;
import com.facetec.sdk.FaceTecSDK;
import com.facetec.sdk.FaceTecSDKStatus;
import com.facetec.sdk.FaceTecSessionActivity;
import com.facetec.sdk.FaceTecSessionResult;
import com.facetec.sdk.FaceTecSessionStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import yb.ApiClient;

/**
 * Implements FaceTecFaceScanProcessor so the SDK session launched from initFaceTecSession reports
 * back to this fragment. Retry dialogs, timed posts and camera callbacks all read and write the
 * same instance fields, so the flags below decide which step runs next.
 */
public class FaceCaptureFragment extends BaseScreenFragment implements FaceTecFaceScanProcessor
{
    /**
     * Opens the camera once the TextureView gets its surface, for the case where onResume or a
     * token response found the view not yet available. Size changes re-run configureTransform so
     * the preview matrix matches the new view size.
     */
    private final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener()
    {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height)
        {
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height)
        {
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture)
        {
            // Returning true lets the TextureView release the SurfaceTexture itself; the camera is
            // closed separately in onPause.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture)
        {
        }
    };
    /**
     * Still frames taller than this are scaled down to this height in imageListener, keeping their
     * aspect ratio, before JPEG encoding.
     */
    private static final int MAX_UPLOAD_IMAGE_HEIGHT = 1024;
    /**
     * Quality on Bitmap.compress's 0-100 scale for the uploaded still frame.
     */
    private static final int JPEG_QUALITY = 75;
    /**
     * Camera open, repeating preview and ImageReader callbacks run on this thread's looper; it is
     * created in onResume and joined in onPause.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private ConnectionMonitor connectionMonitor;
    /**
     * Retry dialog from showErrorDialog, kept so onPause can cancel it while it is showing.
     */
    private AlertDialog dialog;
    /**
     * Front camera chosen by configureCamera and opened by openCamera.
     */
    private String cameraId;
    private AutoFitTextureView textureView;
    private CameraDevice cameraDevice;
    private CaptureRequest previewRequest;
    private CaptureRequest.Builder previewRequestBuilder;
    private CameraCaptureSession captureSession;

    /**
     * True while a camera open is pending or running. closeCamera clears it, so
     * handleSessionTokenResponse can tell whether to reopen the camera or just restart recording.
     */
    private boolean previewStarted;

    private Size previewSize;

    /**
     * Recorder and still reader are created on each camera open in configureCamera and released in
     * closeCamera.
     */
    private MediaRecorder mediaRecorder;
    private ImageReader imageReader;

    /**
     * Sensor rotation in degrees from CameraCharacteristics, combined with the display rotation
     * for both the JPEG and the video orientation.
     */
    private int sensorOrientation;

    /**
     * Set from the ConnectionMonitor callback. When true, the scheduled capture steps stop and an
     * initializing or returning SDK session aborts.
     */
    private boolean cancelled;
    /**
     * Marks that the flow ended through abortSession, finishSession or finishAndNavigate, so
     * onPause does not abort again.
     */
    private boolean finished;
    /**
     * Set just before the FaceTec session activity is launched, so the onPause that follows does
     * not abort and the next onResume processes sessionResult.
     */
    private boolean sessionLaunched;
    private boolean skipIntro;
    private boolean editMode;
    /**
     * Set once the SDK session is launched. onResume then does not reopen the camera, and
     * createPreviewSession would use the preview surface alone. resetState clears it for a retry.
     */
    private boolean previewOnly;

    private String userId;
    private String sessionTag;
    private String sessionToken;

    /**
     * Stored by processSessionWhileFaceTecSDKWaits and read by onResume after the session activity
     * returns.
     */
    private FaceTecSessionResult sessionResult;

    private TextView statusText;
    private RelativeLayout overlayLayout;
    private ImageView guideImage;

    /**
     * Counts face scan submissions; incremented in uploadFaceScan and submitFaceScan, and its
     * count is sent with each identifyUserZoom call.
     */
    private RetryCounter retryTracker;
    /**
     * JPEG still from imageListener. Null means toggleRecording's next call starts recording;
     * non-null means it stops recording and starts the SDK.
     */
    private byte[] frameJpeg;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * Resets the flags before any camera work and makes sure the saved_images folder exists for
     * the video file. If that folder cannot be created, the identification is aborted.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.ready = true;
        this.sessionLaunched = false;
        this.finished = false;
        this.resetState();

        File dir = this.getSavedImagesDir();
        if (!dir.exists() && !dir.mkdir()) {
            this.abortSession();
        }

        // The monitor's callback value becomes the cancelled flag, which the timed capture steps
        // and the SDK callbacks check.
        this.connectionMonitor = new ConnectionMonitor((value) -> this.setCancelled((boolean)value));
        // Built with 3; showErrorDialog stops offering retries once isExhausted reports true.
        this.retryTracker = new RetryCounter(3);
    }

    /**
     * Inflates the capture layout and shows a titled action bar for every activity type except
     * 100. It binds the views the flow updates and requests audio focus with a listener that
     * ignores focus changes.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle)
    {
        View view = layoutInflater.inflate(R.layout.fragment_face_capture, viewGroup, false);
        if(((JalnevelActivity)this.getActivity()).getActivityType() != 100) {
            this.setActionBarVisible(true, false);
            this.setActionBarTitle(this.getResources().getString(R.string.faceCaptureTitle));
        } else {
            this.setActionBarVisible(false, false);
        }

        this.statusText = view.findViewById(ViewIds.statusText);
        this.textureView = view.findViewById(R.id.textureView);
        this.overlayLayout = view.findViewById(R.id.overlayLayout);
        this.guideImage = view.findViewById(R.id.guideImage);
        AudioManager audioManager = (AudioManager)this.getActivity().getSystemService(Context.AUDIO_SERVICE);
        this.focusListener = (focusChange) -> {
            onAudioFocusChange(focusChange);
        };
        if(audioManager != null) {
            // The same listener instance is passed to abandonAudioFocus in onDestroyView, which is
            // why it is kept in a field.
            audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        return view;
    }

    @Override
    public void onDestroyView()
    {
        AudioManager audioManager = (AudioManager)this.getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && this.focusListener != null) {
            audioManager.abandonAudioFocus(this.focusListener);
        }
        super.onDestroyView();
    }

    /**
     * Deletes the recorded video and any other files in saved_images, then stops the connection
     * monitor.
     */
    @Override
    public void onDestroy()
    {
        this.deleteFilesIn(this.getSavedImagesDir());
        this.connectionMonitor.stop();
        this.connectionMonitor = null;
        super.onDestroy();
    }

    /**
     * Order matters: the camera is closed before the background thread that delivers its callbacks
     * is stopped.
     */
    @Override
    public void onPause()
    {
        this.closeCamera();
        this.stopBackgroundThread();
        this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Leaving the screen before the SDK session is launched, and before the flow finished,
        // counts as an abort. The pause caused by launching the session activity itself is exempt
        // through sessionLaunched.
        if (!this.sessionLaunched && !this.finished) {
            this.abortSession();
        }

        // Cancels an open retry dialog so it does not outlive the paused screen.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.cancel();
        }

        super.onPause();
    }

    /**
     * Restarts the background thread first, since openCamera and the ImageReader listener hand
     * their callbacks to backgroundHandler.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.startBackgroundThread();
        // Coming back from the SDK session. The flag is cleared so a later resume does not process
        // the same result twice, and a connection loss during the session aborts instead.
        if (this.sessionLaunched) {
            this.sessionLaunched = false;
            if (!this.cancelled) {
                this.handleFaceScanResult(this.sessionResult);
            } else {
                this.abortSession();
            }
        }

        // previewOnly is true after a session launch, so the camera stays closed while the result
        // is uploaded; a retry clears it through resetState.
        if (!this.previewOnly) {
            this.previewStarted = true;
            if (this.textureView.isAvailable()) {
                this.openCamera(this.textureView.getWidth(), this.textureView.getHeight());
            } else {
                this.textureView.setSurfaceTextureListener(this.textureListener);
            }
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    public void setSessionTag(String sessionId) {
        this.sessionTag = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSkipIntro(boolean skipIntro) {
        this.skipIntro = skipIntro;
    }

    public void setSessionToken(String token) {
        this.sessionToken = token;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Deletes only the direct children of dir and ignores the results of File.delete.
     */
    private void deleteFilesIn(File dir) {
        String[] names = dir.list();

        for (String name : names) {
            (new File(dir, name)).delete();
        }
    }

    /**
     * Clears the captured still and previewOnly, so the next camera open records again and
     * toggleRecording starts from its first step.
     */
    private void resetState()
    {
        this.frameJpeg = null;
        this.previewOnly = false;
    }

    private void startBackgroundThread()
    {
        this.backgroundThread = new HandlerThread("CameraBackground");
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * quitSafely lets camera messages already queued run before the looper exits, and join waits
     * for that.
     */
    private void stopBackgroundThread()
    {
        this.backgroundThread.quitSafely();

        try {
            this.backgroundThread.join();
            this.backgroundThread = null;
            this.backgroundHandler = null;
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Fires a single still capture into imageReader; its JPEG arrives in imageListener on the
     * background thread. JPEG_ORIENTATION uses the same rotation math as the video's orientation
     * hint.
     */
    private void captureStillImage()
    {
        try {
            if (this.getActivity() != null && this.cameraDevice != null) {
                CaptureRequest.Builder captureBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                captureBuilder.addTarget(this.imageReader.getSurface());
                captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, 4);
                captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, computeJpegOrientation(this.sensorOrientation, toDeviceDegrees(this.getActivity().getWindowManager().getDefaultDisplay().getRotation())));
                this.captureSession.capture(captureBuilder.build(), null, null);
            }

            return;
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            this.abortSession();
        }
    }

    /**
     * Releases the session, then the device, the reader and the recorder, nulling each so repeated
     * calls skip them. reset returns the recorder to its idle state before release.
     */
    private void closeCamera()
    {
        this.previewStarted = false;
        if (this.captureSession != null) {
            this.captureSession.close();
            this.captureSession = null;
        }

        if (this.cameraDevice != null) {
            this.cameraDevice.close();
            this.cameraDevice = null;
        }

        if (this.imageReader != null) {
            this.imageReader.close();
            this.imageReader = null;
        }

        if (this.mediaRecorder != null) {
            this.mediaRecorder.reset();
            this.mediaRecorder.release();
            this.mediaRecorder = null;
        }

    }

    // Picks the smallest size that covers the view, else the largest smaller one, keeping the aspect of largestSize.
    private static Size chooseBestSize(Size[] sizes, int w, int h, int maxW, int maxH, Size largestSize) {
        // Candidates must fit inside maxW by maxH and match the aspect of largestSize exactly
        // under integer math. Example: largestSize 4032x3024, options 640x480, 1280x960 and
        // 1920x1080, view 1000x700, limits 1920x1080. 1920x1080 fails the aspect check
        // (1920*3024/4032 = 1440), 640x480 is too small, so 1280x960 is returned.
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();

        int aspectWidth = largestSize.getWidth();
        int aspectHeight = largestSize.getHeight();

        for (Size option : sizes) {
            if (option.getWidth() <= maxW && option.getHeight() <= maxH && option.getHeight() == option.getWidth() * aspectHeight / aspectWidth) {
                if (option.getWidth() >= w && option.getHeight() >= h) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }

        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new AreaComparator());
        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new AreaComparator());
        } else {
            // Falls back to the first offered size when no option keeps the aspect ratio within
            // the limits.
            return sizes[0];
        }
    }

    /**
     * Rounds the device orientation to the nearest multiple of 90 and subtracts it from the sensor
     * orientation. Example: sensor 270 and device 90 give (90+45)/90*90 = 90, then (270 - 90 +
     * 360) % 360 = 180. ORIENTATION_UNKNOWN yields 0.
     */
    private static int computeJpegOrientation(int sensorOrientation, int screenOrientation)
    {
        if(screenOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return 0;
        }

        screenOrientation = (screenOrientation + 45) / 90 * 90;
        screenOrientation = -screenOrientation;
        return (sensorOrientation + screenOrientation + 360) % 360;
    }

    // Converts a display rotation index (0-3) into the device orientation in degrees, which turns
    // the opposite way to the display rotation.
    private static int toDeviceDegrees(int displayRotation)
    {
        // Example: rotation 1 gives (360 - 90) % 360 = 270, and rotation 0 gives 360 % 360 = 0.
        return (360 - displayRotation * 90) % 360;
    }

    /**
     * Declining a retry shows the stopped message and, five seconds later, ends the flow through
     * retryAfterDelay, which calls finishSession.
     */
    private void onRetryDialogNo(DialogInterface dialogInterface, int i)
    {
        this.statusText.setText(R.string.identificationStopped);
        Handler handler = new Handler();
        handler.postDelayed(this::retryAfterDelay, 5000L);
    }

    private void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }

    /**
     * While retries remain, shows a dialog whose message is chosen in this order: duplicated face,
     * then existing supervisor, else the generic failure. Retry requests a new session token and
     * No ends the flow after a delay. Once retries are exhausted, the flow ends after five seconds
     * without a dialog.
     */
    private void showErrorDialog(boolean faceDuplicated, boolean supervisorExists)
    {
        if (!retryTracker.isExhausted()) {
            AlertDialog alert = (new AlertDialog.Builder(getActivity())).create();
            alert.setTitle(R.string.identificationErrorTitle);
            if (faceDuplicated) {
                alert.setMessage(this.getString(R.string.faceDuplicatedMessage));
            } else if (supervisorExists) {
                alert.setMessage(this.getString(R.string.supervisorExistsMessage));
            } else {
                alert.setMessage(this.getString(R.string.identificationFailedMessage));
            }

            alert.setButton(-2, this.getString(R.string.dialogNo),
                    (dialog, value) -> {
                        onRetryDialogNo(dialog, value);
                    });

            alert.setButton(-1, this.getString(R.string.dialogRetry),
                    (dialog, value) -> {
                        onDialogRetry(dialog, value);
                    });

            // Not cancelable by the user, so the flow continues through one of the two buttons, or
            // through onPause's cancel.
            alert.setCancelable(false);
            this.dialog = alert;
            this.dialog.show();
        } else {
            this.statusText.setText(R.string.identificationStopped);
            Handler handler = new Handler();
            handler.postDelayed(this::finishAfterDelay, 5000L);
        }

    }

    /**
     * Last timed step before the still is taken; skipped when the connection monitor has set
     * cancelled.
     */
    private void captureStillIfActive()
    {
        if (!this.cancelled) {
            this.captureStillImage();
        }

    }

    private void showGuideIdle()
    {
        this.guideImage.setImageResource(R.drawable.face_guide);
    }

    /**
     * Both delayed endings check getActivity, so a post that fires after the fragment detached
     * does nothing.
     */
    private void retryAfterDelay()
    {
        if (this.getActivity() != null) {
            this.finishSession();
        }

    }

    private void finishAfterDelay()
    {
        if (this.getActivity() != null) {
            this.finishSession();
        }

    }

    /**
     * Delayed after a non-failing status so the status text stays visible before navigation.
     */
    private void proceedIfAttached()
    {
        if (this.getActivity() != null) {
            this.finishAndNavigate();
        }

    }

    /**
     * Second toggleRecording call, run one second after a still arrives; with frameJpeg set, it
     * stops recording and starts the SDK.
     */
    private void toggleIfNotCancelled()
    {
        if (!this.cancelled) {
            this.toggleRecording();
        }

    }

    /**
     * Runs on the UI thread after a still arrives: puts the static guide back, then schedules the
     * stop step.
     */
    private void resetGuideAndRetry()
    {
        this.showGuideIdle();
        Handler handler = new Handler();
        handler.postDelayed(this::toggleIfNotCancelled, 1000L);
    }

    // Starts recording until a still frame is captured, then stops it and starts the FaceTec session.
    private void toggleRecording()
    {
        // Timeline from here: recording starts, scheduleCapture starts the guide animation five
        // seconds later, the still is taken two seconds after that, and recording stops one second
        // after the still arrives, about eight seconds in all.
        if (this.frameJpeg == null) {
            try {
                this.mediaRecorder.start();
            } catch (Exception e) {
                // A recorder failure uploads a log, and onLogUploadFinished then aborts the
                // session.
                this.uploadErrorLog("mediaRecorder_start", e);
                Log.e("jalnevel", "exception", e);
                return;
            }

            Handler scheduleHandler = new Handler();
            scheduleHandler.postDelayed(this::scheduleCapture, 5000L);
        } else {
            try {
                this.mediaRecorder.stop();
            } catch (Exception e) {
                this.uploadErrorLog("mediaRecorder_nextAction_stop", e);
                Log.e("jalnevel", "exception", e);
                return;
            }

            // Hides the face guide and shows a processing message while the SDK initializes.
            this.overlayLayout.setVisibility(View.INVISIBLE);
            this.statusText.setText(R.string.processing);
            this.initFaceTecSession();
        }

    }

    /**
     * The animation goes through runOnUiThread because this step can run on the camera background
     * thread: when onOpened started the recording, the no-argument Handler used that thread's
     * looper.
     */
    private void scheduleCapture()
    {
        if (!this.cancelled) {
            this.getActivity().runOnUiThread(this::startGuideAnimation);
            Handler nextHandler = new Handler();
            nextHandler.postDelayed(this::captureStillIfActive, 2000L);
        }

    }

    /**
     * Shows a loading dialog, asks for 640-pixel-high audit images, up to six, and initializes the
     * SDK. The callback moves to the UI thread, launches the session activity on success and
     * aborts otherwise.
     */
    private void initFaceTecSession()
    {
        LoadingDialogManager.getInstance().showLoading();
        FaceTecAuditTrailType auditTrailType = FaceTecAuditTrailType.HEIGHT_640;
        FaceTecSDK.setAuditTrailType(auditTrailType);
        FaceTecSDK.setMaxAuditTrailImages(FaceTecAuditTrailImagesToReturn.UP_TO_SIX);
        FaceTecSDK.InitializeCallback callback = new FaceTecSDK.InitializeCallback() {
            @Override
            public void onCompletion(boolean success) {
                getActivity().runOnUiThread(() -> this.handleInitialized(success));
            }

            private void handleInitialized(boolean success)
            {
                // A connection lost while the SDK initialized aborts, as it does when the session
                // returns.
                if (!cancelled) {
                    LoadingDialogManager.getInstance().dismissLoading();
                    FaceTecSDKStatus status = FaceTecSDK.getStatus(FaceCaptureFragment.this.getContext());
                    if (success && status == FaceTecSDKStatus.INITIALIZED) {
                        // Setting both flags before launch makes the following onPause skip the
                        // abort, and makes the next onResume process the stored result instead of
                        // reopening the camera.
                        previewOnly = true;
                        sessionLaunched = true;
                        FaceTecSessionActivity.createAndLaunchSession(FaceCaptureFragment.this.getActivity(), FaceCaptureFragment.this, FaceCaptureFragment.this.sessionToken);
                    } else {
                        abortSession();
                    }
                } else {
                    LoadingDialogManager.getInstance().dismissLoading();
                    abortSession();
                }

            }
        };

        FaceTecSDK.setAuditTrailType(auditTrailType);
        // Development-mode initialization is chosen when AppConfig.faceTecProductionKey is empty,
        // production mode otherwise; both paths use the same callback.
        if (AppConfig.faceTecProductionKey.isEmpty()) {
            FaceTecSDK.initializeInDevelopmentMode(
                    this.getActivity(),
                    AppConfig.faceTecToken,
                    AppConfig.faceTecPublicKey,
                    callback);
        } else {
            FaceTecSDK.initializeInProductionMode(
                    this.getActivity(),
                    AppConfig.faceTecProductionKey,
                    AppConfig.faceTecToken,
                    AppConfig.faceTecPublicKey,
                    callback);
        }

    }

    /**
     * Calls cancel on the SDK callback right away and just keeps the result. The upload happens in
     * handleFaceScanResult, which onResume calls after the session activity returns.
     */
    @Override
    public void processSessionWhileFaceTecSDKWaits(FaceTecSessionResult sessionResult, FaceTecFaceScanResultCallback faceScanResultCallback)
    {
        faceScanResultCallback.cancel();
        this.sessionResult = sessionResult;
    }

    /**
     * Cancel requests from the SDK are not acted on here; the cancelled flag comes from the
     * connection monitor.
     */
    @Override
    public void onCancelRequested()
    {
    }

    /**
     * Reports a failed identification to the server: no scan, no images, empty video path, the
     * current count and no response handler. It then marks the flow finished, shows the aborted
     * message and leaves the screen the same way finishSession does.
     */
    private void abortSession()
    {
        ApiClient.getInstance(this.getActivity()).identifyUserZoom(
                false, null, null, "",
                this.retryTracker.getCount(), null);
        this.finished = true;
        this.showMessage(this.getString(R.string.identificationAborted));
        // Outside activity type 100, the back stack returns to the ProfileFragment entry. In type
        // 100, the verification flags are cleared and the flow moves on through
        // navigateToNextStep.
        if(((JalnevelActivity)this.getActivity()).getActivityType() != 100) {
            this.getActivity().getSupportFragmentManager().popBackStack(ProfileFragment.class.getSimpleName(), 0);
        } else {
            AppPreferences.getInstance().clearVerificationFlags();
            this.navigateToNextStep();
        }
    }

    /**
     * Same exit as abortSession, but without reporting to the server or showing a message.
     */
    private void finishSession()
    {
        this.finished = true;
        if(((JalnevelActivity)this.getActivity()).getActivityType() != 100) {
            this.getActivity().getSupportFragmentManager().popBackStack(ProfileFragment.class.getSimpleName(), 0);
        } else {
            AppPreferences.getInstance().clearVerificationFlags();
            this.navigateToNextStep();
        }
    }

    /**
     * Marks the profile verified, then branches by activity type. Type 104 returns to
     * VerificationFragment, 105 queries readiness to sign, and 100 opens profile setup or phone
     * entry. Any other type just sets the flags.
     */
    private void finishAndNavigate()
    {
        IdentityProfile.getInstance().setVerified(true);
        this.finished = true;
        int activityType = ((JalnevelActivity)this.getActivity()).getActivityType();
        if(activityType != 100) {
            if(activityType != 104) {
                if(activityType == 105) {
                    this.requestStatusCheck();
                }
            } else {
                this.getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
            }
        } else if(this.editMode || this.skipIntro) {
            ProfileSetupFragment2 setup = new ProfileSetupFragment2();
            setup.setSessionId(this.userId);
            setup.setRedirectUrl(this.sessionTag);
            this.openFragment(setup);
        } else {
            PhoneEntryFragment phone = new PhoneEntryFragment();
            phone.setSessionId(this.userId);
            phone.setReferenceId(this.sessionTag);
            phone.setForceLogin(false);
            phone.setReadOnly(this.editMode);
            this.openFragment(phone);
        }

    }

    /**
     * Directory under the app's external files dir; it holds FaceRecognitionVideo.mp4 written by
     * the recorder and is emptied in onDestroy.
     */
    private File getSavedImagesDir()
    {
        return new File(String.format("%s/saved_images", this.getActivity().getExternalFilesDir(null).toString()));
    }

    /**
     * Completion handler for each error-log upload. The temporary note.txt is deleted, and the
     * session is aborted if the fragment is still attached, whatever the server answered.
     */
    private void onLogUploadFinished(File logFile, Exception exception, ServerResponse logUploadResponse)
    {
        logFile.delete();
        Log.e("jalnevel", "exception", exception);
        if (this.getActivity() != null) {
            this.abortSession();
        }

    }

    /**
     * Writes the exception's stack trace to note.txt and uploads it under a name built from
     * errorType, the profile status and the time in seconds. For example, profile status 2 gives
     * mediaRecorder_start_2_<seconds>.log.
     */
    private void uploadErrorLog(String errorType, Exception exception)
    {
        File logFile = new File(this.getActivity().getExternalFilesDir(null), "note.txt");
        StringWriter stringWriter = new StringWriter();
        exception.printStackTrace(new PrintWriter(stringWriter));
        String text = stringWriter.toString();

        try (FileWriter writer = new FileWriter(logFile)) {
            writer.append(text);
            writer.flush();
        } catch (IOException e) {
            Log.e("jalnevel", "exception", exception);
        }

        // Reuses text for the upload file name once the stack trace has been written.
        text = String.format("%s_%d_%d.log", errorType,
                IdentityProfile.getInstance().getProfileStatus(),
                System.currentTimeMillis() / 1000L);

        ApiClient.getInstance(this.getActivity()).uploadFile(
                text, logFile,
                (res) -> onLogUploadFinished(logFile, exception, res));
    }

    /**
     * Counts a try, then sends the face scan together with the images and the recorded video; the
     * response goes to handleSessionStatusResponse.
     */
    private void uploadFaceScan(final String faceScanBase64, ArrayList<byte[]> frameBase64Array)
    {
        retryTracker.increment();
        LoadingDialogManager.getInstance().showLoading();
        statusText.setText(R.string.processing);

        // Same path that configureCamera gave the MediaRecorder as its output file.
        final String videoPath = String.format("%s/FaceRecognitionVideo.mp4",
                this.getSavedImagesDir().getAbsolutePath());

        // The still from imageListener goes first, so with six audit images the list holds seven
        // entries.
        frameBase64Array.add(0, frameJpeg);
        ApiClient.getInstance(this.getActivity()).identifyUserZoom(
                true, faceScanBase64, frameBase64Array, videoPath,
                this.retryTracker.getCount(),
                (res) -> handleSessionStatusResponse(res));
    }

    /**
     * Counts a try and reports an identification without scan data; the response goes to
     * handleFaceScanResponse.
     */
    private void submitFaceScan()
    {
        retryTracker.increment();
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(this.getActivity()).identifyUserZoom(
                false, null, null, "",
                this.retryTracker.getCount(),
                (res) -> handleFaceScanResponse(res));
    }

    /**
     * Retry starts over from a new session token; handleSessionTokenResponse then restarts the
     * camera or the recording.
     */
    private void onDialogRetry(DialogInterface dialogInterface, int i)
    {
        this.requestSessionToken();
    }

    private void handleFaceScanResult(FaceTecSessionResult sessionResult)
    {
        // Anything other than a successfully completed session that carries a scan is reported as
        // a try without data.
        if(sessionResult.getStatus() != FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY || sessionResult.getFaceScanBase64() == null) {
            this.submitFaceScan();
            return;
        }

        String faceScanBase64 = sessionResult.getFaceScanBase64();
        String[] auditTrailCompressedBase64 = sessionResult.getAuditTrailCompressedBase64();
        String[] lowQualityAuditTrailCompressedBase64 = sessionResult.getLowQualityAuditTrailCompressedBase64();
        ArrayList<byte[]> auditTrailImages = new ArrayList<>();
        // Needs at least three full-quality images and at least one low-quality image, else the
        // flow aborts. Example: 4 full and 5 low give 3 + 3 = 6 images; 2 full images abort.
        if(auditTrailCompressedBase64.length > 2 && lowQualityAuditTrailCompressedBase64.length > 0) {
            // Up to three full-quality images, then low-quality ones up to six in total
            for (String base64Image : auditTrailCompressedBase64) {
                auditTrailImages.add(Base64.decode(base64Image, Base64.DEFAULT));
                if (auditTrailImages.size() == 3) {
                    break;
                }
            }

            for (String base64Image : lowQualityAuditTrailCompressedBase64) {
                auditTrailImages.add(Base64.decode(base64Image, Base64.DEFAULT));
                if (auditTrailImages.size() == 6) {
                    break;
                }
            }

            this.uploadFaceScan(faceScanBase64, auditTrailImages);
        } else {
            this.abortSession();
        }
    }

    /**
     * Codes other than 200 and 474 show an error dialog keyed to the activity type's result extra;
     * activity types other than 100, 104 and 105 show nothing.
     */
    private void handleFaceScanResponse(ServerResponse faceScanResponse)
    {
        LoadingDialogManager.getInstance().dismissLoading();
        if(faceScanResponse.getCode() != ServerResponse.ResponseCode.CODE200 && faceScanResponse.getCode() != ServerResponse.ResponseCode.CODE474) {
            switch(((JalnevelActivity)this.getActivity()).getActivityType()) {
                case 100:
                    showErrorCodeDialogWithAction(faceScanResponse.getCode(), "SETUP_PROFILE_RESULT", false, true);
                    break;
                case 104:
                    showErrorCodeDialogWithAction(faceScanResponse.getCode(), "SETTINGS_RESULT", false, true);
                    break;
                case 105:
                    showErrorCodeDialogWithAction(faceScanResponse.getCode(), "EDIT_PERSONAL_DATA_RESULT", false, true);
                    break;
            }
        } else { // code == code200 or code == code474
            this.showErrorDialog(false, false);
        }
    }

    /**
     * On 200, the new token is stored and capture restarts from scratch: resetState clears the old
     * still. If the camera was closed it is reopened, and onOpened calls toggleRecording;
     * otherwise recording starts directly.
     */
    private void handleSessionTokenResponse(final ServerResponse tokenResponse)
    {
        LoadingDialogManager.getInstance().dismissLoading();
        if(tokenResponse.getCode() == ServerResponse.ResponseCode.CODE200) {
            this.resetState();
            this.sessionToken = (String)tokenResponse.getData().get("sessionToken");
            this.overlayLayout.setVisibility(View.VISIBLE);
            this.guideImage.setImageResource(R.drawable.face_guide);
            this.statusText.setText(R.string.faceCaptureInstructions);
            if(!this.previewStarted) {
                this.previewStarted = true;
                if(this.textureView.isAvailable()) {
                    this.openCamera(this.textureView.getWidth(), this.textureView.getHeight());
                } else {
                    this.textureView.setSurfaceTextureListener(this.textureListener);
                }
            } else {
                this.toggleRecording();
            }
        } else {
            // An error dialog is shown first; a retryable code then restarts capture the same way,
            // keeping the previous token.
            this.showErrorCodeDialogWithAction(tokenResponse.getCode(), "SETTINGS_RESULT", true, false);
            if(this.isErrorCodeRetryable(tokenResponse.getCode())) {
                this.resetState();
                this.overlayLayout.setVisibility(View.VISIBLE);
                this.guideImage.setImageResource(R.drawable.face_guide);
                this.statusText.setText(R.string.faceCaptureInstructions);
                if(!this.previewStarted) {
                    this.previewStarted = true;
                    if(this.textureView.isAvailable()) {
                        this.openCamera(this.textureView.getWidth(), this.textureView.getHeight());
                    } else {
                        this.textureView.setSurfaceTextureListener(this.textureListener);
                    }
                } else {
                    this.toggleRecording();
                }
            }
        }

    }

    /**
     * Codes other than 200 and 1102 roll back the OTP counter by 2 before the result is examined.
     */
    private void handleSessionStatusResponse(ServerResponse statusResponse)
    {
        LoadingDialogManager.getInstance().dismissLoading();
        if(statusResponse.getCode() != ServerResponse.ResponseCode.CODE200 && statusResponse.getCode() != ServerResponse.ResponseCode.CODE1102) {
            OtpGenerator.getInstance().rollbackCounter(this.getActivity(), 2);
        }

        if(statusResponse.getCode() == ServerResponse.ResponseCode.CODE200) {
            Object identificationStatus = statusResponse.getData().get("identificationStatus");
            // A 200 response without identificationStatus throws here.
            Objects.requireNonNull(identificationStatus);
            CheckResult checkResult = CheckResult.fromCode((Integer)identificationStatus);
            // Any result other than UNSUCCESS, including SUCCESS and WAITING_SUPERVISING,
            // continues to finishAndNavigate after five seconds.
            if(checkResult == CheckResult.UNSUCCESS) {
                this.showErrorDialog(false, false);
                return;
            }

            if(checkResult == CheckResult.SUCCESS) {
                this.statusText.setText(R.string.identificationSuccess);
            }

            if(checkResult == CheckResult.WAITING_SUPERVISING) {
                this.statusText.setText(R.string.waitingSupervision);
            }

            Handler handler = new Handler();
            handler.postDelayed(this::proceedIfAttached, 5000L);
        } else {
            // Error order: 473 reports a duplicated face, 474 an existing supervisor, retryable
            // codes get the generic retry dialog, and the rest get a result dialog per activity
            // type.
            if(statusResponse.getCode() == ServerResponse.ResponseCode.CODE473) {
                this.showErrorDialog(true, false);
            } else if(statusResponse.getCode() == ServerResponse.ResponseCode.CODE474) {
                this.showErrorDialog(false, true);
            } else if(this.isErrorCodeRetryable(statusResponse.getCode())) {
                this.showErrorDialog(false, false);
            } else {
                switch(((JalnevelActivity)this.getActivity()).getActivityType()) {
                    case 100:
                        showErrorCodeDialogWithAction(statusResponse.getCode(), "SETUP_PROFILE_RESULT", true, false);
                        break;
                    case 104:
                        showErrorCodeDialogWithAction(statusResponse.getCode(), "SETTINGS_RESULT", true, false);
                        break;
                    case 105:
                        showErrorCodeDialogWithAction(statusResponse.getCode(), "EDIT_PERSONAL_DATA_RESULT", true, false);
                        break;
                }
            }
        }

    }

    /**
     * Used by activity type 105 after verification; the readiness answer goes back to the calling
     * activity.
     */
    private void requestStatusCheck()
    {
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(this.getActivity()).checkReadyToSign(
                (res) -> onEditPersonalDataResponse(res));
    }

    /**
     * On 200, copies the four flags and the reject reason into a SigningSession, returns it under
     * EDIT_PERSONAL_DATA_RESULT with RESULT_OK and finishes the activity. Each flag must be
     * present, since unboxing an absent Boolean throws.
     */
    private void onEditPersonalDataResponse(final ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if(response.getCode() == ServerResponse.ResponseCode.CODE200) {
            final boolean identificationDone = (Boolean)response.getData().get("isIdentified");
            final boolean needsSupervision = (Boolean)response.getData().get("isSupervised");
            final boolean rejected = (Boolean)response.getData().get("isRejected");
            final boolean readyToSign = (Boolean)response.getData().get("isReadyToSign");
            final IdentificationTypes.RejectReason rejectReason = IdentificationTypes.RejectReason.fromValue((Integer)response.getData().get("rejectReason"));
            SigningSession session = new SigningSession();
            session.setStatus(IdentificationTypes.SdkStatus.OK);
            session.setEditPersonalData(true);
            session.setIdentified(identificationDone);
            session.setSupervised(needsSupervision);
            session.setRejected(rejected);
            session.setRejectReason(rejectReason);
            session.setReadyToSign(readyToSign);
            Intent result = new Intent();
            result.putExtra("EDIT_PERSONAL_DATA_RESULT", session);
            this.getActivity().setResult(Activity.RESULT_OK, result);
            this.getActivity().finish();
        } else {
            this.showErrorCodeDialogWithAction(response.getCode(), "EDIT_PERSONAL_DATA_RESULT", false, false);
        }
    }

    /**
     * Exit used by abortSession and finishSession in activity type 100. It opens phone entry with
     * verification skipped unless editMode or skipIntro is set; otherwise it opens profile setup.
     */
    private void navigateToNextStep()
    {
        if (!this.editMode && !this.skipIntro) {
            PhoneEntryFragment phone = new PhoneEntryFragment();
            phone.setSessionId(this.userId);
            phone.setReferenceId(this.sessionTag);
            phone.setForceLogin(false);
            phone.setSkipVerify(true);
            phone.setReadOnly(this.editMode);
            this.openFragment(phone);
        } else {
            ProfileSetupFragment2 setup = new ProfileSetupFragment2();
            setup.setSessionId(this.userId);
            setup.setRedirectUrl(this.sessionTag);
            this.openFragment(setup);
        }
    }

    /**
     * Shows loading and asks the server for a new identification session; used by the Retry
     * button.
     */
    private void requestSessionToken()
    {
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(this.getActivity()).startUserIdentification(
                (res) -> handleSessionTokenResponse(res));
    }

    /**
     * Without the camera permission it returns and no preview starts. Otherwise it configures the
     * front camera, sets the preview transform and opens the device; onOpened in
     * cameraStateCallback continues on backgroundHandler.
     */
    private void openCamera(int w, int h)
    {
        if (ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (this.configureCamera(w, h)) {
            this.configureTransform(w, h);
            CameraManager manager = (CameraManager)this.getActivity().getSystemService(Context.CAMERA_SERVICE);

            try {
                manager.openCamera(this.cameraId, this.cameraStateCallback, this.backgroundHandler);
            } catch (Exception e) {
                Log.e("jalnevel", "exception", e);
                this.abortSession();
            }
        }

    }

    /**
     * Takes the first front-facing camera that has a stream map, sizes the preview, and prepares
     * the ImageReader and MediaRecorder for it. A failure uploads an error log and returns false,
     * so openCamera stops.
     */
    private boolean configureCamera(int w, int h)
    {
        CameraManager manager = (CameraManager)this.getActivity().getSystemService(Context.CAMERA_SERVICE);

        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics chars = manager.getCameraCharacteristics(id);
                Integer facing = chars.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    StreamConfigurationMap map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        Size largestSize = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new AreaComparator());
                        int screenRot = this.getActivity().getWindowManager().getDefaultDisplay().getRotation();
                        this.sensorOrientation = chars.get(CameraCharacteristics.SENSOR_ORIENTATION);
                        // Width and height are swapped when display and sensor differ by 90
                        // degrees. That is rotation 0 or 2 with a 90 or 270 sensor, or rotation 1
                        // or 3 with a 0 or 180 sensor. The swap applies to both the view and the
                        // display size before matching sizes.
                        boolean swappedDimensions = false;
                        switch (screenRot) {
                            case 0:
                            case 2:
                                if (this.sensorOrientation == 90 || this.sensorOrientation == 270) {
                                    swappedDimensions = true;
                                }
                                break;
                            case 1:
                            case 3:
                                if (this.sensorOrientation == 0 || this.sensorOrientation == 180) {
                                    swappedDimensions = true;
                                }
                                break;
                            default:
                                break;
                        }

                        Point displaySize = new Point();
                        this.getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);
                        int rotatedPreviewWidth = w;
                        int rotatedPreviewHeight = h;
                        int maxPreviewWidth = displaySize.x;
                        int maxPreviewHeight = displaySize.y;
                        if (swappedDimensions) {
                            rotatedPreviewWidth = h;
                            rotatedPreviewHeight = w;
                            maxPreviewWidth = displaySize.y;
                            maxPreviewHeight = displaySize.x;
                        }

                        // Preview sizes are capped at 1920x1080 whatever the display size.
                        if (maxPreviewWidth > 1920) {
                            maxPreviewWidth = 1920;
                        }

                        if (maxPreviewHeight > 1080) {
                            maxPreviewHeight = 1080;
                        }

                        this.previewSize = chooseBestSize(map.getOutputSizes(SurfaceTexture.class), rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight, largestSize);
                        int orientation = getResources().getConfiguration().orientation;
                        // Configuration orientation 2 gives the view the preview's width and
                        // height as its aspect; otherwise the two are swapped.
                        if (orientation == 2) {
                            this.textureView.setAspectRatio(this.previewSize.getWidth(), this.previewSize.getHeight());
                        } else {
                            this.textureView.setAspectRatio(this.previewSize.getHeight(), this.previewSize.getWidth());
                        }

                        // maxImages is 1, so each still must be closed, as imageListener does,
                        // before another can be acquired.
                        this.imageReader = ImageReader.newInstance(this.previewSize.getWidth(), this.previewSize.getHeight(), ImageFormat.JPEG, 1);
                        this.imageReader.setOnImageAvailableListener(this.imageListener, this.backgroundHandler);
                        this.mediaRecorder = new MediaRecorder();
                        this.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
                        this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        this.mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                        // The video uses the preview size, 30 fps and 512000 bits per second; its
                        // orientation hint uses the same formula as the still's JPEG_ORIENTATION.
                        this.mediaRecorder.setVideoSize(this.previewSize.getWidth(), this.previewSize.getHeight());
                        this.mediaRecorder.setVideoFrameRate(30);
                        this.mediaRecorder.setVideoEncodingBitRate(512000);
                        this.mediaRecorder.setOrientationHint(computeJpegOrientation(this.sensorOrientation, toDeviceDegrees(screenRot)));
                        File videoFile = new File(this.getSavedImagesDir(), "FaceRecognitionVideo.mp4");
                        this.mediaRecorder.setOutputFile(videoFile.getAbsolutePath());

                        try {
                            this.mediaRecorder.prepare();
                        } catch (Exception e) {
                            Log.e("jalnevel", "exception", e);
                            this.uploadErrorLog("mediaRecorder_prepare", e);
                            return false;
                        }

                        // cameraId is set only after the recorder is prepared.
                        this.cameraId = id;
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            this.uploadErrorLog("mediaRecorder_prepare", e);
            return false;
        }

        return true;
    }

    /**
     * For display rotations 1 and 3, the buffer rect (preview height by width) is centered on the
     * view and the view is mapped onto it. It is then scaled to cover and rotated by (rotation -
     * 2) * 90, that is -90 for rotation 1 and +90 for rotation 3. Rotation 2 is a plain 180-degree
     * turn, and rotation 0 keeps the identity matrix.
     */
    private void configureTransform(int viewWidth, int viewHeight)
    {
        if (this.textureView != null && this.previewSize != null && this.getActivity() != null) {
            int rotation = this.getActivity().getWindowManager().getDefaultDisplay().getRotation();
            Matrix matrix = new Matrix();
            RectF viewRect = new RectF(0.0F, 0.0F, (float)viewWidth, (float)viewHeight);
            RectF bufferRect = new RectF(0.0F, 0.0F, (float)this.previewSize.getHeight(), (float)this.previewSize.getWidth());
            float centerX = viewRect.centerX();
            float centerY = viewRect.centerY();
            switch (rotation) {
                case 1:
                case 3:
                    bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
                    matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
                    // Example: view 1920x1080 with preview 1280x960 gives max(1080/960, 1920/1280)
                    // = max(1.125, 1.5) = 1.5.
                    float scale = Math.max((float)viewHeight / (float)this.previewSize.getHeight(), (float)viewWidth / (float)this.previewSize.getWidth());
                    matrix.postScale(scale, scale, centerX, centerY);
                    matrix.postRotate((float)((rotation - 2) * 90), centerX, centerY);
                    break;
                case 2:
                    matrix.postRotate(180.0F, centerX, centerY);
            }

            this.textureView.setTransform(matrix);
        }

    }

    /**
     * Runs on backgroundHandler. On disconnect or error, the device is closed and the field
     * cleared. On open, the preview session is built and toggleRecording starts the recorder
     * straight away.
     */
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice)
        {
            cameraDevice.close();
            FaceCaptureFragment.this.cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int i)
        {
            cameraDevice.close();
            FaceCaptureFragment.this.cameraDevice = null;
        }

        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice)
        {
            FaceCaptureFragment.this.cameraDevice = cameraDevice;
            FaceCaptureFragment.this.createPreviewSession();
            FaceCaptureFragment.this.toggleRecording();
        }
    };

    /**
     * The repeating request targets the preview surface and, when recording, the recorder surface.
     * The ImageReader surface is among the session outputs, but only captureStillImage targets it.
     */
    private void createPreviewSession()
    {
        try {
            SurfaceTexture surfaceTexture = this.textureView.getSurfaceTexture();
            // Buffer size is set to the chosen preview size so the transform from
            // configureTransform matches the frames.
            surfaceTexture.setDefaultBufferSize(this.previewSize.getWidth(), this.previewSize.getHeight());
            Surface previewSurface = new Surface(surfaceTexture);
            this.previewRequestBuilder = this.cameraDevice.createCaptureRequest(1);
            this.previewRequestBuilder.addTarget(previewSurface);
            List outputs;
            if (this.previewOnly) {
                outputs = Collections.singletonList(previewSurface);
            } else {
                Surface recorderSurface = this.mediaRecorder.getSurface();
                this.previewRequestBuilder.addTarget(recorderSurface);
                outputs = Arrays.asList(previewSurface, recorderSurface, this.imageReader.getSurface());
            }

            // A null handler delivers the session callbacks on the calling thread's looper; a
            // configuration failure aborts the session.
            this.cameraDevice.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession)
                {
                    FaceCaptureFragment.this.captureSession = cameraCaptureSession;
                    try {
                        FaceCaptureFragment.this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 4);
                        FaceCaptureFragment.this.previewRequest = FaceCaptureFragment.this.previewRequestBuilder.build();
                        FaceCaptureFragment.this.captureSession.setRepeatingRequest(FaceCaptureFragment.this.previewRequest, null, FaceCaptureFragment.this.backgroundHandler);
                    } catch (Exception e) {
                        Log.e("jalnevel", "exception", e);
                        abortSession();
                    }

                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession)
                {
                    abortSession();
                }
            }, (Handler)null);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            this.abortSession();
        }
    }

    /**
     * Replaces the static guide with the animated drawable and starts it; showGuideIdle restores
     * the static one once the still arrives.
     */
    private void startGuideAnimation()
    {
        guideImage.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.face_guide_animation));
        final AnimationDrawable animation = (AnimationDrawable) guideImage.getDrawable();
        animation.start();
    }

    /**
     * Called on the background thread: the field is written there and the UI work is posted to the
     * main thread.
     */
    private void onImageCaptured(byte[] jpeg)
    {
        this.frameJpeg = jpeg;
        this.getActivity().runOnUiThread(this::resetGuideAndRetry);
    }

    /**
     * Copies the JPEG bytes and closes the Image before decoding, which frees the reader's single
     * slot. A landscape bitmap is rotated by the JPEG_ORIENTATION formula, then scaled to at most
     * MAX_UPLOAD_IMAGE_HEIGHT. Example: 1080x1440 becomes 1024 high and 1080*1024/1440 = 768 wide.
     */
    private final ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireLatestImage();
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] imgBytes = new byte[buffer.remaining()];
            buffer.get(imgBytes);
            image.close();
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
            // Only landscape bitmaps are rotated; portrait ones are kept as decoded.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                Matrix rotationMatrix = new Matrix();
                int orientation = computeJpegOrientation(sensorOrientation, toDeviceDegrees(getActivity().getWindowManager().getDefaultDisplay().getRotation()));
                rotationMatrix.postRotate(orientation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, false);
            }

            int h = bitmap.getHeight();
            if (h > MAX_UPLOAD_IMAGE_HEIGHT) {
                int w = bitmap.getWidth();
                int newW = w * MAX_UPLOAD_IMAGE_HEIGHT / h;
                int newH = MAX_UPLOAD_IMAGE_HEIGHT;
                bitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, false);
            }

            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, JPEG_QUALITY, outStream);
            byte[] outBytes = outStream.toByteArray();
            onImageCaptured(outBytes);
        }
    };

    /**
     * Focus changes are ignored; the listener exists so focus can be requested and abandoned.
     */
    private static void onAudioFocusChange(int focusChange)
    {
    }

    /**
     * Orders sizes by pixel area, computed as long so large sizes cannot overflow int.
     */
    private static class AreaComparator implements Comparator<Size> {
        private AreaComparator() {
        }

        @Override
        public int compare(Size lhs, Size rhs) {
            return this.compareSizesByArea(lhs, rhs);
        }

        private int compareSizesByArea(Size lhs, Size rhs) {
            // Long.signum turns the area difference into -1, 0 or 1. Example: 1280x960 against
            // 1920x1080 gives 1228800 - 2073600 < 0, so -1.
            return Long.signum((long)lhs.getWidth() * (long)lhs.getHeight() - (long)rhs.getWidth() * (long)rhs.getHeight());
        }
    }
}
