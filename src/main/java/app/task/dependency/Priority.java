/*
 * Ranks work from LOW to IMMEDIATE; the declaration order is the rank, so reordering the constants
 * changes compare.
 */
package app.task.dependency;

/**
 * Priority levels, lowest first.
 */
public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE;

    /**
     * Orders the higher priority first; an object that is not Prioritized counts as NORMAL.
     */
    static int compare(Prioritized self, Object other) {
        Priority otherPriority = other instanceof Prioritized ? ((Prioritized) other).getPriority() : NORMAL;
        // Subtracting self from other puts the higher rank first: self HIGH (2) against other
        // NORMAL (1) gives -1, so self sorts ahead.
        return otherPriority.ordinal() - self.getPriority().ordinal();
    }
}
