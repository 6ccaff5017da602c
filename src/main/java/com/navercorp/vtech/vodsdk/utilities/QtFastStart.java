/*
 * Relocates the last top-level atom of an MPEG-4 style file to the front of a new output file and
 * patches the chunk offset tables inside it. The work runs as a chain of messages on a private
 * HandlerThread: open files, scan atoms, rewrite the relocated atom, then copy the remaining data
 * one chunk per message until complete. Each step posts the next step, and any failure or cancel
 * posts an error at the front of the queue. The terminal message closes the streams, deletes the
 * output on failure, reports through the optional callbacks and quits the looper.
 * QtFastStartInternal carries the scan results and copy range between the steps.
 */
package com.navercorp.vtech.vodsdk.utilities;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vodsdk.utilities.exceptions.UnsupportedSchemeException;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Locale;

/**
 * Moves the last top-level atom of an MPEG-4 file to the front, right after the atom kept in memory
 * while scanning, and patches its chunk offset tables accordingly.
 */
public class QtFastStart {

    /**
     * Codes passed to ErrorCallback.onError: ERR_PREPARE when the files cannot be opened,
     * ERR_CANCELED from cancel, ERR_ALREADY_FAST_START when the scan finds nothing to move, and
     * ERR_UNKNOWN for exceptions in later steps.
     */
    public static final int ERR_UNKNOWN = -1;
    public static final int ERR_PREPARE = 0;
    public static final int ERR_CANCELED = 1;
    public static final int ERR_ALREADY_FAST_START = 2;

    private static final String TAG = QtFastStart.class.getSimpleName();
    /**
     * Gates the Log.e calls in the handler's catch blocks, and is exposed read-only through
     * isDebugEnabled.
     */
    private static boolean debugEnabled;
    private static final int ATOM_FREE = readBigEndianInt(new byte[]{});
    private static final int ATOM_MOOV = readBigEndianInt(new byte[]{});
    private static final int ATOM_FTYP = readBigEndianInt(new byte[]{});
    private static final int ATOM_PNOT = readBigEndianInt(new byte[]{});
    private static final int ATOM_JUNK = readBigEndianInt(new byte[]{});
    private static final int ATOM_UUID = readBigEndianInt(new byte[]{});
    private static final int ATOM_SKIP = readBigEndianInt(new byte[]{});
    private static final int ATOM_WIDE = readBigEndianInt(new byte[]{});
    private static final int ATOM_TRAK = readBigEndianInt(new byte[]{});
    private static final int ATOM_MDAT = readBigEndianInt(new byte[]{});
    private static final int ATOM_CMOV = readBigEndianInt(new byte[]{});
    private static final int ATOM_STCO = readBigEndianInt(new byte[]{});
    private static final int ATOM_CO64 = readBigEndianInt(new byte[]{});

    /**
     * Source-retention marker with no members, applied to the int type parameter of onError; it is
     * not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorType {
    }

    /**
     * Every piece of work and state lives in this handler; the outer object only forwards start
     * and cancel to it.
     */
    private QtFastStartHandler handler;

    /**
     * Throws IllegalStateException once the run has finished or failed, because the handler state
     * is then RELEASED.
     */
    public void cancel() {
        handler.cancel();
    }

    /**
     * Can be called only once; a second call, or a call after a cancel has been processed, throws
     * IllegalStateException.
     */
    public void start() {
        handler.start();
    }

    /**
     * Starts a dedicated HandlerThread named after the output URI; that thread's looper runs until
     * the handler's release quits it after completion or error.
     */
    private QtFastStart(Builder builder) {
        HandlerThread thread = new HandlerThread(TAG + "#" + builder.outputUri);
        thread.start();
        handler = new QtFastStartHandler(thread.getLooper(), builder);
    }

    /**
     * Callback for errors of the fast start process.
     */
    public interface ErrorCallback {
        /**
         * Called when the fast start process has encountered an error.
         *
         * @param type    type of error.
         * @param message message of error.
         */
        void onError(@ErrorType int type, String message);
    }

    /**
     * Callback for reporting progress of the fast start process.
     */
    public interface ProcessCallback {
        /**
         * Called after a chunk of data has been copied, and with 1.0 when the process is complete.
         *
         * @param progress progress of the process
         */
        void onProcess(float progress);
    }

