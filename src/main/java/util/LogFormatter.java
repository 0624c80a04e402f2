package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line per entry in the reader's session log: time, level and message.
 */
public class LogFormatter extends Formatter {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    @Override
    public synchronized String format(LogRecord record) {
        return format.format(new Date(record.getMillis())) + " " + record.getLevel() + ": "
                + formatMessage(record) + "\n";
    }
}
