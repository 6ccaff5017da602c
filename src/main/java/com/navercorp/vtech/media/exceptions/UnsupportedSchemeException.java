/*
 * Unchecked exception with only a message, declared by FFmpegMediaExtractor's constructor.
 */
package com.navercorp.vtech.media.exceptions;

public class UnsupportedSchemeException extends RuntimeException
{
    public UnsupportedSchemeException(String msg)
    {
        super(msg);
    }
}
