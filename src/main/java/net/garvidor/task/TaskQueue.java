/*
 * Queue contract shared by the task queues: poll takes the next task, and offer reports whether a
 * task was accepted.
 */
package net.garvidor.task;

/**
 * 任务队列接口
 *
 */
public interface TaskQueue {

    public Task poll();

    public boolean offer(Task task);

}
