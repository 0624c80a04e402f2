/*
 * Drives one device camera through the legacy android.hardware.Camera API for the capture flow of
 * its superclass. startCapture opens a camera, chooses preview and picture sizes, reads its zoom,
 * focus and flash capabilities, and registers for surface events. surfaceChanged then writes those
 * parameters, queues four preview buffers and starts the preview. After that, onPreviewFrame
 * either forwards each frame or, in full-resolution mode, turns a frame into a still capture. Each
 * setting method reads fresh parameters, changes them and writes them back with setParameters, and
 * stopCapture releases the camera and resets the shared flags, several of them under cameraLock.
 */
package app.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import imageutil.BitmapUtil;
import imageutil.DebugLog;
import cameraconfig.AspectRatio;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Camera1的宽高值跟实际宽高值是调转的。
 * </p>
 */
@SuppressWarnings("deprecation")
public class CameraFragment extends CameraFragment2 implements SurfaceHolder.Callback, Camera.PreviewCallback, Camera.AutoFocusMoveCallback {
    /**
     * Gates still captures. It is cleared as soon as takePicture is issued and set again in that
     * picture's callback, so a second capture cannot start while one is in flight; startCapture
     * sets it once the camera is ready.
     */
    private boolean safeToTakePicture = false;
    /**
     * Null whenever no camera is open; most methods return early in that case.
     */
    private Camera mCamera;
    /**
     * Chosen once in startCapture from the supported preview sizes; it also sets the size of each
     * preview callback buffer.
     */
    private Camera.Size mPreviewSize;
    /**
     * Read through isFullResolution; when true, each preview frame triggers a full still capture
     * instead of being forwarded.
     */
    private boolean isMaxFrameResolution = false;
    /**
     * Picture size written in surfaceChanged and setFullResolution; chooseBestPictureSize keeps it
     * at the preview's aspect ratio when a supported size shares it.
     */
    private Camera.Size mPictureSize;
    /**
     * Cleared while setFullResolution runs and set once parameters are written; isTorchSupported
     * returns it.
     */
    private boolean isUpdateResolutionCompleted = false;
    /**
     * Cleared while exposure and white-balance locks are written and set afterwards, even on
     * failure; isVideoStabilized returns it.
     */
    private boolean isUpdateSettingsCompleted = false;
    /**
     * Keys are the preview arrays handed to the camera; arrays do not override equals, so lookups
     * match by identity, and each key maps to the ByteBuffer that wraps it.
     */
    private final Map<byte[], ByteBuffer> mBytesToByteBuffer = new HashMap<>();
    /**
     * Held around the flag updates that the capture, surface and frame paths share.
     */
    protected final Object cameraLock = new Object();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // startCapture and hidePreview cast this view to SurfaceView, so the layout must supply
        // one.
        previewView = view.findViewById(ViewIds.secondId);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.firstId;
    }

    @Override
    public int getVideoWidth() {
        // Zero until startCapture has chosen a preview size.
        if (mPreviewSize == null) {
            return 0;
        } else {
            return mPreviewSize.height;
        }
    }

    @Override
    public int getVideoHeight() {
        if (mPreviewSize == null) {
            return 0;
        } else {
            return mPreviewSize.width;
        }
    }

    /**
     * getStillPictureHeight and getStillPictureWidth return picture height and width; mPictureSize must be set by
     * startCapture before either is called.
     */
    @Override
    public int getStillPictureHeight() {
        return mPictureSize.height;
    }

    @Override
    public int getStillPictureWidth() {
        return mPictureSize.width;
    }

    @Override
    public int getPreviewFormat() {
        // Matches the NV21 format that surfaceChanged sets on the preview.
        return ImageFormat.NV21;
    }

    /**
     * Aperture, exposure time, frame duration and sensitivity are not read from this camera, so
     * these getters return null.
     */
    @Override
    public Float getLensAperture() {
        return null;
    }

    @Override
    public Float getExposureTime() {
        return null;
    }

    @Override
    public Float getFrameDuration() {
        return null;
    }

    @Override
    public boolean isFullResolution() {
        return isMaxFrameResolution;
    }

    @Override
    public Integer getSensorSensitivity() {
        return null;
    }

    @Override
    public boolean isZoomSupported() {
        // Returns true only when a camera is open and its current flash mode is torch; any failure
        // to read parameters gives false.
        if (null == getCameraParameters()) {
            return false;
        }
        try {
            String flashMode = mCamera.getParameters().getFlashMode();
            return null != flashMode && flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH);
        } catch (final Exception e) {
            DebugLog.logError(e);
            return false;
        }
    }

    @Override
    public AspectRatio getCameraInfo(Context context, int cameraIndex) {
        return BitmapUtil.getAspectRatio(cameraIndex);
    }

    @Override
    public boolean isTorchSupported() {
        // Returns the resolution-update flag, which becomes true once surfaceChanged, setFlash or
        // setFullResolution has written parameters.
        return isUpdateResolutionCompleted;
    }

    @Override
    public boolean isVideoStabilized() {
        // Returns the settings-update flag, which becomes true once surfaceChanged, setFlash or
        // lockWhiteBalanceAndExposure has finished.
        return isUpdateSettingsCompleted;
    }

    @Override
    public void lockWhiteBalanceAndExposure(boolean lockWhiteBalance, boolean lockExposure) {
        try {
            if (mCamera == null) return;
            // Cleared before the write so that readers see the update as pending; a null params
            // return below leaves it false.
            isUpdateSettingsCompleted = false;
            final Camera.Parameters params = getCameraParameters();
            if (params == null) return;
            params.setAutoExposureLock(lockExposure);
            params.setAutoWhiteBalanceLock(lockWhiteBalance);
            mCamera.setParameters(params);
            isUpdateSettingsCompleted = true;
        } catch (final Exception ex) {
            // 有可能错误了
            DebugLog.logError(ex);
            // Set even on failure, so the flag marks the attempt as finished rather than
            // successful.
            isUpdateSettingsCompleted = true;
        }
    }

    @Override
    public void setFullResolution(boolean fullResolution) {
        // If the mode already matches, nothing changes; with no camera the method also leaves
        // isUpdateResolutionCompleted untouched.
        if (fullResolution == isFullResolution()) return;
        if (mCamera == null) return;
        isUpdateResolutionCompleted = false;
        Camera.Parameters params = getCameraParameters();
        // Returning here leaves isUpdateResolutionCompleted false.
        if (null == params) return;
        final List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        if (pictureSizes != null) {
            // chooseBestPictureSize also stores fullResolution into isMaxFrameResolution; with
            // true it picks the largest size that shares the preview's ratio.
            mPictureSize = chooseBestPictureSize(pictureSizes, mPreviewSize, fullResolution);
            DebugLog.log("Current picture size: " + mPictureSize.width + "*" + mPictureSize.height);
            params.setPictureSize(mPictureSize.width, mPictureSize.height);
        }
        // 设置参数
        mCamera.setParameters(params);
        isMaxFrameResolution = fullResolution;
        isUpdateResolutionCompleted = true;
    }

    @Override
    public void setFlash(boolean enable) {
        // Acts only when isTorchOn() holds and the preview is running; surfaceChanged sets
        // dataCallbackEnabled, and surface loss clears it.
        if (!isTorchOn()) return;
        if (mCamera == null) return;
        if (!dataCallbackEnabled) return;
        try {
            final Camera.Parameters params = getCameraParameters();
            if (params == null) return;
            if (enable) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            synchronized (cameraLock) {
                mCamera.setParameters(params);
                isUpdateResolutionCompleted = true;
                isUpdateSettingsCompleted = true;
            }
        } catch (final Exception ex) {
            DebugLog.logError(ex);
        }
    }

    /**
     * Left empty, as is setSensorSensitivity; their matching getters return null.
     */
    @Override
    public void setExposureTime(long timeNano) {
    }

    @Override
    public void setSensorSensitivity(int sensitivity) {
    }

    @Override
    public void setZoomLevel(final int zoomIndex) {
        // zoomSupported holds the parameters' isZoomSupported() from startCapture, so cameras
        // without zoom ignore this.
        if (!zoomSupported) return;
        final Camera.Parameters params = getCameraParameters();
        if (params == null) return;
        // applyZoom records zoomIndex and puts it in params, and the setParameters call below
        // makes the camera use it.
        applyZoom(params, zoomIndex);
        // 设置参数
        mCamera.setParameters(params);
    }

    @Override
    public void resumeContinuousFocus() {
        if (mCamera == null) return;
        final Camera.Parameters params = getCameraParameters();
        if (params == null) return;
        // Restores a continuous focus mode, undoing the FOCUS_MODE_AUTO that lockFocus or
        // setFocusAreas set.
        applyFocusMode(params);
        mCamera.setParameters(params);
    }

    @Override
    public void unlockFocus() {
        // 对焦点
        DebugLog.log("unlockFocus");
        final Camera.Parameters params = getCameraParameters();
        if (null == params) return;
        // 设置对焦方式
        applyFocusMode(params);
        mCamera.setParameters(params);
    }

    @Override
    public void lockFocus() {
        // 重聚焦点
        DebugLog.log("lockFocus");
        final Camera.Parameters params = getCameraParameters();
        if (null == params) return;
        // Auto mode focuses only when autoFocus is called, as setFocusAreas does.
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        // 设置参数
        mCamera.setParameters(params);
        focusLocked = false;
    }

    @Override
    public void openCamera() {
    }

    @Override
    protected void captureStill(final ShutterCallback shutterListener) {
        // Ignores requests while a capture is in flight or before startCapture has finished.
        if (!safeToTakePicture) return;
        if (null == mCamera) return;
        mCamera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                if (shutterListener != null) {
                    shutterListener.onShutter();
                }
            }
        }, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Decodes to picture width by height, taken from getStillPictureWidth and getStillPictureHeight.
                final Bitmap bitmap = BitmapUtil.decodeBitmap(data, getStillPictureWidth(), getStillPictureHeight());
                handlePicture(bitmap);
                safeToTakePicture = true;
                // The camera stops previewing after takePicture, so the preview is restarted once
                // the JPEG data has been handled.
                camera.startPreview();
            }
        });
        // The callback runs later than this line, so the flag is cleared here and set back there.
        safeToTakePicture = false;
    }

    /**
     * 打开相机并读取相机参数
     */
    @Override
    protected void startCapture() {
        // Without a listener, no camera is opened.
        if (null == listener) return;
        // cameraOpened is true while a camera is open, so repeated calls do nothing.
        if (cameraOpened) {
            return;
        }
        // openCamera returns null on any open failure, which leaves cameraOpened false and skips
        // all setup.
        cameraOpened = null != (mCamera = openCamera(cameraId));
        if (cameraOpened) {
            final Camera.Parameters params = getCameraParameters();
            // If parameters cannot be read, the camera stays open with cameraOpened true but no
            // sizes chosen.
            if (params == null) return;
            final float horizontalViewAngle = params.getHorizontalViewAngle();
            final float verticalViewAngle = params.getVerticalViewAngle();
            // 摄像机的焦距，以毫米为单位。
            final float focalLength = params.getFocalLength();
            DebugLog.log("Horizontal angle: " + horizontalViewAngle);
            DebugLog.log("Vertical angle: " + verticalViewAngle);
            DebugLog.log("Focal length: " + focalLength);
            //首先获取支持的对焦模式
            final List<String> focusModes = params.getSupportedFocusModes();
            // 首先获取支持的闪光灯模式
            final List<String> flashModes = params.getSupportedFlashModes();
            //获取支持的预览大小
            final List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
            if (null != supportedPreviewSizes) {
                // Converts to android.util.Size for chooseSize, then maps the choice back to the
                // Camera.Size with the same width and height.
                List<Size> mResult = new ArrayList<>();
                for (Camera.Size size : supportedPreviewSizes) {
                    Size s = new Size(size.width, size.height);
                    mResult.add(s);
                }
                final Size previewSize = chooseSize(mResult.toArray(new Size[0]));
                // 获取预览大小
                for (Camera.Size size : supportedPreviewSizes) {
                    if (size.width == previewSize.getWidth() && size.height == previewSize.getHeight()) {
                        mPreviewSize = size;
                        break;
                    }
                }
                DebugLog.log("Current preview size: " + mPreviewSize.width + "*" + mPreviewSize.height);
            }
            //获取支持的图片大小
            final List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
            if (pictureSizes != null) {
                // 获取图片大小
                mPictureSize = chooseBestPictureSize(pictureSizes, mPreviewSize, false);
                DebugLog.log("Current picture size: " + mPictureSize.width + "*" + mPictureSize.height);
            }
            //更新值
            synchronized (cameraLock) {
                // Touch focus needs FOCUS_MODE_AUTO support; torch needs both the torch flash mode
                // and the system flash feature.
                focusSupported = (null != focusModes && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO));
                torchEnabled = (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH));
            }
            //摄像机的最大缩放级别。
            maxZoomIndex = params.getMaxZoom();
            //摄像机的当前缩放级别。
            zoomIndex = params.getZoom();
            //定义支持的缩放级别
            zoomRatios = params.getZoomRatios();
            //相机是否支持缩放
            zoomSupported = params.isZoomSupported();
            horizontalFieldOfView = horizontalViewAngle;
            verticalFieldOfView = verticalViewAngle;
            lensFocalLength = focalLength;
            // The holder callbacks registered here drive surfaceCreated, surfaceChanged and
            // surfaceDestroyed below.
            final SurfaceHolder holder = ((SurfaceView) this.previewView).getHolder();
            //添加一个回调来通知’这个’当外观改变或销毁时。
            holder.addCallback(this);
            holder.setKeepScreenOn(true);
            //指示此视图应如何显示。
            this.previewView.setVisibility(View.INVISIBLE);
            this.previewView.setVisibility(View.VISIBLE);
            //用于控制视图的 Alpha 透明度。
            Animation fadeOut = new AlphaAnimation(1, 0); //to change visibility from visible to invisible
            fadeOut.setDuration(1000); //1 second duration for each animation cycle
            fadeOut.setStartOffset(100); //100 ms wait for first animation
            fadeOut.setFillAfter(true); //keep persisting state after animation
            // Still capture is allowed from here on, even before surfaceChanged has started the
            // preview.
            safeToTakePicture = true;
        }
    }

    /**
     * 释放相机
     */
    @Override
    protected void stopCapture() {
        // The preview callback is cleared first so no frame reaches onPreviewFrame while the
        // camera is being released.
        synchronized (cameraLock) {
            if (mCamera != null) {
                // 清除预览回调
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
            cameraOpened = false;
            // 清除Byte到ByteBuffer的映射
            mBytesToByteBuffer.clear();
            focusLocked = false;
            capturing = false;
            safeToTakePicture = false;
            // Resetting these makes isFullResolution, isTorchSupported and isVideoStabilized
            // report false until the next setup.
            isMaxFrameResolution = false;
            isUpdateResolutionCompleted = false;
            isUpdateSettingsCompleted = false;
        }
        hidePreview();
    }

    @Override
    public void reset() {
        super.reset();
        if (mCamera == null) return;
        // Auto focus is cancelled only on cameras that support it; failures are logged and
        // ignored.
        if (focusSupported) {
            try {
                mCamera.cancelAutoFocus();
            } catch (Exception e) {
                DebugLog.logError(e);
            }
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DebugLog.log("surfaceChanged");
        if (holder.getSurface() == null) return;
        // Setup runs once per surface. dataCallbackEnabled is set at the end of this block and
        // cleared by surfaceDestroyed and hidePreview, so later size changes on a live preview are
        // ignored.
        if (dataCallbackEnabled) return;
        try {
            final Camera.Parameters params = getCameraParameters();
            if (params == null) return;
            applyFocusMode(params);
            // 设置预览图片格式
            params.setPreviewFormat(ImageFormat.NV21);
            // 设置缩放大小
            applyZoom(params, computeZoomIndex());
            // 设置当前能够使用的缩放大小
            zoomIndex = params.getZoom();
            if (continuousFocus) {
                // Requests a fixed 30 fps range when continuous focus is on; see applyFpsRange for
                // how a range is picked.
                applyFpsRange(params, 30, 30);
            }
            final int orientation = getResources().getConfiguration().orientation;
            int previewWidth = width;
            int previewHeight = height;
            // Grows the view size up to the display's short and long sides. Example: a 1080*2340
            // display and a 1080*1500 surface give lM 1080 and lP 2340; the width stays 1080 and
            // the height becomes 2340, so the view is 1080*2340 in portrait and 2340*1080 in
            // landscape.
            final int wWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            final int hHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            final int lM = Math.min(wWidth, hHeight);
            final int lP = Math.max(wWidth, hHeight);
            //调整预览大小
            if (width < lM) {
                previewWidth = lM;
            }
            if (height < lP) {
                previewHeight = lP;
            }
            //根据方向调整预览大小
            final int viewWidth = orientation == Configuration.ORIENTATION_PORTRAIT ? previewWidth : previewHeight;
            final int viewHeight = orientation == Configuration.ORIENTATION_PORTRAIT ? previewHeight : previewWidth;
            int cameraOrientation = 0;
            // Without a chosen preview size, the camera keeps its own sizes and the display
            // orientation stays 0.
            if (mPreviewSize != null) {
                params.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
                params.setPictureSize(mPictureSize.width, mPictureSize.height);
                final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                //返回有关硬件摄像头的信息。
                Camera.getCameraInfo(cameraId, cameraInfo);
                layoutPreview(previewView, viewWidth, viewHeight, mPreviewSize.width, mPreviewSize.height);
                cameraOrientation = getDisplayOrientation(cameraInfo);
            }
            // 停止渲染
            mCamera.stopPreview();
            // 设置参数
            mCamera.setParameters(params);
            isUpdateResolutionCompleted = true;
            isUpdateSettingsCompleted = true;
            // 设置旋转角度
            mCamera.setDisplayOrientation(cameraOrientation);

            // 设置显示
            mCamera.setPreviewDisplay(holder);
            // 在预览的时候的回调
            mCamera.setAutoFocusMoveCallback(this);
            // With buffered callbacks, frames arrive only while queued buffers are free; four are
            // queued here and onPreviewFrame returns each one after use.
            mCamera.setPreviewCallbackWithBuffer(this);
            // 为相同大小的缓冲区设置 CCallbackWithBuffer，后续回调需要该缓冲区
            mCamera.addCallbackBuffer(createPreviewBuffer(mPreviewSize));
            mCamera.addCallbackBuffer(createPreviewBuffer(mPreviewSize));
            mCamera.addCallbackBuffer(createPreviewBuffer(mPreviewSize));
            mCamera.addCallbackBuffer(createPreviewBuffer(mPreviewSize));
            mCamera.enableShutterSound(true);
            // 开始渲染帧流
            synchronized (cameraLock) {
                dataCallbackEnabled = true;
            }
            // 开始渲染
            mCamera.startPreview();
            // Reports readiness only after the preview starts; an exception anywhere above skips
            // this call and only marks the settings complete.
            listener.onReady(cameraOpened);
        } catch (Exception e) {
            DebugLog.logError(e);
            isUpdateSettingsCompleted = true;
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        DebugLog.log("surfaceCreated");
        if (holder != null && holder.getSurface() != null) {
            previewView.setWillNotDraw(false);
            try {
                // Attaches the new surface to the camera; surfaceChanged attaches it again before
                // starting the preview.
                mCamera.setPreviewDisplay(holder);
            } catch (final IOException ex) {
                DebugLog.logError(ex);
            }
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        DebugLog.log("surfaceDestroyed");
        synchronized (cameraLock) {
            // Clearing this lets the next surfaceChanged run full setup again and turns setFlash
            // into a no-op.
            dataCallbackEnabled = false;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // In normal mode the NV21 frame is forwarded; in full-resolution mode a frame starts a
        // still capture unless one is already in flight.
        if (!isMaxFrameResolution) {
            sendPreviewFrame(data);
        } else if (safeToTakePicture) {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    DebugLog.log("onPictureTaken");
                    // The flag is reset and the preview restarted before the raw JPEG bytes go to
                    // the listener.
                    safeToTakePicture = true;
                    mCamera.startPreview();
                    if (listener != null) {
                        listener.onPictureTaken(data);
                    }
                }
            });
            safeToTakePicture = false;
        }
        // Every buffer goes back to the camera queue; without this the four queued buffers would
        // drain and frames would stop. The lookup finds the wrapper registered by
        // createPreviewBuffer, whose array is the same one.
        ByteBuffer byteBuffer = mBytesToByteBuffer.get(data);
        if (byteBuffer != null) {
            camera.addCallbackBuffer(byteBuffer.array());
        } else {
            camera.addCallbackBuffer(data);
        }
    }

    /**
     * 计算预览画面需要旋转的角度，同时记录传感器方向。
     */
    int getDisplayOrientation(Camera.CameraInfo cameraInfo) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        int rotation;
        if (windowManager != null) {
            rotation = windowManager.getDefaultDisplay().getRotation();
        } else {
            rotation = 0;
        }
        if (rotation == Surface.ROTATION_90) {
            degrees = 90;
        } else if (rotation == Surface.ROTATION_180) {
            degrees = 180;
        } else if (rotation == Surface.ROTATION_270) {
            degrees = 270;
        }
        int orientation;
        synchronized (cameraLock) {
            orientation = cameraInfo.orientation;
            sensorOrientation = orientation;
        }
        // Front cameras are mirrored, so their sum is negated. Example: a front camera with
        // orientation 270 at ROTATION_0 gives (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90.
        // A back camera with orientation 90 at ROTATION_90 gives (90 - 90 + 360) % 360 = 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (orientation + degrees) % 360) % 360;
        }
        return (orientation - degrees + 360) % 360;
    }

    /**
     * 分配将用于从相机接收帧的缓冲区，并记录数组与缓冲区的对应关系，以便重复使用同一个缓冲区。
     */
    private byte[] createPreviewBuffer(Camera.Size previewSize) {
        ByteBuffer buffer = allocateBuffer(previewSize.width, previewSize.height);
        byte[] byteArray = buffer.array();
        if (!buffer.hasArray() || (buffer.array() != byteArray)) {
            throw new IllegalStateException("Failed to create valid buffer for camera source.");
        }
        // Registered so that onPreviewFrame can find the ByteBuffer for the array the camera hands
        // back.
        mBytesToByteBuffer.put(byteArray, buffer);
        return byteArray;
    }

    //打开相机
    private Camera openCamera(int cameraId) {
        int requestId = cameraId;
        //处理承载摄像头
        int numCameras = Camera.getNumberOfCameras();
        // An out-of-range id falls back to automatic selection.
        if (requestId >= numCameras) {
            requestId = -1;
        }
        // 未指定摄像头时优先选择后置摄像头
        if (-1 == requestId) {
            DebugLog.log("Number of cameras found:" + numCameras);
            // Picks the first back camera. Example: cameras [front, back] end with requestId 1;
            // with only [front], requestId becomes 0 because it is assigned before the facing
            // check.
            for (int i = 0; i < numCameras; i++) {
                try {
                    Camera.CameraInfo cInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cInfo);
                    requestId = i;
                    if (cInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        break;
                    }
                } catch (Exception ex) {
                    DebugLog.logError(ex);
                }
            }
            // Only the automatic path writes the chosen id back to cameraId.
            synchronized (cameraLock) {
                this.cameraId = requestId;
            }
        }
        Camera c;
        try {
            // Any exception from Camera.open yields null, which startCapture treats as not opened.
            c = Camera.open(requestId);
        } catch (Exception ex) {
            c = null;
            DebugLog.logError(ex);
        }
        return c;
    }

    /**
     * Returns null when there is no camera or reading parameters throws; every caller in this
     * class checks for null before use.
     */
    private Camera.Parameters getCameraParameters() {
        try {
            if (mCamera == null) {
                return null;
            }
            return mCamera.getParameters();
        } catch (Exception ex) {
            DebugLog.logError(ex);
        }
        return null;
    }

    /**
     * @param sizes         每一个可用的图片尺寸。
     * @param previewSize   图片需要与其保持相同宽高比例的预览尺寸。
     * @param maxResolution 是否采用最大的分辨率
     */
    private Camera.Size chooseBestPictureSize(final List<Camera.Size> sizes, Camera.Size previewSize, final boolean maxResolution) {
        DebugLog.log("Getting best suitable size for image capturing");
        // Records the mode in isMaxFrameResolution as a side effect, before any size is chosen.
        isMaxFrameResolution = maxResolution;
        // 获取预览尺寸的比例
        float previewRatio = (float) previewSize.width / previewSize.height;
        //比例相同的尺寸
        ArrayList<Camera.Size> sameRatioSizes = new ArrayList<>();

        DebugLog.log("List of available picture sizes: ");
        for (final Camera.Size size : sizes) {
            DebugLog.log(size.width + " * " + size.height);
            float ratio = (float) size.width / size.height;
            if (ratio == previewRatio) {
                // Without maxResolution, a size exactly equal to the preview returns at once.
                if (!maxResolution) {
                    if (size.width == previewSize.width && size.height == previewSize.height) {
                        return size;
                    }
                }
                sameRatioSizes.add(size);
            }
        }
        // With maxResolution, the size with the largest area among same-ratio sizes wins.
        if (maxResolution && !sameRatioSizes.isEmpty()) {
            Camera.Size largest = sameRatioSizes.get(0);
            for (Camera.Size size : sameRatioSizes) {
                if (size.width * size.height > largest.width * largest.height) {
                    largest = size;
                }
            }
            return largest;
        }
        // Otherwise 1920*1080 is preferred, then the first same-ratio size, and finally the first
        // supported size whatever its ratio.
        for (Camera.Size size : sameRatioSizes) {
            if (size.width == 1920 && size.height == 1080) {
                return size;
            }
        }
        return sameRatioSizes.size() > 0 ? sameRatioSizes.get(0) : sizes.get(0);
    }

    //在预览窗口隐藏的时候调用
    private void hidePreview() {
        if (previewView == null) {
        } else {
            SurfaceView surfaceView = ((SurfaceView) previewView);
            // Removing the callback stops surface events from reaching a released camera.
            surfaceView.getHolder().removeCallback(this);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                previewView.destroyDrawingCache();
            }
            previewView.setVisibility(View.INVISIBLE);
            // Cleared so that a later surfaceChanged runs full setup.
            dataCallbackEnabled = false;
        }
    }

    /**
     * 选择第一个位于 [minFps, maxFps] 之内的预览帧率区间并设置到参数中。
     */
    public static void applyFpsRange(Camera.Parameters params, int minFps, final int maxFps) {
        final List<int[]> supportedFpsRanges = params.getSupportedPreviewFpsRange();
        DebugLog.log("Supported FPS ranges: " + formatFpsRanges(supportedFpsRanges));
        if (supportedFpsRanges == null || supportedFpsRanges.isEmpty()) {
            return;
        }

        int[] rangeClosestToRangeCenter = null;
        // Camera ranges are in frames per second times 1000. Example: (30, 30) accepts only a
        // range such as [30000, 30000], and [15000, 30000] fails the lower bound. The first range
        // that fits is taken, not the narrowest.
        final int minFpsMillis = 1000 * minFps;
        final int maxFpsMillis = 1000 * maxFps;
        for (final int[] range : supportedFpsRanges) {
            if (range[0] >= minFpsMillis && range[1] <= maxFpsMillis) {
                rangeClosestToRangeCenter = range;
                break;
            }
        }

        if (rangeClosestToRangeCenter == null) {
            DebugLog.log("No suitable FPS range?");
            return;
        }

        final int[] currentFpsRange = new int[2];
        params.getPreviewFpsRange(currentFpsRange);
        // Skips the write when the camera already uses that range.
        if (Arrays.equals(currentFpsRange, rangeClosestToRangeCenter)) {
            DebugLog.log("FPS range already set to " + Arrays.toString(rangeClosestToRangeCenter));
            return;
        }

        DebugLog.log("Setting FPS range to " + Arrays.toString(rangeClosestToRangeCenter));
        params.setPreviewFpsRange(rangeClosestToRangeCenter[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                rangeClosestToRangeCenter[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
    }

    /**
     * Does nothing when zoomSupported is false; zoomIndex tracks the last requested value.
     */
    private void applyZoom(Camera.Parameters params, int value) {
        if (!zoomSupported) {
            return;
        }
        DebugLog.log("zoom was: " + zoomIndex);
        zoomIndex = value;
        params.setZoom(zoomIndex);
    }

    private void applyFocusMode(Camera.Parameters params) {
        // Prefers continuous picture focus, then continuous video; if neither is supported the
        // mode is left unchanged.
        if (params.getSupportedFocusModes() != null) {
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
        }
    }

    /**
     * Example: two ranges format as "[[15000, 30000], [30000, 30000]]"; null or empty input gives
     * "[]".
     */
    private static String formatFpsRanges(Collection<int[]> fpsRanges) {
        if (fpsRanges == null || fpsRanges.isEmpty()) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (Iterator<int[]> iterator = fpsRanges.iterator(); iterator.hasNext(); ) {
            sb.append(Arrays.toString(iterator.next()));
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.append(']').toString();
    }

    @Override
    protected void setFocusAreas(List<FocusArea> areas) {
        // Without focus support or a camera, failure is reported at once through
        // notifyFocusCallback(false).
        if (!focusSupported || mCamera == null) {
            notifyFocusCallback(false);
            return;
        }
        // Set before the parameters are read, so a null params return leaves it true.
        focusLocked = true;
        final Camera.Parameters params = getCameraParameters();
        if (null == params) {
            return;
        }
        List<Camera.Area> camAreas = new ArrayList<Camera.Area>();
        for (FocusArea r : areas) {
            camAreas.add(new Camera.Area(r.area, r.weight));
        }
        try {
            String currentFocusMode = params.getFocusMode();
            // Focus areas are set only when the device allows some and the current mode is one of
            // the four listed; metering areas are set whenever allowed. A RuntimeException here is
            // logged and the parameters are still written.
            if (params.getMaxNumFocusAreas() != 0 && currentFocusMode != null
                    && (currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)
                    || currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO)
                    || currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                    || currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))) {
                params.setFocusAreas(camAreas);
                if (params.getMaxNumMeteringAreas() != 0) {
                    params.setMeteringAreas(camAreas);
                }
            } else if (params.getMaxNumMeteringAreas() != 0) {
                params.setMeteringAreas(camAreas);
            }
            // Switches to auto mode so the autoFocus call below runs a single focus pass on the
            // new areas.
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        } catch (final RuntimeException ex) {
            DebugLog.logError(ex);
        }
        try {
            mCamera.setParameters(params);
            shouldRefocus = false;
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    scheduleFocusReset(success);
                }
            });
        } catch (Exception ex) {
            DebugLog.log("AutoFocus exception");
            // If writing parameters or starting focus fails, focusLocked is cleared again.
            focusLocked = false;
            DebugLog.logError(ex);
        }
    }

    @Override
    public void onAutoFocusMoving(final boolean moving, final Camera camera) {
        // Registered in surfaceChanged, so focusLocked follows whether continuous focus is
        // currently moving.
        focusLocked = moving;
    }
}
