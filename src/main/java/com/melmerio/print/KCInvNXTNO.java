/*
 * Plain data holder of public fields: six strings plus the int REMAIN_QT, no behavior.
 */
package com.melmerio.print;

public class KCInvNXTNO {
	public String STATUS;
	public String MSG;
	public String PRX_ID;
	public String NXTNO;
	public String YYYY;
	public String MM;
	public int REMAIN_QT;
}
