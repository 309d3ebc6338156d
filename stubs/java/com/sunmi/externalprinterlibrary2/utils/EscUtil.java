// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): ESC/POS commands.
package com.sunmi.externalprinterlibrary2.utils;

public class EscUtil {
    /** GS I 67: the printer answers with its model name, after a '_' header. */
    public static byte[] customQueryModel() {
        return new byte[]{0x1d, 0x49, 0x43};
    }
}
