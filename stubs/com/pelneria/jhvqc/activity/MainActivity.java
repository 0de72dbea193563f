// Placeholder for the app's activity/MainActivity.kt while that file cannot compile (it needs
// TimeService, step 8): it lets SplashActivity compile. Step 12 phase B deletes this file.
package com.pelneria.jhvqc.activity;

import android.app.Activity;

public class MainActivity extends Activity {
}
