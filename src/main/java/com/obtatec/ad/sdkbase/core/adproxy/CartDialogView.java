/*
 * Builds, entirely in code, the body of an app-download card shown in an AlertDialog: a close and
 * "查看更多" row, an icon with title and description, a five-star row with download count and price, a
 * download button and a "预约wifi下载" link. The button's label comes from install and download state
 * and is read back by onClick to choose the action, so the label strings double as state.
 * DownloadStateListener instances attached to download records rewrite that label as a download
 * moves on. Only the (Context, Ad) constructor builds content, and setAlertDialog must be called
 * before any click because every click dismisses the dialog.
 */
package com.obtatec.ad.sdkbase.core.adproxy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.ad.sdkbase.common.AbsAd;
import com.obtatec.ad.sdkbase.common.util.AdHelper;
import com.obtatec.ad.sdkbase.common.util.DisplayUtil;
import com.obtatec.ad.sdkbase.common.util.NetworkUtil;
import com.obtatec.ad.sdkbase.common.util.ViewUtil;
import com.obtatec.ad.sdkbase.core.image.ImageLoader;
import com.obtatec.ad.sdkbase.core.downloadapp.DownloadAppInfo;
import com.obtatec.ad.sdkbase.core.downloadapp.DownloadAppManager;
import com.obtatec.ad.sdkbase.core.downloadapp.DownloadStateNotifier;

public class CartDialogView extends LinearLayout implements View.OnClickListener{

	/**
	 * Drawable names for the close icon, the arrow beside "查看更多", a filled star and an empty star,
	 * read by fixed index.
	 */
	private static final String[] buttonTags = { "close_banner", "forward", "score_ok", "score_no" };
	/**
	 * Colors are #AARRGGBB over black: alpha 0x80 is about 50% opacity, 0xcc about 80% and 0x99
	 * about 60%.
	 */
	private static final int semiTransparentColor = Color.parseColor("#80000000");
	private static final int darkColor = Color.parseColor("#cc000000");
	private static final int subtitleColor = Color.parseColor("#99000000");
	
	private Context context;
	private AbsAd.Ad ad;
	/**
	 * The ad's app details, read by every builder, so they are set before init runs.
	 */
	private AbsAd.Ad.AppInfo adInfo;
	private TextView lookMoreTextView;
	private AlertDialog alertDialog;
	private DownloadButton downloadButton;
	private TextView orderDownloadView;

	public TextView getLookMoreTextView() {
		return lookMoreTextView;
	}
	
	public void setAlertDialog(AlertDialog alertDialog) {
		this.alertDialog = alertDialog;
	}

	/**
	 * ad and its appInfo must be non-null, since the builders read their fields.
	 */
	public CartDialogView(Context context, AbsAd.Ad ad) {
		super(context);
		this.ad = ad;
		adInfo = this.ad.appInfo;
		
		init(context);
	}

