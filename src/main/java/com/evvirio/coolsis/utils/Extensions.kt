/*
 * Adapts a Play services Task to an RxJava Maybe that emits the result, completes empty, or fails
 * with the task's exception.
 */
package com.evvirio.coolsis.utils

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import io.reactivex.Maybe

fun <T> Task<T>.toMaybe(): Maybe<T> {
    return Maybe.create { emitter ->
        val onCompleteListener = OnCompleteListener<T> { task ->
            if (task.exception != null) {
                emitter.onError(task.exception ?: Throwable())
            } else {
                // An unsuccessful task without an exception, or a null result, completes empty.
                // After onSuccess, the Maybe ignores the following onComplete.
                if (task.isSuccessful && task.result != null) {
                    emitter.onSuccess(task.result!!)
                }
                emitter.onComplete()
            }
        }
        addOnCompleteListener(onCompleteListener)
    }
}
