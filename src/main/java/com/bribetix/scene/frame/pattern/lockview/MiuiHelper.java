/*
 * Detects whether the device runs a MIUI build, and which version, from Build fields and system
 * properties, and opens system or MIUI settings screens. isMiuiV5 gates both package-flag checks
 * on a fixed package name, so on any other version they return false. Every method catches its own
 * exceptions and falls back to false or to doing nothing, so callers never see an error.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemProperties;
import android.util.Log;

public class MiuiHelper {
	public static boolean isMiui() {
		boolean ret = false;
		try {
			// Checks run in order and the first match wins; any one of the display string, model,
			// device, manufacturer, product or version property is enough.
			if (Build.DISPLAY != null
					&& Build.DISPLAY.toUpperCase().contains("MIUI")) {
				ret = true;
			} else if (Build.MODEL != null && Build.MODEL.contains("MI-ONE")) {
				ret = true;
			} else if (Build.DEVICE != null && Build.DEVICE.contains("mione")) {
				ret = true;
			} else if (Build.MANUFACTURER != null
					&& Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
				ret = true;
			} else if (Build.PRODUCT != null
					&& Build.PRODUCT.contains("mione")) {
				ret = true;
			} else if ("V5".equals(SystemProperties.get("ro.miui.ui.version.name","unkonw"))) {
				ret = true;
			}
		} catch (Exception ignore) { }
		return ret;
	}
	
	public static boolean isMiuiV5() {
		return SystemProperties.get("ro.miui.ui.version.name","unkonw").equals("V5") && isMiuiBuildNewer();
	}
	
	public static boolean isMiuiV6() {
		return SystemProperties.get("ro.miui.ui.version.name","unkonw").equals("V6");
	}
	
	/**
	 * Returns true when the incremental build string counts as new enough. Most listed prefixes
	 * pass directly, JLB and JMA builds compare a numeric suffix, and any other build is compared
	 * part by part against 3.3.29. A string that fails to parse lands in the catch and yields
	 * false.
	 */
	public static boolean isMiuiBuildNewer(){
		boolean ret = false;
		try {
			String build = SystemProperties.get("ro.build.version.incremental","unkonw");
			if(build.startsWith("JLB")){
				// For example, JLB21.5 parses to 21.5 and fails, while JLB22 is not below 22 and
				// falls through to the true result at the end.
				Float f = Float.valueOf(build.substring(3,build.length()));
		    	if(f < 22.0F){
		    		return ret;
		    	}
		    } else if(build.startsWith("JX")){
		    	return true;	
		    } else if (build.startsWith("JH")){
		    	return true;
		    } else if (build.startsWith("KH")){
		    	return true;
		    } else if (build.startsWith("JMA")){
		    	// The number is read from the eighth character on; a value below 1 returns false,
		    	// otherwise control falls through to the true result.
		    	Float f = Float.valueOf(build.substring(7,build.length()));
		    	if(f < 1){
		    		return ret;	
		    	}
		    } else if (build.startsWith("HBJ")){
		    	return true;
		    } else if (build.startsWith("KX")){
		    	return true;
		    } else if (!build.equals("3.3.29")){
		    	String fromV = build;
		    	String toV = "3.3.29";
		    	String[] from = fromV.split("\\.");
		    	String[] to = toV.split("\\.");
		    	if(from.length > to.length){
		    		return true;
		    	}else if(from.length <= to.length){
		    		for (int i = 0; i < from.length; i++) {
		    			if(Integer.valueOf(from[i]) > Integer.valueOf(to[i]))
		    			{
		    				return true;
		    			}else if(Integer.valueOf(from[i]) < Integer.valueOf(to[i]))
		    			{
		    				return ret;
		    			}
					}
		    		return true;
		    	}
				return ret;
		    }
			ret = true;
		}
		catch (Exception e) {
		}

		return ret;
	}
	
	/**
	 * True only on a newer MIUI V5 build, when the fixed package is not a system app and has bit
	 * 0x40000000 set in its flags; a missing package lands in the catch and gives false.
	 */
	public static boolean isHeartbeatAppHidden(Context context){
		boolean ret = false;
		if(isMiuiV5()){
			try {
				ApplicationInfo info = context.getPackageManager().getPackageInfo("com.bribetix.scene.frame.hearbeart", 0).applicationInfo;
				if(!isSystemApp(info)){
					if((info.flags & 0x40000000) != 0)
						ret = true;
				}
			}catch (Exception e) {
			}
		} 
		return ret;
	}
	
	public static boolean isHeartbeatAppEnabled(Context context){
		boolean ret = false;
		if(isMiuiV5()){
			try {
				ApplicationInfo info = context.getPackageManager().getPackageInfo("com.bribetix.scene.frame.hearbeart", 0).applicationInfo;
				// Two exact flag values and bit 0x8000000 each count as disabled, and any other
				// flags count as enabled. On other systems, or if the lookup fails, the result
				// stays false.
				if(109624900 == info.flags || 109624902 == info.flags){
					ret = false;
				}else if((info.flags & 0x8000000) != 0){
					ret = false;
				}else {
					ret = true;
				}
			}catch (Exception e) {
			}
		} 
		return ret;
	}
	
	public static boolean isSystemApp(ApplicationInfo pInfo) {
		return ((pInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
	}
	
	
	public static void openDevelopmentSettings(Context context)
	{
		// A failure to start the activity, such as no handler for the action, is ignored.
		try {
			Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
			intent.addCategory("android.intent.category.DEFAULT");
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	public static void openAppDetails(Context context,String packageName){
		try {
			Intent i = new Intent();
			i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			i.setData(Uri.fromParts("package",packageName, null));
			context.startActivity(i);
		} catch (Exception e) {
		}	
	}
	
	public static void openPermissionCenter(Context context){
		try {
			Intent i = new Intent();
			// Targets a fixed component in the MIUI security center app; unlike the other openers,
			// this one logs the failure message.
			i.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty"));
			context.startActivity(i);
		} catch (Exception e) {
			Log.e("MIUIV5Helper", e.getMessage());
		}
	}
}
