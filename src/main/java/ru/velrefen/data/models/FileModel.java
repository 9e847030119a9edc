/*
 * Downloads a file from a caller-given URL and saves it under a given name in app storage. The
 * Retrofit callback hands the response body to an AsyncTask. Its background step streams the body
 * to disk, and its post-execute step reports either the saved path or a download error. The file
 * is written only after the HTTP call succeeds, and the listener fires only once writing has
 * finished.
 */
package ru.velrefen.data.models;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.retrofit.RetrofitCallbackNew;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ErrorModelNew;
import ru.velrefen.domain.interactor.FileModelOperations;
import ru.velrefen.helpers.FilesHelper;

public class FileModel implements FileModelOperations {
	
	@Override
	public void downloadFile(final String url, final String filename, final DownloadListener downloadListener,
			final MVC.ModelOperationsNew.OnErrorListener onErrorListener) {
		RetrofitManager.getAPIService().downloadFileWithDynamicUrlSync(url).enqueue(
				 new RetrofitCallbackNew<ResponseBody>() {
					 @Override
					 public void onSuccess(Call<ResponseBody> call, final Response<ResponseBody> response) {
						 // Writing runs off the main thread; onPostExecute then calls back on the
						 // main thread.
						 new AsyncTask<Void, Void, String>() {
							 
							 @Override
							 protected String doInBackground(Void... voids) {
								 return writeResponseBodyToDisk(response.body(), filename);
							 }
							 
							 @Override
							 protected void onPostExecute(String path) {
								 // A null path means writing failed, and this is reported with a
								 // resource message instead of a server error.
								 if (path != null)
									 downloadListener.onDownloaded(path);
								 else
									 onErrorListener.onError(new ErrorModelNew(App.getContext()
											 .getString(R.string.downloading_attachment_error)));
							 }
						 }.execute();
					 }
					 
					 @Override
					 public void onError(ErrorModelNew errorModel) {
						 onErrorListener.onError(errorModel);
					 }
				 });
	}
	
	private String writeResponseBodyToDisk(ResponseBody body, String fileName) {
		try {
			File file = null;
			// Uses the app's external files directory when external storage is writable, otherwise
			// a private internal directory named after DIRECTORY_PICTURES. Reusing a file name
			// overwrites the earlier download, because FileOutputStream truncates.
			if(FilesHelper.INSTANCE.isExternalStorageWritable()) {
				file = new File(App.getContext().getExternalFilesDir(null)
						 + File.separator + fileName);
			}else {
				file = new File(App.getContext().getDir(Environment.DIRECTORY_PICTURES,
						Context.MODE_PRIVATE)
						 + File.separator + fileName);
			}
			
			InputStream inputStream = null;
			OutputStream outputStream = null;
			
			try {
				byte[] buffer = new byte[4096];
				
				inputStream = body.byteStream();
				outputStream = new FileOutputStream(file);
				
				// Copies in 4096-byte chunks until read() returns -1 at end of stream; a
				// 10000-byte body takes reads of 4096, 4096 and 1808 bytes.
				while (true) {
					int read = inputStream.read(buffer);
					
					if (read == -1) {
						break;
					}
					
					outputStream.write(buffer, 0, read);
				}
				
				outputStream.flush();
				return file.toString();
			} catch (IOException e) {
				// Any read or write failure yields null, and a partly written file stays on disk.
				return null;
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				
				if (outputStream != null) {
					outputStream.close();
				}
			}
		} catch (IOException e) {
			// An IOException thrown by close() in the finally block lands here, so a failing close
			// returns null even after a full write.
			return null;
		}
	}
}
