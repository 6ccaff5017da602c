/*
 * Copies an external OES texture to the target with the default vertex shader and a fragment
 * shader that samples through samplerExternalOES.
 */
package filters;

import com.navercorp.android.vfx.lib.RenderEngine2;

public class ExternalFilter extends BaseFilter2 {
	/**
	 * The #extension directive has to come before the other statements, and it is what makes the
	 * samplerExternalOES type available.
	 */
	public static final String[] externalFragmentShader =
			new String[]{
					"DEFAULT_EXTERNAL_FRAGMENT_SHADER",
					"#extension GL_OES_EGL_image_external : require\n"
							+ "precision mediump float;\n"
							+ "varying vec2 vTextureCoord;\n"
							+ "uniform samplerExternalOES uSampler0;\n"
							+ "void main() {\n"
							+ "    gl_FragColor = texture2D(uSampler0, vTextureCoord);\n"
							+ "}"};

	{
		tag = "External";
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		initWithSourceArrays(context, BaseFilter2.defaultVertexShader, externalFragmentShader);
	}

}
