package com.navercorp.cineditor.presentation.preview

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCrypto
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.util.Range
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.view.Surface
import androidx.media3.exoplayer.MediaExtractorCompat
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowNativeSurface
import org.robolectric.shadows.ShadowSurface
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.io.FileDescriptor
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.Paths
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

/**
 * Stands in for the device's OpenGL ES driver, which Robolectric leaves out (its natives answer 0; its own GLES20
 * shadow, which this one takes the place of, gives texture, framebuffer, shader and program ids, compile/link status
 * OK and complete framebuffers, and Robolectric's EGL14 shadow a display, configs, contexts and surfaces). Here, as
 * well, the device limits the code queries are answered, buffers and renderbuffers get ids, and a program is linked as
 * a driver does for its queries: the uniforms and attributes its shaders declare (in the #ifdef/#ifndef branches their
 * #defines take) are its active ones, with their types, sizes and locations. Drawing does nothing.
 */
@Implements(GLES20::class)
class DeviceGles20 {
    /** An active uniform or attribute of a linked program. */
    private class Variable(val name: String, val type: Int, val size: Int, val location: Int)

    private class Program(val uniforms: List<Variable>, val attributes: List<Variable>)

    companion object {
        /** The texture size limit of a plain device. */
        const val MAX_SIZE = 4096
        private val ids = AtomicInteger()
        private val sources = ConcurrentHashMap<Int, String>()
        private val attached = ConcurrentHashMap<Int, MutableList<Int>>()
        private val programs = ConcurrentHashMap<Int, Program>()
        private val declaration = Regex("""\b(uniform|attribute)\s+(?:(?:lowp|mediump|highp)\s+)?(\w+)\s+([^;]+);""")
        private val types = mapOf(
            "float" to GLES20.GL_FLOAT, "vec2" to GLES20.GL_FLOAT_VEC2, "vec3" to GLES20.GL_FLOAT_VEC3,
            "vec4" to GLES20.GL_FLOAT_VEC4, "int" to GLES20.GL_INT, "ivec2" to GLES20.GL_INT_VEC2,
            "ivec3" to GLES20.GL_INT_VEC3, "ivec4" to GLES20.GL_INT_VEC4, "bool" to GLES20.GL_BOOL,
            "mat2" to GLES20.GL_FLOAT_MAT2, "mat3" to GLES20.GL_FLOAT_MAT3, "mat4" to GLES20.GL_FLOAT_MAT4,
            "sampler2D" to GLES20.GL_SAMPLER_2D, "samplerCube" to GLES20.GL_SAMPLER_CUBE,
            "samplerExternalOES" to GLES11Ext.GL_SAMPLER_EXTERNAL_OES,
        )

        @JvmStatic
        @Implementation
        protected fun glGetIntegerv(pname: Int, params: IntArray, offset: Int) {
            when (pname) {
                GLES20.GL_MAX_TEXTURE_SIZE -> params[offset] = MAX_SIZE
            }
        }

        private fun generate(n: Int, names: IntArray, offset: Int) {
            for (i in 0 until n) names[offset + i] = ids.incrementAndGet()
        }

        @JvmStatic
        @Implementation
        protected fun glGenTextures(n: Int, textures: IntArray, offset: Int) = generate(n, textures, offset)

        @JvmStatic
        @Implementation
        protected fun glGenFramebuffers(n: Int, framebuffers: IntArray, offset: Int) = generate(n, framebuffers, offset)

        @JvmStatic
        @Implementation
        protected fun glGenBuffers(n: Int, buffers: IntArray, offset: Int) = generate(n, buffers, offset)

        @JvmStatic
        @Implementation
        protected fun glGenRenderbuffers(n: Int, renderbuffers: IntArray, offset: Int) = generate(n, renderbuffers, offset)

        @JvmStatic
        @Implementation
        protected fun glCreateShader(type: Int): Int = ids.incrementAndGet()

        @JvmStatic
        @Implementation
        protected fun glCreateProgram(): Int = ids.incrementAndGet()

        @JvmStatic
        @Implementation
        protected fun glGetShaderiv(shader: Int, pname: Int, params: IntArray, offset: Int) {
            if (pname == GLES20.GL_COMPILE_STATUS) params[offset] = GLES20.GL_TRUE
        }

        @JvmStatic
        @Implementation
        protected fun glCheckFramebufferStatus(target: Int): Int = GLES20.GL_FRAMEBUFFER_COMPLETE

        @JvmStatic
        @Implementation
        protected fun glShaderSource(shader: Int, source: String) {
            sources[shader] = source
        }

        @JvmStatic
        @Implementation
        protected fun glAttachShader(program: Int, shader: Int) {
            attached.getOrPut(program) { mutableListOf() } += shader
        }

        /** The lines the preprocessor keeps: those of #ifdef/#ifndef/#else branches taken (both of an #if's: not evaluated). */
        private fun preprocess(source: String): String {
            val defined = mutableSetOf<String>()
            val taken = ArrayDeque<Boolean?>()
            return source.lines().filter { line ->
                val words = line.trim().split(Regex("\\s+"))
                when (words[0]) {
                    "#define" -> { if (taken.all { it != false }) defined += words[1]; false }
                    "#ifdef", "#ifndef" -> { taken.addLast((words[1] in defined) == (words[0] == "#ifdef")); false }
                    "#if", "#elif" -> { if (words[0] == "#elif") taken.removeLast(); taken.addLast(null); false }
                    "#else" -> { taken.addLast(taken.removeLast()?.not()); false }
                    "#endif" -> { taken.removeLast(); false }
                    else -> taken.all { it != false }
                }
            }.joinToString("\n")
        }

        /** Each declared name once (a uniform both shaders declare is one), locations in declaration order. */
        @JvmStatic
        @Implementation
        protected fun glLinkProgram(program: Int) {
            val found = mapOf("uniform" to LinkedHashMap<String, Variable>(), "attribute" to LinkedHashMap())
            val next = mutableMapOf("uniform" to 0, "attribute" to 0)
            for (shader in attached[program].orEmpty()) {
                val source = preprocess(sources[shader].orEmpty().replace(Regex("//[^\n]*|/\\*.*?\\*/", RegexOption.DOT_MATCHES_ALL), ""))
                for (match in declaration.findAll(source)) {
                    val (kind, type, names) = match.destructured
                    for (declarator in names.split(',')) {
                        val name = declarator.substringBefore('[').trim()
                        val size = declarator.substringAfter('[', "1]").substringBefore(']').trim().toInt()
                        if (name in found.getValue(kind)) continue
                        found.getValue(kind)[name] = Variable(name, types[type] ?: 0, size, next.getValue(kind))
                        next[kind] = next.getValue(kind) + size
                    }
                }
            }
            programs[program] = Program(found.getValue("uniform").values.toList(), found.getValue("attribute").values.toList())
        }

        @JvmStatic
        @Implementation
        protected fun glGetProgramiv(program: Int, pname: Int, params: IntArray, offset: Int) {
            when (pname) {
                GLES20.GL_ACTIVE_UNIFORMS -> params[offset] = programs[program]?.uniforms?.size ?: 0
                GLES20.GL_ACTIVE_ATTRIBUTES -> params[offset] = programs[program]?.attributes?.size ?: 0
                GLES20.GL_LINK_STATUS -> params[offset] = GLES20.GL_TRUE
            }
        }

        private fun active(variables: List<Variable>?, index: Int, size: IntArray, sizeOffset: Int, type: IntArray, typeOffset: Int): String? {
            val variable = variables?.getOrNull(index) ?: return null
            size[sizeOffset] = variable.size
            type[typeOffset] = variable.type
            return variable.name
        }

        @JvmStatic
        @Implementation
        protected fun glGetActiveUniform(program: Int, index: Int, size: IntArray, sizeOffset: Int, type: IntArray, typeOffset: Int): String? =
            active(programs[program]?.uniforms, index, size, sizeOffset, type, typeOffset)

        @JvmStatic
        @Implementation
        protected fun glGetActiveAttrib(program: Int, index: Int, size: IntArray, sizeOffset: Int, type: IntArray, typeOffset: Int): String? =
            active(programs[program]?.attributes, index, size, sizeOffset, type, typeOffset)

        /** A name, or an element `name[i]` of an array: its location; -1 for a name the program does not have. */
        private fun location(variables: List<Variable>?, name: String): Int {
            val element = name.substringAfter('[', "0]").substringBefore(']').toIntOrNull() ?: return -1
            val variable = variables?.firstOrNull { it.name == name.substringBefore('[') } ?: return -1
            return if (element < variable.size) variable.location + element else -1
        }

        @JvmStatic
        @Implementation
        protected fun glGetUniformLocation(program: Int, name: String): Int = location(programs[program]?.uniforms, name)

        @JvmStatic
        @Implementation
        protected fun glGetAttribLocation(program: Int, name: String): Int = location(programs[program]?.attributes, name)
    }
}

