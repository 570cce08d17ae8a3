/*
 * Keeps one cache per string key. Each wraps a TaskQueueRegistry queue for that key, set up with a
 * ThreadPoolQueue, maxLength 10 and 2 workers. send hands ApiRequests to that queue.
 */
package net.garvidor.core.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.task.ThreadPoolQueue;
import net.garvidor.task.TaskQueueRegistry;

public final class NetworkClientCache {
	private static Map<String, NetworkClientCache> instances = new ConcurrentHashMap<String, NetworkClientCache>();
	private static final Lock lock = new ReentrantLock();
	
	public static NetworkClientCache getInstance(String key) {
		// Every instance uses ThreadPoolQueue with maxLength 10 and 2 workers.
		return getOrCreate(key, ThreadPoolQueue.class, maxLength, workerCount);
	}
	
	/**
	 * Re-checks under the lock, so concurrent first calls with the same key create and initialise
	 * only one instance. Calls for existing keys skip the lock.
	 */
	private static NetworkClientCache getOrCreate(String key, Class<?> cls, int maxLength, int workerCount) {
		if (!instances.containsKey(key)) {
            lock.lock();
            try {
                if (!instances.containsKey(key)) {
                	instances.put(key, new NetworkClientCache(key, cls, maxLength, workerCount));
                }
            } finally {
                lock.unlock();
            }
        }
		
		return instances.get(key);
	}
	
	/**
	 * These are read only by getInstance, after class initialisation has set them, so their
	 * position below the map is harmless.
	 */
	private static int maxLength = 10;
	private static int workerCount = 2;
	private String key = "";
	private TaskQueueRegistry client;
	@SuppressWarnings("unused")
	private NetworkClientCache(String key, Class<?> cls, int maxLength, int workerCount) {
		this.key = key;
		this.client = TaskQueueRegistry.getInstance(key, cls);
		// Runs once per key, because only the first getOrCreate for a key constructs an instance.
		this.client.init(maxLength, workerCount);
	}
	
	/**
	 * 提交清求
	 * @param request 请求内容
	 */
	public final boolean send(ApiRequest request) {
		// Returns the queue's own verdict on whether the request was accepted.
		return this.client.submit(request);
	}
}
