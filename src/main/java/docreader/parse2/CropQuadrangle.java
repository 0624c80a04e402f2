package docreader.parse2;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Where the core found a document (or its MRZ or barcode) on a page: the four corners, the tilt
 * angle in degrees and the share of the frame it covers, in percent.
 */
public class CropQuadrangle {
    public Point2 topLeft;
    public Point2 topRight;
    public Point2 bottomLeft;
    public Point2 bottomRight;
    public double angle;
    public int area;
    public int pageIndex;

    /**
     * A null input gives null. Missing corners stay null.
     */
    @Nullable
    public static CropQuadrangle fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        CropQuadrangle quadrangle = new CropQuadrangle();
        quadrangle.topLeft = Point2.fromJson(json.optJSONObject("topLeft"));
        quadrangle.topRight = Point2.fromJson(json.optJSONObject("topRight"));
        quadrangle.bottomLeft = Point2.fromJson(json.optJSONObject("bottomLeft"));
        quadrangle.bottomRight = Point2.fromJson(json.optJSONObject("bottomRight"));
        quadrangle.angle = json.optDouble("angle", 0);
        quadrangle.area = json.optInt("area");
        quadrangle.pageIndex = json.optInt("page_idx");
        return quadrangle;
    }
}
