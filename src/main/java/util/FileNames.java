package util;

import java.io.File;

public class FileNames {
    /**
     * With nameOnly the file's name without its folders, otherwise the path as given.
     */
    public static String toLabel(String path, boolean nameOnly) {
        // With nameOnly, "/a/b.jpg" gives "b.jpg"; otherwise the path comes back unchanged.
        return nameOnly ? new File(path).getName() : path;
    }
}
