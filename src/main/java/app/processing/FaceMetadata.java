/*
 * Describes one detected face by its id, bounding box and roll angle, and serializes it to a
 * JSONObject. The bounds are embedded by reparsing the Rect2's own JSON string. On any failure it
 * logs the error and returns null.
 */
package app.processing;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import docreader.parse2.Rect2;

import org.json.JSONObject;

public class FaceMetadata {
    public int faceId;
    public Rect2 bounds;
    public int rollAngle;

    public FaceMetadata(){
        bounds = new Rect2();
    }

    public JSONObject toJson(){
        JSONObject json = new JSONObject();

        try {
            json.put("ID", faceId);
            json. put("rollAngle", rollAngle);
            JSONObject boundsJson = new JSONObject(bounds. toJson());
            json. put("bounds", boundsJson);
            return json;
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            return null;
        }
    }
}
