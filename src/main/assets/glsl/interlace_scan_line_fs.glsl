precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
uniform float uSeed;
uniform float uLineCount;
uniform float uLineIntensity;
uniform float uNoiseIntensity;
uniform int uGrayScale;
void main() {
    vec4 color = texture2D(uSampler0, vTextureCoord);
    vec3 rgb = color.rgb;
    if (uGrayScale != 0) {
        rgb = vec3(dot(rgb, vec3(0.299, 0.587, 0.114)));
    }
    // Every other of uLineCount lines is darkened; noise from the seed is added.
    float line = mod(floor(vTextureCoord.y * uLineCount), 2.0);
    float noise = fract(sin(dot(vTextureCoord, vec2(12.9898, 78.233)) + uSeed) * 43758.5453) - 0.5;
    rgb = rgb * (1.0 - line * uLineIntensity) + noise * uNoiseIntensity * 0.1;
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
