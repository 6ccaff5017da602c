#!/usr/bin/env bash
# Run in process-classes: builds the stand-in native libraries of the call SDK into target/native
# (the tests' java.library.path): "planet-kit" (the call engine) and "planetkit-renderengine" (its
# GL renderer). build/jni-bridge.py writes one C function per native method of the compiled
# classes; each hands its call to the Java stand-in engine (stubs/kincall/engine). Built with the
# machine's gcc, so for its own architecture (x86 or Arm).
set -euo pipefail
root=$1
java_home=$2
out=$root/target/native
mkdir -p "$out"
render=com/linecorp/planetkit/internal/andromeda/render/jni/EGLJNIImpl
python3 "$root/build/jni-bridge.py" "$root/target/classes" com/linecorp/planetkit --exclude "$render" > "$out/planet-kit.c"
python3 "$root/build/jni-bridge.py" "$root/target/classes" "$render" > "$out/planetkit-renderengine.c"
for lib in planet-kit planetkit-renderengine; do
  gcc -shared -fPIC -O1 -I"$java_home/include" -I"$java_home/include/linux" -I"$root/stubs/kincall/engine" \
    -o "$out/lib$lib.so" "$out/$lib.c"
done
# The player's native library "prismplayer" (NativeSupport's keys and zip reading): its calls go to
# the Java stand-in prismplayer.engine.PlayerNative.
python3 "$root/build/jni-bridge.py" "$root/target/classes" com/naver/prismplayer/nativesupport/NativeSupport > "$out/prismplayer.c"
gcc -shared -fPIC -O1 -I"$java_home/include" -I"$java_home/include/linux" -I"$root/stubs/kincall/engine" \
  -DBRIDGE_ENGINE='"prismplayer/engine/PlayerNative"' -o "$out/libprismplayer.so" "$out/prismplayer.c"
# The MEI SDK's GIF libraries "lzwEncoder" and "neuquant": their calls go to the Java stand-in
# gifencoder.GifNative (the project's own LZW encoder and NeuQuant quantizer).
for lib in lzwEncoder:NativeLZWEncoder neuquant:NativeNeuQuant; do
  python3 "$root/build/jni-bridge.py" "$root/target/classes" "com/naver/mei/sdk/core/gif/encoder/${lib#*:}" > "$out/${lib%%:*}.c"
  gcc -shared -fPIC -O1 -I"$java_home/include" -I"$java_home/include/linux" -I"$root/stubs/kincall/engine" \
    -DBRIDGE_ENGINE='"gifencoder/GifNative"' -o "$out/lib${lib%%:*}.so" "$out/${lib%%:*}.c"
done
# The video SDK's audio libraries: "AudioProc" (AudioProc's resampling, mixing and volume, VolumeAudioFilter)
# answered by the Java stand-in audioproc.AudioNative, "soundtouch" (SoundTouch's tempo) by soundtouch.SoundTouchNative,
# "surface_utils" (SurfaceUtils) by surfaceutils.SurfaceNative; "swresample", which AudioProc links against and from
# which Java calls nothing, is empty, like "avutil" below.
for lib in AudioProc:audioproc/AudioNative:commonlib/AudioProc:commonlib/VolumeAudioFilter \
    soundtouch:soundtouch/SoundTouchNative:vodsdk/media/SoundTouch surface_utils:surfaceutils/SurfaceNative:graphicutils/SurfaceUtils; do
  IFS=: read -r name engine classes <<< "$lib"
  python3 "$root/build/jni-bridge.py" "$root/target/classes" $(tr : '\n' <<< "$classes" | sed 's|^|com/navercorp/vtech/|') > "$out/$name.c"
  gcc -shared -fPIC -O1 -I"$java_home/include" -I"$java_home/include/linux" -I"$root/stubs/kincall/engine" \
    -DBRIDGE_ENGINE="\"$engine\"" -o "$out/lib$name.so" "$out/$name.c"
done
# The video SDK's FFmpeg libraries: "ffmpeg-jni" (FFmpegMuxer, FFmpegExtractor) and "Concat-jni"
# (Concatenator) hand their calls to the Java stand-in ffmpeg.FFmpegNative; "avutil", "avcodec" and
# "avformat", which the SDK loads before them, hold nothing of their own.
python3 "$root/build/jni-bridge.py" "$root/target/classes" org/welnorel/FFmpeg > "$out/ffmpeg-jni.c"
python3 "$root/build/jni-bridge.py" "$root/target/classes" com/navercorp/vtech/vodsdk/media/Concatenator > "$out/Concat-jni.c"
for lib in ffmpeg-jni Concat-jni; do
  gcc -shared -fPIC -O1 -I"$java_home/include" -I"$java_home/include/linux" -I"$root/stubs/kincall/engine" \
    -DBRIDGE_ENGINE='"ffmpeg/FFmpegNative"' -o "$out/lib$lib.so" "$out/$lib.c"
done
for lib in avutil avcodec avformat swresample; do
  echo "/* Stand-in for FFmpeg's lib$lib: the SDK loads it first; ffmpeg.FFmpegNative and audioproc.AudioNative do the work. */" > "$out/$lib.c"
  gcc -shared -fPIC -O1 -o "$out/lib$lib.so" "$out/$lib.c"
done
