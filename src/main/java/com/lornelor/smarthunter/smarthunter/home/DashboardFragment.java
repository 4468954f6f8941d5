/*
 * Shows the app's website in a WebView with pull-to-refresh and links the page's JavaScript to the
 * dashboard presenter. The URL comes in through the arguments and is loaded in onViewCreated. The
 * page's start and finish events drive the refresh spinner, and currentPageUrl tracks the page now
 * loading. Calls from the page through the bridge, and the auto-login script pushed by the
 * presenter, only go through while the page shares scheme, host and port with that URL. After
 * setPresenter the presenter reports here, and its results arrive as reloads, spinner changes and
 * popup dialogs that are skipped once the fragment is no longer added.
 */
package com.lornelor.smarthunter.smarthunter.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lornelor.smarthunter.smarthunter.R;
import com.lornelor.smarthunter.smarthunter.dialogmodal.DialogModalFragment;
import com.lornelor.smarthunter.smarthunter.pushnotification.NotificationData;
import com.lornelor.smarthunter.smarthunter.util.BaseFragment;
import com.lornelor.smarthunter.smarthunter.winners.NotificationDataFragment;

import java.util.List;

/**
 * {@link BaseFragment} subclass to display webview of applications.
 */
public class DashboardFragment extends BaseFragment implements DashboardContract.View {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private OnFragmentInteractionListener mListener;
    private WebView webview;
    /**
     * Base address from the arguments; it is both the first page loaded and the origin that
     * isAppOrigin compares against.
     */
    private String url;
    private DashboardContract.Presenter presenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Written on the UI thread in onPageStarted and read by the bridge methods, which WebView
     * calls on a background thread, hence volatile.
     */
    private volatile String currentPageUrl;

    private static String ARG_URL;

    public DashboardFragment() {
        // Required empty public constructor
    }

