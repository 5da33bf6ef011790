/*
 * Logs the launching intent's boolean extra "dizhi", false when absent, and sets no layout.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class abc extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Log.e("str", ""+intent.getBooleanExtra("dizhi", false));
		
	}
}
