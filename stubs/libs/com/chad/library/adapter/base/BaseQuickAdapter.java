// Stand-in for BaseRecyclerViewAdapterHelper 2.x (BaseQuickAdapter): only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器：头部布局（所有 header 放在一个竖直 LinearLayout 里）在数据之前，
 * 每条数据由 convert 绑定。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

	// 头部布局的 view type（GridItemDecoration3 把它当作特殊类型，不加间距）
	public static final int HEADER_VIEW = 273;

	protected Context mContext;
	protected int mLayoutResId;
	protected List<T> mData;

	private LinearLayout mHeaderLayout;
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		/**
		 * @param position 数据中的位置（不含头部）
		 */
		void onItemClick(BaseQuickAdapter adapter, View view, int position);
	}

	/**
	 * data 按引用保存：调用方改动这个列表后 notifyDataSetChanged 即可
	 */
	public BaseQuickAdapter(int layoutResId, List<T> data) {
		this.mLayoutResId = layoutResId;
		this.mData = data == null ? new ArrayList<T>() : data;
	}

	protected abstract void convert(K helper, T item);

	public void setNewData(List<T> data) {
		this.mData = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return mData;
	}

	public void addHeaderView(View header) {
		if (mHeaderLayout == null) {
			mHeaderLayout = new LinearLayout(header.getContext());
			mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
			mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		mHeaderLayout.addView(header);
		notifyDataSetChanged();
	}

	/**
	 * 有头部时为 1（所有 header 在同一个布局里），否则为 0
	 */
	public int getHeaderLayoutCount() {
		return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public int getItemCount() {
		// Only the header and data rows are counted: this stub has no footer, empty or load-more
		// view, which the library's adapter also counts.
		return getHeaderLayoutCount() + mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (position < getHeaderLayoutCount()) {
			return HEADER_VIEW;
		}
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		if (viewType == HEADER_VIEW) {
			ViewGroup oldParent = (ViewGroup) mHeaderLayout.getParent();
			if (oldParent != null) {
				oldParent.removeView(mHeaderLayout);
			}
			return (K) new BaseViewHolder(mHeaderLayout);
		}
		View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
		final K holder = (K) new BaseViewHolder(view);
		if (mOnItemClickListener != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = holder.getAdapterPosition();
					if (position == RecyclerView.NO_POSITION || mOnItemClickListener == null) {
						return;
					}
					mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
				}
			});
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		if (holder.getItemViewType() == HEADER_VIEW) {
			return;
		}
		convert(holder, mData.get(position - getHeaderLayoutCount()));
	}
}
