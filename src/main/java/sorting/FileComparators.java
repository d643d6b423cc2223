package sorting;

import java.io.File;
import java.util.Comparator;

public interface FileComparators
{
    /**
     * Directories come before files; within the same type names compare without case.
     */
    static Comparator stereoFirstComparator = new Comparator() {
        public int compareFiles(File lhs, File rhs) {
            
            if (lhs.isDirectory() == rhs.isDirectory()) {
                String lhsName = lhs.getName().toLowerCase();
                // A directory whose name holds "stereo", "3d" or "mpo" returns -1 whatever rhs is,
                // so two such folders each claim to come first and their order is not defined.
                if ( lhs.isDirectory() && (lhsName.contains("stereo") || lhsName.contains("3d") || lhsName.contains("mpo")) ) {
                    return -1;
                }
                return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
            }
            
            return lhs.isDirectory() ? -1 : 1;
        }

        // Raw Comparator, so any non-File element throws ClassCastException.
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
