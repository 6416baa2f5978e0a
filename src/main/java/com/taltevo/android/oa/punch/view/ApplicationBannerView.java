/*
 * Shows a list of exception requests as a horizontally paged banner with a stripe indicator under
 * it. getView must run first: it inflates the layout, connects the pager to a BannerAdapter that
 * shares the mBanners list, and inserts the banner at index 0 of the container. bindData then
 * refills that shared list, keeping at most seven real entries plus one trailing placeholder, and
 * refreshes the adapter and the indicator. The page-change callbacks keep the indicator's index
 * and offset in step with the pager. Taps on a page go to the registered OnItemClickListener.
 */
package com.taltevo.android.oa.punch.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.indicator.HorizontalStripeIndicator;
import com.taltevo.android.sdk.widget.viewpagerindicator.ChildViewPager;
import com.taltevo.officeauto.rest.approval.ExceptionRequestDTO;
import com.taltevo.rest.group.ApprovalStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ApplicationBannerView implements ViewPager.OnPageChangeListener {
	/** handler */
	protected LayoutInflater mInflater;
	protected Activity mActivity;

	/** data */
	protected List<ExceptionRequestDTO> mBanners = new ArrayList<>();

	/** view */
	private View mView;
	private ChildViewPager mViewPager;
	private HorizontalStripeIndicator mIndicator;
	private boolean mIndicatorVisible = true;
	private BannerAdapter mBannerAdapter;

	private OnItemClickListener listener;

	/**
	 * mInflater stays null when the activity is null, and getView would then fail on its first
	 * line.
	 */
	public ApplicationBannerView(Activity windowContext) {
		mActivity = windowContext;
		if (null != mActivity) {
			mInflater = LayoutInflater.from(mActivity);
		}
	}

	/**
	 * Builds the banner and inserts it into the container itself instead of returning it. It must
	 * run before bindData, which uses mView, mViewPager, mIndicator and mBannerAdapter without
	 * null checks.
	 */
	public void getView(ViewGroup container) {
		mView = mInflater.inflate(R.layout.banner_oa_punch_record_application, container, false);
		mViewPager = (ChildViewPager) mView.findViewById(R.id.pager);
		mIndicator = (HorizontalStripeIndicator) mView.findViewById(R.id.indicator);

		mViewPager.setPageMargin(mActivity.getResources().getDimensionPixelOffset(R.dimen.margin_large));
		// The indicator starts with no stripes until bindData supplies a count.
		mIndicator.setCount(0);
		mBannerAdapter = new BannerAdapter(mBanners);
		mViewPager.setAdapter(mBannerAdapter);
		mViewPager.setOnPageChangeListener(this);
		container.addView(mView, 0);
	}

	public void bindData(List<ExceptionRequestDTO> exceptionRequestDTOList) {

		// Null or empty input hides the whole banner and leaves the previous mBanners contents in
		// place.
		if(exceptionRequestDTOList == null || exceptionRequestDTOList.isEmpty()){
			mView.setVisibility(View.GONE);
			return;
		}
		this.mBanners.clear();
		// With more than seven requests, only the first seven are kept and an empty DTO is
		// appended. Its null flowCaseId makes instantiateItem render it as the "show all" page, so
		// 10 requests give 8 pages.
		if (exceptionRequestDTOList.size() > 7) {
			for (int i = 0; i < 7; i++) {
				mBanners.add(exceptionRequestDTOList.get(i));
			}
			ExceptionRequestDTO exceptionRequestDTO = new ExceptionRequestDTO();
			mBanners.add(exceptionRequestDTO);
		}else {
			mBanners.addAll(exceptionRequestDTOList);
		}

		// Because getItemPosition returns POSITION_NONE, this rebuilds every existing page from
		// the refilled list.
		mBannerAdapter.notifyDataSetChanged();

		/** 设置预加载的页数，最多 2 页 */
		mViewPager.setOffscreenPageLimit(this.mBanners != null && this.mBanners.size() > 1? 2:0);
		mIndicator.setCount(mBanners.size());
		mIndicator.setVisibility(mIndicatorVisible && mIndicator.getCount() > 1?View.VISIBLE:View.GONE);
		// This overrides the previous line, so the final visibility depends only on the input
		// size: hidden for exactly one request and shown otherwise.
		mIndicator.setVisibility(exceptionRequestDTOList.size() == 1? View.GONE:View.VISIBLE);
		mView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Skips the last page and out-of-range positions, where there is no following page for the
		// indicator to slide toward.
		if (position+1 == mBannerAdapter.getCount() || position >= mBannerAdapter.getCount()) {
			return;
		}
		// If the indicator already marks this page, the offset moves forward from it. Otherwise
		// the indicator has already jumped to the next page, so the offset is shifted back by one
		// to move from there: 0.3 becomes -0.7.
		if (mIndicator.getCurrentIndex() == position%mBanners.size()) {
			mIndicator.setIndicatorOffset(positionOffset);
		}else {
			positionOffset = positionOffset - 1.0f;
			mIndicator.setIndicatorOffset(positionOffset);
		}
	}


	@Override
	public void onPageSelected(int i) {
		if (!CollectionUtils.isNotEmpty(mBanners)) {
			return;
		}
		if (null != mIndicator) {
			// The modulo keeps the index within the number of stripes set in bindData.
			mIndicator.setCurrentIndex(i % mBanners.size());
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	private class BannerAdapter extends PagerAdapter {

		private List<ExceptionRequestDTO> mBannerDTOList;

		public BannerAdapter(List<ExceptionRequestDTO> mBanners) {
			this.mBannerDTOList = mBanners;
		}

		@Override
		public int getCount() {
			return null == mBannerDTOList ? 0 : mBannerDTOList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager destroy and recreate every page on
			// notifyDataSetChanged, so no stale page survives a rebind.
			return POSITION_NONE;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ExceptionRequestDTO exceptionRequest = mBannerDTOList.get(position);
			Long flowCaseId = exceptionRequest.getFlowCaseId();

			View elementView = LayoutInflater.from(container.getContext()).inflate(R.layout.oa_punch_application_banner_item, container, false);

			LinearLayout mLlShowAllApplication = (LinearLayout) elementView.findViewById(R.id.ll_show_all);
			LinearLayout mLlApplicationItem = (LinearLayout) elementView.findViewById(R.id.ll_application_item);
			TextView mTvApplicationName = (TextView) elementView.findViewById(R.id.tv_oa_punch_record_approval_name);
			TextView mTvApplicationStatus = (TextView) elementView.findViewById(R.id.tv_oa_punch_record_approval_status);
			TextView mTvApplicationTime = (TextView) elementView.findViewById(R.id.tv_oa_punch_record_approval_date);
			elementView.findViewById(R.id.divider).setVisibility(View.INVISIBLE);

			// A null flowCaseId marks the placeholder added by bindData.
			if(flowCaseId == null){
				//查看全部
				mLlApplicationItem.setVisibility(View.GONE);
				mLlShowAllApplication.setVisibility(View.VISIBLE);

			}else {
				//审批记录
				mLlApplicationItem.setVisibility(View.VISIBLE);
				mLlShowAllApplication.setVisibility(View.GONE);

				String applicationName = TextUtils.isEmpty(exceptionRequest.getRequestTitle()) ? "" : exceptionRequest.getRequestTitle();
				// Missing status and times fall back to 0, so an absent time is formatted as the
				// epoch instant.
				byte applicationStatus = exceptionRequest.getStatus() == null ? 0 : exceptionRequest.getStatus();
				long beginTime = exceptionRequest.getBeginTime() == null ? 0 : exceptionRequest.getBeginTime();
				long endTime = exceptionRequest.getEndTime() == null ? 0 : exceptionRequest.getEndTime();

				String applicationTime = mActivity.getString(R.string.oa_punch_to_format,getApplicationTime(beginTime), getApplicationTime(endTime));
				int statusVisibility = View.INVISIBLE;

				// The status text is shown only while the request waits for approval; otherwise it
				// is INVISIBLE, which keeps its layout space.
				if (applicationStatus == ApprovalStatus.WAITING_FOR_APPROVING.getCode()) {
					statusVisibility = View.VISIBLE;
				}
				mTvApplicationName.setText(applicationName);
				mTvApplicationTime.setText(applicationTime);
				mTvApplicationStatus.setText(R.string.oa_punch_approval_processed);
				mTvApplicationStatus.setVisibility(statusVisibility);

			}

			// The listener is read at click time, so setting it after pages exist still takes
			// effect. The placeholder DTO is passed as well, and callers can recognise it by its
			// null flowCaseId.
			elementView.setOnClickListener(new MildClickListener() {
				@Override
				public void onMildClick(View view) {
					if(listener != null){
						listener.onItemClick(exceptionRequest);
					}
				}
			});

			container.addView(elementView);
			return elementView;
		}

	}


	/**
	 * 转换日期的格式
	 */
	public String getApplicationTime(long appTime) {

		// Builds a new formatter on every call, using the pattern from resources with the default
		// locale and time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mActivity.getString(R.string.oa_punch_date_format));
		return simpleDateFormat.format(new Date(appTime));
	}

	/**
	 * 列表Item的点击事件
	 */
	public interface OnItemClickListener{
		void onItemClick(ExceptionRequestDTO exceptionRequestDTO);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

}