    /**
     * Collects the two URIs and the optional callbacks; build turns them into a QtFastStart with
     * its own thread.
     */
    public static class Builder {
        private final Uri inputUri;
        private final Uri outputUri;
        private ProcessCallback processCallback;
        private ErrorCallback errorCallback;

        /**
         * Both URIs are checked with PrismFileManager.isSeekable, with true for the input and
         * false for the output. A failure throws UnsupportedSchemeException before any thread is
         * created. The callbacks may stay null, and the handler null-checks them before each use.
         */
        public Builder(
                @NonNull Uri inputFilePathUri,
                @NonNull Uri outputFilePathUri
        ) throws UnsupportedOperationException, UnsupportedSchemeException {

            if (!PrismFileManager.isSeekable(inputFilePathUri, true)) {
                throw new UnsupportedSchemeException("inputFilePathUri is not supported");
            }
            if (!PrismFileManager.isSeekable(outputFilePathUri, false)) {
                throw new UnsupportedSchemeException("outputFilePathUri is not supported");
            }

            this.inputUri = inputFilePathUri;
            this.outputUri = outputFilePathUri;
        }

        /**
         * Each call creates a new HandlerThread and handler, so one Builder can produce several
         * independent runs over the same URIs.
         */
        public QtFastStart build() {
            return new QtFastStart(this);
        }

        public Builder setErrorCallback(ErrorCallback callback) {
            this.errorCallback = callback;
            return this;
        }

        public Builder setProcessCallback(ProcessCallback callback) {
            this.processCallback = callback;
            return this;
        }

        /**
         * Static accessors let the handler copy the Builder's private fields in its constructor.
         */
        public static Uri getInputUri(Builder builder) {
            return builder.inputUri;
        }

        public static Uri getOutputUri(Builder builder) {
            return builder.outputUri;
        }

        public static ErrorCallback getErrorCallback(Builder builder) {
            return builder.errorCallback;
        }

        public static ProcessCallback getProcessCallback(Builder builder) {
            return builder.processCallback;
        }
    }

    /**
     * Runs every step on its looper's thread, so the step methods and finish never run
     * concurrently with each other. Only start and cancel are called from other threads, and they
     * are serialized with release through the lock.
     */
    public static class QtFastStartHandler extends Handler {

        /**
         * Message codes for the step chain; the payload for the check, relocate and copy messages
         * is the shared QtFastStartInternal.
         */
        private static final int MSG_OPEN_FILES = 0;
        private static final int MSG_CHECK_FAST_START_REQUEST = 1;
        private static final int MSG_RELOCATE_MOOV_ATOM_REQUEST = 2;
        private static final int MSG_COPY_DATA_REQUEST = 3;
        private static final int MSG_ERROR = 4;
        private static final int MSG_COMPLETE = 5;

        private final long chunkSize = 1048576L; // 1 MB

        private final Uri inputUri;
        private final Uri outputUri;
        private final ProcessCallback processCallback;
        private final ErrorCallback errorCallback;

        public enum State {
            IDLE,
            RUNNING,
            RELEASED
        }

        /**
         * Moves IDLE to RUNNING in start and to RELEASED in release. It is volatile because finish
         * reads it on the handler thread without taking the lock.
         */
        private volatile State state = State.IDLE;

        /**
         * Serializes start, cancel and release, so a cancel cannot be queued while the state is
         * being switched to RELEASED.
         */
        private final Object lock = new Object();
        /**
         * Kept as fields so finish can close them at the end of any path; they stay null if
         * opening failed first, which closeQuietly tolerates.
         */
        private FileInputStream inputStream;
        private FileOutputStream outputStream;

        public QtFastStartHandler(Looper looper, Builder builder) {
            super(looper);

            this.inputUri = Builder.getInputUri(builder);
            this.outputUri = Builder.getOutputUri(builder);
            this.processCallback = Builder.getProcessCallback(builder);
            this.errorCallback = Builder.getErrorCallback(builder);
        }

