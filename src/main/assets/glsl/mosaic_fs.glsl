precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
// Target size in pixels and the side of one square tile in pixels.
uniform vec2 uValue0;
uniform float uValue1;
void main() {
    vec2 tile = max(uValue1, 1.0) / uValue0;
    vec2 center = (floor(vTextureCoord / tile) + 0.5) * tile;
    gl_FragColor = texture2D(uSampler0, center);
}
