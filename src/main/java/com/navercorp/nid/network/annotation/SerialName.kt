package com.navercorp.nid.network.annotation

/** The JSON key that fills the annotated field, where it differs from the field's name. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class SerialName(val value: String)
