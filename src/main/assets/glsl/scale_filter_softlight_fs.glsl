precision mediump float;
varying vec2 vTextureCoord;
varying vec2 vScaledCoord1;
varying vec2 vScaledCoord2;
uniform sampler2D uSampler0;
uniform sampler2D uSampler1;
uniform vec3 uWeightFactor;
uniform float uValue0;
void main() {
    // The frame and its two zooms, weighted, then soft-lit by the image at opacity uValue0.
    vec4 color = texture2D(uSampler0, vTextureCoord);
    vec3 base = color.rgb * uWeightFactor.x + texture2D(uSampler0, vScaledCoord1).rgb * uWeightFactor.y
        + texture2D(uSampler0, vScaledCoord2).rgb * uWeightFactor.z;
    vec3 light = texture2D(uSampler1, vTextureCoord).rgb;
    vec3 soft = base - (1.0 - 2.0 * light) * base * (1.0 - base);
    gl_FragColor = vec4(mix(base, soft, uValue0), color.a);
}
