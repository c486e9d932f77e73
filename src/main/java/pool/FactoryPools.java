/*
 * Builds object pools that put a factory and a resetter around a BoundedPool of a given capacity.
 * acquire takes an object from the inner pool, or makes one with the factory when that returns
 * null, and marks any Poolable as not recycled. release marks it recycled, resets it and hands it
 * to the inner pool. newPool resets nothing, while the list pools clear each list on release.
 */
package pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pools.BoundedPool;
import pools.Pool;

public abstract class FactoryPools {

    public interface Factory {
        Object create();
    }

    public interface Resetter {
        void reset(Object obj);
    }

    /**
     * Shared resetter that leaves released objects as they are; newPool reaches it through
     * defaultResetter.
     */
    private static final Resetter NO_OP_RESETTER = new Resetter() {
        @Override
        public void reset(
                Object object) {
        }
    };

    public interface Poolable {
        PoolState getPoolState();
    }

    // Creates objects on demand when the pool is empty and resets them on release.
    private static final class PoolWrapper implements Pool {
        private final Factory factory;
        private final Pool pool;
        private final Resetter resetter;

        PoolWrapper(Pool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(
                Object object) {
            if (object instanceof Poolable) {
                ((Poolable) object).getPoolState().setRecycled(true);
            }
            // The reset runs before the object reaches the inner pool, whatever that pool's
            // release then returns.
            this.resetter.reset(object);
            return this.pool.release(object);
        }

        @Override
        public Object acquire() {
            Object object = pool.acquire();
            if (object == null) {
                object = this.factory.create();
                // Priority 2 is Log.VERBOSE, so one line per created object is written only when
                // verbose logging is enabled for the "FactoryPools" tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + object.getClass());
                }
            }
            if (object instanceof Poolable) {
                ((Poolable) object).getPoolState().setRecycled(false);
            }
            return object;
        }
    }

    private static Pool withDefaultResetter(Pool pool, Factory factory) {
        return wrapPool(pool, factory, defaultResetter());
    }

    private static Pool wrapPool(Pool pool, Factory factory, Resetter resetter) {
        return new PoolWrapper(pool, factory, resetter);
    }

    private static Resetter defaultResetter() {
        return NO_OP_RESETTER;
    }

    public static Pool newPool(int size, Factory factory) {
        return withDefaultResetter(new BoundedPool(size), factory);
    }

    public static Pool newListPool() {
        return newSizedListPool(20);
    }

    public static Pool newSizedListPool(int i) {
        return wrapPool(new BoundedPool(i), new Factory() {
            @Override
            public List create() {
                return new ArrayList();
            }
        }, new Resetter() {
            @Override
            public void reset(
                    Object obj) {
                // Clearing here means an acquired list never carries elements from its last use; a
                // non-List argument throws ClassCastException before it reaches the pool.
                clearList((List) obj);
            }

            public void clearList(
                    List list) {
                list.clear();
            }
        });
    }
}
