/*
 * Lets the user pick an image through the system chooser, copies its bytes into a private file
 * named "photo" in the app's files directory, and opens Home with that file's absolute path as the
 * "path" extra. Before Home starts, the same FRAMES array is assigned to the static Imageid fields
 * of Home and ActivityCreateFrame, so both screens read their frame list from those statics. Any
 * picking failure ends with a toast and no navigation.
 */
package com.example.hello.myapplication1.Photoeditior;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.example.hello.myapplication1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Main screen: the picked photo is copied into the app's files and opens Home with the frames.
 */
public class LovePhotoEditor extends AppCompatActivity {

    /**
     * Request code that links the chooser started by the pick button to the result checked in
     * onActivityResult.
     */
    private static final int SELECT_FILE = 2;

    /**
     * Drawable ids of the frames; one array instance is handed to both screens by reference.
     */
    static final int[] FRAMES = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_photo_editor);

        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a null result returns before any copy or
        // navigation.
        if (resultCode != RESULT_OK || requestCode != SELECT_FILE || data == null) {
            return;
        }
        // Every pick writes to this same file, so only the latest pick is kept.
        File file = new File(getFilesDir(), "photo");
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks: a 20,000-byte image takes reads of 8192, 8192 and 3616
            // bytes, then read returns -1 and the loop ends.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            Toast.makeText(this, "Could not read the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        Home.Imageid = FRAMES;
        ActivityCreateFrame.Imageid = FRAMES;
        Intent intent = new Intent(this, Home.class);
        intent.putExtra("path", file.getAbsolutePath());
        startActivity(intent);
    }
}
