/*
 * Shows a full-screen picker of subscription plans in three modes (single, multi and subject),
 * loading each mode's list from its own APIClient call and rendering it into one RecyclerView.
 * Prices chosen in the list reach this fragment as broadcasts with the action "Reciver", which
 * fill SetMRP and SetPrice and refresh the purchase summary; the receiver is registered only
 * between onResume and onPause. Switching mode zeroes both prices, hides the summary and clears
 * the AddCart_DB cart before the new list loads. The buy button asks for confirmation, then starts
 * Online_Payments with the current mode and SetPrice and finishes the host activity.
 */
package com.velsato.UI.DialogFragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.velsato.Adapter.MultiPlan_Adapter;
import com.velsato.Adapter.SinglePlan_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.RecyclerTouchListener;
import com.velsato.Custom.Session_Management;
import com.velsato.DatabaseHandler.AddCart_DB;
import com.velsato.Model.ResponseData;
import com.velsato.Model.Subscription_Model.SubscriptionData;
import com.velsato.Model.Subscription_Model.SubscriptionDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.Activity.Online_Payments;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment state lives in these fields and is changed from click handlers, network callbacks and
 * the broadcast receiver.
 */
public class SubscriptionPlan_Dialog extends DialogFragment {

    View rootView;

    ImageView img_back;

    RecyclerView rv_list;

    TextView txt_single,txt_multi,txt_subject;

    private SinglePlan_Adapter singlePlan_adapter;

    private MultiPlan_Adapter multiPlan_adapter;

    Button btn_buy;

    DialogLoader dialogLoader;

    Session_Management session_management;

    /**
     * Cus_ID and Class_ID come from the session map in onCreateView and feed every API call;
     * SUB_ID and Array_Type are filled from broadcast extras.
     */
    String Cus_ID,Class_ID,Plan_ID,SUB_ID,Array_Type;

    AddCart_DB cart_db;

    LinearLayout purchaseDetails_layout;

    ImageView img_purchase_Close;

    TextView txt_mrp,txt_discount,txt_total;

    DecimalFormat formatter = new DecimalFormat("##,##,###.##/-");

    /**
     * Replaced by the response's list on every DisplaySuscription call, so it holds whatever the
     * last loaded mode returned.
     */
    private List<SubscriptionDetails> PlanList = new ArrayList<>();

    JsonArray passArray = new JsonArray();

    /**
     * Zero means no plan is priced: DisplayPriceTag hides the summary when SetPrice is 0, and
     * SetPrice is what ConfirmDialog sends as the payment "amount".
     */
    double SetMRP=0,SetPrice=0;

    /**
     * Chooses the adapter in DisplaySuscription ("Single" gets SinglePlan_Adapter, anything else
     * MultiPlan_Adapter) and is sent as the "type" extra to payment; it starts as "Single" to
     * match the first list loaded.
     */
    String ListType = "Single";

    /**
     * Takes no arguments; everything the dialog needs is read from the session in onCreateView.
     */
    public static DialogFragment newInstance() {
        SubscriptionPlan_Dialog fragment = new SubscriptionPlan_Dialog();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A normal dialog style with the full-screen theme lets the plan list fill the screen.
        int style = DialogFragment.STYLE_NORMAL, theme = R.style.FullscreendialogTheme;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_subscription_plan, container, false);

        session_management = new Session_Management(getActivity());
        dialogLoader = new DialogLoader(getActivity());
        cart_db = new AddCart_DB(getActivity());
        // The cart is emptied every time the view is created, so a new opening of the dialog
        // starts with no leftover selections.
        cart_db.clearCart();

        Cus_ID = (String) session_management.getUserDetails().get("cus_id");
        Class_ID = (String) session_management.getUserDetails().get("class_id");

        // The root view must be focusable and focused to receive key events; BACK dismisses only
        // on ACTION_UP, and returning false for the down event leaves it to default handling.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    dismiss();

