/*
 * A search bar overlay whose open or closed state is tracked by one flag. showSearch and
 * closeSearch change that flag, visibility, focus and the soft keyboard, and tell a
 * SearchViewListener about each change. The EditText feeds every distinct edit to an
 * OnQueryTextListener. Pressing the keyboard's search action submits the text and then closes the
 * bar.
 */
package com.melvirio.huiqitong.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.utils.AnimationUtils;

public class ZmSearchView extends RelativeLayout implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Guards showSearch and closeSearch so that each acts only on a real state change; repeated
     * calls return early.
     */
    private boolean mIsSearchOpen = false;
    private LinearLayout search_top_bar;
    private ImageView search_close;
    private EditText search_text;
    private SearchViewListener mSearchViewListener;
    private OnQueryTextListener mOnQueryTextListener;
    /**
     * Holds the last text reported by onTextChanged. It is null at first, so the first non-null
     * change is always reported.
     */
    private CharSequence mOldQueryText;

    public ZmSearchView(Context context) {
        super(context);
        init(context, null);
    }

    public ZmSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZmSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setBackgroundResource(R.drawable.shape_default_titlebar_bg);
        View view = View.inflate(context, R.layout.layout_zm_search_view, this);
        search_top_bar = (LinearLayout) view.findViewById(R.id.search_top_bar);
        search_close = (ImageView) view.findViewById(R.id.search_close);
        search_text = (EditText) view.findViewById(R.id.search_text);

        search_close.setOnClickListener(this);
        search_text.setOnEditorActionListener(this);
        search_text.addTextChangedListener(this);
    }

    public void setHint(CharSequence hint) {
        search_text.setHint(hint);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_close) {
            closeSearch();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.search_text) {
            // Only the search action is consumed; returning false for other actions leaves them to
            // the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (mOnQueryTextListener != null) {
                    // Submits the text before closing, while the field still holds it. The
                    // listener's boolean result is not used.
                    mOnQueryTextListener.onQueryTextSubmit(AtyUtils.getText(search_text));
                }
                closeSearch();
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skips reports when the new text equals the last one, for example when the same string is
        // set again. The listener's return value is ignored.
        if (mOnQueryTextListener != null && !TextUtils.equals(s, mOldQueryText)) {
            mOnQueryTextListener.onQueryTextChange(s.toString());
        }
        mOldQueryText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * Whether the search view is open
     */
    public boolean isSearchOpen() {
        return mIsSearchOpen;
    }

    /**
     * Shows the search view with a reveal or fade-in effect
     */
    public void showSearch() {
        if (isSearchOpen()) {
            return;
        }
        search_text.requestFocus();
        AnimationUtils.AnimationListener mAnimationListener = new AnimationUtils.AnimationListener() {

            @Override
            public boolean onAnimationStart(View view) {
                return false;
            }

            @Override
            public boolean onAnimationEnd(View view) {
                if (mSearchViewListener != null) {
                    mSearchViewListener.onSearchViewShown();
                }
                return false;
            }

            @Override
            public boolean onAnimationCancel(View view) {
                return false;
            }
        };
        // Below Lollipop the whole view fades in over 1000 ms. Otherwise the view is made visible
        // and only the top bar is revealed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AnimationUtils.fadeInView(this, 1000, mAnimationListener);
        } else {
            setVisibility(View.VISIBLE);
            AnimationUtils.reveal(search_top_bar, mAnimationListener);
        }
        // The flag is set at once, before the animation ends, so a second call during the
        // animation returns early; onSearchViewShown fires only when the animation finishes.
        mIsSearchOpen = true;
        AtyUtils.showSoftInput(getContext());
    }

    public void closeSearch() {
        if (!isSearchOpen()) {
            return;
        }
        // Closing has no animation: the view is hidden at once, and the listener is notified
        // before the flag is cleared and the keyboard is hidden.
        clearFocus();
        setVisibility(GONE);
        if (this.mSearchViewListener != null) {
            this.mSearchViewListener.onSearchViewClosed();
        }
        mIsSearchOpen = false;
        AtyUtils.closeSoftInput(getContext());
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        mSearchViewListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    /**
     * Callbacks for Searchview states
     */
    public interface SearchViewListener {
        /**
         * Called when Searchview is opened
         */
        void onSearchViewShown();

        /**
         * Called when Search view is closed
         */
        void onSearchViewClosed();
    }

    /**
     * Callbacks for query text changes and submission
     */
    public interface OnQueryTextListener {
        /**
         * Search submitted
         */
        boolean onQueryTextSubmit(String query);

        /**
         * Query has changed
         */
        boolean onQueryTextChange(String newText);
    }
}
