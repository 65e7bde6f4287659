/*
 * Function that turns an input of type F into a T. Both may be null, and equals is declared again
 * as part of the contract.
 */
package com.google.common.base;

import com.google.common.annotations.GwtCompatible;

import javax.annotation.Nullable;

@GwtCompatible
public interface j_2<F, T> {

	@Nullable
	T apply(@Nullable F input);

	@Override
	boolean equals(@Nullable Object object);

}
