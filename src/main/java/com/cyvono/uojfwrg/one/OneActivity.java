/*
 * Shows day pages, each an image, a text passage and a date label in a SlideBodyView1, built only
 * once write-storage permission is held. initData either builds the pages at once or shows a
 * notice dialog whose accept path runs PermissionsActivity and returns through onActivityResult.
 * loadItems fills page 0 from today's preference values or a full resource download, and the other
 * pages through loadItemContent, which reads cached files or fetches that day's zip on a
 * background thread, then updates views on the main thread. Selecting a new page reloads it the
 * same way and hides the animated next hint.
 */
package com.cyvono.uojfwrg.one;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.BaseActivity;
import com.quavatra.starts.util.BackgroundExecutor;
import com.cyvono.uojfwrg.App;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.api.ZipDownloader;
import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.one.slideview.SlideBodyView1;
import com.cyvono.uojfwrg.one.slideview.SlidePositionListener;
import com.cyvono.uojfwrg.util.FileManager;
import com.cyvono.uojfwrg.util.PrefsHelper;
import com.cyvono.uojfwrg.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.permission.PermissionChecker;
import com.permission.PermissionsActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Pages through ten days, newest first, each with an image and text cached as GlobalState.storageDir
 * plus the day tag plus ".jpg" or ".txt".
 */
public class OneActivity extends BaseActivity {

