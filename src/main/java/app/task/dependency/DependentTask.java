/*
 * An async task that also acts as a node in a dependency graph. Dependency tracking, priority,
 * blocked state and error handling are all forwarded to one PrioritizedDependency per task, which
 * is reached through getDelegate. Dependencies may be added only while the task is still pending.
 * executeOn wraps the given executor so that each runnable the base task submits becomes a
 * DependentFutureTask bound to this task, which lets the executor see the task's priority and
 * dependencies.
 */
package app.task.dependency;

import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * A {@link BaseAsyncTask} combined with the features of a {@link Dependency}.
 * Dependency, priority and state handling is delegated to an internal object.
 * The task is executed on the passed in executor.
 *
 * @param <Params>   Parameters for the task
 * @param <Progress> Progress for the task
 * @param <Result>   Result for the task
 */
public abstract class DependentTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result> implements Dependent, Prioritized, Dependency {
    /**
     * A per-instance store that every forwarding method uses; getDelegate casts it to the combined
     * Dependent, Prioritized and Dependency type.
     */
    private final PrioritizedDependency dependencies = new PrioritizedDependency();

    public void addDependency(Dependency dep) {
        // Throws IllegalStateException once the base task's status has left PENDING, so the
        // dependency set is fixed before execution starts.
        if (getStatus() != Status.PENDING)
            throw new IllegalStateException("Must not add Dependency after task is running");
        getDelegate().addDependency(dep);
    }

    @Override
    public void handleError(Throwable error) {
        getDelegate().handleError(error);
    }

    public final void executeOn(ExecutorService executor, Params... params) {
        // The wrapping executor carries a reference to this task, so priority and readiness travel
        // with each submitted runnable.
        super.executeOnExecutor(new DependencyExecutor(executor, this), params);
    }

    @Override
    public Priority getPriority() {
        return getDelegate().getPriority();
    }

    @Override
    public void setBlocked(boolean blocked) {
        getDelegate().setBlocked(blocked);
    }

    @Override
    public Collection<Dependency> getDependencies() {
        return getDelegate().getDependencies();
    }

    @Override
    public void addDependency(Object dep) {
        // Untyped overload required by Dependent; an argument that is not a Dependency fails here
        // with ClassCastException.
        addDependency((Dependency) dep);
    }

    @Override
    public int compareTo(Object obj) {
        // Ordering is decided by Priority.compare on this task, not by the delegate store.
        return Priority.compare(this, obj);
    }

    @Override
    public boolean isReady() {
        return getDelegate().isReady();
    }

    @Override
    public boolean isBlocked() {
        return getDelegate().isBlocked();
    }

    /**
     * Unchecked cast where the caller picks T, so the stored object must satisfy all three bounds.
     */
    public <T extends Dependent<Dependency> & Prioritized & Dependency> T getDelegate() {
        return (T) dependencies;
    }

    private static class DependencyExecutor<Result> implements Executor {
        private final Executor delegate;
        private final DependentTask task;

        public DependencyExecutor(Executor delegate, DependentTask task) {
            this.delegate = delegate;
            this.task = task;
        }

        @Override
        public void execute(final Runnable r) {
            // Each runnable is wrapped with a null result, and the wrapper's getDelegate returns
            // the owning task. Priority and readiness queries on the wrapper therefore pass
            // through the task's own forwarding methods.
            delegate.execute(new DependentFutureTask<Result>(r, null) {
                @Override
                public <T extends Dependent<Dependency> & Prioritized & Dependency> T getDelegate() {
                    return (T) task;
                }
            });
        }
    }
}
