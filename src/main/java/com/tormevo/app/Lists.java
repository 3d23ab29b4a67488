/*
 * Adapter that builds channel rows from Model items with item_channel and reuses each row's
 * ViewHolder through the view tag. fill sets the title, shows the liked or plain icon from
 * item.fav and wires three taps. The like icon updates the '/'-joined favourites string in
 * SessionManager, then runs Add or Remove in the background. The row opens ActivityPlay with the
 * item's stream fields, and the channel label goes through channel(), which asks in a dialog
 * before Channel sends the report.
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

/**
 * Channel rows with a favourite toggle, a tap to stream and a fault report. `userKey` is the
 * session id and is sent with every report.
 */
public class Lists extends ArrayAdapter<Model> {
    /**
     * Makes the remote add, remove and report calls that the three AsyncTasks run off the main
     * thread.
     */
    UserFunctions userFunctions;
	SessionManager session;
    Context context;
	String userKey;

    public Lists(ArrayList<Model> data, Context context,
                               String userKey) {
        // The adapter itself is built on MyApplication.context; the context argument only feeds
        // UserFunctions and SessionManager.
        super(MyApplication.context, R.layout.item_channel, data);
        this.context = context;
        userFunctions = new UserFunctions(context);
		session = new SessionManager(context);
		this.userKey = userKey;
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

			// Only the exact string "1" counts as liked; null or any other value shows the plain
			// icon.
			if("1".equals(item.fav))
				imgLike.setImageResource(R.drawable.liked_ic);
			else
				imgLike.setImageResource(R.drawable.like_ic);

			imgLike.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rebuilds the string without this id: for "/12/7/12" and mainid "12" the
					// split gives "", "12", "7", "12", and dropping the empty and matching parts
					// leaves "/7", so every copy is removed.
					if("1".equals(item.fav)) {
						String fav = session.getFav();
						String favs[] = fav.split("/");
						fav = "";
						for(int i = 0; i < favs.length; i++) {
							if(!favs[i].equals(item.mainid) & !favs[i].equals(""))
								fav +=  "/"+ favs[i];
						}
						session.setFav(fav);
						imgLike.setImageResource(R.drawable.like_ic);
						// The shared Model is changed, so the row shows the same state when it is
						// filled again.
						item.fav = "0";
						// The local string and icon change first; the background result is only
						// parsed and never alters them.
						new Remove().execute(item.mainid, userKey);
					} else {
						item.fav = "1";
						String fav = session.getFav();
						// Appends without checking: "/7" with mainid "12" becomes "/7/12", and an
						// id already present is added again.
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
					// Starts the player from MyApplication.currentActivity, not from the adapter's
					// context, passing the item's playback fields as String extras.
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

			tvChannel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the item title, the user key and the item id, in the order channel()
					// expects.
					channel(item.title, userKey, item.id);
				}
			});
		}
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Model item = getItem(position);
		ViewHolder holder;
		 // Inflates and tags a row only when nothing is recycled; a recycled row's holder is
		 // filled again, and the new listeners replace the old ones.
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
	 * Asks before sending a report. The positive button runs Channel with the item id first and
	 * the user key second.
	 */
	public void channel(final String title, final String userKey, final String channelId) {
		// The dialog belongs to MyApplication.currentActivity; the negative button does nothing,
		// and because it is cancelable, back also closes it.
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

		alertDialogBuilder.create().show();
	}

	/**
	 * Removes a favourite in the background with mainid and user key; any exception is logged and
	 * gives null, which onPostExecute skips.
	 */
	public class Remove extends AsyncTask<String, String, JSONArray > {
		@Override
		protected void onPreExecute()  {
			super.onPreExecute( );
		}

		@Override
		protected JSONArray doInBackground( String...  args ) {
			try {
				return userFunctions.RemoveFav(args[0], args[1]);
			} catch( Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute( JSONArray table) {
			if(table !=null) {
				try {
					// Only reads each entry as a JSONObject; an entry that is not an object throws
					// JSONException, which is logged, and nothing reaches the UI.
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
	 * Same shape as Remove, but calls AddFav with mainid and user key.
	 */
	public class Add extends AsyncTask<String, String, JSONArray > {
		@Override
		protected void onPreExecute()  {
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
	 * Sends the report through userFunctions.channel with the item id and user key; the result is
	 * handled as in Remove.
	 */
	public class Channel extends AsyncTask<String, String, JSONArray > {
		@Override
		protected void onPreExecute ()  {
			super.onPreExecute( );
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
