/*
 * Reads the versionCode of the package "com.example.main" from PackageManager and returns -1 when
 * that package is not found.
 */
package com.example.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GetVersion {  
      
    private static final String TAG = "Version";  
      
    public static int getVerCode(Context context) {  
        int verCode = -1;  
        try {  
            verCode = context.getPackageManager().getPackageInfo(  
                    "com.example.main", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return verCode;  
    }  
}
