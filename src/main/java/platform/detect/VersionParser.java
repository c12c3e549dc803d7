/*
 * Parses a separated version string into a Version. It splits the string, converts each piece to
 * an Integer, drops pieces that are not whole numbers, keeps at most four, and pads through
 * Version.fromList. For example, "3_x_1" with "_" gives [3, 1], which becomes 3.1.0.0.
 */
package platform.detect;

import app.util.FluentCollection;
import app.util.StringUtils;
import app.util.ValueMapper;

import java.util.List;

public abstract class VersionParser {

    private static ValueMapper<Integer, Boolean> nonNullFilter() {
        return new ValueMapper<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer value) {
                return value != null;
            }
        };

    }

    public static Version parseVersion(String ver, String separator) {
        List<Integer> parts = FluentCollection.of(StringUtils.split(ver, separator))
                .map(integerParser())
                .filter(nonNullFilter())
                .limit(4)
                .toList();

        return Version.fromList(parts);
    }

    private static ValueMapper<String, Integer> integerParser() {
        return new ValueMapper<String, Integer>() {
            @Override
            public Integer apply(String value) {
                return parseInteger(value);
            }

            public Integer parseInteger(String string) {
                try {
                    return Integer.parseInt(string);
                } catch(NumberFormatException ex) {
                    return null;
                }
            }
        };
    }

}
