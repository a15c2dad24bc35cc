// Stand-in for OkGo (com.lzy.okgo.model.Response): only the members this app calls.
package com.lzy.okgo.model;

public class Response<T> {

	private final int code;
	private final T body;
	private final Throwable exception;

	/**
	 * @param code HTTP 状态码，没有回复时为 -1
	 */
	public Response(int code, T body, Throwable exception) {
		this.code = code;
		this.body = body;
		this.exception = exception;
	}

	public T body() {
		return body;
	}

	public Throwable getException() {
		return exception;
	}

	public int code() {
		return code;
	}
}
