/*
 * Builds the list of subscription IDs from the local cart, then opens Razorpay Checkout as soon as
 * the screen is created, using the amount passed in the intent. Razorpay reports the result
 * through the PaymentResultListener callbacks on this activity. On success, the payment ID and the
 * cart IDs are posted to either the subject endpoint or the general subscription endpoint,
 * depending on the intent's "type" extra. Every outcome, whether the payment failed, the server
 * accepted or rejected it, or the call failed, clears the cart and returns to Home.
 */
package com.velsato.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.DatabaseHandler.AddCart_DB;
import com.velsato.Model.ResponseData;
import com.velsato.Model.Subscription_Model.SubscriptionData;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Online_Payments extends AppCompatActivity
        implements PaymentResultListener {
    private static final String RAZORPAY_KEY_SECRET
            = "https://app.example/";

    private static final String RAZORPAY_KEY_ID = "YOUR_RAZORPAY_KEY_ID";
    DialogLoader dialogLoader;

    String UserEmail,UserPhone,Cus_ID,SUB_ID,SubType;
    Session_Management session_management;
    /**
     * Holds one {"sub_id": ...} object per cart row and is sent as a JSON string. For example, two
     * rows give [{"sub_id":"3"},{"sub_id":"7"}], and an empty cart gives "[]".
     */
    JsonArray passArray=new JsonArray();

    /**
     * Total is in rupees from the intent (0 if the extra is missing), and Pay_Amount is the same
     * value in paise for Checkout.
     */
    double Total,Pay_Amount;
    AddCart_DB cart_db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_online_payments);

        dialogLoader=new DialogLoader(this);

        session_management=new Session_Management(this);
        cart_db=new AddCart_DB(this);
        // Phone and email prefill the Checkout form, and Cus_ID is sent with the subscription
        // request.
        UserPhone=(String) session_management.getUserDetails().get("phone");
        UserEmail=(String) session_management.getUserDetails().get("email");
        Cus_ID=(String) session_management.getUserDetails().get("cus_id");
        SubType=getIntent().getStringExtra("type");
        Total=getIntent().getDoubleExtra("amount",0);


        //Get All Cart Subscription Data
        ArrayList<HashMap<String, String>> cart_data = cart_db.getCartAll();
        if(cart_data.size()>0){
            for(int i=0;i<cart_data.size();i++){
                HashMap<String, String> data = cart_data.get(i);
                JsonObject jsonObject=new JsonObject();
                jsonObject.addProperty("sub_id",data.get("sub_id"));
                passArray.add(jsonObject);
            }
        }
        Log.e("IDDDD",passArray.toString());
        // Converts rupees to paise and rounds to a whole number; for example, 499.5 becomes 49950.
        Pay_Amount=Math.round(Total*100);
        // Payment starts at once, so the cart array and the amount must be ready before this call.
        startPayment();

    }



    // start payment razorpay api code
    public void startPayment() {
        final com.razorpay.Checkout checkout = new Checkout();
        checkout.setKeyID(RAZORPAY_KEY_ID);
        try {
            JSONObject options = new JSONObject();
            options.put("name", getResources().getString(R.string.app_name));
            options.put("description", "Subscription Buy");
            // An empty image value is passed to Checkout.
            options.put("image", "");
            options.put("currency", "INR");
            options.put("amount", Pay_Amount);

            JSONObject preFill = new JSONObject();
            preFill.put("email", UserEmail);
            preFill.put("contact", UserPhone);

            options.put("prefill", preFill);
            // Opens the Razorpay payment screen; the outcome arrives later in onPaymentSuccess or
            // onPaymentError.
            checkout.open(Online_Payments.this, options);
        } catch (Exception e) {
            Toast.makeText(Online_Payments.this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            Log.e("error>>>>>>>", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        try {
            // Only the exact, case-sensitive type "Subject" goes to the subject endpoint; every
            // other value goes to processBuy.
            if(SubType.equals("Subject")){
                processBuySubject(s);
            }else {
                processBuy(s);

            }

            // This toast shows as soon as the request is queued, before the server has recorded
            // anything.
            Toast.makeText(Online_Payments.this, "Payment Successful: ", Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        Log.e("cancel",s+"--"+i);
        try {
            Toast.makeText(Online_Payments.this, "Payment Failed: Try again!", Toast.LENGTH_LONG).show();
            cart_db.clearCart();
            startActivity(new Intent(Online_Payments.this, Home.class));
            finish();
        } catch (Exception e) {
        }
    }


    private void processBuy(String s) {
        Log.e("IDDDD",passArray.toString());
        dialogLoader.showProgressDialog();
        // Sends the customer ID, the cart array as a string and the Razorpay payment ID s.
        Call<ResponseData> call= APIClient.getInstance()
                .processSubscription(Cus_ID,passArray.toString(),s);
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // A flagged success and a flagged failure both clear the cart and open Home;
                    // only a failure also shows the server's message.
                    if(response.body().isResponce()) {
                        cart_db.clearCart();
                        Intent intent=new Intent(Online_Payments.this,Home.class);
                        startActivity(intent);
                        finish();
                     }
                    else {
                        Toast.makeText(Online_Payments.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        cart_db.clearCart();
                        Intent intent=new Intent(Online_Payments.this,Home.class);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    // An HTTP error and a network failure both show the payment ID in the toast,
                    // then clear the cart and return to Home.
                    Toast.makeText(Online_Payments.this, "Subscription not recorded! Payment ID: " + s, Toast.LENGTH_LONG).show();
                    cart_db.clearCart();
                    startActivity(new Intent(Online_Payments.this, Home.class));
                    finish();
                }
            }
            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Toast.makeText(Online_Payments.this, "Subscription not recorded! Payment ID: " + s, Toast.LENGTH_LONG).show();
                cart_db.clearCart();
                startActivity(new Intent(Online_Payments.this, Home.class));
                finish();
            }
        });
    }

    private void processBuySubject(String s) {
        Log.e("IDDDD",passArray.toString());
        dialogLoader.showProgressDialog();
        Call<SubscriptionData> call= APIClient.getInstance()
                .processSubjectSubscription(Cus_ID,passArray.toString(),s);
        call.enqueue(new Callback<SubscriptionData>() {
            @Override
            public void onResponse(Call<SubscriptionData> call, Response<SubscriptionData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if(response.body().isResponce()) {
                        cart_db.clearCart();
                        Intent intent=new Intent(Online_Payments.this,Home.class);
                        startActivity(intent);
                        finish();
                     }
                    else {
                        Toast.makeText(Online_Payments.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        cart_db.clearCart();
                        Intent intent=new Intent(Online_Payments.this,Home.class);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    Toast.makeText(Online_Payments.this, "Subscription not recorded! Payment ID: " + s, Toast.LENGTH_LONG).show();
                    cart_db.clearCart();
                    startActivity(new Intent(Online_Payments.this, Home.class));
                    finish();
                }
            }
            @Override
            public void onFailure(Call<SubscriptionData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Toast.makeText(Online_Payments.this, "Subscription not recorded! Payment ID: " + s, Toast.LENGTH_LONG).show();
                cart_db.clearCart();
                startActivity(new Intent(Online_Payments.this, Home.class));
                finish();
            }
        });
    }


}
