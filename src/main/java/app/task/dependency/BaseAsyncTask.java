package app.task.dependency;

import android.os.AsyncTask;

/**
 * The AsyncTask that {@link DependentTask} builds on.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
