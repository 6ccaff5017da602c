/*
 * Declares an empty interface; implementing it gives a type no members.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

interface BaseAnimationInfo
