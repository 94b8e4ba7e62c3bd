/*
 * Sets up Robolectric's package manager and application so that binding to the store's
 * install-referrer service connects to an in-process binder. That binder answers with a given
 * referrer string. The store package, the service component, and an intent filter for the bind
 * action are registered in that order. Binding to the component then hands back the binder.
 */
package club.telveza.scratchtickets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Stands in for the Play Store's install-referrer service, for the tests and the start example only.
 * A null referrer makes the service fail with a RemoteException.
 */
class PlayStore {
    /**
     * Must run before MainActivity is built for its answer to be seen; the tests call it again to
     * change the answer before a later start.
     */
    static void answerReferrer(String referrer) {
        Application application = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.setLongVersionCode(80837300);
        // Installs the store package so that it appears present on the device.
        packageManager.installPackage(playStore);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // The service must exist and match the bind action's intent filter for an intent with that
        // action to resolve to it.
        packageManager.addServiceIfNotPresent(service);
        packageManager.addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // Binding to that component returns this binder directly, in-process.
        shadowOf(application).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) throws RemoteException {
                // The captured referrer is checked on every query, so each query gets the same
                // outcome.
                if (referrer == null) {
                    throw new RemoteException("referrer service failed");
                }
                Bundle answer = new Bundle();
                // The string goes back unparsed, e.g. utm_source=friend&utm_medium=banner;
                // extracting the source is left to the app.
                answer.putString("install_referrer", referrer);
                return answer;
            }
        });
    }
}
