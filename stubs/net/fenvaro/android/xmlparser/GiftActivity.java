// Stand-in for the maker's ad and promotion kit's GiftActivity (the kit can't be had): written from its callers in this app.
package net.fenvaro.android.xmlparser;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.core.AdHelper;
import app.core.AdItem;
import app.core.AppPromoItemClickListener;

/**
 * The list of promoted apps; a tap opens the app's store page and marks it as seen.
 */
public class GiftActivity extends AppCompatActivity {
    public ListView listView;
    public GiftAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdHelper.setContext(this);
        listView = new ListView(this);
        setContentView(listView);
        adapter = new GiftAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppPromoItemClickListener(adapter, false, this));
    }

    public class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return AdHelper.giftItems.size();
        }

        @Override
        public Object getItem(int position) {
            return AdHelper.giftItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView
                    : (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            AdItem item = (AdItem) getItem(position);
            boolean seen = AdHelper.getPromotionPrefs().contains(item.getPackageName());
            view.setText(seen ? item.getTitle() : item.getTitle() + " (new)");
            return view;
        }
    }
}
