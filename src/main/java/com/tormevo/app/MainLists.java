/*
 * Adapter for the top-level category list, inflating item_main_cat and keeping a ViewHolder in
 * each row's tag. fill sets the title and makes the whole row open ActivityDetail with the item's
 * id and title.
 */
package com.tormevo.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MainLists extends ArrayAdapter<Model> {
    public MainLists(ArrayList<Model> data) {
        super(MyApplication.context, R.layout.item_main_cat, data);
    }
	
	private class ViewHolder {
		public TextView tvTitle;
		public LinearLayout llCat;

		public ViewHolder(View v) {
			tvTitle = v.findViewById(R.id.tvTitle);
			llCat = v.findViewById(R.id.llCat);
		}

		public void fill(ArrayAdapter<Model> adapter, 
		final Model item, final int position) {
			tvTitle.setText(item.title);
			llCat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starts from MyApplication.currentActivity, so a current activity must be set
					// before a row is tapped.
					MyApplication.currentActivity.startActivity(
						new Intent(MyApplication.currentActivity, ActivityDetail.class)
							.putExtra("id", item.id)
							.putExtra("title", item.title)
					);
				}
			});
		}
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Model item = getItem(position);
		ViewHolder holder;
		 // Inflates only when nothing is recycled; otherwise the tagged holder is reused and its
		 // click listener replaced.
		 if (convertView == null) {
            convertView = MyApplication.inflater.inflate(R.layout.item_main_cat,
                                                         parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
         } else {
            holder = (ViewHolder)convertView.getTag();
         }

		holder.fill(this, item, position);

        return convertView;
    }
}
