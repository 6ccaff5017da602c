package com.navercorp.android.fennonia.document.annotation

/***
 * 직렬화 결과에 포함되지 않는 멤버 변수를 나타냄
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class NeverSerialized
