/*
 * Casts the producer's result to ViewModelStoreOwner. A null or non-owner result throws at the
 * cast.
 */
package com.navercorp.android.fennonia.editor

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider2(
    private val ownerProducer: () -> Any?,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
