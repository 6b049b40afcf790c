/*
 * Draws a price-history step chart from a JSON array of entries whose "x" is a time in seconds and
 * "y" a price string. setData stores the array, runs computeScale to fit the price range into four
 * rows and the time span into up to five columns, then invalidates. onDraw then runs five helpers
 * in a fixed order, sharing the canvas, the paint and the extremes that buildPoints fills in.
 * drawGrid must run before buildPoints because it sets the column spacing that the x positions
 * use.
 */
package com.obtatec.client.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obtatec.client.activity.compareprice.HistoryPriceFragment;
import com.obtatec.framework.operation.image.StringUtils;

/**历史价格走势
 *
 */
public class HistoryPriceView extends View {
	/**
	 * Number of grid rows: the chart height splits into this many row spacings, and the price
	 * range into this many price steps.
	 */
	private static final float CHART_SCALE = 4f;
	// 颜色
	private static final String TEXT_COLOR = "#aaaaaa";
	private static final String GRID_COLOR = "#e5e5e5";
	private static final String HIGHLIGHT_COLOR = "#ff6633";
	// 文字和线的宽度
	private static final int TEXT_SIZE_DP = 15;
	private static final int STROKE_WIDTH_DP = 2;
	// 价格数据（x为时间，y为价格）
	private JSONArray priceData;
	/**
	 * Display density from the resources; dpToPx scales by it.
	 */
	private float density;
	// 最低价格
	private float minPrice;
	// 最高价格
	private float maxPrice;
	// 最新价格值
	private float lastValue;	
	// 每个纵坐标差距
	private float priceStep;
	// 最早的时间
	private long startTime;
	// 最近的时间
	private long endTime;
	// 每个横坐标差距
	private long timeStep;
	// 图表高度
	private float chartHeight;
	// 网格的列数
	private float columnCount = 5;
	// 网格左边(偏移y轴)
	private float chartLeft;
	/**
	 * Recomputed by each drawGrid from the screen width and read by buildPoints and the label
	 * helpers.
	 */
	private float columnSpacing;
	/**
	 * Rebuilt on every draw once data is set; it stays null before that, and drawHighlights checks
	 * for null.
	 */
	private List<PointF> points;
	private float chartTop;
	private float gridRowSpacing;
	/**
	 * Full display width rather than the view's own width, so the grid spans the screen minus both
	 * paddings.
	 */
	private int screenWidth;
	private float chartRightPadding;
	
	private Canvas mCanvas;
	private Paint mPaint;
	// 最小的纵坐标（最高价格点）
	private float minPointY;
	// 最大的纵坐标（最低价格点）
	private float maxPointY;
	// 最新的点的偏移量
	private float lastPointY;
	// 最高价格
	private float maxValue;
	// 最低价格
	private float minValue;
	// 是否高亮
	private boolean highlightEnabled = false; 

	public HistoryPriceView(Context context) {
		super(context);
		init(context);
	}
	
