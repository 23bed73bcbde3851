/*
 * Combines the RxJava Observer with request-finish callbacks in one type.
 */
package com.callevan.video_train.network;

import rx.Observer;

public abstract class BaseObserver<T> implements Observer<T>, OnRequestFinishListener<T> {
}
