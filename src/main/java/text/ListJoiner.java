package text;

import java.util.Iterator;

/**
 * Joins the string values of a list with a separator between each pair, e.g. ["a", "b"] with ", "
 * gives "a, b". An empty list gives "".
 */
public final class ListJoiner {

    private final String separator;

    private ListJoiner(String separator) {
        this.separator = separator;
    }

    public static ListJoiner withSeparator(String separator) {
        return new ListJoiner(separator);
    }

    public static String join(Iterable<?> items, String separator) {
        return withSeparator(separator).join(items);
    }

    public String join(Iterable<?> items) {
        StringBuilder builder = new StringBuilder();
        Iterator<?> iterator = items.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }
}
