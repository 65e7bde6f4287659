package com.google.common.base;

import java.lang.ref.WeakReference;

/**
 * Weak reference that is enqueued on queue.queue once its referent has been collected.
 */
public abstract class i_2<T> extends WeakReference<T> implements FinalizableReference {

	protected i_2(T referent, FinalizableReferenceQueue queue) {
		super(referent, queue.queue);
		queue.cleanUp();
	}
}
