/*
 * Lets code written against Logger2 write through this library's Logger, sending each level to the
 * matching Logger call with tag, message and throwable unchanged.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.logger.Logger
import logging.Logger2

class LoggerAdapter : Logger2 {
    override fun v(tag: String, msg: String, e: Throwable?) {
        Logger.verbose(tag, msg, e)
    }

    override fun d(tag: String, msg: String, e: Throwable?) {
        Logger.debug(tag, msg, e)
    }

    override fun i(tag: String, msg: String, e: Throwable?) {
        Logger.info(tag, msg, e)
    }

    override fun w(tag: String, msg: String, e: Throwable?) {
        Logger.warn(tag, msg, e)
    }

    override fun e(tag: String, msg: String, e: Throwable?) {
        Logger.error(tag, msg, e)
    }
}
