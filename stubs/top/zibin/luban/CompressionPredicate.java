/* Stand-in for Luban (top.zibin.luban, image compression; not served): only the members the app calls. */
package top.zibin.luban;

public interface CompressionPredicate {
    /** true: compress this path; false: hand it on as it is. */
    boolean apply(String path);
}
