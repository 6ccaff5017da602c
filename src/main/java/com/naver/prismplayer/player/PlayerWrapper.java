package com.naver.prismplayer.player;

import Nullability.NonNull2;
import Nullability.Nullable2;

public interface PlayerWrapper extends Player.PlayerFactory {
    @Nullable2
    Player getCurrentPlayer();

    @NonNull2
    Player.PlayerFactory getFallbackFactory();

    @Override
    @NonNull2
    Player createPlayer();

    @Override
    @NonNull2
    Player createPlayer(@Nullable2 PlayerMedia playerMedia);

    public final static class PlayerWrapperDefaults {
        public static Player resolvePlayer(PlayerWrapper playerWrapper) {
            Player currentPlayer = playerWrapper.getCurrentPlayer();
            // Reuses the current player when present; otherwise the fallback factory creates a new
            // one.
            return currentPlayer == null
                    ? playerWrapper.getFallbackFactory().createPlayer()
                    : currentPlayer;
        }

        @NonNull2
        public static Player createPlayer(@NonNull2 PlayerWrapper playerWrapper) {
            return resolvePlayer(playerWrapper);
        }

        @NonNull2
        public static Player createPlayer(@NonNull2 PlayerWrapper playerWrapper, @Nullable2 PlayerMedia playerMedia) {
            // playerMedia is ignored; both overloads resolve the same way.
            return resolvePlayer(playerWrapper);
        }
    }
}
