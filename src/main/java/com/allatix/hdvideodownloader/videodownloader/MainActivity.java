/*
 * Runs the home screen of a browser-style video app. It hosts a headless browser fragment, a side
 * menu that swaps Downloads, Bookmarks and History fragments into the main container, an address
 * field with a Go button, and a list of home sites. On creation it checks a remote endpoint for
 * app updates and preloads an AppLovin interstitial. The Go button and most menu entries pass
 * through one shared ClickCounter: every second click waits 100 ms and runs through one of three
 * ad networks, and that network's close or failure callback then performs the navigation. The
 * application singleton's exitCallback is shared state: the back button reads it, and
 * setPendingAction and the Home entry write it.
 */
package com.allatix.hdvideodownloader.videodownloader;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.gson.GsonBuilder;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.allatix.hdvideodownloader.videodownloader.bookmarks.BookmarksFragment;
import com.allatix.hdvideodownloader.videodownloader.browsing_model.BrowserFragment;
import com.allatix.hdvideodownloader.videodownloader.download_model.fragments.DownloadsFragment;
import com.allatix.hdvideodownloader.videodownloader.history.HistoryFragment;
import com.allatix.hdvideodownloader.videodownloader.utils.AdConfig;
import com.allatix.hdvideodownloader.videodownloader.utils.ApiClient;
import com.allatix.hdvideodownloader.videodownloader.utils.ClickCounter;
import com.allatix.hdvideodownloader.videodownloader.utils.KeyboardUtils;
import com.allatix.hdvideodownloader.videodownloader.utils.UpdateInfo;
import com.allatix.hdvideodownloader.videodownloader.utils.UpdateService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is its own listener for three things: onClick serves the Go button, onItemClick
 * serves the drawer menu, and onEditorAction serves the keyboard action of the address field.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    /**
     * Created in the field initializer, so it is bound to this activity instance before onCreate
     * runs. It is used only in the fallback branch of each ad round, and that branch also raises
     * the ad state to 1.
     */
    StartAppAd startAppAd = new StartAppAd(MainActivity.this);
    /**
     * The parity of its count decides whether a route shows an ad (even count) or acts at once
     * (odd count). Its ad state, 1 or 0, decides whether a round may try Unity and AppLovin or
     * goes straight to StartApp.
     */
    ClickCounter clickCounter;
    /**
     * Filled by the load listener in onCreate. If loading fails it stays null, and a null value
     * makes each ad round skip the AppLovin branch.
     */
    AppLovinAd interstitialAd;
    /**
     * Created once in onCreate and reused for each AppLovin show. Its display listener is set
     * again right after each showAndRender, so the adHidden handler that runs belongs to the
     * latest round.
     */
    AppLovinInterstitialAdDialog interstitialDialog;
    /**
     * The address handed over in the launching intent. onCreate stores it and onStart consumes it,
     * then sets it to null.
     */
    private Uri launchUri;
    /**
     * Receives each permission result that onRequestPermissionsResult forwards. It is public and
     * must be assigned before any permission result arrives, because the forward is made without a
     * check.
     */
    public ActivityCompat.OnRequestPermissionsResultCallback delegate;
    /**
     * A headless fragment tagged "BM" that onCreate looks up before creating one. Its clear, reset
     * and loadUrl calls drive the browsing side of each route.
     */
    public BrowserFragment browserFragment;
    private DrawerLayout drawerLayout;
    /**
     * Built anew each time onBackPressed needs the exit dialog.
     */
    AlertDialog.Builder exitDialog;
    /**
     * Its text is read when the load actually happens, not when Go is pressed. The delayed ad
     * callbacks therefore use whatever the field holds when the ad closes.
     */
    private EditText urlInput;

    private final int requestCode = 100;

    /**
     * Builds the whole screen in one pass: the layout and StartApp banner, the address field and
     * Go button, the browser fragment, an asynchronous update check, the AppLovin preload, the
     * drawer menu, the hidden ad-blocker switch and the home-site list. The intent's address is
     * only stored here; onStart loads it once the browser fragment is in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homeactivity);
        // StartApp is initialised before the banner below is shown and before startAppAd is asked
        // for any interstitial.
        StartAppSDK.init(MainActivity.this, "YOUR_STARTAPP_APP_ID", true);
        urlInput = findViewById(R.id.web);
        urlInput.setOnEditorActionListener(this);
        Banner startAppBanner = findViewById(R.id.startAppBanner1);
        startAppBanner.showBanner();

        // The Go button. onClick handles it and does nothing while no view holds focus.
        findViewById(R.id.go).setOnClickListener(this);


        // add(fragment, tag) with no container makes the fragment headless. Looking up the tag
        // first lets a recreated activity, for example after rotation, reuse the instance the
        // FragmentManager restored instead of adding a second one.
        browserFragment = (BrowserFragment) getFragmentManager().findFragmentByTag("BM");
        if (browserFragment == null) {
            browserFragment = new BrowserFragment();
            getFragmentManager().beginTransaction().add(browserFragment, "BM").commit();
        }
        // Stays null if the package lookup fails. The later version comparison then never matches,
        // because equalsIgnoreCase(null) returns false, so an available update is still offered.
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // the Retrofit client is built once and cached in ApiClient
        if (ApiClient.retrofit == null) {
            // Lenient Gson accepts loosely formed JSON from the update endpoint instead of failing
            // the parse.
            ApiClient.retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.example/scratchapp/")
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .build();
        }
        // The check runs asynchronously on every onCreate. Retrofit delivers these callbacks on
        // the main thread, which is why they can build and show a dialog directly, unless this
        // activity has been finished or destroyed meanwhile.
        UpdateService request = ApiClient.retrofit.create(UpdateService.class);
        // Copied into a final local so the anonymous callback can capture it.
        final String currentVersion = versionName;
        request.checkUpdate().enqueue(new Callback<UpdateInfo>() {
            @Override
            public void onResponse(Call<UpdateInfo> call, final Response<UpdateInfo> response) {
                if (isFinishing() || isDestroyed())
                    return;
                // Only a body with status 1 is considered. A null body, such as from an HTTP error
                // response, shows nothing and no toast either, because Retrofit sends HTTP errors
                // to onResponse and only transport or parse failures to onFailure.
                if (response.body() != null && response.body().status == 1) {
                    if (!response.body().updateAvailable.equalsIgnoreCase("yes"))
                        return;
                    // This is an equality test, not an ordering. For example, latestVersion "2.1"
                    // against installed "2.1" stops here, while "2.0" or "2.2" against "2.1" both
                    // go on to show the dialog.
                    if (response.body().latestVersion.equalsIgnoreCase(currentVersion))
                        return;
                    final Dialog dialog = new Dialog(MainActivity.this);
                    dialog.setContentView(R.layout.layout_update_dialog);
                    // Not cancelable, so back presses and outside touches leave the dialog open.
                    // The user can leave only through a button that has a handler.
                    dialog.setCancelable(false);
                    Button btnNo = dialog.findViewById(R.id.btnNo);
                    Button btnYes = dialog.findViewById(R.id.btnYes);
                    LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
                    // Loads update.json from the app's assets and loops it for as long as the
                    // dialog is up.
                    animationView.setAnimation("update.json");
                    animationView.setRepeatCount(LottieDrawable.INFINITE);
                    animationView.playAnimation();
                    btnNo.setText("Not Now");
                    btnYes.setText("Update Now");
                    // update type "1" lets the user postpone, "2" forces the update
                    if (response.body().updateType.equalsIgnoreCase("1")) {
                        // The No button is made visible explicitly and given a dismiss handler.
                        // For update types other than "1" and "2", it keeps its layout visibility
                        // and gets no handler.
                        btnNo.setVisibility(View.VISIBLE);
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                    if (response.body().updateType.equalsIgnoreCase("2")) {
                        btnNo.setVisibility(View.GONE);
                    }

                    // Opens the server-supplied URL in whichever app handles ACTION_VIEW for it.
                    // The dialog is not dismissed, so it is still showing when the user comes
                    // back.
                    btnYes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Intent updateNow = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(response.body().url));
                            startActivity(updateNow);
                        }
                    });
                    // Copies the dialog's window attributes, widens them to MATCH_PARENT and
                    // applies them after show(), so the stretched width is set on the window that
                    // is already displayed.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.show();
                    dialog.getWindow().setAttributes(lp);
                }
            }

            @Override
            public void onFailure(Call<UpdateInfo> call, Throwable t) {
                // Runs on network or parse failure. Only a toast is shown, and the check is not
                // repeated until the next onCreate.
                Toast.makeText(getApplicationContext(), "Server Not Connected", Toast.LENGTH_LONG).show();
            }

        });


        // url opened from other applications by intent
        launchUri = getIntent().getData();


        // One counter instance serves the Go button and every menu route, so their clicks share
        // one parity. For example, a Go click at count 1 followed by a Downloads click at count 2
        // makes Downloads wait for an ad.
        clickCounter = new ClickCounter(getApplicationContext());
        // The SDK is initialised before the dialog is created and the interstitial requested. One
        // interstitial is requested per onCreate, and the same ad object is passed to
        // showAndRender in every AppLovin branch.
        AppLovinSdk.initializeSdk(getApplicationContext());
        interstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(MainActivity.this), MainActivity.this);
        AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Log.d("AppLovinInterstitial", "Interstitial Loaded");
                // Once this is set, the AppLovin branch of an ad round can be chosen whenever the
                // ad state is 1 and Unity is not ready.
                interstitialAd = appLovinAd;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            // Nothing is retried, so interstitialAd stays null and ad rounds fall back to Unity or
            // StartApp.
            @Override
            public void failedToReceiveAd(int i) {

            }
        });


        drawerLayout = findViewById(R.id.drawer);
        // The menu button opens the drawer from the start edge. onItemClick and onBackPressed
        // close it again.
        findViewById(R.id.menuButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        ListView menu = findViewById(R.id.menu);
        // Rows 0 to 5 map to the cases of onItemClick, so reordering this array changes which
        // action each row runs.
        menu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{"Home", "Browser", "Downloads", "Bookmarks", "History", "About"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = view.findViewById(android.R.id.text1);
                text.setTextColor(Color.BLACK);
                return view;
            }
        });
        menu.setOnItemClickListener(this);
        // The switch is hidden, yet its state is still loaded and saved. The adBlockON preference
        // in the "settings" file therefore keeps its stored value, and it defaults to true when
        // the key has never been written.
        final Switch adBlockerSwitch = findViewById(R.id.adBlockerSwitch);
        adBlockerSwitch.setVisibility(View.GONE);
        final SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
        adBlockerSwitch.setChecked(sharedPreferences.getBoolean(getString(R.string.adBlockON), true));
        adBlockerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply() writes the new flag to the "settings" preferences asynchronously.
                sharedPreferences.edit().putBoolean(getString(R.string.adBlockON), isChecked).apply();
            }
        });

        // A vertical list of home sites; the adapter receives this activity.
        RecyclerView homeView = findViewById(R.id.homeSites);
        homeView.setAdapter(new HomeSitesAdapter(this));
        homeView.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Handles the keyboard action of the address field without counting the click and without an
     * ad round, unlike the Go button. It also leaves the keyboard open. Both branches return
     * false, so the event is not consumed and the system's default handling for the action
     * continues.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String loadingTxt = urlInput.getText().toString();
        // A case-insensitive substring test. "m.YouTube.com/watch?v=x" lowercases to text
        // containing "youtube" and is refused, as is any address that merely contains the word,
        // such as a search for it.
        boolean hasYouTube = (loadingTxt.toLowerCase().indexOf("youtube") >= 0);
        if (hasYouTube) {
            Toast.makeText(getApplicationContext(), "youtube is not available Due to the Google Policy", Toast.LENGTH_SHORT).show();
            return false;
        }
        new WebPageLoader(urlInput, this).load();
        return false;
    }


    /**
     * Each press takes exactly one step, in priority order: remove the fragment tagged
     * "updateSourcePage", else close the open drawer, else run the pending exit callback, else ask
     * whether to exit. For example, with the drawer open and an exit callback set, the first press
     * closes the drawer and the second runs the callback. super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        Fragment updateSourcePage = getFragmentManager().findFragmentByTag("updateSourcePage");
        if (updateSourcePage != null) {
            getFragmentManager().beginTransaction().remove(updateSourcePage).commit();
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (VideoWDSApp.getInstance().exitCallback != null) {
            // The callback lives on the application singleton. This method does not clear it after
            // running it, so it runs again on the next press unless the callback itself or the
            // Home entry clears it.
            VideoWDSApp.getInstance().exitCallback.onExit();
        } else {
            exitDialog = new AlertDialog.Builder(MainActivity.this);
            exitDialog.setTitle("Thank You");
            exitDialog.setMessage("Thank You For Using Our Application Please Give Us Your Suggestion and Feedback");
            exitDialog.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Finishes this activity and opens the store page for this app's package name.
                    finish();
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(goToMarket);
                }
            });
            exitDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Opens the launcher's home screen and then finishes this activity.
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homeIntent);
                    finish();
                }
            });
            exitDialog.show();
        }
    }

    /**
     * The view argument is not inspected, so any view that uses this activity as its click
     * listener gets the Go behavior. Odd counts load at once; even counts start the delayed ad
     * round, whose close or failure callbacks repeat the YouTube test and the load.
     */
    @Override
    public void onClick(View v) {
        // Without a focused view nothing is counted and nothing loads, because the load path hides
        // the keyboard through the focused view's window token.
        if (getCurrentFocus() != null) {
            clickCounter.setCount(clickCounter.getCount() + 1);

            // every second click shows an ad before the page is loaded
            if ((clickCounter.getCount() % 2) == 0) {
                // The ad round has the same shape in every route. If the ad state is 1 and Unity
                // is enabled, Unity is initialised with a listener that runs the route's action
                // when an ad finishes or fails. Then one network is picked: Unity if its
                // rewardedVideo placement is ready, else the AppLovin interstitial, and either
                // choice drops the state to 0. Otherwise StartApp is shown and the state is raised
                // to 1. For example, state 0 gives StartApp and state 1, and the next round at
                // state 1 tries Unity or AppLovin and goes back to 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Readiness is tested right after this call, so a round in which Unity has
                        // not finished loading falls through to AppLovin or StartApp.
                        if (clickCounter.getAdState() == 1 && AdConfig.unityEnabled) {
                            UnityAds.initialize(MainActivity.this, getString(R.string.uniy_id), new IUnityAdsListener() {

                                @Override
                                public void onUnityAdsReady(String s) {

                                }

                                @Override
                                public void onUnityAdsStart(String s) {

                                }

                                // The FinishState is ignored, so a completed ad and a skipped ad
                                // both lead to the page load.
                                @Override
                                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                    boolean hasYouTube = (urlInput.getText().toString().toLowerCase().indexOf("youtube") >= 0);
                                    if (hasYouTube) {
                                        Toast.makeText(getApplicationContext(), "youtube is not available Due to the Google Policy", Toast.LENGTH_SHORT).show();
                                    } else {
                                        KeyboardUtils.hideKeyboard(MainActivity.this, getCurrentFocus().getWindowToken());
                                        new WebPageLoader(urlInput, MainActivity.this).load();
                                    }
                                }

                                // An ad error also loads the page, so a failing Unity ad still
                                // lets navigation through.
                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                    boolean hasYouTube = (urlInput.getText().toString().toLowerCase().indexOf("youtube") >= 0);
                                    if (hasYouTube) {
                                        Toast.makeText(getApplicationContext(), "youtube is not available Due to the Google Policy", Toast.LENGTH_SHORT).show();
                                    } else {
                                        KeyboardUtils.hideKeyboard(MainActivity.this, getCurrentFocus().getWindowToken());
                                        new WebPageLoader(urlInput, MainActivity.this).load();
                                    }
                                }
                            }, AdConfig.unityTestMode.booleanValue());
                        }

                        // The branches are tested in this order and only the first match shows an
                        // ad, so one round shows at most one ad.
                        if (clickCounter.getAdState() == 1 && AdConfig.unityEnabled && UnityAds.isReady("rewardedVideo")) {
                            clickCounter.setAdState(0);
                            // The page load runs later from the Unity listener registered above,
                            // not here.
                            UnityAds.show(MainActivity.this, "rewardedVideo");
                        } else if (interstitialAd != null && clickCounter.getAdState() == 1 && AdConfig.appLovinEnabled) {
                            clickCounter.setAdState(0);
                            // The listener is attached after showAndRender, and its adHidden
                            // performs the load once the interstitial closes.
                            interstitialDialog.showAndRender(interstitialAd);
                            interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                                @Override
                                public void adDisplayed(AppLovinAd appLovinAd) {

                                }

                                @Override
                                public void adHidden(AppLovinAd appLovinAd) {
                                    boolean hasYouTube = (urlInput.getText().toString().toLowerCase().indexOf("youtube") >= 0);
                                    if (hasYouTube) {
                                        Toast.makeText(getApplicationContext(), "youtube is not available Due to the Google Policy", Toast.LENGTH_SHORT).show();
                                    } else {
                                        KeyboardUtils.hideKeyboard(MainActivity.this, getCurrentFocus().getWindowToken());
                                        new WebPageLoader(urlInput, MainActivity.this).load();
                                    }
                                }
                            });
                        } else {
                            // Raising the state to 1 here makes the next round try Unity and
                            // AppLovin first.
                            clickCounter.setAdState(1);
                            // Both adHidden and adNotDisplayed load the page, so navigation goes
                            // ahead whether or not StartApp had an ad to show.
                            startAppAd.showAd(new AdDisplayListener() {
                                @Override
                                public void adHidden(Ad ad) {
                                    boolean hasYouTube = (urlInput.getText().toString().toLowerCase().indexOf("youtube") >= 0);
                                    if (hasYouTube) {
                                        Toast.makeText(getApplicationContext(), "youtube is not available Due to the Google Policy", Toast.LENGTH_SHORT).show();
                                    } else {
                                        KeyboardUtils.hideKeyboard(MainActivity.this, getCurrentFocus().getWindowToken());
                                        new WebPageLoader(urlInput, MainActivity.this).load();
                                    }
                                }

                                @Override
                                public void adDisplayed(Ad ad) {

                                }

                                @Override
                                public void adClicked(Ad ad) {

                                }

                                @Override
                                public void adNotDisplayed(Ad ad) {
                                    boolean hasYouTube = (urlInput.getText().toString().toLowerCase().indexOf("youtube") >= 0);
                                    if (hasYouTube) {
                                        Toast.makeText(getApplicationContext(), "youtube is not available Due to the Google Policy", Toast.LENGTH_SHORT).show();
                                    } else {
                                        KeyboardUtils.hideKeyboard(MainActivity.this, getCurrentFocus().getWindowToken());
                                        new WebPageLoader(urlInput, MainActivity.this).load();
                                    }
                                }

                            });
                        }
                    }
                }, 100);

            } else {
                // Odd count, no ad: the keyboard is hidden and the page loads right away. For
                // example, count 3 goes here and count 4 takes the delayed ad path.
                String loadingTxt = urlInput.getText().toString();
                boolean hasYouTube = (loadingTxt.toLowerCase().indexOf("youtube") >= 0);
                if (hasYouTube) {
                    Toast.makeText(getApplicationContext(), "youtube is not available Due to the Google Policy", Toast.LENGTH_SHORT).show();
                } else {
                    KeyboardUtils.hideKeyboard(MainActivity.this, getCurrentFocus().getWindowToken());
                    new WebPageLoader(urlInput, MainActivity.this).load();
                }
            }
        }
    }


    /**
     * Closes the drawer, then dispatches on the row index: 0 Home, 1 Browser, 2 Downloads, 3
     * Bookmarks, 4 History, 5 About. Entries 0, 2, 3 and 4 repeat the Go button's ad round with
     * their own action, entry 1 delegates to showAdAndReset, and entry 5 counts the click but
     * shows no ad.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawerLayout.closeDrawers();
        switch (position) {

            case 0: {
                // The Home action clears the browser fragment, removes the three page fragments
                // and drops the pending exit callback, either at once or after the ad round.
                clickCounter.setCount(clickCounter.getCount() + 1);
                if ((clickCounter.getCount() % 2) == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (clickCounter.getAdState() == 1 && AdConfig.unityEnabled) {
                                UnityAds.initialize(MainActivity.this, getString(R.string.uniy_id), new IUnityAdsListener() {


                                    @Override
                                    public void onUnityAdsReady(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        browserFragment.clear();
                                        removeDownloadsFragment();
                                        removeBookmarksFragment();
                                        removeHistoryFragment();
                                        // Has the same effect as the direct assignment on the
                                        // no-ad path: the pending exit callback is cleared.
                                        setPendingAction(null);

                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        browserFragment.clear();
                                        removeDownloadsFragment();
                                        removeBookmarksFragment();
                                        removeHistoryFragment();
                                        setPendingAction(null);

                                    }
                                }, AdConfig.unityTestMode.booleanValue());
                            }

                            if (clickCounter.getAdState() == 1 && AdConfig.unityEnabled && UnityAds.isReady("rewardedVideo")) {
                                clickCounter.setAdState(0);
                                UnityAds.show(MainActivity.this, "rewardedVideo");
                            } else if (interstitialAd != null && clickCounter.getAdState() == 1 && AdConfig.appLovinEnabled) {
                                clickCounter.setAdState(0);
                                interstitialDialog.showAndRender(interstitialAd);
                                interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                                    @Override
                                    public void adDisplayed(AppLovinAd appLovinAd) {

                                    }

                                    @Override
                                    public void adHidden(AppLovinAd appLovinAd) {
                                        browserFragment.clear();
                                        removeDownloadsFragment();
                                        removeBookmarksFragment();
                                        removeHistoryFragment();
                                        setPendingAction(null);
                                    }
                                });
                            } else {
                                clickCounter.setAdState(1);
                                startAppAd.showAd(new AdDisplayListener() {
                                    @Override
                                    public void adHidden(Ad ad) {
                                        browserFragment.clear();
                                        removeDownloadsFragment();
                                        removeBookmarksFragment();
                                        removeHistoryFragment();
                                        setPendingAction(null);
                                    }

                                    @Override
                                    public void adDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void adClicked(Ad ad) {

                                    }

                                    @Override
                                    public void adNotDisplayed(Ad ad) {
                                        browserFragment.clear();
                                        removeDownloadsFragment();
                                        removeBookmarksFragment();
                                        removeHistoryFragment();
                                        setPendingAction(null);
                                    }
                                });
                            }
                        }
                    }, 100);
                } else {
                    browserFragment.clear();
                    removeDownloadsFragment();
                    removeBookmarksFragment();
                    removeHistoryFragment();
                    // The no-ad form of setPendingAction(null).
                    VideoWDSApp.getInstance().exitCallback = null;
                }
                break;
            }
            case 1: {
                // The Browser entry delegates to the public showAdAndReset, which counts the click
                // and runs its own ad round.
                showAdAndReset();
                break;
            }
            case 2: {
                // The Downloads action removes the Bookmarks and History fragments. It adds a
                // Downloads fragment into R.id.main, clearing the browser first, only when none is
                // tagged "Downloads". Choosing Downloads again while it is open therefore changes
                // nothing but the counter.
                clickCounter.setCount(clickCounter.getCount() + 1);
                if ((clickCounter.getCount() % 2) == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (clickCounter.getAdState() == 1 && AdConfig.unityEnabled) {
                                UnityAds.initialize(MainActivity.this, getString(R.string.uniy_id), new IUnityAdsListener() {


                                    @Override
                                    public void onUnityAdsReady(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        removeBookmarksFragment();
                                        removeHistoryFragment();
                                        // The tag lookup keeps a second Downloads fragment from
                                        // being stacked on the first.
                                        if (getFragmentManager().findFragmentByTag("Downloads") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new DownloadsFragment(), "Downloads").commit();
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        removeBookmarksFragment();
                                        removeHistoryFragment();
                                        if (getFragmentManager().findFragmentByTag("Downloads") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new DownloadsFragment(), "Downloads").commit();
                                        }
                                    }
                                }, AdConfig.unityTestMode.booleanValue());
                            }

                            if (clickCounter.getAdState() == 1 && AdConfig.unityEnabled && UnityAds.isReady("rewardedVideo")) {
                                clickCounter.setAdState(0);
                                UnityAds.show(MainActivity.this, "rewardedVideo");
                            } else if (interstitialAd != null && clickCounter.getAdState() == 1 && AdConfig.appLovinEnabled) {
                                clickCounter.setAdState(0);
                                interstitialDialog.showAndRender(interstitialAd);
                                interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                                    @Override
                                    public void adDisplayed(AppLovinAd appLovinAd) {

                                    }

                                    @Override
                                    public void adHidden(AppLovinAd appLovinAd) {
                                        removeBookmarksFragment();
                                        removeHistoryFragment();
                                        if (getFragmentManager().findFragmentByTag("Downloads") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new DownloadsFragment(), "Downloads").commit();
                                        }
                                    }
                                });
                            } else {
                                clickCounter.setAdState(1);
                                startAppAd.showAd(new AdDisplayListener() {
                                    @Override
                                    public void adHidden(Ad ad) {
                                        removeBookmarksFragment();
                                        removeHistoryFragment();
                                        if (getFragmentManager().findFragmentByTag("Downloads") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new DownloadsFragment(), "Downloads").commit();
                                        }
                                    }

                                    @Override
                                    public void adDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void adClicked(Ad ad) {

                                    }

                                    @Override
                                    public void adNotDisplayed(Ad ad) {
                                        removeBookmarksFragment();
                                        removeHistoryFragment();
                                        if (getFragmentManager().findFragmentByTag("Downloads") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new DownloadsFragment(), "Downloads").commit();
                                        }
                                    }
                                });
                            }
                        }
                    }, 100);
                } else {
                    removeBookmarksFragment();
                    removeHistoryFragment();
                    if (getFragmentManager().findFragmentByTag("Downloads") == null) {
                        browserFragment.clear();
                        getFragmentManager().beginTransaction().add(R.id.main, new DownloadsFragment(), "Downloads").commit();
                    }
                }

                break;
            }
            case 3: {
                // The Bookmarks action follows the Downloads pattern: Downloads and History are
                // removed, and a Bookmarks fragment is added only if none is tagged "Bookmarks".
                clickCounter.setCount(clickCounter.getCount() + 1);
                if ((clickCounter.getCount() % 2) == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (clickCounter.getAdState() == 1 && AdConfig.unityEnabled) {
                                UnityAds.initialize(MainActivity.this, getString(R.string.uniy_id), new IUnityAdsListener() {

                                    @Override
                                    public void onUnityAdsReady(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        removeDownloadsFragment();
                                        removeHistoryFragment();
                                        if (getFragmentManager().findFragmentByTag("Bookmarks") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new BookmarksFragment(), "Bookmarks").commit();
                                        }

                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        removeDownloadsFragment();
                                        removeHistoryFragment();
                                        if (getFragmentManager().findFragmentByTag("Bookmarks") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new BookmarksFragment(), "Bookmarks").commit();
                                        }
                                    }
                                }, AdConfig.unityTestMode.booleanValue());
                            }
                            if (clickCounter.getAdState() == 1 && AdConfig.unityEnabled && UnityAds.isReady("rewardedVideo")) {
                                clickCounter.setAdState(0);
                                UnityAds.show(MainActivity.this, "rewardedVideo");
                            } else if (interstitialAd != null && clickCounter.getAdState() == 1 && AdConfig.appLovinEnabled) {
                                clickCounter.setAdState(0);
                                interstitialDialog.showAndRender(interstitialAd);
                                interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                                    @Override
                                    public void adDisplayed(AppLovinAd appLovinAd) {

                                    }

                                    @Override
                                    public void adHidden(AppLovinAd appLovinAd) {
                                        removeDownloadsFragment();
                                        removeHistoryFragment();
                                        if (getFragmentManager().findFragmentByTag("Bookmarks") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new BookmarksFragment(), "Bookmarks").commit();
                                        }
                                    }
                                });
                            } else {
                                clickCounter.setAdState(1);
                                startAppAd.showAd(new AdDisplayListener() {
                                    @Override
                                    public void adHidden(Ad ad) {
                                        removeDownloadsFragment();
                                        removeHistoryFragment();
                                        if (getFragmentManager().findFragmentByTag("Bookmarks") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new BookmarksFragment(), "Bookmarks").commit();
                                        }
                                    }

                                    @Override
                                    public void adDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void adClicked(Ad ad) {

                                    }

                                    @Override
                                    public void adNotDisplayed(Ad ad) {
                                        removeDownloadsFragment();
                                        removeHistoryFragment();
                                        if (getFragmentManager().findFragmentByTag("Bookmarks") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new BookmarksFragment(), "Bookmarks").commit();
                                        }
                                    }
                                });
                            }
                        }
                    }, 100);
                } else {
                    removeDownloadsFragment();
                    removeHistoryFragment();
                    // With no ad due, the same add-if-absent step runs at once.
                    if (getFragmentManager().findFragmentByTag("Bookmarks") == null) {
                        browserFragment.clear();
                        getFragmentManager().beginTransaction().add(R.id.main, new BookmarksFragment(), "Bookmarks").commit();
                    }
                }

                break;
            }
            case 4: {
                // The History action follows the same pattern: Downloads and Bookmarks are
                // removed, and a History fragment is added only if none is tagged "History".
                clickCounter.setCount(clickCounter.getCount() + 1);
                if ((clickCounter.getCount() % 2) == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (clickCounter.getAdState() == 1 && AdConfig.unityEnabled) {
                                UnityAds.initialize(MainActivity.this, getString(R.string.uniy_id), new IUnityAdsListener() {

                                    @Override
                                    public void onUnityAdsReady(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        removeDownloadsFragment();
                                        removeBookmarksFragment();
                                        if (getFragmentManager().findFragmentByTag("History") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new HistoryFragment(), "History").commit();
                                        }

                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        removeDownloadsFragment();
                                        removeBookmarksFragment();
                                        if (getFragmentManager().findFragmentByTag("History") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new HistoryFragment(), "History").commit();
                                        }
                                    }
                                }, AdConfig.unityTestMode.booleanValue());
                            }
                            if (clickCounter.getAdState() == 1 && AdConfig.unityEnabled && UnityAds.isReady("rewardedVideo")) {
                                clickCounter.setAdState(0);
                                UnityAds.show(MainActivity.this, "rewardedVideo");
                            } else if (interstitialAd != null && clickCounter.getAdState() == 1 && AdConfig.appLovinEnabled) {
                                clickCounter.setAdState(0);
                                interstitialDialog.showAndRender(interstitialAd);
                                interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                                    @Override
                                    public void adDisplayed(AppLovinAd appLovinAd) {

                                    }

                                    @Override
                                    public void adHidden(AppLovinAd appLovinAd) {
                                        removeDownloadsFragment();
                                        removeBookmarksFragment();
                                        if (getFragmentManager().findFragmentByTag("History") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new HistoryFragment(), "History").commit();
                                        }
                                    }
                                });
                            } else {
                                clickCounter.setAdState(1);
                                startAppAd.showAd(new AdDisplayListener() {
                                    @Override
                                    public void adHidden(Ad ad) {
                                        removeDownloadsFragment();
                                        removeBookmarksFragment();
                                        if (getFragmentManager().findFragmentByTag("History") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new HistoryFragment(), "History").commit();
                                        }
                                    }

                                    @Override
                                    public void adDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void adClicked(Ad ad) {

                                    }

                                    @Override
                                    public void adNotDisplayed(Ad ad) {
                                        removeDownloadsFragment();
                                        removeBookmarksFragment();
                                        if (getFragmentManager().findFragmentByTag("History") == null) {
                                            browserFragment.clear();
                                            getFragmentManager().beginTransaction().add(R.id.main, new HistoryFragment(), "History").commit();
                                        }
                                    }
                                });
                            }
                        }
                    }, 100);
                } else {
                    removeDownloadsFragment();
                    removeBookmarksFragment();
                    if (getFragmentManager().findFragmentByTag("History") == null) {
                        browserFragment.clear();
                        getFragmentManager().beginTransaction().add(R.id.main, new HistoryFragment(), "History").commit();
                    }
                }
                break;
            }
            case 5: {
                // About counts the click even though it never shows an ad, which shifts the parity
                // for the next route. At count 3, About makes it 4, so a following Go click at
                // count 5 loads without an ad.
                clickCounter.setCount(clickCounter.getCount() + 1);
                ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                // Inflated with the decor view as parent only to get its layout parameters;
                // attachToRoot false leaves attaching to the dialog.
                View dialogView = LayoutInflater.from(this).inflate(R.layout.aboutactivity, viewGroup, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The OK handler is empty, because an AlertDialog dismisses itself after a button
                // press.
                builder.setView(dialogView).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            }
        }
    }

    /**
     * Removes the fragment tagged "Downloads" if there is one; with none, nothing happens. The
     * removal is committed asynchronously, so it may not have taken effect when the caller's next
     * line runs.
     */
    final void removeDownloadsFragment() {
        Fragment downloadPage = getFragmentManager().findFragmentByTag("Downloads");
        if (downloadPage != null) {
            getFragmentManager().beginTransaction().remove(downloadPage).commit();
        }
    }

    /**
     * Applies the same pattern to the "Bookmarks" tag. Every route except Bookmarks calls it.
     */
    final void removeBookmarksFragment() {
        Fragment bookmarksPage = getFragmentManager().findFragmentByTag("Bookmarks");
        if (bookmarksPage != null) {
            getFragmentManager().beginTransaction().remove(bookmarksPage).commit();
        }
    }

    /**
     * Applies the same pattern to the "History" tag. Every route except History calls it.
     */
    final void removeHistoryFragment() {
        Fragment historyPage = getFragmentManager().findFragmentByTag("History");
        if (historyPage != null) {
            getFragmentManager().beginTransaction().remove(historyPage).commit();
        }
    }


    /**
     * Static, so other classes can set or clear the callback without a reference to this activity.
     * The value lives on the application singleton and outlives activity recreation, and while it
     * is non-null, onBackPressed runs it in place of the exit dialog.
     */
    public static void setPendingAction(ExitCallback callback) {
        VideoWDSApp.getInstance().exitCallback = callback;
    }

    /**
     * onStart runs on every return to the foreground; launchUri is reset once handled, so an
     * address received by intent is loaded only once. The same YouTube test applies to these
     * incoming addresses.
     */
    @Override
    public void onStart() {
        super.onStart();
        boolean hasYouTube = false;
        // The same case-insensitive YouTube test as for typed addresses, applied to the intent's
        // address.
        if (launchUri != null) {
            hasYouTube = (launchUri.toString().toLowerCase().indexOf("youtube") >= 0);
        }
        if (hasYouTube) {
            // The address is refused and still discarded below, because launchUri is reset on both
            // outcomes.
            Toast.makeText(getApplicationContext(), "youtube is not available Due to the Google Policy", Toast.LENGTH_SHORT).show();
        }

        // The address goes straight to the browser fragment, and its ad filters are refreshed with
        // the fragment's activity. Neither step counts a click or shows an ad.
        if (launchUri != null && !hasYouTube) {
            browserFragment.loadUrl(launchUri.toString());
            browserFragment.presenter.updateAdFilters(browserFragment.getActivity());
        }
        launchUri = null;

    }


    /**
     * Lets the framework handle the result first, then forwards it to delegate. delegate must be
     * set before any permission request completes, since it is called without a null check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * A single-method hook stored on the application singleton through setPendingAction.
     * onBackPressed calls onExit instead of showing the exit dialog.
     */
    public interface ExitCallback {
        void onExit();

    }

    /**
     * The Browser route, public so code outside this class can call it. It counts the click and,
     * on an even count, runs the same ad round as the other routes before resetting the browser
     * fragment and removing Downloads, Bookmarks and History; on an odd count it does this at
     * once. Unlike Home, it calls reset rather than clear and leaves the pending exit callback
     * untouched.
     */
    public final void showAdAndReset() {
        clickCounter.setCount(clickCounter.getCount() + 1);

        // On an even count the reset waits for the ad callbacks; on an odd count it happens
        // immediately below.
        if ((clickCounter.getCount() % 2) == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickCounter.getAdState() == 1 && AdConfig.unityEnabled) {
                        UnityAds.initialize(MainActivity.this, getString(R.string.uniy_id), new IUnityAdsListener() {


                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                browserFragment.reset();
                                removeDownloadsFragment();
                                removeBookmarksFragment();
                                removeHistoryFragment();
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                browserFragment.reset();
                                removeDownloadsFragment();
                                removeBookmarksFragment();
                                removeHistoryFragment();
                            }
                        }, AdConfig.unityTestMode.booleanValue());
                    }

                    if (clickCounter.getAdState() == 1 && AdConfig.unityEnabled && UnityAds.isReady("rewardedVideo")) {
                        clickCounter.setAdState(0);
                        UnityAds.show(MainActivity.this, "rewardedVideo");
                    } else if (interstitialAd != null && clickCounter.getAdState() == 1 && AdConfig.appLovinEnabled) {
                        clickCounter.setAdState(0);
                        interstitialDialog.showAndRender(interstitialAd);
                        interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                            @Override
                            public void adDisplayed(AppLovinAd appLovinAd) {

                            }

                            @Override
                            public void adHidden(AppLovinAd appLovinAd) {
                                browserFragment.reset();
                                removeDownloadsFragment();
                                removeBookmarksFragment();
                                removeHistoryFragment();
                            }
                        });
                    } else {
                        // As in the other routes, falling through to StartApp sets the state to 1
                        // so the next round prefers Unity or AppLovin.
                        clickCounter.setAdState(1);
                        startAppAd.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(Ad ad) {
                                browserFragment.reset();
                                removeDownloadsFragment();
                                removeBookmarksFragment();
                                removeHistoryFragment();
                            }

                            @Override
                            public void adDisplayed(Ad ad) {

                            }

                            @Override
                            public void adClicked(Ad ad) {

                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {
                                browserFragment.reset();
                                removeDownloadsFragment();
                                removeBookmarksFragment();
                                removeHistoryFragment();
                            }
                        });
                    }
                }
            }, 100);
        } else {
            // Odd count, no ad: the browser is reset and the page fragments are removed
            // immediately.
            browserFragment.reset();
            removeDownloadsFragment();
            removeBookmarksFragment();
            removeHistoryFragment();
        }
    }

}
