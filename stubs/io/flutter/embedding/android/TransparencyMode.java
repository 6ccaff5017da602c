// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// TransparencyMode: whether the Flutter UI is drawn over an opaque or a transparent background.
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}
