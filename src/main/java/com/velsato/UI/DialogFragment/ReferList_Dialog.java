/*
 * Shows, in a full-screen dialog, the customers who joined under the signed-in user, fetched page
 * by page from processFriendList. 300 ms after the view is built, page 1 is loaded: DisplayData
 * stores the totals and turns each FriendDetails into a LoadMore row shown through
 * ReferFriend_Adapter. A drag that reaches the bottom raises page, and LoadMore fetches that page
 * so DisplayMore can append its rows to the same LoadMoreList. Two search boxes, switched by
 * switch_mode, filter LoadMoreList by name or by phone. A "Reciver" broadcast with type
 * "Phone_a_friend" starts a phone call, and it is only received between onResume and onPause.
 */
package com.velsato.UI.DialogFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.ReferFriend_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Permission.CallPermission;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.ReferalFriend_Model.FriendData;
import com.velsato.Model.ReferalFriend_Model.FriendDetails;
import com.velsato.Model.ReferalFriend_Model.LoadMore;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferList_Dialog extends DialogFragment {

    View rootView;Session_Management session_management;
    String Phone,Cus_id,RefferCode;
    /**
     * Acts only on broadcasts whose "type" extra is "Phone_a_friend". It keeps the "phone" extra
     * in Phone for proceedAfterPermission, and places the call only if verifyCallPermission
     * returns true. Otherwise it shows a toast and no call is made.
     */
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getStringExtra("type").contentEquals("Phone_a_friend")){
                Phone=intent.getStringExtra("phone");
                if (callPermission.verifyCallPermission()) {
                    proceedAfterPermission();
                } else {
                    Toast.makeText(getActivity(), "Allow phone permission to make a call!", Toast.LENGTH_SHORT).show();
                }

            }
        }
    };
    /**
     * total_cus, sub_SW and sub_CW are shown in the header and are set only from the page 1
     * response. max_page is the last page the server reports, and the scroll listener stops
     * requesting pages once page equals it.
     */
    int total_cus,sub_SW,sub_CW,max_page;
    DialogLoader dialogLoader;CallPermission callPermission;
    EditText ed_search_name,ed_search_number;
    LinearLayout list_layout;
    TextView txt_member,txt_subjectWise,txt_classWise, txt_noList,btn_close;
    private ReferFriend_Adapter adapter;
    RecyclerView rv_list;
    private List<LoadMore> LoadMoreList = new ArrayList<>();
    GridLayoutManager linearLayoutManager;
    /**
     * isLoading is set when the user starts a touch drag and cleared as soon as a page load
     * starts, so one drag triggers at most one load.
     */
    private List<FriendDetails> FriendList = new ArrayList<>();boolean isLoading = false;
    /**
     * page starts at 1. It is the page number sent to processFriendList. It goes up by one per
     * scroll-triggered load, and back down when that load fails.
     */
    int currentItems, totalItems, ScrolloutItems;int page=1;Switch switch_mode;String Mode="Name";

    /**
     * Returns a new dialog with no arguments, which callers show through a FragmentManager.
     */
    public static DialogFragment newInstance() {
        DialogFragment frag = new ReferList_Dialog();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME together with the full-screen theme makes the dialog fill the screen
        // without the default frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.refer_friendlist_dialog, container, false);
        callPermission=new CallPermission(getActivity());

        dialogLoader=new DialogLoader(getActivity());
        session_management=new Session_Management(getActivity());
        // A grid with a span count of 1 lays rows out in a single column. The scroll listener
        // reads its child count and first visible position, so this instance must stay the one
        // attached to rv_list.
        linearLayoutManager=new GridLayoutManager(getActivity(),1);
        RefferCode=session_management.getUserDetails().get("refer");
        // Cus_id comes from the stored session details and is sent with every page request.
        Cus_id=session_management.getUserDetails().get("cus_id");
        btn_close=(TextView)rootView.findViewById(R.id.btn_close);

        txt_noList=(TextView)rootView.findViewById(R.id.txt_noList);

        txt_member=(TextView)rootView.findViewById(R.id.txt_member);
        txt_subjectWise=(TextView)rootView.findViewById(R.id.txt_subjectWise);
        txt_classWise=(TextView)rootView.findViewById(R.id.txt_classWise);
         list_layout=(LinearLayout)rootView.findViewById(R.id.list_layout);
rv_list=(RecyclerView)rootView.findViewById(R.id.rv_list);
        ed_search_name=(EditText)rootView.findViewById(R.id.ed_search_name);
        ed_search_number=(EditText)rootView.findViewById(R.id.ed_search_number);
        switch_mode=(Switch)rootView.findViewById(R.id.switch_mode);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Drives paging: a drag marks isLoading, and scrolling to the end while it is set loads
        // the next page.
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SCROLL_STATE_TOUCH_SCROLL has the value 1, the same as RecyclerView's dragging
                // state, so this reacts only to finger drags and not to flings settling or to
                // programmatic scrolls.
                if(newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    isLoading = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = linearLayoutManager.getChildCount();
                totalItems = linearLayoutManager.getItemCount();
                ScrolloutItems = linearLayoutManager.findFirstVisibleItemPosition();
                // With max_page 3, pages 2 and 3 are loaded on later drags, and after that no
                // further request is made.
                if(page!=max_page) {
                    // The end is reached when the visible children plus the first visible position
                    // equal the item count. For example, 10 visible, first at position 40 and 50
                    // items gives 10 + 40 == 50, so page goes from 1 to 2 and LoadMore runs.
                    if (isLoading && (currentItems + ScrolloutItems == totalItems)) {
                        isLoading = false;
                        page++;
                        LoadMore();
                    }
                    Log.e("scrolled", currentItems + "-" + totalItems + "-" + ScrolloutItems + "-" + page + "-" + max_page);
                }
            }
        });

        // Switching modes clears both boxes. Through their text watchers, this filters with empty
        // text, which matches every row. The adapter is then rebuilt over the full LoadMoreList.
        switch_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Mode="Number";
                    ed_search_name.setVisibility(View.GONE);
                    ed_search_number.setVisibility(View.VISIBLE);
                    ed_search_name.setText("");
                    ed_search_number.setText("");
                    // FriendList holds the rows of the most recent page response, so an empty page
                    // shows the no-list message instead of the list.
                    if (FriendList.size() <= 0) {
                        txt_noList.setVisibility(View.VISIBLE);
                        list_layout.setVisibility(View.GONE);
                    } else {
                        adapter = new ReferFriend_Adapter(LoadMoreList);
                        rv_list.setAdapter(adapter);
                        // Keeps linearLayoutManager attached, as the scroll listener reads its
                        // counts.
                        rv_list.setLayoutManager(linearLayoutManager);
                        rv_list.setItemAnimator(new DefaultItemAnimator());
                        rv_list.setNestedScrollingEnabled(false);
                        rv_list.setHasFixedSize(true);
                        rv_list.setItemViewCacheSize(10);
                        rv_list.setDrawingCacheEnabled(true);
                        adapter.notifyDataSetChanged();
                        txt_noList.setVisibility(View.GONE);
                        list_layout.setVisibility(View.VISIBLE);
                    }
                }else {
                    Mode="Name";
                    ed_search_name.setVisibility(View.VISIBLE);
                    ed_search_number.setVisibility(View.GONE);
                    ed_search_name.setText("");
                    ed_search_number.setText("");
                    if (FriendList.size() <= 0) {
                        txt_noList.setVisibility(View.VISIBLE);
                        list_layout.setVisibility(View.GONE);
                    } else {
                        // Same rebuild as the checked branch; only the visible search box differs.
                        adapter = new ReferFriend_Adapter(LoadMoreList);
                        rv_list.setAdapter(adapter);
                        rv_list.setLayoutManager(linearLayoutManager);
                        rv_list.setItemAnimator(new DefaultItemAnimator());
                        rv_list.setNestedScrollingEnabled(false);
                        rv_list.setHasFixedSize(true);
                        rv_list.setItemViewCacheSize(10);
                        rv_list.setDrawingCacheEnabled(true);
                        adapter.notifyDataSetChanged();
                        txt_noList.setVisibility(View.GONE);
                        list_layout.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // Name search: every edit refilters with a case-insensitive substring match on cus_name.
        ed_search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //after the change calling the method and passing the search input
                filter(s.toString(),"words");
            }
        });

        // Number search: every edit refilters with a plain substring match on the phone string.
        ed_search_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //after the change calling the method and passing the search input
                filter(s.toString(),"digit");
            }
        });
        // The Handler is created on the thread running onCreateView. The first fetch therefore
        // runs on that thread 300 ms later, after the view has been returned and attached.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                processReferFriend();
            }
        }, 300);

        return rootView;
    }
    /**
     * Builds a new list from LoadMoreList and hands it to the adapter, leaving LoadMoreList itself
     * intact, so deleting the search text brings every row back. "digit" matches the typed text
     * inside the phone. Any other value matches by name ignoring case, so "AB" matches a name
     * "xaby".
     */
    private void filter(String text,String value) {
        // no adapter exists until a non-empty list has been shown
        if (adapter == null) {
            return;
        }
        //new array list that will hold the filtered data
        List<LoadMore> filterdNames = new ArrayList<>();

        //looping through existing elements
        for (LoadMore s : LoadMoreList) {
            //if the existing elements contains the search input
            if(value.equals("digit")) {
                if (s.getPhone().contains(text)) {
                    //adding the element to filtered list
                    filterdNames.add(s);
                }
            }else {
                if (s.getCus_name().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    filterdNames.add(s);
                }
            }
        }

        //calling a method of the adapter class and passing the filtered list
        adapter.filterList(filterdNames);
    }
    /**
     * Requests the current page, which is 1 on first use, with the progress loader shown. The
     * loader is hidden on every outcome, and rows are shown only when the HTTP call succeeds and
     * the body's isResponce flag is true.
     */
    private void processReferFriend() {
        dialogLoader.showProgressDialog();

        Call<FriendData> call = APIClient.getInstance().processFriendList(Cus_id, page);
        call.enqueue(new Callback<FriendData>() {
            @Override
            public void onResponse(Call<FriendData> call, Response<FriendData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        DisplayData(response.body());
                    }

                } else {
                    Log.i("notification", response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<FriendData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Log.e("Error", "" + t);
            }
        });
    }
    /**
     * Replaces everything shown: both lists are cleared, the header totals and max_page are taken
     * from this response, and a fresh adapter is built. It is the only place the totals are set.
     */
    private void DisplayData(FriendData response) {
        FriendList.clear();
        LoadMoreList.clear();
        max_page=response.getMax_page();
        total_cus=response.getTotal_cus_under_you();sub_SW=response.getSub_SW();sub_CW=response.getSub_CW();
        FriendList = response.getCustomer_details();
        txt_member.setText("Total member: "+total_cus);
        txt_subjectWise.setText("Subject Subscription: "+sub_SW);
        txt_classWise.setText("Class Subscription: "+sub_CW);
        if (FriendList.size() <= 0) {
            txt_noList.setVisibility(View.VISIBLE);
            list_layout.setVisibility(View.GONE);
        } else {
            // Each FriendDetails is copied field by field into a LoadMore row. The adapter and
            // filter work only on these rows.
            for (int i = 0; i < FriendList.size(); i++) {
                LoadMore model=new LoadMore();
                model.setSub_CW(FriendList.get(i).getSub_CW());
                model.setSub_SW(FriendList.get(i).getSub_SW());
                model.setTotal_cus_under_you_child(FriendList.get(i).getTotal_cus_under_you_child());
                model.setCus_name(FriendList.get(i).getCus_name());
                model.setProfile_image(FriendList.get(i).getProfile_image());
                model.setCus_school_name(FriendList.get(i).getCus_school_name());
                model.setReffer_code(FriendList.get(i).getReffer_code());
                model.setPhone(FriendList.get(i).getPhone());
                LoadMoreList.add(model);
            }

            // A new adapter is created here, and filter returns early until this has happened at
            // least once.
            adapter = new ReferFriend_Adapter(LoadMoreList);
            rv_list.setAdapter(adapter);
            rv_list.setLayoutManager(linearLayoutManager);
            rv_list.setItemAnimator(new DefaultItemAnimator());
            rv_list.setNestedScrollingEnabled(false);
            rv_list.setHasFixedSize(true);
            rv_list.setItemViewCacheSize(10);
            rv_list.setDrawingCacheEnabled(true);
            adapter.notifyDataSetChanged();
            txt_noList.setVisibility(View.GONE);
            list_layout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Fetches the page number that the scroll listener has just raised. On an HTTP error or a
     * network failure page is lowered again, so it keeps naming the last page that loaded.
     */
    private void LoadMore() {
        dialogLoader.showProgressDialog();
        Call<FriendData> call = APIClient.getInstance().processFriendList(Cus_id, page);
        call.enqueue(new Callback<FriendData>() {
            @Override
            public void onResponse(Call<FriendData> call, Response<FriendData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        DisplayMore(response.body());
                    }

                } else {
                    // An unsuccessful HTTP status means this page was not loaded either, so page
                    // is lowered as in onFailure.
                    page--;
                    Log.i("notification", response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<FriendData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                // The page was not loaded, so the next drag asks for it again.
                page--;
                Log.e("Error", "" + t);
            }
        });
    }
    /**
     * Appends the rows of a further page to LoadMoreList and passes the whole list to the adapter.
     * An empty page leaves the list as it was.
     */
    private void DisplayMore(FriendData response) {

        FriendList = response.getCustomer_details();

        if (FriendList.size() > 0) {

            for (int i = 0; i < FriendList.size(); i++) {
                LoadMore model=new LoadMore();
                model.setSub_CW(FriendList.get(i).getSub_CW());
                model.setSub_SW(FriendList.get(i).getSub_SW());
                model.setTotal_cus_under_you_child(FriendList.get(i).getTotal_cus_under_you_child());
                model.setCus_name(FriendList.get(i).getCus_name());
                model.setProfile_image(FriendList.get(i).getProfile_image());
                model.setCus_school_name(FriendList.get(i).getCus_school_name());
                model.setReffer_code(FriendList.get(i).getReffer_code());
                model.setPhone(FriendList.get(i).getPhone());
                LoadMoreList.add(model);
            }

            // Hands the adapter the full accumulated list, not only the new rows.
            adapter.LoadMore(LoadMoreList);

        }
    }
    /**
     * ACTION_CALL dials the number at once with a tel: URI. It needs the call permission, which
     * the receiver checks before calling this method.
     */
    private void proceedAfterPermission() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + Phone));
        startActivity(intent);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here, paired with the registration in onResume, means call requests are
        // handled only while the dialog is in the foreground.
        getActivity().unregisterReceiver(mReciver);
    }
    @Override
    public void onResume() {
        super.onResume();
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app, and
        // the filter action "Reciver" must match what the sender uses.
        ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
