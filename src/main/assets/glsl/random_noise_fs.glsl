precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
uniform float uSize;
uniform float uAmount;
uniform float uSeed;
void main() {
    // One random value per uSize-pixel cell, new with each seed, added by uAmount.
    vec2 cell = floor(gl_FragCoord.xy / uSize);
    float noise = fract(sin(dot(cell, vec2(12.9898, 78.233)) + uSeed) * 43758.5453);
    vec4 color = texture2D(uSampler0, vTextureCoord);
    gl_FragColor = vec4(clamp(color.rgb + (noise - 0.5) * uAmount, 0.0, 1.0), color.a);
}
