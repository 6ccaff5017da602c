package dev.fluttercommunity.plus.share;

public final class R {

    public static final class xml {
        public static int flutter_share_file_paths = 2132213763;

        private xml() {
        }
    }
}
