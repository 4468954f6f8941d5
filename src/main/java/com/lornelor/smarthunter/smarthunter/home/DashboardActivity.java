/*
 * Hosts the dashboard: it creates the presenter, subscribes to push topics and shows a popup for
 * any notification passed in its launch intent or in a status broadcast. Constructing
 * DashboardPresenter calls back into setPresenter, which starts the website check. On success a
 * DashboardFragment is added and becomes the presenter's view, so later view callbacks reach the
 * fragment instead of this activity. Two local broadcast receivers are registered in onCreate and
 * removed in onDestroy, and the status receiver both shows a notification and refreshes the web
 * page.
 */
package com.lornelor.smarthunter.smarthunter.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lornelor.smarthunter.smarthunter.NetworkChangeReceiver;
import com.lornelor.smarthunter.smarthunter.R;
import com.lornelor.smarthunter.smarthunter.data.source.user.UserRepository;
import com.lornelor.smarthunter.smarthunter.dialogmodal.DialogModalFragment;
import com.lornelor.smarthunter.smarthunter.pushnotification.MyFirebaseMessagingService;
import com.lornelor.smarthunter.smarthunter.pushnotification.NotificationConfig;
import com.lornelor.smarthunter.smarthunter.pushnotification.NotificationData;
import com.lornelor.smarthunter.smarthunter.util.ActivityUtils;
import com.lornelor.smarthunter.smarthunter.util.BaseActivity;

import java.util.List;

public class DashboardActivity extends BaseActivity
        implements DashboardFragment.OnFragmentInteractionListener, DashboardContract.View {

    private DashboardFragment homeFragment;
    private DashboardContract.Presenter presenter;
    /**
     * Extra key for a NotificationData record, read from both the launch intent and the intents
     * delivered to notificationReceiver.
     */
    public static final String ARG_DATA = "DashboardActivity_data";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The presenter constructor calls setPresenter on this activity, so the website check
        // starts before this assignment completes; the assignment then stores the same object
        // again.
        presenter = new DashboardPresenter(this, UserRepository.getInstance());
        subscribeTopics();
        // A notification attached to the launch intent is shown as a popup right away.
        collectData(getIntent());
        // These receivers are registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter(MyFirebaseMessagingService.BROAD_CAST_GET_RETURN_STATUS));
        LocalBroadcastManager.getInstance(this).registerReceiver(internetBroadcastReceiver, new IntentFilter(NetworkChangeReceiver.BROAD_CAST_INTERNET_STATUS));
    }

    @Override
    protected void onDestroy()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(internetBroadcastReceiver);
        super.onDestroy();
    }

    //Method to collect passed notification from extras
    private void collectData(Intent intent)
    {
        try
        {
            Bundle bundle = intent.getExtras();
            // Intents without the key, such as a plain launch, show nothing.
            if(bundle != null && bundle.containsKey(ARG_DATA))
            {
                //Display Dialog Modal view
                NotificationData data = (NotificationData) bundle.getSerializable(ARG_DATA);
                if(data != null) {
                    DialogModalFragment.newInstance(data).show(getSupportFragmentManager(), "Popup");
                }
            }
        }
        catch (Exception ex) {ex.printStackTrace();}
    }

    /**Method subscribe setup notifications **/
    private void subscribeTopics()
    {
        try
        {
            // The three subscriptions share one try block, so if one throws, the remaining ones
            // are skipped.
            FirebaseMessaging.getInstance().subscribeToTopic(NotificationConfig.TOPIC_APP);
            FirebaseMessaging.getInstance().subscribeToTopic(NotificationConfig.TOPIC_NEWS);
            FirebaseMessaging.getInstance().subscribeToTopic(NotificationConfig.TOPIC_TECH_TIPS);
        } catch (Exception ex){ex.printStackTrace();}
    }

    @Override
    public void onFragmentInteraction(Uri uri){}

    @Override
    public void setPresenter(DashboardContract.Presenter presenter)
    {
        this.presenter = presenter;
        // Reached from the presenter's constructor; the answer comes back through
        // websiteAvailable, websiteNotAvailable or viewNoInternet.
        this.presenter.checkWebsiteAvailable();
    }

    @Override
    public void websiteAvailable(String url)
    {
        // The fragment receives the URL through its arguments and loads it once its view is
        // created.
        homeFragment = DashboardFragment.newInstance(url);
        // The fragment is added before setPresenter, which redirects all further presenter results
        // to the fragment.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.content);
        homeFragment.setPresenter(presenter);
    }

    @Override
    public void websiteNotAvailable(){}

    @Override
    public void viewNoInternet(NotificationData data)
    {
        // Reached when the presenter finds no connection while this activity is still its view.
        if(data != null) {
            //Display Dialog Modal view for notification
            DialogModalFragment.newInstance(data).show(getSupportFragmentManager(), "Popup");
        }
    }

    @Override
    public void setAutoSetUserData(String data) {
        // The script carries the user's credentials, so it is not printed
    }

    @Override
    public void displayWinnerData(List list){}

    @Override
    public void setLoadingIndicator(boolean isActive){}

    @Override
    public void noWinnerList(String msg){}

    @Override
    public void reloadWebsite(boolean isNeeded){}

    private BroadcastReceiver notificationReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The popup is shown one second after the broadcast, while the page refresh below is
            // requested at once; the intent is final so the delayed task can read it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    collectData(intent);
                }
            }, 1000);

            try
            {
                // homeFragment stays null until the website check succeeds, and in that case only
                // the popup appears.
                if (homeFragment != null)
                    homeFragment.refresh();
            }
            catch (Exception ex) {ex.printStackTrace();}
        }
    };

    private BroadcastReceiver internetBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                Bundle bundle = intent.getExtras();
                // The boolean under ARG_DATA is read, but nothing is done with it.
                if(bundle != null && bundle.containsKey(NetworkChangeReceiver.ARG_DATA))
                {
                    bundle.getBoolean(NetworkChangeReceiver.ARG_DATA);
                }
            }
            catch (Exception ex) {ex.printStackTrace();}
        }
    };
}
