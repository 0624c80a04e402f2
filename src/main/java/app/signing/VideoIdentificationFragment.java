/*
 * Runs a front-camera identification screen that records a short MP4 video, grabs one still JPEG,
 * and then launches a FaceTec face scan session. Afterwards it sends the scan, the still, the
 * audit-trail images and the video path through ApiClient. Control moves through timed steps: the
 * camera opens on resume, recording starts once the device opens, a still is requested seven
 * seconds later, and the still's arrival stops recording and initializes FaceTec. The
 * capturedImage field switches toggleVideoRecording between starting and stopping. The
 * faceTecReady, previewOnly and dialogShown flags tell onResume and onPause whether the fragment
 * is only stepping aside for the FaceTec activity or leaving for good. Server responses then
 * finish with an identification result, show a retry dialog while the RetryCounter allows, or
 * start the session again.
 */
package app.signing;

import com.jalnevel.lib.R;

import app.datasource.ConnectionMonitor;
import app.results.IdentificationData;
import app.signing.ServerResponse.ResponseCode;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import androidx.core.content.ContextCompat;

import com.jalnevel.lib.layouts.AutoFitTextureView;
import com.jalnevel.lib.utils.IdentificationResults;
import com.jalnevel.lib.utils.IdentificationTypes.SdkStatus;
import com.jalnevel.lib.utils.IdentificationTypes.SupervisionStatus;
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
import java.io.Writer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import yb.ApiClient;

import static com.jalnevel.lib.utils.IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_IDENTIFICATION_NOT_PASS;
import static com.jalnevel.lib.utils.IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED;
import static com.jalnevel.lib.utils.IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS;

/**
 * Implements FaceTecFaceScanProcessor so the FaceTec session can hand its result back to this
 * fragment. The result is stored there and only processed once the fragment resumes.
 */
public class VideoIdentificationFragment extends BaseScreenFragment implements FaceTecFaceScanProcessor {

    //region constructor parameters
    private int oneTimeIdentificationId;
    /**
     * Sent with every ApiClient call that starts, cancels or reports this identification.
     */
    private String authToken;
    /**
     * Passed to FaceTecSessionActivity when a session is launched. handleSessionResponse replaces
     * it with the token from each successful restart.
     */
    private String sessionToken;
    private String externalReferenceId;
    private String referenceId;
    /**
     * Only the value 1 changes behaviour: onFailureFinish then copies the user's fields into the
     * failure result.
     */
    private int scenario;
    //end(region): constructor parameters

    //region views
    private TextView statusText;
    private AutoFitTextureView textureView;
    private RelativeLayout overlayLayout;
    private ImageView statusImage;
    /**
     * Holds only the dialog built by showErrorDialog, so onPause can cancel it if it is still
     * showing. The supervision dialog is not kept here.
     */
    private AlertDialog alertDialog;
    //end(region): views

    //region controls
    private ConnectionMonitor networkMonitor;
    /**
     * Incremented before each identification upload. Its count is sent to the server, and
     * isExhausted decides between offering a retry dialog and finishing with a failure.
     */
    private RetryCounter attemptCounter;
    /**
     * Set when the FaceTec session launches. From then on onResume does not reopen the camera, and
     * createCaptureSession would use only the preview surface. resetCaptureState clears it when a
     * new session starts.
     */
    private boolean previewOnly;
    /**
     * True once opening the camera has been requested, and cleared by releaseResources.
     * handleSessionResponse uses it to choose between reopening the camera and just restarting the
     * recording.
     */
    private boolean previewReady;
    /**
     * Written only by the connection monitor's callback. Every delayed step checks it and does
     * nothing once it is true.
     */
    private boolean finished;
    /**
     * Set just before the FaceTec activity is launched. This stops onPause from reporting the
     * session as failed, and tells the next onResume to process faceTecResult.
     */
    private boolean faceTecReady;
    /**
     * Marks that the screen is leaving through a known path, such as a dialog, a finish or a
     * cancel. onPause then does not send resubmitSession.
     */
    private boolean dialogShown;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    //end(region): controls

