precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
uniform sampler2D uSampler1;
uniform float uValue0;
void main() {
    vec4 color = texture2D(uSampler0, vTextureCoord);
    // Every other one of uValue0 horizontal slices takes its colour from the LUT by luminance.
    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    vec4 mapped = texture2D(uSampler1, vec2(luma, 0.5));
    gl_FragColor = mod(floor(vTextureCoord.y * uValue0), 2.0) < 1.0 ? color : vec4(mapped.rgb, color.a);
}
