/*
 * Builds a result-image element from JSON. The shared codes come from ResultElement.parse. The
 * reserved values, light index, a separate Result value and the area are then read. Two image
 * lists are filled, each from an Images array nested inside the ResultImages or SourceImage
 * object. Entries for which ImageData.fromJson returns null are dropped.
 */
package documentresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import docreader.parse2.Borders;
import docreader.parse2.ImageData;

public class ResultImageElement extends ResultElement {
    public int reserved1;
    public int reserved2;
    public int reserved3;
    /**
     * Holds the Result key, kept apart from the inherited result field, which comes from
     * ElementResult.
     */
    public int result2;

    public int lightIndex;
    public Borders area;
    public List<ImageData> sourceImages = new ArrayList<>();
    public List<ImageData> resultImages = new ArrayList<>();

    public static ResultImageElement parseResultImage(JSONObject jObj) {
        if (jObj == null) return null;

        ResultElement resultElement = ResultElement.parse(jObj);
        ResultImageElement resultImage = new ResultImageElement();

        if (resultElement != null) {
            resultImage.result = resultElement.result;
            resultImage.elementType = resultElement.elementType;
            resultImage.diagnose = resultElement.diagnose;
        }

        resultImage.reserved1 = jObj.optInt("Reserved1");
        resultImage.reserved2 = jObj.optInt("Reserved2");
        resultImage.reserved3 = jObj.optInt("Reserved3");

        resultImage.lightIndex = jObj.optInt("LightIndex");
        resultImage.result2 = jObj.optInt("Result");
        resultImage.area = Borders.fromJson(jObj.optJSONObject("Area"));

        resultImage.resultImages = new ArrayList<>();
        if (jObj.has("ResultImages")) {
            JSONArray jImages = jObj.optJSONObject("ResultImages").optJSONArray("Images");
            // A ResultImages object without an Images array leaves resultImages empty.
            if (jImages != null)
                for (int i = 0; i < jImages.length(); i++) {
                    ImageData image = ImageData.fromJson(jImages.optJSONObject(i));

                    // Images keep their JSON order, and a skipped entry shifts later ones down;
                    // three entries with an unparseable middle one give a two-element list.
                    if (image != null)
                        resultImage.resultImages.add(image);
                }
        }

        resultImage.sourceImages = new ArrayList<>();
        // The source key is the singular SourceImage, but it is read the same way, as an object
        // holding an Images array.
        if (jObj.has("SourceImage")) {
            JSONArray jImages = jObj.optJSONObject("SourceImage").optJSONArray("Images");
            if (jImages != null)
                for (int i = 0; i < jImages.length(); i++) {
                    ImageData image = ImageData.fromJson(jImages.optJSONObject(i));

                    if (image != null)
                        resultImage.sourceImages.add(image);
                }
        }

        return resultImage;
    }
}
