/*
 * Stand-in for Google Play services, which Maven Central does not serve; a sign-in service is not
 * rebuilt. Only the members that GPlusLogin calls.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

/** Complete when made, with a result or an exception; listeners that apply are called at once. */
public class Task<TResult>
{
	private final TResult mResult;
	private final Exception mException;

	public Task(TResult result, Exception exception)
	{
		mResult = result;
		mException = exception;
	}

	public boolean isSuccessful()
	{
		return mException == null;
	}

	public TResult getResult()
	{
		if (mException != null)
		{
			throw new IllegalStateException(mException);
		}
		return mResult;
	}

	public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X
	{
		if (exceptionType.isInstance(mException))
		{
			throw exceptionType.cast(mException);
		}
		return getResult();
	}

	public Exception getException()
	{
		return mException;
	}

	public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener)
	{
		if (isSuccessful())
		{
			listener.onSuccess(mResult);
		}
		return this;
	}

	public Task<TResult> addOnFailureListener(OnFailureListener listener)
	{
		if (!isSuccessful())
		{
			listener.onFailure(mException);
		}
		return this;
	}

	public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener)
	{
		listener.onComplete(this);
		return this;
	}
}
