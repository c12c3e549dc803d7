/*
 * Holds a token string and an auth map read from a "gauth|"-prefixed JSON string; parse builds the
 * object and the getters return the stored values.
 */
package auth;

import java.io.IOException;
import java.util.Map;

public class AuthToken {

    private final String token;
    private final Map auth;

    public AuthToken(String token, Map auth) {
        this.token = token;
        this.auth = auth;
    }

    // Expects "gauth|" followed by JSON holding a "token" string and an "auth" map.
    public static AuthToken  parse(String rawToken) {


        // Input without the prefix returns null rather than throwing, while a null rawToken throws
        // NullPointerException here.
        if (!rawToken.startsWith("gauth|")) {
            return null;
        }

        // 6 is the length of "gauth|", so only the JSON after the bar is parsed.
        String jsonData = rawToken.substring(6);
        try {
            Map result = JsonParser.parse(jsonData);

            // A missing key leaves its field null; a non-String token or a non-Map auth throws
            // ClassCastException.
            String token = (String) result.get("token");
            Map auth = (Map) result.get("auth");

            return new AuthToken(token, auth);
        } catch (IOException e) {
            throw new RuntimeException("Failed to parse gauth token", e);
        }
    }

    public Map getAuth() {
        return auth;
    }

    public String getToken() {
        return token;
    }
}