        /**
         * Posts the cancel error at the front of the queue, so it runs as soon as the current step
         * returns. The next step that step may have posted is then never handled, because release
         * quits the looper, and Looper.quit drops pending messages. Cancelling before start also
         * works: finish closes nothing and deletes any output, and start then throws.
         */
        public void cancel() {
            synchronized (lock) {
                if (state == State.RELEASED) {
                    throw new IllegalStateException(TAG + ": encoder already released.");
                }

                sendMessageAtFrontOfQueue(obtainMessage(MSG_ERROR, new ErrorMessage(ERR_CANCELED, TAG + ": canceled")));
            }
        }

        /**
         * The IDLE check inside the lock makes start effective at most once per handler.
         */
        public void start() {
            synchronized (lock) {
                if (state != State.IDLE) {
                    throw new IllegalStateException(TAG + ": encoder already started.");
                }
                state = State.RUNNING;

                sendEmptyMessage(MSG_OPEN_FILES);
            }
        }

        /**
         * First step. It creates the output's parent directories when PrismFileManager.isFile
         * reports the output as a file. It then opens both streams and hands their channels to a
         * new QtFastStartInternal for the scan step. Any exception becomes an ERR_PREPARE error.
         */
        private void openFiles() {
            if (debugEnabled) {
                getTag();
            }

            try {
                if (PrismFileManager.isFile(outputUri)) {
                    createParentDirs(outputUri);
                }

                // The casts are needed because only the File streams expose getChannel; a non-file
                // stream fails here with ClassCastException and is reported as ERR_PREPARE.
                inputStream = (FileInputStream) PrismFileManager.openInputStream(inputUri);
                outputStream = (FileOutputStream) PrismFileManager.openOutputStream(outputUri);

                // Channels obtained from the streams share their file positions, so positioning
                // the input channel during the scan moves the input stream too.
                sendMessage(
                        obtainMessage(
                                MSG_CHECK_FAST_START_REQUEST,
                                new QtFastStartInternal(
                                        inputStream.getChannel(),
                                        outputStream.getChannel())
                        )
                );

            } catch (Exception e) {
                if (debugEnabled) {
                    Log.e(TAG, e.getMessage(), e);
                }
                // Errors jump ahead of anything already queued so that no further step runs before
                // cleanup.
                sendMessageAtFrontOfQueue(obtainMessage(MSG_ERROR, new ErrorMessage(ERR_PREPARE, e.getMessage())));
            }
        }

        /**
         * A false scan result is reported as ERR_ALREADY_FAST_START, which also deletes the output
         * file through finish(false).
         */
        private void checkFastStart(QtFastStartInternal qt) {

            if (debugEnabled) {
                getTag();
            }

            try {
                if (qt.scanAtoms()) {
                    sendMessage(obtainMessage(MSG_RELOCATE_MOOV_ATOM_REQUEST, qt));
                } else {
                    sendMessageAtFrontOfQueue(obtainMessage(MSG_ERROR, new ErrorMessage(ERR_ALREADY_FAST_START, "input file is already fast start")));
                }

            } catch (Exception e) {
                if (debugEnabled) {
                    Log.e(TAG, e.getMessage(), e);
                }
                sendMessageAtFrontOfQueue(obtainMessage(MSG_ERROR, new ErrorMessage(ERR_UNKNOWN, e.getMessage())));
            }
        }

        /**
         * Writes the atom kept in memory and the patched atom to the output before any data is
         * copied; an exception here aborts with ERR_UNKNOWN.
         */
        private void relocateMoov(QtFastStartInternal qt) {

            if (debugEnabled) {
                getTag();
            }

            try {
                qt.rewriteMoov();

                sendMessage(obtainMessage(MSG_COPY_DATA_REQUEST, qt));

            } catch (Exception e) {
                if (debugEnabled) {
                    Log.e(TAG, e.getMessage(), e);
                }
                sendMessageAtFrontOfQueue(obtainMessage(MSG_ERROR, new ErrorMessage(ERR_UNKNOWN, e.getMessage())));
            }
        }

