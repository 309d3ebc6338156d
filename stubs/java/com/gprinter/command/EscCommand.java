// Stand-in for the GPrinter SDK (com.gprinter.command): builds ESC/POS commands.
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class EscCommand {
    private static final Charset TEXT = Charset.forName("GB18030");
    private final Vector<Byte> command = new Vector<>();

    private void add(int... bytes) {
        for (int b : bytes) {
            command.add((byte) b);
        }
    }

    /** ESC @ */
    public void addInitializePrinter() {
        add(0x1b, 0x40);
    }

    /** ESC ! n */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        add(0x1b, 0x21, font.ordinal() | emphasized.ordinal() << 3 | doubleHeight.ordinal() << 4
                | doubleWidth.ordinal() << 5 | underline.ordinal() << 7);
    }

    public void addText(String text) {
        for (byte b : text.getBytes(TEXT)) {
            command.add(b);
        }
    }

    /** LF */
    public void addPrintAndLineFeed() {
        add(0x0a);
    }

    /** ESC a n */
    public void addSelectJustification(JUSTIFICATION justification) {
        add(0x1b, 0x61, justification.ordinal());
    }

    /** ESC - n */
    public void addTurnUnderlineModeOnOrOff(UNDERLINE_MODE mode) {
        add(0x1b, 0x2d, mode.ordinal());
    }

    /** ESC $ nL nH: position in dots from the left margin. */
    public void addSetAbsolutePrintPosition(int position) {
        add(0x1b, 0x24, position & 0xff, position >> 8 & 0xff);
    }

    /** ESC d n */
    public void addPrintAndFeedLines(int lines) {
        add(0x1b, 0x64, lines);
    }

    public Vector<Byte> getCommand() {
        return command;
    }

    public enum FONT {
        FONTA, FONTB
    }

    public enum ENABLE {
        OFF, ON
    }

    public enum JUSTIFICATION {
        LEFT, CENTER, RIGHT
    }

    public enum UNDERLINE_MODE {
        OFF, UNDERLINE_1DOT, UNDERLINE_2DOT
    }
}
