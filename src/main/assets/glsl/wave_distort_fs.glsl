precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
uniform float uTime;
uniform float uDistortionIntensity1;
uniform float uDistortionIntensity2;
uniform float uDistortionSpeed;
uniform float uScrollSpeed;
uniform float uWaveIntensity;
void main() {
    // Rows shift sideways by two waves: one moving with uDistortionSpeed, one scrolling with uScrollSpeed.
    float wave1 = sin(vTextureCoord.y * 20.0 + uTime * uDistortionSpeed) * uDistortionIntensity1;
    float wave2 = sin((vTextureCoord.y + uTime * uScrollSpeed) * 60.0) * uDistortionIntensity2;
    vec2 uv = vec2(vTextureCoord.x + (wave1 + wave2) * uWaveIntensity * 0.01, vTextureCoord.y);
    gl_FragColor = texture2D(uSampler0, uv);
}
