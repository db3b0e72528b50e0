// Stand-in for ZBar (net.sourceforge.zbar, native, not runnable here): one decoded code.
package net.sourceforge.zbar;

public class Symbol {

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
