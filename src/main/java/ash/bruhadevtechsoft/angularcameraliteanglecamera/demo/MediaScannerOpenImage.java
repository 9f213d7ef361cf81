/*
 * Opens a saved image in a viewer: the constructor connects to the media scanner, and the
 * connection callback scans the file. The completion callback then starts a VIEW intent for the
 * scanned content URI and disconnects. A caller only constructs the object; the callbacks do the
 * rest in that order.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class MediaScannerOpenImage implements MediaScannerConnection.MediaScannerConnectionClient {
    Context context;
    private File file;
    private MediaScannerConnection mMs;

    public MediaScannerOpenImage(Context context, File f) {
        this.context = context;
        this.file = f;
        this.mMs = new MediaScannerConnection(context, this);
        this.mMs.connect();
    }

    @Override
    public final void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        this.mMs.scanFile(this.file.getAbsolutePath(), null);
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, "image/*");
        // NEW_TASK is required because the context can be a non-activity context;
        // OnClickListenerOpenPhoto passes the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
        this.mMs.disconnect();
    }
}
