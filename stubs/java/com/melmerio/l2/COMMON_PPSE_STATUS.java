// Stand-in for the melmerio EMV L2 kernel: result of the PPSE selection.
package com.melmerio.l2;

public class COMMON_PPSE_STATUS {
    public int FCITemplateLen;
}
