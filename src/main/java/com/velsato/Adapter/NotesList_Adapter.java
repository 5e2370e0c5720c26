/*
 * Lists the notes available to the user and, on tap, either asks the app to show the note or asks
 * it to show a subscription prompt. The row's subscription flag decides which. "0" sends the
 * note's id, heading, type, and its text or PDF value in a "notes_details" broadcast; any other
 * value sends a bare "notes_subscription" broadcast. Binding mirrors the history list: a type
 * label, the heading and the reformatted generation date. Everything leaves the adapter through
 * package-restricted "Reciver" broadcasts, using the Context captured in onCreateViewHolder.
 */
package com.velsato.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Model.Notes_Model.NotesDetails;
import com.velsato.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotesList_Adapter extends RecyclerView.Adapter<NotesList_Adapter.MyViewHolder> {

    private List<NotesDetails> modelList;
    private Context context;

    SharedPreferences preferences;

    /**
     * The input carries a time part after the date; the output keeps only the day, short month
     * name and year.
     */
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
    DateFormat formatter1 = new SimpleDateFormat("dd MMM - yyyy");

    String ViewType;

    public NotesList_Adapter(List<NotesDetails> list) {
        this.modelList = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_heading, txt_date, txt_type;
        public Button btn_open, btn_paid;

        public LinearLayout detail_layout;

        public MyViewHolder(View view) {
            super(view);
            txt_heading = view.findViewById(R.id.txt_heading);
            txt_date =  view.findViewById(R.id.txt_date);
            txt_type =  view.findViewById(R.id.txt_type);

            detail_layout = view.findViewById(R.id.detail_layout);
            detail_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            // All fields are read before the id check because the row layout is the only view
            // wired to this listener.
            int pos = getAdapterPosition();

            String note_id = modelList.get(pos).getNote_id();
            String note_heading = modelList.get(pos).getNote_heading();
            String note_desc = modelList.get(pos).getNote_desc();
            String note_type = modelList.get(pos).getNote_type();
            String note_subcription = modelList.get(pos).getNote_subcription();

            if (id == R.id.detail_layout) {

                // A flag of "0" opens the note directly; any other value, not only "1", routes to
                // the subscription prompt.
                if (note_subcription.equals("0")) {

                    if (note_type.equals("normal_note")) {

                        DisplayNotes(note_heading, note_desc, note_type, note_id);

                    } else {

                        // Types other than "normal_note" send the PDF value in place of the
                        // description.
                        String note_pdf = modelList.get(pos).getNote_pdf();
                        DisplayNotes(note_heading, note_pdf, note_type, note_id);

                    }

                } else {

                    ShowSubscription();

                }

            }


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_notes_rv, parent, false);

        // Captured for ShowSubscription and DisplayNotes, which both need it to broadcast.
        context = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        NotesDetails model = modelList.get(position);

        if (model.getNote_type().equals("normal_note")) {

            holder.txt_type.setText("Normal Notes");

        } else {

            holder.txt_type.setText("PDF Notes");

        }

        holder.txt_heading.setText(model.getNote_heading() + "\n");

        String added_on_date = model.getGen_date();

        Date date = null;
        try {
            date = input1.parse(added_on_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // On a parse failure, the unformatted server string is displayed.
        holder.txt_date.setText(date != null ? formatter1.format(date) : added_on_date);

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private void ShowSubscription() {

        // Only the "type" extra is sent, so the receiver gets no note details for a locked note.
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "notes_subscription");
        context.sendBroadcast(intent);

    }

    private void DisplayNotes(String notes_heading, String notes_desc, String note_type, String note_id) {

        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        // Uses "notes_details" and adds "notes_id", which the history list does not send, so the
        // two broadcasts can be told apart.
        intent.putExtra("type", "notes_details");
        intent.putExtra("heading", notes_heading);
        intent.putExtra("desc", notes_desc);
        intent.putExtra("note_type", note_type);
        intent.putExtra("notes_id", note_id);
        context.sendBroadcast(intent);

    }

    /**
     * Using the position as the view type keeps each holder tied to one position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
