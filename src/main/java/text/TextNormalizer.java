package text;

import java.text.Normalizer;

/**
 * Brings typed names to one form before they are stored or sent: Unicode NFC, control
 * characters dropped and runs of white space collapsed to one space.
 */
public final class TextNormalizer {

    private TextNormalizer() {
    }

    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        final String composed = Normalizer.normalize(text, Normalizer.Form.NFC);
        return composed.replaceAll("\\p{Cntrl}", " ").replaceAll("\\s+", " ");
    }
}
