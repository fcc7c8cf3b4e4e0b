/*
 * Top-anchored, non-cancelable dialog for picking a book for a community. It requests book pages
 * from CommunityEditPresenter, filtered by a school-level class code and a search keyword, and
 * shows them in a RecyclerView with a load-more footer. Tapping a row hands the book to Callback
 * and dismisses the dialog. indexPage, canLoadMore, bookClass and searchKeyWord are shared state:
 * getInitData resets them to page 1, loadMore advances the page, loadData replaces or extends the
 * list and decides whether more pages exist, and onError steps the page back. setCommunityID and
 * setTopMargin must be called before the dialog is created, because onCreateDialog reads both.
 */
package com.lornebex.selnevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.selnevia.frame.data.bean.CommunityBookSimpleBean;
import com.selnevia.frame.data.net.response.ResponseGetBookList;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseDialog;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.AppTool;
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.util.inputfilter.EmojiFilter;
import com.selnevia.frame.util.inputfilter.MaxTextLengthFilter;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.community.CommunityEditPresenter;

public class CommunityBookSetDialog extends BaseDialog {
	/**
	 * Pixel offset from the top of the screen, applied in setWindowLayoutParams.
	 */
	private int topMargin;
	private String mCommunityID;
	private Callback mCallback;
	private CommunityEditPresenter mCommunityEditPresenter;
	private BookAdapter mBookAdapter;

	//搜索书籍
	private EditText etSearch;
	//分类
	private TextView tvPrimarySchool;
	private TextView tvJuniorMiddleSchool;
	private TextView tvHighSchool;
	//书籍列表
	private SmartRefreshLayout refreshLayout;
	private RecyclerView recyclerView;

	private LinearLayout llStateLayout;
	private ImageView ivStateCover;
	private TextView tvStateTxt;

	/**
	 * Pages are 1-based; 1 marks the first page of a new query in loadData.
	 */
	private int indexPage = 1;
	/**
	 * Page size sent with every request.
	 */
	private int COUNT = 1000;
	/**
	 * Stays false until a response reports that it is not the last page, so load-more does nothing
	 * before the first page arrives.
	 */
	private boolean canLoadMore = false;


	private String emptyTips = "暂无满足要求的图书！";

	/**
	 * Class codes sent to the presenter as bookClass; checkBookClass also uses them to pick which
	 * tab to highlight.
	 */
	private final String BOOK_CLASS_DEFAULT = "0";
	private final String BOOK_CLASS_PRIMARY = "1";
	private final String BOOK_CLASS_JUNIOR_MIDDLE = "2";
	private final String BOOK_CLASS_HIGH = "3";
	private String bookClass;
	private String searchKeyWord;

	public void setCommunityID(String id) {
		mCommunityID = id;
	}

	public void setTopMargin(int margin) {
		topMargin = margin;
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}


	@Override
	public void bindPresenter() {
		mCommunityEditPresenter = new CommunityEditPresenter(this);
		addPresenters(mCommunityEditPresenter);
	}

	@Override
	public int getRootViewID() {
		return R.layout.dialog_community_book_set;
	}

	@Override
	@NonNull
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		// Creates the dialog here instead of relying on BaseDialog. displayMetrics must be set
		// before setWindowLayoutParams reads it through getWindowWidth, and bindPresenter must run
		// before initView, which issues the first request.
		displayMetrics = getActivity().getResources().getDisplayMetrics();
		mRootView = LayoutInflater.from(getContext()).inflate(getRootViewID(), null);
		Dialog dialog = getBaseDialog(mRootView);

