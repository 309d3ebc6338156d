package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.PciDevice;
import com.pos.utils.PinContext;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Client-side wrapper for the remote PCI service reached over AIDL. Every DLL_ call returns -1
 * both when the service is not yet bound and when the binder call throws RemoteException, so
 * callers cannot tell those two cases apart from a service-reported -1.
 */
public class Pci
{
	private String TAG = "Pci";
	private Context mContext;
	private PciDevice pciDevice = null;
	private PciService pciService = null;
	/**
	 * The explicit package is required because Android 5.0 and later reject bindService with an
	 * implicit intent and throw IllegalArgumentException.
	 */
	private String mActionName = "com.pos.aidl.remote.pci";
	private String mPackageName = "com.pos.services";
	private PciConnectStatusListener mListener = null;
	private Timer mCheckConnectStatTimer;
	private TimerTask mCheckConnectStatTask;
	/**
	 * This value is in milliseconds because Timer.schedule takes its delay in milliseconds, so the
	 * service has 300 ms to connect before a failure is reported.
	 */
	private static int CHECK_CONNECT_STATUS_TIMEOUT = 300;

	/**
	 * onConnectResult(true) comes from onServiceConnected on the main thread, while
	 * onConnectResult(false) comes from the Timer's own background thread. If binding takes longer
	 * than the timeout, the listener receives false first and then true.
	 */
	public interface PciConnectStatusListener {
		public void onConnectResult(boolean r);
	}

