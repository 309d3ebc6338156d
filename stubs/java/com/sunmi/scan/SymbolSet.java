// Stand-in for Sunmi scan (camera code decoder): the codes decoded from one frame.
package com.sunmi.scan;

import java.util.ArrayList;

public class SymbolSet extends ArrayList<Symbol> {
}
