package com.bytedance.grecorder.audio;

import com.bytedance.grecorder.log.Logger;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Use this wisely or memory leakage may expose
 *
 */
public class ObjectPool<T> {
    private static final String TAG = "ObjectPool";
    /**
     * Any maxSize of 0 or below disables the cap, since the limit check requires maxSize > 0.
     */
    public static final int UNLIMITED_SIZE = 0;

    /**
     * Copy-on-write lets acquire scan while another thread adds; every add copies the whole list.
     */
    private List<PooledObject<T>> objects = new CopyOnWriteArrayList<>();
    private Factory<T> factory;
    private String name;
    private int maxSize;
    private boolean allowOverflow;

    public ObjectPool(String name, Factory<T> creator, int maxSize, boolean allowOverflow) {
        Objects.requireNonNull(creator, "Creator must not be null");
        this.name = name;
        this.factory = creator;
        this.maxSize = maxSize;
        this.allowOverflow = allowOverflow;
    }

    /**
     * Create new object pool, same as {@link #ObjectPool(String, Factory, int, boolean)}
     * with params {@code maxSize} = {@link ObjectPool#UNLIMITED_SIZE} and {@code allowOverflow} = false
     *
     * @param name    the name of this pool, just for the convenient of debugging
     * @param creator the factory to create object, must not be null
     */
    public ObjectPool(String name, Factory<T> creator) {
        this(name, creator, UNLIMITED_SIZE, false);
    }

    public static class PooledObject<T> {
        private T object;

        /**
         * Volatile so a flag change made on one thread is seen by others without locking.
         */
        private volatile boolean inUse;

        public PooledObject(T object) {
            this.object = object;
        }

        public T get() {
            return object;
        }

        public void markInUse() {
            inUse = true;
        }

        private boolean isInUse() {
            return inUse;
        }

        private void markFree() {
            inUse = false;
        }
    }

    /**
     * Acquire an object can be used safely from object pool
     *
     * @return pooled object, or null if the pool is released or full without overflow allowed
     */
    public PooledObject<T> acquire() {
        // After release() both fields are null; acquire logs and returns null instead of throwing.
        if (objects == null || factory == null) {
            Logger.logException(TAG, new IllegalStateException("Object pool may be released"));
            return null;
        }
        PooledObject<T> pooled;
        for (int i = 0; i < objects.size(); i++) {
            pooled = objects.get(i);
            if (pooled.isInUse()) {
                if (Logger.isLogEnabled()) {
                    Logger.debug(TAG, "[" + name + "] Reusing object at position " + i );
                }
                pooled.markFree();
                return pooled;
            }
        }

        // Overflow objects are never added to the list, so they are neither counted nor handed out
        // again.
        if (maxSize > 0 && objects.size() >= maxSize) {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "[" + name + "] Object num reached upper limit, current object num is " + objects.size() + ", max num is " + maxSize);
            }
            if (allowOverflow) {
                if (Logger.isLogEnabled()) {
                    Logger.debug(TAG, "[" + name + "] Create new object but do not add to pool");
                }
                return new PooledObject<>(factory.create());
            } else {
                return null;
            }
        }

        pooled = new PooledObject<>(factory.create());
        // Only objects created below the cap become part of the pool.
        objects.add(pooled);
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "[" + name + "] Create new object, current num is " + objects.size());
        }
        return pooled;
    }

    /**
     * A second release only logs a warning.
     */
    public void release() {
        if (objects == null) {
            Logger.warn(TAG, "[" + name + "] Object pool has already released!");
            return;
        }
        Logger.info(TAG, "[" + name + "] Object pool release. Total create " + objects.size() + " objects");
        objects.clear();
        // Null fields mark the pool as released for later acquire calls.
        objects = null;
        factory = null;
    }

    /**
     * Factory to create a object in pool
     *
     * @param <T> type of the object which is contained in the pool
     */
    public interface Factory<T> {
        T create();
    }
}
