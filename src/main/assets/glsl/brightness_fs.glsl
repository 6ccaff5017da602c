precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
// Offset added to each channel (0 leaves the picture as it is).
uniform float uValue0;
void main() {
    vec4 color = texture2D(uSampler0, vTextureCoord);
    gl_FragColor = vec4(clamp(color.rgb + uValue0, 0.0, 1.0), color.a);
}
