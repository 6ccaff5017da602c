precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
// Factor around mid grey (1 leaves the picture as it is).
uniform float uValue0;
void main() {
    vec4 color = texture2D(uSampler0, vTextureCoord);
    gl_FragColor = vec4(clamp((color.rgb - 0.5) * uValue0 + 0.5, 0.0, 1.0), color.a);
}
