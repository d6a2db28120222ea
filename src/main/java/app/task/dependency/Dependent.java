/*
 * Something that waits: it collects dependencies of type T and reports through isReady whether it
 * may run.
 */
package app.task.dependency;

import java.util.Collection;

/**
 * Something that waits for its dependencies before it may run.
 */
public interface Dependent<T> {
    void addDependency(T dependency);

    Collection<T> getDependencies();

    boolean isReady();
}
