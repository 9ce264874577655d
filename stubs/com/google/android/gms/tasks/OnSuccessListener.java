/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult>
{
    void onSuccess(TResult result);
}