/**
 * Stands in for a device codec's output to a Surface: Robolectric's codec takes the surface and renders nothing to
 * it. Here a decoded buffer released with render set reaches the surface's SurfaceTexture as a new frame (its
 * frame-available listener is called, as the device's buffer queue does); the picture itself is not drawn.
 */
@Implements(MediaCodec::class)
open class DeviceSurfaceCodec : ShadowMediaCodec() {
    private var output: SurfaceTexture? = null

    @Implementation
    override fun native_configure(keys: Array<String>?, values: Array<Any>?, surface: Surface?, crypto: MediaCrypto?, descrambler: Any?, flags: Int) {
        output = surface?.let {
            when (val shadow = Shadow.extract<Any>(it)) {
                is ShadowSurface -> shadow.surfaceTexture
                is DeviceNativeSurface -> shadow.surfaceTexture
                else -> null
            }
        }
        super.native_configure(keys, values, surface, crypto, descrambler, flags)
    }

    @Implementation
    override fun releaseOutputBuffer(index: Int, render: Boolean) {
        super.releaseOutputBuffer(index, render)
        if (render) present()
    }

    private fun present() {
        val texture = output ?: return
        ReflectionHelpers.callStaticMethod<Any>(SurfaceTexture::class.java, "postEventFromNative",
            ClassParameter.from(WeakReference::class.java, WeakReference(texture)))
    }
}

