package com.linecorp.planetkit;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

/**
 * Video paused event
 * <p>
 *     EN: Video paused event.
 *     KR: 비디오 중지 이벤트.
 * </p>
 */
public final class VideoPausedEvent extends Event {
    /**
     * The raw native value is kept beside the mapped reason. toString, equals and hashCode use
     * only this raw value.
     */
    public final int nReason;

    @NotNull
    public final PlanetKitVideoPauseReason reason;

    public VideoPausedEvent(final int nReason) {
        this.nReason = nReason;
        // The reason is mapped once, here, so getReason() does no further work.
        this.reason = PlanetKitVideoPauseReason.Companion.fromRepresentation(nReason);
    }

    /**
     * Returns video pause reason.
     * <p>
     *     EN: Video pause reason.
     *     KR: 비디오 중지 이유.
     * </p>
     * @return video pause reason <br>
     *         EN: video pause reason in response to the call video send has been paused. <br>
     *         KR: 콜의 비디오 전송이 중지된 요인
     * @see PlanetKitVideoPauseReason
     */
    public @NotNull PlanetKitVideoPauseReason getReason() {
        return reason;
    }


    /**
     * Returns a string representation of the object.
     *
     * @return
     *         EN: a string representation of the object
     *         KR: 객체 정보를 나타내는 문자열
     */
    @NotNull
    @Override
    public String toString() {
        return "PlanetKitCallPeerVideoPausedEvent(nReason=" + this.nReason + ')';
    }


    /**
     * Indicate whether some other object is "equal to" this one.
     *
     * @param other
     *        EN: Object reference with which to compare.
     *        KR: 비교할 객체 레퍼런스
     * @return
     *         EN: Returns {@code true} if obj is a {@code VideoPausedEvent} with the same {@code nReason}
     *         KR: {@code nReason} 값이 같은 {@code VideoPausedEvent}인 경우 {@code true}
     */
    @Override
    public boolean equals(@Nullable final Object other) {
        //noinspection SimplifiableIfStatement
        if (this == other) {
            return true;
        } else if (!(other instanceof VideoPausedEvent)) {
            return false;
        } else {
            final VideoPausedEvent rhs = (VideoPausedEvent) other;
            // Equality and hashCode both depend only on nReason. Two events with the same raw
            // value are therefore equal and hash alike.
            return this.nReason == rhs.nReason;
        }
    }


    /**
     * A hash code value for this object.
     *
     * @return a hash code value for this object
     */
    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself; for example, a raw value of 3 hashes to 3.
        return Integer.hashCode(this.nReason);
    }
}
