/*
 * Produces thumbnail bitmaps from a video on a dedicated GL thread, either as a single-row
 * timeline strip or as a grid atlas. A request opens a MediaExtractor on the video track. The
 * handler then decodes it on its looper thread: for each seek position MediaCodec renders one
 * frame into a shared SurfaceTexture backed by the thread's external texture. The decode loop
 * waits on a monitor until the frame-available callback fires, and qualifying frames are drawn
 * into a 4096-by-4096 offscreen target at the next strip or grid cell. Afterwards the top-left
 * region is read into a Bitmap for the listener, and release() frees the shared SurfaceTexture and
 * ends the GL thread.
 */
package com.navercorp.vtech.vodsdk.utilities;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Surface;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vod.utilities.Advertisement;
import com.navercorp.vtech.vod.utilities.AesSharedPreferences;
import com.navercorp.vtech.vod.utilities.AudioExtractorFactory;
import com.navercorp.vtech.vod.utilities.OffscreenTarget;
import com.navercorp.vtech.vodsdk.utilities.gles.GlUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

@Deprecated
public class ThumbnailGenerator extends Handler {
	/**
	 * The GL thread whose looper this handler runs on; its texture id backs the shared
	 * SurfaceTexture, and its run() frees GL state once quit() ends the loop.
	 */
	private GlThumbnailThread renderThread;
	/**
	 * SurfaceTexture that receives decoder output; created lazily by ensureSurfaceTexture and
	 * nulled by release, so every request uses the same one.
	 */
	private SurfaceTexture lock;
	/**
	 * Monitor pairing decode with the frame-available callback: decode waits on it after rendering
	 * an output buffer, and the callback notifies it.
	 */
	private final Object lock2 = new Object();

	public ThumbnailGenerator(Looper looper, GlThumbnailThread renderThread) {
		super(looper);
		this.renderThread = renderThread;
	}

	//스레드를 새로 만들어서 ThumbnailGenerator 생성까지
	public static ThumbnailGenerator createThumbnailGenerator() {

		GlThumbnailThread processThread = new GlThumbnailThread("ThumbnailGeneratorHandlerThread");
		processThread.start();

		// getLooper blocks until the thread's looper exists, so the thread's setup in run() has
		// finished before this handler is built.
		Looper looper = processThread.getLooper();
		ThumbnailGenerator processHandler = new ThumbnailGenerator(looper, processThread);
		return processHandler;
	}


	public static final int MESSAGE_GENERATE = 1;
	public static final int MESSAGE_ATLAS_GENERATE = 2;


	/**
	 * Building the request opens the video on the calling thread, so an unreadable source throws
	 * IOException here while decoding happens later on the handler thread. A null ptsUsList makes
	 * decode space thumbnails evenly; a non-null list gets 0 prepended to it in place.
	 */
	public void generateAsync(Uri mediaUri, int width, int height, ArrayList<Long> ptsUsList, int maxTimelineWidth, OnThumbnailGenerator listener) throws IOException {
		ensureSurfaceTexture();
		sendMessage(obtainMessage(MESSAGE_GENERATE,
				new TimelineRequest(listener, width, height, ptsUsList, maxTimelineWidth, mediaUri)));
	}

	/**
	 * Posted with MESSAGE_GENERATE just like a timeline; decode tells the two apart by request
	 * class, not by message code.
	 */
	public void generateAtlasAsync(Uri mediaUri, int width, int height, int intervalMs, OnThumbnailGenerator listener) throws IOException {
		ensureSurfaceTexture();
		sendMessage(obtainMessage(MESSAGE_GENERATE,
				new AtlasRequest(listener, width, height, intervalMs, mediaUri)));
	}

	@Override
	public void handleMessage(Message msg) {
		// Both message codes reach the same decode, which branches on the request's class.
		switch (msg.what) {
			case MESSAGE_GENERATE:
				decode((ThumbnailRequest) msg.obj);
				break;
			case MESSAGE_ATLAS_GENERATE:
				decode((ThumbnailRequest) msg.obj);
				break;
		}
	}

