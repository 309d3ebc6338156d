// Stand-in for the melmerio EMV L2 kernel: parameter/outcome record (no field is read).
package com.melmerio.l2;

public class JSPEEDY_OUTCOME {
}
