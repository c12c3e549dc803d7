package app.debug;

import java.io.FilterWriter;
import java.io.Writer;

/**
 * This is an empty sub class of {@link FilterWriter} class.
 */
public class LogWriter extends FilterWriter {

    /**
     * Every call passes straight to the wrapped writer, including close and flush.
     */
    public LogWriter(Writer out) {
        super(out);
    }

}
