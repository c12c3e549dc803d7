package com.jalvivex.core.ui.whatsnew;

/**
 * One item of the "what's new" screens, handed to and read back from a WhatsNewScreen.
 */
public class WhatsNewContent {
}
