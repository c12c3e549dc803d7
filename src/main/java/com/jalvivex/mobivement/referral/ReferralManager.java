/*
 * Holds the last referrer string and extracts a URL-decoded deep link id from it; hasDeepLink is
 * true only for a non-empty id, and a decoding error gives null.
 */
package com.jalvivex.mobivement.referral;

import app.util.StringUtils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReferralManager {
    private String referrer;
    /**
     * The id runs from the start to the first '&', and at least one '&' must follow:
     * "deep_link_id=a%20b&x=1" gives "a b", while "deep_link_id=ab" alone gives null.
     */
    private final Pattern deepLinkPattern = Pattern.compile("^deep_link_id=([^\\&]*)\\&+.*$", Pattern.CASE_INSENSITIVE);

    public String getDeepLinkId() {
        if (StringUtils.isEmpty(referrer)) {
            return null;
        }

        Matcher m = deepLinkPattern.matcher(referrer);
        if (!m.matches()) {
            return null;
        }
        try {
            return URLDecoder.decode(m.group(1), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public boolean hasDeepLink() {
        return !TextUtils.isEmpty(getDeepLinkId());
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}
