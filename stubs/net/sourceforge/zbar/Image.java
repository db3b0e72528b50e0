// Stand-in for ZBar's net.sourceforge.zbar.Image (native): a camera frame of the given size and
// format ("Y800": one luminance byte per pixel, as the NV21 preview frame starts).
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
