/*
 * Persists log events on disk as a ring buffer with one file per event, so events survive until
 * they can be sent. Each event is written as JSON to <logDir>/1_0.<index>, and a FileMeta object,
 * mirrored in 1_0.meta as "low,high,total", tracks the oldest slot, the next free slot and the
 * stored byte count. saveEvent writes at the high index and pollEvent reads and deletes at the low
 * index; both advance indices modulo BUFFER_SIZE + 1 and rewrite the meta file. checkExistingLogs
 * drains the buffer into the shared event queue or a list, and saving or polling requires ready,
 * which only the installId constructor can set.
 */
package nelo.transport;

import nelo.util.StringUtil;
import android.util.Log;

import com.navercorp.nelo2.android.NeloEvent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.ConditionalLog;
import app.util2.FileIo;
import app.util2.NeloEventJson;

/**
 * Synchronized methods guard meta and the slot files; the one-argument constructor yields a store
 * that can report sizes but never polls or saves.
 */
public class LogFileStore {

    public static final String TAG = "[NELO2]";
    public static final String LOG_PREFIX = "[" + LogFileStore.class.getSimpleName() + "] ";
    /**
     * Indices run 0..1024 (modulo 1025) and one slot stays empty to tell full from empty, so at
     * most 1024 events are stored.
     */
    public static final int BUFFER_SIZE = 1024;
    public static final String META_SUFFIX = ".meta";
    public static final String DOT = ".";

    /**
     * True only when initLogFiles produced both a log path and a meta; every read and write path
     * returns early while it is false.
     */
    public boolean ready;
    public FileMeta meta;

    public String baseDir;
    public String logDir;
    public String logName;
    public String logFilePath;
    public final boolean debug;

    public LogFileStore(String installId, boolean debug) {
        this.debug = debug;
        // Nothing is prepared unless NeloLog reports the install as running; init errors are
        // logged and leave the store not ready.
        if (NeloLog.isRunning(installId)) {
            try {
                initLogFiles(installId);
                if (logFilePath != null && meta != null) {
                    this.ready = true;
                }
            } catch (Exception e) {
                Log.e(TAG, LOG_PREFIX + "init failed : " + e.toString() + " / message : " + e.getMessage());
            }
        }
    }

    /**
     * Opens an existing log directory; the store is not marked ready.
     *
     * @param logDir path of the log directory
     */
    public LogFileStore(String logDir) {
        this.debug = false;
        // Taken from the path itself, since no installId is known here.
        this.logName = getHashedIdFromPath(logDir);
        if (new File(logDir).exists()) {
            this.logDir = logDir;
            // Same slot base name that initLogFiles builds, so meta is read from
            // <logDir>/1_0.meta.
            this.logFilePath = this.logDir + File.separator + "1_0";
            try {
                initLogFiles(null);
            } catch (Exception e) {
                Log.e(TAG, LOG_PREFIX + "init failed : " + e.toString() + " / message : " + e.getMessage());
            }
        }
    }

    /**
     * make the log file in system; make log dir and set log file name
     *
     * @param installId installId
     * @return String Path through which log file can be created
     */
    public final String initLogFiles(String installId) throws Exception {
        // baseDir and logFilePath are only filled in while still null, so the directory
        // constructor keeps its given path and only meta is built.
        if (baseDir == null) {
            this.baseDir = NeloLog.getLogDirectoryOf(installId);
        }
        if (logFilePath == null) {
            // The key is the installId, an underscore and a hash of "nelo2" plus the id NeloLog
            // returns; separators are replaced next so it stays a single directory name.
            String logKey = installId + "_" + StringUtil.md5Hash("nelo2" + NeloLog.getInstallIdOf(installId));
            // Without a base directory no path or meta is made and the store stays not ready.
            if (baseDir == null)
                return null;
            this.logName = logKey.replace(File.separator, "_");
            this.logDir = baseDir + File.separator + "nelolog" + File.separator + logName;
            new File(this.logDir).mkdirs();

            logFilePath = logDir + File.separator + "1_0";

        }
        // Meta is reread from disk on every call, restoring indices left by an earlier run.
        this.meta = new FileMeta(logFilePath + META_SUFFIX, debug);
        return logFilePath;
    }

