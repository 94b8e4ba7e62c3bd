/*
 * Reads the install referrer once at startup, saves its utm_source value, and then hands control
 * back to the activity through startURL. The constructor opens the referrer service connection
 * with this object as the callback. The setup callback either reads and parses the referrer or, on
 * any listed failure code, goes straight to startURL. It closes the connection in both cases.
 */
package club.telveza.scratchtickets.Utils;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import club.telveza.scratchtickets.Globals;
import club.telveza.scratchtickets.MainActivity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.net.URLDecoder;
import java.util.HashMap;

public class ReferralListener implements InstallReferrerStateListener {
    private MainActivity mainActivity;
    private InstallReferrerClient mReferrerClient;
    public ReferralListener(MainActivity activity){
        mainActivity = activity;
        mReferrerClient = InstallReferrerClient.newBuilder(mainActivity).build();
        mReferrerClient.startConnection(this);
    }
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // A response code not named in these cases calls neither startURL nor the reader; only
        // endConnection runs.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                mainActivity.startURL();
                break;
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                  getReferralUser();
                } catch (RemoteException e){
                    e.printStackTrace();
                    mainActivity.startURL();
                }
                break;
        }
        mReferrerClient.endConnection();
    }
    @Override
    public void onInstallReferrerServiceDisconnected() {
        //If needed (Ex.: Unexpected service disconnection)
    }
    private void getReferralUser() throws RemoteException {

        ReferrerDetails response = mReferrerClient.getInstallReferrer();
        String referrer = response.getInstallReferrer();


        Log.e("TAG", "Install referrer:" + response.getInstallReferrer());

        final HashMap<String, String> params = new HashMap<String, String>();

        if(referrer != null) {
            try {
                // Parses a query string such as utm_source=promo&utm_medium=cpc into
                // utm_source→promo and utm_medium→cpc. An item with no equals sign maps to an
                // empty value, and text after a second equals sign is dropped. A repeated key
                // keeps its last value.
                String[] items = referrer.split("&");
                for (String item : items) {
                    String[] values = item.split("=");
                    params.put(URLDecoder.decode(values[0], "UTF-8"),
                            URLDecoder.decode(values.length > 1 ? values[1] : "", "UTF-8"));
                }

                if (params.containsKey("utm_source")) {
                    Globals.ref = params.get("utm_source");
                    // The value is also stored under the key ref so it lasts beyond this launch;
                    // commit writes it synchronously.
                    SharedPreferences.Editor editor = Globals.myPreferences.edit();
                    editor.putString("ref", Globals.ref);
                    editor.commit();
                }

            } catch (Exception e) {
            }
        }

        // Reached whether or not parsing succeeded, because any failure inside the block above is
        // caught and ignored.
        mainActivity.startURL();

    }

}
