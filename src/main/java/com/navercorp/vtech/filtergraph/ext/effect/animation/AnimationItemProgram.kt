package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.opengl.GLES20
import com.navercorp.vtech.opengl.GLUtils

/**
 * The GL program an animation item is drawn with: its sequence frame placed by the MVP matrix,
 * faded by the opacity track (`rotationLocation`, as the item filter names it) and hue-shifted by
 * the hue track in degrees (`offsetLocation`). Fixed-function blend modes leave the compositing to
 * GL; SOFT_LIGHT and OVERLAY blend in the shader against a copy of the frame (`blendTexture`).
 */
class AnimationItemProgram(blendMode: AnimationInfo.BlendMode) {
    private val handle = GLUtils.createProgram(VERTEX, fragmentFor(blendMode))
    private val position = GLES20.glGetAttribLocation(handle, "aPosition")
    private val texCoord = GLES20.glGetAttribLocation(handle, "aTextureCoord")
    private val mvpMatrix = GLES20.glGetUniformLocation(handle, "uMVPMatrix")
    private val texMatrix = GLES20.glGetUniformLocation(handle, "uTexMatrix")
    private val texture = GLES20.glGetUniformLocation(handle, "sTexture")
    private val blendTexture = GLES20.glGetUniformLocation(handle, "sBlendTexture")
    private val opacity = GLES20.glGetUniformLocation(handle, "uOpacity")
    private val hue = GLES20.glGetUniformLocation(handle, "uHue")

    fun positionLocation() = position
    fun texCoordLocation() = texCoord
    fun mvpMatrixLocation() = mvpMatrix
    fun texMatrixLocation() = texMatrix
    fun textureLocation() = texture
    fun blendTextureLocation() = blendTexture
    fun rotationLocation() = opacity
    fun offsetLocation() = hue

    /** Runs [block] with this program in use; the program is unbound afterwards. */
    fun use(block: AnimationItemProgram.() -> Unit) {
        GLES20.glUseProgram(handle)
        GLUtils.checkGlError("glUseProgram")
        try {
            block()
        } finally {
            GLES20.glUseProgram(0)
        }
    }

    fun release() {
        GLES20.glDeleteProgram(handle)
    }

    private companion object {
        const val VERTEX = """
uniform mat4 uMVPMatrix;
uniform mat4 uTexMatrix;
attribute vec4 aPosition;
attribute vec4 aTextureCoord;
varying vec2 vTextureCoord;
varying vec2 vFrameCoord;
void main() {
    gl_Position = uMVPMatrix * aPosition;
    vTextureCoord = (uTexMatrix * aTextureCoord).xy;
    vFrameCoord = gl_Position.xy / gl_Position.w * 0.5 + 0.5;
}
"""

        // The frame's colour, premultiplied, hue-rotated about the grey axis and faded.
        const val SOURCE = """
precision mediump float;
varying vec2 vTextureCoord;
varying vec2 vFrameCoord;
uniform sampler2D sTexture;
uniform sampler2D sBlendTexture;
uniform float uOpacity;
uniform float uHue;
vec3 shiftHue(vec3 c, float degrees) {
    float a = radians(degrees);
    vec3 k = vec3(0.57735);
    return c * cos(a) + cross(k, c) * sin(a) + k * dot(k, c) * (1.0 - cos(a));
}
vec4 source() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec3 rgb = c.a > 0.0 ? clamp(shiftHue(c.rgb / c.a, uHue), 0.0, 1.0) : vec3(0.0);
    float a = c.a * uOpacity;
    return vec4(rgb * a, a);
}
"""

        const val PLAIN = SOURCE + """
void main() {
    gl_FragColor = source();
}
"""

        // d: the frame under the item, s: the item (unpremultiplied); the result is laid over d
        // by the item's alpha, as GL blending is off for these modes.
        fun shaderBlend(blend: String) = SOURCE + """
vec3 blend(vec3 d, vec3 s) {
    $blend
}
void main() {
    vec4 src = source();
    vec4 dst = texture2D(sBlendTexture, vFrameCoord);
    vec3 s = src.a > 0.0 ? src.rgb / src.a : vec3(0.0);
    gl_FragColor = vec4(mix(dst.rgb, blend(dst.rgb, s), src.a), dst.a);
}
"""

        fun fragmentFor(mode: AnimationInfo.BlendMode) = when (mode) {
            AnimationInfo.BlendMode.OVERLAY -> shaderBlend(
                "return mix(2.0 * d * s, 1.0 - 2.0 * (1.0 - d) * (1.0 - s), step(0.5, d));"
            )
            AnimationInfo.BlendMode.SOFT_LIGHT -> shaderBlend(
                "return mix(d - (1.0 - 2.0 * s) * d * (1.0 - d), d + (2.0 * s - 1.0) * (sqrt(d) - d), step(0.5, s));"
            )
            else -> PLAIN
        }
    }
}
