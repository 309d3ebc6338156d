// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): task priority.
package com.sunmi.externalprinterlibrary2.task;

public enum Priority {
    NORMAL
}
