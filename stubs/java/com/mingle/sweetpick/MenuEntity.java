// Stand-in for android-sweetsheet (com.mingle.sweetpick): one menu item of a sheet.
package com.mingle.sweetpick;

public class MenuEntity {
    public CharSequence title;
}
