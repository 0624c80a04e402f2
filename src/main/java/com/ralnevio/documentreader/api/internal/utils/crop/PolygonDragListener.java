/*
 * Lets a PolygonView corner handle be dragged within the view: ACTION_DOWN records the touch point
 * and the handle position, ACTION_MOVE shifts the handle by the finger's offset, and ACTION_UP
 * sets the shared paint color from whether the current points form a valid shape.
 */
package com.ralnevio.documentreader.api.internal.utils.crop;

import app.camera.ColorIds;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class PolygonDragListener implements View.OnTouchListener {

    private PointF downPT; // Touch position when pressed down

    private PointF startPT; // Start position of the dragged view

    private PolygonView polygonView;

    PolygonDragListener(PolygonView polygonView) {
        this.polygonView = polygonView;
        downPT = new PointF();
        startPT = new PointF();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int color;
                // On release the color reflects the whole polygon, not just this handle:
                // ColorIds.thirdId when isValidShape accepts the points, ColorIds.firstId
                // otherwise.
                if (polygonView.isValidShape(polygonView.getPoints())) {
                    color = polygonView.getResources().getColor(ColorIds.thirdId);
                } else {
                    color = polygonView.getResources().getColor(ColorIds.firstId);
                }
                polygonView.paint.setColor(color);
                break;
            case MotionEvent.ACTION_DOWN:
                downPT.x = event.getX();
                downPT.y = event.getY();
                startPT = new PointF(v.getX(), v.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are relative to v, so this is how far the finger has moved
                // inside the handle since it was last placed.
                PointF mv = new PointF(event.getX() - downPT.x, event.getY() - downPT.y);
                // The new position must stay strictly inside polygonView; for example, with width
                // 1000, handle width 50, startPT.x 900 and mv.x 60, the sum is 1010, so the move
                // is dropped.
                if (startPT.x + mv.x + v.getWidth() < polygonView.getWidth() && startPT.y + mv.y + v.getHeight() < polygonView.getHeight() && startPT.x + mv.x > 0 && startPT.y + mv.y > 0) {
                    v.setX((int) (startPT.x + mv.x));
                    v.setY((int) (startPT.y + mv.y));
                    // Because v moved under the finger, the touch is back at downPT in v's
                    // coordinates, so the next delta must start from this position.
                    startPT = new PointF(v.getX(), v.getY());
                }
                break;
            default:
                break;
        }
        // Redraws after every action, and returning true keeps later MOVE and UP events coming to
        // this listener.
        polygonView.invalidate();
        return true;
    }
}
