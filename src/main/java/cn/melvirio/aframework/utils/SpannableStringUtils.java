/*
 * Builds styled text by appending pieces to one SpannableStringBuilder while remembering where the
 * last piece starts and ends. Each style call covers only that last piece, so the order of calls
 * matters: style a piece right after appending it and before the next append.
 */
package cn.melvirio.aframework.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * 拼接带样式的文字：setXxx设置的是最后一次append的文字的样式
 */
public class SpannableStringUtils {

	public static Builder getBuilder(CharSequence text) {
		return new Builder(text);
	}

	public static class Builder {

		private final SpannableStringBuilder builder = new SpannableStringBuilder();
		/** 最后一段文字的起止位置 */
		private int start;
		private int end;

		private Builder(CharSequence text) {
			append(text);
		}

		public Builder append(CharSequence text) {
			start = builder.length();
			// A null piece appends nothing and leaves start equal to end, so styles set after it
			// cover an empty range.
			builder.append(text == null ? "" : text);
			end = builder.length();
			return this;
		}

		/**
		 * 字体大小的倍数
		 */
		public Builder setProportion(float proportion) {
			// The span is exclusive at both ends, so text inserted later at either edge does not
			// take the style. A proportion of 1.5 draws the piece half again as large.
			builder.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return this;
		}

		public Builder setForegroundColor(int color) {
			builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return this;
		}

		public SpannableStringBuilder create() {
			// Returns the live builder rather than a copy, so later calls on this Builder change
			// text already handed out.
			return builder;
		}
	}
}
