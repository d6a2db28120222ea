/*
 * Wraps work as a FutureTask and forwards every dependency, blocking, error and priority call to
 * the one delegate that getDelegate returns. Because compareTo and getPriority answer for the
 * delegate, a thread pool's priority queue can order and inspect the queued future itself. Every
 * call invokes getDelegate again, so it must return the same non-null object each time, or state
 * recorded through one call is not seen by the next.
 */
package app.task.dependency;

import java.util.Collection;
import java.util.concurrent.FutureTask;

/**
 * A FutureTask that shows an executor the dependencies and priority of the object from
 * {@link #getDelegate()}.
 */
public abstract class DependentFutureTask<Result> extends FutureTask<Result> implements Dependent<Dependency>, Prioritized, Dependency {

    public DependentFutureTask(Runnable runnable, Result result) {
        super(runnable, result);
    }

    /**
     * The intersection bound lets one returned object serve all three interfaces, so the
     * forwarding methods below need no casts.
     */
    public abstract <T extends Dependent<Dependency> & Prioritized & Dependency> T getDelegate();

    @Override
    public void addDependency(Dependency dependency) {
        getDelegate().addDependency(dependency);
    }

    @Override
    public Collection<Dependency> getDependencies() {
        return getDelegate().getDependencies();
    }

    @Override
    public boolean isReady() {
        return getDelegate().isReady();
    }

    @Override
    public Priority getPriority() {
        return getDelegate().getPriority();
    }

    /**
     * other is usually another queued future. Priority.compare reads its getPriority, which
     * forwards to that future's delegate, so two futures compare exactly as their delegates would.
     */
    @Override
    public int compareTo(Object other) {
        return getDelegate().compareTo(other);
    }

    @Override
    public void setBlocked(boolean blocked) {
        getDelegate().setBlocked(blocked);
    }

    @Override
    public boolean isBlocked() {
        return getDelegate().isBlocked();
    }

    @Override
    public void handleError(Throwable error) {
        getDelegate().handleError(error);
    }
}
