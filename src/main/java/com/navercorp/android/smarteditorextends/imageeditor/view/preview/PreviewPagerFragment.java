/*
 * Hosts the swipeable row of preview pages: a lockable ViewPager whose adapter builds one preview
 * fragment per image and passes that fragment its index under the "image.position" argument. Page
 * selection and scroll state are forwarded to the image editor, and taps on the pager go to its
 * onPreviewTapped. Swiping is allowed only while the main menu is closed. The starting page comes
 * from the arguments set by newInstance.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.preview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.LockableViewPager;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseFragment;

public class PreviewPagerFragment extends BaseFragment {
	public LockableViewPager viewPager;
	public static final String INITIAL_PAGE_NUMBER_KEY = "InitialPageNumber";

	/**
	 * Stays 0 when no arguments were set.
	 */
	public int initialPage = 0;

	public static PreviewPagerFragment newInstance(int initialPage) {
		PreviewPagerFragment fragment = new PreviewPagerFragment();

		Bundle bundle = new Bundle();
		bundle.putInt(INITIAL_PAGE_NUMBER_KEY, initialPage);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			initialPage = getArguments().getInt(INITIAL_PAGE_NUMBER_KEY, 0);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		viewPager = (LockableViewPager) inflater.inflate(R.layout.preview_pager_fragment, container, false);
		return viewPager;
	}

	@Override
	public void onDestroyView() {
		// Releases the pager together with the view, so the fragment does not keep a destroyed
		// view.
		viewPager = null;
		super.onDestroyView();
	}

	@SuppressLint("CheckResult")
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Without an image editor, the pager is left with no adapter or listeners.
		if (getImageEditor() == null) {
			return;
		}
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int value) {
				// The ViewPager scroll state (idle, dragging or settling) is passed straight
				// through as the editor's touch-active value.
				getImageEditor().setTouchActive(value);
			}

			@Override
			public void onPageSelected(int position) {
				getImageEditor().setCurrentIndex(position);
			}
		});

		viewPager.setAdapter(new PreviewPagerAdapter(getChildFragmentManager()));
		// The editor's index is also set directly, because setCurrentItem on the initial page need
		// not fire onPageSelected.
		viewPager.setCurrentItem(initialPage);
		getImageEditor().setCurrentIndex(initialPage);

		viewPager.setScrollable(true);

		viewPager.setOnTapGestureEventListener(event -> onPagerTap(event));
	}


	public final void onPagerTap(MotionEvent event) {
		getImageEditor().onPreviewTapped();
	}

	public void onMenuChanged(MainMenu menu) {
		// Swiping between images is locked whenever any menu is open.
		viewPager.setScrollable(MainMenu.CLOSED == menu);
	}

	/**
	 * Keeps saved state for pages that leave the window and recreates their fragments through
	 * getItem.
	 */
	public class PreviewPagerAdapter extends FragmentStatePagerAdapter {

		public PreviewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new PreviewFragment();
			Bundle args = new Bundle();
			// Each page reads its image index from this argument.
			args.putInt("image.position", position);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// There are zero pages while no image editor is attached.
			return getImageEditor() != null ? getImageEditor().getImageCount() : 0;
		}
	}
}