/**
 * Robolectric's Surface of the native graphics mode, which keeps the SurfaceTexture a surface is made on (as its
 * legacy Surface does), so that DeviceSurfaceCodec reaches it.
 */
@Implements(Surface::class)
class DeviceNativeSurface : ShadowNativeSurface() {
    @RealObject
    private lateinit var surface: Surface
    var surfaceTexture: SurfaceTexture? = null

    @Implementation
    protected fun __constructor__(texture: SurfaceTexture) {
        surfaceTexture = texture
        Shadow.invokeConstructor(Surface::class.java, surface, ClassParameter.from(SurfaceTexture::class.java, texture))
    }
}

/**
 * Stands in for the device's media extractor (the native side of android.media.MediaExtractor), which Robolectric
 * serves only as registered tracks without sample times, flags or seek: here media3's MediaExtractorCompat reads the
 * file itself (MP4 and the other containers media3 reads), with its samples' times, flags and seeks; a frame rate
 * comes as the integer the platform's MP4 extractor gives, and each track has its duration.
 */
@Implements(MediaExtractor::class)
class DeviceMediaExtractor {
    private val extractor = MediaExtractorCompat(RuntimeEnvironment.getApplication())

    /** Each track's duration: its last sample's time plus one sample's step (the container's track length). */
    private var durations = LongArray(0)

