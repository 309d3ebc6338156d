// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): alignment.
package com.sunmi.externalprinterlibrary2.style;

public enum AlignStyle {
    LEFT, CENTER, RIGHT
}