	private void decode(ThumbnailRequest request) {
		MediaFormat videoFormat = request.getVideoFormat();
		String mime = videoFormat.getString(MediaFormat.KEY_MIME);

		// The cast holds when this handler was built by createThumbnailGenerator; drawFrame and
		// readBitmap need this thread's GL context.
		GlThumbnailThread eglContextThread = (GlThumbnailThread) getLooper().getThread();
		// Decoder output goes to the shared SurfaceTexture, so ensureSurfaceTexture must already
		// have run, which both generate paths do before posting.
		Surface surface = new Surface(lock);

		MediaCodec decoder = null;

		try {

			decoder = MediaCodec.createDecoderByType(mime);
			decoder.configure(request.getVideoFormat(), surface, null, 0);
			decoder.start();

			ByteBuffer[] decInputBuffers = decoder.getInputBuffers();

			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			int frameCount = 0;
			long seekTimeUs = 0;
			int drawnCount = 0;
			int mediaWidth = request.getVideoFormat().getInteger(MediaFormat.KEY_WIDTH);
			int mediaHeight = request.getVideoFormat().getInteger(MediaFormat.KEY_HEIGHT);
			long mediaDuration = request.getVideoFormat().getLong(MediaFormat.KEY_DURATION);
			int drawingDstX = 0;
			int drawingDstY = 0;
			int drawingDstWidth = request.getWidth();
			int drawingDstHeight = request.getHeight();
			// For a timeline these hold the fixed strip size; for an atlas they grow as cells are
			// placed.
			int maxBitmapWidth = 0;
			int maxBitmapHeight = 0;
			int columns = 0;
			// Number of seeks an atlas makes; stays 1 for a timeline, which is bounded by its list
			// and remainingWidth instead.
			long expectedCount = 1;
			// a timeline stops once its whole width has been drawn
			long remainingWidth = 1;
			ArrayList<Long> ptsUsList = new ArrayList<>();
			int intervalMs = 0;
			if (request instanceof TimelineRequest) {
				TimelineRequest timelineRequest = (TimelineRequest) request;
				maxBitmapWidth = timelineRequest.getMaxTimelineWidth();
				maxBitmapHeight = timelineRequest.getHeight();
				// Example: a 1000-pixel timeline with 300-pixel thumbnails gives 1000 / 300 = 3,
				// plus 2 because the remainder 100 is positive, so 5; a 900-pixel timeline gives 3
				// + 1 = 4.
				int thumbnailCount = (int) Math.ceil(timelineRequest.getMaxTimelineWidth() / request.getWidth()) + (timelineRequest.getMaxTimelineWidth() % request.getWidth() > 0 ? 2 : 1);
				// Even spacing over the whole duration; 5 thumbnails over 10,000,000 us give a
				// step of 2,000,000 us.
				long step = mediaDuration / thumbnailCount;

				ArrayList<Long> srcUsList = timelineRequest.getPtsUsList();

				if (srcUsList != null) {
					// Prepends 0 to the caller's own list; that first seek's frame is the one
					// skipOutput discards, so the caller's timestamps are the ones that can be
					// drawn.
					srcUsList.add(0, 0L);
					for (Long ptsUs : srcUsList) {
						// One timestamp past the duration aborts the whole request with onError;
						// the return still passes through finally, where release11 runs again.
						if (ptsUs > mediaDuration) {
							Log.e("ThumbnailGenerator", "ptsUs > mediaDuration");
							request.notifyError();
							request.release11();
							return;
						}
					}
					ptsUsList = srcUsList;
				} else {
					long seekPts = 0;
					for (int j = 0; j < thumbnailCount; j++) {
						ptsUsList.add(seekPts);
						seekPts += step;
					}
				}
				remainingWidth = timelineRequest.getMaxTimelineWidth();

			} else if (request instanceof AtlasRequest) {
				intervalMs = ((AtlasRequest) request).getIntervalMs();
				// 600 seconds in microseconds divided by the interval in microseconds
				expectedCount = 600000000L / (((AtlasRequest) request).getIntervalMs() * 1000);
				// Cells per row in the 4096-pixel-wide target; 256-pixel thumbnails give 16
				// columns.
				columns = 4096 / request.getWidth();
				// Only the first position is seeded; later ones come from seekTimeUs moving
				// forward by intervalMs on each seek.
				ptsUsList.add(0L);
			}

			boolean outputFormatChanged = false;
			// the very first decoded frame is never drawn
			boolean skipOutput = true;
			while (true) {
				long ptsUs;
				if (request instanceof TimelineRequest) {
					// drawnCount counts seeks, not drawn frames, so a timeline ends after one seek
					// per list entry.
					if (ptsUsList.size() <= drawnCount) {
						break;
					}
					ptsUs = ptsUsList.get(drawnCount);
				} else {
					if (request instanceof AtlasRequest && expectedCount <= drawnCount) {
						break;
					}
					ptsUs = seekTimeUs;
				}

				drawnCount++;

				// Checked after the increment; only a timeline lowers remainingWidth, so an atlas
				// never leaves the loop here.
				if (remainingWidth <= 0) {
					break;
				}

				// SEEK_TO_PREVIOUS_SYNC lands on the sync sample at or before ptsUs, so the
				// decoded frame can be earlier than requested.
				request.getExtractor().seekTo(ptsUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
				// Only the atlas reads this next position; for a timeline intervalMs is 0 and
				// seekTimeUs goes unused.
				seekTimeUs = ptsUs + intervalMs * 1000;

				// each seek ends after exactly one decoded frame
				boolean inputDone = false;
				boolean inputQueued = false;
				boolean frameDone = false;
				while (!frameDone) {
					if (!inputDone) {
						// Once the output format is known, one sample per seek is fed and the loop
						// idles 1 ms at a time until output appears; before that, samples keep
						// flowing so the decoder can produce its first output.
						if (inputQueued && outputFormatChanged) {
							Thread.sleep(1);
						} else {
							int inputBufIndex = decoder.dequeueInputBuffer(10000);
							if (inputBufIndex > -1) {
								// Before the format change, each buffer after the first in this
								// seek takes the next sample; the first reads the sample the seek
								// landed on.
								if (!outputFormatChanged && inputQueued) {
									request.getExtractor().advance();
								}

								ByteBuffer inBuffer = decInputBuffers[inputBufIndex];

								int chunkSize = request.getExtractor().readSampleData(inBuffer, 0);
								// At the end of the stream an end-of-stream buffer is queued and
								// input stops for this seek; inputDone resets on the next seek.
								if (chunkSize == -1) {
									decoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
									inputDone = true;
								} else {
									decoder.queueInputBuffer(inputBufIndex, 0, chunkSize,
											request.getExtractor().getSampleTime(), 0);
								}
								inputQueued = true;
							}
						}
					}

					int decoderStatus = decoder.dequeueOutputBuffer(info, 0);
					if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
						// no output yet
					} else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
						outputFormatChanged = true;
					} else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
						// output is rendered to the surface, the buffers are not read
					} else {
						// Holding lock2 from the render call through wait means the callback's
						// notify, which needs the same monitor, cannot fire before this thread is
						// waiting; the callback has to run on another thread since this one is
						// blocked.
						synchronized (lock2) {
							decoder.releaseOutputBuffer(decoderStatus, true);
							lock2.wait();
						}

						// Only an output whose flags equal exactly BUFFER_FLAG_KEY_FRAME is drawn,
						// and never the first output; other frames are still latched with
						// updateTexImage so the rendered buffer is consumed.
						if (!skipOutput && info.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
							if (request instanceof AtlasRequest) {

								// Example: with 16 columns, frame 17 goes to column 1 of row 1, so
								// x = 1 * width and y = 1 * height.
								drawingDstX = (frameCount % columns) * drawingDstWidth;
								drawingDstY = (frameCount / columns) * drawingDstHeight;

								int dstXWidth = drawingDstX + drawingDstWidth;
								maxBitmapWidth = maxBitmapWidth < dstXWidth ? dstXWidth : maxBitmapWidth;
								// Rows fill in order, so the latest cell's bottom edge is the
								// atlas height.
								maxBitmapHeight = drawingDstY + drawingDstHeight;

							}
							eglContextThread.drawFrame(lock, eglContextThread.getTextureId(),
									drawingDstX, drawingDstY,
									drawingDstWidth, drawingDstHeight,
									mediaWidth, mediaHeight
							);

							if (request instanceof TimelineRequest) {
								// Timeline cells sit side by side in one row; remainingWidth
								// reaching 0 ends the loop at the next seek.
								drawingDstX += drawingDstWidth;
								remainingWidth -= drawingDstWidth;
							}
							frameCount++;
						} else {
							lock.updateTexImage();
						}
						// Cleared after the first output of any kind, so only the request's very
						// first frame is skipped.
						skipOutput = false;
						frameDone = true;
					}
				}
			}

