package app.tasks

/** Base of the task loops. */
abstract class TaskBase