                    return true;
                }
                return false;
            }
        });

        img_back = rootView.findViewById(R.id.img_back);
        rv_list = rootView.findViewById(R.id.rv_list);
        txt_single = rootView.findViewById(R.id.txt_single);
        txt_multi = rootView.findViewById(R.id.txt_multi);
        txt_subject = rootView.findViewById(R.id.txt_subject);
        purchaseDetails_layout  = rootView.findViewById(R.id.purchaseDetails_layout);
        img_purchase_Close  = rootView.findViewById(R.id.img_purchase_Close);
        txt_mrp  = rootView.findViewById(R.id.txt_mrp);
        txt_discount  = rootView.findViewById(R.id.txt_discount);
        txt_total  = rootView.findViewById(R.id.txt_total);
        btn_buy  = rootView.findViewById(R.id.btn_buy);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each tab handler first resets prices, summary and cart so a price picked in another mode
        // can't be carried into a purchase of this one, then loads the new list.
        txt_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListType = "Single";
                SetPrice = 0;
                SetMRP = 0;
                purchaseDetails_layout.setVisibility(View.GONE);
                cart_db.clearCart();
                processSingleUser();

                // The selected tab gets its outline drawable and the others the plain primary_bg
                // colour; padding is set again on all three because changing a background can
                // change a view's padding.
                txt_single.setBackground(getActivity().getDrawable(R.drawable.outline_right));
                txt_multi.setBackgroundColor(getActivity().getColor(R.color.primary_bg));
                txt_subject.setBackgroundColor(getActivity().getColor(R.color.primary_bg));
                txt_single.setPadding(15,15,15,15);
                txt_multi.setPadding(15,15,15,15);
                txt_subject.setPadding(15,15,15,15);
            }
        });

        txt_multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListType = "Multi";
                SetPrice = 0;
                SetMRP = 0;
                purchaseDetails_layout.setVisibility(View.GONE);
                cart_db.clearCart();
                processMultiUser();

                txt_multi.setBackground(getActivity().getDrawable(R.drawable.outline_center));
                txt_single.setBackgroundColor(getActivity().getColor(R.color.primary_bg));
                txt_subject.setBackgroundColor(getActivity().getColor(R.color.primary_bg));
                txt_multi.setPadding(15,15,15,15);
                txt_single.setPadding(15,15,15,15);
                txt_subject.setPadding(15,15,15,15);
            }
        });

        txt_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListType = "Subject";
                SetPrice = 0;
                SetMRP = 0;
                purchaseDetails_layout.setVisibility(View.GONE);
                cart_db.clearCart();
                processSubjectList();

                txt_subject.setBackground(getActivity().getDrawable(R.drawable.outline_left));
                txt_single.setBackgroundColor(getActivity().getColor(R.color.primary_bg));
                txt_multi.setBackgroundColor(getActivity().getColor(R.color.primary_bg));
                txt_subject.setPadding(15,15,15,15);
                txt_single.setPadding(15,15,15,15);
                txt_multi.setPadding(15,15,15,15);
            }
        });

        // Confirms a purchase for whichever mode is currently selected, using the last price
        // received by the broadcast receiver.
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog(ListType);
            }
        });

        // After a 300 ms delay on a Handler created here, checks whether the subject tab should
        // show and loads the single-user list, matching the initial "Single" ListType.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {

                processCheckSubjectPlan();

                processSingleUser();
            }
        };

        handler.postDelayed(r, 300);
        return rootView;
    }

    /**
     * Builds a plain confirmation dialog; "Yes" hands off to payment and "No" only closes it.
     */
    private void ConfirmDialog(String type) {

        final Dialog bottom_dialog = new Dialog(getActivity());
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.confirm_purchase_dialog);

        Button btn_yes = (Button) bottom_dialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button) bottom_dialog.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_dialog.dismiss();

                // Passes the mode and SetPrice (a double) to Online_Payments, then finishes the
                // host activity so going back from payment doesn't land on this screen.
                Intent intent = new Intent(getActivity(), Online_Payments.class);
                intent.putExtra("type",type);
                intent.putExtra("amount",SetPrice);
                startActivity(intent);
                getActivity().finish();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_dialog.dismiss();
            }
        });

        bottom_dialog.show();
        // Window size, background, animation and gravity are adjusted after show().
        bottom_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.CENTER);
        bottom_dialog.setCanceledOnTouchOutside(false);
        // With both flags off, the confirmation closes only through its two buttons, not through
        // BACK or an outside touch.
        bottom_dialog.setCancelable(false);
    }

    /**
     * The subject tab is shown only when the server answers with isResponce true and hidden when
     * it is false; an HTTP error or failure leaves its visibility unchanged.
     */
    private void processCheckSubjectPlan() {

        Call<ResponseData> api = APIClient.getInstance().processCheckPlan(Cus_ID,Class_ID);
        api.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        txt_subject.setVisibility(View.VISIBLE);
                    } else {
                        txt_subject.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {

            }
        });
    }

    /**
     * The progress dialog shown here is hidden in both callbacks, so it never stays up after the
     * call ends; both isResponce branches render the body, while an HTTP error leaves the current
     * list as it was.
     */
    private void processSingleUser() {
        dialogLoader.showProgressDialog();
        Call<SubscriptionData> api = APIClient.getInstance().processSingleUser(Cus_ID,Class_ID);
        api.enqueue(new Callback<SubscriptionData>() {
            @Override
            public void onResponse(Call<SubscriptionData> call, Response<SubscriptionData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        DisplaySuscription(response.body());
                    } else {
                        DisplaySuscription(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<SubscriptionData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Unlike the other two list calls, the multi-user call sends only the customer id, not the
     * class id.
     */
    private void processMultiUser() {
        dialogLoader.showProgressDialog();
        Call<SubscriptionData> api = APIClient.getInstance().processMultiUser(Cus_ID);
        api.enqueue(new Callback<SubscriptionData>() {
            @Override
            public void onResponse(Call<SubscriptionData> call, Response<SubscriptionData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        DisplaySuscription(response.body());
                    } else {
                        DisplaySuscription(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<SubscriptionData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Loads the subject list for the "Subject" tab through processShowList and renders it the same
     * way as the other modes.
     */
    private void processSubjectList() {
        dialogLoader.showProgressDialog();
        Call<SubscriptionData> api = APIClient.getInstance().processShowList(Cus_ID,Class_ID);
        api.enqueue(new Callback<SubscriptionData>() {
            @Override
            public void onResponse(Call<SubscriptionData> call, Response<SubscriptionData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        DisplaySuscription(response.body());
                    } else {
                        DisplaySuscription(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<SubscriptionData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Clearing before reassigning empties the previous list object, which the adapter currently
     * attached may still hold, before the new response list replaces the reference.
     */
    private void DisplaySuscription(SubscriptionData body) {

        PlanList.clear();
        PlanList = body.getSub_details();

        // A fresh adapter and layout manager are set on every load; the single-plan adapter gets a
        // click listener that does nothing, and both "Multi" and "Subject" use MultiPlan_Adapter.
        if (ListType.equals("Single")) {
            if (PlanList.size() > 0) {
                singlePlan_adapter = new SinglePlan_Adapter(PlanList,ListType, new RecyclerTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                });
                rv_list.setAdapter(singlePlan_adapter);
                rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                rv_list.setItemAnimator(new DefaultItemAnimator());
                rv_list.setNestedScrollingEnabled(false);
                rv_list.setHasFixedSize(true);
                rv_list.setItemViewCacheSize(10);
                rv_list.setDrawingCacheEnabled(true);
                singlePlan_adapter.notifyDataSetChanged();
                rv_list.setVisibility(View.VISIBLE);
            } else {
                // An empty list hides the RecyclerView but leaves the previous adapter attached.
                rv_list.setVisibility(View.GONE);
            }
        } else {
            if (PlanList.size() > 0) {
                multiPlan_adapter = new MultiPlan_Adapter(PlanList,ListType);
                rv_list.setAdapter(multiPlan_adapter);
                rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                rv_list.setItemAnimator(new DefaultItemAnimator());
                rv_list.setNestedScrollingEnabled(false);
                rv_list.setHasFixedSize(true);
                rv_list.setItemViewCacheSize(10);
                rv_list.setDrawingCacheEnabled(true);
                multiPlan_adapter.notifyDataSetChanged();
                rv_list.setVisibility(View.VISIBLE);
            } else {
                rv_list.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both accepted types copy the same extras; missing "mrp" or "price" default to 0, which hides
     * the summary, and any other type is ignored.
     */
    private BroadcastReceiver mReciver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String type = intent.getStringExtra("type");

            if (type.contentEquals("Multi_Subscription")) {
                SetMRP = intent.getDoubleExtra("mrp",0);
                SetPrice = intent.getDoubleExtra("price",0);
                SUB_ID = intent.getStringExtra("sub_id");
                Array_Type = intent.getStringExtra("array_type");
                DisplayPriceTag();
            } else if (type.contentEquals("Single_Subscription")){
                SetMRP = intent.getDoubleExtra("mrp",0);
                SetPrice = intent.getDoubleExtra("price",0);
                SUB_ID = intent.getStringExtra("sub_id");
                Array_Type = intent.getStringExtra("array_type");
                DisplayPriceTag();
            }
        }
    };

    /**
     * Unregistering here balances the registration in onResume, so the receiver is held only while
     * the dialog is in the foreground and broadcasts sent while paused are missed.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // RECEIVER_NOT_EXPORTED limits the "Reciver" action to broadcasts from this app.
        ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Discount is MRP minus price, and the doubles are appended as is: MRP 1000 and price 750 show
     * "1000.0", "250.0" and "750.0" after the currency string; the texts are updated even when the
     * summary is hidden.
     */
    private void DisplayPriceTag() {

        if (SetPrice == 0) {
            purchaseDetails_layout.setVisibility(View.GONE);
        } else {
            purchaseDetails_layout.setVisibility(View.VISIBLE);
        }

        double discount = SetMRP-SetPrice;
        txt_mrp.setText(getActivity().getResources().getString(R.string.currency) + " " + SetMRP);
        txt_discount.setText(getActivity().getResources().getString(R.string.currency) + " " + discount);
        txt_total.setText(getActivity().getResources().getString(R.string.currency) + " " + (SetPrice));
    }
}
