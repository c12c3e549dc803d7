package app.whatsnew;

/**
 * Builds the screens that present what is new in this version.
 */
public interface WhatsNewUiBuilder {
}
