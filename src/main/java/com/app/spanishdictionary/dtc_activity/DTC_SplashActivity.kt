/*
 * Opens the app by preparing the word database when needed, then tries to show one interstitial ad
 * before moving to the home screen. With a network connection it requests a com.facebook.ads
 * interstitial. If that reports an error, it falls back to a Google Mobile Ads interstitial.
 * Either network's load success, or the AdMob load failure, starts DutHomeActivity through
 * openHomeActivity. Without a connection it goes straight home.
 */
package com.app.spanishdictionary.dtc_activity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd as AdmobInterstitial
import com.google.android.gms.ads.MobileAds
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import appconfig.Assets
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.translate.englishtodutchdictionary.R
import app.dictionary.DebugLog
import utils.PrefKeys
import app.dictionary.ReviewHelper
import app.dictionary.WordDatabase

class DTC_SplashActivity : AppCompatActivity() {

    /**
     * Created only in the fallback path, so it stays uninitialised unless the Facebook request
     * reported an error.
     */
    private lateinit var mInterstitialAd: AdmobInterstitial
    private lateinit var mInterstitialFbAd : InterstitialAd
    private var logTag = "TAG"

    private lateinit var pref: ReviewHelper
    private lateinit var dbmanger: WordDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_bangla)

        MobileAds.initialize(
            this@DTC_SplashActivity,
            "ca-app-pub-0000000000000000~0000000000"
        )

        pref = ReviewHelper(this@DTC_SplashActivity)
        dbmanger = WordDatabase(this@DTC_SplashActivity)

        DebugLog.logDetail("ADS", "::" + pref.getString(PrefKeys.ADS_STATUS));
        DebugLog.logDetail("DBMANGER", "IS EXISTS " + dbmanger.databaseFile.exists());
        // prepareDatabase runs only when the database file is absent. It runs before any
        // navigation, so the next screen can use the database.
        if (!dbmanger.databaseFile.exists()) {
            DebugLog.logDetail("DBMANGER", "DATA : TRUE");
            dbmanger.prepareDatabase()
        }
        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        // isConnectedOrConnecting also treats a connection that is still being set up as online.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            loadFacebookInterstitial()
        } else {
            openHomeActivity()
        }


    }

    private fun loadFacebookInterstitial() {
        DebugLog.log("FABINTERSTITIAL","START LOAD")
        mInterstitialFbAd = InterstitialAd(this@DTC_SplashActivity, Assets.fbInterstitialId)
// Set listeners for the Interstitial Ad
        mInterstitialFbAd.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {
                DebugLog.log("FABINTERSTITIAL","onInterstitialDisplayed")
            }

            override fun onInterstitialDismissed(ad: Ad?) {
                DebugLog.log("FABINTERSTITIAL","onInterstitialDismissed")
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                DebugLog.log("FABINTERSTITIAL","onError"+adError?.errorCode+" :: "+adError?.errorMessage)
                // Any error hands off to AdMob; this is the only place mInterstitialAd gets
                // created.
                loadAdmobInterstitial()

            }

            override fun onAdLoaded(ad: Ad?) {
                // The home activity is started first and the ad is shown after it, so the splash
                // is already finishing when the ad appears.
                openHomeActivity()
// Interstitial ad is loaded and ready to be displayed
                if (mInterstitialFbAd.isAdLoaded)mInterstitialFbAd.show()



            }

            override fun onAdClicked(ad: Ad?) {
                DebugLog.log("FABINTERSTITIAL","onAdClicked")
            }

            override fun onLoggingImpression(ad: Ad?) {
                DebugLog.log("FABINTERSTITIAL","not implemented")
            }
        })

        // Exceptions thrown by loadAd are caught and only printed.
        try {
            mInterstitialFbAd.loadAd()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun loadAdmobInterstitial() {
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd = AdmobInterstitial(this)
        mInterstitialAd.setAdUnitId(Assets.ADMOB_AD_UNIT_ID)
        mInterstitialAd.loadAd(adRequest)
        mInterstitialAd.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                openHomeActivity()
                mInterstitialAd.show()
            }

            override fun onAdFailedToLoad(i: Int) {
                // A failed AdMob load still moves on, so the fallback path reaches the home screen
                // whether or not an ad loads.
                openHomeActivity()
            }

            override fun onAdClosed() {
            }

            override fun onAdOpened() {
            }

            override fun onAdLeftApplication() {
            }
        })
    }


    private fun openHomeActivity() {
        val i = Intent(this@DTC_SplashActivity, DutHomeActivity::class.java)
        startActivity(i)
        // finish removes the splash from the back stack, so Back from the home screen does not
        // return here.
        finish()
    }
}
