package app.signing;

/**
 * Where a value of the identity profile came from. The numeric value is what the e-identity
 * server sends and expects for each field source.
 */
public class DataSourceTypes {

    public enum DataSource {
        SourceDataUnknown(0),
        SourceDataFromMRZ(1),
        SourceDataFromOCR(2),
        SourceDataFromNFC(3),
        SourceDataFromSDU(4),
        SourceDataFromRA(5),
        SourceDataFromREG(6);

        private final int intValue;

        DataSource(int intValue) {
            this.intValue = intValue;
        }

        public int getIntValue() {
            return intValue;
        }

        /**
         * An unknown value gives SourceDataUnknown.
         */
        public static DataSource fromValue(int value) {
            for (DataSource source : values()) {
                if (source.intValue == value) {
                    return source;
                }
            }
            return SourceDataUnknown;
        }
    }
}
