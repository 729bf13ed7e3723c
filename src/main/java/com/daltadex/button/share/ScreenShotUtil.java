/*
 * Captures the current window, crops it, draws a text watermark near the lower right corner and
 * writes the result as a PNG on external storage. saveScreenShot is the entry point: it makes sure
 * the folder exists, then captureWindow builds the bitmap, addWatermark draws onto it, and
 * saveBitmap writes the file.
 */
package com.daltadex.button.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;

import com.daltadex.button.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotUtil {
	
	//存放目录
	public static final String storageDir = Environment.getExternalStorageDirectory()+"/button/";
	
	public ScreenShotUtil(){
		
	}
	//截图
	private static Bitmap captureWindow(Activity activity) {
        
		//获取挂载屏幕 
		View shareView = activity.getWindow().getDecorView();
		shareView.setDrawingCacheEnabled(true);
		shareView.buildDrawingCache();
        
		//获取挂靠view 的屏幕画面
		Bitmap srcBitmap = shareView.getDrawingCache();
        
		//获取Rect对象码
		Rect rect = new Rect();
		//获取当前显示的屏幕画面
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        
		//获取顶部状态栏的高度
		int top = rect.top;
		System.out.println(top);
		
		//获取屏幕的实际宽和高
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// The crop drops the status bar height plus cutOff from the top and cutOff from the
		// bottom: with height 1920, top 75 and cutOff 100, the bitmap starts at row 175 and is
		// 1645 pixels tall.
		int height = activity.getWindowManager().getDefaultDisplay().getHeight(); 
		//裁切边距
		int cutOff = activity.getResources().getDimensionPixelSize(R.dimen.cut_off);
		//生成bitmap
		Bitmap finalBitmap = Bitmap.createBitmap(srcBitmap, 0, top+cutOff, width, height -top-2*cutOff);
		//释放内存
		shareView.destroyDrawingCache();
		//添加水印
		addWatermark(activity.getApplicationContext(),finalBitmap);
		return finalBitmap;
    }
	
	//添加水印
	public static Bitmap addWatermark(Context context, Bitmap src) {    
        //获得图片的宽高    
        int w = src.getWidth();    
        int h = src.getHeight();    
        Bitmap bmp = src;      
        // The canvas wraps src itself, so the text is drawn into the caller's bitmap and that same
        // object is returned.
        Canvas canvas = new Canvas(bmp);  
        //创建画笔    
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);  
        //设置画笔的字体大小  
        p.setTextSize(24);  
        //设置画笔的颜色（半透明白色）  
        p.setColor(0xBFFFFFFF);  
        String title = context.getString(R.string.share_mark);  
        int textWidth = (int)p.measureText(title);  
        // The text baseline sits 36 pixels above the bottom edge, and its right end sits 36 pixels
        // in from the right edge.
        canvas.drawText(title, w - textWidth - 36, h - 36, p);      
        
        return src;    
    } 
	
	public static void saveScreenShot(Activity activity ,String ShotName) {
		//文件缓存依次判断
		File dir = new File(storageDir+"buttonScreenShot/");
		if (!dir.exists()) {  
			try{  
				dir.mkdirs();  
			} catch(Exception e){  
				
			}  
		 }
		// The path is built only from ShotName, so a repeated name replaces the earlier file.
		saveBitmap(captureWindow(activity), storageDir+"buttonScreenShot/"+ShotName+".png");
	}

	private static void saveBitmap(Bitmap bm, String picName) {
		try {
			FileOutputStream fos = new FileOutputStream(picName);
			if (fos != null) {
				// PNG is lossless, so the quality value 90 has no effect; errors opening or
				// writing the file are only printed, and the caller carries on as if the file were
				// saved.
				bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
