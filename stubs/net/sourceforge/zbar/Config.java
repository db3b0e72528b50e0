// Stand-in for ZBar (net.sourceforge.zbar, native, not runnable here): the scanner settings named.
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
