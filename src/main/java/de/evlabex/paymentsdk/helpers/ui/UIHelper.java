package de.evlabex.paymentsdk.helpers.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This helper provides methods for unit conversion and formatting of user input
 */

public class UIHelper {

    /**
     * Shared by all callers. It holds the last text that formatIbanNumber wrote, so a repeated
     * call on that same text returns without touching the Editable.
     */
    private static String lastFormattedIban = "";

    /**
     * Converts dp to pixel
     *
     * @param dp      is the value in dp
     * @param context application context to get the dpi
     * @return the value in pixel
     */
    public static float convertDpToPixels(float dp, Context context) {

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Example: density 2.0 turns 8 dp into 16 px.
        return dp * (metrics.density);
    }


    /**
     * Converts pixel to dp, depending on the dpi of the current device
     *
     * @param pixel value in pixels
     * @param context is the current activities context
     * @return value in dp
     */
    public static float convertPixelsToDp(float pixel, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the scale factor. For example, 480 dpi gives 3, so 30 px becomes 10
        // dp.
        float dp = pixel / (metrics.densityDpi / 160f);
        return dp;
    }


    /**
     * Converts sp to dp
     *
     * @param sp is the value in sp
     * @param context is the current activities context
     * @return the value in dp
     */
    public static float convertSpToDp(float sp, Context context) {

        float pixel = TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());

        return UIHelper.convertPixelsToDp(pixel, context);
    }


    /**
     * Converts sp to pixels
     *
     * @param sp is the value in scaled pixel
     * @param context is the current activities context
     * @return the value in pixels
     */
    public static int convertSpToPixels(float sp, Context context) {

        // The cast truncates toward zero, so 20.7 px becomes 20.
        return (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_SP, sp,
                        context.getResources().getDisplayMetrics());
    }

    /**
     * Creates visually separated blocks inside an EditText's text
     * This method is used to format an input like a credit card number
     *
     * @param cardDisplayEditText EditText which have to be changed
     * @param pInputString        is current String displayed in the given EditText
     * @param text                represents the current text input of the EditText
     * @param groupSizes          defines in what sizes the inputString should be splitted
     * @param pSelCurs            is the current position of the cursor inside of the inputString
     * @return the new cursor position
     */
    public static int createBlocks(EditText cardDisplayEditText, String pInputString, Editable text, int[] groupSizes, int pSelCurs) {

        // The cursor is first moved into the space-free text by subtracting the spaces before it.
        // Each group offset is then shifted by i, the number of spaces already inserted. With
        // groupSizes {4, 8, 12}, spaces go at 4, 9 and 14, so "1234567890" becomes "1234 5678 90".
        // The display text must be long enough for every offset, otherwise substring throws.
        String displayText = cardDisplayEditText.getText().toString();

        Pattern pattern = Pattern.compile(" ");

        Matcher matcher = pattern.matcher(text.toString().substring(0, pSelCurs));

        int count = 0;

        while (matcher.find()) {

            count++;
        }

        pSelCurs -= count;

        for (int i = 0; i < groupSizes.length; i++) {

            int index = groupSizes[i] + i;

            displayText = displayText.substring(0, index) + " " + displayText.substring(index, displayText.length());

            if (pInputString.length() > index) {

                pInputString = pInputString.substring(0, index) + " " + pInputString.substring(index, pInputString.length());

                // The cursor moves right only for spaces inserted before it.
                if (pSelCurs > index) {

                    pSelCurs++;
                }
            }
        }

        cardDisplayEditText.setText(displayText);

        text.clear();
        text.append(pInputString);

        pattern = Pattern.compile("\\d _");
        matcher = pattern.matcher(cardDisplayEditText.getText().toString());

        count = 0;

        while (matcher.find()) {

            count++;
        }

        // This branch runs only when the display text contains a digit, a space and then an
        // underscore.
        if (count > 0) {

            text.append(" ");
            //Check weather the cursor is set on a space. If yes, shift by one
            if (text.toString().charAt(pSelCurs) == ' ') {

                pSelCurs++;
            }
        }

        return pSelCurs;
    }

    /**
     * formats a card number into space separated groups
     *
     * @param cardNumber card number
     * @param editable receives the formatted card number
     * @param groupSizes positions at which a space is inserted
     */
    public static void formatCardNumber(String cardNumber, Editable editable, int[] groupSizes) {

        // Old spaces are stripped first, so reformatting an already formatted number gives the
        // same result. Offsets count positions in the unspaced number and must be ascending,
        // because groupIndex only advances on a match. Example: {4, 8, 12} turns
        // "1234567890123456" into "1234 5678 9012 3456".
        String raw = cardNumber.replace(" ", "");

        StringBuilder builder = new StringBuilder();

        int groupIndex = 0;

        for (int i = 0; i < raw.length(); i++) {

            if ((i > 0) && (groupIndex < groupSizes.length) &&
                    (i == groupSizes[groupIndex])) {
                builder.append(" ");
                groupIndex++;
            }
            builder.append(raw.charAt(i));
        }

        editable.replace(0, editable.length(), builder.toString());
    }

    /**
     * formats an iban number
     * @param s iban string
     */
    public static void formatIbanNumber(Editable s) {

        String currentString = s.toString();

        // The text is uppercased and regrouped into blocks of four, so "de89370400" becomes "DE89
        // 3704 00".
        currentString = currentString.toUpperCase();

        if (!UIHelper.lastFormattedIban.equals(s.toString())) {

            String raw = currentString.replace(" ", "");

            StringBuilder builder = new StringBuilder();

            int position = 0;

            while(position < raw.length()) {

                if((position > 0) && (position % 4) == 0)
                {
                    builder.append(" ");
                }

                builder.append(raw.charAt(position));
                position++;
            }

            UIHelper.lastFormattedIban = builder.toString();
            s.replace(0, s.length(), UIHelper.lastFormattedIban);
        }
    }

    /**
     * Returns null when month or year is 0. A one-digit month gets a leading zero, and a
     * four-digit year keeps only its last two digits. Years of any other length are used
     * unchanged.
     */
    public static String formatShortExpDate(int pMonth, int pYear) {

        String formattedDate = "";
        String month = String.valueOf(pMonth);
        String year = String.valueOf(pYear);

        if (pMonth == 0 || pYear == 0) {

            return null;
        }

        if (month.length() == 1) {

            month = "0" + month;
        }

        if (year.length() == 4) {

            year = year.substring(2);
        }

        formattedDate = month + "/" + year;

        if (formattedDate.trim().length() <= 1) {

            formattedDate = null;
        }

        return formattedDate != null ? formattedDate.trim() : null;
    }

    public static void setStatusBarColor(int color, Activity context) {
    }

    public static int getScreenHeight() {
        // System resources need no Context, so these two methods can be called without an
        // activity.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

}
