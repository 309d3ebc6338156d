// Stand-in for the weipass POS SDK (cn.weipass.pos.sdk): print gravity.
package cn.weipass.pos.sdk;

public interface IPrint {
    enum Gravity {
        LEFT, CENTER, RIGHT
    }
}