	/**
	 * Does not call init, so no children are added and adInfo stays null.
	 */
	public CartDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public CartDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * 初始化控件
	 */
	private void init(Context context) {
		this.context = context;

		this.setOrientation(LinearLayout.VERTICAL);
		// Fixed 280 dp height; the rows below are sized to fit inside it.
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(280)));
		applyImage(this, "dialog.9");

		View titleRow = buildTitleRow(); // 装载"查看更多"和"叉"
		this.addView(titleRow); // 列布局，添加"查看更多"和"叉"的行

		View headerRow = buildHeader(); // 头部展示列布局
		this.addView(headerRow);
		
		View star = buildStarRow(); // 星星列布局
		this.addView(star);
		
		// The download button must be built before the order link, because
		// updateOrderButtonVisibility reads its label and layout params.
		View downloadButton = buildDownloadButton(); // 下载按钮
		this.addView(downloadButton);
		
		View orderView = buildOrderButton(); // 预约wifi下载
		this.addView(orderView);
	}

	/**
	 * 放置"查看更多"和"叉"的行布局
	 */
	private RelativeLayout buildTitleRow() {
		RelativeLayout row = new RelativeLayout(context);

		LayoutParams rowLayout = new LayoutParams(LayoutParams.MATCH_PARENT, dp(30));
		rowLayout.topMargin = dp(10);
		rowLayout.bottomMargin = dp(12);
		row.setLayoutParams(rowLayout);

		ImageView close = new ImageView(context); // 叉叉按钮
		close.setOnClickListener(this);
		// The close icon has no tag, so clicking it only dismisses the dialog.
		applyImage(close, buttonTags[0]);

		RelativeLayout.LayoutParams closeLayout = new RelativeLayout.LayoutParams(dp(30), dp(30));
		closeLayout.leftMargin = dp(10);
		closeLayout.addRule(RelativeLayout.CENTER_VERTICAL);

		close.setLayoutParams(closeLayout);
		row.addView(close);

		RelativeLayout.LayoutParams textLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// 38 dp keeps the text clear of the 10 dp arrow placed 18 dp from the right edge: 18 + 10
		// = 28 dp, leaving a 10 dp gap.
		textLayout.rightMargin = dp(38);
		textLayout.addRule(RelativeLayout.CENTER_VERTICAL);

		lookMoreTextView = createTextView("查看更多", semiTransparentColor, 12);
		lookMoreTextView.setLayoutParams(textLayout);
		row.addView(lookMoreTextView);

		ImageView more = new ImageView(context); // 位于"查看更多"旁边的右指向箭头
		applyImage(more, buttonTags[1]);

		RelativeLayout.LayoutParams moreLayout = new RelativeLayout.LayoutParams(dp(10), dp(10));
		moreLayout.rightMargin = dp(18);
		moreLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		moreLayout.addRule(RelativeLayout.CENTER_VERTICAL);

		more.setLayoutParams(moreLayout);
		row.addView(more);

		return row;
	}

	/**
	 * 头部布局
	 */
	private RelativeLayout buildHeader() {
		RelativeLayout header = new RelativeLayout(context);
		header.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(72)));

		loadIcon(header); // 图标
		
		TextView title = createTextView(adInfo.title, darkColor, 20); // 标题
		RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The 102 dp left margin is the icon's 18 dp margin plus its 72 dp width plus a 12 dp gap.
		titleLayout.setMargins(dp(102), dp(2), dp(18), 0);
		title.setLayoutParams(titleLayout);
		header.addView(title);

		TextView description = createTextView(adInfo.description, subtitleColor, 14); // 描述
		RelativeLayout.LayoutParams descriptionLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The 32 dp top margin places the description below the 20 dp title.
		descriptionLayout.setMargins(dp(102), dp(32), dp(18), 0);
		description.setLayoutParams(descriptionLayout);
		header.addView(description);

		return header;
	}

	/**
	 * 加载图标
	 */
	private void loadIcon(RelativeLayout parent) {
		final ImageView icon = new ImageView(context);
		icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// A null bitmap is set at 72 dp square until the loader's callback supplies the icon.
		ViewUtil.setScaledBitmap(icon, null, DisplayUtil.dp2px(72), DisplayUtil.dp2px(72));

		ImageLoader.load(adInfo.iconUrl, new ImageLoader.Callback() {
			@Override
			public void onLoaded(Bitmap mBitmap) {
			    ViewUtil.setScaledBitmap(icon, mBitmap, DisplayUtil.dp2px(72), DisplayUtil.dp2px(72));
			}
		});

		RelativeLayout.LayoutParams iconLayout = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(72), DisplayUtil.dp2px(72));
		iconLayout.leftMargin = dp(18);
		iconLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		parent.addView(icon, iconLayout);
	}

	/**
	 * 添加星星行
	 */
	private LinearLayout buildStarRow() {
		LinearLayout row = new LinearLayout(context);
		LayoutParams rowLayout = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(15));
		rowLayout.setMargins(dp(18), dp(20), dp(18), 0);
		rowLayout.gravity = Gravity.CENTER_VERTICAL;
		row.setLayoutParams(rowLayout);

		LinearLayout starContainer = new LinearLayout(context);
		// Index i gets a filled star while i < rating: with rating 3, stars 0 to 2 are filled and
		// 3 and 4 empty; a rating of 5 or more fills all five.
		for (int i = 0; i < 5; ++i) {
			LinearLayout.LayoutParams starLayout = new LinearLayout.LayoutParams(DisplayUtil.dp2px(12), DisplayUtil.dp2px(12));
			starLayout.gravity = Gravity.CENTER_VERTICAL;
			if (i > 0) {
				starLayout.leftMargin = DisplayUtil.dp2px(3);
			}

			ImageView star = new ImageView(context);
			if (i < adInfo.rating) {
				applyImage(star, buttonTags[2]);
			} else {
				applyImage(star, buttonTags[3]);
			}

			starContainer.addView(star, starLayout);
		}

		// One weighted params object is shared by the star container, the download count and the
		// price, giving each an equal share of the row, so the gravity set on it afterwards
		// applies to all three.
		LayoutParams starContainerLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(15), 1.0f);
		starContainer.setLayoutParams(starContainerLayout);
		row.addView(starContainer);

		TextView downloadCount = createTextView(adInfo.downloadCount, subtitleColor, 12);
		downloadCount.setGravity(Gravity.CENTER);
		starContainerLayout.gravity = Gravity.CENTER_VERTICAL;
		downloadCount.setLayoutParams(starContainerLayout);
		row.addView(downloadCount);

		TextView price = createTextView(adInfo.price, subtitleColor, 12);
		price.setGravity(Gravity.RIGHT);
		price.setLayoutParams(starContainerLayout);
		row.addView(price);

		return row;
	}

	/**
	 * 添加下载按钮
	 */
	private View buildDownloadButton() {
		downloadButton = new DownloadButton(context);
        downloadButton.setTag("download");
        downloadButton.setOnClickListener(this);
        String downloadStr = getDownloadText();
        downloadButton.setText(downloadStr);
		downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        downloadButton.setGravity(Gravity.CENTER);
        downloadButton.setTextColor(Color.WHITE);
		LayoutParams buttonLayout = new LayoutParams(LayoutParams.MATCH_PARENT, dp(48));
		buttonLayout.setMargins(dp(18), dp(15), dp(18), dp(10));
		downloadButton.setLayoutParams(buttonLayout);
		
		return downloadButton;
	}
	
	/**
	 * The do/while(false) block lets each check break out with its label, and the first match
	 * wins: installed app, then no download record, then the record's state and request type.
	 */
	private String getDownloadText() {
	    String downText = "";
	    do {
	        String packageName = adInfo.packageName;
	        
	        if(DownloadAppManager.getInstance(context).isInstalled(packageName)) { //如果已安装则显示 "立即打开"
	            downText = "立即打开";
	            break;
	        }

	        DownloadAppInfo downloadInfo = DownloadAppManager.getInstance(context).getDownloadInfo(adInfo.downloadUrl);
	        if(null == downloadInfo) { //下载数据为空，显示为"立即下载"
	            // With no record the label depends only on the network: mobile data adds the (4G)
	            // suffix.
	            downText = (!NetworkUtil.isMobileNetwork() ? "立即下载" : "立即下载(4G)");
	            break;
	        }

            // Attaching the listener here makes later changes of this existing download rewrite
            // the button label.
            setListener(downloadInfo); // 设置状态监听
            
	        int status = downloadInfo.getState(); //否则根据下载的状态进行显示
	        // States 1 and 2 show downloading and state 6 offers a fresh download; request type 2
	        // is labelled like a new download, and anything else as resumable.
	        if (status == 1 || status == 2) {
	            downText = "正在下载";
	        } else if (status == 6) {
	            downText = "立即下载";
	        } else if (downloadInfo.getRequestType() == 2) {
	            downText = !NetworkUtil.isMobileNetwork() ?  "立即下载":  "立即下载(4G)";
	        } else {
	            downText = "继续下载";
	        }
	    }while(false);
	    return downText;
	}
	
	/**
	 * 添加"预约wifi下载"文字
	 */
	private View buildOrderButton() {
		orderDownloadView = createTextView("预约wifi下载", darkColor, 14);
		orderDownloadView.setOnClickListener(this);
        orderDownloadView.setTag("order_download");
        orderDownloadView.setGravity(Gravity.CENTER);
		LayoutParams buttonLayout = new LayoutParams(LayoutParams.MATCH_PARENT, dp(21));
		orderDownloadView.setLayoutParams(buttonLayout);

		// Runs after the button label is set, since visibility depends on it.
		updateOrderButtonVisibility(); //隐藏预约下载控件
		return orderDownloadView;
	}
	
	/**
	 * 如果当前是连接wifi状态，或者下载状态是“立即打开”，隐藏“预约下载”按钮
	 */
	private void updateOrderButtonVisibility() {
	    // The cast relies on buildDownloadButton having set LinearLayout params; the margin is
	    // changed in place on that object.
	    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)downloadButton.getLayoutParams();
	    
	    if (isOrderHidden()) {
	        orderDownloadView.setVisibility(GONE);
	        // With the link gone, the button's top margin grows from 15 to 30 dp to fill the
	        // space.
	        layoutParams.topMargin = dp(30);
	    } else {
	        orderDownloadView.setVisibility(VISIBLE);
	        layoutParams.topMargin = dp(15);
	    }
	}
	
	/**
	 * 判断是否隐藏“预约下载”按钮
	 * @return 是否隐藏“预约下载”按钮; true:隐藏 false:不隐藏
	 */
	private boolean isOrderHidden() {
	    /*
         * 如果当前是连接wifi状态，或者下载状态是“立即打开”，隐藏“预约下载”按钮
         */
	    return downloadButton.getText().equals("立即打开") || !NetworkUtil.isMobileNetwork();
	}
	
	/** 设置下载状态的监听 */
	private void setListener(DownloadAppInfo downloadInfo) {
	    downloadInfo.setStateListener(new DownloadStateListener(downloadButton));
	}
	
	/**
	 * Static, so it keeps only the TextView and not this view; queued and progress events leave
	 * the label unchanged, while pause and failure both show resume.
	 */
	static class DownloadStateListener implements DownloadStateNotifier.Listener {
        TextView textView;

        public DownloadStateListener(TextView textView) {
            this.textView = textView;
        }
        
        @Override
        public void onQueued(DownloadAppInfo downloadInfo) {
        }

        @Override
        public void onStarted(DownloadAppInfo downloadInfo) {
            AdHelper.setText(textView, "正在下载");
        }

        @Override
        public void onProgress(DownloadAppInfo downloadInfo) {
        }

        @Override
        public void onInstalled(DownloadAppInfo downloadInfo) {
            AdHelper.setText(textView, "立即打开");
        }
        
        @Override
        public void onPaused(DownloadAppInfo downloadInfo) {
            AdHelper.setText(textView, "继续下载");
        }

        @Override
        public void onFailed(DownloadAppInfo downloadInfo, int code, String Cookie) {
            AdHelper.setText(textView, "继续下载");
        }
    }
	
	/**
	 * 打开一个图片
	 */
	private void applyImage(View target, String name) {
		try {
		    // Any failure to load or apply the drawable is printed and leaves the view without
		    // that background.
		    ViewUtil.setBackground(target, ViewUtil.loadDrawable(context, name));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建一个文本框
	 * @param text 文本值
	 * @param color 文本颜色
	 * @param textSize 文本大小
	 */
	private TextView createTextView(String text, int color, int textSize) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(color);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		// Single line with an end ellipsis, so long titles and descriptions are truncated rather
		// than wrapped.
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.END);
		return textView;
	}
	
	/**
	 * 像素转换
	 */
	private int dp(float x) {
		return DisplayUtil.dp2px(x);
	}

	@Override
	public void onClick(View v) {

		// Only the tagged download button and order link trigger actions; every click, the close
		// icon's included, still reaches the dismiss below.
		if (v.getTag() instanceof String) {
			switch ((String) v.getTag()) {
			case "order_download": { //预约下载
			        // A reservation is created with network mode 2 and started at once.
			        DownloadAppInfo downloadInfo = createDownloadTask(2);
			        DownloadAppManager.getInstance(context).startDownload(downloadInfo);
				}
				break;
			case "download": { //点击下载
		            boolean isCreated = false;
		            DownloadAppInfo info = null;
		            // likeWifi is true on a mobile network, so the task gets mode 1 there and 0
		            // otherwise.
		            boolean likeWifi = NetworkUtil.isMobileNetwork();
		            int likeWifiInt = likeWifi ? 1 : 0;
		            
		            // The current label selects the action; "正在下载" or any other text maps to -1,
		            // so the click only dismisses the dialog.
		            String str = downloadButton.getText().toString();
		            int filter = -1;
		            switch(str) {
		            case "立即下载":
		                filter = 0;
		                break;
		            case "立即下载(4G)":
		                filter = 1;
		                break;
		            case "继续下载":
		                filter = 2;
		                break;
		            case "立即打开":
		                filter = 3;
		                break;
		            default:
		                break;
		            }
		            
		            switch(filter) {
		            case 0:
		            case 1:
		            case 2:
		                // New, 4G and resumed labels all create a fresh task, switch the label to
		                // downloading at once and start it.
		                info = createDownloadTask(likeWifiInt);
		                isCreated = true;
		                AdHelper.setText(downloadButton, "正在下载");
		                DownloadAppManager.getInstance(context).startDownload(info);
		                break;
		            case 3:
		                if(!isCreated) {
		                    info = createDownloadTask(likeWifiInt);
		                }
		                
		                // For "立即打开" the package is checked again: if installed, a launch tracker
		                // is reported and the app launched, otherwise the download starts again.
		                String pkgName = adInfo.packageName;
		                if (DownloadAppManager.getInstance(context).isInstalled(pkgName)) {
		                    DownloadAppManager.getInstance(context).reportTracker(info, "launch_tracker");
		                    DownloadAppManager.getInstance(context).launchApp(info.getTrackInfo(), pkgName, -1);
		                } else {
                            DownloadAppManager.getInstance(context).startDownload(info);
		                }
		                break;
		            default:
		                break;
		            }
				}
				break;
			}
		}

		// Runs for every click, so alertDialog must have been set through setAlertDialog.
		alertDialog.dismiss();
	}
	
	/** 创建一个DownloadInfo */
	public DownloadAppInfo createDownloadTask(int downloadNet) {
        DownloadAppInfo downloadInfo = AdHelper.createDownloadInfo(ad);
        downloadInfo.setDownloadNet(downloadNet);
        
        setListener(downloadInfo); // 监听状态变化
        return downloadInfo;
    }
}
