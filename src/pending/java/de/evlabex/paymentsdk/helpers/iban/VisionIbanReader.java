package de.evlabex.paymentsdk.helpers.iban;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.util.List;

/**
 * This class is responsible for reading the IBAN from a given image using the GooleVision TextRecognitionAPI
 */
public class VisionIbanReader implements IbanReader {

    private Context context;
    private TextRecognizer textRecognizer;
    private IbanValidator ibanValidator;

    /**
     * Creates a new VisionIbanReader with a given IbanValidator to check if a detected IBAn is valid
     *
     * @param context       context
     * @param ibanValidator ibanValidator
     */
    public VisionIbanReader(Context context, IbanValidator ibanValidator) {

        this.context = context;
        this.ibanValidator = ibanValidator;

        // The recognizer is built once here and reused by every getRecognizedIban call.
        initTextRecognizer();
    }

    /**
     * Walks the detections in order and returns the first candidate that passes
     * isValidSepaCountry. For each component it tries every line on its own, then the whole
     * component, then runs of consecutive lines. Returns null when items is empty or nothing
     * matches.
     */
    private String findIbanInDetections(SparseArray<TextBlock> items) {

        for (int i = 0; i < items.size(); i++) {

            TextBlock item = items.valueAt(i);

            List<? extends Text> blocks = item.getComponents();

            for (Text block : blocks) {

                List<? extends Text> lines = block.getComponents();

                for (Text line : lines) {

                    //remove all non alphanumeric characters from string
                    String textLine = line.getValue().replaceAll("[^A-Za-z0-9]", "");

                    if (ibanValidator.isValidSepaCountry(textLine)) {

                        //Just take the first iban
                        return textLine;
                    }
                }

                // also check the whole text and the joined parts of this component
                String iban = findIbanInTextBlock(block);

                if (iban != null) {

                    return iban;
                }
            }
        }

        return null;
    }
    /**
     * Tries the component's whole text first, then every run of consecutive child lines starting
     * at each index i. This finds an IBAN that the recognizer split across several lines. Returns
     * the first match, or null.
     */
    private String findIbanInTextBlock(Text block) {
        // If this codeblock can be read as an iban, that's great!
        String textLine = block.getValue().replaceAll("[^A-Za-z0-9]", "");
        if (ibanValidator.isValidSepaCountry(textLine)) {
            return textLine;
        }

        String sumup = "";
        for(int i = 0; i < block.getComponents().size(); i++) {

            // The joined text restarts for each start index, so only neighbouring lines from i
            // onward are ever combined.
            sumup = "";

            for(int j = i; j < block.getComponents().size();j++) {

                //remove all non alphanumeric characters from string
                textLine = block.getComponents().get(j).getValue().replaceAll("[^A-Za-z0-9]", "");

                sumup += textLine;

                if (ibanValidator.isValidSepaCountry(sumup)) {

                    //Just take the first iban
                    return sumup;
                }

            }
        }

        return null;
    }

    private void initTextRecognizer() {

        textRecognizer = new TextRecognizer.Builder(context)
                .build();

    }

    /**
     * Returns null in three cases: the recognizer is not operational, the image is null, or no
     * detected text forms a SEPA IBAN.
     */
    @Override
    public String getRecognizedIban(Bitmap image) {

        //We can only use Vision if is operational and we got a valid bitmap
        if (textRecognizer.isOperational() && (image != null)) {

            Frame frame = new Frame.Builder()
                    .setBitmap(image)
                    .build();

            SparseArray<TextBlock> items = textRecognizer.detect(frame);

            return findIbanInDetections(items);
        }

        return null;
    }
}
