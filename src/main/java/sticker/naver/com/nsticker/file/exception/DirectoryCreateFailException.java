/*
 * IOException subtype whose getMessage always returns the same fixed text, ignoring any cause.
 */
package sticker.naver.com.nsticker.file.exception;

import java.io.IOException;

public class DirectoryCreateFailException extends IOException {

    @Override
    public String getMessage() {
        return "Directory make fail exception";
    }
}
