/*
 * Builds an OpenGL ES 2.0 shader program through the context's cache registry and draws the first
 * input texture into an output framebuffer, or into framebuffer 0 when the output is missing or
 * invalid. An init method creates the two shaders and the program, then looks up the uSampler0
 * uniform and the aVertexPosition and aTextureCoord attribute locations. Subclasses hook in at
 * three points: findUniformLocations during init, and beforeDraw and afterDraw around each draw.
 * They usually override attachContext to choose their own shader sources. release returns the
 * program and shaders to the cache and then runs onRelease.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.gl.Shader2;
import app.gl.ShaderProgram;
import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

public class BaseFilter2 extends BaseFilter {
	/**
	 * Each source array holds a label followed by GLSL text, and the whole array is passed to
	 * createShader. This vertex stage passes positions through unchanged and forwards the xy of
	 * the texture coordinate.
	 */
	public static final String[] defaultVertexShader =
			new String[]{"DEFAULT_VERTEX_SHADER",
					"attribute vec4 aVertexPosition;\n"
							+ "attribute vec4 aTextureCoord;\n"
							+ "varying vec2 vTextureCoord;\n"
							+ "void main() {\n"
							+ "    gl_Position = aVertexPosition;\n"
							+ "    vTextureCoord = aTextureCoord.xy;\n"
							+ "}"};

	/**
	 * Samples uSampler0 at the interpolated coordinate, which gives a plain copy of the input.
	 */
	public static final String[] defaultFragmentShader =
			new String[]{"DEFAULT_FRAGMENT_SHADER",
					"precision mediump float;\n"
							+ "varying vec2 vTextureCoord;\n"
							+ "uniform sampler2D uSampler0;\n"
							+ "void main() {\n"
							+ "    gl_FragColor = texture2D(uSampler0, vTextureCoord);\n"
							+ "}"};

	/**
	 * Set by the init methods; release removes them from the cache and nulls them again.
	 */
	public ShaderProgram program = null;
	public Shader2 vertexShader = null;
	public Shader2 fragmentShader = null;

	/**
	 * Location of uSampler0 in the program; bindTexture logs and skips a negative value.
	 */
	public int textureSamplerHandle;

	public int positionHandle;
	public int textureCoordHandle;

	/**
	 * Next texture unit that bindTexture hands out; drawFrame2 resets it to 0 on every frame.
	 */
	public int textureUnit;
	{
		// Instance initializers run before any constructor body, so a subclass constructor or
		// initializer can overwrite this tag. vfxContext stays null until attachContext runs.
		tag = "Filter";
		vfxContext = null;
	}

	public BaseFilter2() {
	}

	/**
	 * Init with sources
	 */
	public void initWithSourceArrays(RenderEngine2 context, String[] vertexSource, String[] fragmentSource) {
		// Clears the vertex, fragment and program caches and links the program.
		initWithSourceArraysAndFlags(context, vertexSource, fragmentSource, true, true, true, true);
	}

	/**
	 * The shaders are created before the program that links them. findUniformLocations runs while
	 * the program is in use, so overrides can both look up locations and set uniforms there.
	 */
	public void initWithSourceArraysAndFlags(RenderEngine2 context, String[] vertexSource, String[] fragmentSource,
												boolean clearVertexCache, boolean clearFragmentCache, boolean clearProgramCache, boolean linkFlag) {
		// Calls the base attachContext, not this class's override, which would call straight back
		// into initWithSourceArrays and recurse.
		super.attachContext(context);

		// Note the argument order: the program-cache flag comes before the per-shader cache flag.
		vertexShader = vfxContext.getCacheRegistry().getShaders().createShader(GLES20.GL_VERTEX_SHADER, vertexSource,
				clearProgramCache, clearVertexCache);
		fragmentShader = vfxContext.getCacheRegistry().getShaders().createShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource,
				clearProgramCache, clearFragmentCache);
		program = vfxContext.getCacheRegistry().getPrograms().createProgram(vertexShader, fragmentShader,
				clearProgramCache, linkFlag);
		program.use();

		textureSamplerHandle = program.getUniformLocation("uSampler0");
		positionHandle = program.getAttributeLocation("aVertexPosition");
		textureCoordHandle = program.getAttributeLocation("aTextureCoord");
		findUniformLocations();
		program.unuse();
	}

	/**
	 * Init with sources
	 */
	public void initWithSources(RenderEngine2 context, String vertexSource, String fragmentSource) {
		initWithSourcesAndFlags(context, vertexSource, fragmentSource, true, true, true, true);
	}

	/**
	 * Same steps as initWithSourceArraysAndFlags, except that the sources are asset paths such as
	 * "glsl/default_vs.glsl", loaded by createShaderFromAsset.
	 */
	public void initWithSourcesAndFlags(RenderEngine2 context, String vertexSource, String fragmentSource,
										   boolean clearVertexCache, boolean clearFragmentCache, boolean clearProgramCache, boolean linkFlag) {
		super.attachContext(context);

		vertexShader = vfxContext.getCacheRegistry().getShaders().createShaderFromAsset(GLES20.GL_VERTEX_SHADER, vertexSource,
				clearProgramCache, clearVertexCache);
		fragmentShader = vfxContext.getCacheRegistry().getShaders().createShaderFromAsset(GLES20.GL_FRAGMENT_SHADER, fragmentSource,
				clearProgramCache, clearFragmentCache);
		program = vfxContext.getCacheRegistry().getPrograms().createProgram(vertexShader, fragmentShader,
				clearProgramCache, linkFlag);
		program.use();
		textureSamplerHandle = program.getUniformLocation("uSampler0");
		positionHandle = program.getAttributeLocation("aVertexPosition");
		textureCoordHandle = program.getAttributeLocation("aTextureCoord");
		findUniformLocations();
		program.unuse();
	}

	public void onInit() {
	}

	/**
	 * Release texture.
	 */
	public void releaseInput(RenderTarget2 input) {
		// Called once the draw call is done, to unbind the texture of the input that was sampled.
		input.unbindTexture();
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		// The default attachment uses the pass-through shaders; subclasses replace this with their
		// own sources.
		initWithSourceArrays(context, defaultVertexShader, defaultFragmentShader);
	}

	@Override
	public void drawFrame2(@Nullable RenderTarget2 output, @NonNull Map<Integer, RenderTarget2> inputs, @NonNull VertexBuffer VBO, @NonNull Rect drawRect) {
		super.drawFrame2(output, inputs, VBO, drawRect);
		program.use();

		// With no usable VBO, the first input's buffer (from getShader()) is used instead. If that
		// input is absent or not ready, the method stops here and only unuses the program, so
		// beforeDraw and afterDraw do not run.
		if (VBO == null || !VBO.isCreated()) {
			RenderTarget2 input = inputs.get(0);
			if (input == null || !input.isReady()) {
				program.unuse();
				return;
			}
			VBO = inputs.get(0).getShader();
		}
		enableVertexAttribute(positionHandle, VBO.getSize(0), VBO.getStride(), VBO.getOffset(0), VBO);
		enableVertexAttribute(textureCoordHandle, VBO.getSize(1), VBO.getStride(), VBO.getOffset(1), VBO);
		// Units restart at 0, so the first bindTexture of this frame takes GL_TEXTURE0.
		resetTextureUnit();
		// The viewport follows drawRect; for example, Rect(0, 0, 1080, 1920) gives glViewport(0,
		// 0, 1080, 1920).
		GLES20.glViewport(drawRect.left, drawRect.top, drawRect.width(), drawRect.height());
		// beforeDraw runs before input 0 is bound, so a texture bound inside it takes unit 0 and
		// input 0 takes the next unit.
		beforeDraw(output, inputs, drawRect);
		// When active is false, the texture bind and the draw are skipped, but afterDraw and the
		// attribute cleanup still run.
		if (active) {
			bindTexture(textureSamplerHandle, inputs.get(0));
			if (output != null && output.isFramebufferValid()) output.bindFramebuffer();
			else GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			// Draws the VBO's vertex count from vertex 0, using the VBO's own primitive mode.
			GLES20.glDrawArrays(VBO.getDrawMode(), 0, VBO.getVertexCount());
			if (output != null && output.isFramebufferValid()) output.unbindFramebuffer();
			releaseInput(inputs.get(0));
		}
		afterDraw(output, inputs, drawRect);
		disableVertexAttribute(positionHandle, VBO);
		disableVertexAttribute(textureCoordHandle, VBO);
		program.unuse();
	}

	/**
	 * Find locations.
	 */
	public void findUniformLocations() {
	}

	/**
	 * Before drawing routine.
	 */
	public void beforeDraw(RenderTarget2 output, Map<Integer, RenderTarget2> inputs, Rect drawRect) {
	}

	/**
	 * After drawing routine.
	 */
	public void afterDraw(RenderTarget2 output, Map<Integer, RenderTarget2> inputs, Rect drawRect) {
	}

	public void onRelease() {
	}

	/**
	 * Returns shader program.
	 */
	public ShaderProgram getProgram() {
		return program;
	}

	/**
	 * Releases the shader program and shaders.
	 */
	@Override
	public void release() {
		// The program is removed before the shaders it links. Each field is nulled afterward, so a
		// second call skips these removals.
		if (program != null) {
			vfxContext.getCacheRegistry().getPrograms().removeProgram(program);
			program = null;
		}
		if (fragmentShader != null) {
			vfxContext.getCacheRegistry().getShaders().removeShader(fragmentShader);
			fragmentShader = null;
		}
		if (vertexShader != null) {
			vfxContext.getCacheRegistry().getShaders().removeShader(vertexShader);
			vertexShader = null;
		}
		onRelease();
		super.release();
	}

	/**
	 * Reset texture unit.
	 */
	public final void resetTextureUnit() {
		textureUnit = 0;
	}

	/**
	 * Bind texture.
	 */
	public void bindTexture(int location, @NonNull RenderTarget2 input) {
		// On either early return, textureUnit is not advanced, so the next successful bind reuses
		// the same unit.
		if (input == null || !input.isTextureValid()) {
			Log.e("Vfx", "Texture is not created.");
			return;
		}
		if (location < 0) {
			Log.e("Vfx", "Invalid location (" + location + ").");
			return;
		}
		// Activates unit N, binds the input there, and points the sampler uniform at N. The
		// post-increment means a first call uses unit 0 and a second uses unit 1. The active unit
		// is then reset to unit 0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
		input.bindTexture();
		GLES20.glUniform1i(location, textureUnit++);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	}

	/**
	 * Enable vertex attributes.
	 */
	public void enableVertexAttribute(int location, int size, int stride, int offset, @NonNull VertexBuffer VBO) {
		if (location < 0) {
			Log.e("Vfx", tag + " Invalid location (" + location + ").");
			return;
		}
		// The array is enabled before the VBO check runs.
		GLES20.glEnableVertexAttribArray(location);
		if (VBO == null || !VBO.isCreated()) {
			Log.e("Vfx", tag + " VBuffer is not created.");
			return;
		}
		VBO.bind();
		// Components are read as unnormalized floats, with size, stride and offset taken from the
		// VBO's layout entries (0 for position, 1 for texture coordinate).
		GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, stride, offset);
	}

	/**
	 * Disable vertex attributes.
	 */
	public void disableVertexAttribute(int location, @NonNull VertexBuffer VBO) {
		if (location < 0) {
			Log.e("Vfx", tag + " Invalid location (" + location + ").");
			return;
		}
		// Mirrors enableVertexAttribute: the attribute array is disabled first, then the buffer is
		// unbound.
		GLES20.glDisableVertexAttribArray(location);
		if (VBO == null || !VBO.isCreated()) {
			Log.e("Vfx", tag + " VBuffer is not created.");
			return;
		}
		VBO.unbind();
	}
}
