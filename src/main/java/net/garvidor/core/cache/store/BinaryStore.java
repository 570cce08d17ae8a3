/*
 * Contract for a keyed byte-array store: whole-store and subset reads, a single get, writes with a
 * time-to-live, removal, clearing and flushing.
 */
package net.garvidor.core.cache.store;

import java.util.List;
import java.util.Map;

/**
 * 二进制存储接口
 *
 */
public interface BinaryStore {

    /**
     * 获取存储容器中所有键值对
     */
    public Map<String, byte[]> snapshot();

    /**
     * 获取所有在指定集合中的键组成的键值对集合
     */
    public Map<String, byte[]> getAllFor(List<String> keys);

    /**
     * 获取指定键对应的内容
     */
    public byte[] get(String key);

    /**
     * 写入带有过期时长的内容
     */
    public void put(String filename, byte[] content, int ttl);

    public void remove(String filename);

    public void clear();

    public void flush();

}