    private fun open(uri: Uri, offset: Long = 0) {
        extractor.setDataSource(uri, offset)
        val reader = MediaExtractorCompat(RuntimeEnvironment.getApplication())
        reader.setDataSource(uri, offset)
        val last = LongArray(reader.trackCount) { -1 }
        durations = LongArray(reader.trackCount)
        for (track in last.indices) reader.selectTrack(track)
        while (reader.sampleTime >= 0) {
            val track = reader.sampleTrackIndex
            if (last[track] >= 0) durations[track] = 2 * reader.sampleTime - last[track]
            last[track] = reader.sampleTime
            reader.advance()
        }
        reader.release()
    }

    /** The file the descriptor is open on: the platform keeps its own copy of the descriptor, so the caller may close it. */
    private fun path(fd: FileDescriptor) =
        Uri.fromFile(Files.readSymbolicLink(Paths.get("/proc/self/fd/" + ReflectionHelpers.getField<Int>(fd, "fd"))).toFile())

    @Implementation
    protected fun setDataSource(path: String) = open(Uri.fromFile(File(path)))

    @Implementation
    protected fun setDataSource(fd: FileDescriptor) = open(path(fd))

    @Implementation
    protected fun setDataSource(fd: FileDescriptor, offset: Long, length: Long) = open(path(fd), offset)

    @Implementation
    protected fun getTrackCount(): Int = extractor.trackCount

    @Implementation
    protected fun getTrackFormat(index: Int): MediaFormat = extractor.getTrackFormat(index).apply {
        setLong(MediaFormat.KEY_DURATION, durations[index])
        // The platform's MP4 extractor gives the frame rate as an integer.
        if (containsKey(MediaFormat.KEY_FRAME_RATE)) setInteger(MediaFormat.KEY_FRAME_RATE, getNumber(MediaFormat.KEY_FRAME_RATE)!!.toFloat().roundToInt())
    }

    @Implementation
    protected fun selectTrack(index: Int) = extractor.selectTrack(index)

    @Implementation
    protected fun unselectTrack(index: Int) = extractor.unselectTrack(index)

    @Implementation
    protected fun seekTo(timeUs: Long, mode: Int) = extractor.seekTo(timeUs, mode)

    @Implementation
    protected fun advance(): Boolean = extractor.advance()

    @Implementation
    protected fun readSampleData(buffer: ByteBuffer, offset: Int): Int = extractor.readSampleData(buffer, offset)

    @Implementation
    protected fun getSampleTrackIndex(): Int = extractor.sampleTrackIndex

    @Implementation
    protected fun getSampleTime(): Long = extractor.sampleTime

    @Implementation
    protected fun getSampleFlags(): Int = extractor.sampleFlags

    @Implementation
    protected fun release() = extractor.release()
}

/**
 * Stands in for a device decoder's video limits: Robolectric's codec capabilities hold only the width and height
 * ranges (no block counts), so a size (and rate) is answered as a device does within them: the width, height (and
 * frame rate) in their supported ranges; a supported size's achievable and supported frame rates are the decoder's range.
 */
@Implements(MediaCodecInfo.VideoCapabilities::class)
class DeviceVideoCapabilities {
    @RealObject
    private lateinit var capabilities: MediaCodecInfo.VideoCapabilities

    @Implementation
    protected fun isSizeSupported(width: Int, height: Int): Boolean =
        capabilities.supportedWidths.contains(width) && capabilities.supportedHeights.contains(height)

    @Implementation
    protected fun areSizeAndRateSupported(width: Int, height: Int, frameRate: Double): Boolean =
        capabilities.supportedWidths.contains(width) && capabilities.supportedHeights.contains(height) &&
            capabilities.supportedFrameRates.contains(frameRate.toInt())

    /** The decoder's frame-rate range, for a supported size. */
    @Implementation
    protected fun getSupportedFrameRatesFor(width: Int, height: Int): Range<Double> {
        require(isSizeSupported(width, height)) { "unsupported size" }
        return Range(capabilities.supportedFrameRates.lower.toDouble(), capabilities.supportedFrameRates.upper.toDouble())
    }

    @Implementation
    protected fun getAchievableFrameRatesFor(width: Int, height: Int): Range<Double> = getSupportedFrameRatesFor(width, height)
}
