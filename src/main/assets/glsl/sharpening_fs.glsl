precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
// Picture size in pixels and strength (0 leaves the picture as it is).
uniform vec2 uImgSize;
uniform float uValue0;
void main() {
    vec2 texel = 1.0 / uImgSize;
    vec4 color = texture2D(uSampler0, vTextureCoord);
    vec3 around = texture2D(uSampler0, vTextureCoord + vec2(texel.x, 0.0)).rgb
            + texture2D(uSampler0, vTextureCoord - vec2(texel.x, 0.0)).rgb
            + texture2D(uSampler0, vTextureCoord + vec2(0.0, texel.y)).rgb
            + texture2D(uSampler0, vTextureCoord - vec2(0.0, texel.y)).rgb;
    vec3 sharpened = color.rgb + (color.rgb * 4.0 - around) * uValue0;
    gl_FragColor = vec4(clamp(sharpened, 0.0, 1.0), color.a);
}
