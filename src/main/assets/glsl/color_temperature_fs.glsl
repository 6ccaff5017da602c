precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
// Warmth: above 0 shifts toward red/yellow, below 0 toward blue.
uniform float uValue0;
void main() {
    vec4 color = texture2D(uSampler0, vTextureCoord);
    vec3 shift = vec3(uValue0, uValue0 * 0.3, -uValue0);
    gl_FragColor = vec4(clamp(color.rgb + shift, 0.0, 1.0), color.a);
}
