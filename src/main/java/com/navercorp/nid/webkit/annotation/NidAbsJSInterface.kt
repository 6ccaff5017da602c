package com.navercorp.nid.webkit.annotation

/** The name under which a page's script calls the annotated method of a script interface. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NidAbsJSInterface(val name: String)
