/*
 * Unit of work that a queue's worker thread runs by calling execute.
 */
package net.garvidor.task;

/**
 * 任务接口，待实现
 *
 */
public interface Task {

    public void execute();

}
