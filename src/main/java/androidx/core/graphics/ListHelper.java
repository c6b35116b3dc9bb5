package androidx.core.graphics;

import java.util.List;

/** Small helpers around {@link List}. */
final public class ListHelper {

    /**
     * Returns a raw List; callers cast elements themselves.
     */
    public static List singletonList(Object o) {
        // A null o still goes in as the array's single element.
        return java.util.Arrays.asList(new Object[] { o });
    }
}

// end ListHelper
