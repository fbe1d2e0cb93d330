/*
 * Declares scheduling a task on an executor and dispatching a job.
 */
package app.dispatch;

import app.jobs.Job;

import java.util.concurrent.Executor;

public interface TaskRunner {
    void schedule(final Executor executor, final Task task);

    void dispatch(final Job job);
}
