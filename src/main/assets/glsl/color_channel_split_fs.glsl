precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
uniform vec2 uValue0;
uniform vec2 uValue1;
uniform vec3 uValue2;
uniform vec3 uValue3;
uniform vec2 uValue4;
void main() {
    // Two tinted copies of the frame, each moved by its offset in pixels of the uValue4 size.
    vec4 first = texture2D(uSampler0, vTextureCoord + uValue0 / uValue4);
    vec4 second = texture2D(uSampler0, vTextureCoord + uValue1 / uValue4);
    gl_FragColor = vec4(first.rgb * uValue2 + second.rgb * uValue3, max(first.a, second.a));
}
