/*
 * Holds the dashboard logic between a view and UserRepository: it checks that the website is
 * reachable, saves and replays login details, fetches winners and limits how often the page
 * reloads. The constructor registers itself with the view at once, and setView later redirects
 * results to another view, so callbacks go to whichever view was set last. Network state and the
 * time of the last reload live in static MyApplication state, and the offline branches show the No
 * Internet dialog instead of making a request.
 */
package com.lornelor.smarthunter.smarthunter.home;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lornelor.smarthunter.smarthunter.MyApplication;
import com.lornelor.smarthunter.smarthunter.data.source.user.UserRepository;
import com.lornelor.smarthunter.smarthunter.data.source.user.local.UserRepositoryLocalContract;
import com.lornelor.smarthunter.smarthunter.data.source.user.model.User;
import com.lornelor.smarthunter.smarthunter.data.source.user.remote.UserRepositoryRemoteContract;
import com.lornelor.smarthunter.smarthunter.pushnotification.NotificationData;

import org.json.JSONObject;

import java.util.Date;
import java.util.List;

public class DashboardPresenter implements DashboardContract.Presenter {
    @NonNull
    private DashboardContract.View mView;
    @NonNull
    private UserRepository repository;

    public DashboardPresenter(@NonNull DashboardContract.View view, @NonNull UserRepository repository) {
        mView = view;
        this.repository = repository;
        // This calls back into the view during construction, so the view's setPresenter runs
        // before the constructor returns; in the activity, that call starts the website check.
        mView.setPresenter(this);
    }

    @Override
    public void setView(DashboardContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        openTask();
    }
    //Method to check website is available or not.
    @Override
    public void checkWebsiteAvailable()
    {
        try
        {
            if (MyApplication.isNetworkConnected()) {
                // On success the repository passes the URL as a plain Object, which is cast to
                // String here.
                repository.getWebsiteData(new UserRepositoryRemoteContract.GetWebsiteCallback() {
                    @Override
                    public void onDataNotAvailable(String msg) {
                        mView.websiteNotAvailable();
                    }

                    @Override
                    public void onTaskLoaded(Object object) {
                        mView.websiteAvailable((String) object);
                    }
                });
            }
            else
            {
                mView.viewNoInternet(noInternet());
            }
        }
        catch (Exception ex){ex.printStackTrace();}
    }

    /**** Method used when network is off  ******/
    private NotificationData noInternet()
    {
        // Dialog record shared by every offline branch, with a fixed title and message.
        return new NotificationData(0,0, "No Internet",
                "Please check your device internet connection. Then try again.", null);
    }

    //Method to save passed user details
    @Override
    public void saveUserDetails(final String username, final String password) {
        try
        {
            // Both callbacks are empty, so the caller gets no result from the save.
            repository.saveUserData(new User(username, password),
                    new UserRepositoryLocalContract.GetUserCallback() {
                        @Override
                        public void onDataNotAvailable() {

                        }
                        @Override
                        public void onTaskLoaded(Object object) {
                        }
                    });
            try {
                // Push messages for this topic reach the device; the inner catch keeps a
                // subscription failure separate from the save.
                FirebaseMessaging.getInstance().subscribeToTopic(username);
            } catch (Exception ex) {ex.printStackTrace();}
        }
        catch (Exception ex){ex.printStackTrace();}
    }

    //Method to collect saved user data into WebView
    @Override
    public void getUserDetails() {
        try
        {
            repository.getUserData(new UserRepositoryLocalContract.GetUserCallback() {
                @Override
                public void onDataNotAvailable() {

                }

                @Override
                public void onTaskLoaded(Object object) {
                    // The script fills the Username and Password fields and then clicks loginBtn,
                    // so a stored login is replayed automatically.
                    User user = (User) object;
                    if (user != null && user.getUsername() != null) {
                        //Setup user's data into webview, quoted as JavaScript string literals
                        String js = "document.getElementById('Username').value = "+JSONObject.quote(user.getUsername())+";"+"document.getElementById('Password').value = "+JSONObject.quote(String.valueOf(user.getPassword()))+";"+"document.getElementById('loginBtn').click();";
                        // JSONObject.quote wraps each value in double quotes and escapes quotes
                        // and backslashes, so Ann "A" becomes "Ann \"A\"" and cannot end the
                        // literal early.
                        mView.setAutoSetUserData(js);
                    }
                }
            });
        }
        catch (Exception ex){ex.printStackTrace();}
    }
    //Method to load winner list
    @Override
    public void getWinnerList()
    {
        try
        {
            if (MyApplication.isNetworkConnected()) {
                // Each result path below turns the spinner off again, including the outer catch.
                mView.setLoadingIndicator(true);
                repository.getWinnerList(new UserRepositoryRemoteContract.GetWebsiteCallback() {
                    @Override
                    public void onDataNotAvailable(String msg)
                    {
                        mView.setLoadingIndicator(false);
                        mView.noWinnerList(msg);
                    }

                    @Override
                    public void onTaskLoaded(Object object) {
                        try {
                            mView.setLoadingIndicator(false);
                            if (object != null) {
                                List winners = (List) object;
                                // An empty list is handled the same way as no data.
                                if (!winners.isEmpty())
                                    mView.displayWinnerData(winners);
                                else mView.noWinnerList("Winners data not available now.");
                            } else
                                mView.noWinnerList("Winners data not available now.");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // A failure while handling the result, such as a failed cast to List,
                            // still ends in the message dialog.
                            mView.noWinnerList("Winners data not available now.");
                        }
                    }
                });
            }
            else
            {
                mView.viewNoInternet(noInternet());
            }
        } catch (Exception ex) {ex.printStackTrace();
            // A failure before the request completes falls back to a message and stops the
            // spinner.
            mView.noWinnerList("No data available now.");
            mView.setLoadingIndicator(false);}
    }
    //Method to delete user data, invoked from logout action.
    @Override
    public void clearUserData()
    {
        try
        {
            // Success is ignored, so nothing in the view changes after logout.
            repository.clearData(new UserRepositoryLocalContract.UserClearCallback() {
                @Override
                public void success() {

                }
            });
        }
        catch (Exception e){ e.printStackTrace();}
    }

    @Override
    public void reloadWebsite()
    {
        try
        {
            //Reload only when the last refresh is old enough
            if(MyApplication.hasCacheTimeExpired(MyApplication.timeRefreshedLast))
            {
                if (MyApplication.isNetworkConnected()) {
                    // The time is stored only when a reload is actually sent, so an offline
                    // attempt does not restart the wait.
                    MyApplication.timeRefreshedLast = new Date().getTime();
                    mView.reloadWebsite(true);
                } else {
                    mView.viewNoInternet(noInternet());
                }
            }
            else
            {
                // Within the wait, the view is told one second later to stop its spinner without
                // reloading, which ends a pull-to-refresh that had nothing to do.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.reloadWebsite(false);
                    }
                }, 1000);
            }
        }
        catch (Exception ex) {ex.printStackTrace();}
    }

    private void openTask(){}
}
