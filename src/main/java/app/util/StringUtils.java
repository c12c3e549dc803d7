/*
 * Separate string helpers for hex encoding of bytes, emptiness checks, joining, MD5 hex digests,
 * newline stripping, splitting, and undoing Java-style escape sequences. isEmpty is also used by
 * unescapeJava and by GroupAdminChecker.
 */
package app.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class StringUtils {

    /**
     * Writes two uppercase hex digits per byte, negative bytes included, so {0x0A, (byte) 0xFF}
     * gives "0AFF". Null gives null, and an empty array gives an empty string.
     */
    public static String toHexString(byte[] data) {
        if (data == null) {
            return null;
        } else {
            final StringBuilder hexBuilder = new StringBuilder(2 * data.length);
            for (byte bt : data) {
                hexBuilder.append(String.format("%02X", bt));
            }
            return hexBuilder.toString();
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Glue goes only between elements: [a, b, c] with "," gives "a,b,c", and an empty list gives
     * an empty string.
     */
    public static String join(List<String> strings, String glue) {
        StringBuilder builder = new StringBuilder();
        for (int n = 0; n < strings.size(); ++n) {
            builder.append(strings.get(n));
            if (n < strings.size() - 1) {
                builder.append(glue);
            }
        }
        return builder.toString();
    }

    public static String md5(String string) {
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            md.update(string.getBytes());
            byte[] messageDigest = md.digest();
            // Signum 1 makes the digest a positive number. toString(16) drops leading zeros, so a
            // digest starting with byte 0x0F yields 31 digits, and the loop pads one zero to reach
            // 32 lowercase hex characters.
            BigInteger number = new BigInteger(1, messageDigest);
            hexString = new StringBuilder(number.toString(16));
            while (hexString.length() < 32) {
                hexString.insert(0, "0");
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable, the content of the still-empty builder is returned.
        return hexString.toString();
    }

    public static String stripNewlines(String in) {
        // Each \n and each \r becomes one space before trimming, so "a\r\nb\n" becomes "a  b" with
        // two spaces.
        return in.replaceAll("\\n", " " ).replaceAll("\\r", " " ).trim();
    }

    public static List<String> split(String s, String delimiter) {
        List<String> parts = new ArrayList<>();
        if (s == null) {
            return parts;
        } else {
            // The delimiter is a regular expression, and String.split drops trailing empty parts,
            // so split("a,b,,", ",") gives [a, b].
            Collections.addAll(parts, s.split(delimiter));
        }
        return parts;
    }

    public static String toStringOrNull(CharSequence text) {
        return text != null ? text.toString() : null;
    }

    public static String unescapeJava(String input) {
        if (isEmpty(input)) {
            return input;
        } else {
            StringBuilder out = new StringBuilder(input.length());

            char ch1;
            for(int i = 0; i < input.length(); ++i) {
                ch1 = input.charAt(i);
                if (ch1 == '\\') {
                    // A backslash at the very end is treated as an escaped backslash, so it is
                    // kept in the output.
                    char nextChar = i == input.length() - 1 ? '\\' : input.charAt(i + 1);

                    if (nextChar >= '0' && nextChar <= '7') {
                        // octal escape of up to three digits
                        String octalString = "" + nextChar;
                        // Up to three octal digits are consumed, and each step checks bounds
                        // first. \101 gives 65, the letter A, and \0 gives the null character.
                        ++i;
                        if (i < input.length() - 1 && input.charAt(i + 1) >= '0' && input.charAt(i + 1) <= '7') {
                            octalString = octalString + input.charAt(i + 1);
                            ++i;
                            if (i < input.length() - 1 && input.charAt(i + 1) >= '0' && input.charAt(i + 1) <= '7') {
                                octalString = octalString + input.charAt(i + 1);
                                ++i;
                            }
                        }
                        out.append((char)Integer.parseInt(octalString, 8));
                        continue;
                    }

                    switch(nextChar) {
                        case '"':
                            ch1 = '"';
                            break;
                        case '\'':
                            ch1 = '\'';
                            break;
                        case '\\':
                            ch1 = '\\';
                            break;
                        case 'b':
                            ch1 = '\b';
                            break;
                        case 'f':
                            ch1 = '\f';
                            break;
                        case 'n':
                            ch1 = '\n';
                            break;
                        case 'r':
                            ch1 = '\r';
                            break;
                        case 't':
                            ch1 = '\t';
                            break;
                        case 'u':
                            // Needs four characters after the u, which are parsed as hex, so a
                            // non-hex digit throws NumberFormatException. i advances by 5, and the
                            // loop's increment then moves past the last digit.
                            if (i < input.length() - 5) {
                                char ch3 = input.charAt(i + 2);
                                char ch4 = input.charAt(i + 3);
                                char ch5 = input.charAt(i + 4);
                                char ch6 = input.charAt(i + 5);
                                out.append(Character.toChars(Integer.parseInt("" + ch3 + ch4 + ch5 + ch6, 16)));
                                i += 5;
                                continue;
                            }

                            ch1 = 'u';
                            break;
                        default:
                            ch1 = '\\';
                    }
                    // Skips the escape letter so it is not copied again.
                    ++i;
                }

                out.append(ch1);
            }

            return out.toString();
        }
    }
}
