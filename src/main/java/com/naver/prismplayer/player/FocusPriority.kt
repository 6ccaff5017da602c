/*
 * Wraps an Int as a typed priority or error code, with named constants grouped into nested objects
 * by thousand block and, inside some blocks, by hundred. Because it is an inline value class,
 * equality and hashing use value alone, so FocusPriority(3000) equals LoadCodes.CODE_3000. The
 * wrapper is usually held as a plain Int at runtime and boxed only where a nullable or generic
 * type needs it. Each nested object builds its constants the first time it is accessed.
 */
package com.naver.prismplayer.player

@JvmInline
value class FocusPriority(val value: Int) {
    /**
     * Looks the value up in errorCodeTable: a value with an entry T prints as "T(value)", and one
     * without an entry, such as 9999, prints as "UNKNOWN(9999)".
     */
    override fun toString(): String =
        errorCodeTable[value]?.let {
            "$it($value)"
        } ?: "UNKNOWN($value)"

    object LiveCodes {
        val CODE_4000 = FocusPriority(4000)

        val CODE_4001 = FocusPriority(4001)

        val CODE_4002 = FocusPriority(4002)
    }

    /**
     * The base block holds 3000 to 3008, and the nested objects extend it by hundreds: Source
     * 31xx, Manifest 32xx, Network 33xx and Cache 34xx, declared out of numeric order.
     */
    object LoadCodes {
        val CODE_3000 = FocusPriority(3000)

        val CODE_3001 = FocusPriority(3001)

        val CODE_3002 = FocusPriority(3002)

        val CODE_3003 = FocusPriority(3003)

        val CODE_3004 = FocusPriority(3004)

        val CODE_3005 = FocusPriority(3005)

        val CODE_3006 = FocusPriority(3006)

        val CODE_3007 = FocusPriority(3007)

        val CODE_3008 = FocusPriority(3008)

        object Network {

            val CODE_3300 = FocusPriority(3300)

            val CODE_3301 = FocusPriority(3301)

            val CODE_3302 = FocusPriority(3302)
        }

        object Source {

            val CODE_3100 = FocusPriority(3100)

            val CODE_3101 = FocusPriority(3101)
        }

        object Cache {

            val CODE_3400 = FocusPriority(3400)
        }

        object Manifest {

            val CODE_3200 = FocusPriority(3200)
        }
    }

    object UnknownCodes {
        val CODE_7000 = FocusPriority(7000)
    }

    /**
     * Only 2000 sits directly here; Detail holds the consecutive run 2100 to 2127.
     */
    object PlayerCodes {
        val CODE_2000 = FocusPriority(2000)

        object Detail {
            val CODE_2100 = FocusPriority(2100)

            val CODE_2101 = FocusPriority(2101)

            val CODE_2102 = FocusPriority(2102)

            val CODE_2103 = FocusPriority(2103)

            val CODE_2104 = FocusPriority(2104)

            val CODE_2105 = FocusPriority(2105)

            val CODE_2106 = FocusPriority(2106)

            val CODE_2107 = FocusPriority(2107)

            val CODE_2108 = FocusPriority(2108)

            val CODE_2109 = FocusPriority(2109)

            val CODE_2110 = FocusPriority(2110)

            val CODE_2111 = FocusPriority(2111)

            val CODE_2112 = FocusPriority(2112)

            val CODE_2113 = FocusPriority(2113)

            val CODE_2114 = FocusPriority(2114)

            val CODE_2115 = FocusPriority(2115)

            val CODE_2116 = FocusPriority(2116)

            val CODE_2117 = FocusPriority(2117)

            val CODE_2118 = FocusPriority(2118)

            val CODE_2119 = FocusPriority(2119)

            val CODE_2120 = FocusPriority(2120)

            val CODE_2121 = FocusPriority(2121)

            val CODE_2122 = FocusPriority(2122)

            val CODE_2123 = FocusPriority(2123)

            val CODE_2124 = FocusPriority(2124)

            val CODE_2125 = FocusPriority(2125)

            val CODE_2126 = FocusPriority(2126)

            val CODE_2127 = FocusPriority(2127)
        }
    }

    object OtherCodes {
        val CODE_8000 = FocusPriority(8000)
    }

    /**
     * AdSlot takes 5100 and AdRequest takes 5200 to 5202, above the base run 5000 to 5004.
     */
    object AdCodes {
        val CODE_5000 = FocusPriority(5000)

        val CODE_5001 = FocusPriority(5001)

        val CODE_5002 = FocusPriority(5002)

        val CODE_5003 = FocusPriority(5003)

        val CODE_5004 = FocusPriority(5004)

        object AdSlot {

            val CODE_5100 = FocusPriority(5100)
        }

        object AdRequest {

            val CODE_5200 = FocusPriority(5200)

            val CODE_5201 = FocusPriority(5201)

            val CODE_5202 = FocusPriority(5202)
        }
    }

    /**
     * Decoder, Renderer, Drm and Misc each take their own hundred within the 6000 block, above the
     * base run 6000 to 6002.
     */
    object DevCodes {
        val CODE_6000 = FocusPriority(6000)

        val CODE_6001 = FocusPriority(6001)

        val CODE_6002 = FocusPriority(6002)

        object Decoder {
            val CODE_6100 = FocusPriority(6100)

            val CODE_6101 = FocusPriority(6101)

            val CODE_6102 = FocusPriority(6102)

            val CODE_6103 = FocusPriority(6103)
        }

        object Renderer {
            val CODE_6200 = FocusPriority(6200)

            val CODE_6201 = FocusPriority(6201)

            val CODE_6202 = FocusPriority(6202)

            val CODE_6203 = FocusPriority(6203)
        }

        object Drm {
            val CODE_6300 = FocusPriority(6300)

            val CODE_6301 = FocusPriority(6301)

            val CODE_6302 = FocusPriority(6302)
        }

        object Misc {
            val CODE_6400 = FocusPriority(6400)

            val CODE_6401 = FocusPriority(6401)
        }
    }

    /**
     * These three lie below every code block, since the lowest code constant is 2000.
     */
    companion object {
        val low = FocusPriority(1000)

        val medium = FocusPriority(1001)

        val high = FocusPriority(1002)
    }
}
