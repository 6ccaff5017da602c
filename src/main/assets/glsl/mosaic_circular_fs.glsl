precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
// Target size in pixels and the radius of one round tile in pixels.
uniform vec2 uValue0;
uniform float uValue1;
void main() {
    float side = max(uValue1, 0.5) * 2.0;
    vec2 pixel = vTextureCoord * uValue0;
    vec2 center = (floor(pixel / side) + 0.5) * side;
    vec4 color = texture2D(uSampler0, center / uValue0);
    // Outside a tile's circle the picture shows through.
    gl_FragColor = distance(pixel, center) <= side * 0.5 ? color : texture2D(uSampler0, vTextureCoord);
}
