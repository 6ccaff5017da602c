precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
uniform sampler2D uSampler1;
uniform vec3 uActiveDelay;
void main() {
    // The channels set in uActiveDelay come from the delay frame.
    vec4 color = texture2D(uSampler0, vTextureCoord);
    vec4 delayed = texture2D(uSampler1, vTextureCoord);
    gl_FragColor = vec4(mix(color.rgb, delayed.rgb, uActiveDelay), color.a);
}
