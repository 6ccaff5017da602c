precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
uniform sampler2D uSampler1;
uniform float uValue0;
// The table: 512x512, 8x8 tiles of 64x64 (red across a tile, green down it, blue by tile).
vec3 lookup(vec3 c) {
    float blue = c.b * 63.0;
    vec2 tile0 = vec2(mod(floor(blue), 8.0), floor(floor(blue) / 8.0));
    vec2 tile1 = vec2(mod(ceil(blue), 8.0), floor(ceil(blue) / 8.0));
    vec2 inTile = (0.5 + c.rg * 63.0) / 512.0;
    vec3 a = texture2D(uSampler1, tile0 * 0.125 + inTile).rgb;
    vec3 b = texture2D(uSampler1, tile1 * 0.125 + inTile).rgb;
    return mix(a, b, fract(blue));
}
void main() {
    vec4 color = texture2D(uSampler0, vTextureCoord);
    gl_FragColor = vec4(mix(color.rgb, lookup(color.rgb), uValue0), color.a);
}
