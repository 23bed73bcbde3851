// Stand-in for top.zibin.luban: decides from the source path whether an image is compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
