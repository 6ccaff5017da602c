precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
uniform sampler2D uSampler1;
uniform sampler2D uSampler2;
uniform vec2 uValue0;
uniform vec2 uValue1;
uniform float uValue2;
// uSampler1: a set (uValue0 pixels) of tables of uValue1 pixels, left to right then down; each table is
// uValue2 tiles of uValue2 x uValue2 side by side (red across a tile, green down it, blue by tile).
// uSampler2: the index map; its byte n (1 up) picks the set's n-th table for that part of the frame.
vec3 lookup(vec2 origin, float r, float g, float b) {
    vec2 texel = vec2(b * uValue2 + r + 0.5, g + 0.5);
    return texture2D(uSampler1, (origin + texel) / uValue0).rgb;
}
void main() {
    vec4 color = texture2D(uSampler0, vTextureCoord);
    float index = floor(texture2D(uSampler2, vTextureCoord).r * 255.0 + 0.5) - 1.0;
    float columns = floor(uValue0.x / uValue1.x);
    vec2 origin = vec2(mod(index, columns), floor(index / columns)) * uValue1;
    vec3 c = color.rgb * (uValue2 - 1.0);
    vec3 a = lookup(origin, c.r, c.g, floor(c.b));
    vec3 b = lookup(origin, c.r, c.g, ceil(c.b));
    gl_FragColor = vec4(mix(a, b, fract(c.b)), color.a);
}
