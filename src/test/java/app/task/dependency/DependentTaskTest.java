/*
 * Tests DependentTask through Sum against real executors under Robolectric. It checks that
 * doInBackground runs on the given executor and onPostExecute on the main looper, that queued
 * entries expose dependencies, readiness and priority to a PriorityBlockingQueue, and that
 * dependencies are frozen once execution starts. Results cross threads, so each test waits for the
 * executor or the looper before asserting.
 */
package app.task.dependency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DependentTaskTest {

    /** A caller's task: adds its two parameters. */
    static class Sum extends DependentTask<Integer, Void, Integer> {
        private final Priority priority;
        volatile Thread backgroundThread;
        Integer result;
        Thread resultThread;

        Sum(Priority priority) {
            this.priority = priority;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            backgroundThread = Thread.currentThread();
            // executeOn(executor, 2, 3) yields 5; fewer than two parameters would throw.
            return params[0] + params[1];
        }

        @Override
        protected void onPostExecute(Integer sum) {
            result = sum;
            resultThread = Thread.currentThread();
        }

        @Override
        public Priority getPriority() {
            return priority;
        }
    }

    @Test
    public void runsInTheBackgroundOnTheExecutorAndDeliversOnTheMainThread() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "task-executor"));
        Sum task = new Sum(Priority.NORMAL);

        task.executeOn(executor, 2, 3);
        // shutdown followed by awaitTermination ensures doInBackground has finished before the
        // main looper is drained.
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        // onPostExecute is posted to the main looper, which Robolectric runs only when idled;
        // without this step result would still be null.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("task-executor", task.backgroundThread.getName());
        assertEquals(Integer.valueOf(5), task.result);
        assertSame(Looper.getMainLooper().getThread(), task.resultThread);
    }

    @Test
    public void theExecutorSeesDependenciesReadinessAndPriority() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // One thread and a priority queue: while the thread is busy, later tasks wait in the queue
        // in compareTo order.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new PriorityBlockingQueue<>());
        // Occupies the only thread until release counts down, so both tasks stay queued and can be
        // polled.
        executor.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        PrioritizedDependency blocker = new PrioritizedDependency();
        // A blocked dependency keeps normal not ready until the block is cleared.
        blocker.setBlocked(true);
        Sum normal = new Sum(Priority.NORMAL);
        normal.addDependency(blocker);
        Sum high = new Sum(Priority.HIGH);

        // normal is queued first, yet high comes out first, so the order comes from compareTo and
        // not from arrival.
        normal.executeOn(executor, 1, 1);
        high.executeOn(executor, 2, 2);

        // The priority queue hands out the higher priority first.
        Runnable first = executor.getQueue().poll();
        Runnable second = executor.getQueue().poll();
        // The queued Runnables are cast to Prioritized, Dependent and Dependency, so executeOn
        // must hand the executor objects that implement all three and answer for the task.
        assertEquals(Priority.HIGH, ((Prioritized) first).getPriority());
        assertTrue(((Dependent<?>) first).isReady());
        assertEquals(Priority.NORMAL, ((Prioritized) second).getPriority());
        assertEquals(Collections.singletonList(blocker), new ArrayList<>(((Dependent<?>) second).getDependencies()));
        assertFalse(((Dependent<?>) second).isReady());
        // Readiness is computed on every call, so clearing the blocker shows up at once.
        blocker.setBlocked(false);
        assertTrue(((Dependent<?>) second).isReady());
        ((Dependency) second).setBlocked(true);
        // Setting blocked on the queued entry changed normal itself, which shows the entry
        // forwards to the task's own state.
        assertTrue(normal.isBlocked());

        // HIGH against NORMAL gives 1 - 2 = -1, so high sorts first; the reverse gives +1.
        assertTrue(high.compareTo(normal) < 0);
        assertTrue(normal.compareTo(high) > 0);
        // A non-Prioritized object counts as NORMAL, so 1 - 1 = 0.
        assertEquals(0, normal.compareTo("not prioritized"));
        // Frees the worker so shutdown can complete; the polls already emptied the queue, so
        // neither task runs.
        release.countDown();
        executor.shutdown();
    }

    @Test
    public void dependenciesCanOnlyBeAddedBeforeTheStart() {
        Sum task = new Sum(Priority.NORMAL);
        PrioritizedDependency before = new PrioritizedDependency();

        // getDependencies reflects a dependency added before the start.
        task.addDependency(before);
        assertEquals(Collections.singletonList(before), new ArrayList<>(task.getDependencies()));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        task.executeOn(executor, 1, 2);
        // Once executeOn has been called, adding a dependency throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> task.addDependency(new PrioritizedDependency()));
        executor.shutdown();
    }
}
