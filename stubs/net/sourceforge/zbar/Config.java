// Stand-in for ZBar's net.sourceforge.zbar.Config (native scanner, libzbarjni): the setting names
// the app passes to ImageScanner.setConfig. Only the members the app calls are present.
package net.sourceforge.zbar;

public class Config {
    public static final int ENABLE = 0;
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
