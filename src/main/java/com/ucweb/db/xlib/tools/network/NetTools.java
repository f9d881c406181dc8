/*
 * Formats byte counts by dividing by 1024 until the value is below 1024 or the unit reaches GB:
 * 1536 gives "1.50KB", and 2 TB gives "2048.00GB".
 */
package com.ucweb.db.xlib.tools.network;

import java.util.Locale;

public class NetTools {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * 字节数转为可读大小, 例如 3072 为 "3.00KB"
     */
    public static String size(long bytes) {
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }
}
