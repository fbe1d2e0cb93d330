package app.jobs;

/**
 * A job that a TaskRunner dispatches.
 */
public interface Job {
}
