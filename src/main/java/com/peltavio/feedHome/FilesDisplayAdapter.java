/*
 * Shows a list of attached files as rows with a type icon and a name, and sends taps on a row to
 * an image zoom screen, a document viewer, a download or an outside app. Each constructor fills
 * fileList, either parsed from path strings or taken as a list of FilesList, and getView reads it
 * by position. getView also passes the row position to the caller's listeners for delete and
 * view-checked clicks. A tap goes from getView to openFileFromUrl, which chooses by URL text, and
 * may end in openFile, which picks a MIME type by file name. The public assessment fields and
 * feedId are read only when a row is tapped, so callers must set them before the list is used.
 */
package com.peltavio.feedHome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.adminApproval.FeedApproval.activities.ImageFullScreenView;
import com.peltavio.documentViewer.DocumentViewer;
import com.peltavio.documentViewer.DownloadFileInteractorImplementor;
import com.peltavio.feedHome.models.FilesList;
import com.peltavio.feedPost.ImageZoomActivity;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilesDisplayAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * These fields hold the widgets of whichever row getView bound last; each call overwrites
     * them, so outside getView they do not refer to any particular row.
     */
    private ImageView imgCancelFileUploadSelection,imgFileUpload,imgViewCheckedFile;
    private TextView txtFileUploadedName;
    /**
     * isEditable shows the delete icon, openable attaches the tap handler, and
     * fromSubmittedAssessmentScreen shows the view-checked icon; none of them changes after
     * construction.
     */
    private boolean isEditable;
    private boolean fromSubmittedAssessmentScreen;
    private FileClickListener fileClickListener;
    private RelativeLayout rlFileLayout;
    private boolean openable;
    private ViewCheckedFileClickedListener viewCheckedFileClickedListener;
    /**
     * Rows read this list by index, so it must not shrink before notifyDataSetChanged is called,
     * or getView can index past its end.
     */
    private List<FilesList> fileList;
    /**
     * feedId goes only into the zoom intent; the three assessment strings and studentName also go
     * to the download interactors, and rollNumber and comment are not read here.
     */
    public long feedId;
    public String assessmentCreatedTime, assessmentName, studentName, rollNumber, comment;

    /**
     * Builds rows from path strings: the name is the last path segment and the extension is the
     * text after the last dot, so "/storage/emulated/0/Notes.v2.docx" gives "Notes.v2.docx" and
     * "docx". A path with no dot, such as "README", has lastIndexOf -1, so the extension becomes
     * the whole string "README".
     */
    public FilesDisplayAdapter(List<String> fileList, Context context,boolean isEditable,boolean openable,FileClickListener fileClickListener) {
        this.context = context;
        this.isEditable = isEditable;
        this.fileClickListener = fileClickListener;
        this.openable = openable;
        this.fileList = new ArrayList<>();
        for(String file: fileList){
            // An entry that throws while being parsed, such as a null path, is dropped, so row
            // positions can then differ from the caller's indices.
            try{
                this.fileList.add(new FilesList(new File(file).getName(),file.substring(file.lastIndexOf(".")+1),file));
            }catch (Exception e){

            }
        }
    }

    /**
     * Keeps the caller's list object itself, so the caller's later edits show after
     * notifyDataSetChanged. The view-checked icon stays hidden because its flag stays false.
     */
    public FilesDisplayAdapter(Context context, List<FilesList> fileList,boolean isEditable,boolean openable,FileClickListener
            fileClickListener) {
        this.context = context;
        this.isEditable = isEditable;
        this.fileClickListener = fileClickListener;
        this.openable = openable;
        this.fileList = fileList;
    }
    /**
     * This is the only constructor that sets the view-checked listener. With
     * fromSubmittedAssessmentScreen true, that listener must be non-null, because a tap on the
     * icon calls it directly.
     */
    public FilesDisplayAdapter(Context context, ViewCheckedFileClickedListener listener, boolean fromSubmittedAssessmentScreen,  List<FilesList> fileList,boolean isEditable,boolean openable,FileClickListener
            fileClickListener) {
        this.context = context;
        this.isEditable = isEditable;
        this.fromSubmittedAssessmentScreen = fromSubmittedAssessmentScreen;
        this.fileClickListener = fileClickListener;
        this.viewCheckedFileClickedListener = listener;
        this.openable = openable;
        this.fileList = fileList;

    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on the first bind and reused for all later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // A recycled row keeps the state set for its earlier position, so everything that depends
        // on position is assigned again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_upload_list_item, parent, false);
        }
        txtFileUploadedName = convertView.findViewById(R.id.txtFileUploadedName);
        imgCancelFileUploadSelection = convertView.findViewById(R.id.imgCancelFileUploadSelection);
        imgFileUpload = convertView.findViewById(R.id.imgFileUpload);
        // The flag is fixed for the adapter's life, so a recycled row never needs this icon hidden
        // again.
        if (fromSubmittedAssessmentScreen){
            imgViewCheckedFile = convertView.findViewById(R.id.imgViewCheckedFile);
            imgViewCheckedFile.setVisibility(View.VISIBLE);
            imgViewCheckedFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the final parameter captured for this bind, so each row reports
                    // its own index.
                    viewCheckedFileClickedListener.onViewCheckedFileClicked(position);
                }
            });
        }
        rlFileLayout = convertView.findViewById(R.id.rlFileLayout);
        imgCancelFileUploadSelection.setImageResource(R.drawable.cancel_files);
        if (isEditable) {
            imgCancelFileUploadSelection.setVisibility(View.VISIBLE);
        } else {
            imgCancelFileUploadSelection.setVisibility(View.GONE);
        }
        // Matching is by case-sensitive substring, so "docx" is caught by the "doc" test first and
        // "JPG" matches no branch. Reordering is harmless only while paired extensions share an
        // icon. A row whose extension matches none is left with no icon.
        imgFileUpload.setImageDrawable(null);
        if(AppUtils.stringNotEmpty(fileList.get(position).getFileExtension())){
            if(fileList.get(position).getFileExtension().contains("pdf")){
                imgFileUpload.setImageResource(R.drawable.pdf);
            }else if(fileList.get(position).getFileExtension().contains("doc")) {
                imgFileUpload.setImageResource(R.drawable.doc);
            }else if(fileList.get(position).getFileExtension().contains("docx")) {
                imgFileUpload.setImageResource(R.drawable.doc);
            }else if(fileList.get(position).getFileExtension().contains("ppt")) {
                imgFileUpload.setImageResource(R.drawable.ppt);
            }else if(fileList.get(position).getFileExtension().contains("pptx")) {
                imgFileUpload.setImageResource(R.drawable.ppt);
            }else if(fileList.get(position).getFileExtension().contains("xls")) {
                imgFileUpload.setImageResource(R.drawable.xls);
            }else if(fileList.get(position).getFileExtension().contains("xlsx")) {
                imgFileUpload.setImageResource(R.drawable.xls);
            }else if(fileList.get(position).getFileExtension().contains("csv")) {
                imgFileUpload.setImageResource(R.drawable.csv);
            }else if(fileList.get(position).getFileExtension().contains("txt")) {
                imgFileUpload.setImageResource(R.drawable.txt);
            }else if(fileList.get(position).getFileExtension().contains("jpg")||
            fileList.get(position).getFileExtension().contains("jpeg")||
                    fileList.get(position).getFileExtension().contains("png")||
                    fileList.get(position).getFileExtension().contains("webp")) {
                imgFileUpload.setImageResource(R.drawable.jpeg);
            }
        }

        txtFileUploadedName.setText(fileList.get(position).getFileName());
        // The delete handler is attached even when the icon is GONE; a GONE view gets no taps, so
        // this is harmless.
        imgCancelFileUploadSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileClickListener.onDeleteFileClicked(position);
            }
        });
        if(openable){
            rlFileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This image test is the same substring test used for the icon, so any row
                    // showing the image icon opens the zoom screen, and all other rows go to
                    // openFileFromUrl.
                    if(fileList.get(position).getFileExtension().contains("jpg")||
                            fileList.get(position).getFileExtension().contains("jpeg")||
                            fileList.get(position).getFileExtension().contains("png")||
                            fileList.get(position).getFileExtension().contains("webp")) {
                        Intent imageIntent = new Intent(context, ImageZoomActivity.class);
                        if (!fileList.get(position).getFileUrl().equalsIgnoreCase("")) {
                            // URLs containing "institution" or "cloudinary" are passed whole,
                            // together with assessment details and the position. Other non-empty
                            // values are treated as relative names and prefixed with
                            // WebServiceURLS.photoLibraryUrl, without those details.
                            if(fileList.get(position).getFileUrl().contains("institution")||fileList.get(position).getFileUrl().contains("cloudinary")) {
                                String fileName = fileList.get(position).getFileName().trim();
                                imageIntent.putExtra("imageUrl", fileList.get(position).getFileUrl());
                                imageIntent.putExtra("fileName", fileName);
                                imageIntent.putExtra("assessmentName",assessmentName);
                                imageIntent.putExtra("assessmentCreatedTime",assessmentCreatedTime);
                                imageIntent.putExtra("studentName",studentName);
                                imageIntent.putExtra("feedId",feedId);
                                imageIntent.putExtra("position",position);
                            }else {
                                imageIntent.putExtra("imageUrl", WebServiceURLS.photoLibraryUrl + fileList.get(position).getFileUrl());
                            }
                        } else {
                            // An empty URL is still passed as "" so the zoom screen always
                            // receives the extra.
                            imageIntent.putExtra("imageUrl", "");
                        }
                        imageIntent.putExtra("showDownload",true);
                        context.startActivity(imageIntent);
                    }else {
                        openFileFromUrl(fileList.get(position));
                    }
                }
            });
        }

        return convertView;
    }

    private void openFileFromUrl(FilesList fileObject) {
        // The order of the tests sets the route. Remote hosts come first, then paths containing
        // "storage", then "peltavio" documents. A value matching more than one test takes the first
        // branch.
        if (fileObject.getFileUrl().contains("cloudinary")||fileObject.getFileUrl().contains("institution")) {
            // Here the extension must equal an image name exactly, so values such as "JPG" go to
            // the download path instead.
            if(fileObject.getFileExtension().equals("jpeg")||
                    fileObject.getFileExtension().equals("jpg")||
                    fileObject.getFileExtension().equals("png")||
                    fileObject.getFileExtension().equals("webp")){
                Intent intent = new Intent(context, ImageFullScreenView.class);
                intent.putExtra("fromFeedList", true);
                intent.putExtra("imageUrl", fileObject.getFileUrl());
                context.startActivity(intent);
            }else {
                // Other remote files go to the download interactor, which is given the three
                // assessment strings before download runs.
                DownloadFileInteractorImplementor downloadInteractorImplementor = new DownloadFileInteractorImplementor();
                downloadInteractorImplementor.assessmentName = this.assessmentName;
                downloadInteractorImplementor.assessmentCreatedTime = this.assessmentCreatedTime;
                downloadInteractorImplementor.studentName = this.studentName;
                downloadInteractorImplementor.download(fileObject, context);
            }
        } else if (fileObject.getFileUrl().contains("storage")) {
            // A URL containing "storage" is treated as a local file path.
            openFile(new File(fileObject.getFileUrl()), fileObject.getFileName());
        } else if (fileObject.getFileUrl().contains("peltavio")) {
            //-- Open Document Viewer Activity
            Intent intent = new Intent(context, DocumentViewer.class);
            // Server documents are addressed as BASE_URL + "/photolibrary/" + the stored value.
            intent.putExtra("documentUrl", WebServiceURLS.BASE_URL + "/photolibrary/" + fileObject.getFileUrl());
            context.startActivity(intent);
        } else {
            // Any other value is also treated as a local path and opened through openFile.
            openFile(new File(fileObject.getFileUrl()), fileObject.getFileName());
        }
    }

    /**
     * Shares a local file through FileProvider and launches an app that can view it. getUriForFile
     * throws IllegalArgumentException when the file lies outside the provider's configured paths,
     * so callers must pass files under those roots.
     */
    private void openFile(File file, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                FileProvider.getUriForFile(context, "com.hes.peltavio.fileprovider", file));
        // Without this grant, the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Names are tested by substring in this order, so "Deck.pptx" matches ".ppt" and
        // "report.xlsx" matches ".xls". A name with none of these suffixes leaves the intent with
        // its URI but no MIME type.
        if (fileName.contains(".docx") || fileName.contains(".doc")) {
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.hes.peltavio.fileprovider", file), "application/msword");
        } else if (fileName.contains(".xls") || fileName.contains(".xlsx")) {
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.hes.peltavio.fileprovider", file), "application/vnd.ms-excel");
        } else if (fileName.contains(".pdf")) {
            // For a PDF, the interactor is also asked to download the bare file name, and the
            // viewer intent is still launched afterwards.
            DownloadFileInteractorImplementor downloadInteractorImplementor = new DownloadFileInteractorImplementor();
            downloadInteractorImplementor.assessmentName = this.assessmentName;
            downloadInteractorImplementor.assessmentCreatedTime = this.assessmentCreatedTime;
            downloadInteractorImplementor.studentName = this.studentName;
            downloadInteractorImplementor.download(fileName, context);
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.hes.peltavio.fileprovider", file), "application/pdf");
        } else if (fileName.contains(".ppt") || fileName.contains(".pptx")) {
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.hes.peltavio.fileprovider", file), "application/vnd.ms-powerpoint");
        } else if (fileName.contains(".txt")) {
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.hes.peltavio.fileprovider", file), "text/plain");
        } else if (fileName.contains(".mp3") || fileName.contains("m4a")) {
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.hes.peltavio.fileprovider", file), "audio/*");
        } else if (fileName.contains(".mp4")) {
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.hes.peltavio.fileprovider", file), "video/*");
        }

        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which
        // startActivity needs. When nothing matches, a toast is shown and startActivity is not
        // called.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() == 0) {
            Toast.makeText(context, App.getContext().getResources().getString(R.string.no_app_found_for_this_type_of_file), Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent);
        }
    }

    static class ViewHolder {
        TextView txtEditImage;
        ImageView imgCancelImageSelection;
        EditText editImageCaption;
        ImageView imgSelectedImages;
    }

    /**
     * Replaces the list reference without copying it and redraws every row.
     */
    public void refreshAdapter(List<FilesList> fileList) {
        this.fileList = fileList;
        notifyDataSetChanged();
    }
    /**
     * Parses paths as the first constructor does but without its try/catch, so a null entry throws
     * here instead of being skipped.
     */
    public void updateAdapter(List<String> fileList) {
        this.fileList = new ArrayList<>();
        for(String file: fileList){
            this.fileList.add(new FilesList(new File(file).getName(),file.substring(file.lastIndexOf(".")+1),file));
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when items are removed and are not stable.
        return position;
    }

    /**
     * Called with the row position when the delete icon is tapped. The adapter removes nothing
     * itself, so the implementer must change the list and call refreshAdapter or updateAdapter.
     */
    public interface FileClickListener {
        void onDeleteFileClicked(int position);
    }
    /**
     * Called with the row position when the view-checked icon is tapped, which only happens when
     * fromSubmittedAssessmentScreen is true.
     */
    public interface ViewCheckedFileClickedListener{
        void onViewCheckedFileClicked(int position);
    }
}
