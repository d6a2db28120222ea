/*
 * Holds the state that a dependent task forwards to: a dependency list guarded by this object's
 * lock, and blocked and error fields that stay visible across threads. isReady walks a copy of the
 * list, so dependencies may be added while another thread checks readiness.
 */
package app.task.dependency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the dependencies, the blocked flag and the last error for the object that delegates to it.
 */
public class PrioritizedDependency implements Dependent<Dependency>, Prioritized, Dependency {
    private final List<Dependency> dependencies = new ArrayList<>();
    private volatile boolean blocked;
    private volatile Throwable error;

    @Override
    public synchronized void addDependency(Dependency dependency) {
        dependencies.add(dependency);
    }

    @Override
    public synchronized Collection<Dependency> getDependencies() {
        // Returns a copy, so callers iterate without holding the lock and cannot change the stored
        // list.
        return new ArrayList<>(dependencies);
    }

    @Override
    public boolean isReady() {
        // With no dependencies the loop never runs and the answer is true; a single blocked
        // dependency is enough for false.
        for (Dependency dependency : getDependencies()) {
            if (dependency.isBlocked()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Priority getPriority() {
        // Fixed at NORMAL here, so two plain instances compare as equal.
        return Priority.NORMAL;
    }

    @Override
    public int compareTo(Object other) {
        return Priority.compare(this, other);
    }

    @Override
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    @Override
    public boolean isBlocked() {
        return blocked;
    }

    @Override
    public void handleError(Throwable error) {
        this.error = error;
    }
}
