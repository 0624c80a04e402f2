/*
 * Builds an image result element from one JSON object. The shared result, type and diagnose codes
 * come from ResultElement.parse. The images, area, percent value and light index are then read
 * from their own keys. ResultPage.parse calls parseImage for the page types it maps to image
 * elements.
 */
package documentresult;

import org.json.JSONObject;

import docreader.parse2.Borders;
import docreader.parse2.ImageData;

public class ImageResultElement extends ResultElement {
    public ImageData image;
    public Borders area;
    public ImageData etalonImage;
    public int percentValue;

    public int lightIndex;

    public static ImageResultElement parseImage(JSONObject jObj) {
        if (jObj == null) return null;

        ResultElement resultElement = ResultElement.parse(jObj);
        ImageResultElement imageResultElement = new ImageResultElement();
        if (resultElement != null) {
            imageResultElement.result = resultElement.result;
            imageResultElement.elementType = resultElement.elementType;
            imageResultElement.diagnose = resultElement.diagnose;
        }

        // optInt reads a missing or non-numeric key as 0, so percentValue and lightIndex both fall
        // back to 0.
        imageResultElement.percentValue = jObj.optInt("PercentValue");
        imageResultElement.etalonImage = ImageData.fromJson(jObj.optJSONObject("EtalonImage"));
        imageResultElement.image = ImageData.fromJson(jObj.optJSONObject("Image"));
        imageResultElement.lightIndex = jObj.optInt("LightIndex");
        imageResultElement.area = Borders.fromJson(jObj.optJSONObject("Area"));

        return imageResultElement;
    }
}
