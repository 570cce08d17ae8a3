/*
 * Starts background work for three user-facing calls: sending a log entry through CommonAPI and a
 * like or shelf request through UserAPI. Each static helper builds an AsyncTask, keeps it in a
 * static field and calls execute with its strings in the order that doInBackground reads them. If
 * the API call throws, doInBackground publishes the exception message, and onProgressUpdate,
 * running on the UI thread, shows it as a short toast. Only the log helper checks the previous
 * task before starting a new one.
 */
package net.mm.s.cs.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.api.UserAPI;

public class TaskUtil {

    static private SendLogTask mSendLogTask = null;
    static private ComicLikeTask mComicLikeTask = null;
    static private ComicShelfTask mComicShelfTask = null;

    public static void getSendLogTask(Context context, String host, String act, String itemId) {
        // A log task starts only when none has been made or the last one is FINISHED; while one is
        // PENDING or RUNNING the call returns without doing anything, so that log event is dropped
        // rather than queued.
        if(mSendLogTask==null || (mSendLogTask !=null && mSendLogTask.getStatus() == AsyncTask.Status.FINISHED))
        {
            mSendLogTask = new SendLogTask(context);
            // Argument order matters: host, act and itemId become params 0, 1 and 2 and reach
            // sendLog in that order.
            mSendLogTask.execute(host, act, itemId);
        }
    }

    /**
     * No status check here, so every call starts a task; the static field only remembers the
     * latest one.
     */
    public static void getComicLikeTask(Context context, String action, String comicIds) {
        // A request made while an earlier one runs waits its turn: execute runs them one by one.
        mComicLikeTask = new ComicLikeTask(context);
        mComicLikeTask.execute(action, comicIds);
    }

    public static void getComicShelfTask(Context context, String action, String comicIds) {
        // A request made while an earlier one runs waits its turn: execute runs them one by one.
        mComicShelfTask = new ComicShelfTask(context);
        mComicShelfTask.execute(action, comicIds);
    }

    public static class ComicLikeTask extends AsyncTask<String, String, Void> {
        private Context mContext;
        public ComicLikeTask(Context context)
        {
            mContext = context;
        }

        @Override
        public void onPreExecute()
        {

        }
        @Override
        protected Void doInBackground(String... params)
        {
            try {
                if(mContext!=null) {
                    // params[0] is the action and params[1] the comic ids, as passed by
                    // getComicLikeTask; with a null context nothing is sent and no toast appears.
                    UserAPI.getInstance().like(mContext, params[0], params[1]);
                }
            }
            catch (Exception e) {
                // Toasts must be shown on the UI thread
                publishProgress(e.getMessage());
            }
            return null;
        }
        @Override
        protected void onProgressUpdate(String... values)
        {
            Toast.makeText(mContext, values[0], Toast.LENGTH_SHORT).show();
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }
    }

    public static class ComicShelfTask extends AsyncTask<String, String, Void> {
        private Context mContext;
        public ComicShelfTask(Context context)
        {
            mContext = context;
        }

        @Override
        public void onPreExecute()
        {

        }
        @Override
        protected Void doInBackground(String... params)
        {
            try {
                if(mContext!=null) {
                    // Same layout as the like task: action first, then comic ids, as passed by
                    // getComicShelfTask.
                    UserAPI.getInstance().shelf(mContext, params[0], params[1]);
                }
            }
            catch (Exception e) {
                // Toasts must be shown on the UI thread
                publishProgress(e.getMessage());
            }
            return null;
        }
        @Override
        protected void onProgressUpdate(String... values)
        {
            Toast.makeText(mContext, values[0], Toast.LENGTH_SHORT).show();
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }
    }

    public static class SendLogTask extends AsyncTask<String, String, String> {

        private Context mContext;
        public SendLogTask(Context context)
        {
            mContext = context;
        }

        @Override
        public void onPreExecute()
        {

        }

        @Override
        protected String doInBackground(String... params)
        {
            try {
                // A null context returns null before any request, so no error is published.
                if(mContext==null)
                    return null;

                CommonAPI.getInstance().sendLog(mContext, params[0], params[1], params[2]);

            } catch (Exception e) {
                // Toasts must be shown on the UI thread
                publishProgress(e.getMessage());
            }
            // Success and a caught error both return an empty string, which onPostExecute only
            // hands to the superclass.
            return "";
        }

        @Override
        protected void onProgressUpdate(String... values)
        {
            Toast.makeText(mContext, values[0], Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
        }
    }
}
