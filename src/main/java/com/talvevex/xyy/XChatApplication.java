package com.talvevex.xyy;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.erban.libcommon.net.core.client.ApiClient;
import com.pelridor.xchat_core.CoreRegisterCenter;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.notification.INotificationCore;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.talvevex.ky.R;

/**
 * The app's start-up: config, H5 host, API base URL, cores (the IM notifications observed from
 * here on), the API client and the server's switches.
 */
public class XChatApplication extends Application {

    /**
     * System property that points the API at a server; without it the api_base_url setting
     * (loopback) is used.
     */
    public static final String API_URL_PROPERTY = "ky.api.url";

    @Override
    public void onCreate() {
        super.onCreate();
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Utils.init(this);
        BasicConfig.INSTANCE.setAppContext(this);
        BasicConfig.INSTANCE.setDebuggable(debuggable);
        WebUrl.init(debuggable ? 1 : 0);
        UriProvider.init(System.getProperty(API_URL_PROPERTY, getString(R.string.api_base_url)));
        CoreRegisterCenter.registerCore();
        CoreManager.getCore(INotificationCore.class);
        ApiClient.Builder builder = new ApiClient.Builder().setContext(this).setDebuggable(debuggable)
                .setBaseUrl(UriProvider.getBaseUrl() + "/")
                .setTokenProvider(() -> CoreManager.getCore(IAuthCore.class).getTicket())
                .setErrorHandler((code, url) -> Log.w("XChatApplication", "HTTP " + code + " " + url));
        builder.build();
        ApiCallback.getInstance().setApiClient(builder.getClient());
        // asked now, so the first lottery dialog follows the server's switch
        CoreManager.getCore(VersionsCore.class).switchAdvancedEntrance();
    }
}
