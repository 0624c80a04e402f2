/*
 * Assembles the JSON request for one image-processing call. It draws on a ProcessParamsSource, the
 * input images, the functionality flags and fields of the DocumentReaderImpl singleton. Both
 * public entry points lead into buildRequestInternal with base64 strings. The static portrait
 * bitmaps are shared state, read on every build. The process params are rewritten for the length
 * of one build so their JSON reflects these choices, then restored, so two builds must not run on
 * the same params object at once.
 */
package app.processing;

import android.graphics.Bitmap;
import android.util.Base64;

import com.ralnevio.documentreader.api.params.FaceApiParams;
import com.ralnevio.documentreader.api.params.ImageInputData;
import com.ralnevio.documentreader.api.DocumentReaderImpl;
import com.ralnevio.documentreader.api.internal.utils.ImageFileUtils;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import app.docreader.settings.DocReaderFunctionality;
import app.docreader.settings.OnlineProcessingConfig;
import app.portrait.PortraitConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageRequestBuilder2 {

    /**
     * Shared by all builds. When either portrait is set, it is sent as base64 and useFaceApi is
     * forced on.
     */
    public static Bitmap livePortrait;
    public static Bitmap extPortrait;

    /**
     * Wraps a single base64 image in a one-element array; a null image passes null, so no List is
     * written.
     */
    public static String buildRequest(ProcessParamsSource params, DocReaderFunctionality functionality, String imgString) {
        return buildRequestWithImages(params, functionality, null, imgString != null ? new String[] {imgString} : null);
    }

    public static String buildRequestWithImages(ProcessParamsSource params, DocReaderFunctionality functionality, OnlineProcessingConfig config, String[] imagesBase64) {
        return buildRequestInternal(params, functionality, config, imagesBase64, null);
    }

    private static String buildRequestInternal(ProcessParamsSource params, DocReaderFunctionality functionality, OnlineProcessingConfig config, String[] imagesBase64, ImageInputData[] images2) {
        final JSONObject main = new JSONObject();
        // Saved before the camera block overwrites it, and put back just before returning.
        final Boolean torchEnabled = params.getProcessParams(). torchEnabled;
        if (params. getCameraParams() != null) {
            JsonUtils.putStringOrJson(main, "imageInputParam", params. getCameraParamsJson());
            JsonUtils.putStringOrJson(main, "cameraType", params. getCameraParams(). cameraSide);
            params.getProcessParams(). enabled = params.getCameraParams(). enabled;
            params.getProcessParams(). torchEnabled = params.getCameraParams(). torchEnabled;
        }
        // Base64 strings take precedence, and images2 is used only when this array is null or
        // empty. Each image becomes an object with an ImageData field holding the image.
        if (imagesBase64 != null && imagesBase64.length > 0) {
            JSONArray images = new JSONArray();
            for (String s : imagesBase64) {
                JSONObject img1 = new JSONObject();
                JSONObject data1 = new JSONObject();
                JsonUtils.putStringOrJson(data1, "image", s);
                JsonUtils.putValue(img1, "ImageData", data1);
                images.put(img1);
            }
            JsonUtils.putValue(main, "List", images);
        }
        else if (images2 != null && images2.length > 0) {
            JSONArray images = new JSONArray();
            for (ImageInputData image : images2) {
                if (image != null) {
                    try {
                        JSONObject img = new JSONObject();
                        JSONObject data = new JSONObject();
                        // A bitmap is re-encoded at the config's quality and sized from the
                        // bitmap. Raw bytes are sent as unwrapped base64 with the input's own
                        // width and height. When neither is set, the entry still carries page
                        // index, light and type.
                        if (image.getBitmap() != null) {
                        	JsonUtils.putStringOrJson(data, "image", ImageFileUtils.bitmapToBase64WithQuality(image.getBitmap(), config));
                            data.put("height", image.getBitmap(). getHeight());
                            data.put("width", image.getBitmap(). getWidth());
                        } else if (image.getImgBytes() != null) {
                        	JsonUtils.putStringOrJson(data, "image", Base64.encodeToString(image.getImgBytes(), Base64.NO_WRAP));
                            data.put("height", image.getHeight());
                            data.put("width", image.getWidth());
                        }
                        data. put("page_idx", image.getPageIndex());
                        data. put("light", image.getLight());
                        data.put("type", image.getType());
                        JsonUtils.putValue(img, "ImageData", data);
                        images.put(img);
                    } catch (Exception e) {
                        DocumentReaderImpl.getInstance().helper.logException(e);
                    }
                }
            }
            JsonUtils.putValue(main, "List", images);
        }
        if (functionality.isDatabaseAutoupdate()) {
            JsonUtils.putStringOrJson(main, "dbAutoUpdate", String.valueOf(true));
        }
        // Process params are adjusted only for serialization and restored afterwards.
        final FaceApiParams faceApiParams = params.getProcessParams(). faceApiParams;
        final Boolean useFaceApi = params.getProcessParams(). useFaceApi;
        // Cases: an explicit false removes faceApiParams from the JSON; null with faceApiParams
        // present turns useFaceApi on; true is left as it is.
        if (useFaceApi != null) {
            if (!useFaceApi)
                params.getProcessParams(). faceApiParams = null;
        } else if (faceApiParams != null) {
            params.getProcessParams(). useFaceApi = true;
        }
        // Either static portrait forces useFaceApi on even when it was explicitly false. In that
        // case faceApiParams stays removed until it is restored.
        if ((useFaceApi == null || !useFaceApi) && (livePortrait != null || extPortrait != null))
            params.getProcessParams(). useFaceApi = true;
        final Boolean saveExternalMask = params.getProcessParams(). savedFlag;
        final PortraitConfig portraitConfig = params.getProcessParams(). portraitConfig;
        final Boolean portraitEnabled = params. getProcessParams(). isPortraitEnabled();
        // portraitConfig is serialized only when isPortraitEnabled returns TRUE; both null and
        // false drop it.
        if (portraitEnabled != null && portraitEnabled) {
        } else {
            params. getProcessParams(). portraitConfig = null;
        }
        JsonUtils.putStringOrJson(main, "processParam", params. getProcessParamsJson());
        // Restores the four fields saved above once serialization has read the edited values.
        params.getProcessParams(). faceApiParams = faceApiParams;
        params.getProcessParams(). useFaceApi = useFaceApi;
        params.getProcessParams(). savedFlag = saveExternalMask;
        params.getProcessParams(). portraitConfig = portraitConfig;
        // Faces are appended in order, and a face whose toJson failed adds null.
        if (params.getProcessParams(). faceMetadata != null && params.getProcessParams(). faceMetadata.length > 0) {
            JSONArray arr = new JSONArray();
            for (FaceMetadata fm : params.getProcessParams(). faceMetadata) {
                arr.put(fm. toJson());
            }
            try {
                main.put("faceMetadata", arr);
            } catch (JSONException e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }
        // These three values are read from the singleton at build time, not cached.
        JsonUtils.putValue(main, "tag", DocumentReaderImpl.getInstance(). serverUrl);
        JsonUtils.putValue(main, "tenant", DocumentReaderImpl.getInstance(). accessToken);
        JsonUtils.putValue(main, "env", DocumentReaderImpl.getInstance(). licenseKey);
        // The portraits are re-encoded on every build; each value is null when its bitmap is
        // unset.
        String livePortrait2 = ImageRequestBuilder2.livePortrait == null ? null : ImageFileUtils.bitmapToBase64(ImageRequestBuilder2.livePortrait);
        String extPortrait2 = ImageRequestBuilder2.extPortrait == null ? null : ImageFileUtils.bitmapToBase64(ImageRequestBuilder2.extPortrait);
        JsonUtils.putValue(main, "livePortrait", livePortrait2);
        JsonUtils.putValue(main, "extPortrait", extPortrait2);
        params.getProcessParams(). torchEnabled = torchEnabled;
        return main. toString();
    }
}