			if (request instanceof TimelineRequest) {
				// Reads maxTimelineWidth by height pixels, covering the whole strip however many
				// cells were drawn.
				Bitmap bitmap = GlThumbnailThread.readBitmap(eglContextThread, maxBitmapWidth, maxBitmapHeight);
				request.notifyResult(bitmap);
			} else {

				// Example: 17 frames in 16 columns give ceil(17 / 16.0) = 2 rows.
				int rows = (int) Math.ceil(frameCount / (float) columns);
				int cols = columns;

				Bitmap bitmap = GlThumbnailThread.readBitmap(eglContextThread, maxBitmapWidth, maxBitmapHeight);
				((AtlasRequest) request).dispatchAtlasResult(bitmap, cols, rows, frameCount);
			}
		} catch (Exception e) {
			e.printStackTrace();

			// Any decoder, extractor or interruption failure reports onError; release11 in finally
			// then drops the listener.
			request.notifyError();
		} finally {
			if (decoder != null) {
				decoder.release();
			}
			request.release11();
		}
	}

	/**
	 * Quitting the looper lets GlThumbnailThread.run continue past super.run() and delete its GL
	 * objects on its own thread.
	 */
	public void release() {

		if (lock != null)
			lock.release();
		lock = null;

		renderThread.quit();

	}

	/**
	 * Created on the caller's thread from the GL thread's external texture id; the listener only
	 * wakes decode, and the frame itself is latched later by updateTexImage on the GL thread.
	 */
	private void ensureSurfaceTexture() {

		if (lock == null) {
			lock = new SurfaceTexture(renderThread.getTextureId());
			lock.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
				@Override
				public void onFrameAvailable(SurfaceTexture surfaceTexture) {
					synchronized (lock2) {
						lock2.notify();
					}
				}
			});
		}
	}

	/**
	 * Same as the list overload with no timestamps, so decode spaces thumbnails evenly across the
	 * duration.
	 */
	public void generateAsync(Uri uri, int width, int height, int maxTimelineWidth, OnThumbnailGenerator listener) throws IOException {
		ensureSurfaceTexture();
		sendMessage(obtainMessage(MESSAGE_GENERATE,
				new TimelineRequest(listener, width, height, maxTimelineWidth, uri)));
	}


	/**
	 * Callbacks run on the generator's handler thread inside decode: a timeline ends in onResult,
	 * an atlas in onAtlasResult, and either can end in onError instead.
	 */
	public interface OnThumbnailGenerator {

		void onResult(Bitmap bitmap);

		void onAtlasResult(Bitmap bitmap, int columns, int rows, int count);

		void onError();
	}

	/**
	 * Carries the sampling interval; decode derives the seek count from it and the grid columns
	 * from the thumbnail width.
	 */
	public static class AtlasRequest extends ThumbnailRequest {


		private int intervalMs;

		public AtlasRequest(OnThumbnailGenerator listener, int width, int height, int intervalMs, Uri uri) throws IOException {
			super(listener, width, height, uri);
			this.intervalMs = intervalMs;
		}

		public void dispatchAtlasResult(Bitmap bitmap, int columns, int rows, int count) {
			if (listener != null) {
				listener.onAtlasResult(bitmap, columns, rows, count);
			}

		}

		public int getIntervalMs() {
			return intervalMs;
		}
	}

	/**
	 * Holds the strip width and optional timestamps in microseconds; decode modifies the list this
	 * returns.
	 */
	public static class TimelineRequest extends ThumbnailRequest {

		private ArrayList<Long> ptsUsList;
		private int maxTimelineWidth;

		public TimelineRequest(OnThumbnailGenerator listener, int width, int height, ArrayList<Long> ptsUsList, int maxTimelineWidth, Uri uri) throws IOException {
			super(listener, width, height, uri);
			this.ptsUsList = ptsUsList;
			this.maxTimelineWidth = maxTimelineWidth;
		}

		public TimelineRequest(OnThumbnailGenerator listener, int width, int height, int maxTimelineWidth, Uri uri) throws IOException {
			super(listener, width, height, uri);
			this.maxTimelineWidth = maxTimelineWidth;
		}

		public ArrayList<Long> getPtsUsList() {
			return ptsUsList;
		}

		public int getMaxTimelineWidth() {
			return maxTimelineWidth;
		}
	}

	/**
	 * Owns the listener and an extractor already positioned on the video track; after release11
	 * every notify call does nothing.
	 */
	public static abstract class ThumbnailRequest {

		protected OnThumbnailGenerator listener;
		private MediaExtractor extractor;
		private int width;
		private int height;
		private MediaFormat videoFormat;

		public ThumbnailRequest(OnThumbnailGenerator listener, int width, int height, Uri uri) throws IOException {
			this.width = width;
			this.height = height;
			this.listener = listener;
			setDataSource(uri);
		}

		/**
		 * Assets are opened with their start offset and length, other URIs as a whole file;
		 * try-with-resources closes each descriptor right after setDataSource.
		 */
		private void setDataSource(Uri uri) throws IOException {
			extractor = new MediaExtractor();
			if (PrismFileManager.isAsset(uri)) {
				try (AssetFileDescriptor afd = PrismFileManager.openSeekableAssetFileDescriptor(uri)) {
					extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				}
			} else {
				try (ParcelFileDescriptor pfd = PrismFileManager.openSeekableParcelFileDescriptor(uri, "r")) {
					extractor.setDataSource(pfd.getFileDescriptor());
				}
			}

			// Selects the first track whose MIME starts with video/; if none does, videoFormat
			// stays null. KEY_OPERATING_RATE is set on the format that decode later passes to
			// configure.
			for (int i = 0; i < extractor.getTrackCount(); i++) {
				MediaFormat format = extractor.getTrackFormat(i);
				String mime = format.getString(MediaFormat.KEY_MIME);
				if (mime.startsWith("video/")) {
					format.setFloat(MediaFormat.KEY_OPERATING_RATE, 150);
					videoFormat = format;
					extractor.selectTrack(i);

					break;
				}
			}
		}

		public MediaFormat getVideoFormat() {
			return videoFormat;
		}

		public MediaExtractor getExtractor() {
			return extractor;
		}

		public int getHeight() {
			return height;
		}

		public int getWidth() {
			return width;
		}

		public void notifyResult(Bitmap bitmap) {
			if (listener != null) {
				listener.onResult(bitmap);
			}
		}

		public void notifyError() {
			if (listener != null) {
				listener.onError();
			}
		}

		/**
		 * A second call only clears the already-null listener, since extractor is nulled after its
		 * release.
		 */
		public void release11() {
			listener = null;
			if (extractor != null) {
				extractor.release();
				extractor = null;
			}
		}
	}

	/**
	 * Owns the GL context for its whole run(): setup happens before the looper starts, so every
	 * message handled on it can issue GL calls, and teardown runs after quit.
	 */
	public static class GlThumbnailThread extends HandlerThread {


		private Advertisement eglSurface;
		private OffscreenTarget offscreenTarget;
		private AesSharedPreferences renderer;
		private int program;
		private int posLocation;
		private int texCoordLocation;

		/**
		 * Fixed offscreen size; it bounds atlas columns, the clip-space mapping in drawFrame and
		 * the read-back region.
		 */
		private int texWidth = 4096;
		private int texHeight = 4096;
		private AudioExtractorFactory frameSource;

		private int textureId;
		private ByteBuffer pixelBuffer;

		public GlThumbnailThread(String name) {
			super(name);
			// 4096 * 4096 * 4 = 67,108,864 bytes, room for one RGBA read of the whole target,
			// allocated once per thread.
			pixelBuffer = ByteBuffer.allocateDirect(texWidth * texHeight * 4);
		}

		public static Bitmap readBitmap(GlThumbnailThread thread, int width, int height) {
			return thread.captureBitmap(width, height);
		}

		public void run() {

			frameSource = new AudioExtractorFactory();
			eglSurface = new Advertisement(frameSource, texWidth, texHeight);

			// Must precede every GLES20 call below, since GL calls act on the context current to
			// the calling thread.
			eglSurface.makeCurrent();

			offscreenTarget = new OffscreenTarget();
			offscreenTarget.setup(texWidth, texHeight);

			renderer = new AesSharedPreferences();
			renderer.setup(texWidth, texHeight, texWidth, texHeight);
			// create texture ID
			int[] texture = new int[1];
			GLES20.glGenTextures(1, texture, 0);
			// The external OES target is what a SurfaceTexture needs; decoder frames land in this
			// texture.
			GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, texture[0]);
			GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			// Assigned before super.run() starts the looper, which is why getLooper returning
			// guarantees a valid id.
			this.textureId = texture[0];

			String vs = "varying vec2 interp_tc;\n" +
					"\n" +
					"attribute vec4 in_pos;\n" +
					"attribute vec2 in_tc;\n" +
					"\n" +
					"void main() {\n" +
					"  gl_Position = in_pos;\n" +
					"  interp_tc = in_tc;\n" +
					"}\n";

			// Samples an ordinary 2D texture, so drawFrame first passes the external frame through
			// renderer and binds renderer's texture.
			String fs = "precision mediump float;\n" +
					"varying highp vec2 interp_tc;\n" +
					" \n" +
					"uniform sampler2D inputTexture;\n" +
					" \n" +
					"void main()\n" +
					"{\n" +
					"   mediump vec4 colorInfo = texture2D(inputTexture, interp_tc);\n" +
					"\tgl_FragColor = colorInfo;\n" +
					"}";

			program = GlUtil.createProgram(vs, fs);

			if (program == 0) {
				throw new RuntimeException("Unable to create program");
			}

			posLocation = GLES20.glGetAttribLocation(program, "in_pos");
			GlUtil.checkLocation(posLocation, "in_pos");
			texCoordLocation = GLES20.glGetAttribLocation(program, "in_tc");
			GlUtil.checkLocation(texCoordLocation, "in_tc");


			// Blocks in the message loop until quit; everything after it is teardown on the same
			// thread and context.
			super.run();

			GLES20.glDisableVertexAttribArray(texCoordLocation);
			GLES20.glDisableVertexAttribArray(posLocation);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			GLES20.glUseProgram(0);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			GLES20.glDeleteTextures(1, texture, 0);
			GLES20.glDeleteProgram(program);
			program = -1;

			renderer.release(true);
			renderer = null;

			offscreenTarget.release();
			offscreenTarget = null;

			eglSurface.release();
			eglSurface = null;

			frameSource.release();


		}

		public int getTextureId() {
			return this.textureId;
		}

		/**
		 * Latches the newest decoder frame, runs it through renderer with the SurfaceTexture
		 * transform, then draws renderer's texture into the given rectangle of offscreenTarget's
		 * framebuffer with alpha blending; the framebuffer is unbound at the end so later drawing
		 * goes to the default target.
		 */
		public void drawFrame(SurfaceTexture lock, int textureId, int drawingDstX, int drawingDstY, int drawingDstWidth, int drawingDstHeight, int mediaWidth, int mediaHeight) {
			lock.updateTexImage();

			float[] matrix = {
					1, 0, 0, 0,
					0, -1, 0, 0,
					0, 0, 1, 0,
					0, 1, 0, 1
			};

			// getTransformMatrix overwrites all 16 entries, so the literal above only sizes the
			// array.
			lock.getTransformMatrix(matrix);
			renderer.draw(textureId, matrix);

			int viewportWidth = offscreenTarget.getWidth();
			int viewportHeight = offscreenTarget.getHeight();

			GLES20.glViewport(0, 0, viewportWidth, viewportHeight);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, offscreenTarget.getFramebufferId());

			GLES20.glUseProgram(program);
			GlUtil.checkGlError("glUseProgram");

			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.getTextureId());

			// maps the destination rectangle inside the offscreen texture to clip space
			float unitY = 2f / texHeight;
			float unitX = 2f / texWidth;
			float offsetX = unitX * drawingDstX;
			float offsetY = unitY * drawingDstY;

			float left = offsetX + -1f;
			float top = 1f - offsetY;
			float bottom = (texHeight - drawingDstHeight) * unitY + -1f - offsetY;
			float right = 1f - (texWidth - drawingDstWidth) * unitX + offsetX;

			float quad[] = {
					left, top,
					left, bottom,
					right, top,
					right, bottom
			};

			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

			GLES20.glEnableVertexAttribArray(posLocation);
			GLES20.glVertexAttribPointer(posLocation, 2, GLES20.GL_FLOAT, false, 0, GlUtil.createFloatBuffer(quad));
			GLES20.glEnableVertexAttribArray(texCoordLocation);
			GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, createCropCoords(drawingDstWidth, drawingDstHeight, mediaWidth, mediaHeight));

			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			GlUtil.checkGlError("glDrawArrays");

			GLES20.glDisable(GLES20.GL_BLEND);
			GLES20.glDisableVertexAttribArray(posLocation);
			GLES20.glDisableVertexAttribArray(texCoordLocation);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			GLES20.glUseProgram(0);

			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);


		}


		/**
		 * Derives two offsets from entries 0, 1, 3 and 4 of matrix, scaled by half the media size,
		 * and passes them as the first size pair to createCropCoords; a destination size of 1 or
		 * less yields four zero coordinates.
		 */
		public FloatBuffer createTexCoords(float[] matrix, boolean offScreenRendering, float drawingDstWidth,
										   float drawingDstHeight, float mediaWidth, float mediaHeight) {
			if (drawingDstWidth > 1 && drawingDstHeight > 1) {
				float offsetX = (matrix[4] - matrix[0]) * mediaWidth / 2;
				float offsetY = (matrix[1] - matrix[3]) * mediaHeight / 2;

				return createCropCoords(offsetX, offsetY, drawingDstWidth, drawingDstHeight);
			} else {
				return GlUtil.createFloatBuffer(new float[]{
						0, 0,
						0, 0,
						0, 0,
						0, 0
				});
			}
		}

		/**
		 * Compares the ratio of the first pair with that of the second and insets the other axis
		 * evenly on both sides. Example: 1000 by 500 against 100 by 100 gives ratios 2 and 1, r =
		 * 0.5 and texTop = 0.25, which the check below turns into 0.75, so rows run from 0.75 to
		 * 0.25 at full width.
		 */
		private FloatBuffer createCropCoords(float mediaWidth, float mediaHeight, float drawingDstWidth, float drawingDstHeight) {
			float texLeft = 0f;
			float texTop = 0f;

			float mediaRatio = mediaWidth / mediaHeight;
			float drawingDstRatio = drawingDstWidth / drawingDstHeight;

			if (mediaRatio > drawingDstRatio) { // up down crop
				float r = drawingDstRatio / mediaRatio;
				texTop = (1.0f - r) / 2.0f;
			} else { // left right crop
				float r = mediaRatio / drawingDstRatio;
				texLeft = (1.0f - r) / 2.0f;
			}
			if (texTop < 0.5) texTop = 1 - texTop;
			float texRight = 1 - texLeft;
			float texBottom = 1 - texTop;

			return GlUtil.createFloatBuffer(new float[]{
					texLeft, texTop,
					texLeft, texBottom,
					texRight, texTop,
					texRight, texBottom
			});
		}

		// swaps the rows top to bottom in place
		private void flipRows(ByteBuffer bmp, int rowLength, int rows) {
			// The limit is set to exactly the rows read, so offsets from the end mirror offsets
			// from the start; the old limit is put back afterwards.
			int oldLimit = bmp.limit();
			bmp.limit(rowLength * rows * 4);
			int lineSize = rowLength * 4;
			byte tmp[] = new byte[lineSize];
			for (int r = 0; r < rows / 2; ++r) {
				bmp.get(tmp);
				System.arraycopy(bmp.array(), bmp.limit() - bmp.position(), bmp.array(), bmp.position() - lineSize, lineSize);
				System.arraycopy(tmp, 0, bmp.array(), bmp.limit() - bmp.position(), lineSize);
			}
			bmp.rewind();
			bmp.limit(oldLimit);
		}


		/**
		 * Draws the offscreen texture over the default framebuffer, cleared to red first, then
		 * reads the requested top-left region into a new Bitmap.
		 */
		private Bitmap captureBitmap(int width, int height) {

			GLES20.glUseProgram(program);
			GlUtil.checkGlError("glUseProgram");

			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, offscreenTarget.getTextureId());
			GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);

			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

			float[] quad = new float[]{
					-1.0f, 1.0f,
					-1.0f, -1.0f,
					1.0f, 1.0f,
					1.0f, -1.0f,
			};

			GLES20.glEnableVertexAttribArray(posLocation);
			GLES20.glVertexAttribPointer(posLocation, 2, GLES20.GL_FLOAT, false, 0, GlUtil.createFloatBuffer(quad));
			GLES20.glEnableVertexAttribArray(texCoordLocation);

			GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, createTexCoords(quad, true, texWidth, texHeight, texWidth, texHeight));

			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			GlUtil.checkGlError("glDrawArrays");

			GLES20.glFlush();

			pixelBuffer.clear();
			ByteOrder nativeOrder = ByteOrder.LITTLE_ENDIAN;
			pixelBuffer.order(nativeOrder);
			pixelBuffer.rewind();
			// GL rows start at the bottom, so the top region drawFrame filled begins at row
			// texHeight - height; a height of 144 starts at row 3952.
			GLES20.glReadPixels(0, texHeight - height, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
			GlUtil.checkGlError("glReadPixels");

			pixelBuffer.rewind();
			// Rows come back bottom-up, so they are reversed before copying into a top-down
			// ARGB_8888 bitmap.
			flipRows(pixelBuffer, width, height);

			Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

			canvasBitmap.copyPixelsFromBuffer(pixelBuffer);

			GLES20.glDisable(GLES20.GL_BLEND);
			GLES20.glDisableVertexAttribArray(posLocation);
			GLES20.glDisableVertexAttribArray(texCoordLocation);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			GLES20.glUseProgram(0);

			return canvasBitmap;

		}
	}
}