	/**
	 * Binding is asynchronous, so pciDevice is still null when the constructor returns. Any DLL_
	 * call made before the listener reports true returns -1 without reaching the service.
	 */
	public Pci(Context context, PciConnectStatusListener listener)
	{
		mContext = context;
		pciService = new PciService();
		Intent intent = new Intent();
		intent.setAction(mActionName);
		intent.setPackage(mPackageName);
		mListener = listener;
		// BIND_AUTO_CREATE starts the remote service if it is not already running, so binding
		// alone is enough to bring it up.
		mContext.bindService(intent, pciService, Context.BIND_AUTO_CREATE);

		// Reports a failed connection unless the service connects before the timeout
		mCheckConnectStatTimer = new Timer();
		mCheckConnectStatTask = new TimerTask() {
			@Override
			public void run() {
				// This runs on the Timer thread, not the main thread, so the listener must not
				// touch views directly from this callback.
				mCheckConnectStatTimer.cancel();
				mListener.onConnectResult(false);
			}
		};
		// The task is scheduled once and never repeats. onServiceConnected cancels the timer,
		// which drops the task if it has not yet run.
		mCheckConnectStatTimer.schedule(mCheckConnectStatTask, CHECK_CONNECT_STATUS_TIMEOUT);
	}
	/**
	 * @param pRand[in/out] - 输出8个字节的随机数
	 * @return 0成功，其他值失败
	 */
	public int DLL_PciGetRnd(byte[] pRand)
	{
		// The caller's package name goes with every request, encoded by String.getBytes() in the
		// platform default charset, which is UTF-8 on Android.
		String packageName = Utils.getPkgName(mContext);
		// This guard is the only connection check. The field is set in onServiceConnected and
		// nothing in this class sets it back to null.
		if (pciDevice != null) {
			try {
				return pciDevice.PciGetRnd(packageName.getBytes(), pRand);
			}catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * @param ucMKeyType
	 *            - 主密钥类型
	 *            			<LI>0x00 【DES】 MKEY
	 *						<LI>0x01 【DES】 MK/SK
	 *						<LI>0x02 【DES】 PIK/MAK/TDK
	 *						<LI>0x03 【SM4】 MKEY
	 *						<LI>0x04 【SM4】 MK/SK
	 *						<LI>0x05 【SM4】 PIK/MAK/TDK
	 *						<LI>0x06 【DES】 KEK
	 * @param ucKeyIdx
	 *            - 主密钥索引
	 *            			<LI>0x00 主密钥0
	 *						<LI>0x01 主密钥1
	 *						<LI>0x02~0x05 保留
	 *						<LI>0x06 ZMK/KEK
	 *						<LI>0x07~0x0D 保留
	 *						<LI>0x0E PIMK	自动选择时的密钥索引
	 *						<LI>0x0F MACMK	自动选择时的密钥索引
	 * @param ucKeyLen
	 *            - 密钥长度
	 *            			<LI>0x00 单倍长
	 *						<LI>0x01 双倍长
	 *						<LI>0x02 三倍长
	 *						<LI>0x03 256BIT
	 * @param pKeyData
	 *            	<LI>HEX: &pKeyData[16]: 0x12345678
	 *            	<LI>HEX: &pKeyData[18]: 0x90ABCDEF
	 * @param cKeyCV
	 *            - 密钥校验值
	 *            			<LI>0x00 不检验校验值
	 *						<LI>0x04 全零KCV
	 *						<LI>0x02 ANSI X9.28 KCV
	 * @return  0:  成功
	 *     		-1: 不支持该操作
	 */
	public int DLL_PciWriteMKey(byte ucMKeyType, byte ucKeyIdx, byte ucKeyLen, byte[] pKeyData, byte cKeyCV)
	{
		String packageName = Utils.getPkgName(mContext);
		// Key-writing and crypto calls send the application name alongside the package name. The
		// sign-key, password, OS and clear calls further down send only the package name.
		String appName = Utils.getAppName(mContext);
		if (pciDevice != null) {
				try {
				return pciDevice.PciWriteMKey(packageName.getBytes(), appName.getBytes(), ucMKeyType, ucKeyIdx, ucKeyLen, pKeyData, cKeyCV);
				} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return -1;

	}
	/**
	 * 装载BDK数据密钥
	 *
	 * @param ucBdkType
	 *            - BDK类型
	 *            			<LI>0x00 DES
	 *						<LI>0x01 SM4
	 * @param ucKeyId
	 *            - BDK密钥索引
	 *            			<LI>0x00 DUKPT密钥0
	 *						<LI>0x01~0x0F 保留
	 * @param ucKeyLen
	 *            - 密钥长度
	 *            			<LI>0x00 单倍长
	 *						<LI>0x01 双倍长
	 *						<LI>0x02 三倍长
	 *						<LI>0x03 256Bit
	 * @param pKeyData
	 *            - 密钥密文，双倍长DES密钥密文存储方式为：
	 *            			<LI>HEX: &pKeyData[16]: 0x12345678
	 *            			<LI>HEX: &pKeyData[18]: 0x90ABCDEF
	 *            			<LI>HEX: &pKeyData[20]: 0x12345678
	 *            			<LI>HEX: &pKeyData[22]: 0x90ABCDEF
	 * @param cKeyCV
	 *            - 密钥校验值
	 *            			<LI>0x00 不检验校验值
	 *						<LI>0x04 全零KCV
	 *						<LI>0x02 ANSI X9.28 KCV
	 * @param pInitKsn
	 *            - 初始密钥序列号
	 * @param ucKsnLen
	 *            - 初始密钥序列号长度
	 *            				0x0A:10字节
	 *            				0x0C:12字节
	 * @return  0:  成功
	 *     		-1: 不支持该操作
	 */
	public int DLL_PciWriteDukptKey(byte ucBdkType, byte ucKeyId, byte ucKeyLen, byte[] pKeyData, byte cKeyCV, final byte[] pInitKsn, final byte ucKsnLen)
	{
		String packageName = Utils.getPkgName(mContext);
		String appName = Utils.getAppName(mContext);
		if (pciDevice != null) {
			try {
				return pciDevice.PciWriteDukptKey(packageName.getBytes(), appName.getBytes(), ucBdkType, ucKeyId, ucKeyLen, pKeyData, cKeyCV, pInitKsn, ucKsnLen);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * 装载工作密钥
	 *
	 * @param ucSKeyType
	 *            - 工作密钥类型
	 *            			<LI>0x01 PIK
	 *            			<LI>0x02 MAK
	 *            			<LI>0x03 TDK
	 * @param ucSKeyIdx
	 *            - 工作密钥索引
	 *            			<LI>0x00~0x05 主密钥为主密钥0时
	 *            			<LI>0x08~0x0D 主密钥为主密钥1时
	 * @param ucKeyLen
	 *            - 密钥长度
	 *            			<LI>0x00 单倍长
	 *            			<LI>0x01 双倍长
	 *            			<LI>0x02 三倍长
	 * @param pKeyData
	 *            - 密钥密文，双倍长DES密钥密文存储方式为：
	 *            	<LI>HEX: &pKeyData[16]: 0x12345678
	 *            	<LI>HEX: &pKeyData[18]: 0x90ABCDEF
	 *            	<LI>HEX: &pKeyData[20]: 0x12345678
	 *            	<LI>HEX: &pKeyData[22]: 0x90ABCDEF
	 * @param cKeyCV
	 *            - 密钥校验值
	 *            			<LI>0x00 不检验校验值
	 *            			<LI>0x04 全零KCV
	 *            			<LI>0x02 ANSI X9.28 KCV
	 * @param ucCheckMode
	 *            - 校验模式0x00，0x01，0x02不再使用
	 * @return  0:  成功
	 *     		-1: 不支持该操作
	 */
	public int DLL_PciWriteSKey(byte ucSKeyType, byte ucSKeyIdx, byte ucKeyLen, byte[] pKeyData, byte cKeyCV, byte ucCheckMode)
	{
		String packageName = Utils.getPkgName(mContext);
		String appName = Utils.getAppName(mContext);
		if (pciDevice != null) {
			try {
				return pciDevice.PciWriteSKey(packageName.getBytes(), appName.getBytes(), ucSKeyType, ucSKeyIdx, ucKeyLen, pKeyData, cKeyCV, ucCheckMode);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;

	}
	/**
	 * @param cKeyType[in]
	 *            - 密钥类型(PCI标准)
	 *            			<LI>0x01 PIK
	 *						<LI>0x02 MAK
	 *						<LI>0x03 TDK
	 * @param ucKeyIdx[in]
	 *            - 密钥索引
	 *            			<LI>0x00~0x05 主密钥为主密钥0时
	 *						<LI>0x08~0x0D 主密钥为主密钥1时
	 * @param ucPinAlg[in]
	 *            - 0x00:ISO9564 format 0                                --DES/SM4
	 *              0x01:ISO9564 format 1                                --DES/SM4
	 *              0x02:ISO9564 format 3                                --DES/SM4
	 *              0x03:ISO9564 format 0                                --AES
	 *              0x04:ISO9564 format 1                                --AES
	 *              0x05:ISO9564 format 3                                --AES
	 * @param ucPinLenEx[in]
	 *            - [高4字节]：密码长度约束
	 *            			<LI>&0xF0，高4位为0示不需约束        高4位为1示需约束
	 *						<LI>&0x0F，低4位示约束密码长度范围        如长度为4位，则示为4
	 *            - [低4字节]：保留
	 * @param pPAN[in]
	 *		      - PAN或者p26
	 * @param cPanlen[in]
	 *            - PAN长度范围：12-19，p26长度12
	 * @param pData[in]
	 *            - 未使用
	 * @param cDatalen[in]
	 *            - 未使用
	 * @param pPinBlock[out]
	 *            - PIN密文输出
	 * @param params [in]
	 *            - PIN输入键盘模式(ENTER_PIN_PARAM)
	 *            			<LI>0x0001 正常模式
	 *						<LI>0x12345678 离线PIN模式
	 *						<LI>返回0x06，002E，0xXX，S_SW1,S_SW2,，表示脚本执行成功
	 *						<LI>0x87654321 定制模式
	 * @return  0:  成功
	 *     		-1: 不支持该操作
	 */
	public int DLL_PciGetPin(byte cKeyType, byte ucKeyIdx, byte ucPinAlg, byte ucPinLenEx, byte[] pPAN, byte cPanlen, byte[] pData, byte cDatalen,  byte[] pPinBlock, byte cPinlen, PinContext params)
	{
		String packageName = Utils.getPkgName(mContext);
		String appName = Utils.getAppName(mContext);
		if (pciDevice != null) {
			try {
				// params is dereferenced here before the remote call, so a null params throws
				// NullPointerException out of this method instead of returning -1. This only
				// happens while connected.
				Log.i(TAG, new String(params.getPrompt()));
				return pciDevice.PciGetPin(packageName.getBytes(), appName.getBytes(), cKeyType, ucKeyIdx, ucPinAlg, ucPinLenEx, pPAN, cPanlen, pData, cDatalen, pPinBlock, cPinlen, params);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;

	}
	/**
	 * @param ucType[in]
	 *            - MAC类型
	 *            			<LI>0x00 NONE
	 *						<LI>0x01 AUTO
	 *						<LI>0x02 ANSI99
	 *						<LI>0x03 ANSIX919
	 * @param iBufLen[in]
	 *            - 数据长度，0x80.
	 *            	0x08的整数倍
	 * @param pText[in]
	 *            - 待计算MAC的数据区域
	 * @param pMAC[out]
	 *            - MAC密文输出
	 * @param ucKeyIdx[in]
	 *            - 高4位，密钥类型
	 *              			<LI>0x00 MAC密钥为DES密钥
	 *            				<LI>0x10 MAC密钥为SM4密钥
	 *              低4位，密钥索引
	 * @return  0:  成功
	 *     		-1: 不支持该操作
	 */
	public int DLL_PciGetMac(byte ucType, int iBufLen, byte[] pText, byte[] pMAC, byte ucKeyIdx)
	{
		String packageName = Utils.getPkgName(mContext);
		String appName = Utils.getAppName(mContext);
		if (pciDevice != null) {
			try {
				// iBufLen is forwarded as given and is not compared with pText.length on this
				// side.
				return pciDevice.PciGetMac(packageName.getBytes(), appName.getBytes(), ucType, iBufLen, pText, pMAC, ucKeyIdx);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * @param ucKeyIdx[in]
	 *            		<LI>0x00-0x09 TMK
	 *            		<LI>0x10-0x19 PIK
	 *            		<LI>0x20-0x29 MAK
	 *            		<LI>0x30-0x39 TDK
	 * @param iDataLen[in]
	 *            - 数据长度
	 * @param pDataIn[in]
	 *            - 输入数据
	 * @param pDataOut[out]
	 *            - 输出结果存储区
	 * @param ucMode[in]
	 *            	<LI> 0x00 ECB加密
	 *            	<LI> 0x01 ECB解密
	 *            	<LI> 0x02 CBC加密
	 *            	<LI> 0x03 CBC解密
	 *            	<LI> 0x04 DK-TDES-ECB加密
	 *            	<LI> 0x05 DK-TDES-ECB解密
	 *            	<LI> 0x06 数据库加密算法
	 *            	<LI> 0x07 数据库解密算法
	 *
	 * @return  0:  成功
	 *     		-1: 不支持该操作
	 */
	public int DLL_PciGetDes(byte ucKeyIdx, int iDataLen, byte[] pDataIn, byte[] pDataOut, byte ucMode)
	{
		String packageName = Utils.getPkgName(mContext);
		String appName = Utils.getAppName(mContext);
		if (pciDevice != null) {
			try {
				return pciDevice.PciGetDes(packageName.getBytes(), appName.getBytes(), ucKeyIdx, iDataLen, pDataIn, pDataOut, ucMode);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * 以BDK为输入值进行PIN密文计算，DUKPT一次只能进一种密码类型(联机PIN或离线PIN)
	 *
	 * @param cKeyType[in]
	 *            - 密钥类型
	 *            			<LI>0x05 BDK
	 * @param ucKeyIdx[in]
	 *            - 密钥索引
	 *            			<LI>0x00-0x09 TMK
	 *            			<LI>0x10-0x19 PIK
	 *            			<LI>0x20-0x29 MAK
	 *            			<LI>0x30-0x39 TDK
	 * @param ucPinAlg[in]
	 *            - 0x00:ISO9564 format 0                                --DES/SM4
	 *              0x01:ISO9564 format 1                                --DES/SM4
	 *              0x02:ISO9564 format 2                                --DES/SM4
	 *              0x03:ISO9564 format 3                                --DES/SM4
	 *              0x04:ISO9564 format 0                                --AES
	 *              0x05:ISO9564 format 1                                --AES
	 *              0x06:ISO9564 format 2                                --AES
	 *              0x07:ISO9564 format 3                                --AES
	 * @param ucPinLenEx[in]
	 *            - [高4字节]：密码长度约束
	 *            			<LI>&0xF0，高4位为0示不需约束        高4位为1示需约束
	 *						<LI>&0x0F，低4位示约束密码长度范围        如长度为4位，则示为4
	 *            - [低4字节]：保留
	 * @param pPAN[in]
	 *            - PAN
	 * @param cPanlen[in]
	 *            - PAN长度范围： 12-19
	 * @param pData[in]
	 *            - 荷载数据{不是pin的其他数据}(脱机PIN用来传递数据上限7字节，联机PIN用来传递数据上限23字节)
	 * @param cDatalen[in]
	 *            - 长度
	 * @param pKsn[in]
	 *            - KSN(在输入值为BDK的情况下输入)
	 * @param cKsnLen
	 *            - KSN长度
	 * @param pPinBlock[out]
	 *            - PIN密文 or脚本执行成功返回0x06，002E，0xXX，S_SW1,S_SW2，表示脚本执行成功
	 * @param params [in]
	 *            - PIN输入键盘模式(ENTER_PIN_PARAM)
	 *            			<LI>0x0001 正常模式
	 *						<LI>0x12345678 离线PIN模式
	 *						<LI>0x87654321 定制模式
	 * @return 0:  成功
	 *     		-1: 不支持该操作
	 */
	public int DLL_PciGetPinDukpt(byte cKeyType, byte ucKeyIdx, byte ucPinAlg, byte ucPinLenEx, byte[] pPAN, byte cPanlen, byte[] pData, byte cDatalen, byte[] pKsn, byte cKsnLen, byte[] pPinBlock, PinContext params)
	{
		String packageName = Utils.getPkgName(mContext);
		String appName = Utils.getAppName(mContext);
		if (pciDevice != null) {
			try {
				// Unlike DLL_PciGetPin, this call has no cPinlen argument. The KSN travels in pKsn
				// with its own length, cKsnLen.
				return pciDevice.PciGetPinDukpt(packageName.getBytes(), appName.getBytes(), cKeyType, ucKeyIdx, ucPinAlg, ucPinLenEx, pPAN, cPanlen, pData, cDatalen, pKsn, cKsnLen, pPinBlock, params);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * @param cKeyType[in]--MAC类型
	 * 					<LI>0x01 保留, X99
	 *					<Li>0x02 保留，ISO9797 Alg3;
	 * @param iBufLen[in]--报文长度
	 * @param pData[in]--报文数据
	 * @param pMAC[out]--MAC
	 * @param ksn[in]--ksn
	 * @return 0:  成功
	 *     		-1: 不支持该操作
	 */
	public int DLL_PciGetMacDukpt(byte cKeyType, int iBufLen, byte[] pData, byte[] pMAC, byte ucMode, byte[] ksn)
	{
		String packageName = Utils.getPkgName(mContext);
		String appName = Utils.getAppName(mContext);
		if (pciDevice != null) {
			try {
				return pciDevice.PciGetMacDukpt(packageName.getBytes(), appName.getBytes(), cKeyType, iBufLen, pData, pMAC, ucMode, ksn);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * @param cKeyType[in]
	 *            		<LI>0x00-0x09 TMK
	 *            		<LI>0x10-0x19 PIK
	 *            		<LI>0x20-0x29 MAK
	 * 					<LI>0x30-0x39 TDK
	 * @param iDataLen[in]
	 *            - 数据长度
	 * @param pDataIn[in]
	 *            - 输入数据
	 * @param pDataOut[out]
	 *            - 输出结果存储区
	 * @param ucMode[in]
	 *            	<LI> 0x00 ECB加密
	 *            	<LI> 0x01 ECB解密
	 *            	<LI> 0x02 CBC加密
	 *            	<LI> 0x03 CBC解密
	 *            	<LI> 0x04 DK-TDES-ECB加密
	 *            	<LI> 0x05 DK-TDES-ECB解密
	 *            	<LI> 0x06 数据库加密算法
	 *            	<LI> 0x07 数据库解密算法
	 * @param ksn[in]
	 *            - 密钥序列号
	 * @return 0:  成功
	 *     		-1: 不支持该操作
	 */
	public int DLL_PciGetDesDukpt(byte cKeyType, int iDataLen, byte[] pDataIn, byte[] pDataOut, byte ucMode, byte[] ksn)
	{
		String packageName = Utils.getPkgName(mContext);
		String appName = Utils.getAppName(mContext);
		if (pciDevice != null) {
			try {
				return pciDevice.PciGetDesDukpt(packageName.getBytes(), appName.getBytes(), cKeyType, iDataLen, pDataIn, pDataOut, ucMode, ksn);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * 以工作密钥为输入值进行PIN密文计算
	 *
	 * @param cKeyType[in]
	 *            - 密钥类型
	 *            			<LI>0x01 PIK
	 * @param ucKeyIdx[in]
	 *            - 密钥索引
	 *            			<LI>0x00~0x05 主密钥为主密钥0时
	 *            			<LI>0x08~0x0D 主密钥为主密钥1时
	 * @param ucPinAlg[in]
	 *            - 0x00:ISO9564 format 0                                --DES/SM4
	 *              0x01:ISO9564 format 1                                --DES/SM4
	 *              0x02:ISO9564 format 3                                --DES/SM4
	 *              0x03:ISO9564 format 0                                --AES
	 *              0x04:ISO9564 format 1                                --AES
	 *              0x05:ISO9564 format 3                                --AES
	 * @param ucPinLenEx[in]
	 *            - [高4字节]：密码长度约束
	 *            			<LI>&0xF0，高4位为0示不需约束        高4位为1示需约束
	 *						<LI>&0x0F，低4位示约束密码长度范围        如长度为4位，则示为4
	 *            - [低4字节]：保留
	 * @param pPAN[in]
	 *            - PAN或者p26
	 * @param cPanlen[in]
	 *            - PAN长度范围：12-19， p26长度为12
	 * @param pData[in]
	 *            - 未使用
	 * @param cDatalen[in]
	 *            - 未使用
	 * @param pPinBlock[out]
	 *            - PIN密文输出
	 * @param params [in]
	 *            - PIN输入键盘模式(ENTER_PIN_PARAM)
	 *            			<LI>0x0001 正常模式
	 *						<LI>0x12345678 离线PIN模式
	 *						<LI>返回0x06，002E，0xXX，S_SW1,S_SW2,，表示脚本执行成功
	 *						<LI>0x87654321 定制模式
	 * @return 0:  成功
	 *     		-1: 不支持该操作
	 */
	public int DLL_PciGetPinByFixKey(byte cKeyType, byte ucKeyIdx, byte ucPinAlg, byte ucPinLenEx, byte[] pPAN, byte cPanlen, byte[] pData, byte cDatalen, byte[] pPinBlock, byte cPinlen, PinContext params)
	{
		String packageName = Utils.getPkgName(mContext);
		String appName = Utils.getAppName(mContext);
		if (pciDevice != null) {
			try {
				// The argument order matches DLL_PciGetPin exactly, so the two methods differ only
				// in the remote method they invoke.
				return pciDevice.PciGetPinByFixKey(packageName.getBytes(), appName.getBytes(), cKeyType, ucKeyIdx, ucPinAlg, ucPinLenEx, pPAN, cPanlen, pData, cDatalen, pPinBlock, cPinlen, params);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * 离线密文PIN
	 *
	 * @param cKeyType[in]
	 *            - 密钥类型
	 *            			<LI>0x01 IK
	 * @param ucKeyIdx[in]
	 *            - 密钥索引
	 *            			<LI>0x00~0x05 主密钥为主密钥0时
	 *            			<LI>0x08~0x0D 主密钥为主密钥1时
	 * @param ucPinAlg[in]
	 *            - 0x00:ISO9564 format 0                                --DES/SM4
	 *              0x01:ISO9564 format 1                                --DES/SM4
	 *              0x02:ISO9564 format 3                                --DES/SM4
	 *              0x03:ISO9564 format 0                                --AES
	 *              0x04:ISO9564 format 1                                --AES
	 *              0x05:ISO9564 format 3                                --AES
	 * @param ucPinLenEx[in]
	 *            - [高4字节]：密码长度约束
	 *            			<LI>&0xF0，高4位为0示不需约束        高4位为1示需约束
	 *						<LI>&0x0F，低4位示约束密码长度范围        如长度为4位，则示为4
	 *            - [低4字节]：保留
	 * @param pData[in]
	 *            - 未使用
	 * @param params [in]
	 *            - PIN输入键盘模式(ENTER_PIN_PARAM)
	 *            			<LI>0x0001 正常模式
	 *						<LI>0x12345678 离线PIN模式
	 *						<LI>返回0x06，002E，0xXX，S_SW1,S_SW2,，表示脚本执行成功
	 *						<LI>0x87654321 定制模式
	 * @return  0:  成功
	 *     		-1: 不支持该操作
	 */
	public int DLL_PciOffLineEncPin(byte cKeyType, byte ucKeyIdx, byte ucPinAlg, byte ucPinLenEx, byte[] pData, PinContext params)
	{
		String packageName = Utils.getPkgName(mContext);
		String appName = Utils.getAppName(mContext);
		if (pciDevice != null) {
			try {
				// Offline calls take no PAN. DLL_PciOffLinePlainPin below also takes no pData.
				return pciDevice.PciOffLineEncPin(packageName.getBytes(), appName.getBytes(), cKeyType, ucKeyIdx, ucPinAlg, ucPinLenEx, pData, params);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * 离线明文PIN
	 *
	 * @param cKeyType[in]
	 *            - 密钥类型
	 *            			<LI>0x01 IK
	 * @param ucKeyIdx[in]
	 *            - 密钥索引
	 *            			<LI>0x00~0x05 主密钥为主密钥0时
	 *            			<LI>0x08~0x0D 主密钥为主密钥1时
	 * @param ucPinAlg[in]
	 *            - 0x00:ISO9564 format 0                                --DES/SM4
	 *              0x01:ISO9564 format 1                                --DES/SM4
	 *              0x02:ISO9564 format 3                                --DES/SM4
	 *              0x03:ISO9564 format 0                                --AES
	 *              0x04:ISO9564 format 1                                --AES
	 *              0x05:ISO9564 format 3                                --AES
	 * @param ucPinLenEx[in]
	 *            - [高4字节]：密码长度约束
	 *            			<LI>&0xF0，高4位为0示不需约束        高4位为1示需约束
	 *						<LI>&0x0F，低4位示约束密码长度范围        如长度为4位，则示为4
	 *            - [低4字节]：保留
	 * @param params [in]
	 *            - PIN输入键盘模式(ENTER_PIN_PARAM)
	 *            			<LI>0x0001 正常模式
	 *						<LI>0x12345678 离线PIN模式
	 *						<LI>返回0x06，002E，0xXX，S_SW1,S_SW2,，表示脚本执行成功
	 *						<LI>0x87654321 定制模式
	 * @return 0:  成功
	 *     		-1: 不支持该操作
	 *
	 */
	public int DLL_PciOffLinePlainPin(byte cKeyType, byte ucKeyIdx, byte ucPinAlg, byte ucPinLenEx, PinContext params)
	{
		String packageName = Utils.getPkgName(mContext);
		String appName = Utils.getAppName(mContext);
		if (pciDevice != null) {
			try {
				return pciDevice.PciOffLinePlainPin(packageName.getBytes(), appName.getBytes(), cKeyType, ucKeyIdx, ucPinAlg, ucPinLenEx, params);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * Only the package name identifies the caller here. Its doc comment says signature keys are
	 * removed when the app is uninstalled.
	 */
	public int DLL_PciWriteSignKey(byte prikey,byte[] pubkey,byte[]signAttr)
	{
		String packageName = Utils.getPkgName(mContext);
		if (pciDevice != null) {
			try {
				return pciDevice.PciWriteSignKey(packageName.getBytes(), prikey, pubkey, signAttr);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;

	}
	public int DLL_PciVerifySignature(byte ucPubkeyid,byte signature[])
	{
		String packageName = Utils.getPkgName(mContext);
		if (pciDevice != null) {
			try {
				return pciDevice.PciVerifySignature(packageName.getBytes(), ucPubkeyid, signature);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;

	}
	public int DLL_PciCheckSecurityChipStatus()
	{
		String packageName = Utils.getPkgName(mContext);
		if (pciDevice != null) {
			try {
				return pciDevice.PciCheckSecurityChipStatus(packageName.getBytes());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;

	}
	/*
	 *ucKeyType[in]:
	 *		0x00:登录密码
	 *		0x01:工程密码
	 *		0x02:系统管理密码
	 *		0x03:解锁密码
	 *ucPwdLen[in]:密码长度
	 */
	public int DLL_PciPwdInput(byte ucKeyType, byte ucPwdLen)
	{
		String packageName = Utils.getPkgName(mContext);
		if (pciDevice != null) {
			try {
				return pciDevice.PciPwdInput(packageName.getBytes(), ucKeyType, ucPwdLen);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;

	}
		/*
		跳转至安全模块操作系统。进行该操作后PCI设备会断电，然后重新初始化,等待OS下载。
		 */
	public int DLL_PciJumpToOs()
	{
		String packageName = Utils.getPkgName(mContext);
		if (pciDevice != null) {
			try {
				// Its doc comment says the PCI device powers down and reinitialises after this
				// call, then waits for an OS download. DLL_PciStartDownloadOs is the step that
				// follows it.
				return pciDevice.PciJumpToOs(packageName.getBytes());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;

	}
	/*
		开始下载安全模块操作系统
	 */
	public int DLL_PciStartDownloadOs()
	{
		String packageName = Utils.getPkgName(mContext);
		if (pciDevice != null) {
			try {
				return pciDevice.PciStartDownloadOs(packageName.getBytes());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;

	}
	public int DLL_PciClearAppKeys(byte ucAppKeyType)
	{
		String packageName = Utils.getPkgName(mContext);
		if (pciDevice != null) {
			try {
				// The remote method name is spelled PciClearAppkeys with a lowercase k, matching
				// the AIDL interface. The Java method name does not need to match it.
				return pciDevice.PciClearAppkeys(packageName.getBytes(), ucAppKeyType);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;

	}
	/*
		清除本应用下所有密钥
	 */
	public int DLL_PciClearAllAppKeys()
	{
		String packageName = Utils.getPkgName(mContext);
		if (pciDevice != null) {
			try {
				// Only the package name scopes the clear, so the service removes keys for this
				// package and leaves other packages' keys alone.
				return pciDevice.PciClearAllAppkeys(packageName.getBytes());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;

	}
	/*
		获取密钥校验值
		pMsg[in\out]:密钥校验值
	 */
	public int DLL_PciGetKeyCheckValue(byte cKeyType, byte ucKeyIdx, byte ucKeyLen, byte[] pMsg)
	{
		String packageName = Utils.getPkgName(mContext);
		if (pciDevice != null) {
			try {
				// pMsg carries the check value back to the caller, so it must be allocated before
				// the call.
				return pciDevice.PciGetKeyCheckValue(packageName.getBytes(), cKeyType, ucKeyIdx, ucKeyLen, pMsg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;

	}
	/*
		获取非对称密钥校验值，卸载应用后签名密钥会被清除。
		ucKeyIdx[in]:非对称密钥索引
		pMsg[in\out]:非对称密钥校验值。
	 */
	public int DLL_PciGetSignKeyCheckValue(byte ucKeyIdx, byte[] pMsg)
	{
		String packageName = Utils.getPkgName(mContext);
		if (pciDevice != null) {
			try {
				return pciDevice.PciGetSignKeyCheckValue(packageName.getBytes(), ucKeyIdx, pMsg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;

	}
	/*
		解锁密码验证
	 */
	public int DLL_PciUnlockPwdVerify(byte ucUnloackTime)
	{
		String packageName = Utils.getPkgName(mContext);
		if (pciDevice != null) {
			try {
				// The value is forwarded unchanged. This class does not interpret it.
				return pciDevice.PciUnlockPwdVerify(packageName.getBytes(), ucUnloackTime);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * 释放PCI连接
	 */
	public void DLL_PciRelease()
	{
		mCheckConnectStatTimer.cancel();
		// pciService is always non-null after the constructor, so this check always passes. Call
		// this at most once per instance, because a second unbindService on the same connection
		// throws IllegalArgumentException. Unbinding leaves pciDevice and the timer as they are.
		if(pciService != null)
			mContext.unbindService(pciService);
	}

	/**
	 * ServiceConnection callbacks arrive on the main thread. That makes them run on a different
	 * thread from the timeout task.
	 */
	private class PciService implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "onServiceConnected");
			// Timer.cancel discards the pending timeout task and ends the timer thread. The timer
			// cannot be rescheduled afterwards, so reconnecting would need a new Timer.
			mCheckConnectStatTimer.cancel();
			// asInterface returns the local object when the service runs in the same process and
			// returns a proxy otherwise. Callers use both the same way.
			pciDevice = PciDevice.Stub.asInterface(service);
			// pciDevice is assigned before the listener fires, so DLL_ calls made inside
			// onConnectResult(true) reach the service.
			mListener.onConnectResult(true);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	}
}
