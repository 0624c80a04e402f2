/*
 * Shows a DocumentCropFragment that holds the original bitmap and the corner points the user
 * adjusts, then runs recognition on the chosen quadrangle. On the crop button it resets the
 * session, stores the corners in the session's cropQuadrangle, and processes a copy of the bitmap
 * once, with CameraParams sized to the image. When processing completes it hides the loader,
 * clears the quadrangle, and finishes the activity with the results. Back press and the close
 * button both end with code 3 and no results.
 */
package com.ralnevio.documentreader.api;

import app.camera.BaseActivity;
import app.processing.CameraParams;
import app.processing.OneShotProcessParams;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import docreader.parse2.CoreResults;
import docreader.parse2.CropQuadrangle;
import docreader.parse2.Point2;

import callbacks.ProcessCallback;

import java.util.Map;

/**
 * Activity for manual cropping of a document image
 */
public class CropImageActivity extends BaseActivity {

    private static final String TAG_CROP_FRAGMENT = "cropFragmentTag";
    private DocumentCropFragment cropImageFragment;
    private View loadingLt;

    /**
     * Size comes from the original bitmap and rotation is forced to 0. For example, a 1200x800
     * bitmap gives CameraParams(1200, 800, 254).
     */
    private CameraParams createCropSettings() {
        Bitmap image = cropImageFragment.getOriginalBitmap();
        final CameraParams cameraParams = new CameraParams(image.getWidth(), image.getHeight(), 254);
        cameraParams.rotation = 0;
        return cameraParams;
    }

    /**
     * Map keys 0 to 3 are read as top-left, bottom-left, top-right, bottom-right, which is not
     * clockwise order. Coordinates are cast to int, which truncates toward zero (10.7 becomes 10).
     * A missing key throws NullPointerException at get(...).x.
     */
    private void applyCropCorners(Map<Integer, PointF> cropCPoints) {
        CropQuadrangle cropQuadrangle = new CropQuadrangle();
        cropQuadrangle.topLeft = new Point2();
        cropQuadrangle.topRight = new Point2();
        cropQuadrangle.bottomLeft = new Point2();
        cropQuadrangle.bottomRight = new Point2();


        cropQuadrangle.topLeft.x = (int) cropCPoints.get(0).x;
        cropQuadrangle.topLeft.y = (int) cropCPoints.get(0).y;

        cropQuadrangle.bottomLeft.x = (int) cropCPoints.get(1).x;
        cropQuadrangle.bottomLeft.y = (int) cropCPoints.get(1).y;

        cropQuadrangle.topRight.x = (int) cropCPoints.get(2).x;
        cropQuadrangle.topRight.y = (int) cropCPoints.get(2).y;

        cropQuadrangle.bottomRight.x = (int) cropCPoints.get(3).x;
        cropQuadrangle.bottomRight.y = (int) cropCPoints.get(3).y;

        // onCropButtonClicked calls this after resetSession, so the corners land on the session
        // that is later passed to OneShotProcessParams.
        DocumentReaderImpl.getInstance().getSession().cropQuadrangle = cropQuadrangle;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports code 3 with no results after the default back handling.
        DocumentReaderImpl.getInstance().reportResult(3, null);
    }

    public void onCloseButtonClicked(View view) {
        DocumentReaderImpl.getInstance().finishWithActivity(this, 3, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        loadingLt = findViewById(R.id.loading);
        ProgressBar loader = findViewById(R.id.loader);
        loader.getIndeterminateDrawable().setColorFilter(UiStyleHelper.getBackgroundColor(this),
                PorterDuff.Mode.SRC_ATOP);

        int strokeSize = UiStyleHelper.getStrokeSizePx(this);
        // The loader is resized only for a positive stroke size; otherwise the layout's size is
        // kept.
        if (strokeSize > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loader.getLayoutParams();
            params.width = strokeSize;
            params.height = strokeSize;
            loader.setLayoutParams(params);
        }

        FragmentManager manager = getSupportFragmentManager();
        // Reusing the fragment found by tag avoids adding a second copy when the system recreates
        // the activity.
        cropImageFragment = (DocumentCropFragment) manager.findFragmentByTag(TAG_CROP_FRAGMENT);

        if (cropImageFragment == null) {
            cropImageFragment = new DocumentCropFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.content, cropImageFragment, TAG_CROP_FRAGMENT);
            transaction.commit();

        }
    }

    public void onCropButtonClicked(View v){
        Map<Integer, PointF> cropCPoints = cropImageFragment.getPolygonPoints();
        // Nothing happens unless both the corner points and the bitmap are present.
        if (cropCPoints != null && cropImageFragment.getOriginalBitmap() != null) {
            loadingLt.setVisibility(View.VISIBLE);
            final CameraParams cameraParams = createCropSettings();

            DocumentReaderImpl.getInstance().resetSession();

            applyCropCorners(cropCPoints);
            // A copy with the same config and mutability is processed, so the fragment's own
            // bitmap object is not handed to processing.
            Bitmap imgToProcess = cropImageFragment.getOriginalBitmap().copy(cropImageFragment.getOriginalBitmap().getConfig(), cropImageFragment.getOriginalBitmap().isMutable());
            DocumentReaderImpl.getInstance().processBitmap(imgToProcess, new OneShotProcessParams(cameraParams, DocumentReaderImpl.getInstance().getSession()), new ProcessCallback() {
                @Override
                public void onProcessingCompleted(int i, CoreResults coreResults, DocumentReaderException e) {
                    loadingLt.setVisibility(View.GONE);
                    // Clearing the quadrangle keeps later processing on this session from reusing
                    // these corners.
                    DocumentReaderImpl.getInstance().getSession().cropQuadrangle = null;
                    DocumentReaderImpl.getInstance().finishActivityWith(CropImageActivity.this, i, coreResults, e);
                }
            });
        }
    }
}
