/*
 * Mutable holder of file-logging settings: the target file, project name and version, log type, an
 * on/off flag and a SessionLimitChecker. It only stores values through plain getters and setters;
 * whoever reads it decides how they are used.
 */
package nelo.transport;

import java.io.File;

public class FileLogConfig {
    public File logFile;
    /**
     * Defaults to false until setEnabled(true) is called.
     */
    public boolean enabled = false;
    public String projectName;
    public String projectVersion;
    public String logType;
    /**
     * Optional; stays null unless setChecker is called.
     */
    public SessionLimitChecker checker;

    public File getLogFile() {
        return logFile;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    public String getLogType() {
        return logType;
    }

    public SessionLimitChecker getChecker() {
        return checker;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLogFile(File logFile) {
        this.logFile = logFile;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setChecker(SessionLimitChecker checker) {
        this.checker = checker;
    }
}
