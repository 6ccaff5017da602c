/*
 * Reads the whole text behind a Uri, opened through PrismFileManager, and returns it with every
 * line ended by a newline, the last one included. Read failures become a RuntimeException that
 * carries the uri.
 */
package app.gl2;

import android.content.res.Resources;
import android.net.Uri;

import com.navercorp.vtech.filemanager.PrismFileManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class UriTextReader {

    public static String readText(Uri uri) {
        StringBuilder body = new StringBuilder();

        try (InputStream inputStream = PrismFileManager.openInputStream(uri)) {
            InputStreamReader inputStreamReader =
                    new InputStreamReader(inputStream);
            BufferedReader bufferedReader =
                    new BufferedReader(inputStreamReader);
            String nextLine;
            // readLine strips "\n" or "\r\n", so "a\r\nb" comes back as "a\nb\n" and an empty
            // stream gives "".
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                body.append('\n');
            }

        } catch (IOException e) {
            throw new RuntimeException("Could not open uri: " + uri, e);
        } catch (Resources.NotFoundException e) {
            throw new RuntimeException("Asset not found: " + uri, e);
        }

        return body.toString();
    }

}
