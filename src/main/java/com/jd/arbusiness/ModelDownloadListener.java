/*
 * Receives the HTTP result of one ModelDownloadTask, writes the body to the task's hashed cache
 * file, and reports either the local path or an error to the task's callback.
 */
package com.jd.arbusiness;

import com.jd.arbusiness.jack.http.AmHttp;
import com.jd.arbusiness.utils.FileUtils;
import com.jd.virtualengine.lib.utils.Logger;

public class ModelDownloadListener implements AmHttp.AmOnHttpListener{
    private final ModelDownloadTask task;

    public ModelDownloadListener(ModelDownloadTask task){
        this.task = task;
    }

    @Override
    public void onEnd(AmHttp.AmHttpResponse response) {
        try{
            boolean ret = FileUtils.saveFile(response.inputStream, task.manager.getFileNameByUrl(task.url).toString());
            if(ret) {
                Logger.d("download3DModelFile()download Success,url="+task.url );
                if(task.callback != null) {
                    // The path is non-null here because the file was just saved.
                    task.callback.onEnd(task.manager.get3DModelLocalPath(task.url));
                }
            }else{
                Logger.e("download3DModelFile()download saveFile error,url="+task.url);
                // A failed save may leave a partial file. Deleting it stops download3DModelFile
                // from treating that file as cached next time.
                String localPath = task.manager.get3DModelLocalPath(task.url);
                if(localPath != null) {
                    FileUtils.deleteFile(localPath);
                }
                if(task.callback != null) {
                    task.callback.onError(new Exception("savefile error!"));
                }
            }
        } catch (Exception e){
            // Exceptions here are only logged, so the callback gets neither a result nor an error.
            Logger.e(e);
        }
    }

    @Override
    public void onError(AmHttp.AmHttpError e) {
        Logger.e("download3DModelFile()download error,url="+task.url + ";error="+e.toString());
        if(task.callback != null) {
            // This is the same cleanup as for a failed save, but it runs only when a callback is
            // set.
            String localPath = task.manager.get3DModelLocalPath(task.url);
            if(localPath != null) {
                FileUtils.deleteFile(localPath);
            }
            task.callback.onError(new Exception(e.toString()));
        }
    }
}
