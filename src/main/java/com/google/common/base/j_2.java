package com.google.common.base;

import javax.annotation.Nullable;

/**
 * A function from F to T; both the input and the result may be null.
 */
@bl.b_2
public interface j_2<F, T> {

	@Nullable
	T apply(@Nullable F input);

	@Override
	boolean equals(@Nullable Object object);

}