    public static String getLogPrefix() {
        return LOG_PREFIX;
    }


    public static String getHashedIdFromPath(String path) {
        // Captures what follows "nelolog" and a separator; for "/data/x/nelolog/abc_1f" group 1 is
        // "abc_1f".
        Pattern pattern = Pattern.compile(String.format("nelolog\\%s(.+)(\\%s)?", File.separator, File.separator));
        Matcher matcher = pattern.matcher(path);
        if (matcher.find()) {
            return matcher.group(1);
        }

        Log.e("[NELO2]", LOG_PREFIX + "getHashedIDFromPath no match found / pattern : " + pattern.toString() + " / path : " + path);
        return null;
    }

    public String getLogName() {
        return logName;
    }

    /**
     * Polls the stored log events, optionally queueing them for sending and collecting them into a list
     *
     * @param send      boolean if true, each polled event is put into the event queue
     * @param readToBuf list that receives the polled events, or null
     */
    public void checkExistingLogs(boolean send, List<NeloEvent> readToBuf) {

        ConditionalLog.logDebugIf(debug, TAG, LOG_PREFIX + "checkExistingLog start check, " + (send ? "send, " : "no send, ") + (readToBuf == null ? "no read to buffer" : "read to buffer"));

        if (!this.ready) {
            Log.e(TAG, LOG_PREFIX + "checkExistingLog not initialized");
            return;
        }

        int size = 0;
        // The count is fixed once under the lock, so events saved while the loop runs wait for a
        // later call.
        synchronized (this) {
            if (this.meta.getHighIndex() >= this.meta.getLowIndex()) {
                size = this.meta.getHighIndex() - this.meta.getLowIndex();
            } else {
                // Wrapped case: low 1020 and high 3 give 3 + 1025 - 1020 = 8 pending slots.
                size = (this.meta.getHighIndex() + BUFFER_SIZE + 1) - this.meta.getLowIndex();
            }
        }
        for (int i = 0; i < size; i++) {
            try {
                // Each poll takes the lock separately, and a null result from a missing or empty
                // slot file still consumes one slot.
                NeloEvent event = pollEvent();
                if (event != null) {
                    if (send) {
                        NeloLog.getEventQueue().put(event);
                    }
                    if (readToBuf != null) {
                        readToBuf.add(event);
                    }
                }
            } catch (Exception e) {
                // An exception for one slot is logged and the loop moves on to the next.
                Log.e(TAG, LOG_PREFIX + "checkExistingLog error occurs : " + e.toString() + " / message : " + e.getMessage());
            }
        }
        ConditionalLog.logDebugIf(debug, TAG, LOG_PREFIX + "checkExistingLog end");
    }

    public void checkExistingLogsQuietly() {
        checkExistingLogs(false, null);
    }

    public List<NeloEvent> readExistingLogs() {
        List<NeloEvent> logBuf = new ArrayList<>();
        checkExistingLogs(false, logBuf);
        return logBuf;
    }

    public synchronized int getTotalLogSize() {
        if (this.meta != null) {
            return this.meta.getTotalLogSize();
        } else {
            return -1;
        }
    }

    /**
     * Always returns true; per-event failures are only logged inside checkExistingLogs.
     */
    public final Boolean sendExistingLogs() throws Exception {
        checkExistingLogs(true, null);
        return true;
    }

    public Future<Boolean> sendExistingLogsAsync() {
        // A fresh single-thread executor per call; shutdown lets the submitted task finish and
        // then ends the thread, and the Future yields true or the thrown exception.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<Boolean> ret = executorService.submit(() -> sendExistingLogs());
        executorService.shutdown();
        return ret;
    }

