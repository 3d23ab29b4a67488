/*
 * Adapter for the favourites screen, built like Lists: the same item_channel rows, ViewHolder
 * reuse, ActivityPlay launch and confirmed report through Channel. The difference is that unliking
 * a row also calls remove(item), so the row leaves this list right after the favourites string is
 * trimmed and Remove is started. The confirmation dialog is created first and given an empty show
 * listener before it is shown.
 */
package com.tormevo.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ListsFav extends ArrayAdapter<Model> {
    Context context;
    public ListsFav(ArrayList<Model> data, Context context,
                               String userKey) {
        super(MyApplication.context, R.layout.item_channel, data);
        // These fields are declared below the constructor, which Java allows for instance fields.
        userFunctions = new UserFunctions(context);
		session = new SessionManager(context);
        this.context = context;
		this.userKey = userKey;
    }
	UserFunctions userFunctions;
	SessionManager session;
	String userKey;

	/**
	 * Same confirmation as in Lists. Channel gets the item id first, then the user key.
	 */
	public void channel(final String title, final String userKey, final String channelId) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyApplication.currentActivity);
		alertDialogBuilder.setMessage("ارسال گزارش خرابی کانال "+ title);
        alertDialogBuilder.setCancelable(true);
		alertDialogBuilder.setPositiveButton("ارسال",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				new Channel().execute(channelId, userKey);
			}
		});

		alertDialogBuilder.setNegativeButton("بعدا",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

			}
		});

		// Creating the dialog before show() lets a show listener be attached; the listener set
		// here does nothing.
		AlertDialog dialog = alertDialogBuilder.create();

		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
			}
		});
		dialog.show();
	}
	
	private class ViewHolder {
		public TextView tvTitle, tvChannel;
		public ImageView imgLogo, imgLike;
		public LinearLayout llCat;

		public ViewHolder(View v) {
			tvTitle = v.findViewById(R.id.tvTitle);
			tvChannel = v.findViewById(R.id.tvChannel);
			imgLogo = v.findViewById(R.id.imgLogo);
			imgLike = v.findViewById(R.id.imgLike);
			llCat = v.findViewById(R.id.llCat);
		}

		public void fill(ArrayAdapter<Model> adapter, 
		final Model item, final int position) {
			tvTitle.setText(item.title);

			// Only "1" shows the liked icon; any other value, null included, shows the plain one.
			if("1".equals(item.fav))
				imgLike.setImageResource(R.drawable.liked_ic);
			else
				imgLike.setImageResource(R.drawable.like_ic);

			imgLike.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if("1".equals(item.fav)) {
						String fav = session.getFav();
						// Keeps every non-empty part except this mainid: "/3/9" without "9"
						// becomes "/3".
						String favs[] = fav.split("/");
						fav = "";
						for(int i = 0; i < favs.length; i++) {
							if(!favs[i].equals(item.mainid) & !favs[i].equals(""))
								fav +=  "/"+ favs[i];
						}
						session.setFav(fav);
						imgLike.setImageResource(R.drawable.like_ic);
						item.fav = "0";
						new Remove().execute(item.mainid, userKey);
						// ArrayAdapter.remove drops the item from the list given to the
						// constructor and refreshes the view, so the row disappears at once.
						remove(item);
					} else {
						// Reached only for items not marked "1", since a row that is unliked is
						// removed from this adapter.
						item.fav = "1";
						String fav = session.getFav();
						fav += "/" + item.mainid;
						session.setFav(fav);
						imgLike.setImageResource(R.drawable.liked_ic);
						new Add().execute(item.mainid, userKey);
					}
				}
			});
			llCat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens ActivityPlay from the current activity with the same extras that Lists
					// sends.
					MyApplication.currentActivity.startActivity(
						new Intent(MyApplication.currentActivity, ActivityPlay.class)
							.putExtra("gl", item.gl)
							.putExtra("is_gl", item.is_gl)
							.putExtra("file", item.file)
							.putExtra("title", item.title)
							.putExtra("catid", item.catid)
							.putExtra("catname", item.catname)
							.putExtra("is_IRIB", item.is_IRIB)
					);
				}
			});
			// Sends the title, the user key and the item id, in channel()'s parameter order.
			tvChannel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					channel(item.title, userKey, item.id);
				}
			});
		}
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Model item = getItem(position);
		ViewHolder holder;
		// A fresh row gets its holder stored as the tag; a recycled row reuses it and is filled
		// again.
		if (convertView == null) {
            convertView = MyApplication.inflater.inflate(R.layout.item_channel,
                                                         parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		holder.fill(this, item, position);

        return convertView;
    }

	/**
	 * Runs RemoveFav with mainid and user key; failures are logged and give null.
	 */
	public class Remove extends AsyncTask<String, String, JSONArray > {
		@Override
		protected void onPreExecute() {
			super.onPreExecute( );
		}

		@Override
		protected JSONArray doInBackground(String... args) {
			try {
				return userFunctions.RemoveFav(args[0], args[1]);
			} catch(Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute( JSONArray table) {
			if(table != null) {
				try {
					// Reading each entry as an object is the only handling; a bad entry is logged
					// and the loop stops.
					for(int i=0; i < table.length(); ++i) {
						table.getJSONObject(i);
					}
				}catch(JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs AddFav with mainid and user key, handled as in Remove.
	 */
	public class Add extends AsyncTask<String, String, JSONArray > {
		@Override
		protected void onPreExecute() {
			super.onPreExecute( );
		}

		@Override
		protected JSONArray doInBackground( String...  args ) {
			try {
				return userFunctions.AddFav(args[0], args[1]);
			} catch( Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute( JSONArray table) {
			if(table !=null) {
				try {
					for(int i=0;i < table.length();++i) {
						table.getJSONObject(i);
					}
				}catch(JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Sends the report with the item id and user key; errors only reach the log.
	 */
	public class Channel extends AsyncTask<String, String, JSONArray > {
		@Override
		protected void onPreExecute () {
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground( String...  args ) {
			try {
				return userFunctions.channel(args[0], args[1]);
			} catch( Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute( JSONArray table) {
			if(table !=null) {
				try {
					for(int i=0;i < table.length();++i) {
						table.getJSONObject(i);
					}
				}catch(JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
