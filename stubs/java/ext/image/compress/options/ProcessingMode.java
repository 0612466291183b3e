package ext.image.compress.options;

/**
 * Stand-in (see AckOkResult): PRIMARY decodes with the requested sampling and bitmap config;
 * FALLBACK decodes the whole picture in full colour.
 */
public class ProcessingMode {

    public enum Mode { PRIMARY, FALLBACK }

    public static final ProcessingMode INSTANCE = new ProcessingMode();

    public Mode primary() {
        return Mode.PRIMARY;
    }

    public Mode fallback() {
        return Mode.FALLBACK;
    }
}
