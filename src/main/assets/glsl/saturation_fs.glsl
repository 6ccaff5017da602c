precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
// Factor away from the pixel's luminance (1 leaves the picture as it is, 0 is grey).
uniform float uValue0;
void main() {
    vec4 color = texture2D(uSampler0, vTextureCoord);
    float luma = dot(color.rgb, vec3(0.2126, 0.7152, 0.0722));
    gl_FragColor = vec4(clamp(mix(vec3(luma), color.rgb, uValue0), 0.0, 1.0), color.a);
}
