// Stand-in for MobTools' FakeActivity, a page that a host activity would show. Nothing
// hosts it here: `activity` stays null and onCreate is only there to be overridden.
package com.mob.tools;

import android.app.Activity;

public class FakeActivity {

    protected Activity activity;

    public void onCreate() {
    }
}
