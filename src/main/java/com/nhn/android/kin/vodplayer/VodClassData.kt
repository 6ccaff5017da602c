/*
 * Holds one video-on-demand request decoded by Gson from JSON. Fields missing from the JSON keep
 * these defaults, so empty strings and zeros mean "not supplied".
 */
package com.nhn.android.kin.vodplayer

class VodClassData {

    var productId: Int = 0
    var purchaseNo: Int = 0

    var videoId: String = ""
    var aeds: String = ""
    var serviceId: Int = 0
    var inKey: String = ""
    var videoOriginPlayTime: Double = 0.0
    var videoPlayTime: Int = 0
    var videoLastPlayPoint: Int = 0
    var videoPlayDayLimit: Int = 0
    var videoThumbnailUrl: String = ""
    var trailerUrl: String = ""
    var description: String = ""
    var videoWidth: Int = 0
    var videoHeight: Int = 0
}
