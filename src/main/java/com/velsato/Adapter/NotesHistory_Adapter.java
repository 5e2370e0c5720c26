/*
 * Shows a history of notes as a list of headings, type labels and formatted dates, and hands a
 * tapped note to the rest of the app by broadcast. A tap sends the heading, the note type, and
 * either the text body or the PDF value under the same "desc" extra, depending on whether the type
 * is "normal_note". The adapter keeps no network state; it needs only the list and the Context
 * captured when holders are created.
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

import com.velsato.Model.Notes_Model.NotesHistoryDetails;
import com.velsato.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotesHistory_Adapter extends RecyclerView.Adapter<NotesHistory_Adapter.MyViewHolder> {

    private List<NotesHistoryDetails> modelList;
    private Context context;

    SharedPreferences preferences;

    /**
     * Parses the generation timestamp, which has date and time parts; only the date part survives
     * in formatter1's day, short month and year output.
     */
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
    DateFormat formatter1 = new SimpleDateFormat("dd MMM - yyyy");

    String ViewType;

    public NotesHistory_Adapter(List<NotesHistoryDetails> list) {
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
            // Clicks are registered on the row's outer layout, matching the id check in onClick.
            detail_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            int pos = getAdapterPosition();

            String notes_heading = modelList.get(pos).getNote_heading();
            String notes_desc = modelList.get(pos).getNotes_desc();
            String note_type = modelList.get(pos).getNote_type();

            if (id == R.id.detail_layout) {

                // Any type other than "normal_note" is treated as a PDF note, and its PDF value
                // replaces the description in the broadcast.
                if (note_type.equals("normal_note")) {

                    DisplayNotes(notes_heading, notes_desc, note_type);

                } else {

                    String notes_pdf = modelList.get(pos).getNote_pdf();
                    DisplayNotes(notes_heading, notes_pdf, note_type);

                }

            }


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_notes_rv, parent, false);

        // Context is captured here and used later by DisplayNotes to send the broadcast.
        context = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        NotesHistoryDetails model = modelList.get(position);

        // Same rule as the click handler: only "normal_note" is labelled Normal Notes, and every
        // other type is labelled PDF Notes.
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

        // If the timestamp does not match input1's pattern, parse throws, date stays null and the
        // raw string is shown.
        holder.txt_date.setText(date != null ? formatter1.format(date) : added_on_date);

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private void DisplayNotes(String notes_heading, String notes_desc, String note_type) {

        // The "desc" extra carries either the text body or the PDF value, so a receiver has to
        // check "note_type" to tell them apart.
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "notes_history");
        intent.putExtra("heading", notes_heading);
        intent.putExtra("desc", notes_desc);
        intent.putExtra("note_type", note_type);
        context.sendBroadcast(intent);

    }

    /**
     * Each position is its own view type, so holders are never reused between different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
