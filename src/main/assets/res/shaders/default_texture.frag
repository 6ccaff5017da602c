#ifdef VIDEO
#define VIDEO_TEXTURE
#endif
#ifdef VIDEO_TEXTURE
#extension GL_OES_EGL_image_external : require
#endif
precision mediump float;
varying vec2 vTextureCoord;
#ifdef VIDEO_TEXTURE
uniform samplerExternalOES sTexture;
#else
uniform sampler2D sTexture;
#endif
#ifdef OPACITY
uniform float uOpacity;
#endif
void main() {
    gl_FragColor = texture2D(sTexture, vTextureCoord);
#ifdef OPACITY
    gl_FragColor *= uOpacity;
#endif
}
