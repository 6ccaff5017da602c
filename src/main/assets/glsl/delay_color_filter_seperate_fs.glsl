precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
uniform sampler2D uSampler1;
uniform sampler2D uSampler2;
uniform vec3 uActiveDelay;
uniform vec3 uActiveDelay2;
void main() {
    // Each delay frame gives the channels its weights name; the rest stay the input's.
    vec4 color = texture2D(uSampler0, vTextureCoord);
    vec3 first = texture2D(uSampler1, vTextureCoord).rgb;
    vec3 second = texture2D(uSampler2, vTextureCoord).rgb;
    vec3 rest = clamp(vec3(1.0) - uActiveDelay - uActiveDelay2, 0.0, 1.0);
    gl_FragColor = vec4(color.rgb * rest + first * uActiveDelay + second * uActiveDelay2, color.a);
}
