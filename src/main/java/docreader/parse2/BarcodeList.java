/*
 * Turns a results object holding a "pArrayFields" array into a list of Barcode entries, handing
 * each element to Barcode.fromJson. Any failure, including a missing array, is reported and makes
 * the whole result null rather than a partial list.
 */
package docreader.parse2;

import androidx.annotation.Nullable;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BarcodeList {
    public List<Barcode> barcodes = new ArrayList<>();

    @Nullable
    public static BarcodeList fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        try {
            BarcodeList ret = new BarcodeList();
            List<Barcode> barcodes = new ArrayList<>();

            JSONArray pArrayFields = json.getJSONArray("pArrayFields");
            for (int i = 0; i < pArrayFields.length(); i++) {
                JSONObject codeJson = pArrayFields.getJSONObject(i);
                if (codeJson != null) {
                    // The outer page index is written into each element before parsing, so every
                    // barcode carries the page it came from. This replaces any index the element
                    // had and changes the caller's JSON.
                    if (json.has("page_idx"))
                        codeJson.put("page_idx", json.optInt("page_idx"));
                    Barcode code = Barcode.fromJson(codeJson);
                    if (code != null)
                        barcodes.add(code);
                }
            }

            ret.barcodes = barcodes;

            return ret;
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.report(e);
            return null;
        }
    }
}
