attribute vec4 aVertexPosition;
attribute vec4 aTextureCoord;
uniform mat4 uScaleMatrix1;
uniform mat4 uScaleMatrix2;
varying vec2 vTextureCoord;
varying vec2 vScaledCoord1;
varying vec2 vScaledCoord2;
void main() {
    gl_Position = aVertexPosition;
    vTextureCoord = aTextureCoord.xy;
    vScaledCoord1 = (uScaleMatrix1 * aTextureCoord).xy;
    vScaledCoord2 = (uScaleMatrix2 * aTextureCoord).xy;
}