	private ImageView backButton;
	private ImageView downloadButton;
	private LinearLayout attentionLayout;
	private SlideBodyView1 slideBody;
	private String[] weekNames = { "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY" };
	private String[] monthNames = { "JAN.", "FEB.", "MAR.", "APR.", "MAY.", "JUN.", "JUL.", "AUG.", "SEP.", "OCT.",
			"NOV.", "DEC." };
	/**
	 * Shared date cursor: each setDateLabel call reads it, then moves it back a day, so labels
	 * follow call order.
	 */
	private final Calendar calendar = Calendar.getInstance();
	/**
	 * Built in initData and shared by every displayImage call, so it must be set before loadItems
	 * runs.
	 */
	DisplayImageOptions imageOptions = null;
	private ImageView nextButton;
	private AnimationDrawable nextAnimation;
	private PermissionChecker permissionHelper;
	private String[] storagePermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private ClickHandler clickHandler = new ClickHandler();
	private Dialog noticeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		// initData uses nextButton and may add pages to slideBody, so views must be found first.
		initViews();
		initData();
		bindListener();
	}

	/**
	 * Page last loaded by onPageSelected, also used by the download button; starting at 0 ignores
	 * a first callback for page 0.
	 */
	private int currentPosition = 0;

	private void bindListener() {
		backButton.setOnClickListener(clickHandler);
		downloadButton.setOnClickListener(clickHandler);
		attentionLayout.setOnClickListener(clickHandler);
		slideBody.setSlidePositionListener(new SlidePositionListener() {
			@Override
			public void onScrolled(float positionOffset) {
			}

			@Override
			public void onPageSelected(int position) {
				if (currentPosition != position) {
					nextButton.setVisibility(View.GONE);
					nextAnimation.stop();
					currentPosition = position;
					// Children are read by index (0 image, 1 text, 2 date label); changing the
					// item layout's child order breaks these casts.
					RelativeLayout itemView = (RelativeLayout) slideBody.getChildAt(position);
					TextView tvDate = (TextView) itemView.getChildAt(2);
					TextView tvDetail = (TextView) itemView.getChildAt(1);
					ImageView imgDetail = (ImageView) itemView.getChildAt(0);
					// Page 0 is reloaded here from the file cache, not from preferences.
					loadItemContent(imgDetail, tvDate, tvDetail);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one passed to PermissionsActivity; only PERMISSIONS_GRANTED sets up
		// storage and builds the pages.
		switch (requestCode) {
		case 0:
			if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
				MobclickAgent.onEvent(context, "file_sure");
				FileManager.getInstance().initStorageDir();
				loadItems();
			}
			break;
		}
	}

	private class ClickHandler extends DebouncedClickListener {
		@Override
		public void onSafeClick(View v) {
			if (v == backButton) {
				finish();
			} else if (v == downloadButton) {
				// Only checks whether the current day's image is already on disk; nothing is
				// written here. Without storage permission there are no pages yet.
				RelativeLayout itemView = (RelativeLayout) slideBody.getChildAt(currentPosition);
				if (itemView == null) {
					ToastUtils.showToast("保存失败", Toast.LENGTH_SHORT);
					return;
				}
				TextView tvDate = (TextView) itemView.getChildAt(2);
				// Same path rule as loadItemContent, named by the day's yyyyMMdd tag.
				File targetFile = new File(GlobalState.storageDir + tvDate.getTag().toString() + ".jpg");
				if (targetFile.exists()) {
					ToastUtils
							.showToast("已保存至" + GlobalState.storageDir + tvDate.getTag().toString() + ".jpg", Toast.LENGTH_LONG);
				} else {
					ToastUtils.showToast("保存失败", Toast.LENGTH_SHORT);
				}
			} else if (v == attentionLayout) {
				// attentionLayout is set GONE in initViews, so this runs only once it is made
				// visible.
				Intent intent = new Intent(context, QRcodeActivity.class);
				context.startActivity(intent);
			}
		}
	}

	private void initData() {
		MobclickAgent.onEvent(context, "one_activity");
		permissionHelper = new PermissionChecker(this);
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Images are cached in memory and on disk and rotated per EXIF data.
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.bitmapConfig(Bitmap.Config.ARGB_8888);
		imageOptions = builder.build();
		// Set before any setDateLabel call, so labels use the GMT+8 date: at 23:30 UTC, page 0
		// already shows the next day.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

		nextButton.setImageResource(R.drawable.anim_one_next);
		// The hint animation runs until the first page change hides and stops it.
		nextAnimation = (AnimationDrawable) nextButton.getDrawable();
		nextAnimation.start();

		if (permissionHelper.lacksPermissions(storagePermissions)) {
			showNoticeDialog();
		} else {
			loadItems();
		}

	}

	private void initViews() {
		backButton = findViewById(R.id.imgBack);
		downloadButton = findViewById(R.id.imgDownload);
		nextButton = findViewById(R.id.imgNext);
		slideBody = findViewById(R.id.body);
		attentionLayout = findViewById(R.id.layoutAttention);
		attentionLayout.setVisibility(View.GONE);
	}

	private void showNoticeDialog() {
		// Dismisses any earlier dialog, so at most one notice is alive.
		if (noticeDialog != null) {
			noticeDialog.dismiss();
			noticeDialog = null;
		}
		MobclickAgent.onEvent(context, "notice_file");
		noticeDialog = new Dialog(this, R.style.MyDialog);
		noticeDialog.setContentView(R.layout.view_notice_dialog);
		TextView noticeTV = noticeDialog.findViewById(R.id.tvNoticeContent);
		TextView okButton = noticeDialog.findViewById(R.id.tvSettingsOk);
		TextView cancelButton = noticeDialog.findViewById(R.id.tvSettingsCancel);
		noticeTV.append("为了存储图片，降低流量消耗，提供给用户最优质的体验，需要您授权开启存储权限！");
		cancelButton.setText("再想想");
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "file_cancel");
				// Cancel only closes the dialog and builds no pages; setCancelable(false) means
				// back press cannot close it.
				noticeDialog.dismiss();
			}
		});
		okButton.setText("同意并继续");
		okButton.setOnClickListener(new DebouncedClickListener() {

			@Override
			public void onSafeClick(View v) {
				MobclickAgent.onEvent(context, "file_ok");
				noticeDialog.dismiss();
				PermissionsActivity.startForResult(OneActivity.this, 0, storagePermissions);
			}
		});
		noticeDialog.setCancelable(false);
		// isShowing is false for this new dialog; the isFinishing check skips showing on an
		// activity that is closing.
		if (!noticeDialog.isShowing() && !isFinishing()) {
			noticeDialog.show();
		}
	}

	private void loadItems() {
		// Page i is tagged i days before today: if today is the 12th, page 9 is the 3rd.
		for (int i = 0; i < 10; i++) {
			// Inflated with no parent, so the root's layout_ attributes are ignored and
			// slideBody's defaults apply on addView.
			View itemView = LayoutInflater.from(context).inflate(R.layout.view_one_item, null);
			final ImageView imgDetail = itemView.findViewById(R.id.imgOneDetail);
			final TextView tvDetail = itemView.findViewById(R.id.tvOneDetail);
			final TextView tvDate = itemView.findViewById(R.id.tvDate);
			// Sets the tag that loadItemContent turns into file names, so it must run first.
			setDateLabel(tvDate);
			slideBody.addView(itemView);
			// Page 0 uses today's img_url and forward preferences; if either is empty, a full
			// resource download runs.
			if (i == 0) {
				String imgUrl = PrefsHelper.getTodayValue(context, "img_url");
				final String forward = PrefsHelper.getTodayValue(context, "forward");
				if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(forward)) {
					ImageLoader.getInstance().displayImage(imgUrl, imgDetail, imageOptions);
					tvDetail.setText(forward);
				} else {
					// Views change only inside runOnMainThread; a result other than "0" leaves the
					// page as inflated.
					BackgroundExecutor.execute(new Runnable() {
						@Override
						public void run() {
							PrefsHelper.clearRhythmPrefs();
							if ("0".equals(ZipDownloader.downloadResources(context, false))) {
								// 文件下载完成, 回到UI线程更新图片和文字信息
								App.runOnMainThread(new Runnable() {
									@Override
									public void run() {
										String imgUrl = PrefsHelper.getTodayValue(context, "img_url");
										String forward = PrefsHelper.getTodayValue(context, "forward");
										ImageLoader.getInstance().displayImage(imgUrl, imgDetail, imageOptions);
										// The pattern matches a literal backslash followed by n,
										// so escaped newlines are deleted, not turned into line
										// breaks.
										forward = forward.trim().replaceAll("\\\\n", "");
										tvDetail.setText(forward);
									}
								});
							}
						}
					});
				}
			} else {
				loadItemContent(imgDetail, tvDate, tvDetail);
			}
		}
	}

	private void loadItemContent(final ImageView imgDetail, final TextView tvDate, final TextView tvDetail) {
		final String date = tvDate.getTag().toString();
		final File targetTextFile = new File(GlobalState.storageDir + date + ".txt");
		final File targetImgFile = new File(GlobalState.storageDir + date + ".jpg");
		// Cache is used only when both files exist; otherwise the day's zip is fetched again.
		if (targetTextFile.exists() && targetImgFile.exists()) {
			ImageLoader.getInstance().displayImage("file://" + targetImgFile.getAbsolutePath(), imgDetail, imageOptions);
			String forward = FileManager.getInstance().readFileText(targetTextFile.getAbsolutePath());
			forward = forward.trim().replaceAll("\\\\n", "");
			tvDetail.setText(forward);
		} else {
			BackgroundExecutor.execute(new Runnable() {
				@Override
				public void run() {
					PrefsHelper.clearRhythmPrefs();
					// Only a "0" result fills the page, from the same paths computed above.
					if ("0".equals(ZipDownloader.downloadZip(date))) {
						App.runOnMainThread(new Runnable() {
							@Override
							public void run() {
								ImageLoader.getInstance().displayImage("file://" + targetImgFile.getAbsolutePath(), imgDetail, imageOptions);
								String forward = FileManager.getInstance().readFileText(targetTextFile.getAbsolutePath());
								forward = forward.trim().replaceAll("\\\\n", "");
								tvDetail.setText(forward);
							}
						});
					}
				}
			});
		}
	}

	// Labels the item with the calendar's current day and tags it as yyyyMMdd, then steps back one day
	private void setDateLabel(TextView tvDate) {
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		int year = calendar.get(Calendar.YEAR);
		// The step back follows the reads, so this label shows the pre-step day; Calendar.add
		// rolls across month and year ends.
		calendar.add(Calendar.DATE, -1);
		// The br puts month and weekday, joined with no space, under the enlarged day number, e.g.
		// MAR.MONDAY.
		tvDate.setText(Html.fromHtml(
				"<big><big><big><big><big><big><big>" + date + "</big></big></big></big></big></big></big><br>"
						+ monthNames[month] + weekNames[day - 1]));
		// Zero-pads month and day: MONTH 2 and day 5 append "03" then "05".
		tvDate.setTag(year + "" + ((month + 1) >= 10 ? "" : 0) + (month + 1) + ""
				+ (date > 9 ? "" : 0) + date);
	}

}