    public static DashboardFragment newInstance(String url) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url stays null, and isAppOrigin then rejects every page.
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webview = view.findViewById(R.id.webView);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        //Setup Swipe Refresh properties and listener.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setEnabled(true);
        // A pull asks the presenter, which either reloads the page or, if the last refresh is
        // still recent, stops the spinner a second later.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null)
                    presenter.reloadWebsite();
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        // The page reaches the jsi methods as window.Android, and each method checks the current
        // page's origin before acting.
        webview.addJavascriptInterface(new jsi(),"Android");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webview, String url, Bitmap favicon)
            {
                super.onPageStarted(webview, url, favicon);
                // Recorded at page start, so after navigating to another site the bridge checks
                // against that site and refuses calls.
                currentPageUrl = url;
                try
                {
                    swipeRefreshLayout.setRefreshing(true);
                }
                catch (Exception ex) {ex.printStackTrace();}
            }
            @Override
            public void onPageFinished(WebView webview, String url) {
                super.onPageFinished(webview, url);
                try
                {
                    swipeRefreshLayout.setRefreshing(false);
                }
                catch (Exception ex) {ex.printStackTrace();}
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //Remove Progressbar when fail to load page
                try
                {
                    // A load error only stops the spinner; no dialog is shown here.
                    swipeRefreshLayout.setRefreshing(false);
                }
                catch (Exception ex) {ex.printStackTrace();}
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });

        // Starts the first load, and onPageStarted then turns the spinner on.
        webview.loadUrl(url);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Each resume asks for a reload, which the presenter skips when the last refresh has
            // not yet expired.
            if (presenter != null)
                presenter.reloadWebsite();
        } catch (Exception ex) {ex.printStackTrace();}
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails at attach time if the host cannot take interaction callbacks.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setLoadingIndicator(boolean isActive)
    {
        if (isAdded())
        try
        {
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(isActive);
        }
        catch (Exception ex){ex.printStackTrace();}
    }

    @Override
    public void websiteNotAvailable(){}

    @Override
    public void websiteAvailable(String url)
    {
        if (isAdded())
            webview.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(DashboardContract.Presenter presenter)
    {
        this.presenter = presenter;
        this.presenter.setView(this);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    //Method call by child thread to reload webview
    public void reloadWebsite(final boolean isNeeded)
    {
        try
        {
            // true reloads the page, whose start and finish events then drive the spinner; false
            // only stops a spinner that a pull started.
            if (isAdded())
                if (isNeeded)
                    webview.reload();
                else swipeRefreshLayout.setRefreshing(false);
        } catch (Exception ex){ex.printStackTrace();}
    }

    /**Method to display unavailable data message**/
    @Override
    public void viewNoInternet(NotificationData data)
    {
        try
        {
            if (isAdded() && data != null)
                //Display Dialog Modal
                DialogModalFragment.newInstance(data).show(getActivity().getSupportFragmentManager(), "Popup");
        } catch (Exception ex){ex.printStackTrace();}
    }

    /*** Method to show winner list *****/
    @Override
    public void displayWinnerData(final List data)
    {
        try
        {
            if (isAdded())
            {
                // Each call creates a new winner dialog.
                final NotificationDataFragment fragment = new NotificationDataFragment();
                //Display winner list dialog fragment
                fragment.show(getActivity().getSupportFragmentManager(), "Popup");
                //Delay adding list to fragment for 1 sec
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // show() commits its transaction asynchronously, so the list is handed
                        // over one second later instead of at once.
                        fragment.setAdapter(data);
                    }
                }, 1000);
            }
        } catch (Exception ex) {ex.printStackTrace();}
    }

    /**** Method to display no data available ******/
    @Override
    public void noWinnerList(String msg)
    {
        if (isAdded())
        {
            try
            {
                //Display Winner list not available message.
                DialogModalFragment.newInstance(new NotificationData(16,16, "Data Not Available", msg, null))
                        .show(getActivity().getSupportFragmentManager(), "Popup");

            } catch (Exception ex){ex.printStackTrace();}
        }
    }

    /*****
     * Method to call javaScript that passed in param
     * ***/
    @Override
    public void setAutoSetUserData(final String js)
    {
        // evaluateJavascript needs API 19, so on older devices the auto-login script is dropped.
        if(isAdded() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Presenter callbacks may arrive off the UI thread, and WebView calls must run on it.
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    // The URL is read again when this runs, so the script is injected only if the
                    // page shown at that moment is still on the app origin.
                    if (!isAppOrigin(webview.getUrl()))
                        return;
                    webview.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // The script's result is only printed to standard output.
                            System.out.print(s);
                        }
                    });
                }
            });
        }
    }

    /**
     * Origins match only when scheme and host agree, ignoring case, and the ports are equal.
     * Uri.getPort returns -1 when no port is written, so a base with no port and the same host
     * with an explicit 443 count as different.
     */
    private boolean isAppOrigin(String pageUrl)
    {
        if (pageUrl == null || url == null)
            return false;
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getPort() == page.getPort();
    }

    /**
     * WebView runs these methods on a background thread; each returns at once unless the page that
     * last started loading is on the app origin.
     */
    class jsi {
        private static final String jsTAG = "jsi:JavaBridge";

        @JavascriptInterface
        public void userLoginSuccess(String userName, String userPassword)
        {
            if (!isAppOrigin(currentPageUrl))
                return;
            // Saves the credentials and subscribes this device to a push topic named after the
            // user.
            presenter.saveUserDetails(userName, userPassword);
        }

        @JavascriptInterface
        public void loginScreenLoaded(){
            if (!isAppOrigin(currentPageUrl))
                return;
            // If a saved user exists, the presenter answers with setAutoSetUserData.
            presenter.getUserDetails();
        }

        @JavascriptInterface
        public void userLogOutSuccess() {
            // Logout and the winner request, like the login calls, are taken only from a page on
            // the app origin.
            if (!isAppOrigin(currentPageUrl))
                return;
            presenter.clearUserData();
        }

        @JavascriptInterface
        public void getDailyWinner(){
            if (!isAppOrigin(currentPageUrl))
                return;
            // The result arrives as displayWinnerData, noWinnerList or viewNoInternet.
            presenter.getWinnerList();
        }
    }

    /**** Method used by child thread to refresh website *****/
    public void refresh()
    {
        try
        {
            //Reload website
            if (isAdded() && presenter != null)
                presenter.reloadWebsite();
        } catch (Exception ex) {ex.printStackTrace();}
    }
}
