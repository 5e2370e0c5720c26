/*
 * Lists the signed-in customer's subscriptions in a full-screen dialog with two tabs, one for
 * classes and one for subjects, which share one RecyclerView. The customer id is read from the
 * session when the view is created and is sent with both requests. ListType records the selected
 * tab: tab clicks set it before fetching, each reply is drawn only if it still matches, and the
 * broadcast receiver uses it to refetch the open tab. processClassList feeds DisplayList and
 * processSubjectList feeds DisplaySubjectList, and each swaps in a new adapter.
 */
package com.velsato.UI.DialogFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.MySubscriptionSubject_Adapter;
import com.velsato.Adapter.MySubscription_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.Subscription_Model.MySubscriptionData;
import com.velsato.Model.Subscription_Model.MySubscriptionDetails;
import com.velsato.Model.Subscription_Model.MySubscriptionSubjectData;
import com.velsato.Model.Subscription_Model.MySubscriptionSubjectDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySubscriptionList_Dialog extends DialogFragment {

    View rootView;
    ImageView img_back;
    TextView txt_class,txt_subject;
    Button btn_invoice;
    MySubscription_Adapter adapter;
    MySubscriptionSubject_Adapter subject_adapter;
    Session_Management session_management;
    String Cus_ID;
    RecyclerView rv_list;
    DialogLoader dialogLoader;
    /**
     * Both lists are replaced by the reply's list on each display, not refilled.
     */
    private List<MySubscriptionDetails> PurchaseList = new ArrayList<>();
    private List<MySubscriptionSubjectDetails> SubjectPurchaseList = new ArrayList<>();
    /**
     * The selected tab, "Class" or "Subject"; it starts as "Class" to match the first fetch.
     */
    String ListType = "Class";
    public static DialogFragment newInstance() {
        DialogFragment frag = new MySubscriptionList_Dialog();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_my_subscription, container, false);

        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());
        HashMap<String, String> user = session_management.getUserDetails();
        // Read once here; both list requests send this id.
        Cus_ID = user.get("cus_id");

        img_back = (ImageView)rootView.findViewById(R.id.img_back);
        btn_invoice = (Button)rootView.findViewById(R.id.btn_invoice);
        txt_class = (TextView)rootView.findViewById(R.id.txt_class);
        txt_subject = (TextView)rootView.findViewById(R.id.txt_subject);
        rv_list = (RecyclerView)rootView.findViewById(R.id.rv_list);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btn_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown through the fragment manager this fragment belongs to, under the tag
                // "dialog", on top of this dialog.
                DialogFragment fragment = InvoiceList_Dialog.newInstance();
                fragment.show(getFragmentManager(), "dialog");
            }
        });

        txt_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ListType changes before the request, so a late reply for the other tab is
                // dropped by its callback; the list stays hidden until a non-empty reply makes it
                // visible again.
                ListType = "Class";
                rv_list.setVisibility(View.GONE);
                processClassList();
                // The selected tab gets the outlined drawable and the other a plain colour;
                // padding is set again after each background change because setting a background
                // can replace the view's padding.
                txt_class.setBackground(getActivity().getDrawable(R.drawable.outline_right));
                txt_subject.setBackgroundColor(getActivity().getColor(R.color.primary_bg));
                txt_class.setPadding(15,15,15,15);
                txt_subject.setPadding(15,15,15,15);
            }
        });

        txt_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListType = "Subject";
                rv_list.setVisibility(View.GONE);
                processSubjectList();
                txt_subject.setBackground(getActivity().getDrawable(R.drawable.outline_left));
                txt_class.setBackgroundColor(getActivity().getColor(R.color.primary_bg));
                txt_subject.setPadding(15,15,15,15);
                txt_class.setPadding(15,15,15,15);
            }
        });

        // The class tab loads first, 300 ms later on the main thread, which matches the initial
        // ListType.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processClassList();
            }
        }, 300);
        return rootView;
    }

    private void processClassList() {
        dialogLoader.showProgressDialog();
        Call<MySubscriptionData> apiService = APIClient.getInstance().processShowSubscription(Cus_ID);
        apiService.enqueue(new Callback<MySubscriptionData>() {
            @Override
            public void onResponse(Call<MySubscriptionData> call, Response<MySubscriptionData> response) {
                dialogLoader.hideProgressDialog();
                // Both branches display the body, so the list follows the data whatever isResponce
                // reports. A non-2xx reply, or one for a tab no longer selected, changes nothing.
                if (response.isSuccessful() && ListType.equals("Class")) {
                    if (response.body().isResponce()) {
                        DisplayList(response.body());
                    } else {
                        DisplayList(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<MySubscriptionData> call, Throwable t) {
                // A failed request only closes the loader; the list keeps whatever it showed
                // before.
                dialogLoader.hideProgressDialog();
            }
        });
    }

    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            // An active-subscription broadcast refetches whichever tab is currently selected,
            // using ListType.
            if (type.contentEquals("Subcription_Active")) {
                if (ListType.equals("Class")){
                    processClassList();
                }else {
                    processSubjectList();
                }
            }
        }
    };

    private void processSubjectList() {
        dialogLoader.showProgressDialog();
        Call<MySubscriptionSubjectData> apiService = APIClient.getInstance().processSubjectList(Cus_ID);
        apiService.enqueue(new Callback<MySubscriptionSubjectData>() {
            @Override
            public void onResponse(Call<MySubscriptionSubjectData> call, Response<MySubscriptionSubjectData> response) {
                dialogLoader.hideProgressDialog();
                // Same guard as the class request: only a 2xx reply that arrives while the subject
                // tab is selected is drawn, and either flag value reaches DisplaySubjectList.
                if (response.isSuccessful() && ListType.equals("Subject")) {
                    if (response.body().isResponce()) {
                        DisplaySubjectList(response.body());
                    } else {
                        DisplaySubjectList(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<MySubscriptionSubjectData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    private void DisplayList(MySubscriptionData mySubscriptionData) {
        // clear() empties the list object the previous adapter was built on, and then the field is
        // pointed at the reply's list.
        PurchaseList.clear();
        PurchaseList = mySubscriptionData.getData();
        // An empty reply hides the RecyclerView; the old adapter stays attached but is not shown.
        if (PurchaseList.size() <= 0) {
            rv_list.setVisibility(View.GONE);
        } else {
            // A new adapter is made for every reply, which lets both tabs share rv_list by
            // replacing its adapter.
            adapter = new MySubscription_Adapter(PurchaseList);
            rv_list.setAdapter(adapter);
            rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            rv_list.setNestedScrollingEnabled(true);
            adapter.notifyDataSetChanged();
            rv_list.setVisibility(View.VISIBLE);
        }
    }

    private void DisplaySubjectList(MySubscriptionSubjectData mySubscriptionData) {
        // Same sequence as DisplayList: the old list object is emptied before the field takes the
        // reply's list.
        SubjectPurchaseList.clear();
        SubjectPurchaseList = mySubscriptionData.getData();
        if (SubjectPurchaseList.size() <= 0) {
            rv_list.setVisibility(View.GONE);
        } else {
            subject_adapter = new MySubscriptionSubject_Adapter(SubjectPurchaseList);
            rv_list.setAdapter(subject_adapter);
            rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            rv_list.setNestedScrollingEnabled(true);
            subject_adapter.notifyDataSetChanged();
            rv_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so refetch broadcasts are handled only while
        // the fragment is resumed.
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only broadcasts sent from this app with the "Reciver" action reach the receiver.
        ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
