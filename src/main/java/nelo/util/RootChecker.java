/*
 * Detects a su binary by probing a fixed list of directories, then every directory on the PATH
 * environment variable. It logs and returns true at the first hit.
 */
package nelo.util;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class RootChecker {
    public static final String SU_BINARY = "su";
    public static final String[] SEARCH_PATHS = {
            "/sbin/",
            "/system/bin/",
            "/system/xbin/",
            "/data/local/xbin/",
            "/data/local/bin/",
            "/system/sd/xbin/",
            "/system/bin/failsafe/",
            "/data/local/"
    };

    public final List<String> getPathDirectories() throws Exception {
        // An unset PATH makes split throw; hasSuBinary catches that, and the search ends with
        // false.
        return Arrays.asList(System.getenv("PATH").split(":"));
    }

    public final boolean fileExists(String path) {
        // Errors such as a security exception are logged and treated as not found.
        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception err) {
            NeloLogUtil.getLogger().warn("RootChecker, An error occured while checking " + path, err);
        }
        return false;
    }

    public boolean hasSuBinary() {
        try {
            // Each SEARCH_PATHS entry already ends in a slash, so su is appended directly.
            for (String path : SEARCH_PATHS)
                if (fileExists(path + SU_BINARY)) {
                    NeloLogUtil.getLogger().info(path + SU_BINARY + " was found!");
                    return true;
                }
            // PATH entries carry no trailing separator
            List<String> pathDirectories = getPathDirectories();
            if (pathDirectories != null) {
                for (String path : pathDirectories)
                    if (fileExists(path + "/" + SU_BINARY)) {
                        NeloLogUtil.getLogger().info(path + "/" + SU_BINARY + " was found!");
                        return true;
                    }
            }
        } catch (Exception err) {
            // Any failure ends the search with false, even if later directories were never
            // checked.
            NeloLogUtil.getLogger().warn("RootChecker,su find error occur : ", err);
        }
        return false;
    }
}
