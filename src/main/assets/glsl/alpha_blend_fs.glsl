precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
uniform sampler2D uSampler1;
uniform float uBlendRatio;
void main() {
    vec4 color = texture2D(uSampler0, vTextureCoord);
    vec4 blend = texture2D(uSampler1, vTextureCoord);
    // The image lies over the frame by its own alpha times the ratio.
    gl_FragColor = vec4(mix(color.rgb, blend.rgb, blend.a * uBlendRatio), color.a);
}
