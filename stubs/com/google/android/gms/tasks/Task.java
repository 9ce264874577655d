/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A task that is complete when made; its listeners run on the main looper. */
public class Task<TResult>
{
    private final TResult m_result;
    private final Exception m_exception;

    /** A null exception makes a successful task. */
    public Task(TResult result, Exception exception)
    {
        m_result = result;
        m_exception = exception;
    }

    public boolean isSuccessful()
    {
        return m_exception == null;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener)
    {
        final Task<TResult> task = this;
        post(new Runnable()
        {
            public void run()
            {
                listener.onComplete(task);
            }
        });
        return this;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener)
    {
        if (isSuccessful())
        {
            post(new Runnable()
            {
                public void run()
                {
                    listener.onSuccess(m_result);
                }
            });
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener)
    {
        if (!isSuccessful())
        {
            post(new Runnable()
            {
                public void run()
                {
                    listener.onFailure(m_exception);
                }
            });
        }
        return this;
    }

    private static void post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
