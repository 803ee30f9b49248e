// Stand-in for Adobe's image editor, which no registry here serves. Its activity edits nothing:
// it hands the image back at once with RESULT_OK, "extra-output-uri" and "bitmap-changed" false.
package com.adobe.creativesdk.aviary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class AdobeImageIntent {

    public static class Builder {

        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, EditorActivity.class);
        }

        public Builder setData(Uri uri) {
            intent.setData(uri);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static class EditorActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent result = new Intent();
            // Output URI equals the input, so callers reread their own file.
            result.putExtra("extra-output-uri", getIntent().getData());
            result.putExtra("bitmap-changed", false);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
