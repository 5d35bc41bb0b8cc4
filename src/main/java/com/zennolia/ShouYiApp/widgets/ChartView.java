/*
 * Draws one or more polylines over a gray Y-axis scale on a Canvas. SetInfo must fill the labels,
 * data, colours and spacing before the first draw, because onDraw reads LinColor, YLabel and Data
 * directly. For each colour index it draws the Y labels, links neighbouring data points of that
 * series and draws the title. Values are mapped to pixels through YCoord.
 */
package com.zennolia.ShouYiApp.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ChartView extends View {
	public int XPoint = 40; // 原点X坐标

	public int XScale = 55;
	
	public int YScale = 40;

	public int XLength = 380;
	
	public int YLength = 240;

	public int YPoint = 260;

	/**
	 * The number of entries sets how many series are drawn. Data must have at least that many
	 * rows.
	 */
	public int[] LinColor;

	public String[] XLabel; // x轴标注

	public String[] YLabel;// y轴刻度

	public String[][] Data; // 数据点

	public String Title; // 标题
	
	/**
	 * Picks larger Y-label text (30 vs 18) and a slightly wider label offset.
	 */
	public boolean ISBIG=false;
	
	

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChartView(Context context) {
		super(context);
	}

	public void SetInfo(String[] strXLabels, String[] strYLabels,
			String[][] strAllData, String strTitle, int[] linColor,int xlength, int ylength, int xscale, int yscale,boolean isbig) {

		this.XLabel = strXLabels;// X轴刻度

		this.YLabel = strYLabels;// Y轴刻度值

		this.Data = strAllData;// 曲线坐标值

		this.Title = strTitle;// 曲线名称

		this.LinColor = linColor;// 曲线颜色
		
		this.XLength = xlength; 
		
		this.YLength = ylength;
		
		this.XScale = xscale; 
		
		this.YScale=yscale;
		
		this.ISBIG=isbig;
		
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save();

		for (int lin = 0; lin < LinColor.length; lin++) {

			// 每条曲线构建一支画笔
			Paint MyPaint = new Paint();

			MyPaint.setStyle(Paint.Style.STROKE);
			MyPaint.setAntiAlias(true);

			// 预设曲线颜色
			MyPaint.setColor(LinColor[lin]);

			MyPaint.setTextSize(12);
			MyPaint.setStrokeWidth(3);

			// 标记坐标轴部分的画笔
			Paint DotPaint = new Paint();
			DotPaint.setStyle(Paint.Style.STROKE);
			DotPaint.setAntiAlias(true);
			DotPaint.setColor(Color.GRAY);
			DotPaint.setTextSize(this.ISBIG?30:18);

			// 标记Y轴坐标点
			for (int i = 0;  i * this.YScale<this.YLength; i++)
				try {
					canvas.drawText(YLabel[i], XPoint - (this.ISBIG?42:40), YPoint - i
							* this.YScale + 5, DotPaint);
				} catch (Exception ex) {
				}

			// 绘制曲线
			for (int i = 0;  i * this.XScale<this.XLength; i++)
				try {
					if ((i > 0)
							&& (YCoord(Data[lin][i - 1]) != -999)
							&& (YCoord(Data[lin][i]) != -999)) {
						canvas.drawLine(XPoint + (i - 1) * this.XScale,
								YCoord(Data[lin][i - 1]), XPoint
										+ i * this.XScale,
								YCoord(Data[lin][i]), MyPaint);
					}
				} catch (Exception ex) {
				}

			// 加载图标题
			MyPaint.setTextSize(16);
			canvas.drawText(Title, 150, 50, MyPaint);

		}

		canvas.restore();
	}

	/**
	 * Maps a data string to a pixel Y, scaling by YScale per YLabel[1] units up from YPoint. For
	 * example, YPoint 260, YScale 40, YLabel[1] "100" and value "50" give 260 - 2000/100 = 240 in
	 * integer division. A non-numeric input yields -999.
	 */
	private int YCoord(String y0) {
		int y = -999;
		try {
			y = Integer.parseInt(y0);
			y = YPoint - this.YScale * y / Integer.parseInt(YLabel[1]);
		} catch (Exception ex) {
		}
		return y;
	}

}
