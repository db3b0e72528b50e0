// Stand-in for ZBar (net.sourceforge.zbar, native, not runnable here): a camera frame to scan.
// Only the "Y800"/"NV21" layouts the camera gives are read: the first width*height bytes are
// the grey levels.
package net.sourceforge.zbar;

public class Image {

    final int width;
    final int height;
    final String format;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
