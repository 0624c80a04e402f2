/*
 * Shows the document image from the reader's stored session and lets the user adjust a four-corner
 * crop outline drawn by a PolygonView over it. onCreateView loads the bitmap and, when the session
 * has no crop quadrangle, adds a default one to the session. A task posted 300 milliseconds after
 * view creation hides the progress bar and runs setupPolygonView. That method divides the bitmap
 * size by the image view's size to get a scale, then places the corners in view coordinates.
 * Corners are keyed 0 to 3 as top-left, top-right, bottom-left and bottom-right, and callers read
 * them back through getPolygonPoints.
 */
package com.ralnevio.documentreader.api;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;
import com.ralnevio.documentreader.api.internal.utils.crop.PolygonView;

import java.util.HashMap;
import java.util.Map;

import docreader.parse2.CropQuadrangle;
import docreader.parse2.Point2;

public class DocumentCropFragment extends Fragment {

    private ImageView sourceImageView;
    private PolygonView polygonView;
    private ProgressBar progressBar;
    private Bitmap original;
    /**
     * Main-thread handler for the delayed setup. onDestroyView clears and nulls it, and
     * onViewCreated creates it again when a new view is built.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Bitmap pixels per image-view pixel, set in setupPolygonView; until then they stay 1, so
     * conversions leave coordinates unchanged.
     */
    private float scaleX = 1;
    private float scaleY = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutRes.cropFragment, null);
        bindViews(view);
        // loadImage only sets the bitmap and seeds the quadrangle; everything that depends on the
        // image view's size waits for setupPolygonView.
        loadImage();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending callbacks stops the delayed setup from running against views that have
        // been destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The progress bar is hidden in any case, but setupPolygonView returns early if the
        // fragment has no context or no bitmap was loaded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                setupPolygonView();
            }
        }, 300);
    }

    /**
     * Returns the polygon's corners only when exactly four exist. Otherwise it shows an error
     * dialog and returns null, so callers must handle null.
     */
    public Map<Integer, PointF> getPolygonPoints() {
        Map<Integer, PointF> points = polygonView.getPoints();
        if (hasFourPoints(points)) {
            return points;
        } else {
            showCropError();
        }
        return null;
    }

    /**
     * Takes the session's first crop quadrangle and converts it to view coordinates. A
     * NullPointerException from a missing session, list or corner is logged. In every case the
     * result goes through validatePoints, which falls back to the full-image corners when the
     * polygon view rejects the points.
     */
    private Map<Integer, PointF> resolvePoints() {
        Map<Integer, PointF> pointsMap = null;

        try {
            if (DocumentReaderImpl.getInstance().session.cropQuadrangles.size() > 0) {
                pointsMap = convertPoints(DocumentReaderImpl.getInstance().session.cropQuadrangles.get(0));
            }
        } catch (final NullPointerException nullPointer) {
            DocumentReaderImpl.getInstance().helper.logError(nullPointer);
        }
        return validatePoints(pointsMap);
    }

    /**
     * Gives the corners of the whole image in view coordinates. Example: a 1000×600 bitmap shown
     * at 500×300 gives scales of 2, so the corners are (0,0), (500,0), (0,300) and (500,300).
     */
    private Map<Integer, PointF> createDefaultPoints(Bitmap bitmap) {
        Map<Integer, PointF> defaultPoints = new HashMap<>();
        defaultPoints.put(0, new PointF(0, 0));
        defaultPoints.put(1, new PointF(bitmap.getWidth() / scaleX, 0));
        defaultPoints.put(2, new PointF(0, bitmap.getHeight() / scaleY));
        defaultPoints.put(3, new PointF(bitmap.getWidth() / scaleX, bitmap.getHeight() / scaleY));
        return defaultPoints;
    }

    private void bindViews(View view) {
        sourceImageView = view.findViewById(IdRes.sourceImageView);
        polygonView = view.findViewById(IdRes.polygonView);
        progressBar = view.findViewById(IdRes.progressBar);
    }

    private boolean hasFourPoints(Map<Integer, PointF> points) {
        return points != null && points.size() == 4;
    }

    private Map<Integer, PointF> validatePoints(Map<Integer, PointF> points) {
        if (!polygonView.arePointsValid(points)) {
            return createDefaultPoints(original);
        } else {
            return points;
        }
    }

    private void loadImage() {
        // If the wrapper or its bitmap is null, original stays null and the posted setup places no
        // points.
        DocReaderBitmap bitmap = DocumentReaderImpl.getInstance().session.getImageBitmap(
                207, 1, 0,
                6);

        if (bitmap == null) {
            return;
        }

        original = bitmap.getBitmap();

        if (original == null) {
            return;
        }

        // Without a detected quadrangle, start from one inset by 20% on each side
        if (DocumentReaderImpl.getInstance().session.cropQuadrangles.size() == 0) {
            // Example: a 1000×600 bitmap gives corners (200,120), (800,120), (200,480) and
            // (800,480) in bitmap pixels. The quadrangle is added to the shared session list, so
            // it outlives this fragment, and resolvePoints picks it up.
            CropQuadrangle quadrangle = new CropQuadrangle();
            quadrangle.topLeft = new Point2((int) (0.2 * original.getWidth()), (int) (0.2 * original.getHeight()));
            quadrangle.bottomLeft = new Point2((int) (0.2 * original.getWidth()), original.getHeight() - (int) (0.2 * original.getHeight()));
            quadrangle.topRight = new Point2(original.getWidth() - (int) (0.2 * original.getWidth()), (int) (0.2 * original.getHeight()));
            quadrangle.bottomRight = new Point2(original.getWidth() - (int) (0.2 * original.getWidth()), original.getHeight() - (int) (0.2 * original.getHeight()));
            DocumentReaderImpl.getInstance().session.cropQuadrangles.add(quadrangle);
        }

        sourceImageView.setImageBitmap(original);
    }

    private void showCropError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(StringResIds.dialogPositiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setTitle(StringResIds.dialogTitle);
        builder.setMessage("Can't crop the image, change the points");
        builder.show();
    }

    private void setupPolygonView() {
        if (getContext() == null || original == null) return;
        // Both scales must be set before resolvePoints runs, because convertPoints and
        // createDefaultPoints divide by them.
        scaleX = (float) original.getWidth() / sourceImageView.getWidth();
        scaleY = (float) original.getHeight() / sourceImageView.getHeight();
        Map<Integer, PointF> pointFMap = resolvePoints();
        polygonView.setScale(scaleX, scaleY);
        polygonView.setPoints(pointFMap);
        polygonView.setVisibility(View.VISIBLE);
        int padding = (int) getResources().getDimension(DimenResIds.polygonPadding);
        // The polygon layer is sized to the image view plus padding on each side and centred
        // through FrameLayout parameters.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sourceImageView.getWidth() + 2 * padding,
                sourceImageView.getHeight() + 2 * padding);
        layoutParams.gravity = Gravity.CENTER;
        polygonView.setLayoutParams(layoutParams);
    }

    /**
     * Divides each bitmap-space corner by the current scale to get view coordinates, using the
     * same key order as createDefaultPoints. Example: topRight (800,120) with both scales at 2
     * becomes (400,60). A null corner throws NullPointerException, which resolvePoints catches.
     */
    private Map<Integer, PointF> convertPoints(CropQuadrangle quadrangle) throws NullPointerException {
        float topLeftX = (float) quadrangle.topLeft.x / scaleX;
        float topRightX = (float) quadrangle.topRight.x / scaleX;
        float bottomLeftX = (float) quadrangle.bottomLeft.x / scaleX;
        float bottomRightX = (float) quadrangle.bottomRight.x / scaleX;
        float topLeftY = (float) quadrangle.topLeft.y / scaleY;
        float topRightY = (float) quadrangle.topRight.y / scaleY;
        float bottomLeftY = (float) quadrangle.bottomLeft.y / scaleY;
        float bottomRightY = (float) quadrangle.bottomRight.y / scaleY;
        Map<Integer, PointF> points = new HashMap<Integer, PointF>();
        points.put(0, new PointF(topLeftX, topLeftY));
        points.put(1, new PointF(topRightX, topRightY));
        points.put(2, new PointF(bottomLeftX, bottomLeftY));
        points.put(3, new PointF(bottomRightX, bottomRightY));
        return points;
    }

    /**
     * Returns null when the session produced no bitmap.
     */
    public Bitmap getOriginalBitmap() {
        return original;
    }
}
