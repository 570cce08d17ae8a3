/*
 * Task queue that can also free a numbered worker slot through release.
 */
package net.garvidor.task;

/**
 * 任务队列管理接口
 *
 */
public interface ManagedTaskQueue extends TaskQueue {

    public void release(int index);

}
