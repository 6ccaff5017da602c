package com.navercorp.apollo.uisupport.extension

import disposable.DisposeBag
import io.reactivex.disposables.Disposable

/**
 * 현재 Disposable 리소스 해체 에 대한 관리 책임을
 * 지정한 [disposeBagAware] 에게 위임합니다.
 */
fun Disposable.addTo(disposeBagAware: DisposeBag): Disposable {
    // Returns the same Disposable so it can be chained.
    disposeBagAware.add(this)
    return this
}
