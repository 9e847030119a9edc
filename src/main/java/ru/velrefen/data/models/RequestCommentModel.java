/*
 * Handles comments on a request: loading pages of comments, creating a comment, and attaching a
 * file to an existing comment. The first two are plain asynchronous Retrofit calls whose bodies go
 * to the caller's listeners. An upload runs in two stages. An AsyncTask first reads the content at
 * the uri in the background and re-encodes images. Then onPostExecute writes the bytes to a cache
 * file and sends it as a multipart upload. A failure to read or write gives an image_error
 * message, and request failures pass the server's ErrorModelNew through.
 */
package ru.velrefen.data.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.retrofit.APIMethods;
import ru.velrefen.app.retrofit.RetrofitCallbackNew;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ErrorModelNew;
import ru.velrefen.domain.interactor.RequestCommentModelOperations;
import ru.velrefen.domain.models.PageInfo;
import ru.velrefen.domain.models.RequestComment;
import ru.velrefen.helpers.FilesHelper;
import ru.velrefen.helpers.StringsHelper;

public class RequestCommentModel implements RequestCommentModelOperations{
    /**
     * Requests one page of comments and splits the PageInfo body into its result list and the
     * hasMore flag, which the caller can use to decide whether to load another page.
     */
    @Override
    public void getComments(long requestId, int page, int pageSize, final CommentsListener commentsListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getRequestComments(requestId, page, pageSize).enqueue(new RetrofitCallbackNew<PageInfo<RequestComment>>() {
            @Override
            public void onSuccess(Call<PageInfo<RequestComment>> call, Response<PageInfo<RequestComment>> response) {
                commentsListener.onCommentsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ErrorModelNew errorModel) {
                onErrorListener.onError(errorModel);
            }
        });
    }

    /**
     * The creation listener is optional, but onErrorListener is called without a check, so it must
     * not be null.
     */
    @Override
    public void createComment(RequestComment requestComment, final CommentCreationListener commentCreationListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().createComment(requestComment).enqueue(new RetrofitCallbackNew<RequestComment>() {
            @Override
            public void onSuccess(Call<RequestComment> call, Response<RequestComment> response) {
                if (commentCreationListener != null)
                    commentCreationListener.onCommentCreated(response.body());
            }

            @Override
            public void onError(ErrorModelNew errorModel) {
                onErrorListener.onError(errorModel);
            }
        });
    }

    /**
     * The request is built in onPostExecute, which runs only after doInBackground has produced the
     * bytes.
     */
    @Override
    public void uploadAttachment(final long requestCommentId, final Uri uri, final OnAttachmentUploadedListener onAttachmentUploadedListener, final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
        // A null uri skips the whole upload and calls onAttachmentUploaded at once, with no
        // request.
        if (uri != null) {
            new AsyncTask<Void, Void, byte[]>() {
                @Override
                protected byte[] doInBackground(Void... params) {
                    // try-with-resources closes the input stream on every return path, including
                    // the early return for non-images.
                    try (InputStream input = App.getContext().getContentResolver().openInputStream(uri)) {
                        // Any other file than an image, such as a document, is sent as it is.
                        if (!StringsHelper.fileIsImage(uri))
                            return ByteStreamsKt.readBytes(input);
                        // An image is decoded as a bitmap, and FilesHelper supplies the default
                        // bytes; one that cannot be decoded gives null.
                        Bitmap bitmap = BitmapFactory.decodeStream(input);
                        if (bitmap == null)
                            return null;
                        byte[] bytes = FilesHelper.getBytesFromBitmap(bitmap);
                        if (StringsHelper.fileIsImage(uri)) {
                            // Compressing to PNG replaces the bytes from getBytesFromBitmap, so
                            // the image is sent as PNG data. Android ignores the quality value of
                            // 0 for the lossless PNG format.
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                            bytes = stream.toByteArray();
                        }
                        return bytes;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // When the stream cannot be opened or read, null is returned, and
                    // onPostExecute reports the image error.
                    return null;
                }

                @Override
                protected void onPostExecute(byte[] bytes) {
                    super.onPostExecute(bytes);
                    // This runs on the main thread. Null bytes and a null service both end in the
                    // image_error message below.
                    APIMethods apiService = RetrofitManager.getAPIService();
                    if (bytes != null && apiService != null) {
                        File file = null;
                        try {
                            // The name from generateRandomFileName(uri) is also the file name sent
                            // in the multipart part. FileOutputStream creates or truncates the
                            // file whether or not createNewFile succeeded.
                            file = new File(App.getContext().getCacheDir(), StringsHelper.generateRandomFileName(uri));
                            file.createNewFile();

                            //write the bytes in file
                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                fos.write(bytes);

                                fos.flush();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The file could not be written, so nothing is uploaded.
                            onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.image_error)));
                            return;
                        }
                        // The media type comes from the content resolver's type for the original
                        // uri, not from the bytes written to the file.
                        RequestBody requestFile = RequestBody.create(MediaType.parse(App.getContext().getContentResolver().getType(uri)), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                        // Only completion is reported, and the RequestComment returned by the
                        // upload is not passed to the listener.
                        apiService.uploadRequestAttachedFile(requestCommentId, body).enqueue(new RetrofitCallbackNew<RequestComment>() {
                            @Override
                            public void onSuccess(Call<RequestComment> call, Response<RequestComment> response) {
                                onAttachmentUploadedListener.onAttachmentUploaded();
                            }

                            @Override
                            public void onError(ErrorModelNew errorModel) {
                                onErrorListener.onError(errorModel);
                            }
                        });
                    } else
                        onErrorListener.onError(new ErrorModelNew(App.getContext().getString(R.string.image_error)));
                }
            }.execute();
        }else
            onAttachmentUploadedListener.onAttachmentUploaded();
    }
}
