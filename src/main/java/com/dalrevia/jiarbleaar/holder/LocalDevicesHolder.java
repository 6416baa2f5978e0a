/*
 * Keeps a process-wide list of known devices, newest first, with one entry per unique id. add
 * drops any entry with the same id and inserts the new device at the front. Callers get the Vector
 * itself and iterate it directly.
 */
package com.dalrevia.jiarbleaar.holder;

import com.dalrevia.jiarbleaar.bean.LocalDevice;

import java.util.Vector;

public class LocalDevicesHolder {
	private final static Vector<LocalDevice> localDevices = new Vector<LocalDevice>();
	
	public static Vector<LocalDevice> getLocalDevices() {
		return localDevices;
	}
	
	public static void add(LocalDevice dev) {
        int tmpIndex = -1;
        for (int i = 0; i < localDevices.size(); i++) {
			if(dev==null||dev.getDevUnique()==null){
				return;
            }
            if (dev.getDevUnique().equals(localDevices.get(i).getDevUnique())) {

                tmpIndex = i;
                break;
            }
        }
        if (tmpIndex != -1) {
            localDevices.remove(tmpIndex);
        }
        localDevices.add(0,dev);

    }
	
	public static void clear() {
		localDevices.clear();
	}
}
