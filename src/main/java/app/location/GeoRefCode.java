/*
 * Converts between a latitude/longitude position and a six-character grid locator, and derives
 * ordering and neighbours from it. Both constructors set code first and then split it into
 * latitude characters (indexes 1, 3, 5) and longitude characters (0, 2, 4), so the build helpers
 * must run after code is set. toPosition decodes to the cell centre, which south and east shift by
 * one cell before re-encoding.
 */
package app.location;

import com.jalvivex.core.navigation.utils.GeoPosition;

/**
 * Six-character grid square locator (field, square, subsquare) of a position.
 */
public class GeoRefCode {

    private final String code;
    /**
     * Latitude characters only, so comparing these orders cells from south to north when both
     * codes use the same letter case.
     */
    private final String oddCode;
    private final String evenCode;

    /**
     * Takes the text as given, with no case change or check; it needs at least six characters, or
     * the substring calls in the build helpers throw.
     */
    GeoRefCode(String str) {
        code = str;
        oddCode = buildOddCode();
        evenCode = buildEvenCode();
    }

    GeoRefCode(GeoPosition geoPosition) {
        // Shifting to 0–180 and 0–360 keeps every index non-negative. Example: latitude 52.5,
        // longitude 13.4 become 142.5 and 193.4, giving field J (193 / 20 = 9) and O (142 / 10 =
        // 14).
        double latitude = geoPosition.getLatitude() + 90.0;
        double longitude = geoPosition.getLongitude() + 180.0;

        double latMajor = (int) latitude;
        double longMajor = (int) longitude;
        int longMajorIndex = ((int) longMajor) / 20;
        char longChar = "ABCDEFGHIJKLMNOPQRSTUVWX".charAt(longMajorIndex);
        int latMajorIndex = ((int) latMajor) / 10;
        char latChar = "ABCDEFGHIJKLMNOPQRSTUVWX".charAt(latMajorIndex);
        // Square digits: 193 − 180 = 13, and 13 / 2 = 6 in 2-degree steps for longitude; 142 − 140
        // = 2 in 1-degree steps for latitude.
        double longMinor = longMajor - longMajorIndex * 20;
        int longMinorIndex = (int) longMinor / 2;
        double latMinor = latMajor - latMajorIndex * 10;
        int latMinorIndex = (int) latMinor;
        double longMicro = longitude - longMajor;
        double longNano = longMicro * 600.0;
        // Subsquare counted in tenths of a minute: longitude adds the odd degree left in its
        // 2-degree square, (600 + 0.4 × 600) / 50 = 16 → Q, 5 minutes per letter; latitude 0.5 ×
        // 600 / 25 = 12 → M, 2.5 minutes per letter, giving JO62QM.
        double extLongMinor = longMinor % 2.0;
        double longIndexMicro = extLongMinor * 600.0 + longNano;
        int longMicroIndex = (int) longIndexMicro / 50;
        char longMicroIndexChar = "ABCDEFGHIJKLMNOPQRSTUVWX".charAt(longMicroIndex);
        double latMicro = latitude - latMajor;
        double latNano = 600.0 * latMicro;
        int latIndexMicro = (int) latNano / 25;
        char latMicroIndexChar = "ABCDEFGHIJKLMNOPQRSTUVWX".charAt(latIndexMicro);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(longChar);
        stringBuilder.append(latChar);
        stringBuilder.append(longMinorIndex);
        stringBuilder.append(latMinorIndex);
        stringBuilder.append(longMicroIndexChar);
        stringBuilder.append(latMicroIndexChar);

        code = stringBuilder.toString();

        oddCode = buildOddCode();
        evenCode = buildEvenCode();
    }

    private String buildOddCode() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(code.substring(1, 2));
        stringBuilder.append(code.substring(3, 4));
        stringBuilder.append(code.substring(5, 6));
        return stringBuilder.toString();
    }

    private String buildEvenCode() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(code.substring(0, 1));
        stringBuilder.append(code.substring(2, 3));
        stringBuilder.append(code.substring(4, 5));
        return stringBuilder.toString();
    }

    private String getOddCode() {
        return oddCode;
    }

    private String getEvenCode() {
        return evenCode;
    }

    public static GeoRefCode copyOf(GeoRefCode geoRefCode) {
        return new GeoRefCode(geoRefCode.getCode());
    }

    public static GeoRefCode fromPosition(GeoPosition geoPosition) {
        return new GeoRefCode(geoPosition);
    }

    public GeoRefCode south() {
        // Moving one subsquare height (2.5 minutes) from the centre lands inside the neighbouring
        // cell, not on its edge; east does the same with the 5-minute width.
        return fromPosition(toPosition().offsetBy(-2.5 / 60, 0));
    }

    public GeoRefCode east() {
        return fromPosition(toPosition().offsetBy(0, 5.0 / 60));
    }

    public int compareOddCode(GeoRefCode geoRefCode) {
        return getOddCode().compareTo(geoRefCode.getOddCode());
    }

    public int compareEvenCode(GeoRefCode geoRefCode) {
        return getEvenCode().compareTo(geoRefCode.getEvenCode());
    }

    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof GeoRefCode) {
            GeoRefCode target = (GeoRefCode) object;
            return code.equals(target.code);
        }
        return false;
    }

    /**
     * The added constants equal 2.5/60 and 1.25/60, half a subsquare each way, so the result is
     * the cell centre: JO62QM gives longitude 13.375 and latitude about 52.521. A four-character
     * code yields the square's south-west corner.
     */
    public GeoPosition toPosition() {
        String upperCaseCode = code.toUpperCase();
        GeoPosition result;
        double longMajor = "ABCDEFGHIJKLMNOPQRSTUVWX".indexOf(upperCaseCode.charAt(0)) * 20;
        double latMajor = "ABCDEFGHIJKLMNOPQRSTUVWX".indexOf(upperCaseCode.charAt(1)) * 10;
        double longMajorMinors = longMajor + Integer.parseInt(code.substring(2, 3)) * 2;
        double latMajorMinors = latMajor + Integer.parseInt(code.substring(3, 4));
        if (code.length() > 4) {
            int longMicro = "ABCDEFGHIJKLMNOPQRSTUVWX".indexOf(upperCaseCode.charAt(4));
            longMajorMinors += longMicro * 5 / 60.0 + 0.041666666666666664;
            int latMicro = "ABCDEFGHIJKLMNOPQRSTUVWX".indexOf(upperCaseCode.charAt(5));
            latMajorMinors += latMicro * 2.5 / 60.0 + 0.020833333333333332;
        }
        result = GeoPosition.of(latMajorMinors - 90.0, longMajorMinors - 180.0);
        return result;
    }

    @Override
    public int hashCode() {
        return this.code.hashCode();
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.code;
    }
}
