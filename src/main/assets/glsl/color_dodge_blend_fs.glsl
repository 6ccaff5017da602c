precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uSampler0;
uniform sampler2D uSampler1;
void main() {
    vec4 color = texture2D(uSampler0, vTextureCoord);
    vec4 blend = texture2D(uSampler1, vTextureCoord);
    gl_FragColor = vec4(min(color.rgb / max(vec3(1.0) - blend.rgb, vec3(0.001)), vec3(1.0)), color.a);
}