    //region callbacks
    private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull final SurfaceTexture texture, final int width, final int height) {
            // The preview size depends on the texture size, so the camera can only be opened once
            // the texture exists.
            openCamera(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull final SurfaceTexture texture) {
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull final SurfaceTexture texture, final int width, final int height) {
            // Keeps the preview rotation and scaling matched to the new view size.
            configureTransform(width, height);
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull final SurfaceTexture texture) {
        }
    };

    /**
     * Runs on backgroundHandler's thread because openCamera passes that handler to CameraManager.
     * Any Handler created inside these callbacks is therefore bound to that thread.
     */
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull final CameraDevice device) {
            cameraDevice = device;
            // The session must be configured before recording starts, because the recorder's
            // surface is one of the session outputs. On the first pass capturedImage is null, so
            // toggleVideoRecording starts the recorder.
            createCaptureSession();
            toggleVideoRecording();
        }

        @Override
        public void onDisconnected(@NonNull final CameraDevice device) {
            device.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull final CameraDevice device, final int error) {
            device.close();
            cameraDevice = null;
        }
    };

    /**
     * Receives the JPEG from captureStillImage on the background thread. The image is turned
     * upright, resized and re-encoded, and the result becomes capturedImage.
     */
    private final ImageReader.OnImageAvailableListener imageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(final ImageReader reader) {
            final Image image = reader.acquireLatestImage();
            final ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            // The bytes are copied out before image.close(), because the reader holds only one
            // image and the buffer is not usable after close.
            final byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            image.close();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // A wider-than-tall bitmap is treated as still in sensor orientation and is rotated by
            // the same angle as the JPEG orientation. A portrait bitmap is left as is.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                final Matrix matrix = new Matrix();
                final int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                final int orientation = computeJpegOrientation(sensorOrientation, rotation);
                matrix.postRotate(orientation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
            final int height = bitmap.getHeight();
            // Caps the height at 1024 and keeps the aspect ratio. For example, a 1440x1080 capture
            // rotated to 1080x1440 becomes 1080*1024/1440 = 768 wide, giving 768x1024.
            if (height > 1024) {
                final int newWidth = bitmap.getWidth() * 1024 / height;
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, 1024, false);
            }
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
            // Setting this field is what makes the next toggleVideoRecording call stop the
            // recorder instead of starting it.
            capturedImage = outputStream.toByteArray();
            getActivity().runOnUiThread(() -> {
                showPlaceholderImage();

                // Created inside runOnUiThread, so this Handler posts to the main thread. The
                // one-second delay lets the idle image show before recording stops and FaceTec
                // starts.
                new Handler().postDelayed(() -> {
                    if (!finished) {
                        toggleVideoRecording();
                    }
                }, 1000);
            });
        }
    };
    //end(region): callbacks

    //region camera resources
    private MediaRecorder mediaRecorder;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder previewRequestBuilder;
    private CaptureRequest previewRequest;
    private ImageReader imageReader;
    private int sensorOrientation;
    /**
     * Id of the front camera picked by setupCameraOutputs, later passed to
     * CameraManager.openCamera.
     */
    private String cameraId;
    private Size previewSize;
    /**
     * Started in onResume and stopped in onPause. Camera callbacks, session callbacks and image
     * delivery all run on its looper.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    /**
     * Null while the video is being recorded. It holds the processed still JPEG once one arrives,
     * and uploadIdentification sends it as the first image.
     */
    private byte[] capturedImage;
    //end(region): camera resources

    //region FaceTec resources
    private FaceTecSessionResult faceTecResult;
    //end(region): FaceTec resources

    //region lifecycle methods
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only if present, so a missing argument leaves the field at its default
        // (0 or null).
        if (getArguments() != null) {
            if (getArguments().containsKey("ONE_TIME_IDENTIFICATION_ID")) {
                oneTimeIdentificationId = getArguments().getInt("ONE_TIME_IDENTIFICATION_ID");
            }
            if (getArguments().containsKey("AUTH_TOKEN")) {
                authToken = getArguments().getString("AUTH_TOKEN");
            }
            if (getArguments().containsKey("SESSION_TOKEN")) {
                sessionToken = getArguments().getString("SESSION_TOKEN");
            }
            if (getArguments().containsKey("EXTERNAL_REFERENCE_ID")) {
                externalReferenceId = getArguments().getString("EXTERNAL_REFERENCE_ID");
            }
            if (getArguments().containsKey("REFERENCE_ID")) {
                referenceId = getArguments().getString("REFERENCE_ID");
            }
            if (getArguments().containsKey("ONETIME_SCENARIO")) {
                scenario = getArguments().getInt("ONETIME_SCENARIO");
            }
        }
        // Inherited flag, set on every creation.
        ready = true;
        faceTecReady = false;
        dialogShown = false;
        // Starts in recording mode: no still is held yet and the camera is not limited to preview.
        resetCaptureState();
        // Constructed with 3; isExhausted is then checked after each failed upload.
        attemptCounter = new RetryCounter(3);
        final File imageDirectory = getImageDirectory();
        if (!imageDirectory.exists()) {
            // The video file is written into this directory, so if it cannot be created the
            // session is reported at once through resubmitSession.
            if (!imageDirectory.mkdir()) {
                resubmitSession();
            }
        }
        // The monitor receives setFinished as a callback, so network state can end the flow by
        // setting finished.
        networkMonitor = new ConnectionMonitor(this::setFinished);
    }

    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_video_scan, container, false);
        statusText = view.findViewById(R.id.status);
        textureView = view.findViewById(R.id.texture);
        overlayLayout = view.findViewById(R.id.video_scan_section);
        statusImage = view.findViewById(R.id.video_scan_icon);
        // Requests audio focus with a listener that ignores changes. The same listener object is
        // kept so onDestroyView can abandon exactly this request.
        final AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = VideoIdentificationFragment::onAudioFocusChanged;
        if (audioManager != null) {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        return view;
    }

    @Override
    public void onCancelRequested() {
        //do nothing
    }

    @Override
    public void onDestroyView() {
        final AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        // Cleared so a second onDestroyView does not abandon focus again.
        audioFocusListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        final File directory = getImageDirectory();
        // Deletes the recorded video and any other files in saved_images when the fragment is
        // destroyed.
        clearDirectory(directory);
        networkMonitor.stop();
        networkMonitor = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Closes the camera and the recorder before the background thread stops, so no camera
        // callback is still pending on its looper.
        releaseResources();
        // quitSafely drops messages due later, so delayed steps posted on this thread (such as the
        // five- and two-second capture timers) never run after a pause.
        stopBackgroundThread();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A pause that is neither the FaceTec launch nor a known exit reports the session as
        // failed. Through onSessionFailed, that finishes with a not-passed result.
        if (!faceTecReady && !dialogShown) {
            resubmitSession();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before openCamera, since openCamera and setupCameraOutputs hand
        // backgroundHandler to the camera and image reader.
        startBackgroundThread();
        // True only when returning from the FaceTec activity. It is cleared first so a later
        // resume does not process the same result twice.
        if (faceTecReady) {
            faceTecReady = false;
            if (!finished) {
                handleSessionResult(faceTecResult);
            } else {
                resubmitSession();
            }
        }
        // After FaceTec has run, previewOnly stays true and the camera is not reopened here. A
        // restart through handleSessionResponse reopens it.
        if (!previewOnly) {
            previewReady = true;
            if (textureView.isAvailable()) {
                openCamera(textureView.getWidth(), textureView.getHeight());
            } else {
                textureView.setSurfaceTextureListener(surfaceListener);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    //end(region): lifecycle methods

    //region public methods
    @NonNull
    public static VideoIdentificationFragment newInstance(final int identificationId, @NonNull final String userToken, @NonNull final String sessionToken, final String externalReferenceId, final String referenceId, final int scenario) {
        // Stores every parameter under the same keys that onCreate reads back. Fragment arguments,
        // unlike constructor fields, are restored when the system recreates the fragment.
        final VideoIdentificationFragment fragment = new VideoIdentificationFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("ONE_TIME_IDENTIFICATION_ID", identificationId);
        arguments.putString("AUTH_TOKEN", userToken);
        arguments.putString("SESSION_TOKEN", sessionToken);
        arguments.putString("EXTERNAL_REFERENCE_ID", externalReferenceId);
        arguments.putString("REFERENCE_ID", referenceId);
        arguments.putInt("ONETIME_SCENARIO", scenario);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Cancels the FaceTec callback and keeps the session result, which is processed when the fragment resumes.
     */
    @Override
    public void processSessionWhileFaceTecSDKWaits(@NonNull final FaceTecSessionResult sessionResult, @NonNull final FaceTecFaceScanResultCallback callback) {
        callback.cancel();
        // onResume hands this stored result to handleSessionResult only while faceTecReady is set
        // and finished is false.
        faceTecResult = sessionResult;
    }
    //end(region): public methods

    //region handle feedback methods
    private void setFinished(final boolean finished) {
        this.finished = finished;
    }

    /**
     * A completed session with a face scan is uploaded with its audit images. Every other outcome
     * goes to uploadFinalResult, which reports the attempt without any scan data.
     */
    private void handleSessionResult(final FaceTecSessionResult sessionResult) {
        if (sessionResult.getStatus() == FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY && sessionResult.getFaceScanBase64() != null) {
            final String faceScan = sessionResult.getFaceScanBase64();
            final String[] auditTrail = sessionResult.getAuditTrailCompressedBase64();
            final String[] lowQualityAuditTrail = sessionResult.getLowQualityAuditTrailCompressedBase64();
            final ArrayList<byte[]> array = new ArrayList<>();
            // At least three audit-trail images and one low-quality image are required; otherwise
            // the session is reported as failed. The first loop keeps up to three entries, and the
            // second fills the list up to six. For example, 4 audit and 5 low-quality images give
            // 3 + 3 = 6 entries.
            if (auditTrail.length > 2 && lowQualityAuditTrail.length > 0) {
                for (final String base64String : auditTrail) {
                    array.add(Base64.decode(base64String, Base64.DEFAULT));
                    if (array.size() == 3) {
                        break;
                    }
                }
                for (final String base64String : lowQualityAuditTrail) {
                    array.add(Base64.decode(base64String, Base64.DEFAULT));
                    if (array.size() == 6) {
                        break;
                    }
                }
            } else {
                resubmitSession();
                return;
            }
            uploadIdentification(faceScan, array);
        } else {
            uploadFinalResult();
        }
    }

    /**
     * Sets only the status text from identificationStatus. Navigation is handled separately by
     * handleOneTimeStatus, from the same response.
     */
    private void handleIdentificationStatus(@NonNull final HashMap data) {
        final Object identificationStatus = data.get("identificationStatus");
        // The status arrives as an untyped map value and is parsed from its string form. A missing
        // key throws from requireNonNull, and a non-numeric value throws from parseInt.
        final CheckResult checkResult = CheckResult.fromCode(Integer.parseInt(Objects.requireNonNull(identificationStatus).toString()));
        switch (checkResult) {
            case SUCCESS: {
                statusText.setText(R.string.successStatus);
                break;
            }
            case UNSUCCESS: {
                statusText.setText(R.string.unsuccessStatus);
                break;
            }
            case WAITING_SUPERVISING: {
                statusText.setText(R.string.waitingSupervisionStatus);
                break;
            }
        }
    }

    /**
     * Decides what happens next from onetimeIdentificationStatus. Success finishes after a delay,
     * failure goes through the retry check, and waiting for supervision shows a dialog that ends
     * the flow.
     */
    private void handleOneTimeStatus(@NonNull final HashMap data) {
        final Object identificationStatus = data.get("onetimeIdentificationStatus");
        final SupervisionStatus checkResult = SupervisionStatus.fromValue(Integer.parseInt(Objects.requireNonNull(identificationStatus).toString()));
        switch (checkResult) {
            case SUCCESS: {
                final IdentityProfile user = (IdentityProfile) data.get("user");
                scheduleFinish(user);
                break;
            }
            case UNSUCCESS: {
                final IdentityProfile user = (IdentityProfile) data.get("user");
                handleUnsuccess(user);
                break;
            }
            case WAITING_SUPERVISING: {
                showAbortDialog();
                break;
            }
        }
    }
    //end(region): handle feedback methods

    //region dialogs
    private void showErrorDialog(final boolean cameraMessage, final boolean textMessage) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(R.string.unsuccessStatus);
        if (cameraMessage) {
            dialog.setMessage(getString(R.string.code473Message));
        } else if (textMessage) {
            dialog.setMessage(getString(R.string.code474Message));
        } else {
            dialog.setMessage(getString(R.string.genericErrorMessage));
        }
        // The cancel button schedules cancelIfUnfinished after five seconds, while the retry
        // button asks the server for a new session through requestSessionStart.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancelButton), this::onRetryDialogClick);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retryButton), this::onRestartDialogClick);
        dialog.setCancelable(false);
        // Kept so onPause can cancel this dialog if it is still up.
        alertDialog = dialog;
        dialog.show();
    }
    //end(region): dialogs

    //region file methods
    private File getImageDirectory() {
        // Resolves to saved_images inside the app's external files directory. onCreate creates it,
        // the recorder writes the video there, and onDestroy empties it.
        return new File(String.format("%s/saved_images", getActivity().getExternalFilesDir(null).toString()));
    }

    private void clearDirectory(final File imageDirectory) {
        // Deletes only the direct entries of the directory; the directory itself is kept. Failed
        // deletions are ignored.
        final String[] entries = imageDirectory.list();
        assert entries != null;
        for (final String s : entries) {
            final File currentFile = new File(imageDirectory, s);
            //noinspection ResultOfMethodCallIgnored
            currentFile.delete();
        }
    }

    /**
     * Writes the exception's stack trace to note.txt and uploads it under the name
     * message_userId_epochSeconds.log. For example, user 42 at 1000 s gives
     * mediaRecorder_start_42_1000.log. When the upload answers, the file is deleted and the
     * session is reported as failed if the fragment is still attached.
     */
    private void logAndUploadError(final String message, final Exception exception) {
        final File file = new File(getActivity().getExternalFilesDir(null), "note.txt");
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        exception.printStackTrace(pw);
        final String error = sw.toString();
        try (final Writer writer = new FileWriter(file)) {
            writer.append(error);
            writer.flush();
        } catch (final IOException writeException) {
            Log.e("vidscan", "exception", exception);
        }
        final String fileName = String.format("%s_%d_%d.log", message, IdentityProfile.getInstance().getUserId(), System.currentTimeMillis() / 1000);
        ApiClient.getInstance(getActivity()).uploadFile(fileName, file, response -> {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            Log.e("vidscan", "exception", exception);
            // The upload can answer after the fragment has detached, and resubmitSession needs the
            // activity for ApiClient.getInstance.
            if (getActivity() != null) {
                resubmitSession();
            }
        });
    }
    //end(region): file methods

    //region abandon methods
    private void showAbortDialog() {
        // Set first so that the pause caused by the dialog does not trigger resubmitSession.
        dialogShown = true;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.waitingSupervisionTitle);
        builder.setMessage(R.string.waitingSupervisionMessage);
        // The only button finishes with a waiting-for-supervision result. The builder's dialog is
        // not stored, so onPause does not cancel it.
        builder.setNegativeButton(R.string.waitingSupervisionButton, this::onAbortConfirmed);
        builder.setCancelable(false);
        builder.show();
    }
    //end(region): abandon methods


    private void cancelIfUnfinished() {
        // Posted from the error dialog's cancel button with a five-second delay, so the finished
        // flag is checked again when it fires.
        if (!finished) {
            cancelSession();
        }
    }

    private void captureStillIfUnfinished() {
        if (!finished) {
            captureStillImage();
        }
    }

    /**
     * When run from the five-second timer set in toggleVideoRecording, it starts the progress
     * animation on the main thread. It then waits two more seconds before capturing the still, so
     * the still is taken about seven seconds after recording began.
     */
    private void scheduleStillCapture() {
        if (!finished) {
            getActivity().runOnUiThread(this::showLoadingAnimation);
            // new Handler() binds to the calling thread's looper. When the chain started in
            // onOpened, that is the camera background thread.
            new Handler().postDelayed(this::captureStillIfUnfinished, 2000);
        }
    }

    //region helper methods
    private void toggleVideoRecording() {
        // Recording starts when no still exists yet. Once the image listener has stored a still,
        // the same call stops recording and moves on to FaceTec.
        if (capturedImage == null) {
            try {
                mediaRecorder.start();
            } catch (final Exception exception) {
                logAndUploadError("mediaRecorder_start", exception);
                Log.e("vidscan", "exception", exception);
                return;
            }
            new Handler().postDelayed(this::scheduleStillCapture, 5000);
        } else {
            try {
                mediaRecorder.stop();
            } catch (final Exception exception) {
                logAndUploadError("mediaRecorder_nextAction_stop", exception);
                Log.e("vidscan", "exception", exception);
                return;
            }
            // Hides the scan overlay and shows the processing text while FaceTec initializes.
            overlayLayout.setVisibility(View.INVISIBLE);
            statusText.setText(R.string.processingStatus);
            initializeFaceTec();
        }
    }

    /**
     * Shows the loading dialog and initializes the FaceTec SDK, limiting it to up to six
     * audit-trail images at height 640. On success the session activity is launched with the
     * current sessionToken; on failure the session is reported as failed.
     */
    private void initializeFaceTec() {
        LoadingDialogManager.getInstance().showLoading();
        FaceTecSDK.setAuditTrailType(FaceTecAuditTrailType.HEIGHT_640);
        FaceTecSDK.setMaxAuditTrailImages(FaceTecAuditTrailImagesToReturn.UP_TO_SIX);
        final FaceTecSDK.InitializeCallback initializeCallback = new FaceTecSDK.InitializeCallback() {
            @Override
            public void onCompletion(final boolean isSuccessful) {
                // The completion is moved to the main thread before touching the dialog or
                // starting an activity, and it is ignored if the flow has already finished.
                getActivity().runOnUiThread(() -> {
                    if (!finished) {
                        LoadingDialogManager.getInstance().dismissLoading();
                        final FaceTecSDKStatus sdkStatus = FaceTecSDK.getStatus(getContext());
                        if (isSuccessful && sdkStatus == FaceTecSDKStatus.INITIALIZED) {
                            // Both flags are set before the launch because starting the FaceTec
                            // activity pauses this fragment. onPause must then skip
                            // resubmitSession, and onResume must process the result without
                            // reopening the camera.
                            previewOnly = true;
                            faceTecReady = true;
                            FaceTecSessionActivity.createAndLaunchSession(getActivity(), VideoIdentificationFragment.this, sessionToken);
                        } else {
                            resubmitSession();
                        }
                    }
                });
            }
        };
        FaceTecSDK.setAuditTrailType(FaceTecAuditTrailType.HEIGHT_640);
        // The development-mode call is used when the production key is empty, and the
        // production-mode call otherwise.
        if (AppConfig.faceTecProductionKey.isEmpty()) {
            FaceTecSDK.initializeInDevelopmentMode(getActivity(), AppConfig.faceTecToken, AppConfig.faceTecPublicKey, initializeCallback);
        } else {
            FaceTecSDK.initializeInProductionMode(getActivity(), AppConfig.faceTecProductionKey, AppConfig.faceTecToken, AppConfig.faceTecPublicKey, initializeCallback);
        }
    }

    /**
     * Returns to recording mode: the next toggleVideoRecording starts the recorder, and the next
     * capture session includes the recorder and image reader surfaces.
     */
    private void resetCaptureState() {
        capturedImage = null;
        previewOnly = false;
    }

    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void requestSessionStart() {
        // The server's reply goes to handleSessionResponse, which either restarts capture with a
        // new token or finishes.
        ApiClient.getInstance(getActivity()).startOneIdentification(authToken, oneTimeIdentificationId, this::handleSessionResponse);
    }

    private void stopBackgroundThread() {
        // join waits until the looper has handled any messages already due. The fields are cleared
        // only if the join succeeds.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (final Exception exception) {
            Log.e("vidscan", "exception", exception);
        }
    }

    /**
     * Sends a single still-capture request whose only target is the image reader, so the JPEG
     * reaches imageAvailableListener. The session's repeating preview and recording keep running
     * around it.
     */
    private void captureStillImage() {
        try {
            // Does nothing if the fragment has detached or the camera has been closed, for example
            // after a pause.
            if (getActivity() != null && cameraDevice != null) {
                final CaptureRequest.Builder captureRequest = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                captureRequest.addTarget(imageReader.getSurface());
                captureRequest.set(CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                final int deviceRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                // Sets the JPEG orientation to the same angle used for the recorder's orientation
                // hint. The same helper is used again later to rotate landscape bitmaps in the
                // image listener.
                final int jpegOrientation = computeJpegOrientation(sensorOrientation, deviceRotation);
                captureRequest.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);
                captureSession.capture(captureRequest.build(), null, null);
            }
        } catch (final Exception exception) {
            Log.e("vidscan", "exception", exception);
            resubmitSession();
        }
    }

    /**
     * Keeps only sizes within the maximum that have the same aspect ratio as aspectRatio (integer
     * check height == width*h/w). Among these it prefers the smallest one that covers the view,
     * and falls back to the largest smaller one, then to the first choice. For example, with a 4:3
     * ratio, a 1440x1080 view and options 1920x1440, 1440x1080 and 1280x960 under a 1920x1080 cap,
     * 1920x1440 exceeds the height limit, and 1440x1080 is chosen.
     */
    private static Size chooseOptimalSize(final Size[] choices, final int textureViewWidth, final int textureViewHeight, final int maxWidth, final int maxHeight, final Size aspectRatio) {
        final List<Size> bigEnough = new ArrayList<>();
        final List<Size> notBigEnough = new ArrayList<>();
        final int w = aspectRatio.getWidth();
        final int h = aspectRatio.getHeight();
        for (final Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight &&
                    option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= textureViewWidth && option.getHeight() >= textureViewHeight) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new SizeComparator());
        }
        if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new SizeComparator());
        }
        return choices[0];
    }

    /**
     * Skips the transform until the view, the preview size and the activity all exist; the size
     * callback calls it again later.
     */
    private void configureTransform(final int viewWidth, final int viewHeight) {
        if (textureView == null || previewSize == null || getActivity() == null) {
            return;
        }
        final int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        final Matrix matrix = new Matrix();
        final RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // The buffer rectangle uses the preview size with width and height swapped, since the
        // camera buffer is in sensor orientation.
        final RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        final float centerX = viewRect.centerX();
        final float centerY = viewRect.centerY();
        // For a sideways display, the view is mapped onto the centred buffer, scaled so the
        // preview fills the view on both axes, then rotated by 90*(rotation-2). ROTATION_90 (1)
        // gives -90 degrees and ROTATION_270 (3) gives 90 degrees.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            final float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    /**
     * Converts the display rotation constant (0..3) into the device orientation in degrees, which
     * turns the opposite way to the display rotation, then subtracts it from the sensor
     * orientation, staying in 0..359. For example, a sensor of 270 and ROTATION_90 (a device
     * orientation of 270) give (270 - 270 + 360) % 360 = 0. ORIENTATION_UNKNOWN (-1) always
     * yields 0.
     */
    private static int computeJpegOrientation(final int sensorOrientation, final int displayRotation) {
        if (displayRotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return 0;
        }
        final int deviceOrientation = (360 - displayRotation * 90) % 360;
        return (sensorOrientation + -deviceOrientation + 360) % 360;
    }
    //end(region): helper methods

    //region click handlers
    private void onRetryDialogClick(final DialogInterface dialog, final int which) {
        // Handler for the dialog's cancel button: it shows the failure text and cancels the
        // identification after five seconds unless the flow has finished.
        statusText.setText(R.string.unsuccessStatus);
        new Handler().postDelayed(this::cancelIfUnfinished, 5000);
    }

    private void onRestartDialogClick(final DialogInterface dialog, final int which) {
        // Handler for the dialog's retry button: it asks the server to start the identification
        // again.
        requestSessionStart();
    }

    private static void onAudioFocusChanged(final int focusChange) {
        //do nothing
    }

    private void onAbortConfirmed(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int which) {
        finishWithIdentificationResult(SdkStatus.OK, IdentificationResults.waitingSupervision(externalReferenceId, referenceId));
    }
    //end(region): click handlers

    //region navigation methods
    private void scheduleFinish(final IdentityProfile user) {
        // Waits five seconds, then finishes with success unless the flow has finished in the
        // meantime.
        new Handler().postDelayed(() -> onSuccessfulFinish(user), 5000);
    }

    private void handleUnsuccess(final IdentityProfile user) {
        //noinspection ConstantConditions
        if (!attemptCounter.isExhausted()) {
            showErrorDialog(false, false);
        } else {
            new Handler().postDelayed(() -> onFailureFinish(user), 5000);
        }
    }

    private void onSuccessfulFinish(final IdentityProfile user) {
        if (!finished) {
            // Marks the profile as verified and sets dialogShown before finishing, so the pause
            // that follows does not report a failure.
            markNavigatingAway();
            final IdentificationData data = IdentificationResults.success(user, externalReferenceId, referenceId);
            finishWithIdentificationResult(SdkStatus.OK, data);
        }
    }

    private void onFailureFinish(final IdentityProfile user) {
        if (!finished) {
            dialogShown = true;
            final IdentificationData data = IdentificationResults.unsuccessWithReason(IDENTIFICATION_UNSUCCESS_REASON_IDENTIFICATION_NOT_PASS, externalReferenceId, referenceId);
            // The user is null when this comes from onVerifyResponse, so fields are copied only
            // from a server-supplied user, and only in scenario 1.
            if (user != null && scenario == 1) {
                IdentificationResults.copyFields(data, user);
            }
            finishWithIdentificationResult(SdkStatus.OK, data);
        }
    }

    /**
     * Always finishes with a not-passed result, whatever the server answered.
     */
    private void onSessionFailed(@SuppressWarnings("unused") final ServerResponse response) {
        dialogShown = true;
        final IdentificationData data = IdentificationResults.unsuccessWithReason(IDENTIFICATION_UNSUCCESS_REASON_IDENTIFICATION_NOT_PASS, externalReferenceId, referenceId);
        finishWithIdentificationResult(SdkStatus.OK, data);
    }

    private void onUserCanceled(@SuppressWarnings("unused") final ServerResponse response) {
        final IdentificationData data = IdentificationResults.unsuccessWithReason(IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS, externalReferenceId, referenceId);
        finishWithIdentificationResult(SdkStatus.OK, data);
    }
    //end(region): navigation methods

    //region network methods
    private void uploadFinalResult() {
        //noinspection ConstantConditions
        attemptCounter.increment();
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity()).identifyOneIdentification(authToken, oneTimeIdentificationId, false, null, null, "", attemptCounter.getCount(), this::onVerifyResponse);
    }

    private void resubmitSession() {
        // Sends the same request as uploadFinalResult, but does not increment the counter or show
        // loading. Any reply ends the flow through onSessionFailed.
        ApiClient.getInstance(getActivity()).identifyOneIdentification(authToken, oneTimeIdentificationId, false, null, null, "", attemptCounter.getCount(), this::onSessionFailed);
    }

    private void markNavigatingAway() {
        IdentityProfile.getInstance().setVerified(true);
        dialogShown = true;
    }

    private void cancelSession() {
        // Set before the request so a pause while the cancel is in flight does not also send
        // resubmitSession.
        dialogShown = true;
        ApiClient.getInstance(getActivity()).cancelOneIdentification(authToken, oneTimeIdentificationId, this::onUserCanceled);
    }

    private void handleSessionResponse(@NonNull final ServerResponse response) {
        if (response.getCode() == ResponseCode.CODE200) {
            // A new session always starts from recording mode, which discards any still image from
            // the previous attempt.
            resetCaptureState();
            final HashMap data = response.getData();
            sessionToken = (String) data.get("sessionToken");
            overlayLayout.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.video_scan_idle);
            statusText.setText(R.string.sessionStartedStatus);
            // releaseResources clears previewReady, so after a pause or the FaceTec activity the
            // camera is opened from scratch. Otherwise the open camera is reused and recording
            // simply restarts.
            if (!previewReady) {
                previewReady = true;
                if (textureView.isAvailable()) {
                    openCamera(textureView.getWidth(), textureView.getHeight());
                } else {
                    textureView.setSurfaceTextureListener(surfaceListener);
                }
            } else {
                toggleVideoRecording();
            }
        } else if (response.getCode() == ResponseCode.CODE486) {
            final IdentificationData result = IdentificationResults.unsuccessWithReason(IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED, externalReferenceId, referenceId);
            finishWithIdentificationResult(SdkStatus.OK, result);
        } else {
            showErrorCodeDialog(response.getCode(), false, true, externalReferenceId, referenceId);
        }
    }

    /**
     * This reply is for an attempt without a scan, so codes 200, 473 and 474 all go through the
     * retry check. 486 finishes as expired, and anything else gets the shared error-code dialog.
     */
    private void onVerifyResponse(@NonNull final ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ResponseCode.CODE200 || response.getCode() == ResponseCode.CODE473 || response.getCode() == ResponseCode.CODE474) {
            handleUnsuccess(null);
        } else if (response.getCode() == ResponseCode.CODE486) {
            final IdentificationData unsuccess = IdentificationResults.unsuccessWithReason(IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED, externalReferenceId, referenceId);
            finishWithIdentificationResult(SdkStatus.OK, unsuccess);
        } else {
            showErrorCodeDialog(response.getCode(), false, true, externalReferenceId, referenceId);
        }
    }

    /**
     * Handles the reply to a full upload. On 200 both status handlers read the same data. Codes
     * 473 and 474 show their specific messages while retries remain, 486 finishes as expired, and
     * other codes get the generic retry only if retryable and not exhausted.
     */
    private void onIdentificationResponse(@NonNull final ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ResponseCode.CODE200) {
            final HashMap data = response.getData();
            handleIdentificationStatus(data);
            // Runs after the status text is set, so the text matches the step this call starts.
            handleOneTimeStatus(data);
        } else if (response.getCode() == ResponseCode.CODE473) {
            if (!attemptCounter.isExhausted()) {
                showErrorDialog(true, false);
            } else {
                final IdentificationData data = IdentificationResults.unsuccessWithReason(IDENTIFICATION_UNSUCCESS_REASON_IDENTIFICATION_NOT_PASS, externalReferenceId, referenceId);
                finishWithIdentificationResult(SdkStatus.OK, data);
            }
        } else if (response.getCode() == ResponseCode.CODE474) {
            //show alert dialog
            if (!attemptCounter.isExhausted()) {
                showErrorDialog(false, true);
            } else {
                final IdentificationData data = IdentificationResults.unsuccessWithReason(IDENTIFICATION_UNSUCCESS_REASON_IDENTIFICATION_NOT_PASS, externalReferenceId, referenceId);
                finishWithIdentificationResult(SdkStatus.OK, data);
            }
        } else if (response.getCode() == ResponseCode.CODE486) {
            final IdentificationData data = IdentificationResults.unsuccessWithReason(IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED, externalReferenceId, referenceId);
            finishWithIdentificationResult(SdkStatus.OK, data);
        } else if (!attemptCounter.isExhausted() && isErrorCodeRetryable(response.getCode())) {
            showErrorDialog(false, false);
        } else {
            showErrorCodeDialog(response.getCode(), false, true, externalReferenceId, referenceId);
        }
    }

    private void uploadIdentification(final String faceScan, final ArrayList<byte[]> auditTrail) {
        //noinspection ConstantConditions
        attemptCounter.increment();
        LoadingDialogManager.getInstance().showLoading();
        statusText.setText(R.string.processingStatus);
        // The processed still goes first, ahead of up to six audit-trail images, so the list holds
        // at most seven entries.
        auditTrail.add(0, capturedImage);
        final File imageDirectory = getImageDirectory();
        // Only the path of the recorded video is passed; it points to the same file
        // setupCameraOutputs gave the recorder.
        final String videoPath = String.format("%s/FaceRecognitionVideo.mp4", imageDirectory.getAbsolutePath());
        ApiClient.getInstance(getActivity()).identifyOneIdentification(authToken, oneTimeIdentificationId, true, faceScan, auditTrail, videoPath, attemptCounter.getCount(), this::onIdentificationResponse);
    }
    //end(region): network methods

    //region camera methods
    private void createCaptureSession() {
        // Builds the repeating preview request and the session outputs. In recording mode, preview
        // frames also feed the recorder, and the image reader surface is registered for later
        // still captures.
        try {
            final SurfaceTexture texture = textureView.getSurfaceTexture();
            assert texture != null;
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            final Surface previewSurface = new Surface(texture);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(previewSurface);
            final List<Surface> surfaces;
            if (previewOnly) {
                surfaces = Collections.singletonList(previewSurface);
            } else {
                final Surface recorderSurface = mediaRecorder.getSurface();
                // Targeting the recorder surface with the repeating request is what supplies video
                // frames to the MediaRecorder.
                previewRequestBuilder.addTarget(recorderSurface);
                surfaces = Arrays.asList(previewSurface, recorderSurface, imageReader.getSurface());
            }
            // A null handler delivers the session callbacks on the calling thread's looper, which
            // here is the camera background thread running onOpened.
            cameraDevice.createCaptureSession(surfaces,
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull final CameraCaptureSession session) {
                            captureSession = session;
                            try {
                                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                previewRequest = previewRequestBuilder.build();
                                // Starts the continuous preview and recording stream. Any failure
                                // here or in configuration reports the session as failed.
                                captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);
                            } catch (final Exception exception) {
                                Log.e("vidscan", "exception", exception);
                                resubmitSession();
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull final CameraCaptureSession cameraCaptureSession) {
                            resubmitSession();
                        }
                    }, null);
        } catch (final Exception exception) {
            Log.e("vidscan", "exception", exception);
            resubmitSession();
        }
    }

    /**
     * Returns silently without camera permission; no request is made here. If setupCameraOutputs
     * fails, the camera is not opened.
     */
    private void openCamera(final int width, final int height) {
        final int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (setupCameraOutputs(width, height)) {
            configureTransform(width, height);
            final CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
            try {
                // The background handler makes cameraStateCallback and everything it starts run on
                // the camera thread.
                manager.openCamera(cameraId, cameraStateCallback, backgroundHandler);
            } catch (final Exception exception) {
                Log.e("vidscan", "exception", exception);
                resubmitSession();
            }
        }
    }

    private void releaseResources() {
        // Cleared so a later successful session response reopens the camera instead of reusing a
        // closed one.
        previewReady = false;
        // The session is closed before its device, then the reader and recorder are released. Each
        // field is nulled so a second call is harmless.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Picks the first front camera that has a stream configuration map. It chooses preview and
     * output sizes, creates the image reader and prepares the MediaRecorder. It returns false only
     * when preparing fails or the camera query throws.
     */
    private boolean setupCameraOutputs(final int width, final int height) {
        final CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (final String cameraId : manager.getCameraIdList()) {
                final CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                final Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // only the front camera is used
                if (lensFacing == null || lensFacing != CameraCharacteristics.LENS_FACING_FRONT) {
                    continue;
                }
                final StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map == null) {
                    continue;
                }
                // The largest JPEG size supplies only the aspect ratio that chooseOptimalSize
                // matches against.
                final Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new SizeComparator());
                final int displayRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                //noinspection ConstantConditions
                sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                // Width and height are swapped when the sensor and the display are 90 degrees
                // apart, for example a sensor of 270 with the display at ROTATION_0.
                boolean swappedDimensions = false;
                switch (displayRotation) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180: {
                        if (sensorOrientation == 90 || sensorOrientation == 270) {
                            swappedDimensions = true;
                        }
                        break;
                    }
                    case Surface.ROTATION_90:
                    case Surface.ROTATION_270: {
                        if (sensorOrientation == 0 || sensorOrientation == 180) {
                            swappedDimensions = true;
                        }
                        break;
                    }
                }
                final Point displaySize = new Point();
                getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);
                final int rotatedPreviewWidth = swappedDimensions ? height : width;
                final int rotatedPreviewHeight = swappedDimensions ? width : height;
                int maxPreviewWidth = swappedDimensions ? displaySize.y : displaySize.x;
                int maxPreviewHeight = swappedDimensions ? displaySize.x : displaySize.y;
                // The preview size is capped at 1920x1080 on top of the display size.
                if (maxPreviewWidth > 1920) {
                    maxPreviewWidth = 1920;
                }
                if (maxPreviewHeight > 1080) {
                    maxPreviewHeight = 1080;
                }
                previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight, largest);
                final int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
                } else {
                    textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
                }
                // The reader holds one JPEG at the preview size, which suits single still captures
                // read with acquireLatestImage.
                imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.JPEG, 1);
                imageReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);
                mediaRecorder = new MediaRecorder();
                // MediaRecorder needs this order: video source, then output format, then encoder
                // and size settings, then output file and prepare.
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mediaRecorder.setVideoSize(previewSize.getWidth(), previewSize.getHeight());
                mediaRecorder.setVideoFrameRate(30);
                // 30 frames per second at 512000 bits per second.
                mediaRecorder.setVideoEncodingBitRate(512000);
                // The orientation hint is computed with the same helper as the still's JPEG
                // orientation, from the display rotation at setup time.
                final int videoOrientation = computeJpegOrientation(sensorOrientation, displayRotation);
                mediaRecorder.setOrientationHint(videoOrientation);
                final File imageDirectory = getImageDirectory();
                final File file = new File(imageDirectory, "FaceRecognitionVideo.mp4");
                mediaRecorder.setOutputFile(file.getAbsolutePath());
                try {
                    mediaRecorder.prepare();
                } catch (final Exception exception) {
                    Log.e("vidscan", "exception", exception);
                    logAndUploadError("mediaRecorder_prepare", exception);
                    return false;
                }
                // Recorded only after prepare succeeds; openCamera uses it next.
                this.cameraId = cameraId;
                return true;
            }
        } catch (final Exception exception) {
            Log.e("vidscan", "exception", exception);
            logAndUploadError("mediaRecorder_prepare", exception);
            return false;
        }
        return true;
    }
    //end(region): camera methods

    //region progress animation methods
    private void showLoadingAnimation() {
        statusImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.video_scan_progress));
        // The cast relies on R.drawable.video_scan_progress being an animation-list drawable.
        final AnimationDrawable progressAnimation = (AnimationDrawable) statusImage.getDrawable();
        progressAnimation.start();
    }

    private void showPlaceholderImage() {
        // Replaces the progress animation with the idle image once the still has been processed.
        statusImage.setImageResource(R.drawable.video_scan_idle);
    }
    //end(region): progress animation methods

    //region helper classes
    private static class SizeComparator implements Comparator<Size> {
        @Override
        public int compare(final Size o1, final Size o2) {
            return Long.signum((long) o1.getWidth() * o1.getHeight() -
                    (long) o2.getWidth() * o2.getHeight());
        }
    }
    //end(region): helper classes
}
