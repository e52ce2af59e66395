/*
 * Draws a two-slice doughnut chart of right versus wrong answers with the XCL-Charts DountChart.
 * The constructors fill lPieData with the right slice at index 0 and the wrong slice at index 1,
 * then set the padding, labels, legend and background. setPercent is the update path: it keeps the
 * counts for the legend keys, turns the two values into percentages in checkData, writes
 * percentages, keys and labels into both slices, and invalidates the view. onSizeChanged sizes the
 * chart to the view, and render hands the chart the canvas.
 */
package com.pelnevo.mlearning.app.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.pelnevo.mlearning.app.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedList;
import java.util.Locale;

import org.xclcharts.chart.DountChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.MathHelper;
import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.PlotLegend;

public class DountChart01View extends DemoView {  
  
      
      
    private String TAG = "DountChart01View";   
    /**
     * These hold the slice percentages computed by checkData: rights for the right slice and wrong
     * for the wrong slice.
     */
    private float rights;  
    private float wrong;  
    private int rightCount;  
    private int wrongCount;  
      
    public String getCountName() {  
        return countName;  
    }  
  
    public void setCountName(String countName) {  
        this.countName = countName;  
    }  
  
    /**
     * Optional suffix added after each count in the legend keys; when null, nothing is added.
     */
    private String countName;  
    
  
    public float getWrong() {  
        return wrong;  
    }  
  
    /**
     * The setters only store values; setPercent recomputes both percentages and overwrites them.
     */
    public void setWrong(float wrong) {  
        this.wrong = wrong;  
    }  
  
    public float getRights() {  
        return rights;  
    }  
  
    public void setRights(float rights) {  
        this.rights = rights;  
    }  
  