		setWindowLayoutParams(dialog);
		bindPresenter();
		initView();
		return dialog;
	}

	private void setWindowLayoutParams(Dialog dialog) {
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams params = mWindow.getAttributes();
		params.width = getWindowWidth();//弹窗宽度
		params.height = getWindowHeight();//弹窗高度
		params.gravity = Gravity.TOP;
		// y is topMargin minus the status bar height; for example, a topMargin of 300px with a
		// 72px status bar gives y = 228.
		params.y = topMargin - ScreenTool.getStatusBarHeight(); //距离顶部高度
		mWindow.setAttributes(params);
	}

	private Dialog getBaseDialog(View view) {
		Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog_CommunityBookSet);
		dialog.setContentView(view);
		// Back and outside touches cannot close the dialog, so it closes only through the close
		// icon or by picking a book.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	@Override
	public int getWindowWidth() {
		// Full screen width less 36dp, split across both sides.
		return displayMetrics.widthPixels - DisplayTool.dp2px(36);
	}

	@Override
	public int getWindowHeight() {
		// Fixed height of 380dp, whatever the number of books.
		return DisplayTool.dp2px(380);
	}

	@Override
	public void initView() {
		etSearch = get(R.id.et_search);
		refreshLayout = get(R.id.refreshLayout);
		recyclerView = get(R.id.recycler_view);

		llStateLayout = get(R.id.ll_state_layout);
		ivStateCover = get(R.id.iv_state_cover);
		tvStateTxt = get(R.id.tv_state_txt);

		tvPrimarySchool = get(R.id.tv_primary_school);
		tvJuniorMiddleSchool = get(R.id.tv_junior_middle_school);
		tvHighSchool = get(R.id.tv_high_school);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mBookAdapter = new BookAdapter(getActivity());
		recyclerView.setAdapter(mBookAdapter);

		// The tapped book goes to the callback if one is set, and the dialog is dismissed either
		// way.
		mBookAdapter.addOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(BaseViewHolder holder, int position) {
				super.onClick(holder, position);
				if (null != mCallback) {
					mCallback.callback(mBookAdapter.getItem(position));
				}
				dismiss();
			}
		});
		// Pull-to-refresh is off; new queries come only from the search action or the class tabs.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setEnableLoadMore(true);
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				loadMore();
			}
		});
		etSearch.setFilters(new InputFilter[]{new EmojiFilter(), new MaxTextLengthFilter(getActivity(), 50, "最多输入50个字")});
		etSearch.setSingleLine(); //单行显示
		// The field starts empty, so the first getInitData sends an empty keyword.
		etSearch.setText("");
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A search clears the class filter back to the default and reloads from page 1
				// with the typed keyword.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					checkBookClass(BOOK_CLASS_DEFAULT);
					getInitData();
					return true;
				}
				return false;
			}
		});
		showInitLayout();
		// bookClass must be set before getInitData, which sends it with the first request.
		bookClass = BOOK_CLASS_DEFAULT;
		getInitData();
		bindClick(R.id.iv_close, R.id.tv_primary_school, R.id.tv_junior_middle_school, R.id.tv_high_school);
	}


	private void getInitData() {
		// Resetting canLoadMore here blocks load-more until the new first page replies. The
		// keyword is captured once so that loadMore reuses the searched text even if the box is
		// edited afterward.
		indexPage = 1;
		canLoadMore = false;
		searchKeyWord = etSearch.getText().toString().trim();
		mCommunityEditPresenter.getBookList(bookClass, searchKeyWord, mCommunityID, indexPage, COUNT);
	}


	private void loadMore() {
		// With no further pages, the footer is closed right away instead of sending a request.
		if (canLoadMore) {
			indexPage++;
			mCommunityEditPresenter.getBookList(bookClass, searchKeyWord, mCommunityID, indexPage, COUNT);
		} else {
			refreshLayout.finishLoadMore();
		}
	}


	private void showInitLayout() {
		llStateLayout.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}


	private void checkBookClass(String bookClass) {
		// When detached, this returns without updating bookClass, so the following getInitData
		// uses the previous class.
		if (null == getActivity()) return;
		// All three tabs are first reset to the grey style, so at most one tab ends up
		// highlighted.
		int defaultColor = ContextCompat.getColor(getActivity(), R.color.colorTxt);
		tvPrimarySchool.setTextColor(defaultColor);
		tvPrimarySchool.setBackgroundResource(R.drawable.bg_round_gray_25);
		tvJuniorMiddleSchool.setTextColor(defaultColor);
		tvJuniorMiddleSchool.setBackgroundResource(R.drawable.bg_round_gray_25);
		tvHighSchool.setTextColor(defaultColor);
		tvHighSchool.setBackgroundResource(R.drawable.bg_round_gray_25);

		// An unknown code leaves every tab grey but is still stored as bookClass.
		switch (bookClass) {
			case BOOK_CLASS_PRIMARY://小学
				tvPrimarySchool.setBackgroundResource(R.drawable.bg_btn);
				tvPrimarySchool.setTextColor(Color.WHITE);
				break;
			case BOOK_CLASS_JUNIOR_MIDDLE: //初中
				tvJuniorMiddleSchool.setBackgroundResource(R.drawable.bg_btn);
				tvJuniorMiddleSchool.setTextColor(Color.WHITE);
				break;
			case BOOK_CLASS_HIGH: //高中
				tvHighSchool.setBackgroundResource(R.drawable.bg_btn);
				tvHighSchool.setTextColor(Color.WHITE);
				break;
			case BOOK_CLASS_DEFAULT: //默认搜索全部
			default:
				break;
		}
		this.bookClass = bookClass;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_close: //关闭当前页面
				dismiss();
				break;
			case R.id.tv_primary_school://小学
				checkBookClass(BOOK_CLASS_PRIMARY);
				getInitData();
				break;
			case R.id.tv_junior_middle_school://初中
				checkBookClass(BOOK_CLASS_JUNIOR_MIDDLE);
				getInitData();
				break;
			case R.id.tv_high_school://高中
				checkBookClass(BOOK_CLASS_HIGH);
				getInitData();
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(Throwable throwable) {
		// A failed load-more steps the page index back and closes the footer so it can be retried.
		if (indexPage > 1) {
			indexPage--;
			refreshLayout.finishLoadMore(false);
		}
		// The message is written into the state text only; this method does not change the
		// visibility of the state layout.
		if (null != throwable && !TextUtils.isEmpty(throwable.getMessage())) {
			tvStateTxt.setText(throwable.getMessage());
		}
	}

	@Override
	public <T> void loadData(T data) {
		super.loadData(data);
		if (data instanceof ResponseGetBookList) {
			if (getActivity() != null) {
				// Once results arrive, the soft keyboard opened for the search box is hidden.
				InputMethodManager imm = (InputMethodManager) AppTool.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (null != imm) {
					imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}

			ResponseGetBookList resp = (ResponseGetBookList) data;
			// An empty or missing list switches to the empty-state view, whatever the page number.
			if (null != resp.data.list && resp.data.list.size() > 0) {
				// Page 1 answers getInitData, so refreshData runs before setData, and the list is
				// shown again in case an earlier query had left the empty state visible.
				if (indexPage == 1) {//首页
					mBookAdapter.refreshData();
					mBookAdapter.setData(resp.data.list);
					llStateLayout.setVisibility(View.GONE);
					recyclerView.setVisibility(View.VISIBLE);
				} else {
					mBookAdapter.setData(resp.data.list);
				}
				// For example, isLastPage false sets canLoadMore to true and closes the footer
				// normally; true closes it in the no-more-data state.
				canLoadMore = !resp.data.paging.isLastPage;
				if (canLoadMore) {
					refreshLayout.finishLoadMore();
				} else {
					refreshLayout.finishLoadMoreWithNoMoreData();
				}
			} else {
				llStateLayout.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
				tvStateTxt.setText(emptyTips);
			}

		}
	}

	/**
	 * Receives the tapped book from the item click listener.
	 */
	public interface Callback {
		void callback(CommunityBookSimpleBean bookBean);
	}

	/**
	 * Row adapter for the book list; each row shows the book's name.
	 */
	public static class BookAdapter extends BaseAdapter<CommunityBookSimpleBean> {

		public BookAdapter(Context context) {
			super(context);
		}

		@Override
		public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(parent, R.layout.item_community_book_set_list, viewType);
		}


		public class ViewHolder extends BaseViewHolder<CommunityBookSimpleBean> {
			private TextView tvName;
			private View vLine;

			public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
				super(parent, layoutId, viewType);
			}

			@Override
			protected void initView() {
				tvName = get(R.id.tv_name);
				vLine = get(R.id.view_line);
			}

			@Override
			public void setData(CommunityBookSimpleBean data) {
				// A book with an empty name shows an empty row text.
				if (TextUtils.isEmpty(data.bookName)) {
					tvName.setText("");
					return;
				}
				tvName.setText(data.bookName);
			}
		}
	}
}
