/*
 * Holds the fragment shader shared by filters that sample an Android external OES texture rather
 * than a regular 2D texture.
 */
package com.navercorp.android.vgx.lib.filter;

/**
 * The array is a name followed by GLSL source, the same layout passed to createProgramFromSources,
 * as ExternalTransformFilter does with it.
 */
public abstract class ExternalTextureFilter extends VgxFilter {
    // Fragment shader sampling an external OES texture; coordinates outside [0, 1] are drawn transparent.
    public static final String[] EXTERNAL_FRAGMENT_SHADER = {
            "DEFAULT_EXTERNAL_FRAGMENT_SHADER",
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform samplerExternalOES uSampler0;\n" +
                    "void main() {\n" +
                    "    if(vTextureCoord.x < 0.0 ||\n" +
                    "        vTextureCoord.y < 0.0 ||\n" +
                    "        vTextureCoord.x > 1.0 ||\n" +
                    "        vTextureCoord.y > 1.0) {\n" +
                    "        gl_FragColor = vec4(0, 0, 0, 0); // transparent\n" +
                    "    } else {\n" +
                    "        gl_FragColor = texture2D(uSampler0, vTextureCoord);\n" +
                    "    }\n" +
                    "}"
    };
}
