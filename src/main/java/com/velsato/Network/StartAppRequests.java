/*
 * Loads the app's startup data from the server and keeps it on the application object: first a
 * token when none is stored locally, then the classes, banners and pages lists, one after another.
 * Each request uses Retrofit's blocking execute(), so StartRequests holds the calling thread until
 * all of them finish. Every request catches its own IOException, so a failed request does not stop
 * the ones after it. The lists are stored through AppControl setters and the token through
 * Token_DB.
 */
package com.velsato.Network;

import android.content.Context;
import android.util.Log;

import com.velsato.Application.AppControl;
import com.velsato.DatabaseHandler.Token_DB;
import com.velsato.Model.Class_Model.ClassesData;
import com.velsato.Model.HomeSlider.BannerData;
import com.velsato.Model.Legal_Information_Model.AllPageData;
import com.velsato.Model.Legal_Information_Model.FaqData;
import com.velsato.Model.LocalDB_Model.TokenDetails;
import com.velsato.Model.Token_Model.TokenData;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class StartAppRequests {
    /**
     * The constructor replaces this instance with the application object, so the lists set here go
     * to the AppControl the rest of the app shares.
     */
    private AppControl app=new AppControl();
    private Token_DB token_db;

    public StartAppRequests(Context context) {
        // The cast throws ClassCastException unless the manifest's application class is
        // AppControl.
        app=(AppControl)context.getApplicationContext();
        token_db=new Token_DB(context);
    }

    /**
     * The calls run in a fixed order and each blocks until its response arrives or fails, so the
     * total time is the sum of all the round trips.
     */
    public void StartRequests() {

        //TOKEN REQUEST
        if(token_db.Token_Data().isEmpty()){
            RrquestToken();
        }else{
            Log.e("Token","Hit");
        }

        //CLASSES REQUEST
        RequestClasses();

        //BANNERS REQUEST
        RequestBanners();

        //PAGES REQUEST
        RequestPages();

    }


    //----------TOKEN------------//
    private void RrquestToken() {
        Call<TokenData> call= APIClient.getInstance().getToken("o{>{({dS{~SQTlNY");

        TokenDetails itemData=new TokenDetails();
        TokenData tokenData=new TokenData();
        try {
            Response<TokenData> response = call.execute();
            tokenData = response.body();
            // A token ID is copied onto the record only when the body is present and flagged as a
            // success.
            if(tokenData != null && tokenData.isResponce()){

                itemData.setToken_ID(tokenData.getApi_token());
            }
            // setToken runs whenever execute() returns a response, whether or not the branch above
            // set a token ID.
            token_db.setToken(itemData);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //----------CLASSES------------//
    private void RequestClasses() {
        Call<ClassesData> call= APIClient.getInstance().getClasses();

        ClassesData classesData=new ClassesData();
        try {
            Response<ClassesData> response = call.execute();
            classesData = response.body();
            // For non-2xx responses Retrofit's body() is null, so only a successful, flagged body
            // replaces the class list and the list held before is kept otherwise.
            if(classesData != null && classesData.isResponce()){
                app.setClassList(classesData.getData());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //----------BANNERS------------//
    private void RequestBanners() {
        Call<BannerData> call= APIClient.getInstance().getBanner();

        BannerData bannerData=new BannerData();
        try {
            Response<BannerData> response = call.execute();
            bannerData = response.body();
            // A banner list is set only from a non-null body with isResponce() true.
            if(bannerData != null && bannerData.isResponce()){
                app.setBannerList(bannerData.getSlider_details());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    //----------FAQ------------//
    private void RequestFAQ() {
        Call<FaqData> call= APIClient.getInstance().getFAQ();

        FaqData faqData=new FaqData();
        try {
            Response<FaqData> response = call.execute();
            faqData = response.body();
            // The FAQ list comes from getSub_details() and is set only on a flagged success, as in
            // the other requests.
            if(faqData != null && faqData.isResponce()){
                app.setFAQList(faqData.getSub_details());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    //----------PAGES------------//
    private void RequestPages() {
        Call<AllPageData> call= APIClient.getInstance().getAllPages();

        AllPageData allPageData=new AllPageData();
        try {
            Response<AllPageData> response = call.execute();
            allPageData = response.body();
            if(allPageData != null && allPageData.isResponce()){
                // Pages come from getPage_data(), which is the last request in StartRequests.
                app.setPagesList(allPageData.getPage_data());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
