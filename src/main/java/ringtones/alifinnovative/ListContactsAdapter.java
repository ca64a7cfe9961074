/*
 * Turns a list of Contact objects into a scrolling list of name rows: getView takes the contact at
 * the requested position and shows its name in a freshly styled TextView built by getGenericView.
 */
package ringtones.alifinnovative;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ringtones.alifinnovative.direct.Contact;

public class ListContactsAdapter extends ArrayAdapter<Contact> {

    private ArrayList<Contact> contacts;
    private Context context;

    /**
     * The same list goes to ArrayAdapter, which sizes the list from it, and to the contacts field,
     * which getView reads, so positions in both line up; textViewResourceId is only handed to the
     * superclass.
     */
    public ListContactsAdapter(Context context, int textViewResourceId, ArrayList<Contact> objects) {

        super(context, textViewResourceId, objects);
        this.context = context;
        this.contacts = objects;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused, so every call builds and styles a new row.
        TextView textView = getGenericView();
        textView.setBackgroundResource(R.drawable.list_selector);
        textView.setText(contacts.get(position).getName());
        return textView;
    }


    public TextView getGenericView() {
        // Layout parameters for the list item
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textView = new TextView(context);
        textView.setLayoutParams(lp);
        // Centre the text vertically
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Set the text starting position
        textView.setPadding(50, 40, 20, 40);
        textView.setTextSize(18);
        textView.setShadowLayer(1, 1, 1, Color.DKGRAY);
        textView.setTextColor(0xfffefefe);
        return textView;
    }
}
