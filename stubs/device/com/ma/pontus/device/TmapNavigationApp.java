package com.ma.pontus.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback;
import com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService;
import com.skt.tmap.standard.interlock.TmapAuthorization;
import com.skt.tmap.standard.interlock.TmapEDCConst;

/**
 * STAND-IN for the navigation app the app's navigation link starts (package com.skt.tmap.ku). The
 * real app can't be had here, so this plain stand-in is installed in Robolectric's package manager
 * under that package, and its interlock service (action tmap.interlock.intent.action.init) is the
 * binder Android hands to a bind. It has no route engine: it runs but never routes, so it has no
 * route guidance to give, and it holds no keys, so it accepts no authorization.
 */
public class TmapNavigationApp extends IRemoteTmapInterlockParcelMsgService.Stub {
    public static final String PACKAGE = "com.skt.tmap.ku";

    public TmapNavigationApp(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent bind = new Intent("tmap.interlock.intent.action.init")
                .setClassName(PACKAGE, "com.skt.tmap.standard.interlock.EDCService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), this);
    }

    @Override
    public boolean checkTmapAuthority(TmapAuthorization auth) {
        return false;
    }

    @Override
    public boolean getTmapStatus(int type) {
        return type == TmapEDCConst.REQUEST.BOOLEAN.IS_TMAP_RUNNING;
    }

    /** The screen state the phone app asks for (TmapEDCConst.REQUEST.STATUS); it has no screen. */
    @Override
    public void setTmapStauts(int status) {
    }

    /** The route guidance; none without a route. */
    @Override
    public String getTmapInfo(int type) {
        return null;
    }

    /** Route guidance callbacks; with no route, none is ever made. */
    @Override
    public void registerTmapCallback(IRemoteTmapInterlockCallback callback) {
    }
}
