/*
 * Enum of four constants with no fields or methods.
 */
package com.navercorp.nid.login.domain.vo

enum class NidModalViewType {
    LOGIN,
    SIMPLE,
    OTN,
    FIND_ID
    ;
}
