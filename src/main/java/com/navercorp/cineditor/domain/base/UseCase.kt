/*
 * Contract for one operation whose parameter is optional and defaults to null.
 */
package com.navercorp.cineditor.domain.base

interface UseCase<in Param, out Result> {

    fun execute(param: Param? = null): Result
}
