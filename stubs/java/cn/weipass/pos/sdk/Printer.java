// Stand-in for the weipass POS SDK (cn.weipass.pos.sdk): the terminal's printer, which only the terminal's service provides.
package cn.weipass.pos.sdk;

public interface Printer extends IPrint {
    void printText(String text, FontFamily family, FontSize size, FontStyle style, Gravity gravity);

    enum FontFamily {
        SONG
    }

    enum FontSize {
        MEDIUM, LARGE, EXTRALARGE
    }

    enum FontStyle {
        NORMAL, BOLD
    }
}
