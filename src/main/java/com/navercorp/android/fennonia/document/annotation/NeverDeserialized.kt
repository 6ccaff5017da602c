package com.navercorp.android.fennonia.document.annotation

/***
 * 역직렬화 과정에서 제외해야 할 멤버 변수를 나타냄
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class NeverDeserialized
