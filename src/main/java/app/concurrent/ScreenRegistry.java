/*
 * A Future whose completion can also notify listeners run on a chosen executor.
 */
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ScreenRegistry<V> extends Future<V> {

	void addListener(Runnable listener, Executor executor);

}
