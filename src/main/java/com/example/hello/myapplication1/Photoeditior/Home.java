/*
 * Shows a grid of frame images from the static Imageid array and, on a tap, decodes the chosen
 * frame and opens ActivityCreateFrame with it. The chosen frame passes through the hidden
 * ImageView imagegone into the static Home.bitmap, and the "path" extra this screen was started
 * with is passed on unchanged. The adapter reads the same array, so entries added to Imageid show
 * in the grid and become tappable.
 */
package com.example.hello.myapplication1.Photoeditior;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.hello.myapplication1.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class Home extends AppCompatActivity{

	GridView gridView;
	ImageView imageView;

	/**
	 * Drawable resource ids of the frames; it is empty here, so the grid shows only its
	 * placeholder cell.
	 */
	public static int Imageid[]				=	{};

	/**
	 * Static, and set right before ActivityCreateFrame starts, to hand the chosen frame's bitmap
	 * across activities.
	 */
	public static Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home1);
		getSupportActionBar().hide();
		gridView = (GridView)findViewById(R.id.gv_wallpaper);
		ImageAdapterRules adapter	=	new ImageAdapterRules(Home.this,Imageid);
		gridView.setAdapter(adapter);

		imageView	=	(ImageView)findViewById(R.id.imagegone);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// With Imageid empty, the placeholder cell at position 0 has no frame: its tap does
				// nothing.
				if (position >= Imageid.length) return;
				imageView.setImageResource(Imageid[position]);

				// imageView decodes the resource so its drawable can be cast to BitmapDrawable and
				// its bitmap kept in Home.bitmap.
				Home.bitmap=	((BitmapDrawable)imageView.getDrawable()).getBitmap();
				Intent intent = new Intent(Home.this,ActivityCreateFrame.class);
				// Forwards the path extra unchanged; if this screen got none, null is put.
				intent.putExtra("path",getIntent().getStringExtra("path"));
				startActivity(intent);
			}
		});

	}

	public class ImageAdapterRules extends BaseAdapter {

		private LayoutInflater inflater = null;
		int adapter_myImageList[];

		public ImageAdapterRules(Home myActivity,int imagelist[]) {
			adapter_myImageList = imagelist;
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			// An empty list still shows one placeholder cell
			return adapter_myImageList.length > 0 ? adapter_myImageList.length
					: 1;
		}

		public Object getItem(int position) {
			return adapter_myImageList[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			ImageView IMG;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			View vi = convertView;
			// Inflates a cell only when there is no view to reuse; reused views keep their
			// ViewHolder in the tag, which avoids calling findViewById again.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.grid, null);
				holder = new ViewHolder();
				holder.IMG = (ImageView) vi.findViewById(R.id.grid_image);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			// Skips loading for the placeholder cell of an empty list, whose position has no array
			// entry; otherwise Picasso loads the resource id scaled to 600 by 600 pixels, and both
			// callbacks are empty.
			if (adapter_myImageList.length > 0) {
				Picasso.with(Home.this).load(adapter_myImageList[position]).resize(600,600).into(holder.IMG, new Callback() {
					@Override
					public void onSuccess() {

					}

					@Override
					public void onError() {

					}
				});
			}
			return vi;
		}

	}
}
