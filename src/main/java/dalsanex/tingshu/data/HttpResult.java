/*
 * Holds one HTTP response together with whether its body is gzip-encoded, as decided by
 * AccountClient.executeRequest. getContentStream yields the body only for status 200, unwrapping
 * gzip through NetworkUtils, and readString decodes that stream as UTF-8 text.
 */
package dalsanex.tingshu.data;

import dalsanex.tingshu.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public final class HttpResult {
	
    private boolean gzipped;
    private HttpResponse response;
	
	public HttpResult(boolean gzipped, HttpResponse response) {
		this.gzipped = gzipped;
		this.response = response;
	}
	
	public final HttpResponse getResponse() {
    	return response;
    }
	
	/**
	 * Returns null for a null response or any status other than 200, so callers must check before
	 * reading.
	 */
	public final InputStream getContentStream() throws IOException {        
        InputStream stream = null;
		if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	    	stream = response.getEntity().getContent();
			if (gzipped) {
				stream = NetworkUtils.toGzipStream(stream);
			}
		}
		
		return stream;
	}
	
	/**
	 * Requires a non-null response; executeRequest only builds results from non-null responses.
	 */
	public final int getStatusCode(){
		return response.getStatusLine().getStatusCode();
	}

    /**
     * Reads the whole body in 128-character chunks and closes the stream. Returns null for a
     * non-200 status or a body that is empty or only whitespace.
     */
    public final String readString() throws IOException {        
    	InputStream stream = getContentStream();
		String result = null;
    	if (stream != null) {
			BufferedReader reader = null;
			Writer writer = new StringWriter();
			char[] buffer = new char[128];
			try {
				reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
				result = writer.toString();
			} finally {
				stream.close();
				writer.close();
				reader.close();
			}
			
			if (result != null && "".equals(result.trim())) {
				result = null;
			}
    	}
		return result;
    }
    
}
