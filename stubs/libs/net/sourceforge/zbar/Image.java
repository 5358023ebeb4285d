// Replacement of the ZBar Java binding (net.sourceforge.zbar): one camera frame handed to ImageScanner.
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    // Four-letter pixel format, e.g. "Y800" (8-bit greyscale, row by row).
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