	public HistoryPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public HistoryPriceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mPaint = new Paint();
		DisplayMetrics metric = new DisplayMetrics(); 
	    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric); 
	    screenWidth = metric.widthPixels;
	    // 屏幕密度
		density = context.getResources().getDisplayMetrics().density;
		chartTop = dpToPx(20);
		chartHeight = dpToPx(300);
		// 设置网格左边(偏移y轴)
		chartLeft = dpToPx(50);
		// 设置网格右边偏移量
		chartRightPadding = dpToPx(50);
		// 设置行网格间隔
		gridRowSpacing = chartHeight / CHART_SCALE;
	}

	// 尺寸换算：屏幕密度 * dp / 1.5
	private float dpToPx(float dp) {
		// With density 3, dpToPx(20) = 3 * 20 / 1.5 = 40 px.
		return density * dp / 1.5f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The canvas is held in a field so the helpers can draw on it, and it is only valid during
		// this call. buildPoints sets lastPointY, minPointY and maxPointY before the two label
		// helpers read them.
		this.mCanvas = canvas;
		// 画网格
		drawGrid();
		// 添加点
		buildPoints();
		// 画最新价格
		drawLastValue();
		// 画最高、最低价格虚线
		drawExtremeLines();
		// 画价格折线
		drawHighlights();
	}

	public void setHighlightEnabled(boolean enabled) {
		highlightEnabled = enabled;
		mPaint = new Paint();
		invalidate();
	}

	// 绘制网格
	private void drawGrid() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// 设置列网格间隔 = (屏幕宽度-网格右边偏移-网格左边)/网格列数
		columnSpacing = (screenWidth - chartRightPadding - chartLeft) / columnCount;
		// 画列直线和日期标识
		for (int index = 0; index < columnCount + 1; index++) {
			mPaint.setColor(Color.parseColor(GRID_COLOR));
			// 画startX, startY, stopX, stopY直线
			mCanvas.drawLine(chartLeft + columnSpacing * index, chartTop, chartLeft + columnSpacing * index, chartTop + chartHeight, mPaint);
			if (priceData != null){
				// 画标识
				mPaint.setTextSize(dpToPx(TEXT_SIZE_DP));
				mPaint.setColor(Color.parseColor(TEXT_COLOR));
				// 获取日期 MM.dd
				String date = this.formatDate(startTime + index * timeStep);
				mCanvas.drawText(date, chartLeft + columnSpacing * index - dpToPx(15), chartTop + chartHeight + dpToPx(20), mPaint);
			}
		}
		// 画行直线 
		for (int index = 0; index < 5; index++) {
			mPaint.setColor(Color.parseColor(GRID_COLOR));
			// 画startX, startY, stopX, stopY直线
			mCanvas.drawLine(chartLeft, chartTop + gridRowSpacing * index, screenWidth - chartRightPadding, chartTop + gridRowSpacing * index, mPaint);
		}
	}

	/**
	 * Maps each entry to pixels. Example: minPrice 100, maxPrice 180, chartHeight 400 and value
	 * 140 give pointY 200, and y = 400 - 200 + chartTop, flipped because canvas y grows downward.
	 * The smallest y belongs to the highest price.
	 */
	private void buildPoints() {
		if(priceData != null){
			points = new ArrayList<PointF>();
			for (int i = 0; i < priceData.length(); i++) {
				// 价格
				JSONObject json = priceData.optJSONObject(i);
				// 获取价格字符串
				String y = json.optString("y");
				// An empty price or time ends the whole pass; points added so far stay and the
				// extremes cover only them.
				if(StringUtils.isEmpty(y)) return;
				// 转换价格
				float value = Float.parseFloat(y);
				// （价格-最低价格）*图表高度/价格范围
				float pointY = (value - minPrice) * chartHeight / (maxPrice - minPrice);
				// 获取时间字符串
				String pointX = json.optString("x");
				// 必须非空
				if(StringUtils.isEmpty(pointX)) return;
				// （时间*1000 - 最早时间）*列间隔/每列时间跨度
				pointX = (Long.parseLong(pointX) * 1000 - startTime) * columnSpacing / timeStep + "";
				// 组合
				PointF point = new PointF(Float.parseFloat(pointX) + chartLeft, chartHeight - pointY + chartTop);
				points.add(point);
				// 最大的纵坐标
				if (point.y > maxPointY) {
					maxPointY = point.y;
				}
				// 最高价格
				if (maxValue < value) {
					maxValue = value;
				}
				// The first point seeds the extremes so earlier values do not carry over.
				if (i == 0) {
					maxPointY = point.y;
					maxValue = value;
					// 第0个点作为最小纵坐标的初始值
					minPointY = point.y;
					// 和最低价格的初始值
					minValue = value;
				}
				// 最小的纵坐标
				if (point.y < minPointY) {
					minPointY = point.y;
				}
				// 最低价格
				if (value < minValue) {
					minValue = value;
				}
				// 最近的点
				if (i == (priceData.length() - 1)) {
					// 最新的点的价格
					lastValue = value;
					// 最新的点的偏移量
					lastPointY = point.y;
				}
			}
		}
	}

	/**
	 * The label sits right of the grid at the last point's height. If it lies within 10 dp below
	 * the highest point it moves down 15 dp, and within 10 dp above the lowest point it moves up
	 * 15 dp, away from the extreme labels drawn at those heights. A difference of zero means the
	 * last point is that extreme, so there is no shift.
	 */
	private void drawLastValue() {
		float textY = 0;
		mPaint.setTextSize(dpToPx(TEXT_SIZE_DP));
		if ((lastPointY - minPointY) < dpToPx(10) && (lastPointY - minPointY) != 0) {
			textY = dpToPx(15);
		} else if ((maxPointY - lastPointY) < dpToPx(10) && (maxPointY - lastPointY) != 0) {
			textY = -dpToPx(15);
		}
		mPaint.setColor(Color.parseColor(TEXT_COLOR));
		mCanvas.drawText("" + (int) lastValue, chartLeft + columnSpacing * columnCount + dpToPx(10),
				lastPointY + textY, mPaint);
	}

	/**
	 * 绘制最高、最低价格虚线
	 */
	private void drawExtremeLines() {
		// Fields start at 0, so nothing is drawn before data is bound or when either extreme is
		// exactly 0.
		if (maxValue == 0 || minValue == 0) {
			return;
		}
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor(GRID_COLOR));
		// 使用path绘制路径
		Path path = new Path();
		// 设置虚线的间隔和点的长度
		DashPathEffect effects = new DashPathEffect(new float[] { 10, 10, 10, 10 }, 5);
		paint.setStrokeWidth(dpToPx(STROKE_WIDTH_DP));
		paint.setPathEffect(effects);

		mPaint.setTextSize(dpToPx(TEXT_SIZE_DP));
		mPaint.setColor(Color.parseColor(TEXT_COLOR));

		// The top line, at the highest price's height, is skipped when its integer value matches
		// the last price, which drawLastValue already labels.
		if ((int) maxValue != (int) lastValue) {
			path.moveTo(chartLeft, minPointY);
			path.lineTo(chartLeft + columnSpacing * columnCount, minPointY);
			mCanvas.drawPath(path, paint);
			mCanvas.drawText("" + (int) maxValue, chartLeft + columnSpacing * columnCount + dpToPx(10), minPointY, mPaint);
		}
		if ((int) minValue != (int) lastValue) {
			path.moveTo(chartLeft, maxPointY);
			path.lineTo(chartLeft + columnSpacing * columnCount, maxPointY);
			mCanvas.drawPath(path, paint);
			mCanvas.drawText("" + (int) minValue, chartLeft + columnSpacing * columnCount + dpToPx(10), maxPointY, mPaint);
		}
	}

	/**
	 * 绘制价格折线
	 */
	private void drawHighlights() {
		// Draws a step line: from each point, a horizontal segment at its own height to the next
		// x, then a vertical segment to the next height. Only the grid and labels appear while
		// highlighting is off.
		if (points == null) {
			return;
		}
		mPaint.setColor(Color.parseColor(TEXT_COLOR));
		mPaint.setStrokeWidth(dpToPx(STROKE_WIDTH_DP));
		for (int i = 0; i < points.size(); i++) {
			PointF point = points.get(i);
			if (i + 1 < points.size()) {
				// 下一个点
				PointF next = points.get(i + 1);
				if (highlightEnabled) {
					// 设置绘制颜色
					mPaint.setColor(Color.parseColor(HIGHLIGHT_COLOR));
					// 横线终点右移半个线宽，与竖线衔接
					mCanvas.drawLine(point.x, point.y, next.x + dpToPx(2) / 2, point.y, mPaint);
					mCanvas.drawLine(next.x, point.y, next.x, next.y, mPaint);
				}
			}
		}
	}
	
	/**格式化日期
	 * @param time 毫秒时间戳
	 * @return MM.dd 格式的日期
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatDate(long time){
		// Uses the device's default time zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat("MM.dd");
		String date = formatter.format(new Date(time));
		return date;
	}

	/**
	 * 设置数据
	 */
	public void setData(JSONArray data , HistoryPriceFragment fragment) {
		// A null array is stored and skips the rescale and redraw, so later draws show the bare
		// grid.
		priceData = data;
		if (priceData != null) {
			// 计算显示配置
			computeScale();
			// 刷新UI
			invalidate();
		}
	}
	
	/**计算价格范围、纵坐标步长和时间刻度
	 */
	private void computeScale() {
		// Example: prices 123 to 187 floor minPrice to 120, and (187 - 120) / 4 = 16.75 rounds up
		// to a step of 20, so maxPrice = 120 + 4 * 20 = 200. An exact multiple still rises one
		// step, so 10 becomes 20.
		maxPrice = 0;
		minPrice = 0;
		for (int i = 0; i < priceData.length(); i++) {
			float point = Float.parseFloat(priceData.optJSONObject(i).optString("y"));
			if (point > maxPrice) {
				maxPrice = point;
			}
			if(i == 0) minPrice = point;
			if (point < minPrice) {
				minPrice = point;
			}
			long fullstartTime = Long.parseLong(priceData.optJSONObject(i).optString("x")) * 1000;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
			String time = formatter.format(new Date(fullstartTime));
		}
		// 最低点（向下取10的倍数）
		minPrice = ((int)minPrice / 10) * 10;
		// (最高价格 - 最低价格) / 网格行数
		priceStep = (maxPrice - minPrice) / CHART_SCALE;
		// 步长取大于它的10的倍数
		priceStep = ((int)(priceStep / 10) + 1) * 10;
		// 最低价格 + 4 * 步长
		maxPrice = minPrice + CHART_SCALE * priceStep ;
		// 最后一个时间
		endTime = Long.parseLong(priceData.optJSONObject(priceData.length() - 1).optString("x")) * 1000;
		// 第一个时间
		startTime = Long.parseLong(priceData.optJSONObject(0).optString("x")) * 1000;
		// >=4天
		if((endTime - startTime) / (24 * 3600 * 1000) >= 4){
			columnCount = 5;
		}else{
			if((endTime - startTime) % (24 * 3600 * 1000) == 0){
				columnCount = Math.max(1L, (endTime - startTime) / (24 * 3600 * 1000));
			}else{
				columnCount = (endTime - startTime) / (24 * 3600 * 1000) + 1;
			}
		}
		// 每列的时间跨度 (最近时间 - 最早时间) / 网格列数
		timeStep = Math.max(1L, (long)((endTime - startTime) / columnCount));
	}
}
