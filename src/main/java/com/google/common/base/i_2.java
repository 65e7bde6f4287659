package com.google.common.base;

import java.lang.ref.WeakReference;

/**
 * Weak reference that is enqueued on queue.a once its referent has been collected.
 */
public abstract class i_2<T> extends WeakReference<T> implements f_2 {

	protected i_2(T referent, g_2 queue) {
		super(referent, queue.a);
		queue.a();
	}
}
