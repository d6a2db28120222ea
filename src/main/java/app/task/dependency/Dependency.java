/*
 * Something others wait on; while it is blocked, whatever depends on it is not ready.
 */
package app.task.dependency;

/**
 * Something others wait for: blocked until it is done.
 */
public interface Dependency {
    void setBlocked(boolean blocked);

    boolean isBlocked();

    void handleError(Throwable error);
}
