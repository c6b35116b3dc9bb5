package unnamed;

import java.util.Comparator;

// Enabled entries first, then titles in descending order.
class TaskComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        // Both arguments must be RenderConfig, or these casts throw ClassCastException.
        RenderConfig t1 = (RenderConfig) a;
        RenderConfig t2 = (RenderConfig) b;

        if (t2.enabled == t1.enabled) {
            return t2.title.compareTo(t1.title);
        }

        return t2.enabled ? 1 : -1;
    }
}