    public synchronized int getMaxFileSize() {
        if (this.meta != null) {
            return this.meta.getMaxFileSize();
        } else {
            return -1;
        }
    }

    public synchronized void setMaxFileSize(int maxFileSize) {
        if (this.meta != null) {
            ConditionalLog.logDebugIf(debug, TAG, LOG_PREFIX + "setMaxFileSize / size : " + maxFileSize);
            this.meta.setMaxFileSize(maxFileSize);
        } else {
            ConditionalLog.logDebugIf(debug, TAG, LOG_PREFIX + "setMaxFileSize fileMeta is null, can't set max file size");
        }
    }

    /**
     * retrieve NeloEvent from file system
     *
     * @return NeoEvent
     * @throws Exception Exception occurs during retrieve NeloEvent
     */
    public synchronized NeloEvent pollEvent() throws Exception {
        if (!this.ready) {
            Log.e(TAG, LOG_PREFIX + "pollNeloEventFromDevice not initialized");
            return null;
        }
        NeloEvent ret = null;
        if (!this.meta.isEmpty()) {
            int size = 0;
            try {

                // When the buffer is not empty, the slot at lowIndex holds the oldest stored
                // event.
                File tmp = new File(this.logFilePath + DOT + this.meta.getLowIndex());
                if (tmp.exists()) {
                    size = (int) tmp.length();
                    ConditionalLog.logDebugIf(debug, TAG, LOG_PREFIX + "pollNeloEventFromDevice at / index: " + this.meta.getLowIndex() + " / size: " + size);
                    if (size > 0) {
                        // A zero-length file is deleted without producing an event.
                        ret = NeloEventJson.fromJson(FileIo.read(tmp));
                    }
                    tmp.delete();
                }
            } finally {
                // Advancing in finally means a slot that fails to parse is still skipped and its
                // bytes subtracted, so one bad file cannot block the ring; the exception still
                // reaches the caller.
                this.meta.setLowIndex(this.meta.getLowIndex() + 1);
                this.meta.setTotalLogSize(this.meta.getTotalLogSize() - size);
                this.meta.writeMetaToFile();
            }
        } else if (this.meta.getTotalLogSize() > 0) {
            this.meta.setTotalLogSize(0);
            this.meta.writeMetaToFile();
        }
        return ret;
    }

    /**
     * save NeloEvent to filesystem
     *
     * @param event Log event of Nelo
     * @throws Exception Exception occurs during saving NeloEvent
     */
    public synchronized void saveEvent(NeloEvent event) throws Exception {
        if (!this.ready) {
            Log.e(TAG, LOG_PREFIX + "saveNeloEventToDevice not initialized");
            return;
        }
        if (event != null) {
            File tmp = new File(logFilePath + DOT + this.meta.getHighIndex());
            // When full, the oldest event is polled and discarded to free a slot before writing.
            if (this.meta.isFull())
                pollEvent();
            // A leftover file at the write slot is removed so the new event replaces it.
            if (tmp.exists()) {
                tmp.delete();
            }
            String data = NeloEventJson.toJson(event);
            byte[] bytes = data.getBytes("UTF-8");
            int dataLength = bytes.length;

            // Events larger than maxFileSize (1 MiB by default) are dropped without advancing the
            // index, so the slot is reused by the next save.
            if (dataLength > meta.getMaxFileSize()) {
                Log.w(TAG, "saveNeloEventToDevice fail because log exceed max log file size, / size : " + dataLength + ", enable debug for more info");
                ConditionalLog.logDebugIf(debug, TAG, "saveNeloEventToDevice fail because log exceed max log file size, / size : " + dataLength + ", / log : " + data);
                return;
            } else {
                ConditionalLog.logDebugIf(debug, TAG, LOG_PREFIX + "saveNeloEventToDevice  / file : " + tmp.getName() + " / length : " + data.length());
                FileIo.write(bytes, tmp);
            }

            // The byte total grows by the file's length on disk, the same measure pollEvent later
            // subtracts.
            int updatedLength = (int) tmp.length();

            this.meta.setTotalLogSize(this.meta.getTotalLogSize() + updatedLength);
            this.meta.setHighIndex(this.meta.getHighIndex() + 1);
            this.meta.writeMetaToFile();
        }
    }

