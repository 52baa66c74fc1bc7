// Stand-in for FBReader's reader activity (org.geometerplus.android.fbreader.FBReader): opens the
// Intent's file (TXT, or the text of an EPUB's XHTML parts) and shows it page by page.
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

import java.io.File;

public class FBReader extends Activity {
    protected FBReaderApp myFBReaderApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myFBReaderApp = new FBReaderApp(this);
        setContentView(myFBReaderApp.getViewWidget());
        Uri data = getIntent().getData();
        if (data != null) {
            myFBReaderApp.openBook(new File(data.getPath()));
        }
    }

    /** A tap in the middle third of the page; the sides turn pages. */
    public void showMenu() {
    }
}
