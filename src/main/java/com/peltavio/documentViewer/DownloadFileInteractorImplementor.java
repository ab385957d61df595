/*
 * Both download overloads lead to fetch. fetch picks the target file in the app's external
 * downloads folder, requests the URL asynchronously with OkHttp, and writes the whole response
 * body to that file. The assessment fields must be set before download is called, because
 * savedName reads them when the file is chosen. tell reports each outcome by posting a Toast to
 * the main thread, because OkHttp callbacks run on a background thread.
 */
package com.peltavio.documentViewer;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.peltavio.R;
import com.peltavio.feedHome.models.FilesList;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into the app's downloads folder and tells the user when it is saved or failed.
 * When the assessment fields are set, the saved name is made from them and the file's name.
 */
public class DownloadFileInteractorImplementor {

    /**
     * Each field is optional; a null or empty one is left out of the saved name.
     */
    public String assessmentName, assessmentCreatedTime, studentName;

    /** Fetches the file at its own address. */
    public void download(FilesList fileObject, Context context) {
        fetch(fileObject.getFileUrl(), fileObject.getFileName(), context);
    }

    /** Fetches the named file from the school's photo library. */
    public void download(String fileName, Context context) {
        // The file name is appended to photoLibraryUrl as given and also names the saved file.
        fetch(WebServiceURLS.photoLibraryUrl + fileName, fileName, context);
    }

    private void fetch(String url, String fileName, final Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        // The name is fixed here, before the request starts, so later changes to the assessment
        // fields do not affect this download.
        final File file = new File(folder, savedName(fileName));
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                tell(context, context.getString(R.string.download_failed));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path.
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        // A non-2xx status becomes an IOException so that it shares the failure
                        // message below, and nothing is written to the file.
                        throw new IOException("HTTP " + answer.code());
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // The whole body is read into memory before writing, and FileOutputStream
                        // replaces an existing file with the same name.
                        out.write(answer.body().bytes());
                    }
                    tell(context, context.getString(R.string.download_saved, file.getName()));
                } catch (IOException e) {
                    tell(context, context.getString(R.string.download_failed));
                }
            }
        });
    }

    private String savedName(String fileName) {
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{assessmentName, studentName, assessmentCreatedTime}) {
            if (AppUtils.stringNotEmpty(part)) {
                name.append(part.trim()).append('_');
            }
        }
        // Non-empty fields are trimmed and joined with underscores in front of the file name, and
        // every character other than a letter, digit, dot, underscore or hyphen becomes an
        // underscore. For example, "Unit Test", "Ann", "10:30" and "a.pdf" give
        // Unit_Test_Ann_10_30_a.pdf.
        return name.append(fileName).toString().replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static void tell(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
