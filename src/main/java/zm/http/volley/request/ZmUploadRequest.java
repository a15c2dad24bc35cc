/*
 * Builds a multipart/form-data POST body in memory: one text part per params entry, then one part
 * for the file under fileKey, then the closing boundary. The inherited UTF-8 parsing handles the
 * reply. The boundary is fixed once per class load from the clock. getBody reads the whole file
 * into a byte array on each call, and an IOException returns whatever was written up to that
 * point.
 */
package zm.http.volley.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;

/**
 * 上传文件：multipart/form-data的POST，文件放在fileKey下，另带表单参数；返回结果按UTF-8解析。
 * 请求头可重写getHeaders()设置。
 */
public class ZmUploadRequest extends ZmStringRequest {

	private static final String BOUNDARY = "----ZmUploadBoundary" + System.currentTimeMillis();
	private static final String LINE_END = "\r\n";

	private final String fileKey;
	private final File file;
	/**
	 * Kept here because the parent's copy is private, and getBody writes these parts itself
	 * instead of using the inherited form encoding.
	 */
	private final Map<String, String> params;

	public ZmUploadRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
			String fileKey, File file, Map<String, String> params) {
		super(url, params, listener, errorListener);
		this.fileKey = fileKey;
		this.file = file;
		this.params = params;
		// 上传文件较慢：超时30秒，不重试
		setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					write(bos, "--" + BOUNDARY + LINE_END);
					write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
					write(bos, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
					// A null value is sent as an empty part rather than as the text null.
					write(bos, (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
				}
			}
			if (file != null) {
				String mimeType = URLConnection.guessContentTypeFromName(file.getName());
				write(bos, "--" + BOUNDARY + LINE_END);
				write(bos, "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
				// guessContentTypeFromName maps by file extension; an unrecognised extension falls
				// back to the generic binary type.
				write(bos, "Content-Type: " + (mimeType == null ? "application/octet-stream" : mimeType) + LINE_END + LINE_END);
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						bos.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				write(bos, LINE_END);
			}
			write(bos, "--" + BOUNDARY + "--" + LINE_END);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bos.toByteArray();
	}

	private static void write(ByteArrayOutputStream bos, String text) throws IOException {
		bos.write(text.getBytes("UTF-8"));
	}
}
