package app.tasks

/** A unit of work that a TaskLoop runs. */
interface Task<T> : Runnable
