/*
 * Builds a snapshot of the device CPU from Linux sysfs. refreshCpuTable maps each core's maximum
 * frequency to the number of cores at that frequency. Each DeviceSpec sums that table into a core
 * count and takes its largest frequency. The table lives in static fields shared by all instances,
 * and the constructor rebuilds it at most once an hour under the DeviceSpec class lock. Missing or
 * unreadable files lead to fallback values instead of exceptions.
 */
package com.linecorp.planetkit;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DeviceSpec {

    public final int cpuCoreCount;
    /**
     * Largest key in the frequency table, in the units the cpufreq files use.
     */
    public final long cpuMaxMips;

    public DeviceSpec() {
        long lastCheckDate = System.currentTimeMillis();
        synchronized (DeviceSpec.class) {
            // A zero lastRefreshTime marks a table that was never built. Example: after a refresh
            // at T, an instance built 30 minutes later reuses the table, while one built 61
            // minutes later rebuilds it.
            if (lastCheckDate > lastRefreshTime + TimeUnit.HOURS.toMillis(1) || lastRefreshTime == 0) {
                refreshCpuTable();
                lastRefreshTime = lastCheckDate;
            }

            long cpuMaxFrequency = 0;
            int coreCount = 0;
            // Example: the table {1800000=4, 2400000=4} gives cpuCoreCount 8 and cpuMaxMips
            // 2400000. refreshCpuTable always adds at least one entry with a positive count, so
            // cpuCoreCount is at least 1.
            for (Map.Entry<Long, Integer> entry : coreFreqCache.entrySet()) {
                cpuMaxFrequency = Math.max(cpuMaxFrequency, entry.getKey());
                coreCount += entry.getValue();
            }
            new ArrayMap<>(coreFreqCache);

            this.cpuCoreCount = coreCount;
            this.cpuMaxMips = cpuMaxFrequency;
        }
    }

    /**
     * Returns a frequency for one core from two sysfs files. When neither file gives a non-zero
     * value, it returns 900000.
     */
    public static long readCoreMaxFreq(String core) {
        long timeInStateMax = 0;
        try (RandomAccessFile timeInState = new RandomAccessFile(
                "/sys/devices/system/cpu/cpu" + core + "/cpufreq/stats/time_in_state", "r")) {
            String line;
            while (!TextUtils.isEmpty(line = timeInState.readLine())) {
                String[] columns = line.split("\\s+");
                if (columns.length > 1 && Long.parseLong(columns[1]) > 0) {
                    timeInStateMax = Math.max(timeInStateMax, Long.parseLong(columns[0]));
                }
            }
        } catch (Throwable ignored) {
        }

        // Example: 1800000 from time_in_state and 2400000 here give 1800000, and 0 from both gives
        // 900000.
        long maxFreq = 0L;
        try (RandomAccessFile maxFreqFile = new RandomAccessFile(
                "/sys/devices/system/cpu/cpu" + core + "/cpufreq/cpuinfo_max_freq", "r")) {
            String line = maxFreqFile.readLine();
            if (!TextUtils.isEmpty(line)) {
                maxFreq = Long.parseLong(line);
            }
        } catch (Throwable ignored) {
        }

        // if both are non-zero, take the min
        // if one is non-zero, take that one
        // if both are zero, take a fall back number

        return timeInStateMax != 0 && maxFreq != 0
                ? Math.min(timeInStateMax, maxFreq)
                : timeInStateMax == 0
                ? maxFreq != 0
                ? maxFreq
                : 900_000
                : timeInStateMax; // maxFreq must be zero
    }

    /**
     * Frequency-to-core-count table. refreshCpuTable rebuilds it in place and the constructor
     * reads it, both under the DeviceSpec class lock when reached through the constructor.
     */
    public static ArrayMap<Long, Integer> coreFreqCache = new ArrayMap<>();
    public static long lastRefreshTime = 0;

    /**
     * Gathers four sources: the online core indexes, kernel_max, the possible-core list and the
     * count of cpu directory entries. It then fills coreFreqCache from them.
     */
    public static void refreshCpuTable() {
        coreFreqCache.clear();
        List<String> onlineCoreIndexes;
        {
            // parses a content like `0-X,Y-Z` into a list of core IDs, ex: [0,1,2,3,4,5,6,7].
            // if the file can't be read or parsed, no online core is known.
            ArrayList<String> tmp = new ArrayList<>();
            onlineCoreIndexes = tmp;
            // Example: 0-3,6 yields [0,1,2,3,6]. A range written high to low adds no index. If any
            // block fails to parse, the indexes collected so far are discarded and the list
            // becomes empty.
            try (RandomAccessFile file = new RandomAccessFile("/sys/devices/system/cpu/online", "r")) {
                String content = file.readLine();
                String[] blocks = content.split(",");

                for (String block : blocks) {
                    String[] ends = block.split("-");
                    if (ends.length > 1) {
                        int rightEnd = Integer.parseInt(ends[0]), leftEnd = Integer.parseInt(ends[1]);
                        for (int i = rightEnd; i <= leftEnd; i++) {
                            tmp.add(String.valueOf(i));
                        }
                    } else {
                        tmp.add(ends[0]);
                    }
                }
            } catch (Throwable ignored) {
                onlineCoreIndexes = Collections.emptyList();
            }
        }

        int kernelMaxCoreCount = 0;
        {
            try (RandomAccessFile file = new RandomAccessFile("/sys/devices/system/cpu/kernel_max", "r")) {
                // only the digits of the line are used
                String line = file.readLine();
                StringBuilder digitsOnly = new StringBuilder();
                for (int i = 0; i < line.length(); i++) {
                    char c = line.charAt(i);
                    if (Character.isDigit(c)) {
                        digitsOnly.append(c);
                    }
                }

                // A line with no digits makes parseInt throw, which leaves the count at 0.
                kernelMaxCoreCount = Integer.parseInt(digitsOnly.toString());
            } catch (Throwable ignored) {
            }
        }

        int possibleCpuCoreCount = 0;
        {
            try (RandomAccessFile file = new RandomAccessFile("/sys/devices/system/cpu/possible", "r")) {
                // counts the cores listed as ranges like `0-7`
                String line = file.readLine();
                String[] blocks = line.split(",");
                for (String block : blocks) {
                    String[] ends = block.split("-");
                    if (ends.length > 1) {
                        int rightEnd = Integer.parseInt(ends[0]), leftEnd = Integer.parseInt(ends[1]);
                        // Math.abs counts a range in either direction. Example: 0-7 plus 9 gives 9
                        // cores.
                        possibleCpuCoreCount += Math.abs(rightEnd - leftEnd) + 1;
                    } else {
                        possibleCpuCoreCount++;
                    }
                }
            } catch (Throwable ignored) {
                possibleCpuCoreCount = 0;
            }
        }

        int cpuInfoCoreCount = 0;
        {
            try {
                File dir = new File("/sys/devices/system/cpu/");
                // Counts only the entries that CpuDirFilter accepts. A null listing counts as 0.
                File[] files = dir.listFiles(new CpuDirFilter());
                cpuInfoCoreCount = files == null ? 0 : files.length;
            } catch (Exception ignored) {
            }
        }

        // without a possible core count, fall back to kernel_max and the cpu directory count
        if (possibleCpuCoreCount <= 0) {
            // Example: kernel_max 8 with 6 directories gives 6. If only one of the two is
            // positive, that one is used. If neither is, the count is 1.
            if (kernelMaxCoreCount > 0 && cpuInfoCoreCount > 0) {
                possibleCpuCoreCount = Math.min(kernelMaxCoreCount, cpuInfoCoreCount);
            } else if (kernelMaxCoreCount > 0 || cpuInfoCoreCount > 0) {
                possibleCpuCoreCount = Math.max(kernelMaxCoreCount, cpuInfoCoreCount);
            } else {
                possibleCpuCoreCount = 1;
            }
        }

        // With no known online core, all possible cores are credited with core 0's frequency.
        if (onlineCoreIndexes.isEmpty()) {
            coreFreqCache.put(readCoreMaxFreq("0"), possibleCpuCoreCount);
        } else {
            Long minCurrentFreq = Long.MAX_VALUE;

            // Each online core adds one to the count stored under its own frequency.
            for (String core : onlineCoreIndexes) {
                long freq = readCoreMaxFreq(core);
                Integer sameFreq = coreFreqCache.get(freq);
                if (sameFreq != null) {
                    coreFreqCache.put(freq, sameFreq + 1);
                } else {
                    coreFreqCache.put(freq, 1);
                }
                minCurrentFreq = Math.min(minCurrentFreq, freq);
            }

            // potentially some cores are offline
            // we are associating offline cores with the lowest frequancy cores
            int offlineCoreCount = possibleCpuCoreCount - onlineCoreIndexes.size();
            // Example: 8 possible cores with online 0-5 put the 2 remaining cores under the lowest
            // online frequency. If more cores are online than possible, the difference is negative
            // and nothing is added.
            if (offlineCoreCount > 0) {
                Integer sameFreq2 = coreFreqCache.get(minCurrentFreq);
                if (sameFreq2 != null) {
                    coreFreqCache.put(minCurrentFreq, sameFreq2 + offlineCoreCount);
                } else {
                    coreFreqCache.put(minCurrentFreq, offlineCoreCount);
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "CPUInfo{" +
                "cpuCoreCount=" + cpuCoreCount +
                ", cpuMaxMips=" + cpuMaxMips +
                '}';
    }
}
