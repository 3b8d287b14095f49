/*
 * Blocking OkHttp helpers: each builds a request from a URL plus optional headers or query
 * parameters and runs it synchronously on configuredClient, a copy of the shared client without a
 * response cache. getResponse and postResponse return the raw Response for the caller to close;
 * getStream rejects statuses from 300 up and otherwise returns the body stream.
 */
package net.calnovan;

import android.support.annotation.NonNull;
import android.util.Log;

import com.adobe.android.common.util.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpUtils
{
	private static final String TAG = HttpUtils.class.getSimpleName();
	public static final OkHttpClient client = new OkHttpClient();
	public static final OkHttpClient configuredClient;

	static {
		OkHttpClient.Builder builder = client.newBuilder();
		// newBuilder leaves the base client unchanged, so only configuredClient loses the cache.
		builder.cache(null);
		configuredClient = builder.build();
	}

	public static Response getResponse(@NonNull String url, NameValuePair... headers) throws IOException
	{
		Log.i(TAG, String.format("getUriRequest{%s}", url));
		HttpUrl.Builder uriBuilder = HttpUrl.get(url).newBuilder();

		Request.Builder bld = new Request.Builder();
		bld.url(uriBuilder.build());

		if (headers != null)
		{
			for (NameValuePair nvp : headers)
			{
				// addHeader keeps repeated names as separate headers instead of replacing the
				// earlier one.
				bld.addHeader(nvp.getName(), nvp.getValue());
			}
		}

		Request req = bld.build();
		return configuredClient.newCall(req).execute();
	}

	public static Response postResponse(@NonNull String url, @NonNull RequestBody body, NameValuePair... headers) throws IOException
	{
		HttpUrl.Builder uriBuilder = HttpUrl.get(url).newBuilder();

		Request.Builder rq = new Request.Builder();
		rq.url(uriBuilder.build());
		rq.post(body);

		if (headers != null)
		{
			for (NameValuePair nvp : headers)
			{
				rq.addHeader(nvp.getName(), nvp.getValue());
			}
		}

		Request req = rq.build();

		return configuredClient.newCall(req).execute();
	}

	public static InputStream getStream(String url, List<NameValuePair> queryParams) throws IOException
	{
		HttpUrl.Builder uriBuilder = HttpUrl.get(url).newBuilder();
		if (queryParams != null)
		{
			for (NameValuePair nvp : queryParams)
			{
				// addQueryParameter encodes names and values itself, so callers pass them raw.
				uriBuilder.addQueryParameter(nvp.getName(), nvp.getValue());
			}
		}
		uriBuilder.build();

		Request.Builder rq = new Request.Builder();
		rq.url(uriBuilder.build());
		rq.cacheControl(CacheControl.FORCE_NETWORK);

		Request req = rq.build();
		Response resp = configuredClient.newCall(req).execute();

		if (resp.code() >= 300)
		{
			resp.close();
			// The response is closed before the throw; the message joins code and reason, for
			// example 404:Not Found.
			throw new IOException(resp.code() + ":" + resp.message());
		}
		else
		{
			Response.Builder rbld = resp.newBuilder();
			rbld.priorResponse((Response) null);
			rbld.headers(resp.headers());
			resp = rbld.build();

			// The caller must close the returned stream to release the connection.
			return resp.body().byteStream();
		}
	}
}
