/*
 * Shows how a user's study time splits across subjects, as a pie chart with two lists, for a
 * period picked on screen: today, the past week, or a chosen month of a year. The tab listeners
 * and the calendar dialog write the shared fields ViewType, Month and Year, then call
 * processShowGraph, which sends them with the session's customer and class ids. Its callback hands
 * the response body to DisplayGraph, which toggles the empty and filled layouts, builds both
 * adapters and calls setData to draw the slices. SetMonthsSpiiner runs during view creation,
 * before any tab can be tapped, because the dialog reads the month and year lists it builds.
 */
package com.velsato.UI.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.Graph_Calender.GraphSubject_Adapter;
import com.velsato.Adapter.Graph_Calender.MonthsCal_Adapter;
import com.velsato.Adapter.Graph_Calender.PieChatColor_Adapter;
import com.velsato.Adapter.Graph_Calender.YearsCal_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.RecyclerTouchListener;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.Graph_Model.GraphColorData;
import com.velsato.Model.Graph_Model.GraphData;
import com.velsato.Model.Graph_Model.GraphDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.Activity.Home;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.models.PieModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GraphFragment extends Fragment
{
    View rootView;

    DialogLoader dialogLoader;
    Session_Management session_management;
    /**
     * Read once from the session in onCreateView and reused unchanged for every request;
     * UserCreate is stored but not sent.
     */
    String Cus_ID ,Class_ID , UserCreate;

    TextView txt_day, txt_week, txt_months,txt_graphTime;
    private MonthsCal_Adapter monthsCal_adapter;
    private YearsCal_Adapter yearsCal_adapter;

    RecyclerView rv_graph_details ,rv_subject;
    GraphSubject_Adapter adapter;
    PieChatColor_Adapter color_adapter;
    List<GraphColorData>GraphColorList;

    /**
     * Formats only the four-digit year, used both to build the year list and as the fallback year
     * in the dialog.
     */
    SimpleDateFormat df_date = new SimpleDateFormat("yyyy", Locale.getDefault());
    List<String> SetMonthsList ,SetYearsList;


    PieChart piechart;
    /**
     * Replaced by the list from each response, so it always reflects the latest period shown.
     */
    private List<GraphDetails> ShowGraph = new ArrayList<>();
    /**
     * "0" in Month or Year means none chosen; the server receives "0" for both in the Today and
     * Week views, and the dialog's confirm replaces a "0" with the current month or year.
     */
    String ViewType = "24hour",Month="0" ,Year="0" , MonthName;

    LinearLayout notFound_layout ,Found_layout ,graph_layout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_graph, container, false);
        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());

        ((Home) getActivity()).hideBottomNavigation();

        // SRC_ATOP tints only the arrow's opaque pixels white, so its shape is kept while its
        // colour matches the toolbar text.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_new_24);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(upArrow);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Study Graph/Progress");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(" ");

        // Session values are passed unchanged to every graph request.
        Cus_ID = session_management.getUserDetails().get("cus_id");
        Class_ID = session_management.getUserDetails().get("class_id");
        UserCreate = session_management.getUserDetails().get("created_at");

        txt_day = rootView.findViewById(R.id.txt_day);
        txt_week = rootView.findViewById(R.id.txt_week);
        txt_months = rootView.findViewById(R.id.txt_months);
        txt_graphTime = rootView.findViewById(R.id.txt_graphTime);

        notFound_layout = rootView.findViewById(R.id.notFound_layout);
        Found_layout = rootView.findViewById(R.id.Found_layout);
        graph_layout = rootView.findViewById(R.id.graph_layout);


        rv_subject = rootView.findViewById(R.id.rv_subject);

        piechart = (PieChart) rootView.findViewById(R.id.piechart);
        rv_graph_details = rootView.findViewById(R.id.rv_graph_details);

        // Must run before the months tab can open the dialog, which indexes into SetMonthsList and
        // SetYearsList.
        SetMonthsSpiiner();

        txt_graphTime.setText("Today");

        // Today resets Month and Year to "0" so a later month pick falls back to the current month
        // and year unless the user taps new ones.
        txt_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewType = "24hour";
                Month = "0";
                Year = "0";

                txt_graphTime.setText("Today");
                // The request is queued and returns at once, so the tab highlight below changes
                // before the new data arrives.
                processShowGraph();

                txt_day.setBackground(getActivity().getDrawable(R.drawable.outline_right));
                txt_week.setBackgroundColor(getActivity().getColor(R.color.primary_bg));
                txt_months.setBackgroundColor(getActivity().getColor(R.color.primary_bg));

            }
        });
        // Same as Today but asks for the last seven days; only the selected tab gets the outline
        // drawable, the other two get the plain background.
        txt_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ViewType = "7days";
                Month = "0";
                Year = "0";

                txt_graphTime.setText("Week");
                processShowGraph();

                txt_week.setBackground(getActivity().getDrawable(R.drawable.outline_center));
                txt_day.setBackgroundColor(getActivity().getColor(R.color.primary_bg));
                txt_months.setBackgroundColor(getActivity().getColor(R.color.primary_bg));

            }
        });
        // ViewType is not changed here; it becomes "month_of_year" only when the dialog is
        // confirmed, so cancelling keeps the current view.
        txt_months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calender_Dialog();

            }
        });

        // First load uses the field defaults ("24hour", "0", "0"), matching the "Today" label set
        // above.
        processShowGraph();

        return rootView;
    }

    private void processShowGraph()
    {
        // The loader is hidden in both callback paths, so it never stays up after the request
        // ends.
        dialogLoader.showProgressDialog();
        APIClient.getInstance().processShowGraph(Cus_ID,Class_ID,ViewType ,Month ,Year).enqueue(new Callback<GraphData>()
        {
            @Override
            public void onResponse(Call<GraphData> call, Response<GraphData> response)
            {
                dialogLoader.hideProgressDialog();
                // A non-2xx response and a network failure only hide the loader; the previous
                // chart and lists stay on screen.
                if (response.isSuccessful())
                {
                    // The body is drawn whether or not its flag is set, so an empty detail list is
                    // what shows the not-found layout.
                    if (response.body().isResponce())
                    {
                        DisplayGraph(response.body());
                    }
                    else
                    {
                        DisplayGraph(response.body());
                    }

                }
            }

            @Override
            public void onFailure(Call<GraphData> call, Throwable t)
            {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    private void DisplayGraph(GraphData body)
    {

        // Empties the list object the previous adapters were built on before the field points at
        // the new response list.
        ShowGraph.clear();
        ShowGraph = body.getGraph_details();


        // An empty period hides both the chart and the lists and shows only the not-found layout.
        if (ShowGraph.size() <= 0)
        {
            notFound_layout.setVisibility(View.VISIBLE);
            Found_layout.setVisibility(View.GONE);
            graph_layout.setVisibility(View.GONE);
        }
        else
        {
            notFound_layout.setVisibility(View.GONE);
            Found_layout.setVisibility(View.VISIBLE);
            graph_layout.setVisibility(View.VISIBLE);

            // Built from ShowGraph in the same order, so legend row i describes pie slice i.
            GraphColorList = GetColorDetails();

            adapter = new GraphSubject_Adapter(ShowGraph);
            rv_subject.setAdapter(adapter);
            rv_subject.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_subject.setItemAnimator(new DefaultItemAnimator());
            rv_subject.setNestedScrollingEnabled(false);
            // Fixed size plus disabled nested scrolling lets the list lay out fully inside its
            // scrolling parent.
            rv_subject.setHasFixedSize(true);
            rv_subject.setItemViewCacheSize(10);
            rv_subject.setDrawingCacheEnabled(true);

            adapter.notifyDataSetChanged();

            color_adapter = new PieChatColor_Adapter(GraphColorList);
            rv_graph_details.setAdapter(color_adapter);
            rv_graph_details.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_graph_details.setNestedScrollingEnabled(true);
            color_adapter.notifyDataSetChanged();

            // Drawn after the adapters so the chart and both lists come from the same ShowGraph
            // contents.
            setData();

        }
    }

    /**
     * Copies each detail's colour code and subject name into a new entry; for three subjects it
     * returns three entries in the same order.
     */
    private ArrayList<GraphColorData> GetColorDetails() {
        ArrayList<GraphColorData> colorList = new ArrayList<>();
        GraphColorData colorData;

        for (int i = 0; i < ShowGraph.size(); i++)
        {
            colorData = new GraphColorData();

            colorData.setColorCode(ShowGraph.get(i).getColor_code());
            colorData.setSubject(ShowGraph.get(i).getSubject_name());

            colorList.add(colorData);
        }
        return colorList;
    }

    /**
     * Clearing first means switching period replaces the slices instead of adding to the previous
     * ones.
     */
    private void setData() {

        piechart.clearChart();

        for (int i = 0; i < ShowGraph.size(); i++)
        {
            // calculate_time must be a decimal integer string and color_code a form
            // Color.parseColor accepts, such as "#RRGGBB"; otherwise these calls throw and drawing
            // stops.
            int data = Integer.parseInt(ShowGraph.get(i).getCalculate_time());
            piechart.addPieSlice(new PieModel(ShowGraph.get(i).getSubject_name(), data, Color.parseColor(ShowGraph.get(i).getColor_code())));
            // Called once per slice, so each added slice restarts the chart animation and the last
            // call covers the full set.
            piechart.startAnimation();
        }
    }

    /**
     * A new dialog is built on each open, but taps inside it write straight into the fragment's
     * Year, Month and MonthName fields, so choices stay set after Cancel until Today or Week
     * resets them.
     */
    private void Calender_Dialog() {
        Dialog bottom_dialog = new Dialog(getActivity());
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.calender_dialog);

        RecyclerView rv_years = bottom_dialog.findViewById(R.id.rv_years);
        RecyclerView rv_months = bottom_dialog.findViewById(R.id.rv_months);
        Button btn_yes = bottom_dialog.findViewById(R.id.btn_yes);
        Button btn_no = bottom_dialog.findViewById(R.id.btn_no);

        yearsCal_adapter = new YearsCal_Adapter(SetYearsList, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Only records the year; no request is sent until the confirm button is pressed.
                Year = SetYearsList.get(position).toString();

            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        });

        rv_years.setAdapter(yearsCal_adapter);
        rv_years.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_years.setItemAnimator(new DefaultItemAnimator());
        rv_years.setNestedScrollingEnabled(false);
        rv_years.setHasFixedSize(true);
        rv_years.setItemViewCacheSize(10);
        rv_years.setDrawingCacheEnabled(true);

        yearsCal_adapter.notifyDataSetChanged();
        rv_years.setVisibility(View.VISIBLE);

        monthsCal_adapter = new MonthsCal_Adapter(SetMonthsList, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Maps the tapped name to its 1-based month number as a string; tapping "March",
                // at index 2, sets Month to "3".
                MonthName = SetMonthsList.get(position).toString();

                if (MonthName.equals("January"))
                {
                    Month = "1";
                }
                else if (MonthName.equals("February"))
                {
                    Month = "2";
                }
                else if (MonthName.equals("March"))
                {
                    Month = "3";
                }
                else if (MonthName.equals("April"))
                {
                    Month = "4";
                }
                else if (MonthName.equals("May"))
                {
                    Month = "5";
                }
                else if (MonthName.equals("June"))
                {
                    Month = "6";
                }
                else if (MonthName.equals("July"))
                {
                    Month = "7";
                }
                else if (MonthName.equals("August"))
                {
                    Month = "8";
                }
                else if (MonthName.equals("September"))
                {
                    Month = "9";
                }
                else if (MonthName.equals("October"))
                {
                    Month = "10";
                }
                else if (MonthName.equals("November"))
                {
                    Month = "11";
                }
                else if (MonthName.equals("December"))
                {
                    Month = "12";
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        });

        rv_months.setAdapter(monthsCal_adapter);
        // Three columns lay the twelve month names out as four rows.
        rv_months.setLayoutManager(new GridLayoutManager(getActivity(),3));
        rv_months.setItemAnimator(new DefaultItemAnimator());
        rv_months.setNestedScrollingEnabled(false);
        rv_months.setHasFixedSize(true);
        rv_months.setItemViewCacheSize(10);
        rv_months.setDrawingCacheEnabled(true);

        monthsCal_adapter.notifyDataSetChanged();
        rv_months.setVisibility(View.VISIBLE);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Year and Month hold whatever was last tapped. One still "0" (as left by Today or
                // Week, or never tapped) is taken as this year or this month.
                bottom_dialog.dismiss();

                Calendar calendar = Calendar.getInstance();
                // A year left at "0" becomes the current year as four digits.
                if (Year.equals("0")) Year = df_date.format(calendar.getTime());
                if (Month.equals("0"))
                {
                    // Calendar.MONTH counts from zero, so the +1 gives the server's 1-based month,
                    // while the unadjusted value indexes SetMonthsList; for May, MONTH is 4, Month
                    // becomes "5" and MonthName is "May".
                    Month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                    MonthName = SetMonthsList.get(calendar.get(Calendar.MONTH));
                }

                // Labels the period as name then year, for example "March ,"+Year; MonthName is
                // only filled by a month tap or by the fallback above.
                txt_graphTime.setText(MonthName +" ," + Year);
                // Set before the request so processShowGraph sends the month view with the chosen
                // Month and Year.
                ViewType = "month_of_year";
                processShowGraph();

                txt_months.setBackground(getActivity().getDrawable(R.drawable.outline_left));
                txt_day.setBackgroundColor(getActivity().getColor(R.color.primary_bg));
                txt_week.setBackgroundColor(getActivity().getColor(R.color.primary_bg));


            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
            }
        });

        bottom_dialog.show();
        // Set after show(): full width, content height, anchored to the bottom with a transparent
        // background so the layout's own shape shows.
        bottom_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Back presses and outside touches are ignored, so only the two buttons can close the
        // dialog.
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);

    }

    /**
     * Fills the month names in calendar order, since both the tap mapping and the fallback index
     * rely on January being at 0.
     */
    private void SetMonthsSpiiner()
    {
        SetMonthsList = new ArrayList<>();

        SetMonthsList.add("January");
        SetMonthsList.add("February");
        SetMonthsList.add("March");
        SetMonthsList.add("April");
        SetMonthsList.add("May");
        SetMonthsList.add("June");
        SetMonthsList.add("July");
        SetMonthsList.add("August");
        SetMonthsList.add("September");
        SetMonthsList.add("October");
        SetMonthsList.add("November");
        SetMonthsList.add("December");

        Calendar calendar = Calendar.getInstance();
        // Parses the formatted current year back to an int to count the years since the base year.
        int C_year = Integer.parseInt(df_date.format(calendar.getTime()));
        // j is how many years the current one is past the base; three years past gives j = 3, and
        // the loop below adds four years, newest first, ending with the base year.
        int j = (C_year - 2020);

        // Years from the current one back to 2020, newest first
        SetYearsList = new ArrayList<>();
        // Counting i down from j puts the current year at index 0; when the current year is the
        // base year, j is 0 and the list holds just that year.
        for (int i = j; i >= 0; i--)
        {
            String CurrentYear = String.valueOf(2020 + i);
            SetYearsList.add(CurrentYear);

        }
    }

}
