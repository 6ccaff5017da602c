precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
// uValue0: offset of the circle's centre from the middle of the quad (xy, in texture units);
// uValue1: the colour drawn outside the circle inscribed in the quad.
uniform vec4 uValue0;
uniform vec4 uValue1;
void main() {
    vec2 d = (vTextureCoord - 0.5 - uValue0.xy) * 2.0;
    gl_FragColor = dot(d, d) <= 1.0 ? texture2D(uSampler0, vTextureCoord) : uValue1;
}
