/*
 * Player factory that hands out its current player when one exists, and otherwise the player from
 * its fallback factory.
 */
package com.naver.prismplayer.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PlayerWrapper extends Player.PlayerFactory {
    @Nullable
    Player getCurrentPlayer();

    @NonNull
    Player.PlayerFactory getFallbackFactory();

    @Override
    @NonNull
    Player getPlayer2();

    @Override
    @NonNull
    Player createPlayer(@Nullable PlayerMedia playerMedia);

    public final static class PlayerWrapperDefaults {
        /**
         * A null current player falls through to getFallbackFactory().getPlayer2(). A non-null
         * current player is returned as is, so the fallback is never consulted.
         */
        public static Player resolvePlayer(PlayerWrapper playerWrapper) {
            Player currentPlayer = playerWrapper.getCurrentPlayer();
            return currentPlayer == null
                    ? playerWrapper.getFallbackFactory().getPlayer2()
                    : currentPlayer;
        }

        @NonNull
        public static Player createPlayer(@NonNull PlayerWrapper playerWrapper) {
            return resolvePlayer(playerWrapper);
        }

        @NonNull
        public static Player createPlayer(@NonNull PlayerWrapper playerWrapper, @Nullable PlayerMedia playerMedia) {
            return resolvePlayer(playerWrapper);
        }
    }
}
