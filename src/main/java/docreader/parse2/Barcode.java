/*
 * Builds a Barcode from one decoded-barcode JSON object. It reads the type, result code and page
 * index, adds PDF417 layout details only when the type is 5, and Base64-decodes the payload of the
 * first data module. A missing nested object is reported through the reader's helper instead of
 * aborting, so a partly filled Barcode is still returned.
 */
package docreader.parse2;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import barcode.Pdf417Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Barcode {
    public int bcType;
    public int codeResult;
    public Pdf417Info pdf417Info;
    public byte[] data;
    public int pageIndex;

    @Nullable
    public static Barcode fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        Barcode code = new Barcode();
        code.bcType = json.optInt("bcType_DECODE");
        code.codeResult = json.optInt("bcCodeResult");
        code.pageIndex = json.optInt("page_idx");

        if (code.bcType == 5) { //PDF_417
            try {
                // getJSONObject throws when the key is absent, and pdf417Info is only created
                // after this lookup succeeds, so it stays null in that case.
                JSONObject pdf417 = json.getJSONObject("bcPDF417INFO");
                code.pdf417Info = new Pdf417Info();
                code.pdf417Info.errorLevel = pdf417.optInt("bcErrorLevel");
                code.pdf417Info.columns = pdf417.optInt("bcColumn");
                code.pdf417Info.rows = pdf417.optInt("bcRow");
            } catch (JSONException e) {
                DocumentReaderImpl.getInstance().helper.report(e);
            }
        }

        try {
            JSONArray dataModule = json.getJSONArray("bcDataModule");
            // Only element 0 is used. A missing or empty array throws, is reported, and leaves
            // data null.
            JSONObject obj = dataModule.getJSONObject(0);
            String data = obj.optString("mData");
            code.data = Base64.decode(data, Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (JSONException e) {
            DocumentReaderImpl.getInstance().helper.report(e);
        }

        return code;
    }
}
