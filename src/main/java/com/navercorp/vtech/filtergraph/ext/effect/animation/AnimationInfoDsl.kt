/*
 * Declares a DSL marker, so receivers tagged with it stop leaking into nested builder lambdas.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

@DslMarker
annotation class AnimationInfoDsl