    private DountChart chart = new DountChart();  
    private int rightcolor = Color.rgb(154, 203, 228);  
    private int wrongcolor = Color.rgb(255, 121, 0);  
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));  
    //标签集合  
    LinkedList<PieData> lPieData = new LinkedList<PieData>();   
    boolean right = true;  
      
    public DountChart01View(Context context) {   
        super(context);   
        initView();  
    }     
  
    public DountChart01View(Context context, AttributeSet attrs) {   
        super(context, attrs);  
        initView();  
    }   
  
    public DountChart01View(Context context, AttributeSet attrs,int defStyle) {   
        super(context, attrs,defStyle);   
        initView();  
    }   
      
    private void initView(){  
        chartDataSet();  
        chartRender();        
    }  
      
    @Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {   
        super.onSizeChanged(w, h, oldw, oldh);   
          
        // Keeps the chart's drawing range equal to the view's new size.
        chart.setChartRange(w,h);  
          
      
    }  
  
    private void chartRender()  
    {  
        // Any exception during setup is logged and swallowed, so the chart keeps whatever settings
        // were applied before the failure.
        try {    
        	
           
            //设置绘图区默认缩进px值  
            chart.setPadding(DensityUtil.dip2px(getContext(), 64f),  
            		 
        	        DensityUtil.dip2px(getContext(), 32f), DensityUtil.dip2px(getContext(), 64), DensityUtil.dip2px(getContext(), 16f));  
              
            //传入数据源   
            chart.setDataSource(lPieData);                
              
            // Slice labels are placed outside the ring. The legend is a column on the right,
            // centred vertically, boxed without a border, with its text size taken from
            // chart_text_size.
            chart.setLabelStyle(XEnum.SliceLabelStyle.OUTSIDE);  
            PlotLegend legend = chart.getPlotLegend();  
            legend.show();  
            legend.setType(XEnum.LegendType.COLUMN);  
            legend.setHorizontalAlign(XEnum.HorizontalAlign.RIGHT);  
            legend.setVerticalAlign(XEnum.VerticalAlign.MIDDLE);  
            legend.getPaint().setTextSize(getResources().getDimension(R.dimen.chart_text_size));  
            legend.showBox();  
            legend.hideBorder();  
              
              
              
            chart.setBackgroundColor(Color.rgb(19, 163, 224));  
            chart.setInnerRadius(0.6f);  
              
        } catch (Exception e) { 
            Log.e(TAG, e.toString());  
        }  
    }  
    /**
     * 设置数据
     * @param right 正确个数 
     * @param wrong 错误个数
     */
    public void setPercent(float right,float wrong){ 
    	
        // The counts are cast to int for the keys, so 2.9 is shown as 2.
        this.rightCount = (int)right;  
        this.wrongCount = (int)wrong;  
          
        checkData(right, wrong);  
          
        // chartDataSet adds both slices in the constructor, so indexes 0 and 1 always exist here.
        lPieData.get(0).setPercentage(rights);  
        lPieData.get(0).setKey(getLable(getContext().getString(R.string.exercise_chart_right),rightCount));  
          
        // this.wrong is needed because the parameter wrong hides the field.
        lPieData.get(1).setPercentage(this.wrong);  
        lPieData.get(1).setKey(getLable(getContext().getString(R.string.exercise_chart_wrong),wrongCount));  
      
        setLabel();  
        invalidate();  
    }  
      
    private String getLable(String name,int count){  
          
        // With count 3 and a null countName, the key is the name, a tab, then 3.
        return name + "\t" + count + (countName == null ? "" : countName);  
    }  
      
    /** 
     * 检查数据  
     */  
    private void checkData(float right,float wrong){  
          
        // This is an exact float comparison: only pairs that sum to exactly 100, such as 60 and
        // 40, are used as given, and they skip the two-decimal rounding.
        if((right + wrong) == 100){  
            rights = right;  
            this.wrong = wrong;  
              
        }else{  
              
            // Otherwise the values are normalised: right=3, wrong=1 gives 75 and 25. Wrong is 100
            // minus right, so the two always total 100 before rounding. If both are 0, both
            // percentages are 0.
            if((right + wrong) == 0){
                rights = 0;
                this.wrong = 0;
            }else{
                rights = MathHelper.getInstance()  
                                .mul(MathHelper.getInstance().div(right, (right+wrong)) , 100);  
                this.wrong = MathHelper.getInstance().sub(100, rights);  
            }
            // Rounded to two decimals through "0.00" formatting and parsing back. The format
            // always uses '.' as the decimal point, so the parse reads it back.
            rights = Float.parseFloat(df.format(rights));  
            this.wrong = Float.parseFloat(df.format(this.wrong));  
        }         
          
        Log.e("checkData", rights + "/" + this.wrong);  
    }  
      
    private void setLabel(){  
        // Labels come from float-to-string conversion, so 60 becomes "60.0%" and 33.33 becomes
        // "33.33%".
        lPieData.get(0).setLabel(rights + "%");  
        lPieData.get(1).setLabel(wrong + "%");    
    }  
      
    /**
     * Both slices start with weight 50 and labels built from the zero defaults, "0.0%", until the
     * first setPercent replaces percentages, keys and labels.
     */
    private void chartDataSet()  
    {  
        //数据源  
        lPieData.add(new PieData(getContext().getString(R.string.exercise_chart_right),rights + "%", 50d, rightcolor));     
          
        lPieData.add(new PieData(getContext().getString(R.string.exercise_chart_wrong),wrong + "%", 50d, wrongcolor));     
          
    }  
      
    /**
     * Exceptions from drawing are logged and not rethrown.
     */
    @Override   
    public void render(Canvas canvas) {  
        try{            
            chart.render(canvas);  
        } catch (Exception e){  
            Log.e(TAG, e.toString());  
        }   
        
    }  
  
  
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        super.onTouchEvent(event);  
          
        if(event.getAction() == MotionEvent.ACTION_UP)   
        {  
        }  
          
        // Returning true claims every touch event, so this view keeps receiving the rest of each
        // gesture.
        return true;  
    }  
  
      
    //触发监听  
    private void triggerClick(float x,float y){  
                               
         // Does nothing unless item-click listening is enabled on the chart and (x, y) lands on a
         // slice.
         if(!chart.getListenItemClickStatus())return;  
         ArcPosition record  = chart.getPositionRecord(x,y);  
         if(null == record) return;  
           
         PieData pData =  lPieData.get(record.getDataID());  
           
         boolean isInvaldate = true;  
         // Selects the tapped slice and clears the others; tapping a slice that is already
         // selected stops the loop and skips the redraw.
         for(int i=0;i<lPieData.size();i++)  
         {  
             PieData cData = lPieData.get(i);  
             if(i == record.getDataID()){  
                 if(cData.getSelected()){  
                     isInvaldate = false;  
                     break;  
                 }else{  
                     cData.setSelected(true);                     
                 }  
             }else{  
                 cData.setSelected(false);  
             }  
         }  
         if(isInvaldate){  
             this.invalidate();  
         }  
           
    }    
}
