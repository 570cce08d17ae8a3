/*
 * Shows a device-login dialog whenever UserAPI has no stored user info. The check runs in onCreate
 * and again on every resume, and reuses one dialog instance.
 */
package net.mm.s.cs.activity;

import android.app.Activity;
import android.os.Bundle;

import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.dialog.DeviceLoginDialog;

public class LoginDeviceActivity extends Activity{
	private DeviceLoginDialog deviceLoginDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The dialog is built lazily and kept for later resumes.
		if(deviceLoginDialog == null){
			deviceLoginDialog = new DeviceLoginDialog(this);
		}
		if(UserAPI.getInstance().getUserInfo(this) == null){
			deviceLoginDialog.show();
		} 
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(deviceLoginDialog == null){
			deviceLoginDialog = new DeviceLoginDialog(this);
		}
		if(UserAPI.getInstance().getUserInfo(this) == null){
			deviceLoginDialog.show();
		}
		
	}
	
	

}
