/*
 * Lets the user edit a photo whose file path arrives in the "path" intent extra: it can put a
 * frame over it, add stickers, rotate it and fade it, then flatten the layout into a JPEG.
 * onCreate decodes the photo into imgimage and the static bitmap, then wires every button. The
 * frame grid changes imgframe, and the sticker grid adds StickerImageView children to the
 * screenshot layout. Camera and gallery results come back through onActivityResult and replace the
 * photo. Both save buttons hide sticker controls, copy screenshot's drawing cache and write it to
 * external storage; one broadcasts a media scan and the other opens ActivityOutput.
 */
package com.example.hello.myapplication1.Photoeditior;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.example.hello.myapplication1.R;
import com.example.hello.myapplication1.splashscreen;
import com.squareup.picasso.Picasso;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityCreateFrame extends AppCompatActivity {
    GridView gridView;

    ImageView imgstiker,Imgrotate;
    RelativeLayout screenshot;
    GridView stickergrid;
    RelativeLayout relgrid;
    ImageView imggallery, imgcamara,imgshareimage,imgimage,imgsave,cancel,save;
    ImageView opcity;
    ImageView imgframe;
    DecimalFormat df;
    Animation slideUp;
    Animation slidedown;
    /**
     * Holds every sticker added since the activity started, so both save handlers can hide their
     * controls before capturing; nothing here removes entries.
     */
    private List<StickerImageView> stickerList = new ArrayList<>();
    boolean stickerModeEnabled = true;
    /**
     * Request code for the gallery chooser; onActivityResult compares it with CAMERA_RESULT (3) to
     * tell the two results apart.
     */
    private int SELECT_FILE = 2;
    RelativeLayout rrsticker;
    LinearLayout llbelowediting;

    /**
     * Starts false, so the first tap on opcity sets the bar GONE; after that it follows the last
     * tap or the end of a drag.
     */
    boolean opacityBarHidden;
    SeekBar barOpacity;

    /**
     * Sticker resources for the grid; it stays null until imgstiker is first tapped, which is also
     * when stickergrid first gets an adapter.
     */
    int[] myImageList;
    /**
     * Index of the last frame tapped in gridView, always checked to be below Imageid.length first.
     */
    int pos;

    public static int position;
    private static final String[] COUNTRIES = {"Simple", "new gols", "dobkinplain", "fency", "sreg", "walkway",
            "walkway oblique"};
    /**
     * Frame resources shown in gridView; as initialised it is empty, so the frame adapter shows
     * one placeholder cell.
     */
    public static int[] Imageid = new int[0];

    Uri mImageCaptureUri;
    /**
     * Must match the authority of a FileProvider registered for the app, or getUriForFile throws
     * on API 24 and up.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.example.hello.myapplication1";

    /**
     * The current photo as decoded from the path extra; ImageAdapterRules draws it behind every
     * frame preview cell.
     */
    static Bitmap bitmap;

    private static final int CAMERA_RESULT = 3;

    private static final int CAMERA_PERMISSION_REQ_CODE = 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_frame);

        getSupportActionBar().hide();
        stickergrid = (GridView) findViewById(R.id.stickergrid);
        opcity = ((ImageView) findViewById(R.id.opcity));

        save = (ImageView) findViewById(R.id.savetext);
        cancel = (ImageView) findViewById(R.id.canceltext);
        imgimage = (ImageView) findViewById(R.id.Imgimagre);
        // The frame chosen in Home is drawn over the photo, inside the saved area.
        imgframe = (ImageView) findViewById(R.id.Imgframe);
        imgframe.setImageBitmap(Home.bitmap);

        // Both animations are played only on the sticker panel rrsticker, slideUp when it opens
        // and slidedown when it closes.
        slideUp = AnimationUtils.loadAnimation(ActivityCreateFrame.this,
                R.anim.slide_up);
        slidedown = AnimationUtils.loadAnimation(ActivityCreateFrame.this,
                R.anim.slide_bottom);

        screenshot = (RelativeLayout) findViewById(R.id.screensort);

        rrsticker = (RelativeLayout) findViewById(R.id.rrsticker);

        relgrid = (RelativeLayout) findViewById(R.id.Rel_grid);
        llbelowediting = (LinearLayout) findViewById(R.id.llbelowediting);

        imgstiker = (ImageView) findViewById(R.id.Imgstiker);

        Imgrotate = (ImageView) findViewById(R.id.Imgrotate);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every child of the capture area, stickers included, then re-adds only
                // imgimage holding a freshly decoded copy of the original file, so rotation and
                // alpha set on the view itself stay as they were.
                screenshot.removeAllViews();
                String path = getIntent().getStringExtra("path");
                File imgFile = new File(path);
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    imgimage.setImageBitmap(myBitmap);

                    // Refreshes the static bitmap so frame previews show the reloaded photo.
                    bitmap = ((BitmapDrawable)imgimage.getDrawable()).getBitmap();

                    screenshot.addView(imgimage);
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Sticker handles would otherwise be drawn into the saved image.
                    for (int i = 0; i < stickerList.size(); i++) {
                        stickerList.get(i).setControlItemsHidden(true);
                    }
                    screenshot.setDrawingCacheEnabled(true);
                    // createBitmap copies the cache, so the result outlives
                    // setDrawingCacheEnabled(false) on the next line; this local bitmap is not the
                    // static field.
                    Bitmap bitmap = Bitmap.createBitmap(screenshot.getDrawingCache());
                    screenshot.setDrawingCacheEnabled(false);
                    imgshareimage.setImageBitmap(bitmap);

                    Bitmap icon = ((BitmapDrawable) imgshareimage.getDrawable()).getBitmap();
                    File myDir;
                    // Output goes to a CatFace folder at the root of external storage; mkdirs does
                    // nothing if it already exists.
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    myDir = new File(root+ "/CatFace");
                    myDir.mkdirs();
                    // The name is the current millisecond count, e.g. 12345 gives 12345.jpg, so
                    // two saves in different milliseconds never overwrite each other.
                    String fileName = String.format("%d.jpg", System.currentTimeMillis());
                    File file = new File(myDir, fileName);
                    FileOutputStream stream = null;
                    try {
                        stream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Quality 100 is the highest JPEG setting; the bitmap is round-tripped through
                    // imgshareimage first and read back from its drawable.
                    icon.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                    Toast.makeText(ActivityCreateFrame.this, "Save Image Successfully", Toast.LENGTH_SHORT).show();

                    // Asks the media scanner to index the new file so it shows up in gallery apps
                    // right away.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    ActivityCreateFrame.this.sendBroadcast(mediaScanIntent);
                } catch (Exception e) {
                    Toast.makeText(ActivityCreateFrame.this, "Download Fails", Toast.LENGTH_SHORT).show();
                }

            }


        });
        imgstiker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on every tap; the order here is the grid order, so position 0 is s5 and
                // position 18 is s1.
                myImageList = new int[]{
                        R.raw.s5,
                        R.raw.s9, R.raw.s10, R.raw.s11, R.raw.s12,
                        R.raw.s14, R.raw.s15, R.raw.s16, R.raw.s17,
                        R.raw.s18, R.raw.s19, R.raw.s20, R.raw.s21,
                        R.raw.s22, R.raw.s23, R.raw.s24,
                        R.raw.s28, R.raw.s29, R.raw.s1
                        ,R.raw.s2, R.raw.s3,
                        R.raw.s4, R.raw.s6,
                        R.raw.s7, R.raw.s8,
                        R.raw.s30, R.raw.s25, R.raw.s26, R.raw.s27, R.raw.s13,R.raw.s31,R.raw.s32,R.raw.s33,R.raw.s34,
                        R.raw.s35,R.raw.s36,R.raw.s37,R.raw.s38,R.raw.s39,R.raw.s40,R.raw.s41,R.raw.s42
                };
                // Toggles the sticker panel: a visible panel is hidden with slidedown, otherwise
                // it is shown with slideUp.
                if (rrsticker.getVisibility() == View.VISIBLE) {
                    rrsticker.setVisibility(View.GONE);
                    rrsticker.startAnimation(slidedown);
                } else {

                    // When the interstitial held by splashscreen reports it is loaded, the panel
                    // opens and then the ad is shown over it; otherwise the panel just opens.
                    if (splashscreen.interstitialAd.isAdLoaded()) {

                        rrsticker.setVisibility(View.VISIBLE);
                        rrsticker.startAnimation(slideUp);

                        splashscreen.interstitialAd.show();


                    } else {
                        rrsticker.setVisibility(View.VISIBLE);
                        rrsticker.startAnimation(slideUp);

                    }

                }
                // The base image ignores input while stickers are being picked, so the grid taps
                // do not move the photo; it takes input again once the panel is closed.
                imgimage.setClickable(false);
                imgimage.setEnabled(rrsticker.getVisibility() != View.VISIBLE);
                imgimage.setFocusable(false);
                // A new adapter replaces the old one on every tap, even when the tap closes the
                // panel.
                stickergrid.setAdapter(new ImageAdapter(myImageList));
            }
        });

        stickergrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StickerImageView stickerImageView = new StickerImageView(ActivityCreateFrame.this);
                // Each tap adds a new sticker view. It is tracked in stickerList so the save
                // handlers can hide its controls.
                stickerImageView.setImageResource(myImageList[position]);
                stickerList.add(stickerImageView);
                screenshot.addView(stickerImageView);

                // The panel closes after each pick, so one sticker is added per opening.
                rrsticker.setVisibility(View.GONE);
                imgimage.setEnabled(true);

            }
        });

        // Assigned after the save listeners are set, which still works because those listeners
        // only run on a later click, after onCreate has finished.
        imgshareimage = (ImageView) findViewById(R.id.Imgshareimage);


        Imgrotate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Adds 90 degrees per tap without wrapping, e.g. 0, 90, 180, 270, 360; 360 looks
                // the same as 0.
                imgimage.setRotation(imgimage.getRotation() + 90);
            }
        });


        // When the file does not exist, imgimage shows its layout default and bitmap stays as it
        // was.
        String path = getIntent().getStringExtra("path");
        File imgFile = new File(path);
        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            imgimage.setImageBitmap(myBitmap);

            bitmap = ((BitmapDrawable)imgimage.getDrawable()).getBitmap();
        }


        imgsave = (ImageView) findViewById(R.id.save);
        imggallery = (ImageView) findViewById(R.id.Imggallety);
        gridView = (GridView) findViewById(R.id.gridview);
        // Frame cells come from Imageid, each drawn over the current photo.
        ImageAdapterRules adapterRules = new ImageAdapterRules(ActivityCreateFrame.this, Imageid);
        gridView.setAdapter(adapterRules);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Puts the chosen frame over the photo and closes the frame grid. The one
                // placeholder cell of an empty frame list has no frame and does nothing.
                if (position >= Imageid.length) return;
                pos = position;
                imgframe.setImageResource(Imageid[pos]);

                relgrid.setVisibility(View.GONE);
            }
        });

        imgcamara = (ImageView) findViewById(R.id.Imgcamara);
        imgcamara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchImageCaptureIntent();

            }
        });

        imggallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                galleryIntent();

            }
        });


        // Same capture and write steps as save, but without the media scan: the saved file's URI
        // is passed to ActivityOutput under IMAGE_URI_KEY.
        imgsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    for (int i = 0; i < stickerList.size(); i++) {
                        stickerList.get(i).setControlItemsHidden(true);
                    }
                    screenshot.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(screenshot.getDrawingCache());
                    screenshot.setDrawingCacheEnabled(false);
                    imgshareimage.setImageBitmap(bitmap);

                    Bitmap icon = ((BitmapDrawable) imgshareimage.getDrawable()).getBitmap();
                    File myDir;
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    myDir = new File(root+ "/CatFace");
                    myDir.mkdirs();
                    String fileName = String.format("%d.jpg", System.currentTimeMillis());
                    File file = new File(myDir, fileName);
                    FileOutputStream stream = null;
                    try {
                        stream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    icon.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();

                    // When an interstitial is loaded, ActivityOutput is started first and the ad
                    // shown after it; both branches pass the same bundle.
                    if (splashscreen.interstitialAd.isAdLoaded()) {

                        Bundle parms = new Bundle();
                        parms.putString("IMAGE_URI_KEY", Uri.fromFile(file).toString());
                        startActivity(ActivityOutput.getIntent(ActivityCreateFrame.this, parms));

                        splashscreen.interstitialAd.show();


                    } else {

                        Bundle parms = new Bundle();
                        parms.putString("IMAGE_URI_KEY", Uri.fromFile(file).toString());
                        startActivity(ActivityOutput.getIntent(ActivityCreateFrame.this, parms));

                    }
                } catch (Exception e) {
                    Toast.makeText(ActivityCreateFrame.this, "Download Fails", Toast.LENGTH_SHORT).show();
                }
            }
        });

        opcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the bar between VISIBLE and GONE and records the new state in
                // opacityBarHidden.
                if (opacityBarHidden) {
                    barOpacity.setVisibility(View.VISIBLE);
                    opacityBarHidden = false;
                } else {
                    barOpacity.setVisibility(View.GONE);
                    opacityBarHidden = true;
                }
            }
        });
        // opacity bar
        barOpacity = (SeekBar) findViewById(R.id.seek_bar);
        // Range 0 to 255 matches setImageAlpha directly, so progress is the alpha: 255 is opaque,
        // 128 about half see-through, 0 invisible.
        barOpacity.setMax(255);
        df = new DecimalFormat("#.##");
        barOpacity.setProgress(255);
        imgimage.setImageAlpha(255);

        barOpacity
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {

                        // Alpha applies to the photo alone; the frame and stickers keep full
                        // opacity.
                        imgimage.setImageAlpha(progress);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        // Releasing the thumb hides the bar and sets the flag, so the next opcity
                        // tap shows it again.
                        barOpacity.setVisibility(View.GONE);
                        opacityBarHidden = true;

                    }
                });


        // Touch gestures on the photo are handed to MultiTouchListener from the collageviews
        // library.
        imgimage.setOnTouchListener(new MultiTouchListener());


    }

    /**
     * Opens a chooser for any image type; the result returns under SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }


    /**
     * Starts the camera only when mayRequestPermission returns true; otherwise this call ends
     * after asking for permission.
     */
    private void dispatchImageCaptureIntent() {

        if (mayRequestPermission()) {

            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // A new file name every time, e.g. tmp_avatar_12345.jpg at the root of external
            // storage, so earlier shots are not overwritten.
            mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ActivityCreateFrame.this,
                        FILE_PROVIDER_AUTHORITY, new File(mImageCaptureUri.getPath())));
            }
            try {
                // The photo is still read from the file named in EXTRA_OUTPUT, not from any
                // returned data.
                intent.putExtra("return-data", true);

                // If no app can take pictures, the exception is caught and printed, and nothing
                // else happens.
                startActivityForResult(intent, CAMERA_RESULT);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns true only when camera and storage read access are both held. Below API 23
     * permissions are granted at install time, so it returns true at once.
     */
    private boolean mayRequestPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // Request code 1212; returning false keeps dispatchImageCaptureIntent from opening the
        // camera in this call.
        requestPermissions(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1212);
        return false;
    }

    /**
     * Cancelled or failed results are ignored. A result replaces only imgimage; the static bitmap
     * and the frame previews keep the photo from the path extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == CAMERA_RESULT) {

                // Checks that a capture URI was set and the file was written before decoding it.
                if (mImageCaptureUri != null) {

                    File imgFile = new File(mImageCaptureUri.getPath());

                    if (imgFile.exists()) {

                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        imgimage.setImageBitmap(myBitmap);

                    }

                }

            }
        }
    }

    /**
     * Loads the chosen image through the content resolver. If data is null or reading fails, bm
     * stays null.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A null bm clears the photo instead of keeping the old one.
        imgimage.setImageBitmap(bm);
    }


    /**
     * Adapter for the frame grid: each cell shows the current photo with one frame image loaded
     * over it.
     */
    public class ImageAdapterRules extends BaseAdapter {
        private LayoutInflater inflater = null;

        int[] adapter_myImageList;

        public ImageAdapterRules(ActivityCreateFrame createFrame,int[] imageList) {
            this.adapter_myImageList = imageList;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * An empty list still reports one cell, so the grid shows a placeholder; getView then
         * leaves that cell's images unset.
         */
        @Override
        public int getCount() {
            if (adapter_myImageList.length <= 0)
                return 1;
            return adapter_myImageList.length;
        }

        @Override
        public Object getItem(int arg0) {
            return adapter_myImageList[arg0];
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int arg0, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                // Inflates a cell only when there is no recycled view; recycled cells reuse the
                // holder stored in their tag.
                view = inflater.inflate(R.layout.framgrid, null);
                holder = new ViewHolder();

                holder.IMG = (ImageView) view.findViewById(R.id.grid_image);
                holder.Imgima = (ImageView) view.findViewById(R.id.Imgimage1);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (adapter_myImageList.length > 0) {


                // Uses the static bitmap as it is when the cell is bound, so cells bound before a
                // photo change keep the old preview until they are rebound.
                holder.Imgima.setImageBitmap(bitmap);

                // Picasso decodes the frame resource scaled to 600 by 600 off the main thread; the
                // callback does nothing on success or error.
                Picasso.with(ActivityCreateFrame.this).load(adapter_myImageList[arg0]).resize(600, 600).into(holder.IMG, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });

            }
            return view;
        }

        /**
         * Caches the two image views of a cell so findViewById runs only when a cell is first
         * inflated.
         */
        public class ViewHolder {
            ImageView IMG;
            ImageView Imgima;
        }
    }

    /**
     * Adapter for the sticker grid, showing one resource per cell from the array passed in.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        int[] adapter_myImageList;




        public ImageAdapter(int[] imageList) {
            this.adapter_myImageList = imageList;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // As with frames, an empty array gives one blank placeholder cell rather than an empty
            // grid.
            if (adapter_myImageList.length <= 0)
                return 1;
            return adapter_myImageList.length;
        }

        @Override
        public Object getItem(int arg0) {
            return adapter_myImageList[arg0];
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int arg0, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.wallpaper_grid, null);
                holder = new ViewHolder();

                holder.IMG = (ImageView) view.findViewById(R.id.iv_wallpaper_grid);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (adapter_myImageList.length > 0) {
                // Sticker thumbnails are loaded scaled to 100 wide by 600 high.
                Picasso.with(ActivityCreateFrame.this).load(adapter_myImageList[arg0]).resize(100, 600).into(holder.IMG, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                    }
                });

            }
            return view;
        }

        public class ViewHolder {
            ImageView IMG;
        }
    }

    /**
     * Back closes an open sticker panel and re-enables the photo first. It leaves the screen only
     * when llbelowediting is visible; otherwise it makes that bar visible and stays.
     */
    @Override
    public void onBackPressed() {

        if (rrsticker.getVisibility() == View.VISIBLE) {
            rrsticker.setVisibility(View.GONE);
            rrsticker.startAnimation(slidedown);
            imgimage.setEnabled(true);
        } else if(llbelowediting.getVisibility() == View.VISIBLE){
            super.onBackPressed();
        } else {
            llbelowediting.setVisibility(View.VISIBLE);
        }
    }

}
