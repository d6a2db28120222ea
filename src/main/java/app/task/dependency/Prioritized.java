package app.task.dependency;

/**
 * Ordered by {@link Priority#compare(Prioritized, Object)}.
 */
public interface Prioritized extends Comparable {
    Priority getPriority();
}
