/*
 * List adapter that shows each meaning row as one line of text. The constructor keeps the caller's
 * list and a layout inflater. getView inflates rackta_data_desc only when no recycled view is
 * given, caches its text view in a ViewHolder tag, then fills it with the row's meaning, trimmed
 * and parsed as HTML. The activity builds a new instance after each lookup, over that lookup's
 * list.
 */
package allavio.tech.pronunciationcheckerwithvoice;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Rackta_ServerDataPlanAdapter extends BaseAdapter {

    ArrayList<Rackta_ServerData> array_word = new ArrayList<Rackta_ServerData>();
    public LayoutInflater mInflater;
    private Context context;

    Rackta_ServerData words_data;
    Typeface font_type;
    String speech_text;


    public Rackta_ServerDataPlanAdapter(Context context,
                                   int textViewResourceId, ArrayList<Rackta_ServerData> all_data) {
        try {
            /**
             * Save our context for the inflater
             */
            this.context = context;

            // Keeps the caller's list itself rather than a copy, so getCount and getItem read that
            // list directly.
            this.array_word = all_data;

            mInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return array_word.size();
    }

    @Override
    public Rackta_ServerData getItem(int position) {
        return array_word.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled view already holds its ViewHolder in its tag, so inflation and lookup happen
        // once per new row.
        if (convertView == null) {
            try {

                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.rackta_data_desc, null);

                holder.txt_row = convertView.findViewById(R.id.textView);

                convertView.setTag(holder);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            holder = (ViewHolder) convertView.getTag();

        words_data = getItem(position);

        // Html.fromHtml renders tags in the text, so "<i>greeting</i> " shows as italic greeting
        // with the trailing space trimmed.
        holder.txt_row.setText(Html.fromHtml(words_data.meaning.trim()));

        return convertView;
    }

    /**
     * Only txt_row is filled in; it caches the row's text view between getView calls.
     */
    public class ViewHolder {
        TextView txt_desc, txt_type, txt_data_desc, txt_validity, txt_meaning_hindi, txt_row,
                lbl_speech;
        RelativeLayout rel_speech, rel_main_layout;

    }

}
