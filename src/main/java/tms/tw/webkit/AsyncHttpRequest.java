/*
 * Subclasses pass the URL to the constructor and then execute(). doInBackground reads the body as
 * UTF-8 in 4096-char chunks and calls finish() on the worker thread, so finish() must not touch
 * views. updateview() runs afterwards on the UI thread through onPostExecute, and Stop() sets a
 * volatile flag that both threads read.
 */
package tms.tw.webkit;

import android.os.AsyncTask;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * GETs a URL off the UI thread, hands the whole response text to finish(), then runs updateview()
 * on the UI thread. A failed request hands finish() an empty text; after Stop() nothing is delivered.
 */
public abstract class AsyncHttpRequest extends AsyncTask<Void, Void, Void> {
	private String mUrl;
	private volatile boolean mRun = true;

	public AsyncHttpRequest(String url) {
		mUrl = url;
	}

	public abstract void finish(String result);

	public abstract void updateview();

	public void Stop() {
		mRun = false;
	}

	@Override
	protected Void doInBackground(Void... params) {
		StringBuilder sb = new StringBuilder();
		try {
			Reader reader = new InputStreamReader(new URL(mUrl).openStream(), "UTF-8");
			char[] buf = new char[4096];
			int n;
			while ((n = reader.read(buf)) != -1) {
				sb.append(buf, 0, n);
			}
			reader.close();
		} catch (Exception ex) {
			// Drops any text read before the failure, so finish() never receives a partial body.
			sb.setLength(0);
		}
		// If Stop() comes after finish() but before onPostExecute, finish() has already run and
		// only updateview() is skipped.
		if (mRun) {
			finish(sb.toString());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (mRun) {
			updateview();
		}
	}
}
