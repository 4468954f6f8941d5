/*
 * Pairs the dashboard view and presenter: the presenter takes user actions and answers through the
 * View methods, and setView lets it switch which View it reports to, as happens when the dashboard
 * fragment replaces the activity.
 */
package com.lornelor.smarthunter.smarthunter.home;

import com.lornelor.smarthunter.smarthunter.pushnotification.NotificationData;
import com.lornelor.smarthunter.smarthunter.util.BasePresenter;
import com.lornelor.smarthunter.smarthunter.util.BaseView;

import java.util.List;

public interface DashboardContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);
        void websiteAvailable(String url);
        void setAutoSetUserData(String js);
        void reloadWebsite(boolean isNeeded);
        void websiteNotAvailable();
        void viewNoInternet(NotificationData data);
        void displayWinnerData(List data);
        void noWinnerList(String msg);
    }

    interface Presenter extends BasePresenter {
        void saveUserDetails(String username,  String password);
        void getUserDetails();
        void clearUserData();
        void checkWebsiteAvailable();
        void getWinnerList();
        void reloadWebsite();
        /**
         * The fragment's setPresenter calls this, and from then on every presenter result goes to
         * the new view.
         */
        void setView(View view);
    }
}
