/*
 * Application subclass that turns crash reporting on, starts ACRA before the base application sets
 * up, and then writes the push server URL and sender id into GcmConfig's static fields.
 */
package com.elvimex.ui.misc;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

import com.elvimex.gcm.GcmConfig;
import com.elvimex.ui.utils.MacawApplication;

@ReportsCrashes(formKey = "YOUR_BUGSENSE_API_KEY", formUri = "http://www.bugsense.com/api/acra?api_key=YOUR_BUGSENSE_API_KEY")
public class MacawApplicationPro extends MacawApplication {
    static {
        // A static block sets the inherited flag before any instance exists, so it is already true
        // when onCreate runs.
        crashReportingEnabled = true;
    }

    @Override
    public void onCreate() {
        // ACRA starts before super.onCreate, so crashes during the base setup can be reported too.
        ACRA.init(this);
        super.onCreate();

        configureGcm();
    }

    private void configureGcm() {
        GcmConfig.url = "http://push-server.example:9080/gcm-server-rc-pro";
        GcmConfig.senderId = "YOUR_GCM_SENDER_ID";
    }
}
