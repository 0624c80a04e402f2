/*
 * Mutable progress record holding a count, a total, a message and a title. It starts at zero and
 * empty strings and can be cloned.
 */
package app.signing;

import android.util.Log;

public class ProgressInfo
implements Cloneable
{
    private int count;
    private int total;
    private String message;
    private String title;

    public ProgressInfo() {
        this.count = 0;
        this.total = 0;
        this.message = "";
        this.title = "";
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public ProgressInfo clone() {
        ProgressInfo copy;
        try {
            // A field-by-field copy is enough, because the fields are ints and immutable Strings.
            // The catch cannot run, since the class implements Cloneable.
            copy = (ProgressInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.e("signingapp", "exception", e);
            copy = null;
        }
        return copy;
    }
}
