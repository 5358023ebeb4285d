/*
 * Narrows a list of device ids to those that DeviceHelper counts as the user's own and whose
 * upgrade type is 2. It then passes that subset, with type 2, to FirmwaveChecker.checkFirmwave. A
 * null or empty list, or a list with no match, leads to no call.
 */
package com.velravik.firmupgrade.checker;

import android.content.Context;

import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

/** 
* 检查ipc的固件是否需要升级
*/
public class CheckOnlyNewIpcRom {
	
	
	public static void checkRom(Context mContext,String account,List<String> devIds){
		if(devIds != null && devIds.size()>0){
			List<String> mNewIpcs = new ArrayList<String>();
			for(String deviceId : devIds){
				//新Ipc返回2,并判断是否是我的设备
				if(DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId)) && 
						UpgradeTypeUtil.getUpgradeType(deviceId) == 2){
					mNewIpcs.add(deviceId);
				}
			}
			if(mNewIpcs.size()>0){
				//获取需要检查升级的设备，并执行检查工作
				FirmwaveChecker.checkFirmwave(mContext, account, mNewIpcs, 2);
			}
		}
	}

}
