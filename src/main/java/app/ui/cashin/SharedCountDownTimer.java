package app.ui.cashin;

import android.os.CountDownTimer;

/**
 * Globálisan elérhető {@link android.os.CountDownTimer }, amely másodpercenként frissíti a hátralévő időt.
 */
public class SharedCountDownTimer {
        /**
         * One shared instance. getInstance creates it when none exists, and reset() cancels its
         * countdown and drops this reference.
         */
        private static SharedCountDownTimer sGlobalTimer = null;
        private CountDownTimer mCountDownTimer;
        /**
         * Starts at the full span, so a read before the first tick returns it (30000 for a 30 s
         * span).
         */
        private long mMillsLeft;

    /**
     * Megkezdi a számlálást. Másodpercenként frissíti a hátralévő milliszekundumok értékét.
     * @param millsLeft A visszaszámlálás hossza milliszekundumban
     */
    private SharedCountDownTimer(long millsLeft) {
        if (mCountDownTimer != null) {
          mCountDownTimer.cancel();
        }
        this.mMillsLeft = millsLeft;

        // Ticks every 1000 ms, so mMillsLeft can be up to about a second behind the real remaining
        // time.
        mCountDownTimer = new CountDownTimer(millsLeft, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                mMillsLeft = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Set to 0 explicitly because the last onTick can report a small positive
                // remainder.
                mMillsLeft = 0;
                mCountDownTimer.cancel();
            }
        };

        mCountDownTimer.start();
    }

    /**
     * Nullozza a globális példányt, hogy a következő példány beállítható legyen.
     */
    public static void reset() {
        if (sGlobalTimer != null && sGlobalTimer.mCountDownTimer != null) {
            sGlobalTimer.mCountDownTimer.cancel();
        }
        sGlobalTimer = null;
    }

    /**
     * Visszaadja a hátralévő milliszekundumokat.
     * @return Az aktuális számláló értéke
     */
    public long getMillsLeft() {
        return mMillsLeft;
    }

    /**
     * Visszaadja a globálisan elérhető példányt, szükség esetén újat hoz létre.
     * @param startingSpan Milliszekundum. Új példány esetén ennyi idő múlva ér véget a számlálás
     * @param reset Amennyiben igazra állítjuk, a korábbi példány helyett új jön létre
     * @return A globális példány
     */
    public static SharedCountDownTimer getInstance(long startingSpan, boolean reset) {
        // startingSpan is used only when a new instance is built. If one exists and reset is
        // false, it is ignored.
        if (reset) {
            reset();
        }
        if (sGlobalTimer == null) {
            sGlobalTimer = new SharedCountDownTimer(startingSpan);
        }
        return sGlobalTimer;
    }
}
