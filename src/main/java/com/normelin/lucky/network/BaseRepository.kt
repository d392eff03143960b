/*
 * Collects observers passed to addDisposable into one CompositeDisposable, created lazily on first
 * use; the observer is returned so subscribe calls can wrap it inline.
 */
package com.normelin.lucky.network

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver

open class BaseRepository {
    private var disposables: CompositeDisposable? = null

    protected fun <T> addDisposable(disposableObserver: DisposableObserver<T>): DisposableObserver<T> {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }

        disposables!!.add(disposableObserver)
        return disposableObserver
    }
}
