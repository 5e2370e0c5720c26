/*
 * Keeps process-wide state for the app: when the process starts it stores itself and the
 * application context in static fields, starts Firebase and turns on Crashlytics crash collection.
 * It also holds in-memory lists of classes, banners, FAQs and pages, plus a token string. Other
 * code reads and replaces these through the getters and setters. None of it is persisted, so every
 * list is empty again after the process restarts.
 */
package com.velsato.Application;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velsato.Model.Class_Model.ClassesDetails;
import com.velsato.Model.HomeSlider.BannerDetails;
import com.velsato.Model.Legal_Information_Model.ALLPageDetails;
import com.velsato.Model.Legal_Information_Model.FaqDetails;

import java.util.ArrayList;
import java.util.List;

public class AppControl extends Application
{
    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    public static Context context;
    private static AppControl mInstance;

    private String TokenID;

    /**
     * Each list starts empty, so its getter returns a non-null list until a setter stores null;
     * setters replace the reference rather than copying the elements.
     */
    private  List<ClassesDetails> ClassList = new ArrayList<>();
    private  List<BannerDetails> BannerList = new ArrayList<>();
    private  List<FaqDetails> FAQList = new ArrayList<>();
    private  List<ALLPageDetails> PagesList = new ArrayList<>();

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized AppControl getInstance()
    {
        return mInstance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        context = getApplicationContext();

        mInstance = this;

        FirebaseApp.initializeApp(this);
        // Passing true turns crash report collection on at runtime, overriding any manifest
        // default.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(context);
    }

    public static Context getContext()
    {
        return context;
    }

    //Get And Set BannerList
    public  List<BannerDetails> getBannerList()
    {
        return BannerList;
    }

    public void setBannerList(List<BannerDetails> bannerList)
    {
        this.BannerList = bannerList;
    }

    //Get And Set Classes List
    public  List<ClassesDetails> getClassList()
    {
        return ClassList;
    }

    public void setClassList(List<ClassesDetails> classList)
    {
        this.ClassList = classList;
    }

    //Get And Set FAQList
    public  List<FaqDetails> getFAQList()
    {
        return FAQList;
    }

    public void setFAQList(List<FaqDetails> faqList)
    {
        this.FAQList = faqList;
    }

    //Get And Set Pages List
    public  List<ALLPageDetails> getPagesList()
    {
        return PagesList;
    }

    public void setPagesList(List<ALLPageDetails> pagesList)
    {
        this.PagesList = pagesList;
    }

    //Get And Set TokenID
    public String getTokenID()
    {
        return TokenID;
    }

    public void setTokenID(String tokenID)
    {
        this.TokenID = tokenID;
    }
}
