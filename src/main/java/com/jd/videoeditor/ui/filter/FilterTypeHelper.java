/*
 * Maps filter and transition enums to Android resource ids (tint colors, names, thumbnails) for
 * the picker UI, and pre-renders one preview JPEG per filter into a cache directory. initFilterBmp
 * starts a background AsyncTask that applies each filter to a single source bitmap through
 * GPUImage and writes the result under the "filterImg/" path from Constants.getPath.
 * FilterType2Bitmap later reads that same path, falling back to the bundled filter_origin drawable
 * when no file exists. Both sides build the file name with getFilterImgName, so they must stay in
 * step. Each saved file is passed to the media scanner, and the listener is told on the thread
 * that created the task.
 */
package com.jd.videoeditor.ui.filter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import com.jd.videocore.Constants;
import com.jd.videocore.JDVCore;
import com.jd.videocore.gpufilter.basefilter.GPUImage;
import com.jd.videocore.gpufilter.basefilter.GPUImageFilter;
import com.jd.videocore.gpufilter.helper.MagicFilterFactory;
import com.jd.videocore.gpufilter.helper.MagicFilterType;
import com.jd.videocore.gpufilter.helper.TransFilterType;
import com.jd.videocore.utils.FileUtils;
import com.jd.videoeditor.ui.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FilterTypeHelper {
    /**
     * Groups filters by tint family for the thumbnail background; types not listed here, such as
     * CRAYON or SKETCH, fall to the same grey as NONE.
     */
    public static int FilterType2Color(MagicFilterType type) {
        switch (type) {
        case NONE:
        	return R.color.filter_color_grey_light;
            
        case WHITECAT:
        case BLACKCAT:
        case SUNSET:
        	return R.color.filter_color_brown_light;
        	
        case AMARO:
        case BRANNAN:
        case EARLYBIRD:
        case INKWELL:
        case KEVIN:
        case LOMO:
        case N1977:
        case NASHVILLE:
        case PIXAR:
        case VALENCIA:
        case WALDEN:
        case XPROII:
        	return R.color.filter_color_brown_dark;
        	
        case LATTE:
        case CALM:
        case TENDER:
        	return R.color.filter_color_brown;
        	
        case ROMANCE:	
        case SAKURA:	
        case WARM: 
        	return R.color.filter_color_pink;
        
        case SWEETS:	
        	return R.color.filter_color_red_dark;
        
        case COOL:	
        	return R.color.filter_color_blue_dark;
        
        case EMERALD:	
        case EVERGREEN:	
        	return R.color.filter_color_blue_dark_dark;
        
        case SKINWHITEN:
        	return R.color.filter_color_red;
        	
        case ANTIQUE:	
        case NOSTALGIA:
        	return R.color.filter_color_green_dark ;
        
        default:
        	return R.color.filter_color_grey_light;
        }
    }

    /**
     * Reads the preview written by CreateFilterImgTask. The task skips NONE, so NONE normally gets
     * the bundled original, as does any filter whose preview has not been rendered yet.
     */
    public static Bitmap FilterType2Bitmap(Resources res, MagicFilterType type) {
        String imgPath = Constants.getPath("filterImg/", getFilterImgName(type));
        
    	if(FileUtils.fileIsExists(imgPath)){
    		return BitmapFactory.decodeFile(imgPath);
    	}else{
    		return BitmapFactory.decodeResource(res, R.drawable.filter_origin);
    	}
    }
    
    /**
     * Unlisted types show the same label as NONE.
     */
    public static int FilterType2Name(MagicFilterType type) {
        switch (type) {
        case NONE:
            return R.string.filter_none;
        case WHITECAT:
            return R.string.filter_whitecat;
        case BLACKCAT:
            return R.string.filter_blackcat;
        case SUNSET:
            return R.string.filter_sunset;
        case AMARO:
            return R.string.filter_amaro;
        case BRANNAN:
            return R.string.filter_brannan;
        case EARLYBIRD:
            return R.string.filter_Earlybird;
        case INKWELL:
            return R.string.filter_inkwell;
        case KEVIN:
            return R.string.filter_kevin;
        case LOMO:
            return R.string.filter_lomo;
        case N1977:
            return R.string.filter_n1977;
        case NASHVILLE:
            return R.string.filter_nashville;
        case PIXAR:
            return R.string.filter_pixar;
        case VALENCIA:
            return R.string.filter_valencia;
        case WALDEN:
            return R.string.filter_walden;
        case XPROII:
            return R.string.filter_xproii;
        case LATTE:	
        	return R.string.filter_latte;
        case CALM:
        	return R.string.filter_calm;
        case TENDER:
        	return R.string.filter_tender;
        case ROMANCE:
        	return R.string.filter_romance;
        case SAKURA:	
        	return R.string.filter_sakura;
        case WARM:
        	return R.string.filter_warm;
        case SWEETS:	
        	return R.string.filter_sweets;
        case COOL:
        	return R.string.filter_cool;
        case EMERALD:
        	return R.string.filter_emerald;
        case EVERGREEN:	
        	return R.string.filter_evergreen;
        case SKINWHITEN:
        	return R.string.filter_skinwhiten;
        case ANTIQUE:	
        	return R.string.filter_antique;
        case NOSTALGIA:
        	return R.string.filter_nostalgia;
        case CRAYON:
        	return R.string.filter_crayon;
        case SKETCH:
        	return R.string.filter_sketch;
        default:
            return  R.string.filter_none;
        }
    }
    
    /**
     * Both transitions share one tint; NONE and anything unknown get the grey used for unfiltered
     * items.
     */
    public static int TransType2Color(TransFilterType type) {
        switch (type) {
        case NONE:
        	return R.color.filter_color_grey_light;
            
        case BLACK:
        case WHITE:
        	return R.color.filter_color_brown_light;
        	
        default:
        	return R.color.filter_color_grey_light;
        }
    }
    
    /**
     * NONE and unknown types show the senior_add drawable rather than a transition thumbnail.
     */
    public static int TransType2Thumb(TransFilterType type) {
        switch (type) {
        case NONE:
        	return R.drawable.senior_add;
            
        case BLACK:
        	return R.drawable.transfer_black_s;
        	
        case WHITE:
        	return R.drawable.transfer_white_s;
        	
        default:
        	return R.drawable.senior_add;
        }
    }
    
    public static int TransType2Name(TransFilterType type) {
        switch (type) {
        case NONE:
            return R.string.filter_none;
        case BLACK:
            return R.string.trans_black;
        case WHITE:
            return R.string.trans_white;
        default:
            return  R.string.filter_none;
        }
    }
    
    /**
     * Renders every entry of FilterBean.filterTypes from the bundled filter_origin drawable and
     * discards the per-file notifications.
     */
    public static void initFilterBmp(Context context){
    	initFilterBmp(context,
    			FilterBean.filterTypes,
    			BitmapFactory.decodeResource(context.getResources(), R.drawable.filter_origin),
    			new OnFilterImgSavedListener(){

    				@Override
					public void onSaved(Uri uri) {							
					}});
    }
    
    /**
     * Returns at once while rendering runs in the AsyncTask. The listener fires once per newly
     * written file, not once at the end. Call this on a thread with a Looper, normally the main
     * thread, because the task constructor creates a Handler there.
     */
    public static void initFilterBmp(Context context,
    		MagicFilterType [] types,
    		Bitmap srcBmp,
    		OnFilterImgSavedListener listener){
    	new CreateFilterImgTask(context, srcBmp, types, listener).execute();
    }
    
    /**
     * For example, INKWELL becomes jd_editor_INKWELL.jpg. Reader and writer both use this name, so
     * changing it strands previews that were already cached.
     */
    private static String getFilterImgName(MagicFilterType type){
    	return "jd_editor_" + type.name() + ".jpg";
    }
    
    public interface OnFilterImgSavedListener{
    	public void onSaved(Uri uri);
    }
    
    private static class CreateFilterImgTask extends AsyncTask<Void, Void, Void>{
        private final Context mContext;
    	/**
    	 * One GPUImage holds the source bitmap; each loop pass swaps in a new filter and renders a
    	 * fresh bitmap from it.
    	 */
    	private final GPUImage filterImage;
    	private final MagicFilterType [] mTypes;
    	private final OnFilterImgSavedListener mListener;
    	/**
    	 * Bound to the constructing thread, so scanner callbacks that arrive on another thread are
    	 * reposted there.
    	 */
    	private final Handler mHandler;
    	
    	public CreateFilterImgTask(Context context, 
    			Bitmap bmp,
    			MagicFilterType [] types,
    			OnFilterImgSavedListener listener){
    		mContext = context;
    		// Uses the core library's context; the caller's context is kept only for the media
    		// scanner.
    		filterImage = new GPUImage(JDVCore.getContext());
    		filterImage.setImage(bmp);
    		mTypes = types;
    		mListener = listener;	
    		mHandler = new Handler();
    	}
    	
    	@Override
    	protected Void doInBackground(Void... params) {
    		for(int i = 0; i < mTypes.length; i++){
    			// NONE is the unfiltered original, so there is nothing to render.
    			if(mTypes[i] == MagicFilterType.NONE)
    				continue;
    			
    			String savePath = Constants.getPath("filterImg/", getFilterImgName(mTypes[i]));
    			// An existing file is reused as is, so changing a filter does not refresh its old
    			// preview until the file is deleted.
    			if(FileUtils.fileIsExists(savePath))
    				continue;
    				
    			GPUImageFilter filter = MagicFilterFactory.initFilters(mTypes[i]);
    			// A type the factory cannot build returns null and is skipped, which leaves
    			// FilterType2Bitmap on its fallback for that type.
    			if(filter != null){
    				filterImage.setFilter(filter);
    				saveImage(savePath, filterImage.getBitmapWithFilterApplied());
    			}
    		}
    		
    		return null;
    	} 	
    	
    	/**
    	 * Writes the bitmap as JPEG at quality 80, then asks the media scanner to index it. If the
    	 * file cannot be opened, nothing is scanned and no callback fires.
    	 */
    	private void saveImage(String savePath, Bitmap bmp){
            final File file = new File(savePath);
            try {
                // Creates the filterImg directory on first use; its result is ignored, so a
                // failure shows up as the FileNotFoundException below.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The scan runs asynchronously, and its callback may arrive after doInBackground
                // has returned.
                MediaScannerConnection.scanFile(mContext, new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, final Uri uri) {
                            	// A null listener only skips the notification. The scanner passes
                            	// a null uri when the scan fails, and that null is forwarded as
                            	// is.
                            	if(mListener != null)
                                mHandler.post(new Runnable(){
                                	public void run(){
                                		mListener.onSaved(uri);
                                	}
                                });
                            }
                        });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
    	}
    }
}
