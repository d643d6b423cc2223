/*
 * Holds three file orderings for Arrays.sort, each a raw Comparator that casts both arguments to
 * File. All three compare names in lower case, lexicographically. The first two also put
 * directories before files. stereoFirstComparator further puts folders whose names contain stereo,
 * 3d or mpo ahead of other folders.
 */
package sorting;

import java.io.File;
import java.util.Comparator;

public interface FileComparators
{
    static Comparator stereoFirstComparator = new Comparator() {
        public int compareFiles(File lhs, File rhs) {
            
            // Example order: folder "My3D", folder "alpha", folder "zoo", file "a.mpo", file
            // "b.jpg".
            if (lhs.isDirectory() == rhs.isDirectory()) {
                String lhsName = lhs.getName().toLowerCase();
                String rhsName = rhs.getName().toLowerCase();
                // A directory whose name holds "stereo", "3d" or "mpo" comes before one that does
                // not; two of the same sort compare by name.
                boolean lhsStereo = lhs.isDirectory() && (lhsName.contains("stereo") || lhsName.contains("3d") || lhsName.contains("mpo"));
                boolean rhsStereo = rhs.isDirectory() && (rhsName.contains("stereo") || rhsName.contains("3d") || rhsName.contains("mpo"));
                if (lhsStereo != rhsStereo) {
                    return lhsStereo ? -1 : 1;
                }
                return lhsName.compareTo(rhsName);
            }
            
            // In a mixed pair, the directory always sorts first.
            return lhs.isDirectory() ? -1 : 1;
        }

        public int compare(Object object1, Object object2) {
            return compareFiles((File) object1, (File) object2);
        }
    };
    
    static Comparator directoriesFirstComparator = new Comparator() {
        public int compareFiles(File lhs, File rhs) {
            if (lhs.isDirectory() == rhs.isDirectory()) {
                return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
            }
            return lhs.isDirectory() ? -1 : 1;
        }

        public int compare(Object o1, Object o2) {
            return compareFiles((File) o1, (File) o2);
        }
    };

    static Comparator nameComparator = new Comparator() {
        public int compareFiles(File lhs, File rhs) {
            return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
        }
        public int compare(Object o1, Object o2) {
            return compareFiles((File) o1, (File) o2);
        }
    };
}
