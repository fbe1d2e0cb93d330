package app.dispatch;

/**
 * A task that a TaskRunner schedules.
 */
public interface Task {
}