        /**
         * Copies one chunk per message rather than looping, so a cancel posted at the front of the
         * queue can run between chunks. It re-posts itself while copyChunk returns true and sends
         * MSG_COMPLETE once it returns false.
         */
        private void copyData(QtFastStartInternal qt) {

            if (debugEnabled) {
                getTag();
            }

            try {

                if (qt.copyChunk(chunkSize, processCallback)) {
                    sendMessage(obtainMessage(MSG_COPY_DATA_REQUEST, qt));
                } else {
                    sendEmptyMessage(MSG_COMPLETE);
                }

            } catch (Exception e) {
                if (debugEnabled) {
                    Log.e(TAG, e.getMessage(), e);
                }
                sendMessageAtFrontOfQueue(obtainMessage(MSG_ERROR, new ErrorMessage(ERR_UNKNOWN, e.getMessage())));
            }
        }

        /**
         * Always sends 1.0 at the end, because copyChunk does not report progress for the final
         * chunk.
         */
        private void reportComplete() {
            if (processCallback != null) {
                processCallback.onProcess(1.0f);
            }
        }

        /**
         * Closes both streams and, when unsuccessful, deletes the output so no partial file is
         * left behind. It throws if the handler was already released.
         */
        private void finish(boolean success) {
            if (state == State.RELEASED) {
                throw new IllegalStateException(TAG + ": encoder already released.");
            }

            closeQuietly(inputStream);
            closeQuietly(outputStream);

            if (!success) {
                deleteIfExists(outputUri);
            }
        }

        /**
         * Setting RELEASED under the lock makes later start or cancel calls throw; quitting the
         * looper ends the HandlerThread.
         */
        private void release() {
            synchronized (lock) {
                state = State.RELEASED;
                getLooper().quit();
            }
        }

        /**
         * The terminal cases run finish, then the callback, then release, so the output file is
         * closed or deleted before the caller is notified.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OPEN_FILES:
                    openFiles();
                    break;
                case MSG_CHECK_FAST_START_REQUEST:
                    checkFastStart((QtFastStartInternal) msg.obj);
                    break;
                case MSG_RELOCATE_MOOV_ATOM_REQUEST:
                    relocateMoov((QtFastStartInternal) msg.obj);
                    break;
                case MSG_COPY_DATA_REQUEST:
                    copyData((QtFastStartInternal) msg.obj);
                    break;
                case MSG_COMPLETE:
                    finish(true);
                    reportComplete();
                    release();
                    break;
                case MSG_ERROR:
                    finish(false);
                    dispatchError((ErrorMessage) msg.obj);
                    release();
                    break;
                default:
                    // Any other message code is treated as a programming error.
                    throw new IllegalArgumentException("Undefined message: " + msg.what);
            }
        }

        /**
         * Pairs an error code with its text as the payload of MSG_ERROR; the static getters are
         * read by dispatchError.
         */
        public static class ErrorMessage {
            private final int code;
            private final String message;

            private ErrorMessage(int code, String message) {
                this.code = code;
                this.message = message;
            }

            public static int getCode(ErrorMessage error) {
                return error.code;
            }

            public static String getMessage(ErrorMessage error) {
                return error.message;
            }
        }

        /**
         * Cuts the path at its last separator, so a path of "/a/b/out.mp4" yields "/a/b". A path
         * with no separator makes substring throw, and openFiles reports that as ERR_PREPARE.
         */
        private static String parentDirectory(String path) {
            return path.substring(0, path.lastIndexOf(File.separatorChar));
        }

        private void deleteIfExists(Uri fileUri) {
            if (PrismFileManager.exists(fileUri)) {
                PrismFileManager.delete(fileUri);
            }
        }

        /**
         * The mkdirs result is ignored; if creating the directories failed, opening the output
         * stream fails afterwards and is reported as ERR_PREPARE.
         */
        private static void createParentDirs(Uri fileUri) {
            File parent = new File(parentDirectory(fileUri.getPath()));
            if (!parent.exists()) {
                //noinspection ResultOfMethodCallIgnored
                parent.mkdirs();
            }
        }