    /**
     * In-memory copy of the ring indices and byte total, persisted by writeMetaToFile.
     */
    public static class FileMeta {
        public int highIndex;
        public int lowIndex;
        public int maxFileSize;
        public int totalLogSize;
        public File metaFile;
        public boolean debug;

        public FileMeta(String path, boolean debug) throws IOException {

            // Always starts at 1024 * 1024 = 1048576 bytes; it is not stored in the meta file, so
            // setMaxFileSize lasts only for this instance.
            maxFileSize = 1024 * 1024;
            this.debug = debug;

            this.metaFile = new File(path);

            Scanner sc = null;
            try {
                // A missing file, or a first token without exactly three comma-separated parts,
                // leaves all indices and the total at 0; a non-numeric part makes parseInt throw
                // out of the constructor.
                if (metaFile.exists()) {
                    sc = new Scanner(this.metaFile);
                    if (sc.hasNext()) {
                        String[] indexes = sc.next().split(",");
                        if (3 == indexes.length) {
                            this.lowIndex = Integer.parseInt(indexes[0].trim());
                            this.highIndex = Integer.parseInt(indexes[1].trim());
                            this.totalLogSize = Integer.parseInt(indexes[2].trim());
                        }
                    }
                }
            } finally {
                if (sc != null) {
                    sc.close();
                }
            }
        }

        public boolean isEmpty() {
            return this.getLowIndex() == this.getHighIndex();
        }

        public int getHighIndex() {
            return highIndex;
        }

        public int getLowIndex() {
            return lowIndex;
        }

        public int getMaxFileSize() {
            return maxFileSize;
        }

        public int getTotalLogSize() {
            return totalLogSize;
        }

        public boolean isFull() {
            // Full when advancing high would meet low, e.g. low 0 and high 1024: (1024 + 1) % 1025
            // = 0.
            return (this.getHighIndex() + 1) % (BUFFER_SIZE + 1) == this.getLowIndex();
        }

        public void setHighIndex(int highIndex) {
            // Wraps into 0..1024, so setting 1025 stores 0.
            this.highIndex = highIndex % (BUFFER_SIZE + 1);
        }

        public void setLowIndex(int lowIndex) {
            this.lowIndex = lowIndex % (BUFFER_SIZE + 1);
        }

        public void setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
        }

        public void setTotalLogSize(int totalLogSize) {
            this.totalLogSize = totalLogSize;
        }

        /**
         * Overwrites the whole file with one line; write or close errors are logged, not thrown,
         * so the meta on disk can lag behind memory.
         */
        public void writeMetaToFile() {
            FileWriter writer = null;
            try {
                try {
                    writer = new FileWriter(this.metaFile);
                    ConditionalLog.logDebugIf(debug, TAG, LogFileStore.getLogPrefix() + "writeMetaToFile / lowIndex : " + this.lowIndex + " / highIndex : " + this.highIndex + "  / totalLogSize : " + this.totalLogSize);
                    writer.write(this.lowIndex + "," + this.highIndex + "," + this.totalLogSize);
                    writer.flush();
                } catch (Exception e) {
                    Log.e("[NELO2]", LogFileStore.getLogPrefix() + "writeMetaToFile fail to write : " + e.toString() + " / message : " + e.getMessage());
                }
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        Log.e("[NELO2]", LogFileStore.getLogPrefix() + "writeMetaToFile fail to close stream : " + e.toString() + " / message : " + e.getMessage());
                    }
                }
            }
        }
    }
}
