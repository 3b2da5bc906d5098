/*
 * Orders strings by their index in RequestConfiguration.ORDER_VALUES. A value missing from that
 * list gets index -1 and sorts before every listed value.
 */
package app.ads.client;

import java.util.Comparator;

public final class StringOrderComparator implements Comparator {
    public static final StringOrderComparator INSTANCE = new StringOrderComparator();

    private StringOrderComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return m2.RequestConfiguration.ORDER_VALUES.indexOf((String) obj) - m2.RequestConfiguration.ORDER_VALUES.indexOf((String) obj2);
    }
}