        /**
         * A close failure is logged and swallowed, so finish continues to the delete and release
         * steps regardless.
         */
        private void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    Log.e(TAG, "Failed to close file ", e);
                }
            }
        }

        /**
         * Runs on the handler thread; without an error callback, errors are silent apart from the
         * deleted output.
         */
        private void dispatchError(ErrorMessage error) {
            if (errorCallback != null) {
                errorCallback.onError(ErrorMessage.getCode(error), ErrorMessage.getMessage(error));
            }
        }
    }

    /**
     * Base exception of QtFastStart.
     */
    public static class QtFastStartException extends Exception {
        private QtFastStartException(String msg) {
            super(msg);
        }
    }

    /**
     * Thrown when a file is malformed.
     */
    public static class MalformedFileException extends QtFastStartException {
        private MalformedFileException(String msg) {
            super(msg);
        }
    }

    /**
     * Thrown when a file is not supported.
     */
    public static class UnsupportedFileException extends QtFastStartException {
        private UnsupportedFileException(String msg) {
            super(msg);
        }
    }

    /**
     * Holds the state shared by the scan, rewrite and copy steps, and is used only on the handler
     * thread. The scan leaves atomSize and atomType describing the last top-level atom, which
     * rewriteMoov relies on. It also leaves moovBuffer and moovOffset for the one atom kept in
     * memory. rewriteMoov sets copyPosition and copyEnd, which copyChunk advances toward.
     */
    public static class QtFastStartInternal {
        /**
         * Overwritten by each atom the scan reads and again by each offset table that rewriteMoov
         * patches.
         */
        private int atomType = 0;
        private long atomSize = 0;
        /**
         * Full bytes of the atom matching getAtomTrak, header included. It stays null when no such
         * atom is found, and a later match replaces an earlier one.
         */
        private ByteBuffer moovBuffer = null;
        /**
         * Input position just past the atom kept in memory, or 0 when there is none; the copy
         * starts from here.
         */
        private long moovOffset = 0;

        private FileChannel inputChannel;
        private FileChannel outputChannel;

        private long copyEnd;
        private long copyPosition;

        public QtFastStartInternal(FileChannel inputChannel, FileChannel outputChannel) {
            this.inputChannel = inputChannel;
            this.outputChannel = outputChannel;
        }

        /**
         * Steps through the top-level atoms of the input file.
         *
         * @return true if the last atom has to be relocated, false otherwise
         */
        public boolean scanAtoms() throws UnsupportedFileException, IOException {
            // Reusable 8-byte header buffer holding a 32-bit size followed by a 4-byte type.
            ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN);

            // Stops when a full 8-byte header can no longer be read, for example at end of file or
            // after a seek past it.
            while (readBuffer(inputChannel, buffer)) {

                // The size field is unsigned, so a raw value of -1 becomes 4294967295 instead of a
                // negative length.
                atomSize = toUnsignedLong(buffer.getInt());
                atomType = buffer.getInt();

                // this atom is kept in memory and written before the relocated atom
                if (atomType == getAtomTrak()) {
                    // Rejects sizes smaller than the header and sizes whose body would run past
                    // the end of the file, before allocating.
                    if (atomSize < buffer.capacity()
                            || atomSize - buffer.capacity() > inputChannel.size() - inputChannel.position()) {
                        break;
                    }
                    // toUint32 throws UnsupportedFileException for sizes above Integer.MAX_VALUE,
                    // since a ByteBuffer cannot be larger.
                    moovBuffer = ByteBuffer.allocate(toUint32(atomSize)).order(ByteOrder.BIG_ENDIAN);
                    buffer.rewind();
                    // Rewinding exposes the 8 header bytes already consumed by the two getInt
                    // calls, so the kept copy starts with its own header.
                    moovBuffer.put(buffer);

                    // A single read must deliver the rest of the atom; a short read ends the scan.
                    if (inputChannel.read(moovBuffer) < atomSize - buffer.capacity()) {
                        break;
                    }

                    moovBuffer.flip();
                    // The read left the channel at the end of this atom, which is where copying
                    // resumes later.
                    moovOffset = inputChannel.position();

                } else if (atomSize == 1L) {

                    // 64-bit special case
                    buffer.clear();
                    if (!readBuffer(inputChannel, buffer)) {
                        break;
                    }
                    // A size field of 1 means the real size follows as a 64-bit value; checkUint64
                    // rejects values with the top bit set.
                    atomSize = checkUint64(buffer.getLong());

                    // Skips the rest of the atom, minus the 16 header bytes already read; for
                    // example, a 64-bit size of 4096 moves ahead 4080 bytes.
                    inputChannel.position(inputChannel.position() + atomSize - 16);
                } else {

                    // atom with 32-bit size header
                    inputChannel.position(inputChannel.position() + atomSize - 8);
                }

                if (debugEnabled) {
                    getTag();
                    String.format(Locale.US,
                            "",
                            (atomType >> 24) & 255,
                            (atomType >> 16) & 255,
                            (atomType >> 8) & 255,
                            atomType & 255,
                            inputChannel.position() - atomSize,
                            atomSize);
                }

                // Any type outside this list ends the scan, leaving that type as the last one
                // seen.
                if (atomType != getAtomFree() &&
                        atomType != getAtomMoov() &&
                        atomType != getAtomFtyp() &&
                        atomType != getAtomPnot() &&
                        atomType != getAtomJunk() &&
                        atomType != getAtomUuid() &&
                        atomType != getAtomSkip() &&
                        atomType != getAtomWide() &&
                        atomType != getAtomMdat() &&
                        atomType != getAtomTrak()) {
                    getTag();
                    break;
                }

                // A size of 0, or one below the header length, ends the scan; with size 0 the
                // earlier seek moved back to this atom's start.
                if (atomSize < 8) {
                    break;
                }
            }

            // Only a final atom whose type equals getAtomPnot is treated as needing relocation.
            // Any other final type yields false, which the handler reports as already fast start.
            if (atomType != getAtomPnot()) {
                getTag();
                return false;
            }

            return true;
        }

        /**
         * Reads the last atom, patches its chunk offset tables, and writes the atom kept in memory
         * followed by the patched atom to the output.
         */
        public void rewriteMoov() throws MalformedFileException, UnsupportedFileException, IOException {

            // The size of the last atom scanned, which is assumed to end exactly at the end of the
            // file.
            int moovDataSize = toUint32(atomSize);
            // Start of that last atom, as file size minus atom size; everything before it is the
            // data to copy.
            long mdatSize = inputChannel.size() - moovDataSize;

            if (mdatSize < 0) {
                throw new MalformedFileException("bad atom size");
            }

            // A local buffer that shadows the field of the same name; the field still holds the
            // atom kept in memory from the scan.
            ByteBuffer moovBuffer = ByteBuffer.allocate(toUint32(atomSize)).order(ByteOrder.BIG_ENDIAN);

            if (!readBufferAt(
                    inputChannel,
                    moovBuffer,
                    mdatSize)) {
                throw new MalformedFileException("failed to read moov atom");
            }

            // Offset 12 is the type field of the first child atom, right after the 8-byte header
            // and the child's 4-byte size.
            if (moovBuffer.getInt(12) == getAtomCmov()) {
                throw new UnsupportedFileException("this utility does not support compressed moov atoms yet");
            }

            // rewrite chunk offset and chunk offset 64 tables
            while (moovBuffer.remaining() >= 8) {

                // Walks the atom one byte at a time, matching a table type at any alignment. It
                // needs 8 remaining bytes so that the size and type reads stay in bounds.
                int offset = moovBuffer.position();

                atomType = moovBuffer.getInt(offset + 4);

                // Non-matching positions advance by a single byte rather than by a child size.
                if (!(atomType == getAtomStco() || atomType == getAtomCo64())) {
                    moovBuffer.position(moovBuffer.position() + 1);
                    continue;
                }

                // Checked against the bytes remaining from this offset, so a table cannot claim
                // more space than the buffer holds.
                atomSize = toUnsignedLong(moovBuffer.getInt(offset));

                if (atomSize > moovBuffer.remaining()) {
                    throw new MalformedFileException("bad atom size");
                }

                // Skips the 8-byte header and the 4-byte version and flags field to reach the
                // entry count.
                moovBuffer.position(offset + 12);
                if (moovBuffer.remaining() < 4) {
                    throw new MalformedFileException("malformed atom");
                }

                // Negative counts are rejected as values above 2^31-1.
                int entryCount = checkUint32(moovBuffer.getInt());

                if (atomType == getAtomStco()) {

                    getTag();

                    if (moovBuffer.remaining() < entryCount * 4) {
                        throw new MalformedFileException("bad atom size/element count");
                    }

                    // Each relative read followed by a relative put advances the position by 4, so
                    // each entry is patched in place. For example, with an atom size of 5000, an
                    // entry of 1000 becomes 6000.
                    for (int i = 0; i < entryCount; i++) {
                        int entry = moovBuffer.getInt(moovBuffer.position());
                        long entry64 = entry + moovDataSize;

                        /*
                         * A 32-bit offset that overflows after patching would need a 64-bit table,
                         * which is not implemented.
                         */
                        if ((entry < 0) && (entry64 >= 0)) {
                            throw new UnsupportedFileException("This is bug in original qt-faststart.c: stco atom should be extended to co64 atom as new offset value overflows uint32, but is not implemented.");
                        }

                        // Stores the low 32 bits of the patched offset back into the entry.
                        moovBuffer.putInt((int) entry64);
                    }
                } else if (atomType == getAtomCo64()) {

                    getTag();

                    if (moovBuffer.remaining() < entryCount * 8) {
                        throw new MalformedFileException("bad atom size/element count");
                    }

                    // The same in-place pattern as the 32-bit table, with 8-byte entries.
                    for (int i = 0; i < entryCount; i++) {
                        long entry64 = moovBuffer.getLong(moovBuffer.position());
                        moovBuffer.putLong(entry64 + moovDataSize);
                    }
                }

            }

            // continue reading right after the atom kept in memory
            inputChannel.position(moovOffset);

            // write the atom kept in memory, if any
            if (this.moovBuffer != null) {

                getTag();

                // The field, unlike the local buffer, holds the atom kept during the scan; it is
                // written first so it precedes the relocated atom in the output.
                this.moovBuffer.rewind();
                outputChannel.write(this.moovBuffer);

            }

            getTag();

            // write the patched atom
            moovBuffer.rewind();
            // The output now holds the kept atom, if any, followed by the patched atom; the copied
            // data follows them.
            outputChannel.write(moovBuffer);

            // remaining data lies between the atom kept in memory and the relocated atom
            copyPosition = inputChannel.position();
            // Copying runs from moovOffset, or from 0 when no atom was kept, up to the start of
            // the relocated atom, so that atom is not copied twice.
            copyEnd = mdatSize;
        }

        /**
         * Copies the next chunk of the remaining data.
         *
         * @param chunkSize maximum number of bytes to copy.
         * @return false if all data has already been copied, true otherwise.
         */
        public boolean copyChunk(long chunkSize, ProcessCallback processCallback) throws IOException {

            if (debugEnabled) {
                getTag();
            }

            // Returns false only on the call after the final chunk, which is what makes the
            // handler post MSG_COMPLETE.
            if (copyPosition >= copyEnd) {
                return false;
            }

            long position = copyPosition;
            // Full chunks are used while they end strictly before copyEnd. With copyPosition 100,
            // copyEnd 2097252 and a chunk size of 1048576, the first call copies a full chunk and
            // reports about 0.5. The second call takes the final branch, and the third returns
            // false.
            if (position + chunkSize < copyEnd) {

                // transferTo may move fewer bytes than asked, so the position advances by the
                // count actually transferred and the next call resumes from there.
                copyPosition += inputChannel.transferTo(position, chunkSize, outputChannel);
                if (processCallback != null) {
                    processCallback.onProcess((float) copyPosition / copyEnd);
                }
                return true;
            }

            // last chunk
            copyPosition += inputChannel.transferTo(position, copyEnd - position, outputChannel);
            // Returns true even after the last chunk, with no progress report; the handler's
            // completion sends 1.0 instead.
            return true;
        }
    }

    /**
     * Reinterprets the 32 bits as unsigned; for example, -2 becomes 4294967294.
     */
    public static long toUnsignedLong(int signedInt) {
        return signedInt & 0x00000000ffffffffL;
    }

    /**
     * Accepts only 0 through Integer.MAX_VALUE; for example, 2147483648 throws
     * UnsupportedFileException instead of wrapping negative.
     */
    public static int toUint32(long uint32) throws UnsupportedFileException {
        if (uint32 > Integer.MAX_VALUE || uint32 < 0) {
            throw new UnsupportedFileException("uint32 value is too large");
        }

        return (int) uint32;
    }

    /**
     * A negative long here is a 64-bit size with its top bit set, which cannot be used as a file
     * position.
     */
    public static long checkUint64(long uint64) throws UnsupportedFileException {
        if (uint64 < 0) {
            throw new UnsupportedFileException("uint64 value is too large");
        }

        return uint64;
    }

    /**
     * A negative int here is an unsigned count of 2^31 or more, which is too large for Java array
     * and buffer indices.
     */
    public static int checkUint32(int uint32) throws UnsupportedFileException {
        if (uint32 < 0) {
            throw new UnsupportedFileException("uint32 value is too large");
        }

        return uint32;
    }

    /**
     * Performs a single read at the current position and flips the buffer so the data can be read
     * back. It returns true only if that one read filled the whole capacity; at end of file, read
     * returns -1 and the result is false.
     */
    private static boolean readFully(FileChannel fc, ByteBuffer buffer) throws IOException {
        buffer.clear();

        int readBytes = fc.read(buffer);

        buffer.flip();

        return readBytes == buffer.capacity();
    }

    /**
     * Like readFully, but reads at an absolute position and leaves the channel's own position
     * unchanged.
     */
    private static boolean readFullyAt(FileChannel fc, ByteBuffer buffer, long position) throws IOException {
        buffer.clear();

        int readBytes = fc.read(buffer, position);

        buffer.flip();

        return readBytes == buffer.capacity();
    }

    /**
     * Read all bytes contained in {@code byteBuffer} from {@code fc} at the current file channel position.
     *
     * @param fc         File channel to read from.
     * @param byteBuffer destination buffer.
     * @return true if read all bytes successfully.
     * @see #readBufferAt(FileChannel, ByteBuffer, long)
     */
    public static boolean readBuffer(FileChannel fc, ByteBuffer byteBuffer) throws IOException {
        // Public entry point for readFully; the buffer is cleared first, so its previous contents
        // are discarded.
        return readFully(fc, byteBuffer);
    }

    /**
     * Read all bytes contained in {@code byteBuffer} from {@code fc} at the specified position,
     * without affecting the current file channel position.
     *
     * @param fc         File channel to read from.
     * @param byteBuffer Destination buffer.
     * @param position   File position at which the transfer is to begin; must be non-negative
     * @return true if read all bytes successfully.
     * @see #readBuffer(FileChannel, ByteBuffer)
     */
    public static boolean readBufferAt(FileChannel fc, ByteBuffer byteBuffer, long position) throws IOException {
        // Public entry point for readFullyAt, used to fetch the relocated atom without moving the
        // input position.
        return readFullyAt(fc, byteBuffer, position);
    }

    /**
     * Reads the first four bytes of the array as a big-endian int.
     */
    private static int readBigEndianInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).getInt();
    }

    /**
     * Atom type constants, compared against the 4-byte type fields read from the file.
     */
    public static int getAtomFree() {
        return ATOM_FREE;
    }

    public static int getAtomMoov() {
        return ATOM_MOOV;
    }

    public static int getAtomFtyp() {
        return ATOM_FTYP;
    }

    public static int getAtomPnot() {
        return ATOM_PNOT;
    }

    public static int getAtomJunk() {
        return ATOM_JUNK;
    }

    public static int getAtomUuid() {
        return ATOM_UUID;
    }

    public static int getAtomSkip() {
        return ATOM_SKIP;
    }

    public static int getAtomWide() {
        return ATOM_WIDE;
    }

    public static int getAtomTrak() {
        return ATOM_TRAK;
    }

    public static int getAtomMdat() {
        return ATOM_MDAT;
    }

    public static int getAtomCmov() {
        return ATOM_CMOV;
    }

    public static int getAtomStco() {
        return ATOM_STCO;
    }

    public static int getAtomCo64() {
        return ATOM_CO64;
    }

    /**
     * Also used as the prefix of the handler's log and exception messages and of the worker thread
     * name.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Read-only view of the flag that gates debug logging.
     */
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

}
