// Stand-in for the maker's com.callevan.gbp utility library: file size.
package com.callevan.gbp;

import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {

    /** Size of the file in bytes; throws if it cannot be opened. */
    public static long getFileSize(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return in.getChannel().size();
        }
    }
}
